/*
 * Exposes the activity_team_member view tree through five typed fields, filled once in the
 * constructor from a single tree walk. The class keeps one dirty bit: invalidateAll sets it and
 * schedules a rebind, hasPendingBindings reports it, and executeBindings clears it without
 * touching any view. All static inflate and bind paths converge on the tag check in bind or on
 * DataBindingUtil before construction.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in activity_team_member. It has no variables and no expressions.
 */
public class ActivityTeamMemberBinding extends ViewDataBinding {

    /**
     * No includes in this layout, so every slot holds a plain view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five ids fill slots 1 to 5 behind the root at slot 0, giving the array size of 6 passed to
     * mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.titleBar, 1);
        sViewsWithIds.put(me.daltavia.R.id.xRefreshView, 2);
        sViewsWithIds.put(me.daltavia.R.id.recyclerView, 3);
        sViewsWithIds.put(me.daltavia.R.id.emptyData, 4);
        sViewsWithIds.put(me.daltavia.R.id.loading, 5);
    }
    /**
     * All bits set until the constructor's invalidateAll runs, so the binding never looks idle
     * before its first pass.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.TextView emptyData;
    public final com.daltavia.view.Loading loading;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final com.daltavia.view.TitleBar titleBar;
    public final com.andview.refreshview.XRefreshView xRefreshView;
    private final android.widget.RelativeLayout mboundView0;

    public ActivityTeamMemberBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields; nothing can call onFieldChange with a meaningful id.
        super(bindingComponent, root, 0);
        // Each cast below reads the slot named in sViewsWithIds. For example, emptyData comes from
        // slot 4, which R.id.emptyData maps to. If the view with that id is not a TextView, the
        // cast throws here.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.emptyData = (android.widget.TextView) bindings[4];
        this.loading = (com.daltavia.view.Loading) bindings[5];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.titleBar = (com.daltavia.view.TitleBar) bindings[1];
        this.xRefreshView = (com.andview.refreshview.XRefreshView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the marker tag once it has served its purpose. Calling bind on this root again
        // therefore fails the tag check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // The lock keeps invalidation and executeBindings from interleaving their writes to
        // mDirtyFlags when called from different threads.
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
    }

    public static ActivityTeamMemberBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTeamMemberBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityTeamMemberBinding>inflate(inflater, me.daltavia.R.layout.activity_team_member, root, attachToRoot, bindingComponent);
    }
    public static ActivityTeamMemberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTeamMemberBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating without a parent means the root's layout_ params from the XML are not applied
        // until it is added to a container.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_team_member, null, false), bindingComponent);
    }
    public static ActivityTeamMemberBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTeamMemberBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Guards the casts in the constructor. Only a root carrying this layout's marker tag is
        // accepted, and anything else throws with the tag it found.
        if (!"layout/activity_team_member_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTeamMemberBinding(bindingComponent, view);
    }
}
