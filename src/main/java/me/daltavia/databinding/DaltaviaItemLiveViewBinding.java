/*
 * Binds the root FrameLayout of daltavia_item_live_view and ten id'd children, a mix of text
 * views, an image, a plain View and a WaveView, to public final fields. Every static factory
 * reaches the constructor, which reads all views by slot from one mapBindings call, tags the root
 * with this binding and marks it dirty. With no variables, the dirty-flag word shared under the
 * object's lock by invalidateAll, hasPendingBindings and executeBindings only says whether a
 * rebind is still due.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_item_live_view. It has no variables and no expressions.
 */
public class DaltaviaItemLiveViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 10 and the root takes slot 0. A new id needs the next slot and a count
     * of 12 in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.layout_item, 1);
        sViewsWithIds.put(me.daltavia.R.id.text_number, 2);
        sViewsWithIds.put(me.daltavia.R.id.text_theme, 3);
        sViewsWithIds.put(me.daltavia.R.id.text_state, 4);
        sViewsWithIds.put(me.daltavia.R.id.state_icon, 5);
        sViewsWithIds.put(me.daltavia.R.id.text_desc, 6);
        sViewsWithIds.put(me.daltavia.R.id.text_host, 7);
        sViewsWithIds.put(me.daltavia.R.id.text_guest, 8);
        sViewsWithIds.put(me.daltavia.R.id.image_avatar, 9);
        sViewsWithIds.put(me.daltavia.R.id.icon_living, 10);
    }
    /**
     * All bits start set, so a rebind shows as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public final com.daltavia.view.WaveView iconLiving;
    public final android.widget.ImageView imageAvatar;
    public final android.widget.RelativeLayout layoutItem;
    public final android.view.View stateIcon;
    public final android.widget.TextView textDesc;
    public final android.widget.TextView textGuest;
    public final android.widget.TextView textHost;
    public final android.widget.TextView textNumber;
    public final android.widget.TextView textState;
    public final android.widget.TextView textTheme;
    private final android.widget.FrameLayout mboundView0;

    public DaltaviaItemLiveViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 registers no observable fields, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        // 11 is the root plus ten ids. iconLiving maps to slot 10, the last index of the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // A type mismatch between a field and its layout view throws ClassCastException at
        // construction.
        this.iconLiving = (com.daltavia.view.WaveView) bindings[10];
        this.imageAvatar = (android.widget.ImageView) bindings[9];
        this.layoutItem = (android.widget.RelativeLayout) bindings[1];
        // stateIcon is typed as plain View, so any view type in the layout fits this cast.
        this.stateIcon = (android.view.View) bindings[5];
        this.textDesc = (android.widget.TextView) bindings[6];
        this.textGuest = (android.widget.TextView) bindings[8];
        this.textHost = (android.widget.TextView) bindings[7];
        this.textNumber = (android.widget.TextView) bindings[2];
        this.textState = (android.widget.TextView) bindings[4];
        this.textTheme = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Drops the layout tag that bind checked from the root.
        this.mboundView0.setTag(null);
        // Puts this binding on the root so DataBindingUtil can look it up from the view.
        setRootTag(root);
        // Sets the dirty flag and asks for a rebind, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Shares the lock with executeBindings, so the set and the reset cannot
                // interleave.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so both the initial -1 and 0x1 report pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because no variables exist.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never true, since no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to apply to the views, so clearing the flag ends the rebind.
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaItemLiveViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemLiveViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Attaches to root only when attachToRoot is true. root still supplies the parent for the
        // root's layout params.
        return android.databinding.DataBindingUtil.<DaltaviaItemLiveViewBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_live_view, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaItemLiveViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemLiveViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Null parent and no attach: the root gets no params from its layout_ attributes before
        // the tag check in bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_live_view, null, false), bindingComponent);
    }
    public static DaltaviaItemLiveViewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemLiveViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Requires this exact string as the tag. Any other tag, or none, throws a RuntimeException
        // naming the tag found.
        if (!"layout/daltavia_item_live_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemLiveViewBinding(bindingComponent, view);
    }
}
