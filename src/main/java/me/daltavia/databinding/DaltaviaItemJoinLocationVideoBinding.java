/*
 * Gives typed access to the name, member-count, cancel and join text views of one layout, and
 * binds no data to them. A static inflate or bind method produces the root view, checks its layout
 * tag and passes it to the constructor. The constructor sorts the tree's views into an array by
 * slot and copies them into final fields. Dirty-flag state is shared under the instance lock: the
 * constructor ends with invalidateAll, which sets the flag and schedules a rebind, and
 * executeBindings later reads and clears it.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tjmlkj.tcfjy.R;

public class DaltaviaItemJoinLocationVideoBinding extends ViewDataBinding {
    /**
     * Null tells mapBindings that this layout pulls in no included layouts.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;

    public final TextView textCancel;

    public final TextView textJoin;

    public final TextView textMemberCount;

    public final TextView textName;

    /**
     * Starts with every bit set, so hasPendingBindings already reports true before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.text_name, 1);
        sViewsWithIds.put(me.daltavia.R.id.text_member_count, 2);
        sViewsWithIds.put(me.daltavia.R.id.text_cancel, 3);
        sViewsWithIds.put(me.daltavia.R.id.text_join, 4);
    }

    public DaltaviaItemJoinLocationVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 plus the four ids above. For example, the view whose id maps
        // to 1 lands in bindings[1] and becomes textName.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the plain tag removes the layout marker that bind checks, so a second bind call
        // on this same root view throws.
        this.rootLayout.setTag(null);
        this.textCancel = (TextView) bindings[3];
        this.textJoin = (TextView) bindings[4];
        this.textMemberCount = (TextView) bindings[2];
        this.textName = (TextView) bindings[1];
        // Stores this binding on the root under a keyed tag, separate from the plain tag cleared
        // above.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write consistent with the read-and-clear in executeBindings when
        // callers are on different threads.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused and false is returned.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // With no expressions to evaluate, clearing the flag is the whole rebind, and
            // afterwards hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaItemJoinLocationVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemJoinLocationVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and adds it to root only when attachToRoot is true.
        return (DaltaviaItemJoinLocationVideoBinding) DataBindingUtil.<DaltaviaItemJoinLocationVideoBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_join_location_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DaltaviaItemJoinLocationVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemJoinLocationVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and false gives a detached view with no parent layout
        // params, which bind then checks and wraps.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_join_location_video, null, false), bindingComponent);
    }

    @NonNull
    public static DaltaviaItemJoinLocationVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DaltaviaItemJoinLocationVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The check also fails when the tag is null, because equals on the literal returns false
        // for null, so the exception message then shows null.
        if (!"layout/daltavia_item_join_location_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemJoinLocationVideoBinding(bindingComponent, view);
    }
}
