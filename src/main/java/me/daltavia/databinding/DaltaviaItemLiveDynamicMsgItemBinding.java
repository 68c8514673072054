/*
 * Wraps a message-row layout so callers can reach its three groups through fields: a text row with
 * a role avatar, a guard text and a message, a gift row with prefix, icon and suffix, and a tip
 * row. Inflate or bind yields a tagged root view. The constructor maps that view into an 11-slot
 * array, fills the fields and marks the binding dirty. executeBindings only clears the
 * lock-guarded flag, since no variables or expressions are attached.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.CustomAvatarWithRole;
import com.daltavia.view.CustomTextWithGuard;

import me.daltavia.R;

public class DaltaviaItemLiveDynamicMsgItemBinding extends ViewDataBinding {
    /**
     * Null because nothing is included from other layouts.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;

    public final CustomAvatarWithRole customAvatarWithRole;

    public final CustomTextWithGuard customTextWithGuard;

    public final ImageView giftIcon;

    public final TextView giftPrefix;

    public final TextView giftSuffix;

    public final LinearLayout layoutGift;

    public final LinearLayout layoutText;

    public final LinearLayout layoutTip;

    public final TextView txtMsg;

    public final TextView txtMsgTip;

    /**
     * -1L sets all bits so the binding counts as pending from construction.
     */
    private long mDirtyFlags = -1L;

    static {
        // The order puts each row's container right before its children: layout_text at 1, its
        // three views at 2 to 4; layout_gift at 5, then 6 to 8; layout_tip at 9, then 10.
        sViewsWithIds.put(R.id.layout_text, 1);
        sViewsWithIds.put(R.id.customAvatarWithRole, 2);
        sViewsWithIds.put(R.id.customTextWithGuard, 3);
        sViewsWithIds.put(R.id.txtMsg, 4);
        sViewsWithIds.put(R.id.layout_gift, 5);
        sViewsWithIds.put(R.id.gift_prefix, 6);
        sViewsWithIds.put(R.id.gift_icon, 7);
        sViewsWithIds.put(R.id.gift_suffix, 8);
        sViewsWithIds.put(R.id.layout_tip, 9);
        sViewsWithIds.put(R.id.txtMsgTip, 10);
    }

    public DaltaviaItemLiveDynamicMsgItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 slots: root at 0 and ten ids. For example, the id mapped to 7 fills bindings[7],
        // which becomes giftIcon.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.customAvatarWithRole = (CustomAvatarWithRole) bindings[2];
        this.customTextWithGuard = (CustomTextWithGuard) bindings[3];
        this.giftIcon = (ImageView) bindings[7];
        this.giftPrefix = (TextView) bindings[6];
        this.giftSuffix = (TextView) bindings[8];
        this.layoutGift = (LinearLayout) bindings[5];
        this.layoutText = (LinearLayout) bindings[1];
        this.layoutTip = (LinearLayout) bindings[9];
        this.rootLayout = (RelativeLayout) bindings[0];
        // After this the root no longer holds the marker, so this class's bind cannot be called on
        // it a second time.
        this.rootLayout.setTag(null);
        this.txtMsg = (TextView) bindings[4];
        this.txtMsgTip = (TextView) bindings[10];
        // Attaches the binding to the root under a keyed tag.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending; 1 is the only value this class writes here.
            mDirtyFlags = 1;
        }
        // Asks for executeBindings to run later, so the flag stays set until then.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no declared variables, any id is answered false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so false every time.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flag under one lock keeps hasPendingBindings consistent;
            // there is nothing more to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaItemLiveDynamicMsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemLiveDynamicMsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Cast back to this class, since the id names this layout and DataBindingUtil builds its
        // binding.
        return (DaltaviaItemLiveDynamicMsgItemBinding) DataBindingUtil.<DaltaviaItemLiveDynamicMsgItemBinding>inflate(inflater, R.layout.daltavia_item_live_dynamic_msg_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemLiveDynamicMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemLiveDynamicMsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflation: null parent and false, then the same tag check as any other view.
        return bind(inflater.inflate(R.layout.daltavia_item_live_dynamic_msg_item, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemLiveDynamicMsgItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemLiveDynamicMsgItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails for a null tag as well, since equals on a literal is false for null.
        if (!"layout/daltavia_item_live_dynamic_msg_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemLiveDynamicMsgItemBinding(bindingComponent, view);
    }
}
