/*
 * Gives typed access to view_gift_send_and_effect: an effect text view and two custom gift views
 * under a RelativeLayout root. The factories inflate or tag-check a view, and the constructor
 * fills four slots from one mapBindings pass. No data is bound, so the dirty flag only marks a
 * pending, empty rebind.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in view_gift_send_and_effect. It has no variables and no expressions.
 */
public class ViewGiftSendAndEffectBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * giftEffectText, sendGiftsView and superGiftView take slots 1 to 3. Slot 0 is the root, which
     * gives four slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.giftEffectText, 1);
        sViewsWithIds.put(me.daltavia.R.id.sendGiftsView, 2);
        sViewsWithIds.put(me.daltavia.R.id.superGiftView, 3);
    }
    /**
     * All bits set on a new binding. invalidateAll narrows it to 0x1, and executeBindings sets it
     * back to 0.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.TextView giftEffectText;
    /**
     * The cast to SendGiftsView in the constructor requires the layout to declare this id with
     * that class.
     */
    public final com.daltavia.view.SendGiftsView sendGiftsView;
    public final com.daltavia.view.SuperGiftView superGiftView;
    private final android.widget.RelativeLayout mboundView0;

    public ViewGiftSendAndEffectBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // If the view types in the layout and these casts disagree, the cast fails with a
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.giftEffectText = (android.widget.TextView) bindings[1];
        this.sendGiftsView = (com.daltavia.view.SendGiftsView) bindings[2];
        this.superGiftView = (com.daltavia.view.SuperGiftView) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's layout marker is dropped here, and setRootTag then stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // 0x1 is the only flag bit used. Any nonzero value makes hasPendingBindings return true.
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

    /**
     * Returns false because the layout declares no variables.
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
            mDirtyFlags = 0;
        }
    }

    public static ViewGiftSendAndEffectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewGiftSendAndEffectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewGiftSendAndEffectBinding>inflate(inflater, me.daltavia.R.layout.view_gift_send_and_effect, root, attachToRoot, bindingComponent);
    }
    public static ViewGiftSendAndEffectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewGiftSendAndEffectBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the tag in bind.
        return bind(inflater.inflate(me.daltavia.R.layout.view_gift_send_and_effect, null, false), bindingComponent);
    }
    public static ViewGiftSendAndEffectBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewGiftSendAndEffectBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with a missing or different tag throws here, before any child lookup.
        if (!"layout/view_gift_send_and_effect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewGiftSendAndEffectBinding(bindingComponent, view);
    }
}
