/*
 * Wraps one inflated sweetheart-effect view tree and gives typed access to eleven of its views.
 * Construction walks the tree once through mapBindings, using the id-to-slot table, and copies
 * each slot into a final field. A dirty-flag word is guarded by the instance lock and set by
 * invalidateAll. The flag is cleared by executeBindings, and the layout binds no variables, so a
 * rebind only clears that flag. The static inflate and bind methods are the entry points, and
 * every path ends by checking the root's layout tag.
 */
package me.daltavia.databinding;

import android.view.View;

import me.daltavia.R;

public class ViewSweetheartsEffectBinding extends android.databinding.ViewDataBinding {
    /**
     * Null because the layout includes no other layouts, so mapBindings creates no nested
     * bindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes
            = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so ids use
     * slots 1 to 11, and the array size passed to mapBindings must be one more than the highest
     * slot.
     */
    private static final android.util.SparseIntArray sViewsWithIds
            = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.heartImg, 1);
        sViewsWithIds.put(R.id.rosesHeartImg, 2);
        sViewsWithIds.put(R.id.cardLayout, 3);
        sViewsWithIds.put(R.id.cardBg, 4);
        sViewsWithIds.put(R.id.rightAvatar, 5);
        sViewsWithIds.put(R.id.leftAvatar, 6);
        sViewsWithIds.put(R.id.nameText, 7);
        sViewsWithIds.put(R.id.textImg, 8);
        sViewsWithIds.put(R.id.leftAngelImg, 9);
        sViewsWithIds.put(R.id.rightAngelImg, 10);
        sViewsWithIds.put(R.id.flowerEffectView, 11);
    }
    // views
    public final android.widget.LinearLayout cardBg;
    public final android.widget.RelativeLayout cardLayout;
    public final android.widget.RelativeLayout effectLayout;
    public final com.daltavia.view.FlowerEffectView flowerEffectView;
    public final android.widget.ImageView heartImg;
    public final android.widget.ImageView leftAngelImg;
    public final com.daltavia.view.CustomAvatarWithRole leftAvatar;
    public final android.widget.TextView nameText;
    public final android.widget.ImageView rightAngelImg;
    public final com.daltavia.view.CustomAvatarWithRole rightAvatar;
    public final android.widget.ImageView rosesHeartImg;
    public final android.widget.ImageView textImg;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewSweetheartsEffectBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 12 slots, the root found by its tag plus the 11 ids in sViewsWithIds. A slot whose
        // view is absent from the layout stays null.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Each cast must match the view class in the layout XML, or construction fails with
        // ClassCastException.
        this.cardBg = (android.widget.LinearLayout) bindings[4];
        this.cardLayout = (android.widget.RelativeLayout) bindings[3];
        this.effectLayout = (android.widget.RelativeLayout) bindings[0];
        // Once the root is found, its tag is cleared. Passing the same root to the static bind
        // again then fails the tag check and throws.
        this.effectLayout.setTag(null);
        this.flowerEffectView = (com.daltavia.view.FlowerEffectView) bindings[11];
        this.heartImg = (android.widget.ImageView) bindings[1];
        this.leftAngelImg = (android.widget.ImageView) bindings[9];
        this.leftAvatar = (com.daltavia.view.CustomAvatarWithRole) bindings[6];
        this.nameText = (android.widget.TextView) bindings[7];
        this.rightAngelImg = (android.widget.ImageView) bindings[10];
        this.rightAvatar = (com.daltavia.view.CustomAvatarWithRole) bindings[5];
        this.rosesHeartImg = (android.widget.ImageView) bindings[2];
        this.textImg = (android.widget.ImageView) bindings[8];
        // Stores this binding on the root so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flags are read and written only under this lock, so a concurrent executeBindings cannot
        // lose the reset.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so scheduling the rebind never holds this instance's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, then false until
            // invalidateAll runs again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected with false and nothing is
        // stored.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The rebind has no expressions to apply, so its only effect is resetting the flags to
        // zero.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewSweetheartsEffectBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewSweetheartsEffectBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, so layout params come from that parent, and it
        // returns the binding for the inflated view.
        return android.databinding.DataBindingUtil.<ViewSweetheartsEffectBinding>inflate(inflater, me.daltavia.R.layout.view_sweethearts_effect, root, attachToRoot, bindingComponent);
    }
    public static ViewSweetheartsEffectBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewSweetheartsEffectBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root gets no layout params from a container before
        // bind checks its tag.
        return bind(inflater.inflate(me.daltavia.R.layout.view_sweethearts_effect, null, false), bindingComponent);
    }
    public static ViewSweetheartsEffectBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewSweetheartsEffectBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or a view from another layout throws here. For example, a root inflated from
        // view_sweethearts_super_effect carries a different tag string and is rejected.
        if (!"layout/view_sweethearts_effect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSweetheartsEffectBinding(bindingComponent, view);
    }
}
