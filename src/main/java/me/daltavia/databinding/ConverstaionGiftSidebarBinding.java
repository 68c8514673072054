/*
 * Exposes the converstaion_gift_sidebar layout's content container, avatar, rose icon and two text
 * views as typed fields. Nothing is bound into them: there are no variables, includes or observed
 * fields. The constructor maps a 6-slot array, casts slots 1 to 5, tags the root with this binding
 * and schedules a first pass. That pass only resets the dirty flag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

public class ConverstaionGiftSidebarBinding extends ViewDataBinding {
    /**
     * Null because the layout pulls in no other layouts; only the root and the five ids below are
     * mapped.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout content;
    public final ImageView iconRose;
    public final ImageView imgAvatar;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1;
    public final TextView txtRoseCount;
    public final TextView txtToNick;

    static {
        // Slot order here is content, avatar, nickname text, rose icon and count text, which is
        // not the order of the reverse sidebar binding; the casts below follow this table.
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.imgAvatar, 2);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.txtToNick, 3);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.iconRose, 4);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.txtRoseCount, 5);
    }

    public ConverstaionGiftSidebarBinding(DataBindingComponent bindingComponent, View root) {
        // A count of 0 observed fields means no change callbacks reach onFieldChange for this
        // binding.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.content = (RelativeLayout) bindings[1];
        this.iconRose = (ImageView) bindings[4];
        this.imgAvatar = (ImageView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is set to null, and setRootTag then records this binding on it.
        this.mboundView0.setTag((Object) null);
        this.txtRoseCount = (TextView) bindings[5];
        this.txtToNick = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 1 stands for the whole layout; executeBindings puts it back to 0.
            this.mDirtyFlags = 1;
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

    /**
     * Returns false for every id since the layout declares no variables.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are read and reset in one locked block, so a later invalidateAll starts a new
     * pending pass.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ConverstaionGiftSidebarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ConverstaionGiftSidebarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ConverstaionGiftSidebarBinding) DataBindingUtil.inflate(inflater, R.layout.converstaion_gift_sidebar, root, attachToRoot, bindingComponent);
    }

    public static ConverstaionGiftSidebarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ConverstaionGiftSidebarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The null parent and false attach flag give a standalone root for bind to inspect.
        return bind(inflater.inflate(R.layout.converstaion_gift_sidebar, (ViewGroup) null, false), bindingComponent);
    }

    public static ConverstaionGiftSidebarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ConverstaionGiftSidebarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root without this layout's tag, including one whose tag is null, makes the method
        // throw instead of binding.
        if ("layout/converstaion_gift_sidebar_0".equals(view.getTag())) {
            return new ConverstaionGiftSidebarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
