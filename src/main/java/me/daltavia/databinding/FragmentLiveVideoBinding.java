/*
 * Gives typed access to the fragment_live_video layout's fifteen id-bearing views: the live
 * layout, presenter and two audience views, bottom bar, notice marquee, more-button view, loading
 * area, two floating views, gift effects view, two Loading widgets and a mask. There are no
 * variables, includes or observed fields. The constructor maps a 16-slot array, casts each slot to
 * its field, tags the root with this binding and marks it dirty. Bind passes only reset that flag.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.GiftSendAndEffectView;
import com.daltavia.view.LiveTopFloatView;
import com.daltavia.view.Loading;
import com.daltavia.view.MarqueeView;
import com.daltavia.view.TopFloatView;
import com.daltavia.view.VideoAudienceView;
import com.daltavia.view.VideoBottomView;
import com.daltavia.view.VideoMoreButtonView;
import com.daltavia.view.VideoPresenterView;

import me.daltavia.R;

public class FragmentLiveVideoBinding extends ViewDataBinding {
    /**
     * No included layouts, so all 16 slots are the root plus the ids listed below.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final VideoBottomView bottomView;
    public final VideoAudienceView femaleView;
    public final GiftSendAndEffectView giftSendAndEffectView;
    public final LinearLayout liveLayout;
    public final LiveTopFloatView liveTopFloatView;
    public final RelativeLayout loadLayout;
    public final TextView loadText;
    /**
     * The second Loading field; progressBar is slot 10 and this one slot 14, so swapping the
     * indexes would swap which widget each field refers to.
     */
    public final Loading loading;
    public final VideoAudienceView maleView;
    /**
     * Held as a plain View, so only View methods are available without a cast.
     */
    public final View mask;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1;
    public final MarqueeView notice;
    public final VideoPresenterView presenterView;
    public final Loading progressBar;
    public final TopFloatView topFloatView;
    public final VideoMoreButtonView videoMoreButtonView;

    static {
        // Slots 1 to 15 follow this table one-to-one; adding a view means a new slot here, a
        // larger count in mapBindings, and a matching cast.
        sViewsWithIds.put(R.id.liveLayout, 1);
        sViewsWithIds.put(R.id.presenterView, 2);
        sViewsWithIds.put(R.id.maleView, 3);
        sViewsWithIds.put(R.id.femaleView, 4);
        sViewsWithIds.put(R.id.bottomView, 5);
        sViewsWithIds.put(R.id.notice, 6);
        sViewsWithIds.put(R.id.videoMoreButtonView, 7);
        sViewsWithIds.put(R.id.loadLayout, 8);
        sViewsWithIds.put(R.id.loadText, 9);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.progressBar, 10);
        sViewsWithIds.put(R.id.top_float_view, 11);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.giftSendAndEffectView, 12);
        sViewsWithIds.put(R.id.liveTopFloatView, 13);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.loading, 14);
        sViewsWithIds.put(R.id.mask, 15);
    }

    public FragmentLiveVideoBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // 16 must equal the root slot plus the 15 mapped ids, or the casts below would read past
        // or short of the array.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.bottomView = (VideoBottomView) bindings[5];
        // maleView and femaleView share the VideoAudienceView type, so a wrong index would still
        // cast cleanly and bind the wrong view.
        this.femaleView = (VideoAudienceView) bindings[4];
        this.giftSendAndEffectView = (GiftSendAndEffectView) bindings[12];
        this.liveLayout = (LinearLayout) bindings[1];
        this.liveTopFloatView = (LiveTopFloatView) bindings[13];
        this.loadLayout = (RelativeLayout) bindings[8];
        this.loadText = (TextView) bindings[9];
        this.loading = (Loading) bindings[14];
        this.maleView = (VideoAudienceView) bindings[3];
        this.mask = (View) bindings[15];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag, and setRootTag below then stores this binding on it.
        this.mboundView0.setTag((Object) null);
        this.notice = (MarqueeView) bindings[6];
        this.presenterView = (VideoPresenterView) bindings[2];
        this.progressBar = (Loading) bindings[10];
        this.topFloatView = (TopFloatView) bindings[11];
        this.videoMoreButtonView = (VideoMoreButtonView) bindings[7];
        setRootTag(root);
        // Marks the binding dirty and asks for a pass, which here only resets the flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The single value 1 marks the whole binding dirty until executeBindings resets it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No variables exist in this layout, so every id is rejected.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flags under the lock; no view gets bound values, so nothing else runs.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentLiveVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLiveVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root, and returns a
        // binding that is cast to this type.
        return (FragmentLiveVideoBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_live_video, root, attachToRoot, bindingComponent);
    }

    public static FragmentLiveVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLiveVideoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so bind receives a standalone root to check.
        return bind(inflater.inflate(R.layout.fragment_live_video, (ViewGroup) null, false), bindingComponent);
    }

    public static FragmentLiveVideoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLiveVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's tag; any other tag, null included, throws and
        // names the tag it found.
        if ("layout/fragment_live_video_0".equals(view.getTag())) {
            return new FragmentLiveVideoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
