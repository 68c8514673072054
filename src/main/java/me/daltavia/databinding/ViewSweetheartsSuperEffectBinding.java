/*
 * Wraps the larger sweetheart-effect view tree and gives typed access to seventeen views, among
 * them stars, two flower effect views and two avatars. The constructor calls mapBindings once with
 * an 18-slot array and casts each slot into a final field. The id-to-slot table fixes which slot
 * holds which view. A lock-guarded dirty word is set by invalidateAll and cleared by
 * executeBindings. No variables or observables are bound, so a rebind only clears pending state.
 * The static inflate and bind methods build instances, and the root must carry this layout's tag.
 */
package me.daltavia.databinding;

import android.view.View;

import me.daltavia.R;

public class ViewSweetheartsSuperEffectBinding extends android.databinding.ViewDataBinding {
    /**
     * Null, meaning no included layouts, so no child bindings are created during mapping.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes
            = null;
    /**
     * Maps ids to slots 1 to 17, with slot 0 reserved for the root. Adding a view means adding an
     * entry here, raising the array size in the constructor, and adding a field cast from that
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
        sViewsWithIds.put(R.id.topStar, 9);
        sViewsWithIds.put(R.id.leftStar1, 10);
        sViewsWithIds.put(R.id.leftStar2, 11);
        sViewsWithIds.put(R.id.leftStar3, 12);
        sViewsWithIds.put(R.id.rightStar1, 13);
        sViewsWithIds.put(R.id.rightStar2, 14);
        sViewsWithIds.put(R.id.bottomStar, 15);
        sViewsWithIds.put(R.id.pinkFlowerEffectView, 16);
        sViewsWithIds.put(R.id.flowerEffectView, 17);
    }
    // views
    public final android.widget.ImageView bottomStar;
    public final android.widget.ImageView cardBg;
    public final android.widget.RelativeLayout cardLayout;
    public final android.widget.RelativeLayout effectLayout;
    public final com.daltavia.view.FlowerEffectView flowerEffectView;
    public final android.widget.ImageView heartImg;
    public final com.daltavia.view.CustomAvatarWithRole leftAvatar;
    public final android.widget.ImageView leftStar1;
    public final android.widget.ImageView leftStar2;
    public final android.widget.ImageView leftStar3;
    public final android.widget.TextView nameText;
    public final com.daltavia.view.FlowerEffectView pinkFlowerEffectView;
    public final com.daltavia.view.CustomAvatarWithRole rightAvatar;
    public final android.widget.ImageView rightStar1;
    public final android.widget.ImageView rightStar2;
    public final android.widget.ImageView rosesHeartImg;
    public final android.widget.ImageView textImg;
    public final android.widget.ImageView topStar;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewSweetheartsSuperEffectBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size is 18, the root plus 17 mapped ids. If the table gains an index of 18 or
        // more without this count growing, mapBindings has no slot for it.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.bottomStar = (android.widget.ImageView) bindings[15];
        // cardBg is cast to ImageView here, so the view with that id in this layout must be an
        // ImageView, or construction throws ClassCastException.
        this.cardBg = (android.widget.ImageView) bindings[4];
        this.cardLayout = (android.widget.RelativeLayout) bindings[3];
        this.effectLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag used to locate the root, so calling bind on this same view a second time
        // throws in the tag check.
        this.effectLayout.setTag(null);
        // pinkFlowerEffectView and flowerEffectView share a type but come from slots 16 and 17, so
        // swapping the slot numbers would silently swap the two fields.
        this.flowerEffectView = (com.daltavia.view.FlowerEffectView) bindings[17];
        this.heartImg = (android.widget.ImageView) bindings[1];
        this.leftAvatar = (com.daltavia.view.CustomAvatarWithRole) bindings[6];
        this.leftStar1 = (android.widget.ImageView) bindings[10];
        this.leftStar2 = (android.widget.ImageView) bindings[11];
        this.leftStar3 = (android.widget.ImageView) bindings[12];
        this.nameText = (android.widget.TextView) bindings[7];
        this.pinkFlowerEffectView = (com.daltavia.view.FlowerEffectView) bindings[16];
        this.rightAvatar = (com.daltavia.view.CustomAvatarWithRole) bindings[5];
        this.rightStar1 = (android.widget.ImageView) bindings[13];
        this.rightStar2 = (android.widget.ImageView) bindings[14];
        this.rosesHeartImg = (android.widget.ImageView) bindings[2];
        this.textImg = (android.widget.ImageView) bindings[8];
        this.topStar = (android.widget.ImageView) bindings[9];
        // Ties this binding to its root view so the binding can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Holding the lock keeps the write ordered against executeBindings taking and clearing the
        // same word.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requests a rebind after the lock is released, without holding the monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending. For example, 0x1 after invalidateAll returns true
            // until a rebind zeroes the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so any variable id returns false and the object is ignored.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so always returns false and never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock means an invalidateAll that arrives later
        // leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewSweetheartsSuperEffectBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewSweetheartsSuperEffectBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the given parent and attaches only when attachToRoot is
        // true.
        return android.databinding.DataBindingUtil.<ViewSweetheartsSuperEffectBinding>inflate(inflater, me.daltavia.R.layout.view_sweethearts_super_effect, root, attachToRoot, bindingComponent);
    }
    public static ViewSweetheartsSuperEffectBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewSweetheartsSuperEffectBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the tag check still applies.
        return bind(inflater.inflate(me.daltavia.R.layout.view_sweethearts_super_effect, null, false), bindingComponent);
    }
    public static ViewSweetheartsSuperEffectBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewSweetheartsSuperEffectBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal this layout's literal exactly. A null tag makes equals false and a
        // RuntimeException is thrown naming the actual tag.
        if (!"layout/view_sweethearts_super_effect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSweetheartsSuperEffectBinding(bindingComponent, view);
    }
}
