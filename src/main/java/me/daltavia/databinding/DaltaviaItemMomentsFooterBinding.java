/*
 * Binds the root and five id-bearing views of the daltavia_item_moments_footer layout to typed
 * final fields, and the layout has no variables or expressions. Each factory method ends in the
 * constructor, either through bind or through DataBindingUtil.inflate. bind first rejects any view
 * that lacks the layout's root tag. The constructor fills an index array via sViewsWithIds, copies
 * it into fields and marks the binding dirty, and executeBindings only clears that flag.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_item_moments_footer. It has no variables and no expressions.
 */
public class DaltaviaItemMomentsFooterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 of the mapped array is the root, so the ids take slots 1 to 5. For example,
        // R.id.text_praise_count goes to 5 and is read back as bindings[5].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.text_time, 1);
        sViewsWithIds.put(me.daltavia.R.id.layout_start_video, 2);
        sViewsWithIds.put(me.daltavia.R.id.layout_praise, 3);
        sViewsWithIds.put(me.daltavia.R.id.img_praise, 4);
        sViewsWithIds.put(me.daltavia.R.id.text_praise_count, 5);
    }
    /**
     * All bits are set, so hasPendingBindings is true before the constructor's invalidateAll
     * narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.ImageView imgPraise;
    public final android.widget.LinearLayout layoutPraise;
    public final android.widget.LinearLayout layoutStartVideo;
    public final android.widget.TextView textPraiseCount;
    public final android.widget.TextView textTime;
    private final android.widget.LinearLayout mboundView0;

    public DaltaviaItemMomentsFooterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 6 is the five ids plus the root. If a view's type in the layout differs from its
        // cast below, a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imgPraise = (android.widget.ImageView) bindings[4];
        this.layoutPraise = (android.widget.LinearLayout) bindings[3];
        this.layoutStartVideo = (android.widget.LinearLayout) bindings[2];
        this.textPraiseCount = (android.widget.TextView) bindings[5];
        this.textTime = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Cleared only after mapBindings has found the root; after this, bind on the same view
        // fails its tag check.
        this.mboundView0.setTag(null);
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
        synchronized(this) {
            // There is nothing to write into the views, so a pass just clears the flags and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaItemMomentsFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemMomentsFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaItemMomentsFooterBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_moments_footer, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaItemMomentsFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemMomentsFooterBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout attributes are not turned into LayoutParams, and
        // the caller must add the view to a parent itself.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_moments_footer, null, false), bindingComponent);
    }
    public static DaltaviaItemMomentsFooterBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemMomentsFooterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag ends here; a null view throws NullPointerException
        // from getTag instead.
        if (!"layout/daltavia_item_moments_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemMomentsFooterBinding(bindingComponent, view);
    }
}
