/*
 * Gives typed access to the six views of a team-video header row. inflate and bind both end in the
 * constructor, which fills every field from one mapBindings pass keyed by sViewsWithIds.
 * invalidateAll, hasPendingBindings and executeBindings coordinate only through mDirtyFlags under
 * the instance lock. The rebind pass clears that flag without touching any view.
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

/**
 * Exposes the views of daltavia_view_top_team_video. There are no layout variables, so nothing is
 * ever bound into these views.
 */
public class DaltaviaViewTopTeamVideoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Five ids fill slots 1 to 5. With the root in slot 0, that gives the array size of 6 passed
     * to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.text_team_name, 2);
        sViewsWithIds.put(R.id.text_nickname, 3);
        sViewsWithIds.put(me.daltavia.R.id.image_right, 4);
        sViewsWithIds.put(R.id.text_right, 5);
    }

    public final ImageView avatar;
    public final ImageView imageRight;
    public final RelativeLayout layout;
    public final TextView textNickname;
    public final TextView textRight;
    public final TextView textTeamName;

    /**
     * -1 marks everything dirty from the start. invalidateAll then replaces it with the single bit
     * 0x1.
     */
    private long mDirtyFlags = -1L;
    public DaltaviaViewTopTeamVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots for ids missing from the layout stay null, so the field that reads such a slot
        // ends up null rather than raising an error here.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[1];
        this.imageRight = (ImageView) bindings[4];
        this.layout = (RelativeLayout) bindings[0];
        // layout is slot 0, the root. Nulling its tag means bind would reject this same view if
        // called again.
        this.layout.setTag(null);
        this.textNickname = (TextView) bindings[3];
        this.textRight = (TextView) bindings[5];
        this.textTeamName = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set before requestRebind so the scheduled pass sees work to do; repeated calls
                // just rewrite the same bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy is taken and the flag zeroed atomically; with nothing to evaluate, the pass
            // ends here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DaltaviaViewTopTeamVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewTopTeamVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DaltaviaViewTopTeamVideoBinding>inflate(inflater, me.daltavia.R.layout.daltavia_view_top_team_video, root, attachToRoot, bindingComponent);
    }
    public static DaltaviaViewTopTeamVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewTopTeamVideoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A parentless inflate, so the root's XML layout params are not applied until the caller
        // adds it to a container.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_view_top_team_video, null, false), bindingComponent);
    }
    public static DaltaviaViewTopTeamVideoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DaltaviaViewTopTeamVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root still carrying its original layout tag passes. Any other tag, including null
        // after a previous bind, raises a RuntimeException.
        if (!"layout/daltavia_view_top_team_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaViewTopTeamVideoBinding(bindingComponent, view);
    }
}
