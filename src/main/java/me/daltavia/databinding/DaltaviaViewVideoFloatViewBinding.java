/*
 * Holds typed references to the views of an inflated daltavia_view_video_float_view layout, filled
 * once in the constructor from the array mapBindings returns. The inflate overloads that take a
 * parent build it through DataBindingUtil, while the others inflate and hand the view to bind,
 * which checks the root's tag first. The long dirty flag, locked on the instance, only records
 * whether a pass is still pending.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;

import me.daltavia.R;

/**
 * View holder for daltavia_view_video_float_view. It has no variables, so it only exposes the eight
 * id-bearing views and the root.
 */
public class DaltaviaViewVideoFloatViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings, with slots 1 to 8 and slot 0 for the root. The ids are
     * drawn from three different R classes, and each must match the id on the inflated view or its
     * field ends up null.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.player, 1);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.avatar, 2);
        sViewsWithIds.put(R.id.content_area, 3);
        sViewsWithIds.put(me.sugar.R.id.title, 4);
        sViewsWithIds.put(R.id.rhythmic_music, 5);
        sViewsWithIds.put(R.id.desc, 6);
        sViewsWithIds.put(R.id.time, 7);
        sViewsWithIds.put(R.id.icon_close, 8);
    }

    // views
    public final android.widget.ImageView avatar;
    public final android.widget.RelativeLayout contentArea;
    public final android.widget.TextView desc;
    public final android.widget.RelativeLayout iconClose;
    public final com.daltavia.view.VideoPlayBackView player;
    public final com.daltavia.view.FrequencyView rhythmicMusic;
    /**
     * The root is public here, and its name matches the constructor's View parameter. Inside the
     * constructor, this.root is the typed field and bare root is the argument.
     */
    public final android.widget.LinearLayout root;
    public final android.widget.TextView time;
    public final android.widget.TextView title;
    /**
     * Non-zero, here all bits, until executeBindings runs, so a pass counts as pending from
     * creation.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaViewVideoFloatViewBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Length 9 is the root plus eight entries. For example, R.id.icon_close maps to 8, so that
        // view is read from bindings[8] as iconClose and must be a RelativeLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.avatar = (android.widget.ImageView) bindings[2];
        this.contentArea = (android.widget.RelativeLayout) bindings[3];
        this.desc = (android.widget.TextView) bindings[6];
        this.iconClose = (android.widget.RelativeLayout) bindings[8];
        this.player = (com.daltavia.view.VideoPlayBackView) bindings[1];
        this.rhythmicMusic = (com.daltavia.view.FrequencyView) bindings[5];
        this.root = (android.widget.LinearLayout) bindings[0];
        // Removes the layout marker, so a later bind on this same view fails the tag check.
        this.root.setTag(null);
        this.time = (android.widget.TextView) bindings[7];
        this.title = (android.widget.TextView) bindings[4];
        // This root is the constructor parameter, not the field, and the binding is attached to it
        // for DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules the pass outside the lock so the base class never runs it while this monitor
        // is held.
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
        // No variables exist, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock pairs with invalidateAll; a set that comes after this read
            // survives to the next pass.
            mDirtyFlags = 0;
        }
    }

    public static me.daltavia.databinding.DaltaviaViewVideoFloatViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static me.daltavia.databinding.DaltaviaViewVideoFloatViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (me.daltavia.databinding.DaltaviaViewVideoFloatViewBinding)android.databinding.DataBindingUtil.<me.daltavia.databinding.DaltaviaViewVideoFloatViewBinding>inflate(inflater, me.daltavia.R.layout.daltavia_view_video_float_view, root, attachToRoot, bindingComponent);
    }

    public static me.daltavia.databinding.DaltaviaViewVideoFloatViewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static me.daltavia.databinding.DaltaviaViewVideoFloatViewBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the result is unattached, and bind still validates its
        // tag.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_video_float_view, null, false), bindingComponent);
    }

    public static me.daltavia.databinding.DaltaviaViewVideoFloatViewBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static me.daltavia.databinding.DaltaviaViewVideoFloatViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing tag compares unequal instead of throwing NullPointerException, and any tag
        // other than this layout's marker throws RuntimeException.
        if (!"layout/daltavia_view_video_float_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new me.daltavia.databinding.DaltaviaViewVideoFloatViewBinding(bindingComponent, view);
    }

}
