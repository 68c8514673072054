/*
 * Gives the gift-giving screen typed access to its views and to the nested binding of an included
 * item layout. The constructor maps the tree once, clears the layout tags on the two tagged
 * container views, stores itself on the root and queues a first pass. mDirtyFlags, guarded by the
 * instance lock, holds value 1 for a change reported by the include and value 2 for a full
 * invalidation. Each pass clears it and runs the include's pending bindings.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.Loading;
import com.daltavia.view.NaviBar;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;

import me.daltavia.R;

/**
 * Binds daltavia_activity_gift_giving across 9 slots. Slot 0 is the root, slot 1 is the LinearLayout
 * holding the include, slot 2 is the included binding, and slots 3 to 8 are views found by id. The
 * layout declares no variables.
 */
public class DaltaviaActivityGiftGivingBinding extends ViewDataBinding {
    /**
     * Nine slots. The include is declared under slot 1 rather than the root, because it sits
     * inside the LinearLayout held in that slot.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds;
    public final DaltaviaItemGuradianBinding guradianView;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;
    public final NaviBar titleBar;
    public final Loading daltaviaGivingLoading;
    public final RecyclerView daltaviaGivingRecyclerView;
    public final SuperSwipeRefreshLayout daltaviaGivingRefreshView;
    public final NestedScrollView daltaviaGivingScrollView;
    public final TextView daltaviaGivingTextFail;

    static {
        // The included daltavia_item_guradian binding is stored in slot 2 and read as
        // guradianView.
        sIncludes.setIncludes(1, new String[]{"daltavia_item_guradian"}, new int[]{2}, new int[]{R.layout.daltavia_item_guradian});
        // Slots 3 to 8 must line up with the casts in the constructor, or the cast there throws
        // ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.titleBar, 3);
        sViewsWithIds.put(R.id.daltavia_giving_refresh_view, 4);
        sViewsWithIds.put(R.id.daltavia_giving_scroll_view, 5);
        sViewsWithIds.put(R.id.daltavia_giving_recycler_view, 6);
        sViewsWithIds.put(R.id.daltavia_giving_text_fail, 7);
        sViewsWithIds.put(R.id.daltavia_giving_loading, 8);
    }

    public DaltaviaActivityGiftGivingBinding(DataBindingComponent bindingComponent, View root) {
        // One observable local field: the include.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.guradianView = (DaltaviaItemGuradianBinding) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Both tagged containers lose their layout tags. For the root, this also makes a second
        // bind on the same view fail the tag check.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleBar = (NaviBar) bindings[3];
        this.daltaviaGivingLoading = (Loading) bindings[8];
        this.daltaviaGivingRecyclerView = (RecyclerView) bindings[6];
        this.daltaviaGivingRefreshView = (SuperSwipeRefreshLayout) bindings[4];
        this.daltaviaGivingScrollView = (NestedScrollView) bindings[5];
        this.daltaviaGivingTextFail = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The full-refresh value is set before requestRebind, and the include is invalidated so the
     * forwarded executePendingBindings refreshes it in the same pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.guradianView.invalidateAll();
        requestRebind();
    }

    /**
     * True while either this binding or the include has pending work; the include is asked outside
     * the lock.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.guradianView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables exist, so every id is refused.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeGuradianView((DaltaviaItemGuradianBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0, the all-properties change, sets value 1 and returns true so the base class
     * schedules a rebind. Other ids return false and schedule nothing.
     */
    private boolean onChangeGuradianView(DaltaviaItemGuradianBinding GuradianView, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Clearing inside the lock keeps any bit set after the read for the next pass.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        this.guradianView.executePendingBindings();
    }

    public static DaltaviaActivityGiftGivingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaActivityGiftGivingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DaltaviaActivityGiftGivingBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_activity_gift_giving, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaActivityGiftGivingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is given, so nothing is attached, and bind enforces the root tag.
     */
    public static DaltaviaActivityGiftGivingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.daltavia_activity_gift_giving, null, false), bindingComponent);
    }

    public static DaltaviaActivityGiftGivingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaActivityGiftGivingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Equals on the literal tolerates a null tag. A mismatch, including a root already bound
        // here, ends in the exception.
        if ("layout/daltavia_activity_gift_giving_0".equals(view.getTag())) {
            return new DaltaviaActivityGiftGivingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
