/*
 * Binds twenty-four id-bearing views of the daltavia_live_dialog_manage_view layout, plus its
 * LinearLayout root, to typed final fields. They include text views, images, layouts, a divider
 * View and a Loading view named progressBar. No variables or expressions are bound, so the only
 * state is a dirty flag that the constructor sets and executeBindings clears under the instance
 * lock. Creation runs through bind, which checks the root tag, or through DataBindingUtil.inflate.
 * Both end in the constructor, which uses sViewsWithIds to place each view at a fixed array index
 * before copying it into its field.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_live_dialog_manage_view. It has no variables and no expressions.
 */
public class DaltaviaLiveDialogManageViewBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run 1 to 24 in id order, with slot 0 belonging to the root. Fields are
        // declared alphabetically instead, so the field for daltavia_dialog_manage_button reads
        // bindings[22] even though it is declared between the fields for slots 6 and 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.authIcon, 1);
        sViewsWithIds.put(me.daltavia.R.id.authLayout, 2);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_age, 3);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_at, 4);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_avatar, 5);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_bottom_layout, 6);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_chat, 7);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_close, 8);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_divider, 9);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_gift, 10);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_guard, 11);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_height, 12);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_income, 13);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_live, 14);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_name, 15);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_province, 16);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_sex, 17);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_sex_layout, 18);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_vip, 19);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_xuanyan, 20);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_xuanyan_title, 21);
        sViewsWithIds.put(me.daltavia.R.id.daltavia_dialog_manage_button, 22);
        sViewsWithIds.put(me.daltavia.R.id.moreManage, 23);
        sViewsWithIds.put(me.daltavia.R.id.progressBar, 24);
    }
    /**
     * -1L marks every bit dirty; the constructor then leaves exactly 0x1 set until the first pass.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.ImageView authIcon;
    public final android.widget.LinearLayout authLayout;
    public final android.widget.TextView daltaviaDialogManageAge;
    public final android.widget.TextView daltaviaDialogManageAt;
    public final android.widget.ImageView daltaviaDialogManageAvatar;
    public final android.widget.LinearLayout daltaviaDialogManageBottomLayout;
    public final android.widget.TextView daltaviaDialogManageButton;
    public final android.widget.TextView daltaviaDialogManageChat;
    public final android.widget.RelativeLayout daltaviaDialogManageClose;
    public final android.view.View daltaviaDialogManageDivider;
    public final android.widget.TextView daltaviaDialogManageGift;
    public final android.widget.TextView daltaviaDialogManageGuard;
    public final android.widget.TextView daltaviaDialogManageHeight;
    public final android.widget.TextView daltaviaDialogManageIncome;
    public final android.widget.TextView daltaviaDialogManageLive;
    public final android.widget.TextView daltaviaDialogManageName;
    public final android.widget.TextView daltaviaDialogManageProvince;
    public final android.widget.ImageView daltaviaDialogManageSex;
    public final android.widget.LinearLayout daltaviaDialogManageSexLayout;
    public final android.widget.ImageView daltaviaDialogManageVip;
    public final android.widget.TextView daltaviaDialogManageXuanyan;
    public final android.widget.TextView daltaviaDialogManageXuanyanTitle;
    public final android.widget.TextView moreManage;
    public final com.daltavia.view.Loading progressBar;
    private final android.widget.LinearLayout mboundView0;

    public DaltaviaLiveDialogManageViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 25 slots hold the 24 ids plus the root. A view whose declared type in the layout does
        // not match its cast below throws ClassCastException, and this also covers the Loading
        // cast on progressBar.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.authIcon = (android.widget.ImageView) bindings[1];
        this.authLayout = (android.widget.LinearLayout) bindings[2];
        this.daltaviaDialogManageAge = (android.widget.TextView) bindings[3];
        this.daltaviaDialogManageAt = (android.widget.TextView) bindings[4];
        this.daltaviaDialogManageAvatar = (android.widget.ImageView) bindings[5];
        this.daltaviaDialogManageBottomLayout = (android.widget.LinearLayout) bindings[6];
        // Index 22 comes from daltavia_dialog_manage_button in sViewsWithIds, not from field
        // order, so keep the two in step when ids change.
        this.daltaviaDialogManageButton = (android.widget.TextView) bindings[22];
        this.daltaviaDialogManageChat = (android.widget.TextView) bindings[7];
        this.daltaviaDialogManageClose = (android.widget.RelativeLayout) bindings[8];
        this.daltaviaDialogManageDivider = (android.view.View) bindings[9];
        this.daltaviaDialogManageGift = (android.widget.TextView) bindings[10];
        this.daltaviaDialogManageGuard = (android.widget.TextView) bindings[11];
        this.daltaviaDialogManageHeight = (android.widget.TextView) bindings[12];
        this.daltaviaDialogManageIncome = (android.widget.TextView) bindings[13];
        this.daltaviaDialogManageLive = (android.widget.TextView) bindings[14];
        this.daltaviaDialogManageName = (android.widget.TextView) bindings[15];
        this.daltaviaDialogManageProvince = (android.widget.TextView) bindings[16];
        this.daltaviaDialogManageSex = (android.widget.ImageView) bindings[17];
        this.daltaviaDialogManageSexLayout = (android.widget.LinearLayout) bindings[18];
        this.daltaviaDialogManageVip = (android.widget.ImageView) bindings[19];
        this.daltaviaDialogManageXuanyan = (android.widget.TextView) bindings[20];
        this.daltaviaDialogManageXuanyanTitle = (android.widget.TextView) bindings[21];
        this.moreManage = (android.widget.TextView) bindings[23];
        this.progressBar = (com.daltavia.view.Loading) bindings[24];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings located the root through this tag, so it is cleared only now; a later bind
        // on the same view then fails.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that later lookups from the view find it.
        setRootTag(root);
        // Schedules the single empty pass that brings the flag back to 0.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, so setting it again while a pass is pending changes
                // nothing.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Taking the lock means a flag written by another thread under the same lock is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any variable id is rejected because the layout declares none.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Zero observed fields were registered with super, so no change is ever handled and false is
     * returned.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // All the work of a pass is this reset, since there are no expressions to evaluate or
        // views to update.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaLiveDialogManageViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaLiveDialogManageViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a parent lets the root's layout attributes become LayoutParams for that
        // parent, whether or not it is attached.
        return android.databinding.DataBindingUtil.<DaltaviaLiveDialogManageViewBinding>inflate(inflater, me.daltavia.R.layout.daltavia_live_dialog_manage_view, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaLiveDialogManageViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaLiveDialogManageViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then validates the tag and binds via bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_live_dialog_manage_view, null, false), bindingComponent);
    }
    public static DaltaviaLiveDialogManageViewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaLiveDialogManageViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Null or foreign tags throw here with the tag in the message; a null view throws
        // NullPointerException at getTag first.
        if (!"layout/daltavia_live_dialog_manage_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaLiveDialogManageViewBinding(bindingComponent, view);
    }
}
