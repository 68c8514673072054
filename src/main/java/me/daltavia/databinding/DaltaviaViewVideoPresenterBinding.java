/*
 * Wraps an inflated daltavia_view_video_presenter layout. Its tagged views are resolved once into
 * public final fields, so callers reach them without searching the tree. The static tables tell
 * mapBindings which array slot each view id and the included presenter-info binding fall into. The
 * constructor casts those slots, clears the marker tags it used and schedules a first rebind.
 * Dirty state lives in mDirtyFlags under the instance lock, and invalidateAll, hasPendingBindings
 * and executeBindings each forward to matchmakerInfo so the two bindings stay in step. The inflate
 * and bind factories create instances, and bind rejects a view whose tag is not this layout's.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.AgoraNetView;
import com.daltavia.view.JoinTeamButton;
import com.daltavia.view.LaughterView;
import com.daltavia.view.LiveSOSView;
import com.daltavia.view.PromptSendGiftButton;
import com.daltavia.view.SingleGiftButton;
import com.daltavia.view.TextLoadingView;
import com.daltavia.view.VideoLiveQueuingListView;
import com.daltavia.view.VideoPlayerView;

import me.daltavia.R;

/**
 * Binding for daltavia_view_video_presenter. It declares no variables, so its only bound state is the
 * included presenter-info layout held in matchmakerInfo.
 */
public class DaltaviaViewVideoPresenterBinding extends ViewDataBinding {

    /**
     * Records where the included layout sits; it is filled once in the static block and handed to
     * mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each resource id to its slot in the bindings array, covering slots 3 to 28; slots 0 to
     * 2 are reached by tag or through the include instead.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView avatarImg;
    public final ImageView backImage;
    public final JoinTeamButton joinTeamButton;
    public final LaughterView laughterView;
    public final LinearLayout layoutActive;
    public final TextView liveMemberLeftText;
    public final TextView liveMemberText;
    public final RelativeLayout liveVideoTitle;
    public final DaltaviaViewPresenterInfoBinding matchmakerInfo;
    public final CardView matchmakerLayout;
    public final TextView matchmakerNickname;
    /**
     * The root view, found at slot 0 by its layout tag rather than by an id, which is why it does
     * not appear in sViewsWithIds.
     */
    private final RelativeLayout mboundView0;
    public final RelativeLayout memberAmountLayout;
    public final ImageView micImg;
    public final RelativeLayout micLayout;
    public final TextView moreButton;
    public final PromptSendGiftButton promtSendGiftButton;
    public final ImageView sendGiftBtn;
    public final SingleGiftButton singleRoseBtn;
    public final LiveSOSView sosView;
    public final TextLoadingView textLoadingView;
    public final TextView textMore;
    public final TextView textState;
    public final TextView title;
    public final GridView topGridView;
    public final AgoraNetView txtNetwork;
    public final LinearLayout videoLayout;
    public final VideoLiveQueuingListView videoLiveQueuingListView;
    public final VideoPlayerView videoPlayerView;
    /**
     * A bit set of pending work: value 1 marks a change reported by matchmakerInfo and value 2
     * marks a full invalidation; -1 sets every bit until the constructor's invalidateAll runs.
     */
    private long mDirtyFlags;

    static {
        // Slot table of 29 entries, one per mapped view. Slot 1 (micLayout) hosts the included
        // daltavia_view_presenter_info layout, and that layout's binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(1, new String[]{"daltavia_view_presenter_info"}, new int[]{2}, new int[]{R.layout.daltavia_view_presenter_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.liveVideoTitle, 3);
        sViewsWithIds.put(R.id.backImage, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.layout_active, 6);
        sViewsWithIds.put(R.id.topGridView, 7);
        sViewsWithIds.put(R.id.text_more, 8);
        sViewsWithIds.put(R.id.videoLiveQueuingListView, 9);
        sViewsWithIds.put(R.id.sosView, 10);
        sViewsWithIds.put(R.id.laughterView, 11);
        sViewsWithIds.put(R.id.promtSendGiftButton, 12);
        sViewsWithIds.put(R.id.moreButton, 13);
        sViewsWithIds.put(R.id.matchmakerLayout, 14);
        sViewsWithIds.put(R.id.videoPlayerView, 15);
        sViewsWithIds.put(R.id.videoLayout, 16);
        sViewsWithIds.put(R.id.avatarImg, 17);
        sViewsWithIds.put(R.id.micImg, 18);
        sViewsWithIds.put(R.id.matchmakerNickname, 19);
        sViewsWithIds.put(R.id.textState, 20);
        sViewsWithIds.put(R.id.textLoadingView, 21);
        sViewsWithIds.put(R.id.singleRoseBtn, 22);
        sViewsWithIds.put(R.id.sendGiftBtn, 23);
        sViewsWithIds.put(R.id.joinTeamButton, 24);
        sViewsWithIds.put(R.id.memberAmountLayout, 25);
        sViewsWithIds.put(R.id.liveMemberLeftText, 26);
        sViewsWithIds.put(R.id.txtNetwork, 27);
        sViewsWithIds.put(R.id.liveMemberText, 28);
    }

