/*
 * Collects typed handles to the twenty-five views of a video audience screen, including the custom
 * view classes imported above. The static id map assigns each view a slot. The constructor reads
 * all slots from a single mapBindings walk and casts them to their declared types. Rebinding is
 * driven by mDirtyFlags, guarded by the instance lock. inflate and bind are the only entry points,
 * and both go through the constructor after the root's tag is verified.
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

import com.tjmlkj.tcfjy.R;
import com.daltavia.view.SingleGiftButton;
import com.daltavia.view.TextLoadingView;
import com.daltavia.view.VideoLiveCountDownView;
import com.daltavia.view.VideoPlayerView;

/**
 * Exposes the views of daltavia_view_video_audience, including the custom SingleGiftButton,
 * TextLoadingView, VideoLiveCountDownView and VideoPlayerView types. The layout has no variables,
 * so the fields are plain view handles.
 */
public class DaltaviaViewVideoAudienceBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Twenty-four ids take slots 1 to 24 and slot 0 is the root, which is why 25 is passed to
     * mapBindings. Reordering entries here means changing the matching bindings indexes in the
     * constructor too.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bgImg, 1);
        sViewsWithIds.put(me.daltavia.R.id.videoPlayerView, 2);
        sViewsWithIds.put(me.daltavia.R.id.videoLayout, 3);
        sViewsWithIds.put(me.daltavia.R.id.middleLayout, 4);
        sViewsWithIds.put(me.daltavia.R.id.middleIcon, 5);
        sViewsWithIds.put(me.daltavia.R.id.middleText, 6);
        sViewsWithIds.put(me.daltavia.R.id.audienceInfoLayout, 7);
        sViewsWithIds.put(R.id.avatarImg, 8);
        sViewsWithIds.put(me.daltavia.R.id.waitInviteText, 9);
        sViewsWithIds.put(me.daltavia.R.id.textState, 10);
        sViewsWithIds.put(me.daltavia.R.id.inviteJoinTeamBtn, 11);
        sViewsWithIds.put(me.daltavia.R.id.addWechat, 12);
        sViewsWithIds.put(me.daltavia.R.id.smashEggsBtn, 13);
        sViewsWithIds.put(me.daltavia.R.id.singleRoseBtn, 14);
        sViewsWithIds.put(me.daltavia.R.id.sendGiftBtn, 15);
        sViewsWithIds.put(R.id.bottomLayout, 16);
        sViewsWithIds.put(me.daltavia.R.id.bottomInfoLayout, 17);
        sViewsWithIds.put(me.daltavia.R.id.circleAvatar, 18);
        sViewsWithIds.put(me.daltavia.R.id.bottomNickname, 19);
        sViewsWithIds.put(me.daltavia.R.id.bottomBaseInfo, 20);
        sViewsWithIds.put(me.daltavia.R.id.micLayout, 21);
        sViewsWithIds.put(me.daltavia.R.id.micImg, 22);
        sViewsWithIds.put(me.daltavia.R.id.videoLiveCountDownView, 23);
        sViewsWithIds.put(me.daltavia.R.id.textLoadingView, 24);
    }

    public final RelativeLayout addWechat;
    public final RelativeLayout audienceInfoLayout;
    public final RelativeLayout audienceView;
    public final ImageView avatarImg;
    public final ImageView bgImg;
    public final TextView bottomBaseInfo;
    public final LinearLayout bottomInfoLayout;
    public final RelativeLayout bottomLayout;
    public final TextView bottomNickname;
    public final ImageView circleAvatar;
    public final TextView inviteJoinTeamBtn;
    public final ImageView micImg;
    public final LinearLayout micLayout;
    public final ImageView middleIcon;
    public final LinearLayout middleLayout;
    public final TextView middleText;
    public final ImageView sendGiftBtn;
    public final SingleGiftButton singleRoseBtn;
    public final SingleGiftButton smashEggsBtn;
    public final TextLoadingView textLoadingView;
    public final TextView textState;
    public final LinearLayout videoLayout;
    public final VideoLiveCountDownView videoLiveCountDownView;
    public final VideoPlayerView videoPlayerView;
    public final TextView waitInviteText;

    /**
     * Every bit is set at first, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public DaltaviaViewVideoAudienceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ids not found in the tree leave null slots, so a field such as textLoadingView may be
        // null if the layout lacks that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.addWechat = (RelativeLayout) bindings[12];
        this.audienceInfoLayout = (RelativeLayout) bindings[7];
        this.audienceView = (RelativeLayout) bindings[0];
        // audienceView is slot 0, the root. Clearing its layout tag makes a later bind on this
        // view fail, while setRootTag keeps the binding reachable from the view.
        this.audienceView.setTag(null);
        this.avatarImg = (ImageView) bindings[8];
        this.bgImg = (ImageView) bindings[1];
        this.bottomBaseInfo = (TextView) bindings[20];
        this.bottomInfoLayout = (LinearLayout) bindings[17];
        this.bottomLayout = (RelativeLayout) bindings[16];
        this.bottomNickname = (TextView) bindings[19];
        this.circleAvatar = (ImageView) bindings[18];
        this.inviteJoinTeamBtn = (TextView) bindings[11];
        this.micImg = (ImageView) bindings[22];
        this.micLayout = (LinearLayout) bindings[21];
        this.middleIcon = (ImageView) bindings[5];
        this.middleLayout = (LinearLayout) bindings[4];
        this.middleText = (TextView) bindings[6];
        this.sendGiftBtn = (ImageView) bindings[15];
        // smashEggsBtn and singleRoseBtn both cast to SingleGiftButton. If the layout declares
        // another class under either id, construction fails with a ClassCastException.
        this.singleRoseBtn = (SingleGiftButton) bindings[14];
        this.smashEggsBtn = (SingleGiftButton) bindings[13];
        this.textLoadingView = (TextLoadingView) bindings[24];
        this.textState = (TextView) bindings[10];
        this.videoLayout = (LinearLayout) bindings[3];
        // Custom view casts happen here, after mapBindings; the layout must declare these exact
        // classes or subclasses at the listed ids.
        this.videoLiveCountDownView = (VideoLiveCountDownView) bindings[23];
        this.videoPlayerView = (VideoPlayerView) bindings[2];
        this.waitInviteText = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is published under the lock before requestRebind, so the scheduled pass
                // sees it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, -1 or 0x1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id, which tells the caller the variable was not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the super call passed 0, so there is never a
        // change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing happen together under the lock, so a concurrent invalidateAll
            // either lands before and is consumed, or after and leaves a new pending bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DaltaviaViewVideoAudienceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewVideoAudienceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which uses root for layout params whether or not the view
        // is attached.
        return android.databinding.DataBindingUtil.<DaltaviaViewVideoAudienceBinding>inflate(inflater, me.daltavia.R.layout.daltavia_view_video_audience, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaViewVideoAudienceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewVideoAudienceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent; bind then checks the tag before the constructor runs.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_video_audience, null, false), bindingComponent);
    }
    public static DaltaviaViewVideoAudienceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewVideoAudienceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Guards against binding a view from a different layout, or one already bound, whose tag
        // was cleared to null.
        if (!"layout/daltavia_view_video_audience_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewVideoAudienceBinding(bindingComponent, view);
    }
}
