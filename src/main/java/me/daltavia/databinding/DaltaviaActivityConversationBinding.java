/*
 * Wraps one inflated conversation screen so activity code can reach its views as typed fields
 * instead of looking up ids. Construction walks the view tree once through mapBindings, casts each
 * slot to its field, marks everything dirty and schedules a rebind. Afterwards the only state that
 * changes is mDirtyFlags, which is guarded by the instance lock. Value 1 marks a change reported
 * by the included top-status binding, and value 2 marks a full invalidation. Each rebind pass
 * clears the flags and forwards to the included binding, so both refresh together.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.AudioRecordButton;
import com.daltavia.view.Loading;
import com.daltavia.view.MessageInputView;
import com.daltavia.view.NaviBar;
import com.daltavia.view.SendGiftsView;
import com.daltavia.view.SuperGiftView;
import com.daltavia.view.VideoInviteTopFloatView;
import com.daltavia.view.periscope.PeriscopeLayout;

import me.daltavia.R;

/**
 * Binds the daltavia_activity_conversation layout across 30 view slots. Slot 0 is the root
 * RelativeLayout, slot 1 holds the included top-status binding, and slots 2 to 29 are views found
 * by id. The layout declares no variables.
 */
public class DaltaviaActivityConversationBinding extends ViewDataBinding {
    /**
     * Size 30 matches the slot count passed to mapBindings, and the include record is filed under
     * slot 0, the root.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(30);
    /**
     * Maps each view id to the index in the bindings array where mapBindings stores that view.
     */
    private static final SparseIntArray sViewsWithIds;
    public final SwipeRefreshLayout SwipeRefreshLayout;
    public final LinearLayout conversationAskingArea;
    public final Button conversationBtnAsking;
    public final TextView conversationBtnFreeChat;
    public final TextView conversationBtnJoin;
    public final AudioRecordButton conversationBtnRecordAudio;
    public final TextView conversationBtnRefuse;
    public final MessageInputView conversationInputArea;
    public final Loading conversationItemLoading;
    public final LinearLayout conversationJoinArea;
    public final NaviBar conversationNavi;
    public final LinearLayout conversationNaviReport;
    public final LinearLayout conversationServiceArea;
    public final RelativeLayout conversationTopArea;
    public final ImageView conversationTopAvatar;
    public final TextView conversationTopDesc;
    public final TextView conversationTopInfo;
    public final PeriscopeLayout favor;
    public final RelativeLayout giftsEffect;
    public final ImageView imgStartVideo;
    public final DaltaviaViewTopTeamVideoBinding layoutTopLiveStatus;
    /**
     * Dirty bits read and cleared in executeBindings: value 1 comes from onChangeLayoutTopLiv and
     * value 2 from invalidateAll.
     */
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final LinearLayout msgsBottom;
    public final RecyclerView msgsList;
    public final LinearLayout normalEffectLayout;
    public final SendGiftsView sendGiftsView;
    public final SuperGiftView superGift;
    public final VideoInviteTopFloatView videoInviteTopFloatView;
    public final TextView daltaviaNaviDefriend;
    public final TextView daltaviaNaviReport;

    static {
        // Declares that the include directly under the root inflates daltavia_view_top_team_video
        // and that its binding goes into slot 1, which the constructor reads as
        // layoutTopLiveStatus.
        sIncludes.setIncludes(0, new String[]{"daltavia_view_top_team_video"}, new int[]{1}, new int[]{R.layout.daltavia_view_top_team_video});
        // Each slot number here must match the index the constructor reads for that field. If they
        // drift apart, the cast there throws ClassCastException or the field ends up holding the
        // wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.conversation_navi, 2);
        sViewsWithIds.put(R.id.conversation_top_area, 3);
        sViewsWithIds.put(R.id.conversation_top_avatar, 4);
        sViewsWithIds.put(R.id.conversation_top_info, 5);
        sViewsWithIds.put(R.id.conversation_top_desc, 6);
        sViewsWithIds.put(R.id.SwipeRefreshLayout, 7);
        sViewsWithIds.put(R.id.msgs_list, 8);
        sViewsWithIds.put(R.id.videoInviteTopFloatView, 9);
        sViewsWithIds.put(R.id.img_start_video, 10);
        sViewsWithIds.put(R.id.msgs_bottom, 11);
        sViewsWithIds.put(R.id.conversation_input_area, 12);
        sViewsWithIds.put(R.id.conversation_asking_area, 13);
        sViewsWithIds.put(R.id.conversation_btn_asking, 14);
        sViewsWithIds.put(R.id.conversation_btn_record_audio, 15);
        sViewsWithIds.put(R.id.conversation_service_area, 16);
        sViewsWithIds.put(R.id.conversation_btn_free_chat, 17);
        sViewsWithIds.put(R.id.conversation_join_area, 18);
        sViewsWithIds.put(R.id.conversation_btn_refuse, 19);
        sViewsWithIds.put(R.id.conversation_btn_join, 20);
        sViewsWithIds.put(R.id.conversation_navi_report, 21);
        sViewsWithIds.put(R.id.daltavia_navi_report, 22);
        sViewsWithIds.put(R.id.daltavia_navi_defriend, 23);
        sViewsWithIds.put(R.id.conversation_item_loading, 24);
        sViewsWithIds.put(R.id.send_gifts_view, 25);
        sViewsWithIds.put(R.id.gifts_effect, 26);
        sViewsWithIds.put(R.id.normal_effect_layout, 27);
        sViewsWithIds.put(R.id.super_gift, 28);
        sViewsWithIds.put(R.id.favor, 29);
    }

