/*
 * Binds the activity_roses_bill layout. The constructor maps the root, one included navigation
 * layout and four id-bearing views into fields, stores this binding on the root and calls
 * invalidateAll to queue a first pass. A long of dirty flags, guarded by the instance lock,
 * decides whether a rebind is pending: changes reported by the include set 0x1, and invalidateAll
 * sets 0x2. executeBindings clears the flags and then flushes the include's own pending bindings.
 * Every static inflate and bind overload ends in the constructor, after bind's tag check.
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

public class ActivityRosesBillBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 is the daltavia_item_navi include, and 2 to 5 are the views
        // looked up by id below. The constructor's casts rely on this numbering.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"daltavia_item_navi"}, new int[] {1}, new int[] {R.layout.daltavia_item_navi});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swip, 2);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.recycler, 3);
        sViewsWithIds.put(R.id.load, 4);
        sViewsWithIds.put(R.id.txt_no_data, 5);
    }
    public final Loading load;
    private final RelativeLayout mboundView0;
    public final DaltaviaItemNaviBinding navi;
    public final RecyclerView recycler;
    public final SuperSwipeRefreshLayout swip;
    public final TextView txtNoData;
    /**
     * Starts with all bits set, so the object is pending from the outset; the constructor's
     * invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    public ActivityRosesBillBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 declares one observable local field, the navi include, which is the only case
        // onFieldChange handles.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.load = (Loading) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The layout tag string is no longer needed once mapping has read it; setRootTag below
        // then stores this binding on the root.
        this.mboundView0.setTag(null);
        this.navi = (DaltaviaItemNaviBinding) bindings[1];
        this.recycler = (RecyclerView) bindings[3];
        this.swip = (SuperSwipeRefreshLayout) bindings[2];
        this.txtNoData = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so the one scheduled pass refreshes both layers.
        navi.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, so a clean parent still reports pending work while only the
        // include is dirty.
        if (navi.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNavi((DaltaviaItemNaviBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1 and returns true, which asks the base class for a rebind; any
     * other id returns false and leaves the flags alone.
     */
    private boolean onChangeNavi(DaltaviaItemNaviBinding Navi, int fieldId) {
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
            // Reading and zeroing the flags in one locked step means a change arriving during the
            // pass sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        navi.executePendingBindings();
    }
    public static ActivityRosesBillBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRosesBillBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRosesBillBinding>inflate(inflater, R.layout.activity_roses_bill, root, attachToRoot, bindingComponent);
    }
    public static ActivityRosesBillBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRosesBillBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the root gets no container layout params; bind still applies its
        // tag check.
        return bind(inflater.inflate(R.layout.activity_roses_bill, null, false), bindingComponent);
    }
    public static ActivityRosesBillBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRosesBillBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails equals too, so any view not inflated from this layout throws.
        if (!"layout/activity_roses_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRosesBillBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Navi
        flag 1 (0x2L): null
    flag mapping end*/
}
