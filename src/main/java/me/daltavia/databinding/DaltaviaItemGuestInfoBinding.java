/*
 * Holds the views of daltavia_item_guest_info, including two BlockListView instances, a remark
 * EditText, a commit Button and a Loading view. The inflate and bind overloads lead to the
 * constructor, which gets every view from one mapBindings pass and casts it into a field. The only
 * mutable state is mDirtyFlags. invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero. No variables exist, so no view contents are
 * set here.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvavik.view.BlockListView;
import com.daltavia.view.Loading;

import me.daltavia.R;

/**
 * The fields give access to the views of daltavia_item_guest_info. baseInfoList and friendsList are
 * two distinct BlockListView instances found under different ids.
 */
public class DaltaviaItemGuestInfoBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	/**
	 * Starts at -1, so hasPendingBindings is true before any call.
	 */
	private long mDirtyFlags = -1;
	public final BlockListView baseInfoList;
	public final Button btnCommit;
	public final EditText editRemark;
	public final BlockListView friendsList;
	public final LinearLayout layoutRemark;
	public final Loading loading;
	private final RelativeLayout rootView;

	static {
		// Six ids fill slots 1 to 6. The root RelativeLayout takes slot 0 without an id entry.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.base_info_list, 1);
		sViewsWithIds.put(R.id.layout_remark, 2);
		sViewsWithIds.put(R.id.edit_remark, 3);
		sViewsWithIds.put(R.id.friends_list, 4);
		sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.btn_commit, 5);
		sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.loading, 6);
	}

	public DaltaviaItemGuestInfoBinding(final DataBindingComponent bindingComponent, final View root) {
		super(bindingComponent, root, 0);
		// Seven slots: the root plus six ids. For example, edit_remark maps to 3, and bindings[3]
		// is cast to the editRemark EditText. A type mismatch throws ClassCastException during
		// construction.
		final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
		this.baseInfoList = (BlockListView) bindings[1];
		this.btnCommit = (Button) bindings[5];
		this.editRemark = (EditText) bindings[3];
		this.friendsList = (BlockListView) bindings[4];
		this.layoutRemark = (LinearLayout) bindings[2];
		this.loading = (Loading) bindings[6];
		this.rootView = (RelativeLayout) bindings[0];
		// Drops the layout tag after mapping. A later bind on the same view therefore fails its
		// tag check.
		this.rootView.setTag(null);
		// Stores this binding on the root view so it can be found from the view again.
		this.setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Makes the flags nonzero, so the binding reports pending work until executeBindings
			// has run.
			this.mDirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(final int variableId, final Object variable) {
		// Every id gets false, because the layout declares no variables.
		switch (variableId) {
			default:
				return false;
		}
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// Nothing is observed, so every change is reported as not handled.
		switch (localFieldId) {
			default:
				return false;
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Swaps the flags to 0 under the lock, and that is the whole effect of a binding pass.
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
	}

	public static DaltaviaItemGuestInfoBinding inflate(final LayoutInflater inflater,
													final ViewGroup root, final boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static DaltaviaItemGuestInfoBinding inflate(final LayoutInflater inflater,
													final ViewGroup root, final boolean attachToRoot,
													final DataBindingComponent bindingComponent) {
		// Lets DataBindingUtil inflate the layout and create this class, using the given parent
		// and attach flag.
		return DataBindingUtil.<DaltaviaItemGuestInfoBinding>inflate(inflater,
				R.layout.daltavia_item_guest_info, root, attachToRoot, bindingComponent);
	}

	public static DaltaviaItemGuestInfoBinding inflate(final LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static DaltaviaItemGuestInfoBinding inflate(final LayoutInflater inflater,
													final DataBindingComponent bindingComponent) {
		// Inflates detached and with no parent, then routes through bind so the tag is checked.
		return bind(inflater.inflate(R.layout.daltavia_item_guest_info, null, false), bindingComponent);
	}

	public static DaltaviaItemGuestInfoBinding bind(final View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static DaltaviaItemGuestInfoBinding bind(final View view,
												 final DataBindingComponent bindingComponent) {
		// Requires the tag written for this layout's root. Anything else, including null, throws
		// before the constructor runs.
		if (!"layout/daltavia_item_guest_info_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaItemGuestInfoBinding(bindingComponent, view);
	}
}
