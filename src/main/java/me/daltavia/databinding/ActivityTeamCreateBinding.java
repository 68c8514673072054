/*
 * Binds the activity_team_create layout, a form with a title bar, team avatar and add-avatar
 * images, name and description fields, a location list, public and private images, a commit button
 * and a loading view. There are no included layouts and no observable fields, so the constructor
 * only maps the ten id-keyed views and the root into fields, stores this binding on the root and
 * queues a first pass. One dirty flag, 0x1, guarded by the instance lock, is the whole of the
 * pending state: invalidateAll sets it and executeBindings clears it.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavik.view.BlockListView;
import com.tjmlkj.tcfjy.R;
import com.daltavia.view.Loading;
import com.daltavia.view.TitleBar;

public class ActivityTeamCreateBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings finds views by id alone.
        sIncludes = null;
        // Slot 0 is the root and slots 1 to 10 follow this table; the constructor's casts and the
        // count of 11 passed to mapBindings rely on it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(me.daltavia.R.id.img_team_avatar, 2);
        sViewsWithIds.put(me.daltavia.R.id.img_add_team_avatar, 3);
        sViewsWithIds.put(me.daltavia.R.id.edit_team_name, 4);
        sViewsWithIds.put(me.daltavia.R.id.edit_team_desc, 5);
        sViewsWithIds.put(me.daltavia.R.id.list_location, 6);
        sViewsWithIds.put(me.daltavia.R.id.img_public, 7);
        sViewsWithIds.put(me.daltavia.R.id.img_private, 8);
        sViewsWithIds.put(R.id.btn_commit, 9);
        sViewsWithIds.put(R.id.loading, 10);
    }
    public final Button btnCommit;
    public final EditText editTeamDesc;
    public final EditText editTeamName;
    public final ImageView imgAddTeamAvatar;
    public final ImageView imgPrivate;
    public final ImageView imgPublic;
    public final ImageView imgTeamAvatar;
    public final BlockListView listLocation;
    public final Loading loading;
    private final RelativeLayout mboundView0;
    public final TitleBar titleBar;
    /**
     * Starts with all bits set, then the constructor's invalidateAll replaces it with 0x1 and the
     * first executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    public ActivityTeamCreateBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, matching onFieldChange, which handles none.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnCommit = (Button) bindings[9];
        this.editTeamDesc = (EditText) bindings[5];
        this.editTeamName = (EditText) bindings[4];
        this.imgAddTeamAvatar = (ImageView) bindings[3];
        this.imgPrivate = (ImageView) bindings[8];
        this.imgPublic = (ImageView) bindings[7];
        this.imgTeamAvatar = (ImageView) bindings[2];
        this.listLocation = (BlockListView) bindings[6];
        this.loading = (Loading) bindings[10];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the layout tag string once mapping is done; setRootTag then stores this binding on
        // the root.
        this.mboundView0.setTag(null);
        this.titleBar = (TitleBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no include, invalidation only sets this binding's single flag before scheduling
            // a pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending state is just these flags; there is no child binding to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
            return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no local field is registered that could report a change.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // A pass only clears the flag under the lock; no view values are set here.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityTeamCreateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTeamCreateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityTeamCreateBinding>inflate(inflater, me.daltavia.R.layout.activity_team_create, root, attachToRoot, bindingComponent);
    }
    public static ActivityTeamCreateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTeamCreateBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no container layout params apply; bind then checks the
        // tag.
        return bind(inflater.inflate(me.daltavia.R.layout.activity_team_create, null, false), bindingComponent);
    }
    public static ActivityTeamCreateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTeamCreateBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or mismatched tag fails equals and throws instead of mapping a different layout's
        // views.
        if (!"layout/activity_team_create_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTeamCreateBinding(bindingComponent, view);
    }
}
