/*
 * Exposes the views of daltavia_item_guradian, including two GuardianGiftView instances, as typed
 * fields. Callers get an instance from inflate or bind. Both reach the constructor, where
 * mapBindings collects the root and seven id-bearing views in one walk. mDirtyFlags is the only
 * mutable state. invalidateAll sets it, executeBindings resets it, and hasPendingBindings reads
 * it. The binding pass clears flags only and never touches the views.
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

import com.daltavia.view.GuardianGiftView;

import me.daltavia.R;

/**
 * Holds the views of daltavia_item_guradian. Both layoutGuradian and layoutNoGuradian are mapped, so
 * both fields are set whichever one is shown.
 */
public class DaltaviaItemGuradianBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	/**
	 * Starts at -1, so the binding reports pending bindings from construction on.
	 */
	private long mDirtyFlags = -1;
	public final GuardianGiftView guradianView1;
	public final GuardianGiftView guradianView2;
	public final ImageView imageAvatar;
	public final RelativeLayout layoutGuradian;
	public final RelativeLayout layoutNoGuradian;
	private final RelativeLayout rootView;
	public final TextView textGiftCount;
	public final TextView textNickname;

	static {
		// Slots 1 to 7 go to the listed ids, and slot 0 goes to the root RelativeLayout.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.layout_guradian, 1);
		sViewsWithIds.put(R.id.image_avatar, 2);
		sViewsWithIds.put(R.id.guradianView1, 3);
		sViewsWithIds.put(R.id.guradianView2, 4);
		sViewsWithIds.put(R.id.text_gift_count, 5);
		sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.text_nickname, 6);
		sViewsWithIds.put(R.id.layout_no_guradian, 7);
	}

	public DaltaviaItemGuradianBinding(final DataBindingComponent bindingComponent, final View root) {
		super(bindingComponent, root, 0);
		// Eight slots: one root and seven ids. For example, layout_no_guradian maps to 7, so
		// bindings[7] becomes layoutNoGuradian. A type that doesn't match its cast throws
		// ClassCastException.
		final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
		this.guradianView1 = (GuardianGiftView) bindings[3];
		this.guradianView2 = (GuardianGiftView) bindings[4];
		this.imageAvatar = (ImageView) bindings[2];
		this.layoutGuradian = (RelativeLayout) bindings[1];
		this.layoutNoGuradian = (RelativeLayout) bindings[7];
		this.rootView = (RelativeLayout) bindings[0];
		// Clears the tag checked in bind. After construction, bind on this view throws.
		this.rootView.setTag(null);
		this.textGiftCount = (TextView) bindings[5];
		this.textNickname = (TextView) bindings[6];
		// Saves this binding on the root so the library can retrieve it from the view.
		this.setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// A nonzero value keeps hasPendingBindings true until the scheduled executeBindings
			// clears it.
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
		// Returns false for any id, since the layout has no variables.
		switch (variableId) {
			default:
				return false;
		}
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// No observable fields are tracked, so false is returned for every change.
		switch (localFieldId) {
			default:
				return false;
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Reads and zeroes the flags atomically. No view is changed by the pass.
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
	}

	public static DaltaviaItemGuradianBinding inflate(final LayoutInflater inflater,
												   final ViewGroup root, final boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static DaltaviaItemGuradianBinding inflate(final LayoutInflater inflater,
												   final ViewGroup root, final boolean attachToRoot,
												   final DataBindingComponent bindingComponent) {
		// Inflates through DataBindingUtil with the given parent and attach flag and returns this
		// binding type.
		return DataBindingUtil.<DaltaviaItemGuradianBinding>inflate(inflater,
				R.layout.daltavia_item_guradian, root, attachToRoot, bindingComponent);
	}

	public static DaltaviaItemGuradianBinding inflate(final LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static DaltaviaItemGuradianBinding inflate(final LayoutInflater inflater,
												   final DataBindingComponent bindingComponent) {
		// Inflates with a null parent, unattached, then calls bind for the tag check.
		return bind(inflater.inflate(R.layout.daltavia_item_guradian, null, false), bindingComponent);
	}

	public static DaltaviaItemGuradianBinding bind(final View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static DaltaviaItemGuradianBinding bind(final View view,
												final DataBindingComponent bindingComponent) {
		// Only a view carrying this layout's root tag passes. A null or different tag throws
		// RuntimeException.
		if (!"layout/daltavia_item_guradian_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaItemGuradianBinding(bindingComponent, view);
	}
}
