/*
 * Binds the activity_red_envelopes_detail layout's root LinearLayout and five id-bearing views to
 * final fields. mapBindings fills one array, and the constructor casts its slots into the fields.
 * There are no includes, variables or expressions, so the flag methods only record a pending
 * rebind. executeBindings clears that state without touching any view.
 */
package me.daltavia.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds typed references to the views with ids in activity_red_envelopes_detail. It has no variables and no expressions.
 */
public class ActivityRedEnvelopesDetailBinding extends ViewDataBinding {

    /**
     * Null, so mapBindings creates no child bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 5, with 0 left for the root, give the six slots requested in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.daltavia.R.id.money_text, 1);
        sViewsWithIds.put(me.daltavia.R.id.duration_reward, 2);
        sViewsWithIds.put(me.daltavia.R.id.time, 3);
        sViewsWithIds.put(me.daltavia.R.id.desc, 4);
        sViewsWithIds.put(me.daltavia.R.id.gotoLiveBtn, 5);
    }
    /**
     * -1 sets all bits, so the binding is pending from the moment it is created.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.TextView desc;
    public final android.widget.TextView durationReward;
    public final android.widget.Button gotoLiveBtn;
    public final android.widget.TextView moneyText;
    public final android.widget.TextView time;
    private final android.widget.LinearLayout mboundView0;

    public ActivityRedEnvelopesDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // There are no observable fields, so the local field count is zero and onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.desc = (android.widget.TextView) bindings[4];
        this.durationReward = (android.widget.TextView) bindings[2];
        this.gotoLiveBtn = (android.widget.Button) bindings[5];
        // money_text was put at slot 1, so index 1 is read here. Only the slot numbers matter, not
        // the order of these assignments.
        this.moneyText = (android.widget.TextView) bindings[1];
        this.time = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root, and setRootTag then stores the binding so it can be
        // found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigned under the lock so it cannot interleave with the clear in
                // executeBindings; requestRebind then schedules that call.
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

    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused with false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityRedEnvelopesDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRedEnvelopesDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout with the given parent and returns this binding type
        // for it.
        return android.databinding.DataBindingUtil.<ActivityRedEnvelopesDetailBinding>inflate(inflater, me.daltavia.R.layout.activity_red_envelopes_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityRedEnvelopesDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRedEnvelopesDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(me.daltavia.R.layout.activity_red_envelopes_detail, null, false), bindingComponent);
    }
    public static ActivityRedEnvelopesDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRedEnvelopesDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Stops a view inflated from another layout from being bound; a null tag fails as well.
        if (!"layout/activity_red_envelopes_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRedEnvelopesDetailBinding(bindingComponent, view);
    }
}
