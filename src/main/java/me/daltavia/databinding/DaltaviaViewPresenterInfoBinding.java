/*
 * Binds one inflated daltavia_view_presenter_info tree, exposing its matchmakerInfoLayout child
 * while keeping the LinearLayout root private. Each inflate overload ends either in bind or in
 * DataBindingUtil. bind checks the root's layout tag before the constructor maps the views, clears
 * that tag and schedules a first rebind. The only state is a single dirty bit guarded by this
 * object's lock, and executeBindings just clears it because nothing is set on the views.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_view_presenter_info. It has no variables and no expressions.
 */
public class DaltaviaViewPresenterInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // matchmakerInfoLayout takes slot 1, since slot 0 is always the root.
        sViewsWithIds.put(me.daltavia.R.id.matchmakerInfoLayout, 1);
    }
    /**
     * -1 keeps work pending until the first executeBindings, and invalidateAll then narrows it to
     * the single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.LinearLayout matchmakerInfoLayout;
    private final android.widget.LinearLayout mboundView0;

    public DaltaviaViewPresenterInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observable field slots, so onFieldChange never gets a slot to handle.
        super(bindingComponent, root, 0);
        // 2 counts the root plus the one mapped id, and it has to grow with every entry added to
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.matchmakerInfoLayout = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the tag is cleared, calling bind again on this root throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, and requestRebind then asks for executeBindings to run.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings resets the bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Always false, because no observable fields are registered.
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

    public static DaltaviaViewPresenterInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewPresenterInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaViewPresenterInfoBinding>inflate(inflater, me.daltavia.R.layout.daltavia_view_presenter_info, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaViewPresenterInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewPresenterInfoBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the root stays detached.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_presenter_info, null, false), bindingComponent);
    }
    public static DaltaviaViewPresenterInfoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewPresenterInfoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with a null or different tag throws instead of being cast.
        if (!"layout/daltavia_view_presenter_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewPresenterInfoBinding(bindingComponent, view);
    }
}
