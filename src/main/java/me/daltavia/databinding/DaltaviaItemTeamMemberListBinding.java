/*
 * Holds typed references to the views of the daltavia_item_team_member_list layout, several of
 * them custom widget classes, taken from one pass over the view tree when the binding is built.
 * Callers get an instance through inflate, which goes through DataBindingUtil or the tag-checked
 * bind, and bind always ends in the constructor. No variables or observed fields exist, so the
 * only moving state is a dirty flag that invalidateAll sets, executeBindings clears and
 * hasPendingBindings reads, each under the instance lock.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.daltavia.R;

/**
 * Typed view references for daltavia_item_team_member_list. No variables are bound.
 */
public class DaltaviaItemTeamMemberListBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the thirteen identified views, 1 to 13; slot 0 in the bindings array is the
     * root, which is why mapBindings is asked for 14 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.headLayout, 1);
        sViewsWithIds.put(R.id.topDivide, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.bottomDivide, 4);
        sViewsWithIds.put(R.id.itemLayout, 5);
        sViewsWithIds.put(R.id.avatar, 6);
        sViewsWithIds.put(R.id.seat, 7);
        sViewsWithIds.put(R.id.nickname, 8);
        sViewsWithIds.put(R.id.sexBg, 9);
        sViewsWithIds.put(R.id.sexIcon, 10);
        sViewsWithIds.put(R.id.baseInfoText, 11);
        sViewsWithIds.put(R.id.manageButton, 12);
        sViewsWithIds.put(R.id.text_active_time, 13);
    }
    // views
    public final com.daltavia.view.CustomAvatarWithRole avatar;
    public final android.widget.TextView baseInfoText;
    public final android.widget.TextView bottomDivide;
    public final android.widget.LinearLayout headLayout;
    public final android.widget.RelativeLayout itemLayout;
    public final com.daltavia.view.CustomRelativeLayout manageButton;
    /**
     * The root LinearLayout is kept private; outside code reaches it through getRoot() from
     * ViewDataBinding.
     */
    private final android.widget.LinearLayout mboundView0;
    public final com.daltavia.view.CustomTextWithGuard nickname;
    public final android.view.View seat;
    public final android.widget.RelativeLayout sexBg;
    public final android.widget.ImageView sexIcon;
    public final android.widget.TextView textActiveTime;
    public final android.widget.TextView titleText;
    public final android.view.View topDivide;

    /**
     * All bits set at start, so the binding reports pending work even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaItemTeamMemberListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For example manageButton's id maps to slot 12, so bindings[12] is cast to
        // CustomRelativeLayout below; if the layout uses another class for that view, the cast
        // throws ClassCastException at construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.avatar = (com.daltavia.view.CustomAvatarWithRole) bindings[6];
        this.baseInfoText = (android.widget.TextView) bindings[11];
        this.bottomDivide = (android.widget.TextView) bindings[4];
        this.headLayout = (android.widget.LinearLayout) bindings[1];
        this.itemLayout = (android.widget.RelativeLayout) bindings[5];
        this.manageButton = (com.daltavia.view.CustomRelativeLayout) bindings[12];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag on the root, so passing this view to bind again fails the tag test
        // and throws RuntimeException.
        this.mboundView0.setTag(null);
        this.nickname = (com.daltavia.view.CustomTextWithGuard) bindings[8];
        this.seat = (android.view.View) bindings[7];
        this.sexBg = (android.widget.RelativeLayout) bindings[9];
        this.sexIcon = (android.widget.ImageView) bindings[10];
        this.textActiveTime = (android.widget.TextView) bindings[13];
        this.titleText = (android.widget.TextView) bindings[3];
        this.topDivide = (android.view.View) bindings[2];
        // Binds this object to the root view, then marks everything dirty so a rebind is
        // requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for all pending work, as there are no variables to track
                // separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist in this layout, so any variableId returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable is registered, so nothing is ever rebound on change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Just takes and resets the dirty flag; no view properties are set.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DaltaviaItemTeamMemberListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemTeamMemberListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates daltavia_item_team_member_list into root, attaching it only if
        // attachToRoot is true, and builds the binding for it.
        return android.databinding.DataBindingUtil.<DaltaviaItemTeamMemberListBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_team_member_list, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaItemTeamMemberListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemTeamMemberListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout_ attributes are not applied, and hands
        // the view to bind for the tag check.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_team_member_list, null, false), bindingComponent);
    }
    public static DaltaviaItemTeamMemberListBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemTeamMemberListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view is accepted only if its tag equals the root tag of this layout; any other view,
        // including one already bound, throws.
        if (!"layout/daltavia_item_team_member_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemTeamMemberListBinding(bindingComponent, view);
    }
}
