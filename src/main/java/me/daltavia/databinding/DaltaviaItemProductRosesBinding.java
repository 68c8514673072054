/*
 * Gives typed access to three views of the daltavia_item_product_roses layout under a LinearLayout
 * root: a RelativeLayout, an amount TextView and a buy Button. No data is bound, since setVariable
 * refuses every variable and executeBindings only resets the dirty flag. The constructor's
 * invalidateAll and the base class's requestRebind tie the two together, so one empty pass runs
 * after creation.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_item_product_roses. It has no variables and no expressions.
 */
public class DaltaviaItemProductRosesBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers are array indexes, with slot 0 kept for the root. For example,
        // item_products_layout is 1, so itemProductsLayout is read from bindings[1].
        sViewsWithIds.put(me.daltavia.R.id.item_products_layout, 1);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_roses_amount, 2);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_roses_buy_btn, 3);
    }
    /**
     * -1L sets every bit, so a pending pass is reported until executeBindings stores 0.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.TextView daltaviaRosesAmount;
    public final android.widget.Button daltaviaRosesBuyBtn;
    public final android.widget.RelativeLayout itemProductsLayout;
    private final android.widget.LinearLayout mboundView0;

    public DaltaviaItemProductRosesBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 4 is three ids plus the root. If the layout changes a view's type, its cast below
        // throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.daltaviaRosesAmount = (android.widget.TextView) bindings[2];
        this.daltaviaRosesBuyBtn = (android.widget.Button) bindings[3];
        this.itemProductsLayout = (android.widget.RelativeLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that later lookups from that view return this
        // instance.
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
        // Reads the flag under the same lock that invalidateAll and executeBindings write under,
        // so a flag set on another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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

    public static DaltaviaItemProductRosesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemProductRosesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Hands the parent and the attach choice to DataBindingUtil, which inflates the layout and
        // returns the binding typed as this class.
        return android.databinding.DataBindingUtil.<DaltaviaItemProductRosesBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_product_roses, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaItemProductRosesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemProductRosesBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_product_roses, null, false), bindingComponent);
    }
    public static DaltaviaItemProductRosesBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemProductRosesBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Guards against binding a view from another layout; the message includes the tag found,
        // or null.
        if (!"layout/daltavia_item_product_roses_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemProductRosesBinding(bindingComponent, view);
    }
}
