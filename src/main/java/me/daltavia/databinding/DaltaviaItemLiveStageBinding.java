/*
 * Gives typed access to the views of daltavia_item_live_stage: five LiveAvatarView slots, three
 * bubble containers with their texts, a text view and an AgoraNetView. Each inflate or bind path
 * ends in the constructor, which fetches all thirteen id'd views and the root from one mapBindings
 * array. It then marks the binding dirty. No variables or expressions exist, so the dirty-flag
 * word, read and written under this object's lock by invalidateAll, hasPendingBindings and
 * executeBindings, only records whether a rebind is still due.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_item_live_stage. It has no variables and no expressions.
 */
public class DaltaviaItemLiveStageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 13 to the ids in this order, with slot 0 for the root. The slot numbers,
     * not the field order, decide which array entry each field reads.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.presenter, 1);
        sViewsWithIds.put(me.daltavia.R.id.mainGuest, 2);
        sViewsWithIds.put(me.daltavia.R.id.guest1, 3);
        sViewsWithIds.put(me.daltavia.R.id.guest2, 4);
        sViewsWithIds.put(me.daltavia.R.id.guest3, 5);
        sViewsWithIds.put(me.daltavia.R.id.layoutBubble1, 6);
        sViewsWithIds.put(me.daltavia.R.id.layoutBubble2, 7);
        sViewsWithIds.put(me.daltavia.R.id.layoutBubble3, 8);
        sViewsWithIds.put(me.daltavia.R.id.textBubble1, 9);
        sViewsWithIds.put(me.daltavia.R.id.textBubble2, 10);
        sViewsWithIds.put(me.daltavia.R.id.textBubble3, 11);
        sViewsWithIds.put(me.daltavia.R.id.txtMicConnect, 12);
        // txtNetwork takes the last slot, 13, which fits only because the constructor asks for 14
        // entries.
        sViewsWithIds.put(me.daltavia.R.id.txtNetwork, 13);
    }
    /**
     * -1 has every bit set, so work is pending from construction until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    public final com.daltavia.view.LiveAvatarView guest1;
    public final com.daltavia.view.LiveAvatarView guest2;
    public final com.daltavia.view.LiveAvatarView guest3;
    public final android.widget.RelativeLayout layoutBubble1;
    public final android.widget.RelativeLayout layoutBubble2;
    public final android.widget.RelativeLayout layoutBubble3;
    public final com.daltavia.view.LiveAvatarView mainGuest;
    public final com.daltavia.view.LiveAvatarView presenter;
    public final android.widget.TextView textBubble1;
    public final android.widget.TextView textBubble2;
    public final android.widget.TextView textBubble3;
    public final android.widget.TextView txtMicConnect;
    public final com.daltavia.view.AgoraNetView txtNetwork;
    private final android.widget.RelativeLayout mboundView0;

    public DaltaviaItemLiveStageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passing 0 registers no observable fields, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        // 14 is the root plus thirteen ids. For example, textBubble3 is mapped to 11, so it is
        // read from bindings[11], and the highest index used is 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // Each cast must match the type the layout declares for that id. A mismatch throws
        // ClassCastException here.
        this.guest1 = (com.daltavia.view.LiveAvatarView) bindings[3];
        this.guest2 = (com.daltavia.view.LiveAvatarView) bindings[4];
        this.guest3 = (com.daltavia.view.LiveAvatarView) bindings[5];
        this.layoutBubble1 = (android.widget.RelativeLayout) bindings[6];
        this.layoutBubble2 = (android.widget.RelativeLayout) bindings[7];
        this.layoutBubble3 = (android.widget.RelativeLayout) bindings[8];
        // Fields are assigned in name order, but slot order differs: mainGuest uses slot 2 and
        // presenter uses slot 1.
        this.mainGuest = (com.daltavia.view.LiveAvatarView) bindings[2];
        this.presenter = (com.daltavia.view.LiveAvatarView) bindings[1];
        this.textBubble1 = (android.widget.TextView) bindings[9];
        this.textBubble2 = (android.widget.TextView) bindings[10];
        this.textBubble3 = (android.widget.TextView) bindings[11];
        this.txtMicConnect = (android.widget.TextView) bindings[12];
        this.txtNetwork = (com.daltavia.view.AgoraNetView) bindings[13];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout tag that bind checked, leaving the root's tag null.
        this.mboundView0.setTag(null);
        // Records this binding on the root so DataBindingUtil can retrieve it from the view.
        setRootTag(root);
        // Requests a rebind. Until it runs, hasPendingBindings is true.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0 under the lock, so it cannot interleave with the reset in
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, whether the initial -1 or 0x1, means a rebind is due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Rejects every id, because the layout declares no variables.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view receives a value, so resetting the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaItemLiveStageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemLiveStageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the root's params from root and attaches only when attachToRoot
        // is true.
        return android.databinding.DataBindingUtil.<DaltaviaItemLiveStageBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_live_stage, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaItemLiveStageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemLiveStageBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout_ attributes are not turned into params. The result
        // then goes through the tag check in bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_live_stage, null, false), bindingComponent);
    }
    public static DaltaviaItemLiveStageBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemLiveStageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal this string exactly. A null or foreign tag throws a RuntimeException
        // that includes the tag found.
        if (!"layout/daltavia_item_live_stage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemLiveStageBinding(bindingComponent, view);
    }
}
