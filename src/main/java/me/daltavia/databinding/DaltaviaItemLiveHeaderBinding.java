/*
 * Wraps an inflated header layout with a LinearLayout root holding two count TextViews, a GridView
 * and a TextView named layoutClose, each exposed as a final field. All inflate and bind helpers
 * reach the constructor, which maps the root and the four id-bearing views into a five-slot array
 * and casts each slot. The dirty flag word, guarded by the instance lock, is the only mutable
 * state; executeBindings just clears it.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_item_live_header. It has no variables and no expressions.
 */
public class DaltaviaItemLiveHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 go to txtAudienceNum, txtAudienceNumAll, audienceList and layoutClose; slot 0
     * is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.txtAudienceNum, 1);
        sViewsWithIds.put(me.daltavia.R.id.txtAudienceNumAll, 2);
        sViewsWithIds.put(me.daltavia.R.id.audienceList, 3);
        sViewsWithIds.put(me.daltavia.R.id.layoutClose, 4);
    }
    /**
     * All bits start set, so the header is pending before invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.GridView audienceList;
    public final android.widget.TextView layoutClose;
    public final android.widget.TextView txtAudienceNum;
    public final android.widget.TextView txtAudienceNumAll;
    private final android.widget.LinearLayout mboundView0;

    public DaltaviaItemLiveHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, the root plus four ids; layoutClose is cast to TextView, so the view with
        // that id must be a TextView or the cast throws.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.audienceList = (android.widget.GridView) bindings[3];
        this.layoutClose = (android.widget.TextView) bindings[4];
        this.txtAudienceNum = (android.widget.TextView) bindings[1];
        this.txtAudienceNumAll = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag string bind tests for, so a repeat bind on this root throws.
        this.mboundView0.setTag(null);
        // Stores this binding on the root for lookup through DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 is set under the lock; requestRebind then schedules executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a rebind has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, so nothing is stored.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Zero observable fields were passed to super, so this never marks the binding dirty.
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

    public static DaltaviaItemLiveHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemLiveHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaItemLiveHeaderBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_live_header, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaItemLiveHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemLiveHeaderBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attaching, then validates the root tag through bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_live_header, null, false), bindingComponent);
    }
    public static DaltaviaItemLiveHeaderBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemLiveHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A different or missing tag throws; a null view throws NullPointerException before the
        // check.
        if (!"layout/daltavia_item_live_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemLiveHeaderBinding(bindingComponent, view);
    }
}
