/*
 * Gives the guide screen typed fields for eleven views found by id plus the root, with no
 * includes, variables or observed fields. Construction maps the tree once, stores the binding on
 * the root and queues a pass. The only mutable state is mDirtyFlags under the instance lock, and
 * each pass only clears it, so a rebind changes no view.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Binds daltavia_activity_guide across 12 slots: slot 0 is the root and slots 1 to 11 are views found
 * by id. With no includes and no variables, nothing is observed or set.
 */
public class DaltaviaActivityGuideBinding extends ViewDataBinding {
    /**
     * Null because nothing is included, so mapBindings collects views only through the id table.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 11 must match the casts in the constructor; an index that lands on the wrong view
     * type throws ClassCastException there.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView bg;
    public final LinearLayout divider;
    public final RelativeLayout huaweiLogin;
    public final LinearLayout logo;
    public final ImageView logo1;
    public final ImageView logo2;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final RelativeLayout phoneLogin;
    public final TextView txtAgreement;
    public final TextView txtPhone;
    public final RelativeLayout wechatLogin;
    public final View wechatStandard;

    static {
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.logo1, 3);
        sViewsWithIds.put(R.id.logo2, 4);
        sViewsWithIds.put(R.id.huaweiLogin, 5);
        sViewsWithIds.put(R.id.wechatLogin, 6);
        sViewsWithIds.put(R.id.wechatStandard, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.phoneLogin, 9);
        sViewsWithIds.put(R.id.txt_phone, 10);
        sViewsWithIds.put(R.id.txt_agreement, 11);
    }

    public DaltaviaActivityGuideBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, since nothing in this layout is watched.
        super(bindingComponent, root, 0);
        // -1 is narrowed to 1 by the invalidateAll call at the end of construction.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.bg = (ImageView) bindings[1];
        this.divider = (LinearLayout) bindings[8];
        this.huaweiLogin = (RelativeLayout) bindings[5];
        this.logo = (LinearLayout) bindings[2];
        this.logo1 = (ImageView) bindings[3];
        this.logo2 = (ImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the layout tag means a later bind on this same root fails the tag check.
        this.mboundView0.setTag(null);
        this.phoneLogin = (RelativeLayout) bindings[9];
        this.txtAgreement = (TextView) bindings[11];
        this.txtPhone = (TextView) bindings[10];
        this.wechatLogin = (RelativeLayout) bindings[6];
        // Typed as a plain View, so only View methods are reachable without a cast.
        this.wechatStandard = (View) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Value 1 is the only dirty bit this binding uses. It is set before requestRebind so the
     * scheduled pass sees it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Only this binding's own flags count, since there is no include to ask.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Nothing is observed, so every change report is declined.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags; with no expressions or includes there is nothing to write to views.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static DaltaviaActivityGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaActivityGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DaltaviaActivityGuideBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_activity_guide, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaActivityGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached, then binds through the tag check.
     */
    public static DaltaviaActivityGuideBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.daltavia_activity_guide, null, false), bindingComponent);
    }

    public static DaltaviaActivityGuideBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaActivityGuideBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag, or a root already bound, ends in the exception.
        if ("layout/daltavia_activity_guide_0".equals(view.getTag())) {
            return new DaltaviaActivityGuideBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
