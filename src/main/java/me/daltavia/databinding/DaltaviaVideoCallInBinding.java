/*
 * Binds fourteen id-bearing views of the daltavia_video_call_in layout to typed final fields.
 * There are two text views, daltaviaVideoBottomContent and daltaviaVideoSpend, and three groups of
 * layout, WaveView, image and text for reject, accept and cancel. Nothing is data-bound:
 * setVariable and onFieldChange return false, and executeBindings only clears the dirty flag.
 * Every creation path reaches the constructor, which maps the views with sViewsWithIds, clears the
 * root tag, registers the binding on the root and requests one rebind.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_video_call_in. It has no variables and no expressions.
 */
public class DaltaviaVideoCallInBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 14 in the order listed, with 0 kept for the root. Each group's
        // layout, WaveView, image and text sit in four consecutive slots; for example, accept uses
        // 7 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.daltavia_video_bottom_content, 1);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_video_spend, 2);
        sViewsWithIds.put(me.daltavia.R.id.refuseLayout, 3);
        sViewsWithIds.put(me.daltavia.R.id.rejectWaveView, 4);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_video_reject, 5);
        sViewsWithIds.put(me.daltavia.R.id.rejectText, 6);
        sViewsWithIds.put(me.daltavia.R.id.acceptLayout, 7);
        sViewsWithIds.put(me.daltavia.R.id.acceptWaveView, 8);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_video_accept, 9);
        sViewsWithIds.put(me.daltavia.R.id.acceptText, 10);
        sViewsWithIds.put(me.daltavia.R.id.cancelInviteLayout, 11);
        sViewsWithIds.put(me.daltavia.R.id.cancelWaveView, 12);
        sViewsWithIds.put(me.daltavia.R.id.cancelBtn, 13);
        sViewsWithIds.put(me.daltavia.R.id.cancelText, 14);
    }
    /**
     * Every bit is set at start; the constructor narrows it to 0x1 and a pass clears it to 0.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.RelativeLayout acceptLayout;
    public final android.widget.TextView acceptText;
    public final com.daltavia.view.WaveView acceptWaveView;
    public final android.widget.ImageView cancelBtn;
    public final android.widget.RelativeLayout cancelInviteLayout;
    public final android.widget.TextView cancelText;
    public final com.daltavia.view.WaveView cancelWaveView;
    public final android.widget.ImageView daltaviaVideoAccept;
    public final android.widget.TextView daltaviaVideoBottomContent;
    public final android.widget.ImageView daltaviaVideoReject;
    public final android.widget.TextView daltaviaVideoSpend;
    public final android.widget.RelativeLayout refuseLayout;
    public final android.widget.TextView rejectText;
    public final com.daltavia.view.WaveView rejectWaveView;
    private final android.widget.LinearLayout mboundView0;

    public DaltaviaVideoCallInBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 15 is the fourteen ids plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.acceptLayout = (android.widget.RelativeLayout) bindings[7];
        this.acceptText = (android.widget.TextView) bindings[10];
        this.acceptWaveView = (com.daltavia.view.WaveView) bindings[8];
        // Fields are assigned alphabetically, not by slot, so cancelBtn reads slot 13 before
        // cancelInviteLayout reads 11. A mismatched type in the layout throws ClassCastException
        // on its cast.
        this.cancelBtn = (android.widget.ImageView) bindings[13];
        this.cancelInviteLayout = (android.widget.RelativeLayout) bindings[11];
        this.cancelText = (android.widget.TextView) bindings[14];
        this.cancelWaveView = (com.daltavia.view.WaveView) bindings[12];
        this.daltaviaVideoAccept = (android.widget.ImageView) bindings[9];
        this.daltaviaVideoBottomContent = (android.widget.TextView) bindings[1];
        this.daltaviaVideoReject = (android.widget.ImageView) bindings[5];
        this.daltaviaVideoSpend = (android.widget.TextView) bindings[2];
        this.refuseLayout = (android.widget.RelativeLayout) bindings[3];
        this.rejectText = (android.widget.TextView) bindings[6];
        this.rejectWaveView = (com.daltavia.view.WaveView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tag has done its job for mapBindings; once it is cleared, bind on this view
        // throws instead of binding twice.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one pending empty pass, so hasPendingBindings is true until it runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Synchronized so that the write is seen by hasPendingBindings and
                // executeBindings, which use the same lock.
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

    /**
     * The layout has no variables, so every id gets false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass has nothing to apply, only the reset that ends the pending state.
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaVideoCallInBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaVideoCallInBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and returns the binding as
        // this type.
        return android.databinding.DataBindingUtil.<DaltaviaVideoCallInBinding>inflate(inflater, me.daltavia.R.layout.daltavia_video_call_in, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaVideoCallInBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaVideoCallInBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout attributes yield no LayoutParams and the view
        // stays detached.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_video_call_in, null, false), bindingComponent);
    }
    public static DaltaviaVideoCallInBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaVideoCallInBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout and not yet bound carries this tag; anything else
        // throws with the tag found.
        if (!"layout/daltavia_video_call_in_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaVideoCallInBinding(bindingComponent, view);
    }
}
