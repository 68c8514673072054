/*
 * Holds typed references to the views of the activity_live layout and keeps six nested bindings,
 * one per included layout, in step with its own. The constructor hands the root view to
 * mapBindings, which fills a 25-slot array. The static tables decide which slot each include or
 * id'd view lands in, and the constructor casts each slot into a public field. A bit mask tracks
 * pending work: invalidateAll and onFieldChange set bits, executeBindings clears them and then
 * makes each included binding run its own pending work. hasPendingBindings reports true while
 * either level still has work.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.CreateRosePacketView;
import com.daltavia.view.GiftSendAndEffectView;
import com.daltavia.view.LaughterView;
import com.daltavia.view.LiveSOSView;
import com.daltavia.view.LiveTopFloatView;
import com.daltavia.view.Loading;
import com.daltavia.view.LuckAtRosePacketView;
import com.daltavia.view.MarqueeView;
import com.daltavia.view.RosePacketDetailButton;
import com.daltavia.view.RosePacketView;

import me.daltavia.R;

public class ActivityLiveBinding
    extends ViewDataBinding {
  /**
   * Built with 25 slots. The six includes all sit under slot 1, the layoutLive container, and take
   * slots 2 to 7 in the order header, stage, footer, dynamic, special effect, mic apply.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps view ids to slots 8 to 24, so mapBindings can place views that need a field but have no
   * binding expressions.
   */
  private static final SparseIntArray sViewsWithIds;
  /**
   * Bits 0 to 5 each flag a change in one included binding, and bit 6 (value 64) means rebind
   * everything. Starting at -1 sets every bit, so a fresh instance counts as pending until its
   * first executeBindings.
   */
  private long mDirtyFlags = -1L;
  public final ImageView bg;
  public final CreateRosePacketView createRosePacketView;
  public final DaltaviaItemLiveDynamicBinding dynamic;
  public final DaltaviaItemLiveInputLayoutBinding footer;
  public final GiftSendAndEffectView giftSendAndEffectView;
  public final DaltaviaItemLiveHeaderBinding header;
  public final LaughterView laughterView;
  public final LinearLayout layoutLaughter;
  public final RelativeLayout layoutLive;
  public final RelativeLayout layoutLoading;
  public final LiveTopFloatView liveTopFloatView;
  public final LuckAtRosePacketView luckAtRosePacketView;
  private final RelativeLayout mboundView0;
  public final DaltaviaItemLiveMicApplyBinding miApply;
  public final MarqueeView notice;
  public final LinearLayout noticeLayout;
  public final Loading progressBar;
  public final RosePacketDetailButton rosePacketDetailButton;
  public final RosePacketView rosePacketView;
  public final LiveSOSView sosView;
  public final DaltaviaItemLiveSpecialEffectBinding specialEffect;
  public final DaltaviaItemLiveStageBinding stage;
  public final TextView textMusic;
  public final TextView txtLoading;
  public final LinearLayout vipChat;

  static {
    // The slot numbers given here must match the array indices read in the constructor; moving one
    // without the other would cast the wrong object into a field.
    ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(25);
    sIncludes = includedLayouts;
    includedLayouts.setIncludes(1, new String[] { "daltavia_item_live_header", "daltavia_item_live_stage", "daltavia_item_live_input_layout", "daltavia_item_live_dynamic", "daltavia_item_live_special_effect", "daltavia_item_live_mic_apply" }, new int[] { 2, 3, 4, 5, 6, 7 }, new int[] { R.layout.daltavia_item_live_header, R.layout.daltavia_item_live_stage, R.layout.daltavia_item_live_input_layout, R.layout.daltavia_item_live_dynamic, R.layout.daltavia_item_live_special_effect, R.layout.daltavia_item_live_mic_apply });
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bg, 8);
    sViewsWithIds.put(R.id.notice_layout, 9);
    sViewsWithIds.put(R.id.notice, 10);
    sViewsWithIds.put(R.id.vip_chat, 11);
    sViewsWithIds.put(R.id.rosePacketDetailButton, 12);
    sViewsWithIds.put(R.id.layout_laughter, 13);
    sViewsWithIds.put(R.id.textMusic, 14);
    sViewsWithIds.put(R.id.laughterView, 15);
    sViewsWithIds.put(R.id.sosView, 16);
    sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.giftSendAndEffectView, 17);
    sViewsWithIds.put(R.id.liveTopFloatView, 18);
    sViewsWithIds.put(R.id.luckAtRosePacketView, 19);
    sViewsWithIds.put(R.id.rosePacketView, 20);
    sViewsWithIds.put(R.id.createRosePacketView, 21);
    sViewsWithIds.put(R.id.layout_loading, 22);
    sViewsWithIds.put(R.id.txtLoading, 23);
    sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.progressBar, 24);
  }

  public ActivityLiveBinding(DataBindingComponent bindingComponent, View root) {
    // The 6 is the number of local field ids the superclass tracks, one for each case handled in
    // onFieldChange.
    super(bindingComponent, root, 6);
    // Returns 25 entries. Index 0 is the root, 1 is the layoutLive container, 2 to 7 are the
    // included bindings, and 8 to 24 are the views listed in sViewsWithIds.
    Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
    this.bg = ((ImageView)bindings[8]);
    this.createRosePacketView = ((CreateRosePacketView)bindings[21]);
    this.dynamic = ((DaltaviaItemLiveDynamicBinding)bindings[5]);
    this.footer = ((DaltaviaItemLiveInputLayoutBinding)bindings[4]);
    this.giftSendAndEffectView = ((GiftSendAndEffectView)bindings[17]);
    this.header = ((DaltaviaItemLiveHeaderBinding)bindings[2]);
    this.laughterView = ((LaughterView)bindings[15]);
    this.layoutLaughter = ((LinearLayout)bindings[13]);
    this.layoutLive = ((RelativeLayout)bindings[1]);
    // The root and this container were located through their layout tags; those tags are cleared
    // once the views are held in fields.
    this.layoutLive.setTag(null);
    this.layoutLoading = ((RelativeLayout)bindings[22]);
    this.liveTopFloatView = ((LiveTopFloatView)bindings[18]);
    this.luckAtRosePacketView = ((LuckAtRosePacketView)bindings[19]);
    this.mboundView0 = ((RelativeLayout)bindings[0]);
    this.mboundView0.setTag(null);
    this.miApply = ((DaltaviaItemLiveMicApplyBinding)bindings[7]);
    this.notice = ((MarqueeView)bindings[10]);
    this.noticeLayout = ((LinearLayout)bindings[9]);
    this.progressBar = ((Loading)bindings[24]);
    this.rosePacketDetailButton = ((RosePacketDetailButton)bindings[12]);
    this.rosePacketView = ((RosePacketView)bindings[20]);
    this.sosView = ((LiveSOSView)bindings[16]);
    this.specialEffect = ((DaltaviaItemLiveSpecialEffectBinding)bindings[6]);
    this.stage = ((DaltaviaItemLiveStageBinding)bindings[3]);
    this.textMusic = ((TextView)bindings[14]);
    this.txtLoading = ((TextView)bindings[23]);
    this.vipChat = ((LinearLayout)bindings[11]);
    // Records this binding on the root view; invalidateAll then marks everything dirty and
    // schedules the first rebind.
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityLiveBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLiveBinding bind(View view, DataBindingComponent bindingComponent) {
    // Rejects any view whose tag differs from the one the activity_live root carries, such as a
    // root inflated from another layout, before the constructor's casts can fail on it.
    if (!"layout/activity_live_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityLiveBinding(bindingComponent, view);
  }

  public static ActivityLiveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // The cast holds only because the layout id passed is activity_live, whose binding is this
    // class.
    return (ActivityLiveBinding)DataBindingUtil.inflate(inflater, R.layout.activity_live, root, attachToRoot, bindingComponent);
  }

  public static ActivityLiveBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, then goes through bind so the root tag check
    // still applies.
    return bind(inflater.inflate(R.layout.activity_live, null, false), bindingComponent);
  }

  protected void executeBindings() {
    // Reads and clears the mask under the lock, so flags set by another thread during this pass
    // stay for the next one. Nothing else reads the mask here; the work is forwarding to the six
    // included bindings.
    synchronized (this) {
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    this.header.executePendingBindings();
    this.stage.executePendingBindings();
    this.footer.executePendingBindings();
    this.dynamic.executePendingBindings();
    this.specialEffect.executePendingBindings();
    this.miApply.executePendingBindings();
  }

  public boolean hasPendingBindings() {
    // Returns true as soon as this mask has any bit set, without asking the includes. Otherwise it
    // returns true if any of the six included bindings has pending work, and false only when all
    // are clean.
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }
    if ((this.header.hasPendingBindings()) || (this.stage.hasPendingBindings()) || (this.footer.hasPendingBindings()) || (this.dynamic.hasPendingBindings()) || (this.specialEffect.hasPendingBindings()) || (this.miApply.hasPendingBindings())) {
      return true;
    }
    return false;
  }

  /**
   * Routes a change notice by local field id. Ids 0 to 5 go to miApply, dynamic, footer,
   * specialEffect, stage and header, an order that differs from the slot order. Any other id
   * returns false.
   */
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    case 0:
      return onChangeMiApply((DaltaviaItemLiveMicApplyBinding)object, fieldId);
    case 1:
      return onChangeDynamic((DaltaviaItemLiveDynamicBinding)object, fieldId);
    case 2:
      return onChangeFooter((DaltaviaItemLiveInputLayoutBinding)object, fieldId);
    case 3:
      return onChangeSpecialEffec((DaltaviaItemLiveSpecialEffectBinding)object, fieldId);
    case 4:
      return onChangeStage((DaltaviaItemLiveStageBinding)object, fieldId);
    case 5:
      return onChangeHeader((DaltaviaItemLiveHeaderBinding)object, fieldId);
    default:
      return false;
    }
  }

  /**
   * Only field id 0 counts as a change. It sets bit 0 (value 1) and returns true, signalling that
   * a rebind is wanted; other field ids leave the mask alone.
   */
  private boolean onChangeMiApply(DaltaviaItemLiveMicApplyBinding miApply, int fieldId) {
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

  private boolean onChangeDynamic(DaltaviaItemLiveDynamicBinding dynamic, int fieldId) {
    switch (fieldId) {
    case 0:
      synchronized (this) {
        this.mDirtyFlags |= 2L;
      }
      return true;
    default:
      return false;
    }
  }

  private boolean onChangeFooter(DaltaviaItemLiveInputLayoutBinding footer, int fieldId) {
    switch (fieldId) {
    case 0:
      synchronized (this) {
        this.mDirtyFlags |= 4L;
      }
      return true;
    default:
      return false;
    }
  }

  private boolean onChangeSpecialEffec(DaltaviaItemLiveSpecialEffectBinding specialEffect, int fieldId) {
    switch (fieldId) {
    case 0:
      synchronized (this) {
        this.mDirtyFlags |= 8L;
      }
      return true;
    default:
      return false;
    }
  }

  /**
   * Example: a stage notice arrives as local id 4 with field id 0 and ORs in 0x10. A mask of 0
   * becomes 16, so hasPendingBindings turns true.
   */
  private boolean onChangeStage(DaltaviaItemLiveStageBinding stage, int fieldId) {
    switch (fieldId) {
    case 0:
      synchronized (this) {
        this.mDirtyFlags |= 0x10L;
      }
      return true;
    default:
      return false;
    }
  }

  /**
   * Bit 5 (0x20) is the highest per-include bit, leaving bit 6 to invalidateAll.
   */
  private boolean onChangeHeader(DaltaviaItemLiveHeaderBinding header, int fieldId) {
    switch (fieldId) {
    case 0:
      synchronized (this) {
        this.mDirtyFlags |= 0x20L;
      }
      return true;
    default:
      return false;
    }
  }

  public void invalidateAll() {
    synchronized (this) {
      // Overwrites the mask with bit 6 (64) alone, dropping per-include bits since a full rebind
      // covers them. Each included binding is invalidated before requestRebind schedules the pass.
      this.mDirtyFlags = 64L;
    }
    this.header.invalidateAll();
    this.stage.invalidateAll();
    this.footer.invalidateAll();
    this.dynamic.invalidateAll();
    this.specialEffect.invalidateAll();
    this.miApply.invalidateAll();
    requestRebind();
  }

  /**
   * No variable ids are handled here, so every id gets false.
   */
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
