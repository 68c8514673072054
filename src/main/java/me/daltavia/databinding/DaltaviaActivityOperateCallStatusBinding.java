/*
 * Binds the views of the operate-call-status layout to typed fields, so callers can reach them
 * without findViewById. A static inflate or bind method builds the instance. The constructor maps
 * the view tree once through mapBindings, placing each view that has an id at the index given by
 * sViewsWithIds, and then marks the binding dirty. The layout declares no variables and observes
 * nothing, so executeBindings only clears the dirty flags and never writes to a view.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

public class DaltaviaActivityOperateCallStatusBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
     * the slots here run from 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;
    public final TextView daltaviaBtnCancel;
    public final TextView daltaviaLiveOnCall;
    public final TextView daltaviaLiveOutCall;
    public final TextView daltaviaLivePairing;
    public final View daltaviaLivePairingDivider;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 1);
        sViewsWithIds.put(R.id.daltavia_live_on_call, 2);
        sViewsWithIds.put(R.id.daltavia_live_pairing, 3);
        sViewsWithIds.put(R.id.daltavia_live_pairing_divider, 4);
        sViewsWithIds.put(R.id.daltavia_live_out_call, 5);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.daltavia_btn_cancel, 6);
    }

    public DaltaviaActivityOperateCallStatusBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set, and invalidateAll then narrows it to 1; both values are
        // nonzero, so the binding stays pending until the first executeBindings.
        this.mDirtyFlags = -1L;
        // 7 is the array length: the root at index 0 plus the six ids listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked, so calling the static bind again on this same
        // root fails the tag test and throws.
        this.mboundView0.setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
        this.daltaviaBtnCancel = (TextView) bindings[6];
        this.daltaviaLiveOnCall = (TextView) bindings[2];
        this.daltaviaLiveOutCall = (TextView) bindings[5];
        this.daltaviaLivePairing = (TextView) bindings[3];
        this.daltaviaLivePairingDivider = (View) bindings[4];
        setRootTag(root);
        // Runs after every field is assigned, because it schedules a rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * True only while mDirtyFlags is nonzero, from construction or invalidateAll until the next
     * executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and resets the flags under the lock; with no bound expressions, nothing else runs.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static DaltaviaActivityOperateCallStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaActivityOperateCallStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DaltaviaActivityOperateCallStatusBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_activity_operate_call_status, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaActivityOperateCallStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaActivityOperateCallStatusBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the tag and builds the
        // binding.
        return bind(inflater.inflate(R.layout.daltavia_activity_operate_call_status, null, false), bindingComponent);
    }

    public static DaltaviaActivityOperateCallStatusBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaActivityOperateCallStatusBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root that carries this exact layout tag; a view from another layout, or a
        // root whose tag was cleared by an earlier bind, throws with the tag it found.
        if ("layout/daltavia_activity_operate_call_status_0".equals(view.getTag())) {
            return new DaltaviaActivityOperateCallStatusBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
