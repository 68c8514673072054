/*
 * Wraps a message row layout whose views cover text, image, audio, video, location, gift and hint
 * content, along with avatar, nickname, role and time. It embeds the team request layout as its
 * own nested binding. Construction looks up all 26 slots once, including the nested binding in
 * slot 2, and tags the root. Dirty state is a two-bit mask: value 2 stands for a full invalidate
 * and value 1 for a change reported by the nested binding. invalidateAll, hasPendingBindings and
 * executeBindings each forward to the nested binding so the two stay in step.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.AudioView;
import com.daltavia.view.CustomAvatarWithRole;
import com.daltavia.view.CustomTextWithGuard;
import com.daltavia.view.LocationView;

import me.daltavia.R;

public class DaltaviaItemMsgLeftBinding extends ViewDataBinding {
    /**
     * 26 is the slot count of the bindings array, the same count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(26);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout consumeRecord;
    public final CustomAvatarWithRole customAvatarWithRole;
    public final CustomTextWithGuard customTextWithGuard;
    public final TextView giftContent;
    public final TextView giftCount;
    public final ImageView giftIcon;
    public final DaltaviaItemTeamRequestBinding layoutTeamInvite;
    private final LinearLayout mboundView0;
    public final LinearLayout msgArea;
    public final LinearLayout msgItemAnswerArea;
    public final AudioView msgItemAudio;
    public final TextView msgItemAudioDuration;
    public final LinearLayout msgItemContentArea;
    public final LocationView msgItemDistance;
    public final TextView msgItemHint;
    public final LinearLayout msgItemHintArea;
    public final ImageView msgItemImage;
    public final TextView msgItemText;
    public final TextView msgItemTime;
    public final ImageView msgItemVideo;
    public final LinearLayout msgItemVideoLayout;
    public final LinearLayout nicknameLayout;
    public final TextView role;
    public final RelativeLayout sexBg;
    public final ImageView sexIcon;
    public final TextView tvMsgItemVideo;
    /**
     * Value 1 is set when the nested team request binding reports a change; value 2 is set by
     * invalidateAll.
     */
    private long mDirtyFlags;

    static {
        // Declares that the view in slot 1 holds an include of daltavia_item_team_request, whose
        // binding is stored in slot 2.
        sIncludes.setIncludes(1, new String[]{"daltavia_item_team_request"}, new int[]{2}, new int[]{R.layout.daltavia_item_team_request});
        // The remaining ids take slots 3 to 25. Slots 0, 1 and 2 are the root, the content area
        // and the nested binding.
        sViewsWithIds.put(R.id.msg_item_time, 3);
        sViewsWithIds.put(R.id.msg_area, 4);
        sViewsWithIds.put(R.id.customAvatarWithRole, 5);
        sViewsWithIds.put(R.id.nicknameLayout, 6);
        sViewsWithIds.put(R.id.customTextWithGuard, 7);
        sViewsWithIds.put(R.id.sexBg, 8);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.sexIcon, 9);
        sViewsWithIds.put(R.id.role, 10);
        sViewsWithIds.put(R.id.msg_item_video_layout, 11);
        sViewsWithIds.put(R.id.tv_msg_item_video, 12);
        sViewsWithIds.put(R.id.msg_item_text, 13);
        sViewsWithIds.put(R.id.msg_item_image, 14);
        sViewsWithIds.put(R.id.msg_item_audio, 15);
        sViewsWithIds.put(R.id.msg_item_video, 16);
        sViewsWithIds.put(R.id.msg_item_distance, 17);
        sViewsWithIds.put(R.id.consume_record, 18);
        sViewsWithIds.put(R.id.gift_content, 19);
        sViewsWithIds.put(R.id.gift_icon, 20);
        sViewsWithIds.put(R.id.gift_count, 21);
        sViewsWithIds.put(R.id.msg_item_audio_duration, 22);
        sViewsWithIds.put(R.id.msg_item_answer_area, 23);
        sViewsWithIds.put(R.id.msg_item_hint_area, 24);
        sViewsWithIds.put(R.id.msg_item_hint, 25);
    }

    public DaltaviaItemMsgLeftBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observable local fields; onFieldChange treats local field 0 as the
        // nested binding.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Besides mapping ids, mapBindings binds the included layout and stores its binding
        // object, not its view, at slot 2.
        Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.consumeRecord = (LinearLayout) bindings[18];
        this.customAvatarWithRole = (CustomAvatarWithRole) bindings[5];
        this.customTextWithGuard = (CustomTextWithGuard) bindings[7];
        this.giftContent = (TextView) bindings[19];
        this.giftCount = (TextView) bindings[21];
        this.giftIcon = (ImageView) bindings[20];
        // Slot 2 holds a binding object rather than a view, which is why this cast is to the
        // nested binding type.
        this.layoutTeamInvite = (DaltaviaItemTeamRequestBinding) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgArea = (LinearLayout) bindings[4];
        this.msgItemAnswerArea = (LinearLayout) bindings[23];
        this.msgItemAudio = (AudioView) bindings[15];
        this.msgItemAudioDuration = (TextView) bindings[22];
        this.msgItemContentArea = (LinearLayout) bindings[1];
        // Like the root, the content area is tagged because it hosts the include, and its tag is
        // cleared once it is mapped.
        this.msgItemContentArea.setTag(null);
        this.msgItemDistance = (LocationView) bindings[17];
        this.msgItemHint = (TextView) bindings[25];
        this.msgItemHintArea = (LinearLayout) bindings[24];
        this.msgItemImage = (ImageView) bindings[14];
        this.msgItemText = (TextView) bindings[13];
        this.msgItemTime = (TextView) bindings[3];
        this.msgItemVideo = (ImageView) bindings[16];
        this.msgItemVideoLayout = (LinearLayout) bindings[11];
        this.nicknameLayout = (LinearLayout) bindings[6];
        this.role = (TextView) bindings[10];
        this.sexBg = (RelativeLayout) bindings[8];
        this.sexIcon = (ImageView) bindings[9];
        this.tvMsgItemVideo = (TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-invalidate value 2. Any pending nested-change bit is dropped,
            // since a full pass covers it.
            this.mDirtyFlags = 2L;
        }
        // The nested binding is invalidated too, so its views are refreshed in the same rebind.
        this.layoutTeamInvite.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, because executeBindings
        // flushes it.
        if (this.layoutTeamInvite.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so each id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the nested team request binding.
                return onChangeLayoutTeamIn((DaltaviaItemTeamRequestBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLayoutTeamIn(DaltaviaItemTeamRequestBinding layoutTeamInvite, int fieldId) {
        switch (fieldId) {
            // Field id 0 marks a change to the whole nested binding. Any other field id returns
            // false, so no rebind is requested.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                // Returning true tells the base class to request a rebind.
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            // Flags are cleared before the nested pass, so a change reported during that pass
            // leaves fresh flags for the next rebind.
            this.mDirtyFlags = 0L;
        }
        // Flushes the nested binding's pending work as part of this binding's pass.
        this.layoutTeamInvite.executePendingBindings();
    }

    public static DaltaviaItemMsgLeftBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemMsgLeftBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the given parent and creates this binding from the layout
        // id.
        return (DaltaviaItemMsgLeftBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_item_msg_left, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaItemMsgLeftBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemMsgLeftBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent the row is not attached, and its root layout attributes are not
        // applied as params.
        return bind(inflater.inflate(R.layout.daltavia_item_msg_left, null, false), bindingComponent);
    }

    public static DaltaviaItemMsgLeftBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemMsgLeftBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/daltavia_item_msg_left_0".equals(view.getTag())) {
            return new DaltaviaItemMsgLeftBinding(bindingComponent, view);
        }
        // A view not inflated from daltavia_item_msg_left, or one whose tag was already cleared, is
        // rejected here.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
