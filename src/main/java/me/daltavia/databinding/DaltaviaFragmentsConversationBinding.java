/*
 * Wraps the inflated daltavia_fragments_conversation tree and exposes a TabLayout, a ViewPager,
 * two RelativeLayouts and two ImageViews as typed public fields. A static id table fixes each
 * view's slot in the 7-slot array that mapBindings fills, and the constructor casts those slots
 * into fields. The static inflate and bind overloads reach the constructor only after bind has
 * matched the root's layout tag. invalidateAll sets one dirty bit and requests a rebind.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_fragments_conversation. It has no
 * variables or expressions, so rebinding only clears the dirty flags.
 */
public class DaltaviaFragmentsConversationBinding extends ViewDataBinding {
    
    /**
     * The layout has no include tags, so no child bindings are built.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Slot 0 is reserved for the root, so these six ids use slots 1 to 6, matching the count of 7
     * passed to mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.tabLayout, 1);
        sViewsWithIds.put(me.daltavia.R.id.layout_creat_moment, 2);
        sViewsWithIds.put(me.daltavia.R.id.img_add_moment, 3);
        sViewsWithIds.put(me.daltavia.R.id.friendsBtn, 4);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.rightImg, 5);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.viewPage, 6);
    }
    /**
     * Initially all bits are set; the constructor's invalidateAll replaces this with 0x1.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.RelativeLayout friendsBtn;
    public final android.widget.ImageView imgAddMoment;
    public final android.widget.RelativeLayout layoutCreatMoment;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView rightImg;
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.support.v4.view.ViewPager viewPage;

    public DaltaviaFragmentsConversationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each slot is cast to its field's type below, so a view of a different class with one of
        // these ids fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.friendsBtn = (android.widget.RelativeLayout) bindings[4];
        this.imgAddMoment = (android.widget.ImageView) bindings[3];
        this.layoutCreatMoment = (android.widget.RelativeLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag bind checked, after which setRootTag records this binding on the root, so
        // the same view cannot pass bind a second time.
        this.mboundView0.setTag(null);
        this.rightImg = (android.widget.ImageView) bindings[5];
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[1];
        this.viewPage = (android.support.v4.view.ViewPager) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag defined. Any nonzero value keeps hasPendingBindings
                // true until executeBindings runs.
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
        // The layout declares no variables, so every variable id is refused.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so every change report returns false and schedules no
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and reset share invalidateAll's lock, so an invalidate arriving just after
            // the read sets the bit again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaFragmentsConversationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaFragmentsConversationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaFragmentsConversationBinding>inflate(inflater, me.daltavia.R.layout.daltavia_fragments_conversation, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaFragmentsConversationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaFragmentsConversationBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent leaves the root without LayoutParams from its layout_
        // attributes.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_fragments_conversation, null, false), bindingComponent);
    }
    public static DaltaviaFragmentsConversationBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaFragmentsConversationBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound, fails this check, and the exception
        // message includes its tag.
        if (!"layout/daltavia_fragments_conversation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaFragmentsConversationBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
