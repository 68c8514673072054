/*
 * Wraps a message input bar layout holding a text field, a send button, audio and camera options,
 * gift and video-invite controls, and an audio record button, each exposed as a final field. A
 * binding comes from inflating the layout or from passing an inflated root to bind. bind checks
 * the root's layout tag, and then the constructor looks up every view once through mapBindings.
 * The layout has no variables, so the invalidateAll, requestRebind and executeBindings cycle only
 * sets and clears one dirty flag.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.view.AudioRecordButton;

import me.daltavia.R;

public class DaltaviaItemMsgInputBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view resource id to its slot in the bindings array. Slot 0 is the root, so the eleven
     * ids here take slots 1 to 11 and mapBindings needs 12 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView btnGift;
    public final TextView experienceCardsCount;
    public final AudioRecordButton inputAudioButton;
    public final ImageView inputBtnAudioOption;
    public final ImageView inputBtnCameraOption;
    public final EditText inputEditText;
    public final RelativeLayout inputOptionsArea;
    public final Button inputSendButton;
    private final LinearLayout mboundView0;
    public final RelativeLayout msgInputLayout;
    public final ImageView videoInviteBtn;
    public final RelativeLayout videoInviteLayout;
    /**
     * Value 1 means a full pass is pending. The constructor sets it to -1, and invalidateAll then
     * narrows it to 1.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.msg_input_layout, 1);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.input_edit_text, 2);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.input_send_button, 3);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.input_btn_audio_option, 4);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.input_btn_camera_option, 5);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.btn_gift, 6);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.videoInviteLayout, 7);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.videoInviteBtn, 8);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.experienceCardsCount, 9);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.input_options_area, 10);
        sViewsWithIds.put(com.tjmlkj.tcfjy.R.id.input_audio_button, 11);
    }

    public DaltaviaItemMsgInputBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observable local fields; this layout registers none.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // One walk of the view tree places each view whose id is in sViewsWithIds at its mapped
        // index, with the root at index 0.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnGift = (ImageView) bindings[6];
        this.experienceCardsCount = (TextView) bindings[9];
        this.inputAudioButton = (AudioRecordButton) bindings[11];
        this.inputBtnAudioOption = (ImageView) bindings[4];
        this.inputBtnCameraOption = (ImageView) bindings[5];
        this.inputEditText = (EditText) bindings[2];
        this.inputOptionsArea = (RelativeLayout) bindings[10];
        this.inputSendButton = (Button) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout tag marks it as bound, so a later bind on the same view fails
        // the tag check.
        this.mboundView0.setTag(null);
        this.msgInputLayout = (RelativeLayout) bindings[1];
        this.videoInviteBtn = (ImageView) bindings[8];
        this.videoInviteLayout = (RelativeLayout) bindings[7];
        // Stores this binding on the root so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is changed under the lock because invalidateAll may run off the UI thread while
        // executeBindings reads and clears it.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings for a coming frame rather than running it now.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long mDirtyFlags = this.mDirtyFlags;
            // Resetting to 0 makes hasPendingBindings return false until the next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    public static DaltaviaItemMsgInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemMsgInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates with the given parent supplying layout params and creates the
        // binding from the layout id.
        return (DaltaviaItemMsgInputBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_item_msg_input, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaItemMsgInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemMsgInputBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent the root's layout_ attributes are not turned into layout params; the
        // view is then bound through the tag check in bind.
        return bind(inflater.inflate(R.layout.daltavia_item_msg_input, null, false), bindingComponent);
    }

    public static DaltaviaItemMsgInputBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaItemMsgInputBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/daltavia_item_msg_input_0".equals(view.getTag())) {
            return new DaltaviaItemMsgInputBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
