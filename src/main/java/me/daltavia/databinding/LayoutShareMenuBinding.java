/*
 * Binds layout_share_menu and the two item_share_menu bindings included inside it. The constructor
 * gets the bottom bar, the cancel button and both child bindings from a single mapBindings pass.
 * Invalidating or executing this binding passes the same call to both children. hasPendingBindings
 * is true if this binding or either child still has work.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in layout_share_menu. It has no variables and no expressions.
 */
public class LayoutShareMenuBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Declares five binding slots in total: the root, two included layouts and two plain
        // views.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Both includes sit under slot 0, the root, in slots 1 and 2, and are inflated from the
        // same item_share_menu layout. Two ItemShareMenuBinding objects come back from that one
        // layout.
        sIncludes.setIncludes(0,
            new String[] {"item_share_menu", "item_share_menu"},
            new int[] {1, 2},
            new int[] {me.daltavia.R.layout.item_share_menu, me.daltavia.R.layout.item_share_menu});
        sViewsWithIds = new android.util.SparseIntArray();
        // bottom takes slot 3 and btn_cancel takes slot 4, after the include slots.
        sViewsWithIds.put(me.daltavia.R.id.bottom, 3);
        sViewsWithIds.put(me.daltavia.R.id.btn_cancel, 4);
    }
    private long mDirtyFlags = -1L;
    public final android.widget.LinearLayout bottom;
    public final android.widget.TextView btnCancel;
    /**
     * Both of these are child bindings, not views. mapBindings creates them for slots 2 and 1.
     */
    public final me.daltavia.databinding.ItemShareMenuBinding wxCircle;
    public final me.daltavia.databinding.ItemShareMenuBinding wxFriend;
    private final android.widget.RelativeLayout mboundView0;

    public LayoutShareMenuBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 is the number of local observed fields. onFieldChange gives them ids 0 and 1, which
        // map to flag bits 0x1 and 0x2.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.bottom = (android.widget.LinearLayout) bindings[3];
        this.btnCancel = (android.widget.TextView) bindings[4];
        this.wxCircle = (me.daltavia.databinding.ItemShareMenuBinding) bindings[2];
        this.wxFriend = (me.daltavia.databinding.ItemShareMenuBinding) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit above the two field bits. It means a full rebind, kept apart from
                // a single child's change.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated too, so a full rebind reaches their views as well as this
        // layout's.
        wxFriend.invalidateAll();
        wxCircle.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks the children after this binding's own flag. This binding is pending if either
        // child still has bindings to run.
        if (wxFriend.hasPendingBindings()) {
            return true;
        }
        if (wxCircle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 sets bit 0x1 and field id 1 sets bit 0x2. Any other id is ignored and returns
        // false, so no rebind follows.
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
            // The flag is cleared under the lock before the children run. A change flagged while
            // they run then leaves a new dirty bit for the next pass.
            mDirtyFlags = 0;
        }
        // Runs each child's pending work at once, so both items are up to date when this call
        // returns.
        wxFriend.executePendingBindings();
        wxCircle.executePendingBindings();
    }

    public static LayoutShareMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutShareMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutShareMenuBinding>inflate(inflater, me.daltavia.R.layout.layout_share_menu, root, attachToRoot, bindingComponent);
    }
    public static LayoutShareMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutShareMenuBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(me.daltavia.R.layout.layout_share_menu, null, false), bindingComponent);
    }
    public static LayoutShareMenuBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutShareMenuBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must mark this layout's root, or the view is rejected before the includes are
        // mapped.
        if (!"layout/layout_share_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutShareMenuBinding(bindingComponent, view);
    }
}
