/*
 * Wraps a video-call dialog view tree and exposes twelve of its views as typed fields.
 * Construction maps the tree once into a 13-slot array through the id table, and some of those ids
 * are drawn from a second R class. The root stays in a private field and is not exposed. A dirty
 * word guarded by the instance lock is set by invalidateAll and cleared by executeBindings. No
 * variables are bound, so rebinding does no view work. The static factories inflate or bind a view
 * and check its layout tag before construction.
 */
package me.daltavia.databinding;

import android.view.View;

import me.daltavia.R;

public class ViewVideoCallDialogBinding extends android.databinding.ViewDataBinding {
    /**
     * Null because the dialog layout includes no sub-layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes
            = null;
    /**
     * Assigns slots 1 to 12 to ids taken from two R classes. Each id must be the one the layout
     * XML uses, or mapBindings leaves that slot null.
     */
    private static final android.util.SparseIntArray sViewsWithIds
            = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.avatar, 2);
        sViewsWithIds.put(R.id.cupid_icon, 3);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.txtNick, 4);
        sViewsWithIds.put(R.id.layoutTags, 5);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.tag1, 6);
        sViewsWithIds.put(R.id.layout_duration, 7);
        sViewsWithIds.put(R.id.txtTime, 8);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.txtRoseCount, 9);
        sViewsWithIds.put(R.id.evaluate, 10);
        sViewsWithIds.put(R.id.btnCritically, 11);
        sViewsWithIds.put(R.id.btnPraise, 12);
    }
    // views
    public final android.widget.ImageView avatar;
    public final android.widget.Button btnCritically;
    public final android.widget.Button btnPraise;
    public final android.widget.RelativeLayout close;
    public final android.widget.ImageView cupidIcon;
    public final android.widget.LinearLayout evaluate;
    public final android.widget.LinearLayout layoutDuration;
    public final android.widget.LinearLayout layoutTags;
    /**
     * The root has no id entry in sViewsWithIds; it is found in slot 0 by its tag and kept
     * private.
     */
    private final android.widget.RelativeLayout mboundView0;
    public final com.daltavia.view.TagTextView tag1;
    public final android.widget.TextView txtNick;
    public final android.widget.TextView txtRoseCount;
    public final android.widget.TextView txtTime;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewVideoCallDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Uses 13 slots, the root plus 12 ids. Any id missing from the inflated tree leaves its
        // field null.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.avatar = (android.widget.ImageView) bindings[2];
        this.btnCritically = (android.widget.Button) bindings[11];
        this.btnPraise = (android.widget.Button) bindings[12];
        // close is cast to RelativeLayout, so the layout must declare it as a RelativeLayout or
        // construction throws.
        this.close = (android.widget.RelativeLayout) bindings[1];
        this.cupidIcon = (android.widget.ImageView) bindings[3];
        this.evaluate = (android.widget.LinearLayout) bindings[10];
        this.layoutDuration = (android.widget.LinearLayout) bindings[7];
        this.layoutTags = (android.widget.LinearLayout) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root tag after mapping makes a second bind call on this view fail its tag
        // check.
        this.mboundView0.setTag(null);
        this.tag1 = (com.daltavia.view.TagTextView) bindings[6];
        this.txtNick = (android.widget.TextView) bindings[4];
        this.txtRoseCount = (android.widget.TextView) bindings[9];
        this.txtTime = (android.widget.TextView) bindings[8];
        // Keeps this binding on the root view so it can later be fetched from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock orders this write against executeBindings reading and zeroing the same
                // word.
                mDirtyFlags = 0x1L;
        }
        // Rebinding is requested after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true whenever any flag bit remains, such as 0x1 after invalidateAll, until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The dialog layout declares no variables, so every call returns false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the word together means an invalidateAll that lands later still
        // leaves 0x1 for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewVideoCallDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoCallDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil with the given parent and attach choice.
        return android.databinding.DataBindingUtil.<ViewVideoCallDialogBinding>inflate(inflater, me.daltavia.R.layout.view_video_call_dialog, root, attachToRoot, bindingComponent);
    }
    public static ViewVideoCallDialogBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoCallDialogBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked by bind like any other view.
        return bind(inflater.inflate(me.daltavia.R.layout.view_video_call_dialog, null, false), bindingComponent);
    }
    public static ViewVideoCallDialogBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoCallDialogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this dialog's layout string passes. Any other tag, or none,
        // throws a RuntimeException that includes the tag found.
        if (!"layout/view_video_call_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewVideoCallDialogBinding(bindingComponent, view);
    }
}
