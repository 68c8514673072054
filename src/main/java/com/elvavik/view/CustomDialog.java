package com.elvavik.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvavik.UploadAvatarActivity;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

/**
 * The app's ask-and-answer dialog: a title bar (hidden for CONFIRM_NO_TITLE), a text, and a
 * negative and a positive button, or one wide positive button. WHEEL_SELECT adds a wheel of
 * choices whose index the positive button leaves in SELECT_INDEX. The dialog shows as soon as it
 * is made, when its Activity (and fragment, if given) can still show it. A button closes it, then
 * calls the callback.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
    public enum DialogType {
        CONFIRM_NO_TITLE, CONFIRM_WITH_TITLE, WHEEL_SELECT
    }

    public interface CustomDialogCallback {
        void onNegativeBtnClick(CustomDialog dialog);

        void onPositiveBtnClick(CustomDialog dialog);
    }

    public ImageView imgTitleRabbit;
    public LinearLayout layoutTop;
    public TextView textHeader;
    public View layoutTopBottomLine;
    public TextView textContent;
    public EditText editTextContent;
    public WheelView wheeListContent;
    public View bottomLine;
    public LinearLayout layoutBtnGroup;
    public Button btnNegative;
    public Button btnPositive;
    public Button btnPositiveBig;
    /**
     * The wheel's choice when the positive button was pressed, -1 before that.
     */
    public int SELECT_INDEX = -1;

    private final View dialogView;
    private final DialogType dialogType;
    private final CustomDialogCallback callback;
    private String actionUrl;
    private Class<? extends Activity> actionActivity;
    private final Context hostContext;
    private final Fragment fragment;

    public CustomDialog(Context context, Fragment fragment, DialogType dialogType, CustomDialogCallback callback) {
        super(context);
        this.hostContext = context;
        this.fragment = fragment;
        this.dialogType = dialogType;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
        setContentView(dialogView);

        imgTitleRabbit = (ImageView) dialogView.findViewById(R.id.img_title_rabbit);
        layoutTop = (LinearLayout) dialogView.findViewById(R.id.layout_top);
        textHeader = (TextView) dialogView.findViewById(R.id.text_header);
        layoutTopBottomLine = dialogView.findViewById(R.id.layout_top_bottom_line);
        textContent = (TextView) dialogView.findViewById(R.id.text_content);
        editTextContent = (EditText) dialogView.findViewById(R.id.edit_text_content);
        wheeListContent = (WheelView) dialogView.findViewById(R.id.wheel_list_content);
        bottomLine = dialogView.findViewById(R.id.bottom_line);
        layoutBtnGroup = (LinearLayout) dialogView.findViewById(R.id.layout_btn_group);
        btnNegative = (Button) dialogView.findViewById(R.id.btn_negative);
        btnPositive = (Button) dialogView.findViewById(R.id.btn_positive);
        btnPositiveBig = (Button) dialogView.findViewById(R.id.btn_positive_big);
        btnNegative.setOnClickListener(this);
        btnPositive.setOnClickListener(this);
        btnPositiveBig.setOnClickListener(this);

        if (dialogType == DialogType.CONFIRM_NO_TITLE) {
            layoutTop.setVisibility(View.GONE);
        } else if (dialogType == DialogType.WHEEL_SELECT) {
            textContent.setVisibility(View.GONE);
            wheeListContent.setVisibility(View.VISIBLE);
        }

        if (canShow()) {
            show();
        }
    }

    private boolean canShow() {
        return hostContext instanceof Activity && !((Activity) hostContext).isFinishing()
                && (fragment == null || fragment.isAdded());
    }

    public View getDialogView() {
        return dialogView;
    }

    /**
     * 1 keeps the dialog up until one of its buttons is pressed; 0 lets back and a touch outside
     * close it too.
     */
    public void setUpdateType(int updateType) {
        setCancelable(updateType != 1);
    }

    public void showTitleImageRabbit() {
        imgTitleRabbit.setVisibility(View.VISIBLE);
    }

    public void setWheeSelectItems(List<String> items, int defaultIndex) {
        wheeListContent.setItems(items);
        wheeListContent.setSelection(defaultIndex);
        SELECT_INDEX = defaultIndex;
    }

    /**
     * A new version: desc as the text, and a positive button that opens url. updateType 1 is a
     * forced update, with no negative button and no other way to close it.
     */
    public void checkUpdateDialog(int updateType, String desc, String url) {
        setUpdateType(updateType);
        actionUrl = url;
        layoutTop.setVisibility(View.VISIBLE);
        textHeader.setText(R.string.custom_dialog_update_title);
        textContent.setText(desc);
        btnNegative.setText(R.string.custom_dialog_update_later);
        btnNegative.setVisibility(updateType == 1 ? View.GONE : View.VISIBLE);
        btnPositive.setText(R.string.custom_dialog_update_now);
        if (canShow()) {
            show();
        }
    }

    /**
     * The server's answer that a photo is needed (error code 30003): the error as the text, and a
     * positive button that opens the avatar upload screen.
     */
    public void uploadPicAuthDialog(String error) {
        layoutTop.setVisibility(View.GONE);
        textContent.setText(error);
        btnPositive.setText(R.string.custom_dialog_upload_pic);
        actionActivity = UploadAvatarActivity.class;
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == btnNegative) {
            if (callback != null) {
                callback.onNegativeBtnClick(this);
            }
            return;
        }
        if (dialogType == DialogType.WHEEL_SELECT) {
            SELECT_INDEX = wheeListContent.getSelectedIndex();
        }
        if (actionUrl != null) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl)));
        } else if (actionActivity != null) {
            getContext().startActivity(new Intent(getContext(), actionActivity));
        }
        if (callback != null) {
            callback.onPositiveBtnClick(this);
        }
    }

    /**
     * A column of choices of which 2 * offset + 1 rows show, the chosen one in the middle. A row
     * is chosen by a tap, or by dragging it to the middle: the column then settles on the nearest
     * row.
     */
    public static class WheelView extends ScrollView {
        private final LinearLayout column;
        private final List<TextView> rows = new ArrayList<>();
        private final int rowHeight;
        private int offset = 1;
        private int selectedIndex = -1;

        public WheelView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setVerticalScrollBarEnabled(false);
            rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                    context.getResources().getDisplayMetrics());
            column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            addView(column);
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setItems(List<String> items) {
            column.removeAllViews();
            rows.clear();
            for (int i = 0; i < offset; i++) {
                column.addView(new View(getContext()), LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
            }
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                TextView row = new TextView(getContext());
                row.setGravity(Gravity.CENTER);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setText(items.get(i));
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelection(index);
                    }
                });
                rows.add(row);
                column.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
            }
            for (int i = 0; i < offset; i++) {
                column.addView(new View(getContext()), LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
            }
            getLayoutParams().height = rowHeight * (offset * 2 + 1);
            requestLayout();
        }

        public void setSelection(int index) {
            selectedIndex = rows.isEmpty() ? -1 : Math.max(0, Math.min(index, rows.size() - 1));
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).setTextColor(getResources().getColor(i == selectedIndex
                        ? R.color.custom_dialog_accent : R.color.custom_dialog_hint));
            }
            final int y = Math.max(0, selectedIndex) * rowHeight;
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(0, y);
                }
            });
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        @Override
        public void fling(int velocityY) {
            // Rows settle where the finger leaves them rather than running on.
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            boolean handled = super.onTouchEvent(ev);
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                setSelection(Math.round(getScrollY() / (float) rowHeight));
            }
            return handled;
        }
    }
}
