/*
 * Exposes the eight id-bearing views of the daltavia_live_dialog_list_view layout as typed final
 * fields. They are a title, a close image, a swipe-refresh layout, a RecyclerView, an empty-state
 * text, a Loading view, and a button with its divider. No variables or expressions are bound, so
 * the instance only tracks whether its single empty pass has run. Construction goes through bind
 * or DataBindingUtil.inflate, maps the views and requests that pass.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_live_dialog_list_view. It has no variables and no expressions.
 */
public class DaltaviaLiveDialogListViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id's value is its slot in the mapped array, with slot 0 being the root. For
        // example, daltavia_dialog_list_refresh_layout is 7 and feeds
        // daltaviaDialogListRefreshLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dailog_list_loading, 1);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_list_button, 2);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_list_button_divider, 3);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_list_close, 4);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_list_empty, 5);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_list_recycler, 6);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_list_refresh_layout, 7);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_list_title, 8);
    }
    /**
     * Starts with every bit set; after construction only 0x1 or 0 is ever stored.
     */
    private long mDirtyFlags = -1L;
    public final com.daltavia.view.Loading daltaviaDailogListLoading;
    public final android.widget.TextView daltaviaDialogListButton;
    public final android.view.View daltaviaDialogListButtonDivider;
    public final android.widget.ImageView daltaviaDialogListClose;
    public final android.widget.TextView daltaviaDialogListEmpty;
    public final android.support.v7.widget.RecyclerView daltaviaDialogListRecycler;
    public final com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout daltaviaDialogListRefreshLayout;
    public final android.widget.TextView daltaviaDialogListTitle;
    private final android.widget.LinearLayout mboundView0;

    public DaltaviaLiveDialogListViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots hold the eight ids plus the root. Each cast below throws ClassCastException
        // if the layout declares a different view type for that id, including the custom Loading
        // and refresh layout classes.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.daltaviaDailogListLoading = (com.daltavia.view.Loading) bindings[1];
        this.daltaviaDialogListButton = (android.widget.TextView) bindings[2];
        this.daltaviaDialogListButtonDivider = (android.view.View) bindings[3];
        this.daltaviaDialogListClose = (android.widget.ImageView) bindings[4];
        this.daltaviaDialogListEmpty = (android.widget.TextView) bindings[5];
        this.daltaviaDialogListRecycler = (android.support.v7.widget.RecyclerView) bindings[6];
        this.daltaviaDialogListRefreshLayout = (com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout) bindings[7];
        this.daltaviaDialogListTitle = (android.widget.TextView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag served mapBindings and bind, and clearing it makes another bind
        // call on this view throw.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets the one dirty bit before requestRebind, so a caller polling
                // hasPendingBindings sees true until the pass runs.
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
     * No variables exist, so any id returns false and the value is ignored.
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
            // Clearing under the lock pairs with invalidateAll; a rebind requested after this sets
            // the bit again.
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaLiveDialogListViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaLiveDialogListViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaLiveDialogListViewBinding>inflate(inflater, me.daltavia.R.layout.daltavia_live_dialog_list_view, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaLiveDialogListViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaLiveDialogListViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Without a parent, the root gets no LayoutParams from its layout attributes and is not
        // attached anywhere.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_live_dialog_list_view, null, false), bindingComponent);
    }
    public static DaltaviaLiveDialogListViewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaLiveDialogListViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view not inflated from this layout, or already bound once, fails here.
        if (!"layout/daltavia_live_dialog_list_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaLiveDialogListViewBinding(bindingComponent, view);
    }
}
