/*
 * Binds one inflated daltavia_view_video_reward_instructions tree, exposing its two TextViews and
 * keeping the LinearLayout root private. The inflate overloads fall through to bind or to
 * DataBindingUtil with the default component unless one is given. The constructor fills the fields
 * from a three-slot array, clears the root's layout tag and requests a first rebind. The single
 * dirty bit, guarded by this object's lock, is the only shared state, and executeBindings only
 * resets it because the layout sets nothing on the views.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_view_video_reward_instructions. It has no variables and no expressions.
 */
public class DaltaviaViewVideoRewardInstructionsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The order of the puts decides the slots: duration_range_text goes to 1 and desc_text to
        // 2, while slot 0 stays with the root.
        sViewsWithIds.put(me.daltavia.R.id.duration_range_text, 1);
        sViewsWithIds.put(me.daltavia.R.id.desc_text, 2);
    }
    /**
     * All bits start set, so a new binding reports pending work until executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.TextView descText;
    public final android.widget.TextView durationRangeText;
    private final android.widget.LinearLayout mboundView0;

    public DaltaviaViewVideoRewardInstructionsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 means no observable field slots, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // 3 is the root plus the two mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // descText reads slot 2 even though it is the first field, because each cast follows the
        // slot number and not the field order.
        this.descText = (android.widget.TextView) bindings[2];
        this.durationRangeText = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag bind checked, so a repeat bind on this root would fail its check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to the one bit 0x1 and then schedules a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // The result depends only on whether the bit is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false, because no variable id is accepted.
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
            // The reset is the whole pass, since no view values come from bound data.
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaViewVideoRewardInstructionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewVideoRewardInstructionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaViewVideoRewardInstructionsBinding>inflate(inflater, me.daltavia.R.layout.daltavia_view_video_reward_instructions, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaViewVideoRewardInstructionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewVideoRewardInstructionsBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached under a null parent and then checks the tag through bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_video_reward_instructions, null, false), bindingComponent);
    }
    public static DaltaviaViewVideoRewardInstructionsBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewVideoRewardInstructionsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // equals on the string literal copes with a null tag and simply leads to the exception.
        if (!"layout/daltavia_view_video_reward_instructions_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewVideoRewardInstructionsBinding(bindingComponent, view);
    }
}
