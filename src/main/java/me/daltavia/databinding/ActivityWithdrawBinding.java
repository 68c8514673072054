/*
 * Binds the activity_withdraw layout's views to typed fields and keeps an included navigation
 * layout's binding in step with this one. The constructor maps the inflated tree into 14 slots,
 * casts each slot to its field, tags the root with this binding and marks everything dirty. Dirty
 * state is a long guarded by the instance lock: invalidateAll and navi change callbacks set it,
 * hasPendingBindings reads it, and executeBindings clears it before flushing the include. The
 * static inflate and bind methods all end in the constructor.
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

import com.daltavia.view.Loading;

import me.daltavia.R;

public class ActivityWithdrawBinding extends ViewDataBinding {
    /**
     * Sized to the 14 binding slots: 0 is the root, 1 the LinearLayout holding the include, 2 the
     * included binding and 3 to 13 the views with ids.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(14);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView alipayAuth;
    public final TextView cashAmount;
    public final TextView cashAmountArrival;
    public final TextView cashManagementFee;
    public final TextView cashTax;
    public final ImageView imgNext;
    public final RelativeLayout layout;
    public final RelativeLayout layoutAlipay;
    public final LinearLayout layoutConfirm;
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;
    /**
     * Starts at -1, with every bit set, and is overwritten by the constructor's invalidateAll; 2
     * means a full rebind and bit 1 means navi reported a change.
     */
    private long mDirtyFlags = -1;
    public final DaltaviaItemNaviBinding navi;
    public final Loading progressBar;
    public final TextView txtAgreement;

    static {
        // The include sits inside the view at slot 1 and its binding goes into slot 2. The
        // constructor casts bindings[2] to DaltaviaItemNaviBinding, so both numbers must change
        // together.
        sIncludes.setIncludes(1, new String[]{"daltavia_item_navi"}, new int[]{2}, new int[]{R.layout.daltavia_item_navi});
        // Each entry maps a view id to the slot the constructor casts, so the number here and the
        // index read below must stay equal.
        sViewsWithIds.put(R.id.layout_alipay, 3);
        sViewsWithIds.put(R.id.img_next, 4);
        sViewsWithIds.put(R.id.alipay_auth, 5);
        sViewsWithIds.put(R.id.layout_, 6);
        sViewsWithIds.put(R.id.cash_amount, 7);
        sViewsWithIds.put(R.id.cash_amount_arrival, 8);
        sViewsWithIds.put(R.id.cash_management_fee, 9);
        sViewsWithIds.put(R.id.cash_tax, 10);
        sViewsWithIds.put(R.id.layout_confirm, 11);
        sViewsWithIds.put(R.id.txt_agreement, 12);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.progressBar, 13);
    }

    public ActivityWithdrawBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the count of observed local fields; navi is local field 0, the only
        // case onFieldChange handles.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.alipayAuth = (TextView) bindings[5];
        this.cashAmount = (TextView) bindings[7];
        this.cashAmountArrival = (TextView) bindings[8];
        this.cashManagementFee = (TextView) bindings[9];
        this.cashTax = (TextView) bindings[10];
        this.imgNext = (ImageView) bindings[4];
        this.layout = (RelativeLayout) bindings[6];
        this.layoutAlipay = (RelativeLayout) bindings[3];
        this.layoutConfirm = (LinearLayout) bindings[11];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The tags on the root and slot 1 are cleared, and setRootTag below then stores this
        // binding on the root so it can be found from the view.
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.navi = (DaltaviaItemNaviBinding) bindings[2];
        this.progressBar = (Loading) bindings[13];
        this.txtAgreement = (TextView) bindings[12];
        setRootTag(root);
        // Fields are ready at this point, but the view update itself is deferred through
        // requestRebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending navi bit (1) is replaced by the full-rebind
            // value 2.
            this.mDirtyFlags = 2;
        }
        // The include keeps its own dirty flags, so without this call its views would not rebind
        // along with this layout.
        this.navi.invalidateAll();
        requestRebind();
    }

    /**
     * True if either this binding or the included one still has work; for example flags at 0 with
     * navi pending still returns true.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.navi.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id is rejected with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeNavi((DaltaviaItemNaviBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 on the include sets bit 1 and returns true so a rebind is scheduled; any other
     * field id is ignored and returns false.
     */
    private boolean onChangeNavi(DaltaviaItemNaviBinding navi, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Reads and zeroes the flags in one locked step so a change arriving afterward marks a fresh
     * pass; the only work is flushing navi, since no view here takes bound values.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        this.navi.executePendingBindings();
    }

    public static ActivityWithdrawBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWithdrawBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates, optionally attaches to root, and returns the binding for this
        // layout, which the cast relies on.
        return (ActivityWithdrawBinding) DataBindingUtil.inflate(inflater, R.layout.activity_withdraw, root, attachToRoot, bindingComponent);
    }

    public static ActivityWithdrawBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWithdrawBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then bind checks the root's tag.
        return bind(inflater.inflate(R.layout.activity_withdraw, (ViewGroup) null, false), bindingComponent);
    }

    public static ActivityWithdrawBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWithdrawBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, including null, throws
        // with the tag in the message.
        if ("layout/activity_withdraw_0".equals(view.getTag())) {
            return new ActivityWithdrawBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
