/*
 * Binds an inflated home layout with a LinearLayout root and exposes a RadioGroup, the two
 * RadioButtons in it and a follower-count TextView. The static inflate and bind methods all end in
 * the constructor, which receives a five-slot array from mapBindings and casts each slot to its
 * field. invalidateAll, hasPendingBindings and executeBindings share one flag word guarded by the
 * instance lock; executeBindings clears it without writing to any view.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_fragment_home_female. It has no variables and no expressions.
 */
public class DaltaviaFragmentHomeFemaleBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 4, and slot 0 is left for the root; top_segment gets 1, so topSegment
     * is read from bindings[1].
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.top_segment, 1);
        sViewsWithIds.put(me.daltavia.R.id.seg_fav, 2);
        sViewsWithIds.put(me.daltavia.R.id.seg_follow, 3);
        sViewsWithIds.put(me.daltavia.R.id.txt_follower_count, 4);
    }
    /**
     * -1 sets every bit, so the binding reports pending work from the start.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.RadioButton segFav;
    public final android.widget.RadioButton segFollow;
    public final android.widget.RadioGroup topSegment;
    public final android.widget.TextView txtFollowerCount;
    private final android.widget.LinearLayout mboundView0;

    public DaltaviaFragmentHomeFemaleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus four ids; segFav and segFollow share a type, so a swapped slot
        // would go unnoticed by the casts.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.segFav = (android.widget.RadioButton) bindings[2];
        this.segFollow = (android.widget.RadioButton) bindings[3];
        this.topSegment = (android.widget.RadioGroup) bindings[1];
        this.txtFollowerCount = (android.widget.TextView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag that bind tests means a second bind on this root throws.
        this.mboundView0.setTag(null);
        // Keeps this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released and schedules executeBindings.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, -1 before the first invalidateAll or 0x1 after it, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id, so no variable is ever stored.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * With zero observable fields given to super, there is nothing to watch and this always
     * returns false.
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

    public static DaltaviaFragmentHomeFemaleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaFragmentHomeFemaleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaFragmentHomeFemaleBinding>inflate(inflater, me.daltavia.R.layout.daltavia_fragment_home_female, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaFragmentHomeFemaleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaFragmentHomeFemaleBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates the root tag through bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_fragment_home_female, null, false), bindingComponent);
    }
    public static DaltaviaFragmentHomeFemaleBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaFragmentHomeFemaleBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view carrying a different tag or none throws here; a null view throws
        // NullPointerException at getTag.
        if (!"layout/daltavia_fragment_home_female_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaFragmentHomeFemaleBinding(bindingComponent, view);
    }
}
