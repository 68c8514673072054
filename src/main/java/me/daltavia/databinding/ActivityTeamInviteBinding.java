/*
 * Wraps a view tree inflated from activity_team_invite and exposes six of its views as typed final
 * fields. Every inflate and bind overload ends by constructing this class. The constructor fills
 * the fields from one tree walk, tags the root, and marks the binding dirty. The first
 * executeBindings pass then only clears that flag.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in activity_team_invite. It has no variables and no expressions.
 */
public class ActivityTeamInviteBinding extends ViewDataBinding {

    /**
     * Null because the layout has no include tags, so mapBindings creates no nested bindings here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so these six ids
     * take slots 1 to 6 and the array needs 7 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.leftImg, 1);
        sViewsWithIds.put(me.daltavia.R.id.rg, 2);
        sViewsWithIds.put(me.daltavia.R.id.rb_female, 3);
        sViewsWithIds.put(me.daltavia.R.id.rb_male, 4);
        sViewsWithIds.put(me.daltavia.R.id.recyclerView, 5);
        sViewsWithIds.put(me.daltavia.R.id.loading, 6);
    }
    /**
     * Starts with every bit set, so the binding reports pending work. The constructor's
     * invalidateAll replaces this with the single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.ImageView leftImg;
    public final com.daltavia.view.Loading loading;
    public final android.widget.RadioButton rbFemale;
    public final android.widget.RadioButton rbMale;
    public final com.jcodecraeer.xrecyclerview.XRecyclerView recyclerView;
    public final android.widget.RadioGroup rg;
    private final android.widget.RelativeLayout mboundView0;

    public ActivityTeamInviteBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Walks the view tree once and places each view whose id is in sViewsWithIds into its
        // slot. For example, R.id.rg lands at index 2 and is cast to RadioGroup below. An id
        // absent from the layout leaves a null slot, and a view of another type fails its cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.leftImg = (android.widget.ImageView) bindings[1];
        this.loading = (com.daltavia.view.Loading) bindings[6];
        this.rbFemale = (android.widget.RadioButton) bindings[3];
        this.rbMale = (android.widget.RadioButton) bindings[4];
        this.recyclerView = (com.jcodecraeer.xrecyclerview.XRecyclerView) bindings[5];
        this.rg = (android.widget.RadioGroup) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout marker tag that bind checked on the root. A later bind call on this
        // same view finds a null tag and throws.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so the data binding library can look it up from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the one dirty bit and asks the base class to schedule a rebind. With no expressions,
     * that rebind only clears the bit.
     */
    public void invalidateAll() {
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

    public static ActivityTeamInviteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTeamInviteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityTeamInviteBinding>inflate(inflater, me.daltavia.R.layout.activity_team_invite, root, attachToRoot, bindingComponent);
    }
    public static ActivityTeamInviteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTeamInviteBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not resolved against a
        // container.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_team_invite, null, false), bindingComponent);
    }
    public static ActivityTeamInviteBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTeamInviteBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal this layout's marker string. A view from another layout, or a root
        // already bound and stripped of its tag, raises a RuntimeException.
        if (!"layout/activity_team_invite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTeamInviteBinding(bindingComponent, view);
    }
}
