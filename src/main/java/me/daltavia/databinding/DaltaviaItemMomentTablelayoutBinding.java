package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_item_moment_tablelayout. It has no variables and no expressions.
 */
public class DaltaviaItemMomentTablelayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.text_title, 1);
        sViewsWithIds.put(me.daltavia.R.id.text_unread, 2);
    }
    private long mDirtyFlags = -1L;
    public final android.widget.TextView textTitle;
    public final android.widget.TextView textUnread;
    private final android.widget.LinearLayout mboundView0;

    public DaltaviaItemMomentTablelayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.textTitle = (android.widget.TextView) bindings[1];
        this.textUnread = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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

    public boolean hasPendingBindings() {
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
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_moment_tablelayout, null, false), bindingComponent);
    }
    public static DaltaviaItemMomentTablelayoutBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemMomentTablelayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/daltavia_item_moment_tablelayout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemMomentTablelayoutBinding(bindingComponent, view);
    }
}
