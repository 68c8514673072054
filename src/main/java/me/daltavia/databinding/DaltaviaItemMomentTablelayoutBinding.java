/*
 * Makes the tab title layout's two text views reachable as typed fields and keeps the layout in
 * the data binding library's rebind cycle. The constructor finds the views once through
 * mapBindings, marks the binding dirty and asks for a rebind. executeBindings then only clears
 * that mark, since no value flows into the views.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.daltavia.R;

/**
 * Typed view references for daltavia_item_moment_tablelayout, a tab's title with its unread badge.
 * The layout has no variables, so nothing is bound.
 */
public class DaltaviaItemMomentTablelayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id to a slot from 1 to 2, with slot 0 for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers are indexes into the array that mapBindings returns, so the constructor's
        // casts of bindings[1] and bindings[2] depend on them.
        sViewsWithIds.put(R.id.text_title, 1);
        sViewsWithIds.put(R.id.text_unread, 2);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView textTitle;
    public final android.widget.TextView textUnread;

    /**
     * With every bit set, hasPendingBindings is true from construction on; invalidateAll narrows
     * it to 0x1 and executeBindings sets it to zero.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaItemMomentTablelayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 is the root slot plus the two mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root is slot 0, so this clears the tag that bind checks; calling bind on this same
        // root again then sees null and throws.
        this.mboundView0.setTag(null);
        this.textTitle = (android.widget.TextView) bindings[1];
        this.textUnread = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // This runs outside the lock, and executeBindings runs later, not within this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returning false for every id tells the caller this layout has no such variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DaltaviaItemMomentTablelayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemMomentTablelayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaItemMomentTablelayoutBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_moment_tablelayout, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaItemMomentTablelayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemMomentTablelayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the root's layout_ attributes from the XML are dropped; pass a parent
        // through the other overload to keep them.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_moment_tablelayout, null, false), bindingComponent);
    }
    public static DaltaviaItemMomentTablelayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemMomentTablelayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout, inflated through data binding and not yet bound, carries
        // this tag.
        if (!"layout/daltavia_item_moment_tablelayout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemMomentTablelayoutBinding(bindingComponent, view);
    }
}
