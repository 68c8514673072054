/*
 * Holds typed references into activity_video_live_reward_detail, including the nested binding of
 * an included mi_item_navibar layout exposed as titleBar. Five further views, from the
 * instructions area to the loading indicator, are read from fixed slots once in the constructor.
 * This binding tracks a full invalidation with bit 0x2 and a change to local field 0 with bit 0x1,
 * and it forwards invalidation, the pending check and execution to titleBar so the two stay in
 * step.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in activity_video_live_reward_detail. It has no variables and no expressions.
 */
public class ActivityVideoLiveRewardDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Array size 7: the root, one include and five ids. The include's binding is placed at
        // slot 1 inside root slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"mi_item_navibar"},
            new int[] {1},
            new int[] {me.daltavia.R.layout.mi_item_navibar});
        // Because slot 1 is taken by the include, the ids start at 2. For example,
        // R.id.empty_data_text lands at 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.instructions_layout, 2);
        sViewsWithIds.put(me.daltavia.R.id.refresh_layout, 3);
        sViewsWithIds.put(me.daltavia.R.id.recycler_view, 4);
        sViewsWithIds.put(me.daltavia.R.id.empty_data_text, 5);
        sViewsWithIds.put(me.daltavia.R.id.loading, 6);
    }
    /**
     * Every bit set at first, so the binding is pending until the constructor resets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.TextView emptyDataText;
    public final android.widget.LinearLayout instructionsLayout;
    public final com.daltavia.view.Loading loading;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout refreshLayout;
    public final me.daltavia.databinding.MiItemNavibarBinding titleBar;
    private final android.widget.LinearLayout mboundView0;

    public ActivityVideoLiveRewardDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed local field, handled as id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Builds the nested MiItemNavibarBinding for slot 1 during the same walk that collects the
        // plain views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.emptyDataText = (android.widget.TextView) bindings[5];
        this.instructionsLayout = (android.widget.LinearLayout) bindings[2];
        this.loading = (com.daltavia.view.Loading) bindings[6];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        // The refresh container is read from slot 3 and cast to its library type, so the XML must
        // use that exact class for this id.
        this.refreshLayout = (com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout) bindings[3];
        this.titleBar = (me.daltavia.databinding.MiItemNavibarBinding) bindings[1];
        // The root here is a LinearLayout; the cast fails if the layout's root element changes
        // type.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the marker tag after use. A second bind on this root finds a null tag and throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; 0x1 is left to signal field-0 changes.
                mDirtyFlags = 0x2L;
        }
        // Marks the include dirty as well, so its views are refreshed in the pass that follows.
        titleBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending if the include still has work, even when this binding's flags are zero.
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
            // Only field 0 is recognized. Its change ORs in 0x1 and returns true so the base class
            // schedules a rebind, while other ids return false.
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
        // Executes the include immediately after clearing this binding's flags, so one pass
        // settles both.
        titleBar.executePendingBindings();
    }

    public static ActivityVideoLiveRewardDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoLiveRewardDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityVideoLiveRewardDetailBinding>inflate(inflater, me.daltavia.R.layout.activity_video_live_reward_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityVideoLiveRewardDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoLiveRewardDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent container and then binds, so the tag check sees the freshly
        // inflated root.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_video_live_reward_detail, null, false), bindingComponent);
    }
    public static ActivityVideoLiveRewardDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoLiveRewardDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted. A view from another layout, or
        // one already bound and untagged, throws.
        if (!"layout/activity_video_live_reward_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoLiveRewardDetailBinding(bindingComponent, view);
    }
}
