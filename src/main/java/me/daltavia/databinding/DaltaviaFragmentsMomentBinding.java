/*
 * Gives callers typed fields for the views in the daltavia_fragments_moment layout, so they can
 * skip searching the tree themselves. The static inflate and bind methods are the entry points.
 * They inflate or check a view and then run the constructor, where mapBindings walks the tree once
 * and the fields are filled from the array it returns. The layout has no variables, so mDirtyFlags
 * is the only state that changes. It is set to nonzero by invalidateAll and reset to zero by
 * executeBindings, and no view is ever written.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.daltavia.view.Loading;

import me.daltavia.R;

/**
 * Holds direct references to the views of daltavia_fragments_moment so callers can skip findViewById.
 * The layout declares no variables, so nothing is ever bound into these views.
 */
public class DaltaviaFragmentsMomentBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	/**
	 * Starts at -1, with every bit set, so a new binding reports pending bindings even before
	 * invalidateAll runs. Only executeBindings sets it back to 0.
	 */
	private long mDirtyFlags = -1;
	public final TextView divider;
	public final ImageView imgCreatTeam;
	public final RelativeLayout layoutNavi;
	public final Loading loading;
	private final RelativeLayout rootView;
	public final RecyclerView recyclerView;
	public final TextView textNoData;
	public final XRefreshView xrefreshView;

	static {
		// Maps each view id to its slot in the array that mapBindings returns. Slot 0 is kept for
		// the root, which has no entry here, so the seven ids fill slots 1 to 7.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.layout_navi, 1);
		sViewsWithIds.put(R.id.img_creat_team, 2);
		sViewsWithIds.put(R.id.divider, 3);
		sViewsWithIds.put(R.id.xrefreshView, 4);
		sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.recyclerView, 5);
		sViewsWithIds.put(R.id.text_no_data, 6);
		sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.loading, 7);
	}

	public DaltaviaFragmentsMomentBinding(final DataBindingComponent bindingComponent, final View root) {
		super(bindingComponent, root, 0);
		// The size 8 is the root plus the seven ids. For example, R.id.divider maps to 3, so
		// bindings[3] is read back below as the divider TextView. A view whose type differs from
		// its cast throws ClassCastException here.
		final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
		this.divider = (TextView) bindings[3];
		this.imgCreatTeam = (ImageView) bindings[2];
		this.layoutNavi = (RelativeLayout) bindings[1];
		this.loading = (Loading) bindings[7];
		this.rootView = (RelativeLayout) bindings[0];
		// Clears the layout tag that bind checks, so a second bind call on this same view fails
		// that test.
		this.rootView.setTag(null);
		this.recyclerView = (RecyclerView) bindings[5];
		this.textNoData = (TextView) bindings[6];
		this.xrefreshView = (XRefreshView) bindings[4];
		// Stores this binding on the root view so the data binding library can hand it back for
		// that view later.
		this.setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Set to 1 rather than -1. Any nonzero value keeps hasPendingBindings true until
			// executeBindings runs.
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
		// The layout declares no variables, so every id is rejected with false.
		switch (variableId) {
			default:
				return false;
		}
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		switch (localFieldId) {
			default:
				return false;
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Reads and zeroes the flags under the lock. An invalidateAll that comes in later sets
			// them again for the next pass. No view is written, so a pass only ends the pending
			// state.
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
	}

	public static DaltaviaFragmentsMomentBinding inflate(final LayoutInflater inflater,
													  final ViewGroup root, final boolean attachToRoot) {
		// Uses the process-wide default component, which is null unless the app has set one.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static DaltaviaFragmentsMomentBinding inflate(final LayoutInflater inflater,
													  final ViewGroup root, final boolean attachToRoot,
													  final DataBindingComponent bindingComponent) {
		return DataBindingUtil.<DaltaviaFragmentsMomentBinding>inflate(inflater,
				R.layout.daltavia_fragments_moment, root, attachToRoot, bindingComponent);
	}

	public static DaltaviaFragmentsMomentBinding inflate(final LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static DaltaviaFragmentsMomentBinding inflate(final LayoutInflater inflater,
													  final DataBindingComponent bindingComponent) {
		// Inflates with no parent, so the root element's layout params are not applied and the
		// view is not attached. bind then checks its tag.
		return bind(inflater.inflate(R.layout.daltavia_fragments_moment, null, false), bindingComponent);
	}

	public static DaltaviaFragmentsMomentBinding bind(final View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static DaltaviaFragmentsMomentBinding bind(final View view,
												   final DataBindingComponent bindingComponent) {
		// Fails for a view inflated from another layout, or for one whose tag an earlier binding
		// has already cleared. The message then prints that tag, which may be null.
		if (!"layout/daltavia_fragments_moment_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaFragmentsMomentBinding(bindingComponent, view);
	}
}
