/*
 * Gives code a typed, final field for each of fifteen identified views in the daltavia_item_team
 * layout, plus its root, filled once when the binding is built. Every static inflate and bind
 * overload ends in the constructor, either through DataBindingUtil or through the tag check in
 * bind(View, DataBindingComponent). The constructor maps the view tree into an index-addressed
 * array, casts each slot into its field, attaches the binding to the root and marks itself dirty.
 * With no variables bound, the dirty flag is the only state: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reports it.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.daltavia.R;

/**
 * Holds typed references to the views of the daltavia_item_team layout. The layout declares no
 * variables, so this only saves view lookups.
 */
public class DaltaviaItemTeamBinding extends ViewDataBinding {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the constructor's bindings array; slot 0 is kept for the
     * root, so ids run from 1 to 15, one below the array size of 16 passed to mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text_divider, 1);
        sViewsWithIds.put(R.id.layout_team, 2);
        sViewsWithIds.put(R.id.layout_team_avatar, 3);
        sViewsWithIds.put(R.id.img_team_avatar, 4);
        sViewsWithIds.put(R.id.text_item_unread, 5);
        sViewsWithIds.put(R.id.layout_team_name, 6);
        sViewsWithIds.put(R.id.text_team_name, 7);
        sViewsWithIds.put(R.id.text_team_role, 8);
        sViewsWithIds.put(R.id.layout_mute, 9);
        sViewsWithIds.put(R.id.image_mute, 10);
        sViewsWithIds.put(R.id.text_belive, 11);
        sViewsWithIds.put(R.id.text_team_desc, 12);
        sViewsWithIds.put(R.id.text_team_owner_info, 13);
        sViewsWithIds.put(R.id.text_team_location, 14);
        sViewsWithIds.put(R.id.text_team_count, 15);
    }
    // views
    public final android.widget.ImageView imageMute;
    public final android.widget.ImageView imgTeamAvatar;
    public final android.widget.LinearLayout layoutItem;
    public final android.widget.LinearLayout layoutMute;
    public final android.widget.RelativeLayout layoutTeam;
    public final android.widget.RelativeLayout layoutTeamAvatar;
    public final android.widget.LinearLayout layoutTeamName;
    public final android.widget.TextView textBelive;
    public final android.widget.TextView textDivider;
    public final android.widget.TextView textItemUnread;
    public final android.widget.TextView textTeamCount;
    public final android.widget.TextView textTeamDesc;
    public final android.widget.TextView textTeamLocation;
    public final android.widget.TextView textTeamName;
    public final android.widget.TextView textTeamOwnerInfo;
    public final android.widget.TextView textTeamRole;

    /**
     * Starts with every bit set so a new binding counts as pending; the methods below read and
     * write it only while holding this instance's lock.
     */
    private long mDirtyFlags = -1L;

    public DaltaviaItemTeamBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the tree under root and fills 16 slots; for example the view with id
        // text_team_count goes to index 15, as sViewsWithIds says, and is read back below as
        // textTeamCount. If a view's type in the layout no longer matches its cast here,
        // construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.imageMute = (android.widget.ImageView) bindings[10];
        this.imgTeamAvatar = (android.widget.ImageView) bindings[4];
        this.layoutItem = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so a later bind(View) on this same root view
        // fails the tag check and throws.
        this.layoutItem.setTag(null);
        this.layoutMute = (android.widget.LinearLayout) bindings[9];
        this.layoutTeam = (android.widget.RelativeLayout) bindings[2];
        this.layoutTeamAvatar = (android.widget.RelativeLayout) bindings[3];
        this.layoutTeamName = (android.widget.LinearLayout) bindings[6];
        this.textBelive = (android.widget.TextView) bindings[11];
        this.textDivider = (android.widget.TextView) bindings[1];
        this.textItemUnread = (android.widget.TextView) bindings[5];
        this.textTeamCount = (android.widget.TextView) bindings[15];
        this.textTeamDesc = (android.widget.TextView) bindings[12];
        this.textTeamLocation = (android.widget.TextView) bindings[14];
        this.textTeamName = (android.widget.TextView) bindings[7];
        this.textTeamOwnerInfo = (android.widget.TextView) bindings[13];
        this.textTeamRole = (android.widget.TextView) bindings[8];
        // Attaches this binding to the root view before invalidateAll sets the dirty flag and
        // requests a rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A single bit is enough because no variable or observed field needs a bit of its own.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so every variableId is refused.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only clears the flag under the lock; no view is written, and hasPendingBindings then
        // returns false until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DaltaviaItemTeamBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default DataBindingComponent held by
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemTeamBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout with root as parent, adding it only when
        // attachToRoot is true, and returns a binding built from the result.
        return android.databinding.DataBindingUtil.<DaltaviaItemTeamBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_team, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaItemTeamBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemTeamBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent, LayoutInflater ignores the root element's layout_ attributes; the
        // new view then goes through the tag check in bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_team, null, false), bindingComponent);
    }
    public static DaltaviaItemTeamBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemTeamBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of daltavia_item_team, going by the tag that root
        // carries.
        if (!"layout/daltavia_item_team_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor does the field mapping, so a view that passes the tag check gets all its
        // fields set here.
        return new DaltaviaItemTeamBinding(bindingComponent, view);
    }
}
