/*
 * Binds the activity_my_invite_code layout: the root, six id-bearing views, and two included
 * layouts whose bindings become navi and shareMenu. The constructor maps the hierarchy once into
 * nine slots and casts each one to its field. Invalidation, the pending check and execution each
 * act on this binding's flags and then on both included bindings, navi first, so one call on this
 * binding reaches the whole layout. There are no variables. Each included binding is an observed
 * field, and a change in it sets that include's own dirty bit.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in activity_my_invite_code. It has no variables and no expressions.
 */
public class ActivityMyInviteCodeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 for the root, 1 and 2 for the includes, and 3 to 8 for the id-bearing
        // views.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Both layouts are included directly under the root (index 0). Names, slots and layout ids
        // line up by position, so "layout_share_menu" goes to slot 2.
        sIncludes.setIncludes(0,
            new String[] {"mi_item_navibar", "layout_share_menu"},
            new int[] {1, 2},
            new int[] {me.daltavia.R.layout.mi_item_navibar, me.daltavia.R.layout.layout_share_menu});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.layout_bg, 3);
        sViewsWithIds.put(me.daltavia.R.id.code, 4);
        sViewsWithIds.put(me.daltavia.R.id.btn_copy, 5);
        sViewsWithIds.put(me.daltavia.R.id.text_instruction, 6);
        sViewsWithIds.put(me.daltavia.R.id.btn_share, 7);
        sViewsWithIds.put(me.daltavia.R.id.web_view_share, 8);
    }
    private long mDirtyFlags = -1L;
    public final android.widget.TextView btnCopy;
    public final android.widget.Button btnShare;
    public final android.widget.TextView code;
    public final android.widget.LinearLayout layoutBg;
    public final me.daltavia.databinding.MiItemNavibarBinding navi;
    public final me.daltavia.databinding.LayoutShareMenuBinding shareMenu;
    public final android.widget.TextView textInstruction;
    public final android.webkit.WebView webViewShare;
    private final android.widget.RelativeLayout mboundView0;

    public ActivityMyInviteCodeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observed local fields, one per include: navi is id 0 and shareMenu is id 1 in
        // onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnCopy = (android.widget.TextView) bindings[5];
        this.btnShare = (android.widget.Button) bindings[7];
        this.code = (android.widget.TextView) bindings[4];
        this.layoutBg = (android.widget.LinearLayout) bindings[3];
        this.navi = (me.daltavia.databinding.MiItemNavibarBinding) bindings[1];
        this.shareMenu = (me.daltavia.databinding.LayoutShareMenuBinding) bindings[2];
        this.textInstruction = (android.widget.TextView) bindings[6];
        this.webViewShare = (android.webkit.WebView) bindings[8];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bits 0x1 and 0x2 belong to the two includes, so the invalidate-all bit is 0x4.
                mDirtyFlags = 0x4L;
        }
        navi.invalidateAll();
        shareMenu.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any pending include makes the whole binding pending, even when this binding's own flags
        // are zero.
        if (navi.hasPendingBindings()) {
            return true;
        }
        if (shareMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // A change on navi sets 0x1 and a change on shareMenu sets 0x2; any other id is
            // ignored and returns false.
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The child bindings run after the flags are cleared, so their views are current once this
        // call returns.
        navi.executePendingBindings();
        shareMenu.executePendingBindings();
    }

    public static ActivityMyInviteCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyInviteCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityMyInviteCodeBinding>inflate(inflater, me.daltavia.R.layout.activity_my_invite_code, root, attachToRoot, bindingComponent);
    }
    public static ActivityMyInviteCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyInviteCodeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent layout params, then goes through
        // bind.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_my_invite_code, null, false), bindingComponent);
    }
    public static ActivityMyInviteCodeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyInviteCodeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is missing or names another layout is rejected, and the tag appears in
        // the message.
        if (!"layout/activity_my_invite_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyInviteCodeBinding(bindingComponent, view);
    }
}
