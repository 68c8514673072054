/*
 * Binds one inflated item_moment_banners tree, giving typed access to its banner ImageView inside
 * a private LinearLayout root. Each inflate overload leads to bind or to DataBindingUtil. bind
 * checks the root's layout tag, and the constructor then maps the views, removes that tag and
 * schedules a first rebind. A lone dirty bit under this object's lock tracks pending work, and
 * executeBindings only clears it.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in item_moment_banners. It has no variables and no expressions.
 */
public class ItemMomentBannersBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // banner takes slot 1, since slot 0 is the root.
        sViewsWithIds.put(me.daltavia.R.id.banner, 1);
    }
    /**
     * -1 marks everything dirty, so work is pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.ImageView banner;
    private final android.widget.LinearLayout mboundView0;

    public ItemMomentBannersBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observable field slots, so no field change is ever tracked.
        super(bindingComponent, root, 0);
        // 2 is the root plus banner, and it has to match the highest slot plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.banner = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // With its tag removed, the root no longer passes the check in bind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the one bit 0x1 and then asks the base class to rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings resets the bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false, because the layout accepts no variables.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Always false, because no observable fields exist to report.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, since no values are bound to banner.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static ItemMomentBannersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMomentBannersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemMomentBannersBinding>inflate(inflater, me.daltavia.R.layout.item_moment_banners, root, attachToRoot, bindingComponent);
    }
    public static ItemMomentBannersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMomentBannersBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false leaves the root detached.
        return bind(inflater.inflate(me.daltavia.R.layout.item_moment_banners, null, false), bindingComponent);
    }
    public static ItemMomentBannersBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMomentBannersBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing tag gives equals a null and leads to the same exception as a wrong one.
        if (!"layout/item_moment_banners_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMomentBannersBinding(bindingComponent, view);
    }
}
