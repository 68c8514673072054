/*
 * Binds one inflated item_view_video_invite tree, giving typed access to thirteen child views
 * under a private LinearLayout root. The static inflate overloads reach bind or DataBindingUtil.
 * bind checks the root's layout tag, and the constructor then maps fourteen slots, clears that tag
 * and schedules a first rebind. One dirty bit, read and written under this object's lock, is the
 * only state. executeBindings clears it without touching any view, because the layout binds no
 * values.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in item_view_video_invite. It has no variables and no expressions.
 */
public class ItemViewVideoInviteBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each put gives the next slot, from 1 to 13, in the order written. For example,
        // layoutAuth is the tenth put and so takes slot 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.imgOnline, 1);
        sViewsWithIds.put(me.daltavia.R.id.baseInfoText, 2);
        sViewsWithIds.put(me.daltavia.R.id.ivItemViewInviteAvater, 3);
        sViewsWithIds.put(me.daltavia.R.id.ivItemViewInviteLike, 4);
        sViewsWithIds.put(me.daltavia.R.id.tvItemViewInviteNickname, 5);
        sViewsWithIds.put(me.daltavia.R.id.cbItemViewInviteSelect, 6);
        sViewsWithIds.put(me.daltavia.R.id.layoutVideoinviteDialog, 7);
        sViewsWithIds.put(me.daltavia.R.id.tvItemViewInviteCallCount, 8);
        sViewsWithIds.put(me.daltavia.R.id.ivItemViewInvitePraise, 9);
        sViewsWithIds.put(me.daltavia.R.id.layoutAuth, 10);
        sViewsWithIds.put(me.daltavia.R.id.imageEnoughRose, 11);
        sViewsWithIds.put(me.daltavia.R.id.imageHaveBuyRose, 12);
        // newMemberImg is the last put and takes slot 13, the highest slot number in use.
        sViewsWithIds.put(me.daltavia.R.id.newMemberImg, 13);
    }
    /**
     * -1 sets every bit, so the new binding reports pending work until executeBindings.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.TextView baseInfoText;
    public final android.widget.CheckBox cbItemViewInviteSelect;
    public final android.widget.ImageView imageEnoughRose;
    public final android.widget.ImageView imageHaveBuyRose;
    public final android.widget.ImageView imgOnline;
    public final android.widget.ImageView ivItemViewInviteAvater;
    public final android.widget.ImageView ivItemViewInviteLike;
    public final android.widget.ImageView ivItemViewInvitePraise;
    public final android.widget.LinearLayout layoutAuth;
    public final android.widget.LinearLayout layoutVideoinviteDialog;
    public final android.widget.ImageView newMemberImg;
    public final android.widget.TextView tvItemViewInviteCallCount;
    public final android.widget.TextView tvItemViewInviteNickname;
    private final android.widget.LinearLayout mboundView0;

    public ItemViewVideoInviteBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observable field slots, which leaves onFieldChange with no cases.
        super(bindingComponent, root, 0);
        // 14 is the root plus thirteen ids, and it must stay one more than the highest slot above.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // The fields are assigned in field order while their indexes follow the slot numbers.
        // Reordering the puts without changing these indexes would break the casts.
        this.baseInfoText = (android.widget.TextView) bindings[2];
        // This is the only CheckBox, in slot 6, which comes from cbItemViewInviteSelect being the
        // sixth put.
        this.cbItemViewInviteSelect = (android.widget.CheckBox) bindings[6];
        this.imageEnoughRose = (android.widget.ImageView) bindings[11];
        this.imageHaveBuyRose = (android.widget.ImageView) bindings[12];
        this.imgOnline = (android.widget.ImageView) bindings[1];
        this.ivItemViewInviteAvater = (android.widget.ImageView) bindings[3];
        this.ivItemViewInviteLike = (android.widget.ImageView) bindings[4];
        this.ivItemViewInvitePraise = (android.widget.ImageView) bindings[9];
        // layoutAuth and layoutVideoinviteDialog, in slots 10 and 7, are the only LinearLayouts
        // besides the root in slot 0.
        this.layoutAuth = (android.widget.LinearLayout) bindings[10];
        this.layoutVideoinviteDialog = (android.widget.LinearLayout) bindings[7];
        this.newMemberImg = (android.widget.ImageView) bindings[13];
        this.tvItemViewInviteCallCount = (android.widget.TextView) bindings[8];
        this.tvItemViewInviteNickname = (android.widget.TextView) bindings[5];
        // Slot 0 is always the root view that was passed in.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the tag is cleared, bind rejects this root, which stops a second binding object
        // from wrapping the same views.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so the library can look it up from the view later.
        setRootTag(root);
        // Marks the binding dirty and asks for a first rebind straight after construction.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Narrows the flags to bit 0x1, the only bit in use, before requesting the rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings resets the bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false, because the layout declares no variables to accept.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Always false, because no observable fields exist, so no change can request a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The reset is all the work, since none of the thirteen views gets a bound value.
            mDirtyFlags = 0;
        }
    }

    public static ItemViewVideoInviteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemViewVideoInviteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemViewVideoInviteBinding>inflate(inflater, me.daltavia.R.layout.item_view_video_invite, root, attachToRoot, bindingComponent);
    }
    public static ItemViewVideoInviteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemViewVideoInviteBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent and attachToRoot false leave the root detached, and bind then checks its
        // tag.
        return bind(inflater.inflate(me.daltavia.R.layout.item_view_video_invite, null, false), bindingComponent);
    }
    public static ItemViewVideoInviteBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemViewVideoInviteBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails the check, and the message shows the tag that was found.
        if (!"layout/item_view_video_invite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemViewVideoInviteBinding(bindingComponent, view);
    }
}
