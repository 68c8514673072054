/*
 * Binds the activity_team_describe layout's root and twelve id-bearing views, among them a grid
 * and two custom view types, to final fields. The static SparseIntArray gives each id a slot,
 * mapBindings walks the hierarchy once into a thirteen-slot array, and the constructor casts each
 * slot. There are no includes, variables or expressions, so the dirty-flag methods only track
 * whether a rebind is pending, and executeBindings clears that state. The inflate and bind
 * overloads all end in the constructor once the root's layout tag passes the check.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in activity_team_describe. It has no variables and no expressions.
 */
public class ActivityTeamDescribeBinding extends ViewDataBinding {

    /**
     * Null because no other layout is included here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 12 follow the ids' order, and 0 is kept for the root, hence 13 in
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.img_back, 1);
        sViewsWithIds.put(me.daltavia.R.id.img_edit, 2);
        sViewsWithIds.put(me.daltavia.R.id.imgTeamBg, 3);
        sViewsWithIds.put(me.daltavia.R.id.textTeamName, 4);
        sViewsWithIds.put(me.daltavia.R.id.textTeamId, 5);
        sViewsWithIds.put(me.daltavia.R.id.textTeamFemaleNum, 6);
        sViewsWithIds.put(me.daltavia.R.id.textTeamDesc, 7);
        sViewsWithIds.put(me.daltavia.R.id.moreLayout, 8);
        sViewsWithIds.put(me.daltavia.R.id.griView, 9);
        sViewsWithIds.put(me.daltavia.R.id.switchItemView, 10);
        sViewsWithIds.put(me.daltavia.R.id.btnCommit, 11);
        sViewsWithIds.put(me.daltavia.R.id.loading, 12);
    }
    /**
     * Starts as -1 with every bit set, so hasPendingBindings is true from creation.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.Button btnCommit;
    public final android.widget.GridView griView;
    public final android.widget.ImageView imgBack;
    public final android.widget.ImageView imgEdit;
    public final android.widget.ImageView imgTeamBg;
    public final com.daltavia.view.Loading loading;
    public final android.widget.LinearLayout moreLayout;
    public final com.daltavia.view.SwitchItemView switchItemView;
    public final android.widget.TextView textTeamDesc;
    public final android.widget.TextView textTeamFemaleNum;
    public final android.widget.TextView textTeamId;
    public final android.widget.TextView textTeamName;
    private final android.widget.RelativeLayout mboundView0;

    public ActivityTeamDescribeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // btnCommit was put at slot 11. Each cast must match the real view type at its slot, or a
        // ClassCastException is thrown here.
        this.btnCommit = (android.widget.Button) bindings[11];
        this.griView = (android.widget.GridView) bindings[9];
        this.imgBack = (android.widget.ImageView) bindings[1];
        this.imgEdit = (android.widget.ImageView) bindings[2];
        this.imgTeamBg = (android.widget.ImageView) bindings[3];
        this.loading = (com.daltavia.view.Loading) bindings[12];
        this.moreLayout = (android.widget.LinearLayout) bindings[8];
        this.switchItemView = (com.daltavia.view.SwitchItemView) bindings[10];
        this.textTeamDesc = (android.widget.TextView) bindings[7];
        this.textTeamFemaleNum = (android.widget.TextView) bindings[6];
        this.textTeamId = (android.widget.TextView) bindings[5];
        this.textTeamName = (android.widget.TextView) bindings[4];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag, and setRootTag then stores this binding on the root for
        // later lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit in use, and requestRebind schedules executeBindings for
                // later.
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
        // This layout has no variables, so every id is refused.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing bound, clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }

    public static ActivityTeamDescribeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which the four-argument overload passes to DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTeamDescribeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityTeamDescribeBinding>inflate(inflater, me.daltavia.R.layout.activity_team_describe, root, attachToRoot, bindingComponent);
    }
    public static ActivityTeamDescribeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTeamDescribeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so no parent layout params apply, then checks the tag in
        // bind.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_team_describe, null, false), bindingComponent);
    }
    public static ActivityTeamDescribeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTeamDescribeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag means the view is not this layout's root, and a RuntimeException
        // reports the tag.
        if (!"layout/activity_team_describe_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTeamDescribeBinding(bindingComponent, view);
    }
}
