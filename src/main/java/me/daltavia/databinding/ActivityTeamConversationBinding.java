/*
 * Binds the activity_team_conversation layout: a chat screen whose root holds an included top team
 * video layout plus a title bar, refresh layout, message list, start-video image, message input,
 * new-message text, guard float view, gift view and loading view. The constructor maps these into
 * public fields, stores this binding on the root and calls invalidateAll, which queues the first
 * pass. State for rebinding is a long of dirty flags guarded by the instance lock; changes from
 * the include set 0x1 and invalidateAll sets 0x2. executeBindings takes and clears those flags,
 * then flushes the include's own pending bindings.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.GiftSendAndEffectView;
import com.daltavia.view.Loading;
import com.daltavia.view.MessageInputView;
import com.daltavia.view.TitleBar;
import com.daltavia.view.TopGuardFloatView;

import me.daltavia.R;

public class ActivityTeamConversationBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: 0 is the root, 1 is the daltavia_view_top_team_video include, and 2 to 10 are
        // the views keyed by id below. Adding a view means growing this count, the count passed to
        // mapBindings, and the constructor casts together.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[] {"daltavia_view_top_team_video"}, new int[] {1}, new int[] {R.layout.daltavia_view_top_team_video});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.titleBar, 2);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.swipeRefreshLayout, 3);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.image_start_video, 5);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.messageInputView, 6);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.newMsgText, 7);
        sViewsWithIds.put(R.id.topGuardFloatView, 8);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.giftSendAndEffectView, 9);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.loading, 10);
    }
    public final GiftSendAndEffectView giftSendAndEffectView;
    public final ImageView imageStartVideo;
    public final DaltaviaViewTopTeamVideoBinding layoutTopTeamVideo;
    public final Loading loading;
    private final RelativeLayout mboundView0;
    public final MessageInputView messageInputView;
    public final TextView newMsgText;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TitleBar titleBar;
    public final TopGuardFloatView topGuardFloatView;
    /**
     * All bits set at creation so the binding counts as pending; invalidateAll in the constructor
     * then replaces the value with 0x2.
     */
    private long mDirtyFlags = -1;

    public ActivityTeamConversationBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 declares a single observable local field, layoutTopTeamVideo, handled as local
        // field 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Fills an 11-entry array by walking the view tree; each entry's type must match the cast
        // below, or construction fails with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.giftSendAndEffectView = (GiftSendAndEffectView) bindings[9];
        this.imageStartVideo = (ImageView) bindings[5];
        this.layoutTopTeamVideo = (DaltaviaViewTopTeamVideoBinding) bindings[1];
        this.loading = (Loading) bindings[10];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag string has served its purpose; setRootTag below puts this binding
        // on the root instead.
        this.mboundView0.setTag(null);
        this.messageInputView = (MessageInputView) bindings[6];
        this.newMsgText = (TextView) bindings[7];
        this.recyclerView = (RecyclerView) bindings[4];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[3];
        this.titleBar = (TitleBar) bindings[2];
        this.topGuardFloatView = (TopGuardFloatView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, so any earlier 0x1 is dropped; 0x2 alone is enough to make
            // hasPendingBindings true.
            mDirtyFlags = 0x2L;
        }
        // The include is invalidated in step, so one scheduled pass refreshes both it and this
        // binding.
        layoutTopTeamVideo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Consulted only after this binding's own flags are zero, and outside the lock, so a dirty
        // include alone still counts as pending.
        if (layoutTopTeamVideo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables; false tells the caller the value was not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included video layout; any other local field id returns
                // false and schedules nothing.
                return onChangeLayoutTopTea((DaltaviaViewTopTeamVideoBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 ORs in 0x1 and returns true so a rebind is scheduled; for example flags 0x2
     * become 0x3. Other field ids leave the flags unchanged and return false.
     */
    private boolean onChangeLayoutTopTea(DaltaviaViewTopTeamVideoBinding LayoutTopTeamVideo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen in one locked step, so a change during the pass sets new
            // bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only binding work in a pass: the video include applies whatever it has pending.
        layoutTopTeamVideo.executePendingBindings();
    }
    public static ActivityTeamConversationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTeamConversationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which handles the parent and attachToRoot and reaches the
        // constructor without calling bind.
        return DataBindingUtil.<ActivityTeamConversationBinding>inflate(inflater, R.layout.activity_team_conversation, root, attachToRoot, bindingComponent);
    }
    public static ActivityTeamConversationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTeamConversationBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent here, so container layout params are not applied; the view still passes bind's
        // tag check.
        return bind(inflater.inflate(R.layout.activity_team_conversation, null, false), bindingComponent);
    }
    public static ActivityTeamConversationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTeamConversationBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag fails equals and throws, so only views inflated from this layout
        // can be bound.
        if (!"layout/activity_team_conversation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTeamConversationBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): layoutTopTea
        flag 1 (0x2L): null
    flag mapping end*/
}
