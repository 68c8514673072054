/*
 * Wraps an inflated grid-cell layout with a RelativeLayout root and three ImageViews: the photo, a
 * delete icon and a play icon. All static inflate and bind helpers end in the constructor, which
 * takes a four-slot array from mapBindings and assigns each slot to its field. A single flag word,
 * guarded by the instance lock, tracks pending bindings; executeBindings only clears it.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_item_creat_moment_add_img. It has no variables and no expressions.
 */
public class DaltaviaItemCreatMomentAddImgBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * img_photo, img_delete and play take slots 1, 2 and 3; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.img_photo, 1);
        sViewsWithIds.put(me.daltavia.R.id.img_delete, 2);
        sViewsWithIds.put(me.daltavia.R.id.play, 3);
    }
    /**
     * -1 marks every bit dirty before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.ImageView imgDelete;
    public final android.widget.ImageView imgPhoto;
    public final android.widget.ImageView play;
    private final android.widget.RelativeLayout mboundView0;

    public DaltaviaItemCreatMomentAddImgBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots, the root plus three ids; since all three fields are ImageViews, a wrong slot
        // number would not fail a cast and would quietly swap the icons.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imgDelete = (android.widget.ImageView) bindings[2];
        this.imgPhoto = (android.widget.ImageView) bindings[1];
        this.play = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag bind compares against, so the same view cannot be bound twice.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding return this object for the root view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x1 under the lock and then asks for a rebind outside it.
     */
    public void invalidateAll() {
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
     * Returns false whatever id is passed.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Zero observable fields were passed to super, so this path never causes a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaItemCreatMomentAddImgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemCreatMomentAddImgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaItemCreatMomentAddImgBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_creat_moment_add_img, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaItemCreatMomentAddImgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemCreatMomentAddImgBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, so the root gets no layout params from one;
        // bind then checks its tag.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_creat_moment_add_img, null, false), bindingComponent);
    }
    public static DaltaviaItemCreatMomentAddImgBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemCreatMomentAddImgBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only this exact tag string passes; anything else, null included, throws, and a null view
        // throws NullPointerException.
        if (!"layout/daltavia_item_creat_moment_add_img_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemCreatMomentAddImgBinding(bindingComponent, view);
    }
}
