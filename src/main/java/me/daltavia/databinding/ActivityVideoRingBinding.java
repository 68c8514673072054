/*
 * Exposes eight id-tagged views of activity_video_ring, from the avatar images to the call-in
 * view, as typed final fields. The constructor fills them from one tree walk, tags the root with
 * this binding, and invalidates it so a rebind is scheduled. With no variables, each rebind only
 * resets the single dirty bit.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in activity_video_ring. It has no variables and no expressions.
 */
public class ActivityVideoRingBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings builds no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eight ids occupy slots 1 to 8. With the root at 0, the array needs 9 entries.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.avatarBg, 1);
        sViewsWithIds.put(me.daltavia.R.id.avatar, 2);
        sViewsWithIds.put(me.daltavia.R.id.cupidIcon, 3);
        sViewsWithIds.put(me.daltavia.R.id.nickname, 4);
        sViewsWithIds.put(me.daltavia.R.id.inviteDesc, 5);
        sViewsWithIds.put(me.daltavia.R.id.spendRoses, 6);
        sViewsWithIds.put(me.daltavia.R.id.price, 7);
        sViewsWithIds.put(me.daltavia.R.id.callInView, 8);
    }
    /**
     * Starts all ones, then the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.ImageView avatar;
    public final android.widget.ImageView avatarBg;
    public final com.daltavia.view.VideoCallInView callInView;
    public final android.widget.ImageView cupidIcon;
    public final android.widget.TextView inviteDesc;
    public final android.widget.TextView nickname;
    public final android.widget.TextView price;
    public final android.widget.LinearLayout spendRoses;
    private final android.widget.RelativeLayout mboundView0;

    public ActivityVideoRingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable fields are registered, matching the empty onFieldChange.
        super(bindingComponent, root, 0);
        // A single walk over the tree fills all nine slots. For example, R.id.callInView maps to
        // slot 8, the last entry of the nine.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.avatar = (android.widget.ImageView) bindings[2];
        // avatarBg is read from slot 1 and avatar from slot 2. The field order differs from the
        // slot order, so each cast follows sViewsWithIds, not the declaration order.
        this.avatarBg = (android.widget.ImageView) bindings[1];
        this.callInView = (com.daltavia.view.VideoCallInView) bindings[8];
        this.cupidIcon = (android.widget.ImageView) bindings[3];
        this.inviteDesc = (android.widget.TextView) bindings[5];
        this.nickname = (android.widget.TextView) bindings[4];
        this.price = (android.widget.TextView) bindings[7];
        // spendRoses is a LinearLayout container, not a TextView, so its id must stay on a
        // LinearLayout in the XML.
        this.spendRoses = (android.widget.LinearLayout) bindings[6];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Nulls the root's marker tag, after which bind on this view throws.
        this.mboundView0.setTag(null);
        // Saves the binding on the root view for retrieval by the data binding library.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Under the lock, one bit marks the binding dirty before a rebind is requested.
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
        // The rebind applies no values and only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityVideoRingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoRingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityVideoRingBinding>inflate(inflater, me.daltavia.R.layout.activity_video_ring, root, attachToRoot, bindingComponent);
    }
    public static ActivityVideoRingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoRingBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated detached from any parent, then validated and bound.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_video_ring, null, false), bindingComponent);
    }
    public static ActivityVideoRingBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoRingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check protects the casts. Only a root tagged with this layout's marker reaches
        // the constructor, and any other tag is reported in the exception.
        if (!"layout/activity_video_ring_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoRingBinding(bindingComponent, view);
    }
}
