/*
 * Provides typed access to four id-tagged views of daltavia_activity_create_live: two spinners, an
 * edit field and a button. They are read once from fixed slots in the constructor, after which the
 * root is tagged with this binding and scheduled for a rebind. That rebind only clears the single
 * dirty bit, since nothing is bound to data.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_activity_create_live. It has no variables and no expressions.
 */
public class DaltaviaActivityCreateLiveBinding extends ViewDataBinding {

    /**
     * Null because the layout has no includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four ids fill slots 1 to 4 behind the root at slot 0, so mapBindings is given 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.room_spinner, 1);
        sViewsWithIds.put(me.daltavia.R.id.room_type_spinner, 2);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_live_create_edit, 3);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_live_create_button, 4);
    }
    /**
     * Every bit set until the constructor calls invalidateAll, which leaves only 0x1.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.Button daltaviaLiveCreateButton;
    public final android.widget.EditText daltaviaLiveCreateEdit;
    public final android.widget.Spinner roomSpinner;
    public final android.widget.Spinner roomTypeSpinner;
    private final android.widget.LinearLayout mboundView0;

    public DaltaviaActivityCreateLiveBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observable fields, so there is nothing for onFieldChange to track.
        super(bindingComponent, root, 0);
        // Slot order follows sViewsWithIds. For example, the button sits at 4 and the edit field
        // at 3, and each cast throws if the view with that id has another type.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.daltaviaLiveCreateButton = (android.widget.Button) bindings[4];
        this.daltaviaLiveCreateEdit = (android.widget.EditText) bindings[3];
        // The two spinners share a type and are told apart only by their slots, 1 and 2.
        this.roomSpinner = (android.widget.Spinner) bindings[1];
        this.roomTypeSpinner = (android.widget.Spinner) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag; binding this root a second time fails the tag check.
        this.mboundView0.setTag(null);
        // Registers this binding on the root so it can be retrieved from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag under the lock and then schedules a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // True only while that flag is set, between invalidation and the next executeBindings.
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
        // No expressions exist, so clearing the flag completes the pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaActivityCreateLiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaActivityCreateLiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaActivityCreateLiveBinding>inflate(inflater, me.daltavia.R.layout.daltavia_activity_create_live, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaActivityCreateLiveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaActivityCreateLiveBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ params are left unresolved until it is
        // attached.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_activity_create_live, null, false), bindingComponent);
    }
    public static DaltaviaActivityCreateLiveBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaActivityCreateLiveBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's marker tag is accepted; any other tag raises a
        // RuntimeException naming it.
        if (!"layout/daltavia_activity_create_live_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaActivityCreateLiveBinding(bindingComponent, view);
    }
}
