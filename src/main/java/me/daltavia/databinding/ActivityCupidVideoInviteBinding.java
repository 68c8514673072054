/*
 * Binds the views of the activity_cupid_video_invite layout to typed public fields. The static
 * table gives each view id a slot in the array that mapBindings fills from the inflated tree, and
 * the constructor casts each slot into its field. The layout has no variables and no observed
 * fields, so the dirty flags only track one full rebind: invalidateAll sets bit 0x1,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set. Every factory
 * method ends in DataBindingUtil.inflate or in bind, which checks the root's layout tag before
 * constructing.
 */
package me.daltavia.databinding;

public class ActivityCupidVideoInviteBinding extends android.databinding.ViewDataBinding {

    /**
     * With no included layouts, mapBindings resolves only the ids in the table below.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, from 1 to 11, because slot 0 holds the
     * root read into mboundView0. Each id must resolve in the inflated layout, or its field is
     * left null.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.closeBtn, 1);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.contentLayout, 2);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.baseInfoLayout, 3);
        sViewsWithIds.put(me.daltavia.R.id.waveView, 4);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.avatar, 5);
        sViewsWithIds.put(me.daltavia.R.id.baseInfo, 6);
        sViewsWithIds.put(me.daltavia.R.id.recommendedReason, 7);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.contentText, 8);
        sViewsWithIds.put(me.daltavia.R.id.divide, 9);
        sViewsWithIds.put(me.daltavia.R.id.joinLiveBtn, 10);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.loading, 11);
    }

    public final android.widget.ImageView avatar;
    public final android.widget.TextView baseInfo;
    public final android.widget.LinearLayout baseInfoLayout;
    public final android.widget.RelativeLayout closeBtn;
    public final android.widget.RelativeLayout contentLayout;
    public final android.widget.TextView contentText;
    public final android.view.View divide;
    public final android.widget.Button joinLiveBtn;
    public final com.daltavia.view.Loading loading;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView recommendedReason;
    public final com.daltavia.view.WaveView waveView;
    /**
     * Starts with every bit set, until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityCupidVideoInviteBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 0 tells the base class that this binding observes no fields.
        super(bindingComponent, root, 0);
        // The 12 is the slot count: the root plus the eleven table entries. It must grow if an
        // entry gets a slot of 12 or higher.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.avatar = (android.widget.ImageView) bindings[5];
        this.baseInfo = (android.widget.TextView) bindings[6];
        this.baseInfoLayout = (android.widget.LinearLayout) bindings[3];
        this.closeBtn = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout = (android.widget.RelativeLayout) bindings[2];
        this.contentText = (android.widget.TextView) bindings[8];
        this.divide = (android.view.View) bindings[9];
        this.joinLiveBtn = (android.widget.Button) bindings[10];
        this.loading = (com.daltavia.view.Loading) bindings[11];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag on the root now that slot 0 has been read, so the tag that bind
        // checked is no longer present on this view.
        this.mboundView0.setTag(null);
        this.recommendedReason = (android.widget.TextView) bindings[7];
        this.waveView = (com.daltavia.view.WaveView) bindings[4];
        // Attaches this binding to the root view, so the binding can be looked up again from that
        // view.
        setRootTag(root);
        // Marks the layout dirty and schedules the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag and stands for the whole layout, as the flag table at the
            // end states.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected with false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change notification returns false and triggers no rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under one lock, so a concurrent invalidateAll either lands
        // before the read or leaves a fresh pending bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityCupidVideoInviteBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCupidVideoInviteBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityCupidVideoInviteBinding>inflate(inflater, me.daltavia.R.layout.activity_cupid_video_invite, root, attachToRoot, bindingComponent);
    }
    public static ActivityCupidVideoInviteBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCupidVideoInviteBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so that the tag check
        // still runs.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_cupid_video_invite, null, false), bindingComponent);
    }
    public static ActivityCupidVideoInviteBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCupidVideoInviteBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. A view inflated from
        // activity_image_viewer, for example, has a different tag and throws here.
        if (!"layout/activity_cupid_video_invite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCupidVideoInviteBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
