/*
 * Collects the views of an avatar layout into public fields, and binds no data to them. Those
 * views include a WaveView, avatar and VIP images, mic and host-mic groups, and state, center and
 * nick texts. Creation always runs through bind, directly or after inflating, so the root's layout
 * tag is checked before the constructor maps views into a 15-slot array. The dirty flag, guarded
 * by the instance lock, is set by invalidateAll and cleared by executeBindings. The binding does
 * no other work at rebind.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.WaveView;

import me.daltavia.R;

public class DaltaviaItemLiveAvatarLayoutBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;

    public final RelativeLayout hostLogo;

    public final RelativeLayout hostMicLayout;

    public final WaveView iconSpeaking;

    public final ImageView imgAvatar;

    public final RelativeLayout imgAvatarLayout;

    public final ImageView imgHostMic;

    public final ImageView imgMic;

    public final RelativeLayout layoutMic;

    public final ImageView liveVip;

    public final TextView textHostState;

    public final TextView textState;

    public final TextView txtCenter;

    public final TextView txtNick;

    public final ImageView vipIcon;

    /**
     * All bits set at start; invalidateAll narrows it to 1 and executeBindings to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots run from 1 to 14 in order; each id must keep its slot, because the constructor
        // casts bindings[n] to the type of the field it fills.
        sViewsWithIds.put(R.id.iconSpeaking, 1);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.vipIcon, 2);
        sViewsWithIds.put(R.id.imgAvatarLayout, 3);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.imgAvatar, 4);
        sViewsWithIds.put(R.id.txtCenter, 5);
        sViewsWithIds.put(R.id.layoutMic, 6);
        sViewsWithIds.put(R.id.imgMic, 7);
        sViewsWithIds.put(R.id.textState, 8);
        sViewsWithIds.put(R.id.hostLogo, 9);
        sViewsWithIds.put(R.id.live_vip, 10);
        sViewsWithIds.put(R.id.hostMicLayout, 11);
        sViewsWithIds.put(R.id.imgHostMic, 12);
        sViewsWithIds.put(R.id.textHostState, 13);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.txtNick, 14);
    }

    public DaltaviaItemLiveAvatarLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 15 slots: root at 0 and the 14 ids above. For example, the id mapped to 9 fills
        // bindings[9], which is cast to RelativeLayout for hostLogo; a view of another type there
        // would throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.hostLogo = (RelativeLayout) bindings[9];
        this.hostMicLayout = (RelativeLayout) bindings[11];
        this.iconSpeaking = (WaveView) bindings[1];
        this.imgAvatar = (ImageView) bindings[4];
        this.imgAvatarLayout = (RelativeLayout) bindings[3];
        this.imgHostMic = (ImageView) bindings[12];
        this.imgMic = (ImageView) bindings[7];
        this.layoutMic = (RelativeLayout) bindings[6];
        this.liveVip = (ImageView) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the layout marker means calling bind on this root again fails its tag check.
        this.rootLayout.setTag(null);
        this.textHostState = (TextView) bindings[13];
        this.textState = (TextView) bindings[8];
        this.txtCenter = (TextView) bindings[5];
        this.txtNick = (TextView) bindings[14];
        this.vipIcon = (ImageView) bindings[2];
        // Keeps the binding reachable from the root view through a keyed tag.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set inside the lock so hasPendingBindings and executeBindings see a consistent
            // value.
            mDirtyFlags = 1;
        }
        // Schedules executeBindings for later rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so every call returns false whatever the id.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False for every field id, since this binding observes nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and reset happen under one lock so a flag set between them is not lost; nothing
            // else needs binding.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaItemLiveAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemLiveAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root may still be used for layout params while the view
        // stays detached.
        return (DaltaviaItemLiveAvatarLayoutBinding) DataBindingUtil.<DaltaviaItemLiveAvatarLayoutBinding>inflate(inflater, R.layout.daltavia_item_live_avatar_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemLiveAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemLiveAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given here, so the root's own layout params are not taken from any
        // container.
        return bind(inflater.inflate(R.layout.daltavia_item_live_avatar_layout, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemLiveAvatarLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemLiveAvatarLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from any other layout carries a different marker and is rejected with a
        // RuntimeException.
        if (!"layout/daltavia_item_live_avatar_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemLiveAvatarLayoutBinding(bindingComponent, view);
    }
}
