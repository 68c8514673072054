/*
 * Binds the views of the activity_edit_cupid_info layout to typed fields, including a child
 * binding for an included navigation layout. mapBindings fills 12 slots: the root, the
 * LinearLayout that hosts the include, the include's own binding in slot 2, and nine views found
 * by id. The child is registered as observed local field 0, so a change in it sets dirty bit 0x1.
 * invalidateAll, hasPendingBindings and executeBindings each pass the call on to the child, so the
 * included views follow the same refresh cycle as this binding.
 */
package me.daltavia.databinding;

public class ActivityEditCupidInfoBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The 12 here must match the slot count passed to mapBindings in the constructor.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(12);
        // The LinearLayout at slot 1 includes daltavia_item_navi, and that include's own binding is
        // placed in slot 2. Changing either index breaks the cast to DaltaviaItemNaviBinding.
        sIncludes.setIncludes(1,
                new String[]{"daltavia_item_navi"},
                new int[]{2},
                new int[]{me.daltavia.R.layout.daltavia_item_navi});
        // Id slots start at 3, because slots 0 to 2 are taken by the root, the LinearLayout and
        // the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.edit_wechat, 3);
        sViewsWithIds.put(me.daltavia.R.id.img_UploadVideo_photos, 4);
        sViewsWithIds.put(me.daltavia.R.id.tv_checking, 5);
        sViewsWithIds.put(me.daltavia.R.id.surfaceview_UploadVideo_video, 6);
        sViewsWithIds.put(me.daltavia.R.id.tv_UploadVideo_photos, 7);
        sViewsWithIds.put(me.daltavia.R.id.txt_content, 8);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.btn_commit, 9);
        sViewsWithIds.put(me.daltavia.R.id.txt_agreement, 10);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.loading, 11);
    }

    public final android.widget.Button btnCommit;
    public final android.widget.EditText editWechat;
    public final com.daltavia.view.CircleImageView imgUploadVideoPhotos;
    public final com.daltavia.view.Loading loading;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    /**
     * This binding calls invalidateAll, hasPendingBindings and executePendingBindings on it, so it
     * must not be null after construction.
     */
    public final me.daltavia.databinding.DaltaviaItemNaviBinding navi;
    public final android.view.SurfaceView surfaceviewUploadVideoVideo;
    public final android.widget.TextView tvChecking;
    public final android.widget.TextView tvUploadVideoPhotos;
    public final android.widget.TextView txtAgreement;
    public final android.widget.TextView txtContent;
    /**
     * Starts with every bit set, until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityEditCupidInfoBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 1 reserves one observed field, local id 0, which onFieldChange maps to navi.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnCommit = (android.widget.Button) bindings[9];
        this.editWechat = (android.widget.EditText) bindings[3];
        this.imgUploadVideoPhotos = (com.daltavia.view.CircleImageView) bindings[4];
        this.loading = (com.daltavia.view.Loading) bindings[11];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the tag on the include's host, just as for the root, once its slot has been read.
        this.mboundView1.setTag(null);
        // Slot 2 holds the included layout's binding object rather than a View, which is why it is
        // cast to a binding type.
        this.navi = (me.daltavia.databinding.DaltaviaItemNaviBinding) bindings[2];
        this.surfaceviewUploadVideoVideo = (android.view.SurfaceView) bindings[6];
        this.tvChecking = (android.widget.TextView) bindings[5];
        this.tvUploadVideoPhotos = (android.widget.TextView) bindings[7];
        this.txtAgreement = (android.widget.TextView) bindings[10];
        this.txtContent = (android.widget.TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 stands for the whole layout. Bit 0x1 is kept for changes reported by navi, per
            // the flag table.
            mDirtyFlags = 0x2L;
        }
        // Invalidates the child before requesting a rebind, so the pass that follows also rebinds
        // the included views.
        navi.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when navi still has bindings to run, even if this binding's own
        // flags are zero.
        if (navi.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the only registered field, and any other id falls through to
                // false.
                return onChangeNavi((me.daltavia.databinding.DaltaviaItemNaviBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNavi(me.daltavia.databinding.DaltaviaItemNaviBinding Navi, int fieldId) {
        switch (fieldId) {
            // Only field id 0 from navi sets bit 0x1 and returns true to ask for a rebind. Any
            // other field id leaves the flags unchanged.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings in the same pass, so the included views are current
        // when this call returns.
        navi.executePendingBindings();
    }

    public static ActivityEditCupidInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEditCupidInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityEditCupidInfoBinding>inflate(inflater, me.daltavia.R.layout.activity_edit_cupid_info, root, attachToRoot, bindingComponent);
    }
    public static ActivityEditCupidInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEditCupidInfoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, then goes through bind so that the layout tag is verified.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_edit_cupid_info, null, false), bindingComponent);
    }
    public static ActivityEditCupidInfoBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEditCupidInfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root of activity_edit_cupid_info carries this tag. A view from any other layout
        // throws before a binding is built.
        if (!"layout/activity_edit_cupid_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditCupidInfoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): navi
        flag 1 (0x2L): null
    flag mapping end*/
}
