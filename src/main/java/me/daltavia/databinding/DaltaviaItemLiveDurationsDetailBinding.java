/*
 * Wraps an inflated detail row with a LinearLayout root holding a date TextView and four
 * LiveDurationDetailView instances. Each inflate and bind overload reaches the constructor, which
 * gets a six-slot array from mapBindings and casts slot 0 to the root and slots 1 to 5 to the
 * fields. invalidateAll, hasPendingBindings and executeBindings share a flag word under the
 * instance lock; executeBindings resets it and writes nothing to the views.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_item_live_durations_detail. It has no variables and no expressions.
 */
public class DaltaviaItemLiveDurationsDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids take slots 1 to 5 in order, from date at 1 to night_live_remain at 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.date, 1);
        sViewsWithIds.put(me.daltavia.R.id.day_duration_range_view, 2);
        sViewsWithIds.put(me.daltavia.R.id.day_live_remain, 3);
        sViewsWithIds.put(me.daltavia.R.id.night_duration_range_view, 4);
        sViewsWithIds.put(me.daltavia.R.id.night_live_remain, 5);
    }
    /**
     * Starts with every bit set, so the row counts as pending before invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.TextView date;
    public final com.daltavia.view.LiveDurationDetailView dayDurationRangeView;
    public final com.daltavia.view.LiveDurationDetailView dayLiveRemain;
    public final com.daltavia.view.LiveDurationDetailView nightDurationRangeView;
    public final com.daltavia.view.LiveDurationDetailView nightLiveRemain;
    private final android.widget.LinearLayout mboundView0;

    public DaltaviaItemLiveDurationsDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots, the root plus five ids; the four duration views share one type, so if, say,
        // slots 3 and 4 were swapped, no cast would fail and dayLiveRemain would point at the
        // night range view.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.date = (android.widget.TextView) bindings[1];
        this.dayDurationRangeView = (com.daltavia.view.LiveDurationDetailView) bindings[2];
        this.dayLiveRemain = (com.daltavia.view.LiveDurationDetailView) bindings[3];
        this.nightDurationRangeView = (com.daltavia.view.LiveDurationDetailView) bindings[4];
        this.nightLiveRemain = (com.daltavia.view.LiveDurationDetailView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag, so a later bind on this root throws.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can return it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only bit 0x1 is set; requestRebind then schedules executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value, either -1 or 0x1, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable id is accepted, so this always returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Super was given zero observable fields, so nothing is ever observed and this returns false.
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

    public static DaltaviaItemLiveDurationsDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemLiveDurationsDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaItemLiveDurationsDetailBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_live_durations_detail, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaItemLiveDurationsDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemLiveDurationsDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attaching, then checks the root tag through bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_live_durations_detail, null, false), bindingComponent);
    }
    public static DaltaviaItemLiveDurationsDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemLiveDurationsDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing or different tag throws; passing a null view throws NullPointerException at
        // getTag.
        if (!"layout/daltavia_item_live_durations_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemLiveDurationsDetailBinding(bindingComponent, view);
    }
}
