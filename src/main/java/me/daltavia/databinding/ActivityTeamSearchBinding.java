/*
 * Gives typed access to six id-tagged views of activity_team_search, two of which are separate
 * RecyclerViews. Construction walks the tree once, assigns each field from its fixed slot, clears
 * the root's marker tag, and registers the binding on the root. Its dirty-flag cycle has a single
 * bit, set by invalidateAll and cleared by executeBindings, and no variables feed into it.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in activity_team_search. It has no variables and no expressions.
 */
public class ActivityTeamSearchBinding extends ViewDataBinding {

    /**
     * Null: the layout nests no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow the order here, from 1 to 6. The root occupies slot 0, hence 7 in the
     * mapBindings call.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.img_left, 1);
        sViewsWithIds.put(me.daltavia.R.id.layout_search, 2);
        sViewsWithIds.put(me.daltavia.R.id.edit_team, 3);
        sViewsWithIds.put(me.daltavia.R.id.layout_keyword, 4);
        sViewsWithIds.put(me.daltavia.R.id.recyclerView, 5);
        sViewsWithIds.put(me.daltavia.R.id.recyclerView2, 6);
    }
    /**
     * Initial all-ones value marks the binding pending; it is overwritten to 0x1 before the
     * constructor returns.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.EditText editTeam;
    public final android.widget.ImageView imgLeft;
    public final android.widget.LinearLayout layoutKeyword;
    public final android.widget.LinearLayout layoutSearch;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.support.v7.widget.RecyclerView recyclerView2;
    private final android.widget.LinearLayout mboundView0;

    public ActivityTeamSearchBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes 0 local fields because there are no observable variables.
        super(bindingComponent, root, 0);
        // recyclerView and recyclerView2 share a type but come from distinct slots, 5 and 6.
        // Swapping their ids in sViewsWithIds would swap the fields silently, with no cast
        // failure.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.editTeam = (android.widget.EditText) bindings[3];
        this.imgLeft = (android.widget.ImageView) bindings[1];
        this.layoutKeyword = (android.widget.LinearLayout) bindings[4];
        this.layoutSearch = (android.widget.LinearLayout) bindings[2];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[5];
        this.recyclerView2 = (android.support.v7.widget.RecyclerView) bindings[6];
        // Unlike some sibling layouts, this root is a LinearLayout, so the cast must match the XML
        // root element.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // After this the root's tag is null, so bind on the same view a second time throws.
        this.mboundView0.setTag(null);
        // Attaches this binding object to the root view for later retrieval.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only one flag bit exists, so invalidating simply sets it and lets requestRebind
                // schedule the clearing pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Pending exactly when the single bit is still set.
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
            // Nothing to apply; the pass just clears the dirty state.
            mDirtyFlags = 0;
        }
    }

    public static ActivityTeamSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTeamSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityTeamSearchBinding>inflate(inflater, me.daltavia.R.layout.activity_team_search, root, attachToRoot, bindingComponent);
    }
    public static ActivityTeamSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTeamSearchBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then hands the root to bind, whose tag check always
        // sees a fresh marker.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_team_search, null, false), bindingComponent);
    }
    public static ActivityTeamSearchBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTeamSearchBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, including one whose tag was
        // already cleared by a previous binding.
        if (!"layout/activity_team_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTeamSearchBinding(bindingComponent, view);
    }
}
