/*
 * Holds the views of daltavia_item_moment_header, an avatar image, nickname and age texts, a sex
 * icon with its container, a "more" container and a content text, as public final fields. The
 * static inflate and bind methods all reach the constructor. It maps ids to slots once through
 * mapBindings, tags the root with this binding and requests a rebind. No variables exist, so the
 * dirty-flag word shared by invalidateAll, hasPendingBindings and executeBindings, under the
 * object's lock, only tracks whether that rebind has run.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_item_moment_header. It has no variables and no expressions.
 */
public class DaltaviaItemMomentHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 7 go to the ids and slot 0 is the root. The constructor's count of 8 depends on
     * this table.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.img_avatar, 1);
        sViewsWithIds.put(me.daltavia.R.id.text_nickname, 2);
        sViewsWithIds.put(me.daltavia.R.id.layout_sex, 3);
        sViewsWithIds.put(me.daltavia.R.id.img_sex, 4);
        sViewsWithIds.put(me.daltavia.R.id.text_age, 5);
        sViewsWithIds.put(me.daltavia.R.id.layout_more, 6);
        sViewsWithIds.put(me.daltavia.R.id.text_content, 7);
    }
    /**
     * Starts as -1, every bit set, so a rebind counts as pending until executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.ImageView imgAvatar;
    public final android.widget.ImageView imgSex;
    public final android.widget.RelativeLayout layoutMore;
    public final android.widget.LinearLayout layoutSex;
    public final android.widget.TextView textAge;
    public final android.widget.TextView textContent;
    public final android.widget.TextView textNickname;
    private final android.widget.LinearLayout mboundView0;

    public DaltaviaItemMomentHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observable fields are registered, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        // 8 is the root plus seven ids. textContent is mapped to 7, so it is read from
        // bindings[7].
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Each cast fails with ClassCastException if the layout's view has another type.
        this.imgAvatar = (android.widget.ImageView) bindings[1];
        this.imgSex = (android.widget.ImageView) bindings[4];
        this.layoutMore = (android.widget.RelativeLayout) bindings[6];
        // layoutSex (slot 3) is the container, and imgSex (slot 4) and textAge (slot 5) are
        // separate fields for its content.
        this.layoutSex = (android.widget.LinearLayout) bindings[3];
        this.textAge = (android.widget.TextView) bindings[5];
        this.textContent = (android.widget.TextView) bindings[7];
        this.textNickname = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that bind matched from the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // The lock keeps this write from interleaving with the reset in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means pending, whether it is the initial -1 or the 0x1 from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the rebind only clears the flag.
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaItemMomentHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemMomentHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil uses root as the parent and attaches only if attachToRoot is true.
        return android.databinding.DataBindingUtil.<DaltaviaItemMomentHeaderBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_moment_header, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaItemMomentHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemMomentHeaderBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent or attach, then checks the tag in bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_moment_header, null, false), bindingComponent);
    }
    public static DaltaviaItemMomentHeaderBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaItemMomentHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must match this string exactly. A missing or foreign tag throws a
        // RuntimeException showing the tag found.
        if (!"layout/daltavia_item_moment_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemMomentHeaderBinding(bindingComponent, view);
    }
}
