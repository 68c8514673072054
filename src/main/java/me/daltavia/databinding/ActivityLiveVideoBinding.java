/*
 * Binds the activity_live_video layout's root FrameLayout and one inner FrameLayout to fields. It
 * has no includes, variables or expressions, so its dirty flags only record whether a rebind is
 * pending.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in activity_live_video. It has no variables and no expressions.
 */
public class ActivityLiveVideoBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // This is slot 1, and slot 0 is the root, so mapBindings below asks for 2 slots.
        sViewsWithIds.put(me.daltavia.R.id.fragmentLayout, 1);
    }
    /**
     * All bits are set at the start, so the binding counts as pending from construction.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.FrameLayout fragmentLayout;
    private final android.widget.FrameLayout mboundView0;

    public ActivityLiveVideoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // Index 1 holds the view with R.id.fragmentLayout, matching the put in the static block.
        this.fragmentLayout = (android.widget.FrameLayout) bindings[1];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // setRootTag next stores this binding on the root view's tag so it can be looked up from
        // the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // requestRebind then defers executeBindings to a later frame instead of running it
                // now.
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
            // With no expressions, clearing the flags is all a rebind does.
            mDirtyFlags = 0;
        }
    }

    public static ActivityLiveVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLiveVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityLiveVideoBinding>inflate(inflater, me.daltavia.R.layout.activity_live_video, root, attachToRoot, bindingComponent);
    }
    public static ActivityLiveVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLiveVideoBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent, so the root takes no layout params from a parent,
        // then validates the view through bind.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_live_video, null, false), bindingComponent);
    }
    public static ActivityLiveVideoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLiveVideoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag; any other tag, including null, causes a
        // RuntimeException.
        if (!"layout/activity_live_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLiveVideoBinding(bindingComponent, view);
    }
}
