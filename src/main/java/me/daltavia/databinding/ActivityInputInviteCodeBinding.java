/*
 * Binds the activity_input_invite_code layout: its root, one id-bearing view, and one included
 * layout whose own binding object becomes the navi field. The constructor maps the hierarchy once
 * and casts each slot to its field. invalidateAll, hasPendingBindings and executeBindings each
 * handle this binding's flags and then pass the call to the included binding, so a rebind of this
 * layout also settles the included one. There are no variables, so setVariable accepts nothing.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in activity_input_invite_code. It has no variables and no expressions.
 */
public class ActivityInputInviteCodeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots in all: the root at 0, the include at 1 and the content view at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Index 0 means the include sits directly under the root, and mapBindings builds a binding
        // of the included layout for slot 1.
        sIncludes.setIncludes(0,
            new String[] {"daltavia_item_navi"},
            new int[] {1},
            new int[] {me.daltavia.R.layout.daltavia_item_navi});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.content, 2);
    }
    private long mDirtyFlags = -1L;
    public final android.widget.LinearLayout content;
    public final me.daltavia.databinding.DaltaviaItemNaviBinding navi;
    private final android.widget.LinearLayout mboundView0;

    public ActivityInputInviteCodeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // There is one observed local field, the included binding, and its changes arrive in
        // onFieldChange as id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.content = (android.widget.LinearLayout) bindings[2];
        this.navi = (me.daltavia.databinding.DaltaviaItemNaviBinding) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 belongs to the include's field (see onFieldChange), so invalidation uses
                // the next bit, 0x2.
                mDirtyFlags = 0x2L;
        }
        // Marks the child dirty too; without this the included layout would keep stale state after
        // invalidateAll.
        navi.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, even when this binding's own flags
        // are clear.
        if (navi.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                        // Returning true tells the base class the change matters, which leads to a
                        // rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings after this binding's flags have been cleared.
        navi.executePendingBindings();
    }

    public static ActivityInputInviteCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInputInviteCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityInputInviteCodeBinding>inflate(inflater, me.daltavia.R.layout.activity_input_invite_code, root, attachToRoot, bindingComponent);
    }
    public static ActivityInputInviteCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInputInviteCodeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(me.daltavia.R.layout.activity_input_invite_code, null, false), bindingComponent);
    }
    public static ActivityInputInviteCodeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInputInviteCodeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_input_invite_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInputInviteCodeBinding(bindingComponent, view);
    }
}
