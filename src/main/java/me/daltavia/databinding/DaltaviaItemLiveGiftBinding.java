/*
 * Maps a gift-panel layout into typed fields so callers can fill it themselves. The panel has a
 * top row with a target avatar and nick, and a bottom area with a buy group, title, icon and
 * amount. It also holds a RecyclerView with an empty text, a count label, a GridView of counts and
 * a send button. The root view always reaches the constructor through bind's tag check, either
 * directly or after inflation. The constructor spreads an 18-slot array across the fields and
 * calls invalidateAll. That sets the lock-guarded dirty flag that executeBindings later clears
 * without binding any value.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Binding for the gift panel layout. Unlike the other item bindings, its root is exposed as the
 * public field daltaviaItemGift.
 */
public class DaltaviaItemLiveGiftBinding extends ViewDataBinding {
    /**
     * Null since no layouts are included.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Filled from slot 0, so it holds the same view as the root passed to the constructor.
     */
    public final RelativeLayout daltaviaItemGift;

    public final Button btnSendGift;

    public final GridView countsGrid;

    public final TextView labelCount;

    public final TextView sendGiftDesc;

    public final ImageView targetAvatar;

    public final RelativeLayout targetLayout;

    public final LinearLayout targetMain;

    public final TextView targetNick;

    public final TextView daltaviaItemGiftAmount;

    public final ImageView daltaviaItemGiftArraw;

    public final LinearLayout daltaviaItemGiftBottom;

    public final RelativeLayout daltaviaItemGiftBuy;

    public final TextView daltaviaItemGiftEmpty;

    public final ImageView daltaviaItemGiftIcon;

    public final RecyclerView daltaviaItemGiftRecycler;

    public final TextView daltaviaItemGiftTitle;

    public final LinearLayout daltaviaItemGiftTop;

    /**
     * Every bit set at start, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 17 follow the order below; the constructor's casts depend on each id keeping
        // its slot, so adding a view means a new slot and a larger array size.
        sViewsWithIds.put(R.id.daltavia_item_gift_top, 1);
        sViewsWithIds.put(R.id.targetLayout, 2);
        sViewsWithIds.put(R.id.targetMain, 3);
        sViewsWithIds.put(R.id.targetAvatar, 4);
        sViewsWithIds.put(R.id.targetNick, 5);
        sViewsWithIds.put(R.id.daltavia_item_gift_bottom, 6);
        sViewsWithIds.put(R.id.daltavia_item_gift_buy, 7);
        sViewsWithIds.put(R.id.daltavia_item_gift_title, 8);
        sViewsWithIds.put(R.id.daltavia_item_gift_icon, 9);
        sViewsWithIds.put(R.id.daltavia_item_gift_amount, 10);
        sViewsWithIds.put(R.id.sendGiftDesc, 11);
        sViewsWithIds.put(R.id.daltavia_item_gift_arraw, 12);
        sViewsWithIds.put(R.id.daltavia_item_gift_recycler, 13);
        sViewsWithIds.put(R.id.daltavia_item_gift_empty, 14);
        sViewsWithIds.put(R.id.labelCount, 15);
        sViewsWithIds.put(R.id.countsGrid, 16);
        sViewsWithIds.put(R.id.btnSendGift, 17);
    }

    public DaltaviaItemLiveGiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 18 slots: root at 0 plus the 17 ids. For example, the id mapped to 13 fills
        // bindings[13], which becomes daltaviaItemGiftRecycler, and slot 17 becomes btnSendGift.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnSendGift = (Button) bindings[17];
        this.countsGrid = (GridView) bindings[16];
        this.labelCount = (TextView) bindings[15];
        this.sendGiftDesc = (TextView) bindings[11];
        this.targetAvatar = (ImageView) bindings[4];
        this.targetLayout = (RelativeLayout) bindings[2];
        this.targetMain = (LinearLayout) bindings[3];
        this.targetNick = (TextView) bindings[5];
        this.daltaviaItemGift = (RelativeLayout) bindings[0];
        // Clears the layout marker that bind checks, so a repeat bind on this root throws.
        this.daltaviaItemGift.setTag(null);
        this.daltaviaItemGiftAmount = (TextView) bindings[10];
        this.daltaviaItemGiftArraw = (ImageView) bindings[12];
        this.daltaviaItemGiftBottom = (LinearLayout) bindings[6];
        this.daltaviaItemGiftBuy = (RelativeLayout) bindings[7];
        this.daltaviaItemGiftEmpty = (TextView) bindings[14];
        this.daltaviaItemGiftIcon = (ImageView) bindings[9];
        this.daltaviaItemGiftRecycler = (RecyclerView) bindings[13];
        this.daltaviaItemGiftTitle = (TextView) bindings[8];
        this.daltaviaItemGiftTop = (LinearLayout) bindings[1];
        // Stores this binding on the root under a keyed tag, apart from the cleared plain tag.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the lock shared with hasPendingBindings and executeBindings.
            mDirtyFlags = 1;
        }
        // executeBindings runs later, so the flag stays at 1 until it does.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has cleared the flag, and again after
            // each invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so false is returned for any id.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so false for every field id.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flag is read and zeroed in one locked step; with no expressions, nothing else
            // follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaItemLiveGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component from DataBindingUtil for callers that have none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemLiveGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this layout and attaches it to root only if attachToRoot is
        // true.
        return (DaltaviaItemLiveGiftBinding) DataBindingUtil.<DaltaviaItemLiveGiftBinding>inflate(inflater, R.layout.daltavia_item_live_gift, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemLiveGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // Same default component, but without a parent view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemLiveGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Null parent and false give a detached view, which bind then checks.
        return bind(inflater.inflate(R.layout.daltavia_item_live_gift, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemLiveGiftBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemLiveGiftBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's marker; a null tag or another layout's tag
        // throws here.
        if (!"layout/daltavia_item_live_gift_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemLiveGiftBinding(bindingComponent, view);
    }
}
