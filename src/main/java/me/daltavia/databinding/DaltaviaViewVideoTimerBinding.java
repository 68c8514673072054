/*
 * Resolves the nine id'd views of the inflated timer layout, plus its root, into fields once in
 * the constructor, using the slot table built in the static block. The dirty flag records only
 * that a full rebind is pending, and executeBindings just clears it. The inflate and bind
 * factories create instances, and bind refuses any view not tagged with this layout's marker.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.VideoLiveApplyButtonView;

import me.daltavia.R;

/**
 * Binding for daltavia_view_video_timer: ten mapped views, with no includes, no variables and no
 * observed fields.
 */
public class DaltaviaViewVideoTimerBinding extends ViewDataBinding {

    /**
     * Null tells mapBindings that there are no included layouts to place.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The id-to-slot table covers slots 1 to 9; slot 0 is the root, located by its tag.
     */
    private static final SparseIntArray sViewsWithIds;
    public final VideoLiveApplyButtonView applyLiveBtn;
    public final RelativeLayout applyLiveLayout;
    public final TextView applySpendDesc;
    public final ImageView hangUpBtn;
    public final LinearLayout hangUpLayout;
    public final TextView hangUpText;
    private final RelativeLayout mboundView0;
    public final TextView myRoseCounts;
    public final TextView privatePayDesc;
    public final TextView timeText;
    /**
     * Bit value 1 means a full rebind is pending; it holds -1 before the constructor's
     * invalidateAll and 0 after executeBindings runs.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.applyLiveLayout, 1);
        sViewsWithIds.put(R.id.applyLiveBtn, 2);
        sViewsWithIds.put(R.id.applySpendDesc, 3);
        sViewsWithIds.put(R.id.hangUpLayout, 4);
        sViewsWithIds.put(R.id.timeText, 5);
        sViewsWithIds.put(R.id.privatePayDesc, 6);
        sViewsWithIds.put(R.id.myRoseCounts, 7);
        sViewsWithIds.put(R.id.hangUpBtn, 8);
        sViewsWithIds.put(R.id.hangUpText, 9);
    }

    public DaltaviaViewVideoTimerBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves 0 observed local fields, matching onFieldChange, which handles none.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Returns a 10-slot array; each cast below must match the view type in the layout, or the
        // constructor throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.applyLiveBtn = (VideoLiveApplyButtonView) bindings[2];
        this.applyLiveLayout = (RelativeLayout) bindings[1];
        this.applySpendDesc = (TextView) bindings[3];
        this.hangUpBtn = (ImageView) bindings[8];
        this.hangUpLayout = (LinearLayout) bindings[4];
        this.hangUpText = (TextView) bindings[9];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the marker tag that mapBindings used to locate the root.
        this.mboundView0.setTag(null);
        this.myRoseCounts = (TextView) bindings[7];
        this.privatePayDesc = (TextView) bindings[6];
        this.timeText = (TextView) bindings[5];
        setRootTag(root);
        // Sets the pending bit and schedules the first executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding ever sets.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no included bindings to ask, the answer depends on this flag alone.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is refused with false because the layout declares none.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, so no field callback triggers a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Only clears the pending state; no views receive bound values.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaViewVideoTimerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoTimerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                     DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaching only when attachToRoot is true, and
        // creates the binding from the root's tag.
        return (DaltaviaViewVideoTimerBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_view_video_timer, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaViewVideoTimerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoTimerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the tag and builds the binding.
        return bind(inflater.inflate(R.layout.daltavia_view_video_timer, null, false), bindingComponent);
    }

    public static DaltaviaViewVideoTimerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaViewVideoTimerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag from any other layout, or no tag, throws; for example, a view inflated from
        // daltavia_view_video_presenter fails, and its tag appears in the message.
        if (("layout/daltavia_view_video_timer_0".equals(view.getTag()))) {
            return new DaltaviaViewVideoTimerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
