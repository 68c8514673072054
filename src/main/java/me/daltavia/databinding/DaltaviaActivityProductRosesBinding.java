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

public class DaltaviaActivityProductRosesBinding extends ViewDataBinding {
    /**
     * 12 matches the total binding count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    private static final SparseIntArray sViewsWithIds;
    public final ImageView banner;
    public final LinearLayout header;
    public final LinearLayout layoutTop;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;
    public final Loading roseLoading;
    public final MiItemCustomerServiceBinding daltaviaCustomerService;
    public final TextView daltaviaRosesFreeChatText;
    public final LinearLayout daltaviaRosesListLayout;
    public final MiItemNavibarBinding daltaviaRosesNavi;
    public final TextView daltaviaRosesPrivilege;
    public final LinearLayout daltaviaRosesPrivilegeLayout;
    public final TextView daltaviaRosesPrivilegeText;

    static {
        // Both includes sit inside the root at index 0; the names, the slots 1 and 2, and the
        // layout ids pair up by position.
        sIncludes.setIncludes(0, new String[]{"mi_item_navibar", "mi_item_customer_service"}, new int[]{1, 2}, new int[]{R.layout.mi_item_navibar, R.layout.mi_item_customer_service});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.layoutTop, 4);
        sViewsWithIds.put(R.id.banner, 5);
        sViewsWithIds.put(R.id.daltavia_roses_list_layout, 6);
        sViewsWithIds.put(R.id.daltavia_roses_privilege, 7);
        sViewsWithIds.put(R.id.daltavia_roses_privilege_layout, 8);
        sViewsWithIds.put(R.id.daltavia_roses_free_chat_text, 9);
        sViewsWithIds.put(R.id.daltavia_roses_privilege_text, 10);
        sViewsWithIds.put(R.id.rose_loading, 11);
    }

    public DaltaviaActivityProductRosesBinding(DataBindingComponent bindingComponent, View root) {
        // 2 reserves two observed local fields, ids 0 and 1, which onFieldChange maps to the
        // navigation binding and the customer-service binding.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.banner = (ImageView) bindings[5];
        this.header = (LinearLayout) bindings[3];
        this.layoutTop = (LinearLayout) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.roseLoading = (Loading) bindings[11];
        // Included layouts come back from mapBindings as their own binding objects, not as views,
        // so slots 1 and 2 are cast to binding types.
        this.daltaviaCustomerService = (MiItemCustomerServiceBinding) bindings[2];
        this.daltaviaRosesFreeChatText = (TextView) bindings[9];
        this.daltaviaRosesListLayout = (LinearLayout) bindings[6];
        this.daltaviaRosesNavi = (MiItemNavibarBinding) bindings[1];
        this.daltaviaRosesPrivilege = (TextView) bindings[7];
        this.daltaviaRosesPrivilegeLayout = (LinearLayout) bindings[8];
        this.daltaviaRosesPrivilegeText = (TextView) bindings[10];
        setRootTag(root);
        // Runs after the child fields are set, because invalidateAll dereferences both children.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the whole-layout flag, kept separate from the child bits 1 and 2 so that a
            // child change is never mistaken for a full invalidation.
            this.mDirtyFlags = 4;
        }
        this.daltaviaRosesNavi.invalidateAll();
        this.daltaviaCustomerService.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own flags under the lock, and releases the lock before the children are queried.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work makes this binding pending too, even when its own flags are
        // zero.
        if (this.daltaviaRosesNavi.hasPendingBindings() || this.daltaviaCustomerService.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the navigation binding and 1 is the customer-service binding, matching
        // the count passed to the super constructor; any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeDaltaviaRosesNa((MiItemNavibarBinding) object, fieldId);
            case 1:
                return onChangeDaltaviaCustome((MiItemCustomerServiceBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDaltaviaRosesNa(MiItemNavibarBinding daltaviaRosesNavi, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the binding dirty: the flags gain bit 1, so for example 0
            // becomes 1 and hasPendingBindings turns true. Any other field id returns false and
            // changes nothing.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeDaltaviaCustome(MiItemCustomerServiceBinding daltaviaCustomerService, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Sets bit 2, so if bit 1 is already set the flags become 3.
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // This binding writes no views itself; clearing its flags and then running each child's
        // pending bindings is the whole update.
        this.daltaviaRosesNavi.executePendingBindings();
        this.daltaviaCustomerService.executePendingBindings();
    }

    public static DaltaviaActivityProductRosesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaActivityProductRosesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DaltaviaActivityProductRosesBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_activity_product_roses, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaActivityProductRosesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaActivityProductRosesBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.daltavia_activity_product_roses, null, false), bindingComponent);
    }

    public static DaltaviaActivityProductRosesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaActivityProductRosesBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; anything else, including a root whose tag an
        // earlier bind cleared, throws.
        if ("layout/daltavia_activity_product_roses_0".equals(view.getTag())) {
            return new DaltaviaActivityProductRosesBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
