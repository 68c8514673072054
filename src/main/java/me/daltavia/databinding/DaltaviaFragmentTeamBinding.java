/*
 * Wraps the inflated daltavia_fragment_team tree and exposes seven views with ids (a search
 * LinearLayout, text views, an XRefreshView, a RecyclerView and a Loading view) as typed public
 * fields. The constructor fills an 8-slot array through mapBindings using the static id table,
 * then casts each slot into its field. The static inflate and bind overloads each lead to that
 * constructor once bind has checked the root's tag. The dirty flag only records that a rebind was
 * requested and is cleared when it runs.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_fragment_team. It has no variables, no
 * expressions and no observed fields (the 0 passed to super).
 */
public class DaltaviaFragmentTeamBinding extends ViewDataBinding {
    
    /**
     * The layout includes no other layouts, so no child bindings are built.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Slot 0 is the root, and these seven ids fill slots 1 to 7, which gives the count of 8 passed
     * to mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.text_divider, 1);
        sViewsWithIds.put(me.daltavia.R.id.layout_search, 2);
        sViewsWithIds.put(me.daltavia.R.id.txt_search, 3);
        sViewsWithIds.put(me.daltavia.R.id.text_divider2, 4);
        sViewsWithIds.put(me.daltavia.R.id.xrefreshView, 5);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.recyclerView, 6);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.loading, 7);
    }
    /**
     * Every bit is set at first. The constructor's invalidateAll narrows this to 0x1, the single
     * flag in the mapping below.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.LinearLayout layoutSearch;
    public final com.daltavia.view.Loading loading;
    private final android.widget.RelativeLayout mboundView0;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.TextView textDivider;
    public final android.widget.TextView textDivider2;
    public final android.widget.TextView txtSearch;
    public final com.andview.refreshview.XRefreshView xrefreshView;

    public DaltaviaFragmentTeamBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A missing slot type match surfaces as ClassCastException in the casts that follow, for
        // example if a Loading id sat on another widget class.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.layoutSearch = (android.widget.LinearLayout) bindings[2];
        this.loading = (com.daltavia.view.Loading) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout tag that mapBindings used. setRootTag then attaches this binding to
        // the root, so a later bind on the same view fails the tag check.
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[6];
        this.textDivider = (android.widget.TextView) bindings[1];
        this.textDivider2 = (android.widget.TextView) bindings[4];
        this.txtSearch = (android.widget.TextView) bindings[3];
        this.xrefreshView = (com.andview.refreshview.XRefreshView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, so this single bit is enough to make
                // hasPendingBindings true.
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
        // No variable ids exist for this layout, so every set is refused.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping under the lock means an invalidate that comes after the read sets 0x1 again
            // and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaFragmentTeamBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaFragmentTeamBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaFragmentTeamBinding>inflate(inflater, me.daltavia.R.layout.daltavia_fragment_team, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaFragmentTeamBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaFragmentTeamBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent drops the root's layout_ attributes; bind then verifies the
        // tag.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_fragment_team, null, false), bindingComponent);
    }
    public static DaltaviaFragmentTeamBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaFragmentTeamBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from daltavia_fragment_team and not yet bound carries this tag.
        // Anything else, including a null tag, throws with the tag in the message.
        if (!"layout/daltavia_fragment_team_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaFragmentTeamBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
