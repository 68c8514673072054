/*
 * Wraps a video-invite dialog tree, giving typed access to its header, list, empty-state text,
 * cancel and confirm texts, loading view and mask. Construction calls mapBindings once with a
 * 9-slot array and assigns each slot to a final field. The root is kept in a private field. A
 * lock-guarded dirty word is set by invalidateAll and cleared by executeBindings. No variables or
 * observables take part, so a rebind only resets pending state. The static inflate and bind
 * methods create instances after checking the root's layout tag.
 */
package me.daltavia.databinding;

import android.view.View;

import me.daltavia.R;

public class ViewVideoInviteDialogBinding extends android.databinding.ViewDataBinding {
    /**
     * Null because no included layouts exist, so there are no nested bindings to create.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes
            = null;
    /**
     * Slots 1 to 8 for the mapped ids, with slot 0 taken by the root. recyclerView and loading use
     * ids from a second R class.
     */
    private static final android.util.SparseIntArray sViewsWithIds
            = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.recyclerViewLayout, 2);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.tv_view_invite_no_data, 4);
        sViewsWithIds.put(R.id.view_invite_dialog_cancel, 5);
        sViewsWithIds.put(R.id.view_invite_dialog_confirm, 6);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.loading, 7);
        sViewsWithIds.put(R.id.mask, 8);
    }
    // views
    public final com.daltavia.view.VideoInviteDialogHeader header;
    public final com.daltavia.view.Loading loading;
    public final android.view.View mask;
    private final android.widget.RelativeLayout mboundView0;
    public final com.jcodecraeer.xrecyclerview.XRecyclerView recyclerView;
    public final android.widget.RelativeLayout recyclerViewLayout;
    public final android.widget.TextView tvViewInviteNoData;
    public final android.widget.TextView viewInviteDialogCancel;
    public final android.widget.TextView viewInviteDialogConfirm;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewVideoInviteDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots, the root plus eight ids. A missing view leaves its field null instead of
        // failing here.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.header = (com.daltavia.view.VideoInviteDialogHeader) bindings[1];
        this.loading = (com.daltavia.view.Loading) bindings[7];
        // mask is cast only to View, so any view class in the layout satisfies this cast.
        this.mask = (android.view.View) bindings[8];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared once it is found, so calling bind again on this view throws.
        this.mboundView0.setTag(null);
        // The cast requires the layout to use XRecyclerView for this id, or construction throws
        // ClassCastException.
        this.recyclerView = (com.jcodecraeer.xrecyclerview.XRecyclerView) bindings[3];
        this.recyclerViewLayout = (android.widget.RelativeLayout) bindings[2];
        this.tvViewInviteNoData = (android.widget.TextView) bindings[4];
        this.viewInviteDialogCancel = (android.widget.TextView) bindings[5];
        this.viewInviteDialogConfirm = (android.widget.TextView) bindings[6];
        // Records this binding on the root so later lookups from the view find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The write happens under the lock that executeBindings also holds while clearing
                // the same word.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so true right after invalidateAll and false after a
            // rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is refused with false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock is the whole rebind, because no expressions are bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewVideoInviteDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoInviteDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates with the given parent and attach flag and returns this binding
        // type.
        return android.databinding.DataBindingUtil.<ViewVideoInviteDialogBinding>inflate(inflater, me.daltavia.R.layout.view_video_invite_dialog, root, attachToRoot, bindingComponent);
    }
    public static ViewVideoInviteDialogBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoInviteDialogBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes through bind, so the tag check still runs.
        return bind(inflater.inflate(me.daltavia.R.layout.view_video_invite_dialog, null, false), bindingComponent);
    }
    public static ViewVideoInviteDialogBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoInviteDialogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // An exact string match on the tag is required. A null tag or another layout's tag throws
        // a RuntimeException that names the tag found.
        if (!"layout/view_video_invite_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewVideoInviteDialogBinding(bindingComponent, view);
    }
}
