/*
 * Binds the views of the activity_image_viewer layout to typed fields. mapBindings fills 6 slots:
 * the root in slot 0, exposed through the public field layout, and five views found by id. The
 * layout has no variables, includes or observed fields, so the flags only record one pending full
 * rebind. invalidateAll sets bit 0x1, executeBindings clears it, and hasPendingBindings reads it.
 * The factory methods either inflate through DataBindingUtil or go through bind, which checks the
 * root's layout tag.
 */
package me.daltavia.databinding;

public class ActivityImageViewerBinding extends android.databinding.ViewDataBinding {

    /**
     * Null tells mapBindings there are no included layouts to resolve.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 are given by id, and slot 0 is the root. A new entry needs the count passed to
     * mapBindings raised to cover it.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.daltavia_image_viewer, 1);
        sViewsWithIds.put(me.daltavia.R.id.layout_viewPager, 2);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.viewPager, 3);
        sViewsWithIds.put(me.daltavia.R.id.layout_mark, 4);
        sViewsWithIds.put(me.daltavia.R.id.customVideoView, 5);
    }

    public final com.daltavia.view.CustomVideoView customVideoView;
    public final android.widget.RelativeLayout layout;
    public final android.widget.LinearLayout layoutMark;
    public final android.widget.RelativeLayout layoutViewPager;
    public final android.support.v4.view.ViewPager viewPager;
    public final android.widget.ImageView daltaviaImageViewer;
    /**
     * Starts with every bit set, until the constructor narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityImageViewerBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 0 means no fields are observed, so onFieldChange never triggers a rebind.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.customVideoView = (com.daltavia.view.CustomVideoView) bindings[5];
        this.layout = (android.widget.RelativeLayout) bindings[0];
        // The root is public here, and its layout tag is cleared once slot 0 has been read.
        this.layout.setTag(null);
        this.layoutMark = (android.widget.LinearLayout) bindings[4];
        this.layoutViewPager = (android.widget.RelativeLayout) bindings[2];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[3];
        this.daltaviaImageViewer = (android.widget.ImageView) bindings[1];
        // Attaches this binding to the root view, so the binding can be looked up again from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single flag, standing for the whole layout.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flags together under the lock, so an invalidateAll that arrives
            // after this point leaves a new pending bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityImageViewerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityImageViewerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityImageViewerBinding>inflate(inflater, me.daltavia.R.layout.activity_image_viewer, root, attachToRoot, bindingComponent);
    }
    public static ActivityImageViewerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityImageViewerBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so that the tag check applies.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_image_viewer, null, false), bindingComponent);
    }
    public static ActivityImageViewerBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityImageViewerBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag. A view from activity_edit_cupid_info, for
        // example, throws here.
        if (!"layout/activity_image_viewer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityImageViewerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
