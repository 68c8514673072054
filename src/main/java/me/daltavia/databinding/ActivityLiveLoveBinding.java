/*
 * Binds the activity_live_love layout, which pairs an included navigation bar with a recycler
 * list, and exposes both as fields. mapBindings fills three slots: 0 the root, 1 the included
 * navibar binding, 2 the recyclerView. The constructor casts these into fields. A small dirty
 * mask, together with forwarding in executeBindings and hasPendingBindings, keeps the nested
 * titleBar binding rebinding along with this one.
 */
package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import me.daltavia.R;

public class ActivityLiveLoveBinding
    extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags = -1L;
  private final RelativeLayout mboundView0;
  public final XRecyclerView recyclerView;
  public final MiItemNavibarBinding titleBar;

  static {
    // Three slots in total. The single include hangs directly under slot 0, the root, and lands in
    // slot 1.
    ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);
    sIncludes = includedLayouts;
    includedLayouts.setIncludes(0, new String[] { "mi_item_navibar" }, new int[] { 1 }, new int[] { R.layout.mi_item_navibar });
    sViewsWithIds  = new SparseIntArray();
    sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.recyclerView, 2);
  }

  public ActivityLiveLoveBinding(DataBindingComponent bindingComponent, View root) {
    // One tracked local field: the titleBar binding, which onFieldChange handles as id 0.
    super(bindingComponent, root, 1);
    Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.mboundView0 = ((RelativeLayout)bindings[0]);
    this.mboundView0.setTag(null);
    this.recyclerView = ((XRecyclerView)bindings[2]);
    this.titleBar = ((MiItemNavibarBinding)bindings[1]);
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityLiveLoveBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLiveLoveBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only a root inflated from activity_live_love carries this tag; any other view makes bind
    // throw.
    if (!"layout/activity_live_love_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityLiveLoveBinding(bindingComponent, view);
  }

  public static ActivityLiveLoveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLiveLoveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLiveLoveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ActivityLiveLoveBinding)DataBindingUtil.inflate(inflater, R.layout.activity_live_love, root, attachToRoot, bindingComponent);
  }

  public static ActivityLiveLoveBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.activity_live_love, null, false), bindingComponent);
  }

  protected void executeBindings() {
    // Clears the mask under the lock; running the titleBar binding's pending work is the only
    // other step.
    synchronized (this) {
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    this.titleBar.executePendingBindings();
  }

  public boolean hasPendingBindings() {
    // True if this mask is nonzero, otherwise whatever titleBar reports.
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }
    if (this.titleBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    case 0:
      return onChangeTitleBar((MiItemNavibarBinding)object, fieldId);
    default:
      return false;
    }
  }

  /**
   * Field id 0 sets bit 0 (value 1) and returns true; other ids leave the mask alone.
   */
  private boolean onChangeTitleBar(MiItemNavibarBinding titleBar, int fieldId) {
    switch (fieldId) {
    case 0:
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }
      return true;
    default:
      return false;
    }
  }

  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 (value 2) marks a full rebind. The mask is overwritten, so an earlier bit 0 is
      // dropped, and then titleBar is invalidated too.
      this.mDirtyFlags = 2L;
    }
    this.titleBar.invalidateAll();
    requestRebind();
  }

  /**
   * No variable ids are handled here, so every id gets false.
   */
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
