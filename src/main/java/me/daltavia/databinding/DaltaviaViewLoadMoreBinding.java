/*
 * Makes the load-more footer's Loading view reachable as a typed field and keeps the layout in the
 * data binding library's rebind cycle. Construction maps the views and marks the binding dirty.
 * executeBindings only consumes that mark, since nothing is bound to the views. Build it through
 * inflate or bind.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.daltavia.R;

/**
 * Typed view references for daltavia_view_load_more, the spinner a list shows as its footer while
 * it loads more. The layout has no variables, so nothing is bound.
 */
public class DaltaviaViewLoadMoreBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the one id to slot 1, with slot 0 for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 1 is where the constructor reads loading from, so the two numbers must agree.
        sViewsWithIds.put(R.id.loading, 1);
    }
    // views
    public final com.daltavia.view.Loading loading;
    private final android.widget.LinearLayout mboundView0;

    /**
     * -1 sets every bit, so the binding counts as pending even before invalidateAll replaces the
     * value with 0x1.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaViewLoadMoreBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No local fields are observed, so onFieldChange has nothing to report and returns false.
        super(bindingComponent, root, 0);
        // 2 is the root slot plus the one mapped id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.loading = (com.daltavia.view.Loading) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag (slot 0) means a second bind on this view no longer matches and
        // throws.
        this.mboundView0.setTag(null);
        // Stores the binding on the root so the library can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it here, and does so outside the lock.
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
            // Setting the flags to zero makes hasPendingBindings false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    public static DaltaviaViewLoadMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewLoadMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaViewLoadMoreBinding>inflate(inflater, me.daltavia.R.layout.daltavia_view_load_more, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaViewLoadMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewLoadMoreBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent means the root's layout_ attributes are ignored; the overloads that take
        // root keep them.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_load_more, null, false), bindingComponent);
    }
    public static DaltaviaViewLoadMoreBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewLoadMoreBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/daltavia_view_load_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewLoadMoreBinding(bindingComponent, view);
    }
}
