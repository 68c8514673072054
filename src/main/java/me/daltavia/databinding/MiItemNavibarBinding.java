/*
 * Gives typed access to the bar in mi_item_navibar: a left image button, a title, a right text and
 * a divider under a RelativeLayout root. One mapBindings pass fills five slots, and the root stays
 * public as itemLayout. Nothing is bound to data, so the dirty flag only says whether a rebind is
 * pending.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in mi_item_navibar. It has no variables and no expressions.
 */
public class MiItemNavibarBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Numbers the four id'd views 1 to 4 in this order. Slot 0 is the root, so five slots are
     * requested.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.mi_navi_left_img, 1);
        sViewsWithIds.put(me.daltavia.R.id.mi_navi_title, 2);
        sViewsWithIds.put(me.daltavia.R.id.mi_navi_right, 3);
        sViewsWithIds.put(me.daltavia.R.id.mi_navi_divider, 4);
    }
    /**
     * -1 makes a new binding pending. invalidateAll in the constructor sets 0x1, and
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    /**
     * Typed as a plain View, so code that uses the divider gets only View methods.
     */
    public final android.view.View miNaviDivider;
    public final android.widget.ImageButton miNaviLeftImg;
    public final android.widget.TextView miNaviRight;
    public final android.widget.TextView miNaviTitle;
    /**
     * The root is exposed as a public field, unlike the private root in most bindings here.
     */
    public final android.widget.RelativeLayout itemLayout;

    public MiItemNavibarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slot numbers here must match the table above. The casts below rely on them.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Slot 4 is mi_navi_divider. The fields are filled in name order, not slot order.
        this.miNaviDivider = (android.view.View) bindings[4];
        this.miNaviLeftImg = (android.widget.ImageButton) bindings[1];
        this.miNaviRight = (android.widget.TextView) bindings[3];
        this.miNaviTitle = (android.widget.TextView) bindings[2];
        this.itemLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout marker on the root before setRootTag puts this binding there.
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
     * Every variable id is refused, because none is declared.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returns false because no fields are observed.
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

    public static MiItemNavibarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MiItemNavibarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MiItemNavibarBinding>inflate(inflater, me.daltavia.R.layout.mi_item_navibar, root, attachToRoot, bindingComponent);
    }
    public static MiItemNavibarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MiItemNavibarBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent means no parent layout params are applied. bind checks the tag.
        return bind(inflater.inflate(me.daltavia.R.layout.mi_item_navibar, null, false), bindingComponent);
    }
    public static MiItemNavibarBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MiItemNavibarBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root passes. Any other view throws.
        if (!"layout/mi_item_navibar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MiItemNavibarBinding(bindingComponent, view);
    }
}
