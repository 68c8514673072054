/*
 * Wraps one inflated daltavia_view_live_video_chat tree, whose LinearLayout root holds two
 * included layouts with their own bindings and one custom view. Every static inflate and bind
 * overload ends in the constructor. The constructor maps the tree into four slots, clears the
 * root's layout tag and schedules a first rebind. Dirty state lives in mDirtyFlags under this
 * object's lock. invalidateAll, hasPendingBindings and executeBindings each deal with their own
 * flags and then pass the call on to both included bindings, so the nested layouts refresh along
 * with this one.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_view_live_video_chat. It has no variables and no expressions.
 */
public class DaltaviaViewLiveVideoChatBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 4 to match the slot count given to mapBindings: the root, two includes and one
        // view with an id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Registers both includes under slot 0, the root, with daltavia_item_live_dynamic in slot
        // 1 and daltavia_item_live_input_layout in slot 2. The three arrays are read in parallel,
        // so entry i of each must describe the same include.
        sIncludes.setIncludes(0,
            new String[] {"daltavia_item_live_dynamic", "daltavia_item_live_input_layout"},
            new int[] {1, 2},
            new int[] {me.daltavia.R.layout.daltavia_item_live_dynamic, me.daltavia.R.layout.daltavia_item_live_input_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // team_apply_live takes slot 3, the first slot left free after the two includes.
        sViewsWithIds.put(me.daltavia.R.id.team_apply_live, 3);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings.
     * Bits 0x1 and 0x2 stand for the two observable field slots, and 0x4 stands for a full
     * invalidation.
     */
    private long mDirtyFlags = -1L;
    public final me.daltavia.databinding.DaltaviaItemLiveInputLayoutBinding inputLayout;
    public final me.daltavia.databinding.DaltaviaItemLiveDynamicBinding msgLayout;
    public final com.daltavia.view.VideoLiveApplyButtonView teamApplyLive;
    private final android.widget.LinearLayout mboundView0;

    public DaltaviaViewLiveVideoChatBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 is the number of observable field slots, which matches the two cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // The casts rely on the slot numbers set up above. For an include, mapBindings puts the
        // included layout's binding object in the slot rather than a plain view.
        this.inputLayout = (me.daltavia.databinding.DaltaviaItemLiveInputLayoutBinding) bindings[2];
        this.msgLayout = (me.daltavia.databinding.DaltaviaItemLiveDynamicBinding) bindings[1];
        this.teamApplyLive = (com.daltavia.view.VideoLiveApplyButtonView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag that bind matched, so a later bind on this same root reaches the
        // exception there.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so the library can find it again from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 on its own instead of OR-ing it in, which drops any field bits
                // already set.
                mDirtyFlags = 0x4L;
        }
        // Both includes are invalidated before the single requestRebind, so all three rebind on
        // the same pass.
        msgLayout.invalidateAll();
        inputLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reads its own flags under the lock first, then asks each include without holding the lock;
     * any one pending source makes the result true.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (msgLayout.hasPendingBindings()) {
            return true;
        }
        if (inputLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Always false, because the layout declares no variables.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Field slot 0 ORs in 0x1 and slot 1 ORs in 0x2, and both return true to ask for a rebind; any
     * other slot returns false. For example, a change in slot 1 while 0x4 is pending leaves 0x6.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the includes run, so a change that arrives while they
            // execute sets a fresh bit.
            mDirtyFlags = 0;
        }
        msgLayout.executePendingBindings();
        inputLayout.executePendingBindings();
    }

    public static DaltaviaViewLiveVideoChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewLiveVideoChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaViewLiveVideoChatBinding>inflate(inflater, me.daltavia.R.layout.daltavia_view_live_video_chat, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaViewLiveVideoChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewLiveVideoChatBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the result through bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_live_video_chat, null, false), bindingComponent);
    }
    public static DaltaviaViewLiveVideoChatBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewLiveVideoChatBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag makes equals false, so an untagged view also throws, and the message shows
        // the tag that was found.
        if (!"layout/daltavia_view_live_video_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewLiveVideoChatBinding(bindingComponent, view);
    }
}
