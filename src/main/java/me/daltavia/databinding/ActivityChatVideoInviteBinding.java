/*
 * Turns an inflated activity_chat_video_invite tree into eight typed fields plus its
 * RelativeLayout root. The static inflate methods all end in DataBindingUtil or bind, and bind
 * accepts only a root still carrying this layout's tag; the constructor then walks the tree once
 * with mapBindings and marks itself dirty. With no variables or expressions, a rebind only clears
 * the dirty flag.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in activity_chat_video_invite. It has no variables and no expressions.
 */
public class ActivityChatVideoInviteBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 8 of the bindings array; slot 0 is the root's.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.otherAvatarBg, 1);
        sViewsWithIds.put(me.daltavia.R.id.otherAvatar, 2);
        sViewsWithIds.put(me.daltavia.R.id.videoInviteDesc, 3);
        sViewsWithIds.put(me.daltavia.R.id.timerText, 4);
        sViewsWithIds.put(me.daltavia.R.id.videoInviteRefuse, 5);
        sViewsWithIds.put(me.daltavia.R.id.videoInviteAccept, 6);
        sViewsWithIds.put(me.daltavia.R.id.videoInviteCancel, 7);
        sViewsWithIds.put(me.daltavia.R.id.loading, 8);
    }
    /**
     * -1 until the constructor's invalidateAll sets it to 1; executeBindings brings it to 0.
     */
    private long mDirtyFlags = -1L;
    public final com.daltavia.view.Loading loading;
    public final android.widget.ImageView otherAvatar;
    public final com.daltavia.view.WaveView otherAvatarBg;
    public final android.widget.TextView timerText;
    public final android.widget.TextView videoInviteAccept;
    public final android.widget.TextView videoInviteCancel;
    public final android.widget.TextView videoInviteDesc;
    public final android.widget.TextView videoInviteRefuse;
    private final android.widget.RelativeLayout mboundView0;

    public ActivityChatVideoInviteBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One walk fills 9 slots, the root plus eight ids; loading, given slot 8 above, comes from
        // bindings[8], and a view of the wrong class there throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.loading = (com.daltavia.view.Loading) bindings[8];
        this.otherAvatar = (android.widget.ImageView) bindings[2];
        this.otherAvatarBg = (com.daltavia.view.WaveView) bindings[1];
        this.timerText = (android.widget.TextView) bindings[4];
        this.videoInviteAccept = (android.widget.TextView) bindings[6];
        this.videoInviteCancel = (android.widget.TextView) bindings[7];
        this.videoInviteDesc = (android.widget.TextView) bindings[3];
        this.videoInviteRefuse = (android.widget.TextView) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag bind checked, so a second bind on this view throws; setRootTag
        // then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the rebind scheduled by invalidateAll runs executeBindings.
     */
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

    /**
     * Nothing to write into views, so this only resets the flag, under the same lock as
     * invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityChatVideoInviteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChatVideoInviteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityChatVideoInviteBinding>inflate(inflater, me.daltavia.R.layout.activity_chat_video_invite, root, attachToRoot, bindingComponent);
    }
    public static ActivityChatVideoInviteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent, so the root's layout_ attributes produce no layout parameters
     * until it is added to a parent.
     */
    public static ActivityChatVideoInviteBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(me.daltavia.R.layout.activity_chat_video_invite, null, false), bindingComponent);
    }
    public static ActivityChatVideoInviteBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChatVideoInviteBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or one this class already bound, has another tag and throws
        // here.
        if (!"layout/activity_chat_video_invite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChatVideoInviteBinding(bindingComponent, view);
    }
}
