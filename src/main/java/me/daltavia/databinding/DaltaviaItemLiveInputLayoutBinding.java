/*
 * Gives typed access to the root of daltavia_item_live_input_layout and its text field and four
 * buttons. The static inflate and bind methods all reach the constructor, which pulls every view
 * out of one mapBindings pass by slot number and then marks the binding dirty. With nothing to
 * bind, executeBindings only clears the dirty flag that invalidateAll sets and hasPendingBindings
 * reads, each under the object's lock.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_item_live_input_layout. It has no variables and no expressions.
 */
public class DaltaviaItemLiveInputLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns. Slots 1 to 5 are used here
     * and slot 0 is the root, so adding an id needs a new slot and a larger count in the
     * constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.txtInput, 1);
        sViewsWithIds.put(me.daltavia.R.id.btnSend, 2);
        sViewsWithIds.put(me.daltavia.R.id.btnGift, 3);
        sViewsWithIds.put(me.daltavia.R.id.btnSingleRose, 4);
        sViewsWithIds.put(me.daltavia.R.id.rosePacketBtn, 5);
    }
    /**
     * Every bit starts set, so hasPendingBindings reports true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.ImageView btnGift;
    public final android.widget.Button btnSend;
    public final android.widget.ImageView btnSingleRose;
    public final android.widget.ImageView rosePacketBtn;
    public final android.widget.EditText txtInput;
    private final android.widget.LinearLayout mboundView0;

    public DaltaviaItemLiveInputLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class there are no observable fields, so onFieldChange never has
        // one to handle.
        super(bindingComponent, root, 0);
        // 6 is the root slot plus five ids. For example, btnGift's id maps to 3, so that view
        // lands in bindings[3].
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Each cast must match the view's type in the layout, or construction fails with a
        // ClassCastException.
        this.btnGift = (android.widget.ImageView) bindings[3];
        this.btnSend = (android.widget.Button) bindings[2];
        this.btnSingleRose = (android.widget.ImageView) bindings[4];
        this.rosePacketBtn = (android.widget.ImageView) bindings[5];
        this.txtInput = (android.widget.EditText) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked from the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, whether it is the initial -1 or the 0x1 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, because no view receives a value.
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaItemLiveInputLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemLiveInputLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates against the given parent and attaches only when attachToRoot is
        // true.
        return android.databinding.DataBindingUtil.<DaltaviaItemLiveInputLayoutBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_live_input_layout, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaItemLiveInputLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemLiveInputLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes have no parent to build params
        // from. bind then checks the tag.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_live_input_layout, null, false), bindingComponent);
    }
    public static DaltaviaItemLiveInputLayoutBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemLiveInputLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Needs an exact match. A view with no tag or another layout's tag fails, and a missing
        // tag shows as null in the message.
        if (!"layout/daltavia_item_live_input_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemLiveInputLayoutBinding(bindingComponent, view);
    }
}
