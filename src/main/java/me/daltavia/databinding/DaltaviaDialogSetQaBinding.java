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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tjmlkj.tcfjy.R;

public class DaltaviaDialogSetQaBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout avatarsLayout;
    public final RelativeLayout baseLayout;
    public final Button btnSave;
    /**
     * Bound as a TextView despite its name, matching the cast in the constructor.
     */
    public final TextView imgClose;
    public final ImageView imgLeftAvatar;
    public final ImageView imgMiddleAvatar;
    public final ImageView imgRightAvatar;
    public final ImageView imgSmallIcon;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;
    public final TextView txtDesc;
    public final TextView txtTitle;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 10 follow sViewsWithIds; slot 0 is the root, which has no entry.
        sViewsWithIds.put(R.id.baseLayout, 1);
        sViewsWithIds.put(me.daltavia.R.id.imgClose, 2);
        sViewsWithIds.put(me.daltavia.R.id.avatarsLayout, 3);
        sViewsWithIds.put(me.daltavia.R.id.imgLeftAvatar, 4);
        sViewsWithIds.put(me.daltavia.R.id.imgRightAvatar, 5);
        sViewsWithIds.put(me.daltavia.R.id.imgMiddleAvatar, 6);
        sViewsWithIds.put(me.daltavia.R.id.imgSmallIcon, 7);
        sViewsWithIds.put(me.daltavia.R.id.txtTitle, 8);
        sViewsWithIds.put(me.daltavia.R.id.txtDesc, 9);
        sViewsWithIds.put(me.daltavia.R.id.btnSave, 10);
    }

    public DaltaviaDialogSetQaBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 11 covers the root plus the ten mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.avatarsLayout = (RelativeLayout) bindings[3];
        this.baseLayout = (RelativeLayout) bindings[1];
        this.btnSave = (Button) bindings[10];
        // Each cast must match the real view class in the layout, or a ClassCastException is
        // thrown here.
        this.imgClose = (TextView) bindings[2];
        this.imgLeftAvatar = (ImageView) bindings[4];
        // The middle avatar is at slot 6 and the right avatar at slot 5, so field order differs
        // from slot order; these indices must stay in step with sViewsWithIds.
        this.imgMiddleAvatar = (ImageView) bindings[6];
        this.imgRightAvatar = (ImageView) bindings[5];
        this.imgSmallIcon = (ImageView) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Once the layout tag is cleared, the static bind rejects this root if it is called on it
        // again.
        this.mboundView0.setTag(null);
        this.txtDesc = (TextView) bindings[9];
        this.txtTitle = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag this binding uses; any nonzero value counts as pending.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Nothing is bound by expression, so resetting the flags is the full update.
            this.mDirtyFlags = 0L;
        }
    }

    public static DaltaviaDialogSetQaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaDialogSetQaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The three-argument overload reaches this method with the default component.
        return (DaltaviaDialogSetQaBinding) DataBindingUtil.inflate(inflater, me.daltavia.R.layout.daltavia_dialog_set_qa, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaDialogSetQaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaDialogSetQaBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_dialog_set_qa, null, false), bindingComponent);
    }

    public static DaltaviaDialogSetQaBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaDialogSetQaBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise a RuntimeException names the tag it
        // actually found.
        if ("layout/daltavia_dialog_set_qa_0".equals(view.getTag())) {
            return new DaltaviaDialogSetQaBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
