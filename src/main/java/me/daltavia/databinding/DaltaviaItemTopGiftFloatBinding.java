/*
 * Holds typed references to the eight identified views of the daltavia_item_top_gift_float layout,
 * plus a private reference to its root RelativeLayout, all filled once in the constructor. Every
 * inflate overload leads to DataBindingUtil or to bind, and bind builds the object only for a view
 * that carries this layout's root tag. Nothing is bound to the views; a lock-guarded dirty flag
 * records whether a rebind is pending.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.daltavia.R;

/**
 * Typed view references for daltavia_item_top_gift_float. The layout has no variables, so nothing is
 * bound.
 */
public class DaltaviaItemTopGiftFloatBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each identified view a slot from 1 to 8; slot 0 is the root, so mapBindings fills 9
     * slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_gift, 1);
        sViewsWithIds.put(R.id.fromAvatar, 2);
        sViewsWithIds.put(R.id.fromNickName, 3);
        sViewsWithIds.put(R.id.toAvatar, 4);
        sViewsWithIds.put(R.id.toNickName, 5);
        sViewsWithIds.put(R.id.gift, 6);
        sViewsWithIds.put(R.id.giftCount, 7);
        sViewsWithIds.put(R.id.stars, 8);
    }
    // views
    public final android.widget.ImageView fromAvatar;
    public final android.widget.TextView fromNickName;
    public final android.widget.ImageView gift;
    public final android.widget.TextView giftCount;
    public final android.widget.RelativeLayout layoutGift;
    /**
     * Private root; callers reach it through getRoot() from ViewDataBinding.
     */
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.ImageView stars;
    public final android.widget.ImageView toAvatar;
    public final android.widget.TextView toNickName;

    private long mDirtyFlags = -1L;

    public DaltaviaItemTopGiftFloatBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For example the view with id giftCount sits at index 7 and becomes the giftCount
        // TextView below; changing its class in the layout without changing the cast here throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.fromAvatar = (android.widget.ImageView) bindings[2];
        this.fromNickName = (android.widget.TextView) bindings[3];
        this.gift = (android.widget.ImageView) bindings[6];
        this.giftCount = (android.widget.TextView) bindings[7];
        this.layoutGift = (android.widget.RelativeLayout) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the layout tag means a second bind on this root fails the tag check.
        this.mboundView0.setTag(null);
        this.stars = (android.widget.ImageView) bindings[8];
        this.toAvatar = (android.widget.ImageView) bindings[4];
        this.toNickName = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Attaches the binding to the root and leaves it marked dirty until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is the whole dirty state because there are no variables.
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
     * Always false: the layout declares no variables to accept.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resets the flag under the lock so hasPendingBindings turns false; no view is changed.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DaltaviaItemTopGiftFloatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemTopGiftFloatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it only when attachToRoot is
        // true, and returns its binding.
        return android.databinding.DataBindingUtil.<DaltaviaItemTopGiftFloatBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_top_gift_float, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaItemTopGiftFloatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemTopGiftFloatBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with no parent leaves the root's layout_ attributes unapplied before the tag
        // check in bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_top_gift_float, null, false), bindingComponent);
    }
    public static DaltaviaItemTopGiftFloatBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemTopGiftFloatBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other view, or this root once its tag has been cleared, throws RuntimeException.
        if (!"layout/daltavia_item_top_gift_float_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemTopGiftFloatBinding(bindingComponent, view);
    }
}
