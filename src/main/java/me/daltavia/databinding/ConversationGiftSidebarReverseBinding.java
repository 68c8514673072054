/*
 * Gives typed access to five views of the conversation_gift_sidebar_reverse layout: a content
 * container, an avatar, a rose icon and two text views. The layout has no variables, includes or
 * observed fields. The constructor fills a 6-slot array from the inflated tree, casts slots 1 to 5
 * to the fields, tags the root with this binding and marks it dirty. Bind passes only clear that
 * flag, since no view receives bound values.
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

import com.tjmlkj.tcfjy.R;

public class ConversationGiftSidebarReverseBinding extends ViewDataBinding {
    /**
     * With no included layouts, mapBindings resolves only the root and the ids below.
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
        // These slot numbers differ from those in the non-reverse sidebar binding; each cast must
        // use the index from this table, so for example txtRoseCount is slot 1 here.
        sViewsWithIds.put(R.id.txtRoseCount, 1);
        sViewsWithIds.put(me.daltavia.R.id.content, 2);
        sViewsWithIds.put(R.id.txtToNick, 3);
        sViewsWithIds.put(R.id.imgAvatar, 4);
        sViewsWithIds.put(R.id.iconRose, 5);
    }

    public ConversationGiftSidebarReverseBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, so onFieldChange can return false for every call.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.content = (RelativeLayout) bindings[2];
        this.iconRose = (ImageView) bindings[5];
        this.imgAvatar = (ImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag, and setRootTag then stores this binding on it.
        this.mboundView0.setTag((Object) null);
        this.txtRoseCount = (TextView) bindings[1];
        this.txtToNick = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The single value 1 marks the whole binding dirty; hasPendingBindings reports true
            // until executeBindings zeroes it.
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
     * Takes and zeroes the flags under the lock; nothing else runs, as the layout has no bound
     * expressions.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ConversationGiftSidebarReverseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ConversationGiftSidebarReverseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ConversationGiftSidebarReverseBinding) DataBindingUtil.inflate(inflater, me.daltavia.R.layout.conversation_gift_sidebar_reverse, root, attachToRoot, bindingComponent);
    }

    public static ConversationGiftSidebarReverseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ConversationGiftSidebarReverseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, so the new root can be checked by bind before use.
        return bind(inflater.inflate(me.daltavia.R.layout.conversation_gift_sidebar_reverse, (ViewGroup) null, false), bindingComponent);
    }

    public static ConversationGiftSidebarReverseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ConversationGiftSidebarReverseBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, including null, throws
        // and names the tag it found.
        if ("layout/conversation_gift_sidebar_reverse_0".equals(view.getTag())) {
            return new ConversationGiftSidebarReverseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
