/*
 * Wraps an inflated daltavia_view_video_call layout in typed view fields. The constructor walks
 * the view tree once through mapBindings, which uses the static id-to-slot table to place each
 * matching view in a fixed array slot. It then casts each slot into its field. The inflate
 * overloads that take a parent go through DataBindingUtil; the others inflate directly and pass
 * the view to bind, which checks the root tag before constructing. The dirty flag is shared state
 * guarded by the instance lock: invalidateAll sets it and schedules a pass, and executeBindings
 * clears it because no expressions exist.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;

import me.daltavia.R;

/**
 * View holder for the daltavia_view_video_call layout. It has no bound variables, so it only exposes
 * the 22 id-bearing views as fields, plus a private root.
 */
public class DaltaviaViewVideoCallBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array mapBindings returns. Slot 0 is the root, so these
     * slots run 1 to 22, and each must equal the index read back in the constructor. Ids come from
     * two R classes; if a constant here differs from the id the inflated view carries, that slot
     * stays null and so does its field.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.otherVideo, 1);
        sViewsWithIds.put(R.id.otherVideoBg, 2);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.baseInfoLayout, 3);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.nickname, 4);
        sViewsWithIds.put(R.id.baseInfo, 5);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.avatar, 6);
        sViewsWithIds.put(R.id.closeChat, 7);
        sViewsWithIds.put(R.id.myVideoLayout, 8);
        sViewsWithIds.put(R.id.myVideo, 9);
        sViewsWithIds.put(R.id.myVideoBg, 10);
        sViewsWithIds.put(R.id.timeLayout, 11);
        sViewsWithIds.put(R.id.time, 12);
        sViewsWithIds.put(R.id.txtNetwork, 13);
        sViewsWithIds.put(R.id.cameraBtnLayout, 14);
        sViewsWithIds.put(R.id.cameraBtn, 15);
        sViewsWithIds.put(R.id.cameraTxt, 16);
        sViewsWithIds.put(R.id.buttonListLayout, 17);
        sViewsWithIds.put(R.id.reportBtn, 18);
        sViewsWithIds.put(R.id.privateLiveBtn, 19);
        sViewsWithIds.put(R.id.editInfoBtn, 20);
        sViewsWithIds.put(R.id.inviteJoinTeamBtn, 21);
        sViewsWithIds.put(R.id.bugRosesBtn, 22);
    }

    // views
    public final android.widget.ImageView avatar;
    public final android.widget.TextView baseInfo;
    public final android.widget.RelativeLayout baseInfoLayout;
    public final android.widget.Button bugRosesBtn;
    public final android.widget.LinearLayout buttonListLayout;
    public final android.widget.ImageView cameraBtn;
    public final android.widget.LinearLayout cameraBtnLayout;
    public final android.widget.TextView cameraTxt;
    public final android.widget.ImageView closeChat;
    public final android.widget.Button editInfoBtn;
    public final android.widget.Button inviteJoinTeamBtn;
    /**
     * The root stays private, so callers reach it through the inherited getRoot().
     */
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.RelativeLayout myVideo;
    public final android.widget.ImageView myVideoBg;
    public final android.widget.RelativeLayout myVideoLayout;
    public final android.widget.TextView nickname;
    public final android.widget.RelativeLayout otherVideo;
    public final android.widget.ImageView otherVideoBg;
    public final android.widget.Button privateLiveBtn;
    public final android.widget.Button reportBtn;
    public final android.widget.TextView time;
    public final android.widget.LinearLayout timeLayout;
    public final com.daltavia.view.AgoraNetView txtNetwork;
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true even before
     * invalidateAll narrows it to 1. Any non-zero value means a pass is pending.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaViewVideoCallBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 0 tells the base class there are no observable fields to track, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0);
        // Length 23 is the root plus the 22 table entries. For example, R.id.bugRosesBtn maps to
        // 22, so that button lands in bindings[22] and is read back as bugRosesBtn. Each cast
        // assumes the layout's view has that exact type, otherwise construction throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.avatar = (android.widget.ImageView) bindings[6];
        this.baseInfo = (android.widget.TextView) bindings[5];
        this.baseInfoLayout = (android.widget.RelativeLayout) bindings[3];
        this.bugRosesBtn = (android.widget.Button) bindings[22];
        this.buttonListLayout = (android.widget.LinearLayout) bindings[17];
        this.cameraBtn = (android.widget.ImageView) bindings[15];
        this.cameraBtnLayout = (android.widget.LinearLayout) bindings[14];
        this.cameraTxt = (android.widget.TextView) bindings[16];
        this.closeChat = (android.widget.ImageView) bindings[7];
        this.editInfoBtn = (android.widget.Button) bindings[20];
        this.inviteJoinTeamBtn = (android.widget.Button) bindings[21];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout marker tag that bind checks, so passing this root to bind a second
        // time throws instead of wrapping it again.
        this.mboundView0.setTag(null);
        this.myVideo = (android.widget.RelativeLayout) bindings[9];
        this.myVideoBg = (android.widget.ImageView) bindings[10];
        this.myVideoLayout = (android.widget.RelativeLayout) bindings[8];
        this.nickname = (android.widget.TextView) bindings[4];
        this.otherVideo = (android.widget.RelativeLayout) bindings[1];
        this.otherVideoBg = (android.widget.ImageView) bindings[2];
        this.privateLiveBtn = (android.widget.Button) bindings[19];
        this.reportBtn = (android.widget.Button) bindings[18];
        this.time = (android.widget.TextView) bindings[12];
        this.timeLayout = (android.widget.LinearLayout) bindings[11];
        this.txtNetwork = (com.daltavia.view.AgoraNetView) bindings[13];
        // Attaches this binding to the root view so DataBindingUtil.getBinding can later find it
        // from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only bit 0 is ever used, since no variables exist. The write shares its lock
                // with hasPendingBindings and executeBindings.
                mDirtyFlags = 0x1L;
        }
        // Called after releasing the lock; the base class schedules the pass that ends in
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables declared, every id is rejected, and false tells the caller nothing was
        // set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change ever requires a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing in one locked step means a concurrent invalidateAll either lands
            // before the read and is consumed here, or after and leaves the flag set for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static me.daltavia.databinding.DaltaviaViewVideoCallBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static me.daltavia.databinding.DaltaviaViewVideoCallBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (me.daltavia.databinding.DaltaviaViewVideoCallBinding)android.databinding.DataBindingUtil.<me.daltavia.databinding.DaltaviaViewVideoCallBinding>inflate(inflater, me.daltavia.R.layout.daltavia_view_video_call, root, attachToRoot, bindingComponent);
    }

    public static me.daltavia.databinding.DaltaviaViewVideoCallBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static me.daltavia.databinding.DaltaviaViewVideoCallBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent means the root's layout_ attributes are not resolved against any
        // container. The new view is then checked by bind like any other.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_video_call, null, false), bindingComponent);
    }

    public static me.daltavia.databinding.DaltaviaViewVideoCallBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static me.daltavia.databinding.DaltaviaViewVideoCallBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The literal is the receiver, so a view with no tag fails the check rather than throwing
        // NullPointerException. A mismatched tag, including one cleared by an earlier binding,
        // throws RuntimeException.
        if (!"layout/daltavia_view_video_call_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new me.daltavia.databinding.DaltaviaViewVideoCallBinding(bindingComponent, view);
    }

}
