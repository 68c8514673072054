/*
 * Wraps an inflated message-center layout, whose root is a RelativeLayout, and exposes its
 * navigation bar, refresh container, conversation RecyclerView and empty-state TextView as final
 * fields. Every inflate and bind path ends in the constructor, which asks mapBindings to collect
 * the tagged root and the four id-mapped views into one array and then casts each slot to its
 * field. The dirty flags are the only mutable state: invalidateAll sets them, hasPendingBindings
 * reads them and executeBindings clears them without writing to any view.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_activity_msg_center. It has no variables and no expressions.
 */
public class DaltaviaActivityMsgCenterBinding extends ViewDataBinding {

    /**
     * No included layouts are mapped, so mapBindings fills slots only from the root tag and from
     * sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is kept for the root, so
     * the ids use 1 to 4 and the array needs 5 entries.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.msgCenterNavi, 1);
        sViewsWithIds.put(me.daltavia.R.id.xrefreshView, 2);
        sViewsWithIds.put(me.daltavia.R.id.conversationsList, 3);
        sViewsWithIds.put(me.daltavia.R.id.conversationsNullData, 4);
    }
    /**
     * Starts as -1, with all bits set, so a binding counts as pending even before its first
     * invalidateAll; 0x1 is the only bit this class ever sets afterwards.
     */
    private long mDirtyFlags = -1L;
    public final android.support.v7.widget.RecyclerView conversationsList;
    public final android.widget.TextView conversationsNullData;
    public final com.daltavia.view.NaviBar msgCenterNavi;
    public final com.andview.refreshview.XRefreshView xrefreshView;
    private final android.widget.RelativeLayout mboundView0;

    public DaltaviaActivityMsgCenterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 5 is the root plus the four ids; each slot read below must match
        // sViewsWithIds, or a cast fails or picks the wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.conversationsList = (android.support.v7.widget.RecyclerView) bindings[3];
        this.conversationsNullData = (android.widget.TextView) bindings[4];
        this.msgCenterNavi = (com.daltavia.view.NaviBar) bindings[1];
        this.xrefreshView = (com.andview.refreshview.XRefreshView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked, so a second bind on the same root view fails
        // that check and throws.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can return it for that
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then calls requestRebind outside it, which schedules
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers hold, so a flag set on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, telling the caller that nothing was accepted.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * The 0 passed to super registers no observable fields, so no change ever reaches here to mark
     * the binding dirty.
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

    public static DaltaviaActivityMsgCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaActivityMsgCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaActivityMsgCenterBinding>inflate(inflater, me.daltavia.R.layout.daltavia_activity_msg_center, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaActivityMsgCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaActivityMsgCenterBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and without attaching, so the root gets no layout params
        // from a parent, then checks its tag through bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_activity_msg_center, null, false), bindingComponent);
    }
    public static DaltaviaActivityMsgCenterBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaActivityMsgCenterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or any other string makes equals false and throws; a null view throws
        // NullPointerException at getTag.
        if (!"layout/daltavia_activity_msg_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaActivityMsgCenterBinding(bindingComponent, view);
    }
}
