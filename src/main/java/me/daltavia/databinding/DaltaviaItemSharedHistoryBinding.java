/*
 * Binds a history row layout holding an avatar, a seat view, nickname and date texts, and a reward
 * icon and text. The constructor resolves all six views by id in one mapBindings walk and tags the
 * root with this binding. bind refuses any view lacking the expected layout tag. Since no
 * variables exist, invalidateAll and executeBindings just set and clear one dirty flag, and
 * setVariable and onFieldChange return false.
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
import android.widget.TextView;

import com.tjmlkj.tcfjy.R;

/**
 * Holds references to the views of daltavia_item_shared_history. Nothing is bound, so callers set the
 * avatar, texts and reward views themselves.
 */
public class DaltaviaItemSharedHistoryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 6; slot 0 is the root, so mapBindings needs 7 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView avatar;
    public final TextView date;
    public final ImageView gotRewardIcon;
    public final TextView gotRewardText;
    private final LinearLayout mboundView0;
    public final TextView nickname;
    /**
     * Typed as a plain View, so whatever view class carries this id in the layout passes the cast.
     */
    public final View seatView;
    /**
     * Starts at -1, is set to 1 by invalidateAll and is cleared to 0 by executeBindings.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(me.daltavia.R.id.seatView, 2);
        sViewsWithIds.put(R.id.nickname, 3);
        sViewsWithIds.put(me.daltavia.R.id.date, 4);
        sViewsWithIds.put(me.daltavia.R.id.gotRewardIcon, 5);
        sViewsWithIds.put(me.daltavia.R.id.gotRewardText, 6);
    }

    public DaltaviaItemSharedHistoryBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observable local fields; nothing in this layout is watched for
        // changes.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // One walk of the view tree fills every slot, so the views are not searched again later.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[1];
        this.date = (TextView) bindings[4];
        this.gotRewardIcon = (ImageView) bindings[5];
        this.gotRewardText = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root loses its layout tag here, which is what makes a repeat bind on it throw.
        this.mboundView0.setTag(null);
        this.nickname = (TextView) bindings[3];
        this.seatView = (View) bindings[2];
        // Lets DataBindingUtil.getBinding return this object for the root.
        setRootTag(root);
        // Requests the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write and the read-and-clear in executeBindings from interleaving.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between invalidateAll and the next executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so false is returned for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            // After this reset, hasPendingBindings reports false.
            this.mDirtyFlags = 0L;
        }
    }

    public static DaltaviaItemSharedHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemSharedHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The parent supplies layout params, and attachToRoot decides whether the row is added to
        // it.
        return (DaltaviaItemSharedHistoryBinding) DataBindingUtil.inflate(inflater, me.daltavia.R.layout.daltavia_item_shared_history, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaItemSharedHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemSharedHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent the row is not attached, and its root layout attributes are not
        // applied as params.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_shared_history, null, false), bindingComponent);
    }

    public static DaltaviaItemSharedHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemSharedHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag is present only on an unbound root of daltavia_item_shared_history; any other view
        // throws RuntimeException.
        if ("layout/daltavia_item_shared_history_0".equals(view.getTag())) {
            return new DaltaviaItemSharedHistoryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
