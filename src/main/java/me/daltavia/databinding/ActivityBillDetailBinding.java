/*
 * Binds the bill-detail activity layout and exposes a radio group with two tabs, a swipe-refresh
 * wrapper around a RecyclerView, a loading view and a no-data text, all mapped from a nine-slot
 * array. The navi layout is included as a nested binding and is the only observed field. With no
 * variables declared, a binding pass just clears the dirty flags and flushes navi. The constructor
 * ends with invalidateAll so that first pass is scheduled.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.daltavia.view.Loading;

import me.daltavia.R;

public class ActivityBillDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Loading load;
    public final DaltaviaItemNaviBinding navi;
    public final RadioButton rbDetail;
    public final RadioButton rbHistory;
    public final RecyclerView recycler;
    public final RadioGroup radioGroup;
    public final SuperSwipeRefreshLayout swip;
    public final TextView txtNoData;
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;

    static {
        // Nine slots: 0 is the root RelativeLayout, 1 the navi include, and 2 to 8 the views with
        // ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Places the navi layout under the root (slot 0) and stores its binding at slot 1.
        sIncludes.setIncludes(0, new String[]{
                "daltavia_item_navi"}, new int[]{1}, new int[]{
                R.layout.daltavia_item_navi});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radioGroup, 2);
        sViewsWithIds.put(R.id.rb_detail, 3);
        sViewsWithIds.put(R.id.rb_history, 4);
        sViewsWithIds.put(R.id.swip, 5);
        // The recycler's id comes from another package's R class. Its slot, 6, must still match
        // the RecyclerView cast in the constructor.
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.recycler, 6);
        sViewsWithIds.put(R.id.load, 7);
        sViewsWithIds.put(R.id.txt_no_data, 8);
    }

    public ActivityBillDetailBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field, navi, handled as id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.load = (Loading) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag is no longer needed once the views are mapped; setRootTag below
        // stores this binding on the root.
        this.mboundView0.setTag(null);
        this.navi = (DaltaviaItemNaviBinding) bindings[1];
        this.radioGroup = (RadioGroup) bindings[2];
        this.rbDetail = (RadioButton) bindings[3];
        this.rbHistory = (RadioButton) bindings[4];
        this.recycler = (RecyclerView) bindings[6];
        // swip is slot 5 and recycler slot 6, following the order the ids were registered above,
        // not the order of the fields.
        this.swip = (SuperSwipeRefreshLayout) bindings[5];
        this.txtNoData = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityBillDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBillDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_bill_detail, null, false), bindingComponent);
    }

    public static ActivityBillDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBillDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityBillDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_bill_detail, root, attachToRoot, bindingComponent);
    }

    public static ActivityBillDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBillDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted; any other view throws instead of being
        // cast wrongly.
        if ("layout/activity_bill_detail_0".equals(view.getTag())) {
            return new ActivityBillDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 2 means everything is stale. The include is invalidated on its own next, and
            // requestRebind schedules the pass.
            this.mDirtyFlags = 2;
        }
        this.navi.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending when this binding's flags are set or the include still has work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.navi.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so this returns false for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeNavi((DaltaviaItemNaviBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeNavi(DaltaviaItemNaviBinding Navi, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Flag 1 records a navi change so the next pass runs; any other field id is
                    // ignored.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are snapshotted and zeroed under the lock, so a concurrent change sets
            // them again for a later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The only binding work is flushing the include.
        this.navi.executePendingBindings();
    }
}
