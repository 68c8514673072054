/*
 * Binds the score area at the bottom of a video screen, giving typed handles to six inner views.
 * The root is resolved too but held privately. One mapBindings pass keyed by sViewsWithIds fills
 * every field in the constructor. A rebind is then scheduled through mDirtyFlags, which
 * executeBindings merely resets.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Binds daltavia_view_video_bottom. The root is kept private, so callers reach it only through
 * getRoot. No variables are declared.
 */
public class DaltaviaViewVideoBottomBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Six ids use slots 1 to 6, and slot 0 holds the root, so mapBindings is asked for 7 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.includeLayout, 1);
        sViewsWithIds.put(R.id.scoreLayout, 2);
        sViewsWithIds.put(R.id.maleScoreLayout, 3);
        sViewsWithIds.put(R.id.maleInfoBtn, 4);
        sViewsWithIds.put(R.id.femaleScoreLayout, 5);
        sViewsWithIds.put(R.id.femaleInfoBtn, 6);
    }

    public final TextView femaleInfoBtn;
    public final LinearLayout femaleScoreLayout;
    public final LinearLayout includeLayout;
    public final TextView maleInfoBtn;
    public final LinearLayout maleScoreLayout;
    /**
     * Holds slot 0, the root view, with no public field of its own.
     */
    private final RelativeLayout mboundView0;
    public final LinearLayout scoreLayout;

    /**
     * The initial -1 marks everything pending until the constructor's invalidateAll sets 0x1 and a
     * pass clears it.
     */
    private long mDirtyFlags = -1L;
    public DaltaviaViewVideoBottomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Any id absent from the layout leaves its slot null, and the field assigned from it is
        // null too.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.femaleInfoBtn = (TextView) bindings[6];
        this.femaleScoreLayout = (LinearLayout) bindings[5];
        this.includeLayout = (LinearLayout) bindings[1];
        this.maleInfoBtn = (TextView) bindings[4];
        this.maleScoreLayout = (LinearLayout) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Dropping the root's layout tag means bind would throw if given this view again.
        this.mboundView0.setTag(null);
        this.scoreLayout = (LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the lock before requestRebind so the scheduled pass sees a pending
                // bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears the pending state atomically; no view is updated afterwards.
            mDirtyFlags = 0;
        }
    }
    public static DaltaviaViewVideoBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewVideoBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaViewVideoBottomBinding>inflate(inflater, me.daltavia.R.layout.daltavia_view_video_bottom, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaViewVideoBottomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewVideoBottomBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A parentless inflate, so the root's layout params are not applied until it is added to a
        // container.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_video_bottom, null, false), bindingComponent);
    }
    public static DaltaviaViewVideoBottomBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewVideoBottomBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag, including null after an earlier bind, throws with the actual
        // tag in the message.
        if (!"layout/daltavia_view_video_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewVideoBottomBinding(bindingComponent, view);
    }
}
