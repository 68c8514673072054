/*
 * Binds the activity_shared_history layout, holding the root, an included mi_item_navibar layout
 * as titleBar, and four views found by id: a refresh layout, a recycler, an empty-data text and a
 * loading view. Construction maps them into fields, tags the root with this binding and
 * invalidates everything so a first pass is queued. Pending state lives in one long of dirty flags
 * read and written under the instance lock, with 0x1 set by titleBar changes and 0x2 by
 * invalidateAll. Each pass only resets those flags and flushes titleBar's pending bindings.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.daltavia.view.Loading;

import me.daltavia.R;

public class ActivitySharedHistoryBinding extends ViewDataBinding {

    /**
     * Shared by all instances: slot 0 is the root, 1 the mi_item_navibar include, 2 to 5 the
     * id-keyed views; the constructor's casts index by these slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"mi_item_navibar"}, new int[] {1}, new int[] {R.layout.mi_item_navibar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sharedHistoryRefreshLayout, 2);
        sViewsWithIds.put(R.id.sharedHistoryRecyclerView, 3);
        sViewsWithIds.put(R.id.emptyDataText, 4);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.loading, 5);
    }
    public final TextView emptyDataText;
    public final Loading loading;
    private final RelativeLayout mboundView0;
    public final RecyclerView sharedHistoryRecyclerView;
    public final SuperSwipeRefreshLayout sharedHistoryRefreshLayout;
    public final MiItemNavibarBinding titleBar;
    /**
     * Worked case: -1 until the constructor's invalidateAll sets 0x2, then 0 after the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public ActivitySharedHistoryBinding(DataBindingComponent bindingComponent, View root) {
        // One observable local field, titleBar; its changes arrive in onFieldChange as local field
        // 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.emptyDataText = (TextView) bindings[4];
        this.loading = (Loading) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the layout tag string after mapping, before setRootTag stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        this.sharedHistoryRecyclerView = (RecyclerView) bindings[3];
        this.sharedHistoryRefreshLayout = (SuperSwipeRefreshLayout) bindings[2];
        this.titleBar = (MiItemNavibarBinding) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Marks the include dirty before requestRebind, so one pass covers both.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // An otherwise clean binding still reports pending work when titleBar has some.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((MiItemNavibarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x1, e.g. flags 0 become 1, so hasPendingBindings turns true; any other
     * field id returns false with no change.
     */
    private boolean onChangeTitleBar(MiItemNavibarBinding TitleBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs after the flags are cleared; flushing titleBar is the only binding work a pass does
        // here.
        titleBar.executePendingBindings();
    }
    public static ActivitySharedHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySharedHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySharedHistoryBinding>inflate(inflater, R.layout.activity_shared_history, root, attachToRoot, bindingComponent);
    }
    public static ActivitySharedHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySharedHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with a null parent, then checked by bind like any other view.
        return bind(inflater.inflate(R.layout.activity_shared_history, null, false), bindingComponent);
    }
    public static ActivitySharedHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySharedHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws here rather than producing a binding over the wrong
        // views.
        if (!"layout/activity_shared_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySharedHistoryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
