/*
 * Binds daltavia_fragment_moment_new, whose LinearLayout root holds a grid view, a layout with an
 * image view, and two included layouts that become child binding fields. The constructor maps the
 * tree once, and sIncludes tells mapBindings to build the header and footer bindings in slots 1
 * and 2. onFieldChange treats local fields 0 and 1 as those children and records their changes as
 * dirty bits 0x1 and 0x2. invalidateAll, hasPendingBindings and executeBindings each forward to
 * both children, so the parent and its includes are invalidated, checked and rebound together.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for daltavia_fragment_moment_new. It holds child bindings for the included header and
 * footer and passes their change and rebind state through this binding.
 */
public class DaltaviaFragmentMomentNewBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots, the same count passed to mapBindings. Only slot 0, the root, contains
        // includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Says that the root contains the header and footer layouts, which are built as child
        // bindings in slots 1 and 2. The three arrays are matched by position.
        sIncludes.setIncludes(0, 
            new String[] {"daltavia_item_moment_header", "daltavia_item_moments_footer"},
            new int[] {1, 2},
            new int[] {me.daltavia.R.layout.daltavia_item_moment_header,
                me.daltavia.R.layout.daltavia_item_moments_footer});
        // The views with ids take slots 3 to 5, after the two include slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.griView, 3);
        sViewsWithIds.put(me.daltavia.R.id.layout_video, 4);
        sViewsWithIds.put(me.daltavia.R.id.image_video, 5);
    }
    /**
     * Starts with all bits set. The constructor's invalidateAll replaces this with 0x4 before
     * anything reads it.
     */
    private long mDirtyFlags = -1L;
    public final com.daltavia.view.MyGridView griView;
    public final android.widget.ImageView imageVideo;
    public final android.widget.RelativeLayout layoutVideo;
    private final android.widget.LinearLayout mboundView0;
    public final me.daltavia.databinding.DaltaviaItemMomentsFooterBinding momentFooter;
    public final me.daltavia.databinding.DaltaviaItemMomentHeaderBinding momentHeader;

    public DaltaviaFragmentMomentNewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Reserves local field ids 0 and 1, which onFieldChange maps to the header and the footer.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.griView = (com.daltavia.view.MyGridView) bindings[3];
        this.imageVideo = (android.widget.ImageView) bindings[5];
        this.layoutVideo = (android.widget.RelativeLayout) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Include slots hold binding objects rather than views, which is why these casts target
        // binding classes.
        this.momentFooter = (me.daltavia.databinding.DaltaviaItemMomentsFooterBinding) bindings[2];
        this.momentHeader = (me.daltavia.databinding.DaltaviaItemMomentHeaderBinding) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the whole-binding flag. Bits 0x1 and 0x2 are left for changes reported by
                // the children.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated before requestRebind so that the coming executeBindings,
        // which calls their executePendingBindings, finds them dirty.
        momentHeader.invalidateAll();
        momentFooter.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Reads its own flags under the lock, then asks each child outside it. For example, own
        // flags 0 with a dirty footer still return true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (momentHeader.hasPendingBindings()) {
            return true;
        }
        if (momentFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the header and 1 the footer. An unknown id returns false, which
        // requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMomentHeader((me.daltavia.databinding.DaltaviaItemMomentHeaderBinding) object, fieldId);
            case 1 :
                return onChangeMomentFooter((me.daltavia.databinding.DaltaviaItemMomentsFooterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMomentHeader(me.daltavia.databinding.DaltaviaItemMomentHeaderBinding MomentHeader, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the header dirty. Returning true makes the base class schedule
            // a rebind.
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeMomentFooter(me.daltavia.databinding.DaltaviaItemMomentsFooterBinding MomentFooter, int fieldId) {
        switch (fieldId) {
            // Same rule as for the header, using bit 0x2.
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared although this binding sets no view itself; the children below
            // do the work.
            mDirtyFlags = 0;
        }
        // Runs the header first, then the footer. Each one does nothing if it has no pending
        // bindings.
        momentHeader.executePendingBindings();
        momentFooter.executePendingBindings();
    }

    public static DaltaviaFragmentMomentNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaFragmentMomentNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaFragmentMomentNewBinding>inflate(inflater, me.daltavia.R.layout.daltavia_fragment_moment_new, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaFragmentMomentNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaFragmentMomentNewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root gets no LayoutParams from layout_ attributes
        // before bind checks its tag.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_fragment_moment_new, null, false), bindingComponent);
    }
    public static DaltaviaFragmentMomentNewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaFragmentMomentNewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for any view not inflated from this layout, or one already bound, since the
        // constructor clears this tag.
        if (!"layout/daltavia_fragment_moment_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaFragmentMomentNewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): momentHeader
        flag 1 (0x2L): momentFooter
        flag 2 (0x4L): null
    flag mapping end*/
}
