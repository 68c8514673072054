/*
 * Wraps an inflated card layout with a LinearLayout root and gives direct access to its avatar
 * image, three text views and two buttons. Construction goes through one path: the static inflate
 * and bind helpers all reach the constructor, which gets a seven-slot array from mapBindings and
 * casts slot 0 to the root and slots 1 to 6 to the fields. Dirty flags are kept under the instance
 * lock; executeBindings only resets them, so the views show whatever callers set on them directly.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in daltavia_fragment_female_home_card. It has no variables and no expressions.
 */
public class DaltaviaFragmentFemaleHomeCardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns each id a slot from 1 to 6; for example mi_btn_like gets 6, which is why miBtnLike
     * is read from bindings[6] below.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.img_avatar, 1);
        sViewsWithIds.put(me.daltavia.R.id.txt_nick, 2);
        sViewsWithIds.put(me.daltavia.R.id.txt_info, 3);
        sViewsWithIds.put(me.daltavia.R.id.txt_empty, 4);
        sViewsWithIds.put(me.daltavia.R.id.mi_btn_unlike, 5);
        sViewsWithIds.put(me.daltavia.R.id.mi_btn_like, 6);
    }
    /**
     * All bits start set, so hasPendingBindings is already true before the constructor runs
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.ImageView imgAvatar;
    public final android.widget.Button miBtnLike;
    public final android.widget.Button miBtnUnlike;
    public final android.widget.TextView txtEmpty;
    public final android.widget.TextView txtInfo;
    public final android.widget.TextView txtNick;
    private final android.widget.LinearLayout mboundView0;

    public DaltaviaFragmentFemaleHomeCardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots hold the root in 0 and the six ids; both buttons are Buttons and three views
        // are TextViews, so swapped slot numbers would not fail a cast but would silently swap
        // views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imgAvatar = (android.widget.ImageView) bindings[1];
        this.miBtnLike = (android.widget.Button) bindings[6];
        this.miBtnUnlike = (android.widget.Button) bindings[5];
        this.txtEmpty = (android.widget.TextView) bindings[4];
        this.txtInfo = (android.widget.TextView) bindings[3];
        this.txtNick = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag string that bind tests for; after this, bind on the same view throws.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil.getBinding finds it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only bit 0x1 is set; requestRebind then schedules executeBindings and runs outside the lock.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false: no variable id is recognised.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are registered (the 0 given to super), so this never triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static DaltaviaFragmentFemaleHomeCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout against root; with attachToRoot false the parent only
     * supplies layout params.
     */
    public static DaltaviaFragmentFemaleHomeCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaFragmentFemaleHomeCardBinding>inflate(inflater, me.daltavia.R.layout.daltavia_fragment_female_home_card, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaFragmentFemaleHomeCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaFragmentFemaleHomeCardBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The null parent means the card root gets no parent layout params; bind then checks its
        // tag.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_fragment_female_home_card, null, false), bindingComponent);
    }
    public static DaltaviaFragmentFemaleHomeCardBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaFragmentFemaleHomeCardBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this exact string, null included, throws; a null view fails earlier
        // with NullPointerException.
        if (!"layout/daltavia_fragment_female_home_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaFragmentFemaleHomeCardBinding(bindingComponent, view);
    }
}
