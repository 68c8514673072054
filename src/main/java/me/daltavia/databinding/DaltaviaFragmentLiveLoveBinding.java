/*
 * Wraps the inflated daltavia_fragment_live_love tree and exposes eight of its views as typed
 * public fields: text views, layouts, an XRefreshView, a RecyclerView and a Loading view. A static
 * id table tells mapBindings which array slot each view goes into, and the constructor casts each
 * slot into its field. Each static inflate and bind overload ends in the constructor, after bind
 * has checked the root's tag. The dirty-flag methods follow the ViewDataBinding contract, but
 * nothing is ever written into the views.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_fragment_live_love. The layout has no
 * variables or expressions, so nothing is ever computed or pushed into these views.
 */
public class DaltaviaFragmentLiveLoveBinding extends ViewDataBinding {
    
    /**
     * The layout has no include tags, so mapBindings creates no child bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
     * use slots 1 to 8 and the array needs 9 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.daltavia_love_live_title_layout, 1);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_love_live_title, 2);
        sViewsWithIds.put(me.daltavia.R.id.xrefreshView, 3);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.recyclerView, 4);
        sViewsWithIds.put(me.daltavia.R.id.empty_data_layout, 5);
        sViewsWithIds.put(me.daltavia.R.id.txt_no_data, 6);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.btn_refresh, 7);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.progressBar, 8);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x1, the only
     * flag this layout defines.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.TextView btnRefresh;
    public final android.widget.LinearLayout emptyDataLayout;
    private final android.widget.RelativeLayout mboundView0;
    public final com.daltavia.view.Loading progressBar;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.TextView txtNoData;
    public final com.andview.refreshview.XRefreshView xrefreshView;
    public final android.widget.TextView daltaviaLoveLiveTitle;
    public final android.widget.RelativeLayout daltaviaLoveLiveTitleLayout;

    public DaltaviaFragmentLiveLoveBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the tree under root once and returns 9 slots: the root in slot 0 and the views in
        // sViewsWithIds in slots 1 to 8. A view whose class differs from its field's type fails
        // with ClassCastException in the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnRefresh = (android.widget.TextView) bindings[7];
        this.emptyDataLayout = (android.widget.LinearLayout) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked and mapBindings read. setRootTag then records
        // this binding on the root instead.
        this.mboundView0.setTag(null);
        this.progressBar = (com.daltavia.view.Loading) bindings[8];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.txtNoData = (android.widget.TextView) bindings[6];
        this.xrefreshView = (com.andview.refreshview.XRefreshView) bindings[3];
        this.daltaviaLoveLiveTitle = (android.widget.TextView) bindings[2];
        this.daltaviaLoveLiveTitleLayout = (android.widget.RelativeLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is set (flag 0 in the mapping below). Any nonzero value keeps
                // hasPendingBindings true until executeBindings runs.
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
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and the reset happen under the same lock as invalidateAll, so an invalidate
            // that arrives afterwards sets the bit again and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaFragmentLiveLoveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaFragmentLiveLoveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaFragmentLiveLoveBinding>inflate(inflater, me.daltavia.R.layout.daltavia_fragment_live_love, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaFragmentLiveLoveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaFragmentLiveLoveBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root's layout_ attributes produce no LayoutParams.
        // The tag check is then left to bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_fragment_live_love, null, false), bindingComponent);
    }
    public static DaltaviaFragmentLiveLoveBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaFragmentLiveLoveBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root carries this tag only when it was inflated from daltavia_fragment_live_love and
        // not yet bound. Any other view, including one already bound (its tag was cleared above),
        // throws here.
        if (!"layout/daltavia_fragment_live_love_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaFragmentLiveLoveBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
