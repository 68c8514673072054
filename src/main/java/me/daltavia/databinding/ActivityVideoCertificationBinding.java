/*
 * Binds activity_video_certification, whose root contains an included mi_item_navibar layout
 * exposed as the nested binding titleBar, alongside four id-tagged views. Dirty state uses two
 * bits: 0x2 marks a full invalidation and 0x1 marks a change to observed field 0. invalidateAll,
 * hasPendingBindings and executeBindings each also forward to titleBar, so the nested binding is
 * invalidated, queried and flushed together with this one.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in activity_video_certification. It has no variables and no expressions.
 */
public class ActivityVideoCertificationBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 6 to match the bindings array. setIncludes records that the include sits directly
        // in the root (slot 0) and that its binding goes to slot 1, which is why the id map starts
        // at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"mi_item_navibar"},
            new int[] {1},
            new int[] {me.daltavia.R.layout.mi_item_navibar});
        // Ids take slots 2 to 5 after the root and the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.video_view, 2);
        sViewsWithIds.put(me.daltavia.R.id.start_video, 3);
        sViewsWithIds.put(me.daltavia.R.id.btn_commit, 4);
        sViewsWithIds.put(me.daltavia.R.id.loading, 5);
    }
    /**
     * All bits set until the constructor narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.Button btnCommit;
    public final com.daltavia.view.Loading loading;
    public final android.widget.Button startVideo;
    public final me.daltavia.databinding.MiItemNavibarBinding titleBar;
    public final com.daltavia.view.VideoPlayerView videoView;
    private final android.widget.RelativeLayout mboundView0;

    public ActivityVideoCertificationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Declares one observable local field, numbered 0, which is the one onFieldChange reacts
        // to.
        super(bindingComponent, root, 1);
        // Six slots: root 0, included binding 1, and ids 2 to 5. Slot 1 holds a
        // MiItemNavibarBinding rather than a View, because mapBindings builds a binding for each
        // include.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnCommit = (android.widget.Button) bindings[4];
        this.loading = (com.daltavia.view.Loading) bindings[5];
        this.startVideo = (android.widget.Button) bindings[3];
        this.titleBar = (me.daltavia.databinding.MiItemNavibarBinding) bindings[1];
        this.videoView = (com.daltavia.view.VideoPlayerView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's marker tag, so bind on this view again throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x2, keeping 0x1 free to record field-0 changes separately.
                mDirtyFlags = 0x2L;
        }
        // The nested binding must be invalidated too, or its views would not be refreshed on the
        // next pass.
        titleBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags may be clear while the include still has work. Either one
        // pending makes the whole binding pending.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Field 0 sets bit 0x1 and returns true, telling the base class the change matters so
            // a rebind follows. Any other id returns false and is ignored.
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the include's pending work in the same pass, so both bindings finish with no
        // pending work.
        titleBar.executePendingBindings();
    }

    public static ActivityVideoCertificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoCertificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityVideoCertificationBinding>inflate(inflater, me.daltavia.R.layout.activity_video_certification, root, attachToRoot, bindingComponent);
    }
    public static ActivityVideoCertificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoCertificationBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(me.daltavia.R.layout.activity_video_certification, null, false), bindingComponent);
    }
    public static ActivityVideoCertificationBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoCertificationBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted; otherwise a RuntimeException
        // reports the tag it found.
        if (!"layout/activity_video_certification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoCertificationBinding(bindingComponent, view);
    }
}
