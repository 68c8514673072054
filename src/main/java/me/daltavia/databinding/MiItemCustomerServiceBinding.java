/*
 * Gives typed access to the root of mi_item_customer_service, which is the only view it binds. No
 * view inside has an id, so mapBindings fills a single slot and the root becomes the public
 * layoutCustomerService field. The dirty flag only marks whether the empty executeBindings still
 * has to run.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in mi_item_customer_service. It has no variables and no expressions.
 */
public class MiItemCustomerServiceBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table is left empty because no child view has an id. The only slot mapBindings fills
        // is slot 0, the root.
        sViewsWithIds = new android.util.SparseIntArray();
    }
    /**
     * All bits set at first. The constructor's invalidateAll sets it to 0x1, and executeBindings
     * returns it to 0.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.LinearLayout layoutCustomerService;

    public MiItemCustomerServiceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot is enough because only the root is bound.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // The root is public here, unlike the private root in the other bindings. Code outside can
        // use it as the item's container.
        this.layoutCustomerService = (android.widget.LinearLayout) bindings[0];
        // Removes the layout marker that bind checked, so setRootTag can store this binding on the
        // root.
        this.layoutCustomerService.setTag(null);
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
        // Nonzero means invalidateAll ran after the last executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no variables, so this returns false for every id.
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

    public static MiItemCustomerServiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MiItemCustomerServiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MiItemCustomerServiceBinding>inflate(inflater, me.daltavia.R.layout.mi_item_customer_service, root, attachToRoot, bindingComponent);
    }
    public static MiItemCustomerServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MiItemCustomerServiceBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked by bind.
        return bind(inflater.inflate(me.daltavia.R.layout.mi_item_customer_service, null, false), bindingComponent);
    }
    public static MiItemCustomerServiceBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MiItemCustomerServiceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root marker, including a view with no
        // tag.
        if (!"layout/mi_item_customer_service_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MiItemCustomerServiceBinding(bindingComponent, view);
    }
}
