/*
 * Turns an inflated activity_creat_moments tree into five typed fields plus its LinearLayout root,
 * in one pass with mapBindings. Inflating goes through bind, which accepts only a root still
 * tagged with this layout; the constructor then clears that tag and marks the binding dirty. As
 * there are no variables or expressions, a rebind does nothing but clear the flag.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in activity_creat_moments. It has no variables and no expressions.
 */
public class ActivityCreatMomentsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 5; slot 0 is the root's, so mapBindings gets a count of 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.titleBar, 1);
        sViewsWithIds.put(me.daltavia.R.id.layout_edit, 2);
        sViewsWithIds.put(me.daltavia.R.id.edit_content, 3);
        sViewsWithIds.put(me.daltavia.R.id.gridView, 4);
        sViewsWithIds.put(me.daltavia.R.id.loading, 5);
    }
    /**
     * -1 until the constructor's invalidateAll sets it to 1; 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.EditText editContent;
    public final android.widget.GridView gridView;
    public final android.widget.RelativeLayout layoutEdit;
    public final com.daltavia.view.Loading loading;
    public final com.daltavia.view.TitleBar titleBar;
    private final android.widget.LinearLayout mboundView0;

    public ActivityCreatMomentsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Example: titleBar is given slot 1 above, so it is read from bindings[1]; a mismatched
        // type in any slot throws ClassCastException at construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.editContent = (android.widget.EditText) bindings[3];
        this.gridView = (android.widget.GridView) bindings[4];
        this.layoutEdit = (android.widget.RelativeLayout) bindings[2];
        this.loading = (com.daltavia.view.Loading) bindings[5];
        this.titleBar = (com.daltavia.view.TitleBar) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removing the layout tag makes a later bind on this root throw, so each inflated tree
        // gets one binding object; setRootTag leaves this binding reachable from the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the scheduled executeBindings clears the flag.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables here, so any id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Goes through DataBindingUtil, which honors attachToRoot; the given parent also supplies the
     * root's layout parameters.
     */
    public static ActivityCreatMomentsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCreatMomentsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityCreatMomentsBinding>inflate(inflater, me.daltavia.R.layout.activity_creat_moments, root, attachToRoot, bindingComponent);
    }
    public static ActivityCreatMomentsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCreatMomentsBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(me.daltavia.R.layout.activity_creat_moments, null, false), bindingComponent);
    }
    public static ActivityCreatMomentsBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCreatMomentsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or this one already bound, fails here with its actual tag in
        // the message.
        if (!"layout/activity_creat_moments_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreatMomentsBinding(bindingComponent, view);
    }
}
