/*
 * Binds the activity_cupid layout's root and nine id-bearing views to final fields, so callers
 * reach them without findViewById. The static SparseIntArray gives each view id a slot in the
 * array that mapBindings fills, and the constructor casts each slot to its field type. The layout
 * has no variables, includes or expressions, so the dirty-flag methods only track whether a rebind
 * is pending. executeBindings just clears that state. Every inflate overload and bind ends in the
 * constructor once the root's layout tag has been checked.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in activity_cupid. It has no variables and no expressions.
 */
public class ActivityCupidBinding extends ViewDataBinding {

    /**
     * Null because this layout includes no other layouts, so mapBindings has no child bindings to
     * create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 9, and slot 0 is kept for the root view, which is why mapBindings
        // asks for 10 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.video_view, 1);
        sViewsWithIds.put(me.daltavia.R.id.bg, 2);
        sViewsWithIds.put(me.daltavia.R.id.header_layout, 3);
        sViewsWithIds.put(me.daltavia.R.id.avatar, 4);
        sViewsWithIds.put(me.daltavia.R.id.txt_nick, 5);
        sViewsWithIds.put(me.daltavia.R.id.txt_info, 6);
        sViewsWithIds.put(me.daltavia.R.id.layout_tags, 7);
        sViewsWithIds.put(me.daltavia.R.id.btn_video_call, 8);
        sViewsWithIds.put(me.daltavia.R.id.progressBar, 9);
    }
    /**
     * Starts with every bit set (-1), so hasPendingBindings reports true even before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.ImageView avatar;
    public final android.widget.ImageView bg;
    public final android.widget.Button btnVideoCall;
    public final android.widget.LinearLayout headerLayout;
    public final android.widget.LinearLayout layoutTags;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView txtInfo;
    public final android.widget.TextView txtNick;
    public final com.daltavia.view.VideoPlayerView videoView;
    private final android.widget.RelativeLayout mboundView0;

    public ActivityCupidBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the inflated hierarchy once and returns an array indexed by the slots in
        // sViewsWithIds. For example, R.id.avatar lands at index 4, which is read into avatar
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatar = (android.widget.ImageView) bindings[4];
        this.bg = (android.widget.ImageView) bindings[2];
        this.btnVideoCall = (android.widget.Button) bindings[8];
        this.headerLayout = (android.widget.LinearLayout) bindings[3];
        this.layoutTags = (android.widget.LinearLayout) bindings[7];
        this.progressBar = (android.widget.ProgressBar) bindings[9];
        this.txtInfo = (android.widget.TextView) bindings[6];
        this.txtNick = (android.widget.TextView) bindings[5];
        this.videoView = (com.daltavia.view.VideoPlayerView) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping, and setRootTag then stores this binding on
        // the root so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 stands for everything. requestRebind then schedules
                // executeBindings instead of running it now.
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
        synchronized(this) {
            // There is nothing to apply, so resetting the flags is the whole rebind and makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }

    public static ActivityCupidBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCupidBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityCupidBinding>inflate(inflater, me.daltavia.R.layout.activity_cupid, root, attachToRoot, bindingComponent);
    }
    public static ActivityCupidBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCupidBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with no parent means the root gets no parent layout params; bind then checks
        // the tag.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_cupid, null, false), bindingComponent);
    }
    public static ActivityCupidBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCupidBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with no tag also fails here, because equals on null is false, and the message
        // then shows "null".
        if (!"layout/activity_cupid_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCupidBinding(bindingComponent, view);
    }
}
