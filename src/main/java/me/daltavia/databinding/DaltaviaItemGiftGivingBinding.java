/*
 * Wraps a view tree inflated from daltavia_item_gift_giving and keeps its nine views in fields.
 * These include a GuardianGiftView and a view that is typed only as View. Inflating goes through
 * DataBindingUtil, or through bind after a tag check, and both paths end in the constructor.
 * There, a single mapBindings call fills an array that is cast field by field. mDirtyFlags moves
 * between nonzero, set by invalidateAll, and zero, set by executeBindings. This pass writes
 * nothing into the views.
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
 * Field access to the views of daltavia_item_gift_giving. standard is typed as a plain View, so only
 * View methods apply to it without a cast.
 */
public class DaltaviaItemGiftGivingBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	/**
	 * The initial -1 means "all dirty". The binding stays pending until its first executeBindings.
	 */
	private long mDirtyFlags = -1;
	public final GuardianGiftView giftView;
	public final RelativeLayout layoutItem;
	public final View standard;
	public final TextView textRoseCount;
	public final ImageView daltaviaItemGivingAvatar;
	public final TextView daltaviaItemGivingDate;
	public final ImageView daltaviaItemGivingMatchmakerIcon;
	public final TextView daltaviaItemGivingNickname;
	public final ImageView daltaviaItemGivingSex;

	static {
		// The ids take slots 1 to 8 in the order listed, and slot 0 belongs to layoutItem, the
		// root.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.standard, 1);
		sViewsWithIds.put(R.id.daltavia_item_giving_avatar, 2);
		sViewsWithIds.put(R.id.daltavia_item_giving_matchmaker_icon, 3);
		sViewsWithIds.put(R.id.daltavia_item_giving_nickname, 4);
		sViewsWithIds.put(R.id.daltavia_item_giving_sex, 5);
		sViewsWithIds.put(R.id.gift_view, 6);
		sViewsWithIds.put(R.id.daltavia_item_giving_date, 7);
		sViewsWithIds.put(R.id.text_rose_count, 8);
	}

	public DaltaviaItemGiftGivingBinding(final DataBindingComponent bindingComponent, final View root) {
		super(bindingComponent, root, 0);
		// Nine slots: the root plus eight ids. For example, gift_view maps to 6, so bindings[6]
		// becomes giftView. A mismatch between the layout and a cast throws ClassCastException
		// here.
		final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
		this.giftView = (GuardianGiftView) bindings[6];
		this.layoutItem = (RelativeLayout) bindings[0];
		// Clears the tag that bind checks. Calling bind on this view again would therefore throw.
		this.layoutItem.setTag(null);
		// The cast to View accepts any widget under R.id.standard, so the layout can change that
		// element's type without breaking this line.
		this.standard = (View) bindings[1];
		this.textRoseCount = (TextView) bindings[8];
		this.daltaviaItemGivingAvatar = (ImageView) bindings[2];
		this.daltaviaItemGivingDate = (TextView) bindings[7];
		this.daltaviaItemGivingMatchmakerIcon = (ImageView) bindings[3];
		this.daltaviaItemGivingNickname = (TextView) bindings[4];
		this.daltaviaItemGivingSex = (ImageView) bindings[5];
		// Records this binding on the root view for later lookup by the library.
		this.setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Marks the binding pending. requestRebind below schedules the pass that clears this
			// flag.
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
		// Returns false for every id because there are no variables to set.
		switch (variableId) {
			default:
				return false;
		}
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// Returns false because there are no observed fields, in line with the 0 given to super.
		switch (localFieldId) {
			default:
				return false;
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Takes the flags and zeroes them in one locked step. After this, hasPendingBindings
			// returns false until the next invalidateAll.
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
	}

	public static DaltaviaItemGiftGivingBinding inflate(final LayoutInflater inflater,
													 final ViewGroup root, final boolean attachToRoot) {
		// Uses DataBindingUtil's default component.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static DaltaviaItemGiftGivingBinding inflate(final LayoutInflater inflater,
													 final ViewGroup root, final boolean attachToRoot,
													 final DataBindingComponent bindingComponent) {
		// Creates the binding through DataBindingUtil, which honours root and attachToRoot as
		// LayoutInflater does.
		return DataBindingUtil.<DaltaviaItemGiftGivingBinding>inflate(inflater,
				R.layout.daltavia_item_gift_giving, root, attachToRoot, bindingComponent);
	}

	public static DaltaviaItemGiftGivingBinding inflate(final LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static DaltaviaItemGiftGivingBinding inflate(final LayoutInflater inflater,
													 final DataBindingComponent bindingComponent) {
		// Inflates detached with a null parent, so the root's layout params are dropped, then runs
		// the tag check in bind.
		return bind(inflater.inflate(R.layout.daltavia_item_gift_giving, null, false), bindingComponent);
	}

	public static DaltaviaItemGiftGivingBinding bind(final View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static DaltaviaItemGiftGivingBinding bind(final View view,
												  final DataBindingComponent bindingComponent) {
		// Throws if the tag is null, is from another layout, or has already been cleared by an
		// earlier binding of this view.
		if (!"layout/daltavia_item_gift_giving_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DaltaviaItemGiftGivingBinding(bindingComponent, view);
	}
}
