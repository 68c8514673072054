/*
 * Binds the apply-cupid activity layout by mapping the root LinearLayout, the included navi layout
 * and four views with ids out of a six-slot array into fields. No variables are bound, so
 * executeBindings only takes and clears the dirty flags and flushes the navi binding. Flag 1 marks
 * a navi change and flag 2 a full invalidation; the constructor ends with invalidateAll so the
 * first pass runs.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

public class ActivityApplyCupidBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button btnApply;
    public final TextView instructions;
    public final RelativeLayout layoutScro;
    public final DaltaviaItemNaviBinding navi;
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    public final TextView txtDutation;

    static {
        // Six slots: 0 is the root, 1 the include, and 2 to 5 the views with ids. These indices
        // must match the casts in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The navi layout is included under the root (slot 0) and its binding is stored at slot 1.
        sIncludes.setIncludes(0, new String[]{"daltavia_item_navi"}, new int[]{1}, new int[]{R.layout.daltavia_item_navi});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_scro, 2);
        sViewsWithIds.put(R.id.instructions, 3);
        sViewsWithIds.put(R.id.txt_dutation, 4);
        sViewsWithIds.put(R.id.btn_apply, 5);
    }

    public ActivityApplyCupidBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 1 is the single observed local field, navi, which appears as id 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnApply = (Button) bindings[5];
        this.instructions = (TextView) bindings[3];
        this.layoutScro = (RelativeLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag has served its purpose once the views are mapped; setRootTag then
        // ties this binding to the root.
        this.mboundView0.setTag(null);
        this.navi = (DaltaviaItemNaviBinding) bindings[1];
        this.txtDutation = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityApplyCupidBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityApplyCupidBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_apply_cupid, null, false), bindingComponent);
    }

    public static ActivityApplyCupidBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityApplyCupidBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityApplyCupidBinding) DataBindingUtil.inflate(inflater, R.layout.activity_apply_cupid, root, attachToRoot, bindingComponent);
    }

    public static ActivityApplyCupidBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityApplyCupidBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag marks this layout; any other view throws instead of being
        // mis-cast.
        if ("layout/activity_apply_cupid_0".equals(view.getTag())) {
            return new ActivityApplyCupidBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 2 is the full-invalidation bit; the include is invalidated separately on the
            // next line.
            this.mDirtyFlags = 2;
        }
        this.navi.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if either this binding's own flags or the include's are set.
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
        // The layout declares no variables, so every id is rejected.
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
                    // Marks that navi changed; only field id 0 counts.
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
            // The flags are read and zeroed under the lock, so a change that arrives during the
            // pass sets them again for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The only work is flushing the include's pending bindings.
        this.navi.executePendingBindings();
    }
}
