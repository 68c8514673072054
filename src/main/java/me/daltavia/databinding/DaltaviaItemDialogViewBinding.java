/*
 * Exposes the thirteen views of daltavia_item_dialog_view as public fields. The static inflate and
 * bind methods check or create the view tree, then call the constructor. The constructor makes one
 * mapBindings pass over the tree and casts each slot of the result into its field. mDirtyFlags is
 * the only mutable state. invalidateAll makes it nonzero and executeBindings clears it, and
 * between those two calls hasPendingBindings returns true. No call writes any value into the
 * views.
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

import me.daltavia.R;

/**
 * View holder for daltavia_item_dialog_view, with thirteen views in fields. There are no variables
 * and no observed fields, which matches the 0 passed to super.
 */
public class DaltaviaItemDialogViewBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	/**
	 * Starts at -1 so the binding counts as pending from the moment it is created.
	 */
	private long mDirtyFlags = -1;
	public final TextView daltaviaDialogItemAge;
	public final ImageView daltaviaDialogItemAvatar;
	public final RelativeLayout daltaviaDialogItemCheck;
	public final TextView daltaviaDialogItemHeight;
	public final RelativeLayout daltaviaDialogItemLayout;
	public final TextView daltaviaDialogItemNickname;
	public final TextView daltaviaDialogItemNumber;
	public final TextView daltaviaDialogItemProvince;
	public final ImageView daltaviaDialogItemRose;
	public final TextView daltaviaDialogItemRosesAmount;
	public final ImageView daltaviaDialogItemTick;
	public final ImageView daltaviaDialogItemVip;
	public final ImageView daltaviaDialogMatchmakerIcon;

	static {
		// Twelve ids map to slots 1 through 12. The root, daltaviaDialogItemLayout, has no id
		// entry and is placed in slot 0.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.daltavia_dialog_item_number, 1);
		sViewsWithIds.put(R.id.daltavia_dialog_item_avatar, 2);
		sViewsWithIds.put(R.id.daltavia_dialog_matchmaker_icon, 3);
		sViewsWithIds.put(R.id.daltavia_dialog_item_nickname, 4);
		sViewsWithIds.put(R.id.daltavia_dialog_item_vip, 5);
		sViewsWithIds.put(R.id.daltavia_dialog_item_age, 6);
		sViewsWithIds.put(R.id.daltavia_dialog_item_height, 7);
		sViewsWithIds.put(R.id.daltavia_dialog_item_province, 8);
		sViewsWithIds.put(R.id.daltavia_dialog_item_rose, 9);
		sViewsWithIds.put(R.id.daltavia_dialog_item_roses_amount, 10);
		sViewsWithIds.put(R.id.daltavia_dialog_item_check, 11);
		sViewsWithIds.put(R.id.daltavia_dialog_item_tick, 12);
	}

	public DaltaviaItemDialogViewBinding(final DataBindingComponent bindingComponent, final View root) {
		super(bindingComponent, root, 0);
		// The size 13 is one root plus twelve ids. For example, daltavia_dialog_item_tick maps to
		// 12, the last index of a 13-slot array, and is cast to ImageView below. If a layout
		// view's type no longer matches its cast, construction fails with ClassCastException.
		final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
		this.daltaviaDialogItemAge = (TextView) bindings[6];
		this.daltaviaDialogItemAvatar = (ImageView) bindings[2];
		this.daltaviaDialogItemCheck = (RelativeLayout) bindings[11];
		this.daltaviaDialogItemHeight = (TextView) bindings[7];
		this.daltaviaDialogItemLayout = (RelativeLayout) bindings[0];
		// Removes the "layout/daltavia_item_dialog_view_0" tag once mapping is done, so the root's
		// plain tag is free for other code. As a result, bind rejects this view if it is called on
		// it again.
		this.daltaviaDialogItemLayout.setTag(null);
		this.daltaviaDialogItemNickname = (TextView) bindings[4];
		this.daltaviaDialogItemNumber = (TextView) bindings[1];
		this.daltaviaDialogItemProvince = (TextView) bindings[8];
		this.daltaviaDialogItemRose = (ImageView) bindings[9];
		this.daltaviaDialogItemRosesAmount = (TextView) bindings[10];
		this.daltaviaDialogItemTick = (ImageView) bindings[12];
		this.daltaviaDialogItemVip = (ImageView) bindings[5];
		this.daltaviaDialogMatchmakerIcon = (ImageView) bindings[3];
		// Attaches this binding to the root view so the library can look it up again from the
		// view.
		this.setRootTag(root);
		// Marks the binding dirty and asks for a rebind, so executeBindings runs at a later frame
		// and clears the flags.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Any nonzero value counts as pending. The 1 here and the initial -1 have the same
			// effect on hasPendingBindings.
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
		// Returns false for every id because this layout has no variables to accept.
		switch (variableId) {
			default:
				return false;
		}
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// No observable fields are registered, matching the 0 passed to super, so no change is
		// ever handled.
		switch (localFieldId) {
			default:
				return false;
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Copies and resets the flags atomically with respect to invalidateAll. Nothing else
			// happens in the pass.
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
	}

	public static DaltaviaItemDialogViewBinding inflate(final LayoutInflater inflater,
													 final ViewGroup root, final boolean attachToRoot) {
		// Passes the default component to the four-argument overload.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static DaltaviaItemDialogViewBinding inflate(final LayoutInflater inflater,
													 final ViewGroup root, final boolean attachToRoot,
													 final DataBindingComponent bindingComponent) {
		// Lets DataBindingUtil inflate the layout and pick the binding class, so root and
		// attachToRoot behave as they do in LayoutInflater.
		return DataBindingUtil.<DaltaviaItemDialogViewBinding>inflate(inflater,
				R.layout.daltavia_item_dialog_view, root, attachToRoot, bindingComponent);
	}

	public static DaltaviaItemDialogViewBinding inflate(final LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static DaltaviaItemDialogViewBinding inflate(final LayoutInflater inflater,
													 final DataBindingComponent bindingComponent) {
		// Inflates with a null parent and no attachment, then goes through bind, which checks the
		// tag.
		return bind(inflater.inflate(R.layout.daltavia_item_dialog_view, null, false), bindingComponent);
	}

	public static DaltaviaItemDialogViewBinding bind(final View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static DaltaviaItemDialogViewBinding bind(final View view,
												  final DataBindingComponent bindingComponent) {
		// The tag must equal the layout's tag string exactly. A null tag or any other value throws
		// RuntimeException before any field is set.
		if (!"layout/daltavia_item_dialog_view_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaItemDialogViewBinding(bindingComponent, view);
	}
}
