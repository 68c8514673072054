/*
 * Wraps an inflated title-bar layout so callers get typed handles to its fourteen views without
 * repeated lookups. A binding is built through inflate or bind, which check the root's layout tag.
 * The constructor then resolves every view in one mapBindings pass and schedules a rebind.
 * mDirtyFlags is shared under the instance lock by the flag methods, but executeBindings only
 * resets it, so no data reaches the views.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Holds direct references to the views of daltavia_view_title_bar. The layout declares no variables,
 * so this binding only exposes views and never writes to them.
 */
public class DaltaviaViewTitleBarBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns. Slot 0 is kept for the
     * tagged root, so ids start at 1, and the highest slot, 13, gives the array size of 14 used in
     * the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.leftLayout, 1);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.leftImg, 2);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.leftText, 3);
        sViewsWithIds.put(R.id.leftTitleLayout, 4);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.leftMainTitleText, 5);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.leftMainTitleSecondText, 6);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.leftSubtitleText, 7);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.middleTitle, 8);
        sViewsWithIds.put(R.id.rightLayout, 9);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.rightText, 10);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.rightImg, 11);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.rightButton, 12);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.bottomDivide, 13);
    }

    public final View bottomDivide;
    public final ImageView leftImg;
    public final RelativeLayout leftLayout;
    public final TextView leftMainTitleSecondText;
    public final TextView leftMainTitleText;
    public final TextView leftSubtitleText;
    public final TextView leftText;
    public final LinearLayout leftTitleLayout;
    public final TextView middleTitle;
    public final Button rightButton;
    public final ImageView rightImg;
    public final RelativeLayout rightLayout;
    public final TextView rightText;
    public final RelativeLayout titleLayout;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true even before invalidateAll
     * narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    public DaltaviaViewTitleBarBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observable fields this binding tracks, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0);
        // Walks the view tree once. An id in sViewsWithIds that is absent from the layout leaves
        // its slot null, and the matching field below then silently holds null.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.bottomDivide = (View) bindings[13];
        this.leftImg = (ImageView) bindings[2];
        this.leftLayout = (RelativeLayout) bindings[1];
        this.leftMainTitleSecondText = (TextView) bindings[6];
        this.leftMainTitleText = (TextView) bindings[5];
        this.leftSubtitleText = (TextView) bindings[7];
        this.leftText = (TextView) bindings[3];
        this.leftTitleLayout = (LinearLayout) bindings[4];
        this.middleTitle = (TextView) bindings[8];
        this.rightButton = (Button) bindings[12];
        this.rightImg = (ImageView) bindings[11];
        this.rightLayout = (RelativeLayout) bindings[9];
        this.rightText = (TextView) bindings[10];
        this.titleLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checks, so a second bind on this root would throw;
        // setRootTag then stores the binding on the view instead.
        this.titleLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is set under the lock before requestRebind, so the pass it schedules always
        // finds pending work.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            // Resetting to zero under the lock makes hasPendingBindings false; there are no
            // expressions, so nothing is written afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DaltaviaViewTitleBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewTitleBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates against the given parent, so layout params come from root even
        // when attachToRoot is false.
        return android.databinding.DataBindingUtil.<DaltaviaViewTitleBarBinding>inflate(inflater, me.daltavia.R.layout.daltavia_view_title_bar, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaViewTitleBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewTitleBarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind to confirm the root carries the expected
        // tag.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_title_bar, null, false), bindingComponent);
    }
    public static DaltaviaViewTitleBarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewTitleBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected value names the layout's root tag. A view from another layout, or one
        // already bound whose tag was cleared, fails here with its actual tag in the message.
        if (!"layout/daltavia_view_title_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewTitleBarBinding(bindingComponent, view);
    }
}
