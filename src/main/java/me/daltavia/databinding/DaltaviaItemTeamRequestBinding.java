/*
 * Binds typed fields to the ten identified views of the daltavia_item_team_request layout and to
 * its root RelativeLayout. The constructor fills these fields from one mapBindings pass and then
 * attaches the binding to the root; inflate and bind are the only ways in, and bind refuses views
 * that lack this layout's root tag. A dirty flag, set by invalidateAll and cleared by
 * executeBindings, is the only state beyond the view fields, since the layout binds no variables.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.daltavia.R;

/**
 * Typed view references for daltavia_item_team_request. The field named root is the layout's root
 * RelativeLayout.
 */
public class DaltaviaItemTeamRequestBinding extends ViewDataBinding {

    /**
     * Null since no included layouts exist.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 10 for the identified views; slot 0 is the root, so the array passed around holds
     * 11 entries.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_team, 1);
        sViewsWithIds.put(R.id.img_avatar, 2);
        sViewsWithIds.put(R.id.text_invite_desc, 3);
        sViewsWithIds.put(R.id.text_team_name, 4);
        sViewsWithIds.put(R.id.layout_btn, 5);
        sViewsWithIds.put(R.id.btn_agree, 6);
        sViewsWithIds.put(R.id.btn_refuse, 7);
        sViewsWithIds.put(R.id.layout_team_status, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.text_join_team_status, 10);
    }
    // views
    public final android.widget.Button btnAgree;
    public final android.widget.Button btnRefuse;
    public final android.widget.TextView divider;
    public final android.widget.ImageView imgAvatar;
    public final android.widget.RelativeLayout layoutBtn;
    public final android.widget.RelativeLayout layoutTeam;
    public final android.widget.RelativeLayout layoutTeamStatus;
    public final android.widget.RelativeLayout root;
    public final android.widget.TextView textInviteDesc;
    public final android.widget.TextView textJoinTeamStatus;
    public final android.widget.TextView textTeamName;

    /**
     * Initialised to all ones so a fresh binding is pending; every method below touches it only
     * while holding this object's lock.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaItemTeamRequestBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For example text_join_team_status is placed at index 10, as mapped above, and read back
        // as textJoinTeamStatus; a mismatch between a view's class and its cast throws
        // ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnAgree = (android.widget.Button) bindings[6];
        this.btnRefuse = (android.widget.Button) bindings[7];
        this.divider = (android.widget.TextView) bindings[9];
        this.imgAvatar = (android.widget.ImageView) bindings[2];
        this.layoutBtn = (android.widget.RelativeLayout) bindings[5];
        this.layoutTeam = (android.widget.RelativeLayout) bindings[1];
        this.layoutTeamStatus = (android.widget.RelativeLayout) bindings[8];
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout tag, after which bind on this same view no longer matches and throws.
        this.root.setTag(null);
        this.textInviteDesc = (android.widget.TextView) bindings[3];
        this.textJoinTeamStatus = (android.widget.TextView) bindings[10];
        this.textTeamName = (android.widget.TextView) bindings[4];
        // Here root is the constructor's View parameter, which shadows the field of the same name;
        // both point at the view in slot 0.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single set bit marks the whole binding dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared, so every call returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the dirty flag under the lock; no views are updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DaltaviaItemTeamRequestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemTeamRequestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates daltavia_item_team_request under root, attaching it only if
        // attachToRoot is true, and returns the matching binding.
        return android.databinding.DataBindingUtil.<DaltaviaItemTeamRequestBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_team_request, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaItemTeamRequestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemTeamRequestBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent means the root's layout_ attributes are not resolved; bind then verifies
        // the tag.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_team_request, null, false), bindingComponent);
    }
    public static DaltaviaItemTeamRequestBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemTeamRequestBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only the root of daltavia_item_team_request, identified by its layout tag.
        if (!"layout/daltavia_item_team_request_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemTeamRequestBinding(bindingComponent, view);
    }
}
