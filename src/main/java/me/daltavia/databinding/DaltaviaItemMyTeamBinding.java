/*
 * Binds a panel layout with a title text, a RecyclerView, a close image and a Loading view. Each
 * is found once by id in the constructor and exposed as a final field. bind checks the root's
 * layout tag before construction, and the inflate overloads go either through DataBindingUtil or
 * through bind. The dirty flag only records whether a pass is still due.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tjmlkj.tcfjy.R;
import com.daltavia.view.Loading;

/**
 * Holds references to the views of daltavia_item_my_team. The layout has no variables or expressions,
 * so only the view lookup does any work.
 */
public class DaltaviaItemMyTeamBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view resource ids from two R classes. Values are slots 1 to 4, with slot 0 the
     * root, hence 5 in mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imageClose;
    public final Loading load;
    private final RelativeLayout mboundView0;
    public final RecyclerView recyclerview;
    public final TextView textTitle;
    /**
     * Set to 1 by invalidateAll and cleared to 0 by executeBindings.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.text_title, 1);
        sViewsWithIds.put(me.daltavia.R.id.recyclerview, 2);
        sViewsWithIds.put(me.daltavia.R.id.image_close, 3);
        sViewsWithIds.put(me.daltavia.R.id.load, 4);
    }

    public DaltaviaItemMyTeamBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageClose = (ImageView) bindings[3];
        this.load = (Loading) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the layout tag on the root means the view can't pass bind's tag check a second
        // time.
        this.mboundView0.setTag(null);
        this.recyclerview = (RecyclerView) bindings[2];
        this.textTitle = (TextView) bindings[1];
        // After this, DataBindingUtil.getBinding on the root returns this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Synchronized so a write from another thread is seen by executeBindings on the UI
            // thread.
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings for a coming frame instead of running it now.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // With no layout variables, every variable id is refused.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            // Clearing to 0 is all this pass does; hasPendingBindings then reports false.
            this.mDirtyFlags = 0L;
        }
    }

    public static DaltaviaItemMyTeamBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemMyTeamBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the given parent and looks the binding up by layout id.
        return (DaltaviaItemMyTeamBinding) DataBindingUtil.inflate(inflater, me.daltavia.R.layout.daltavia_item_my_team, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaItemMyTeamBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemMyTeamBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent leaves the root without layout params from its XML attributes until it is
        // added to a parent.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_my_team, null, false), bindingComponent);
    }

    public static DaltaviaItemMyTeamBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemMyTeamBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from daltavia_item_my_team and not yet bound passes this check;
        // anything else throws.
        if ("layout/daltavia_item_my_team_0".equals(view.getTag())) {
            return new DaltaviaItemMyTeamBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
