/*
 * Wraps the daltavia_item_navi layout, whose root is a RelativeLayout, in a binding with typed
 * final fields and no variables or expressions. Three views are found by id: an image button and
 * two text views. Callers get the binding from one of the inflate overloads or from bind, and
 * every path reaches the constructor, which maps the views by id and schedules one empty rebind.
 * The dirty flag, guarded by the instance lock, is the only mutable state.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_item_navi. It has no variables and no expressions.
 */
public class DaltaviaItemNaviBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 3 of the binding array, with slot 0 kept for the root. For
        // example, daltavia_navi_right_text at 3 becomes daltaviaNaviRightText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.daltavia_navi_left_img, 1);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_navi_title, 2);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_navi_right_text, 3);
    }
    private long mDirtyFlags = -1L;
    public final android.widget.ImageButton daltaviaNaviLeftImg;
    public final android.widget.TextView daltaviaNaviRightText;
    public final android.widget.TextView daltaviaNaviTitle;
    private final android.widget.RelativeLayout mboundView0;

    public DaltaviaItemNaviBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array length 4 covers the three ids plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.daltaviaNaviLeftImg = (android.widget.ImageButton) bindings[1];
        this.daltaviaNaviRightText = (android.widget.TextView) bindings[3];
        this.daltaviaNaviTitle = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Drops the root's layout tag once mapBindings has used it, so a second bind on this root
        // throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to run executeBindings later; the flag set just before keeps
        // hasPendingBindings true until then.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no variables, so every id is refused with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * The zero passed to super means no observables are tracked, so false is returned for any
     * field.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaItemNaviBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemNaviBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaItemNaviBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_navi, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaItemNaviBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemNaviBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the tag and binds the result through bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_navi, null, false), bindingComponent);
    }
    public static DaltaviaItemNaviBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemNaviBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/daltavia_item_navi_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemNaviBinding(bindingComponent, view);
    }
}
