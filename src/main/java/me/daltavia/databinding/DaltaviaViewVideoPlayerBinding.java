/*
 * Gives typed access to the views of an inflated daltavia_view_video_player layout. The
 * constructor runs mapBindings once and casts each filled slot into a final field, with the root
 * kept private. Construction is reached through the inflate overloads, via DataBindingUtil when a
 * parent is given, or through bind after its tag check. The instance-locked dirty flag is set by
 * invalidateAll and cleared by executeBindings, which has no expressions to evaluate.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;

import com.tjmlkj.tcfjy.R;

/**
 * View holder for daltavia_view_video_player. It has no variables, so only views with ids get fields.
 */
public class DaltaviaViewVideoPlayerBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings receives null and resolves only the ids in the table
     * below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Here the bare R is the imported com.tjmlkj.tcfjy.R. The other ids and the layout are
        // named through me.daltavia.R explicitly, so both classes must agree with the layout's ids.
        sViewsWithIds.put(R.id.videoView, 1);
        sViewsWithIds.put(me.daltavia.R.id.thumbnailLayout, 2);
        sViewsWithIds.put(me.daltavia.R.id.bg, 3);
        sViewsWithIds.put(me.daltavia.R.id.iconPlay, 4);
        sViewsWithIds.put(me.daltavia.R.id.loadLayout, 5);
        sViewsWithIds.put(R.id.loading, 6);
        sViewsWithIds.put(me.daltavia.R.id.loadText, 7);
        sViewsWithIds.put(me.daltavia.R.id.cornerText, 8);
    }

    // views
    public final android.widget.ImageView bg;
    public final android.widget.TextView cornerText;
    public final android.widget.ImageView iconPlay;
    public final android.widget.LinearLayout loadLayout;
    public final android.widget.TextView loadText;
    public final com.daltavia.view.Loading loading;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.RelativeLayout thumbnailLayout;
    public final com.daltavia.view.TextureVideoView videoView;
    /**
     * All bits set at first, so hasPendingBindings is true until the first executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaViewVideoPlayerBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Nine slots are the root plus eight ids. For example, R.id.loading maps to 6 and is cast
        // to the custom Loading view, so the layout's view with that id must be exactly that
        // class.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.bg = (android.widget.ImageView) bindings[3];
        this.cornerText = (android.widget.TextView) bindings[8];
        this.iconPlay = (android.widget.ImageView) bindings[4];
        this.loadLayout = (android.widget.LinearLayout) bindings[5];
        this.loadText = (android.widget.TextView) bindings[7];
        this.loading = (com.daltavia.view.Loading) bindings[6];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // With the marker gone, bind rejects this view if it is passed in again.
        this.mboundView0.setTag(null);
        this.thumbnailLayout = (android.widget.RelativeLayout) bindings[2];
        this.videoView = (com.daltavia.view.TextureVideoView) bindings[1];
        // Links the binding to the root so it can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released; the scheduled pass calls executeBindings.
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
        // Every variable id is refused because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The read and reset happen together under the lock, so an invalidateAll racing this
            // pass is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static me.daltavia.databinding.DaltaviaViewVideoPlayerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static me.daltavia.databinding.DaltaviaViewVideoPlayerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and may attach it to root when attachToRoot is true.
        return (me.daltavia.databinding.DaltaviaViewVideoPlayerBinding)android.databinding.DataBindingUtil.<me.daltavia.databinding.DaltaviaViewVideoPlayerBinding>inflate(inflater, me.daltavia.R.layout.daltavia_view_video_player, root, attachToRoot, bindingComponent);
    }

    public static me.daltavia.databinding.DaltaviaViewVideoPlayerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static me.daltavia.databinding.DaltaviaViewVideoPlayerBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent leaves the view unattached, and the root's layout_ attributes are not
        // resolved. bind then checks the tag.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_video_player, null, false), bindingComponent);
    }

    public static me.daltavia.databinding.DaltaviaViewVideoPlayerBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static me.daltavia.databinding.DaltaviaViewVideoPlayerBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Comparing from the literal side lets an untagged view fail cleanly. Any mismatch,
        // including a root already claimed by a binding, throws RuntimeException.
        if (!"layout/daltavia_view_video_player_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new me.daltavia.databinding.DaltaviaViewVideoPlayerBinding(bindingComponent, view);
    }

}