    /**
     * Expects a root that still carries its data binding layout tag, which bind checks. The 1
     * passed to super is the number of observable local fields, here only the include.
     */
    public DaltaviaActivityConversationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // -1 sets every bit until invalidateAll narrows it to 2 at the end of construction.
        this.mDirtyFlags = -1;
        // Walks the tree once and returns 30 slots; a slot whose view the layout lacks stays null,
        // and so does the field cast from it.
        Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.SwipeRefreshLayout = (SwipeRefreshLayout) bindings[7];
        this.conversationAskingArea = (LinearLayout) bindings[13];
        this.conversationBtnAsking = (Button) bindings[14];
        this.conversationBtnFreeChat = (TextView) bindings[17];
        this.conversationBtnJoin = (TextView) bindings[20];
        this.conversationBtnRecordAudio = (AudioRecordButton) bindings[15];
        this.conversationBtnRefuse = (TextView) bindings[19];
        this.conversationInputArea = (MessageInputView) bindings[12];
        this.conversationItemLoading = (Loading) bindings[24];
        this.conversationJoinArea = (LinearLayout) bindings[18];
        this.conversationNavi = (NaviBar) bindings[2];
        this.conversationNaviReport = (LinearLayout) bindings[21];
        this.conversationServiceArea = (LinearLayout) bindings[16];
        this.conversationTopArea = (RelativeLayout) bindings[3];
        this.conversationTopAvatar = (ImageView) bindings[4];
        this.conversationTopDesc = (TextView) bindings[6];
        this.conversationTopInfo = (TextView) bindings[5];
        this.favor = (PeriscopeLayout) bindings[29];
        this.giftsEffect = (RelativeLayout) bindings[26];
        this.imgStartVideo = (ImageView) bindings[10];
        this.layoutTopLiveStatus = (DaltaviaViewTopTeamVideoBinding) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag on the root, so a later bind on this same view fails its tag check
        // and the root is bound at most once through bind.
        this.mboundView0.setTag(null);
        this.msgsBottom = (LinearLayout) bindings[11];
        this.msgsList = (RecyclerView) bindings[8];
        this.normalEffectLayout = (LinearLayout) bindings[27];
        this.sendGiftsView = (SendGiftsView) bindings[25];
        this.superGift = (SuperGiftView) bindings[28];
        this.videoInviteTopFloatView = (VideoInviteTopFloatView) bindings[9];
        this.daltaviaNaviDefriend = (TextView) bindings[23];
        this.daltaviaNaviReport = (TextView) bindings[22];
        // Stores this binding on the root so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass. Nothing is pushed to the include
        // until that pass or executePendingBindings runs.
        invalidateAll();
    }

    /**
     * Sets the full-refresh value before requestRebind so the scheduled pass sees it. The include
     * is invalidated too, so its views refresh in that same pass, because executeBindings forwards
     * to it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.layoutTopLiveStatus.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding has any dirty bit or the include has pending work of
     * its own; the include is asked only after this lock is released.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.layoutTopLiveStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id is refused and false tells the caller nothing
     * was set.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Local field 0 is the included binding; change reports for any other local field id are
     * ignored.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLayoutTopLiv((DaltaviaViewTopTeamVideoBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 is the id data binding uses for a change to all properties of an observable. Only
     * that case sets value 1 and returns true, which makes the base class schedule a rebind; other
     * ids return false.
     */
    private boolean onChangeLayoutTopLiv(DaltaviaViewTopTeamVideoBinding LayoutTopLiv, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Reads and clears the flags in one locked step, so a bit set by another thread after the read
     * survives for the next pass. The include is then brought up to date outside the lock.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        this.layoutTopLiveStatus.executePendingBindings();
    }

    /**
     * Passes parent and attachToRoot through DataBindingUtil, which inflates with the parent's
     * layout params and adds the view to it only when attachToRoot is true.
     */
    public static DaltaviaActivityConversationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaActivityConversationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DaltaviaActivityConversationBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_activity_conversation, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaActivityConversationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root is never attached here, then routes through bind, which
     * applies the tag check.
     */
    public static DaltaviaActivityConversationBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.daltavia_activity_conversation, null, false), bindingComponent);
    }

    public static DaltaviaActivityConversationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaActivityConversationBinding bind(View view, DataBindingComponent bindingComponent) {
        // Putting the literal first keeps a null tag from throwing. A null or other tag, as on a
        // view from another layout or a root already bound, falls through to the exception with
        // the tag in its message.
        if ("layout/daltavia_activity_conversation_0".equals(view.getTag())) {
            return new DaltaviaActivityConversationBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