    public DaltaviaViewVideoPresenterBinding(DataBindingComponent bindingComponent, View root) {
        // The count 1 reserves one local field slot, id 0, which onFieldChange treats as
        // matchmakerInfo.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Walks the view tree into a 29-slot array: slots 0 and 1 are found by tag, slot 2 holds
        // the included binding, and 3 to 28 are found by the ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.avatarImg = (ImageView) bindings[17];
        this.backImage = (ImageView) bindings[4];
        this.joinTeamButton = (JoinTeamButton) bindings[24];
        this.laughterView = (LaughterView) bindings[11];
        this.layoutActive = (LinearLayout) bindings[6];
        this.liveMemberLeftText = (TextView) bindings[26];
        this.liveMemberText = (TextView) bindings[28];
        this.liveVideoTitle = (RelativeLayout) bindings[3];
        // Slot 2 holds a binding object rather than a view, which is why it is cast to
        // DaltaviaViewPresenterInfoBinding.
        this.matchmakerInfo = (DaltaviaViewPresenterInfoBinding) bindings[2];
        this.matchmakerLayout = (CardView) bindings[14];
        this.matchmakerNickname = (TextView) bindings[19];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the marker tag that mapBindings used to locate this view, leaving its plain tag
        // null for callers.
        this.mboundView0.setTag(null);
        this.memberAmountLayout = (RelativeLayout) bindings[25];
        this.micImg = (ImageView) bindings[18];
        this.micLayout = (RelativeLayout) bindings[1];
        // micLayout also carried a marker tag as the host of the include in slot 1, so it is
        // cleared the same way.
        this.micLayout.setTag(null);
        this.moreButton = (TextView) bindings[13];
        this.promtSendGiftButton = (PromptSendGiftButton) bindings[12];
        this.sendGiftBtn = (ImageView) bindings[23];
        this.singleRoseBtn = (SingleGiftButton) bindings[22];
        this.sosView = (LiveSOSView) bindings[10];
        this.textLoadingView = (TextLoadingView) bindings[21];
        this.textMore = (TextView) bindings[8];
        this.textState = (TextView) bindings[20];
        this.title = (TextView) bindings[5];
        this.topGridView = (GridView) bindings[7];
        this.txtNetwork = (AgoraNetView) bindings[27];
        this.videoLayout = (LinearLayout) bindings[16];
        this.videoLiveQueuingListView = (VideoLiveQueuingListView) bindings[9];
        this.videoPlayerView = (VideoPlayerView) bindings[15];
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, which also flushes the
        // included binding.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with the full-invalidation value 2, so a pending bit 1
            // is not kept; executeBindings handles every dirty state alike.
            this.mDirtyFlags = 2;
        }
        // The child is invalidated before requestRebind, so the scheduled pass finds it dirty as
        // well.
        this.matchmakerInfo.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (!(this.mDirtyFlags == 0)) {
                return true;
            }
        }
        // Own flags are clear at this point, so any pending work can only come from the included
        // binding.
        return this.matchmakerInfo.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every variable id is reported as not handled.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one reserved in the constructor; any other id reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeMatchmakerIn((DaltaviaViewPresenterInfoBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeMatchmakerIn(DaltaviaViewPresenterInfoBinding matchmakerInfo, int fieldId) {
        switch (fieldId) {
            // Only field id 0 of the included binding counts as a change: it sets bit 1 and
            // returns true, so the base class schedules a rebind.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // Flags are read and zeroed together under the lock, so a change arriving mid-bind
            // sets fresh bits for the next pass instead of being lost.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // None of this binding's own views receive bound values, so the only work is flushing the
        // included binding, done outside the lock.
        this.matchmakerInfo.executePendingBindings();
    }

    public static DaltaviaViewVideoPresenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoPresenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                         DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching only when attachToRoot is true,
        // and builds the binding from the root's tag.
        return (DaltaviaViewVideoPresenterBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_view_video_presenter, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewVideoPresenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoPresenterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params are not resolved against a container, then
        // validates and wraps the view through bind.
        return bind(inflater.inflate(R.layout.daltavia_view_video_presenter, null, false), bindingComponent);
    }

    public static DaltaviaViewVideoPresenterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoPresenterBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one without a tag, fails here; with a null tag, equals
        // returns false and the exception message ends in "null".
        if (("layout/daltavia_view_video_presenter_0".equals(view.getTag()))) {
            return new DaltaviaViewVideoPresenterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
