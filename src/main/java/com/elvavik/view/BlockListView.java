/*
 * Builds a form section in code. The constructor adds the header line, and each addItem variant
 * appends a row through addRow, whose value TextView it returns and whose parent row gets the
 * click. A tap opens either dialog, a CustomDialog with a text field, or choose, a wheel of option
 * texts, and two-stage and range rows chain two choose calls. A finished pick writes the row text
 * before calling the caller's listener. The row's own text is the only record of the current
 * value, and choose reads it back to preselect the wheel.
 */
package com.elvavik.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.model.Option;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.daltavia.R;

/**
 * A block of profile rows under a header (the layout's android:text as its title, a second title
 * beside it). Each row shows a label and its value; a tap edits the value in a CustomDialog (a text,
 * one choice of a wheel, a choice in two stages, a range) or in a list of several choices, and
 * hands the result to the row's listener.
 */
public class BlockListView extends LinearLayout {

    public interface SelectListener {
        void onChanged(Option option);
    }

    public interface MultipleSelectListener {
        void onChanged(List<Option> options);
    }

    public interface TextListener {
        /**
         * Whether the text is taken; the row keeps its old value when it is not.
         */
        boolean onTextChanged(String text);
    }

    private final LinearLayout headerLine;
    private final ImageView leftImg;
    private final TextView headerSecondTitle;
    /**
     * A two-stage choice shows its first stage too ("广东 广州"), or that alone for its "不限".
     */
    private boolean national;

    public BlockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.mi_bg_white_color);
        headerLine = row();
        leftImg = new ImageView(context);
        leftImg.setBackgroundResource(R.color.daltavia_main_color);
        headerLine.addView(leftImg, dp(3), dp(16));
        // Reads the android:text attribute of the layout tag as the header title; the array is
        // recycled once the single value is read.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView title = text(array.getText(0), 16);
        array.recycle();
        title.setPadding(dp(8), 0, dp(8), 0);
        headerLine.addView(title);
        // Starts hidden; callers reach it through getHeaderSecondTitle to fill it and make it
        // visible.
        headerSecondTitle = text(null, 12);
        headerSecondTitle.setTextColor(getResources().getColor(R.color.daltavia_main_color));
        headerSecondTitle.setVisibility(GONE);
        headerLine.addView(headerSecondTitle);
        addView(headerLine);
    }

    public View getHeaderLine() {
        return headerLine;
    }

    public TextView getHeaderSecondTitle() {
        return headerSecondTitle;
    }

    /**
     * Read only when a two-stage choice finishes, so a change affects the next pick, not the text
     * already shown.
     */
    public void setAtional(boolean national) {
        this.national = national;
    }

    public void setLeftImgVisible(boolean visible) {
        leftImg.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A text of several lines, edited in place.
     */
    public void addItem(String title, String value, String hint, TextWatcher watcher) {
        // Here the title sits on its own line above the field, not beside the value as addRow
        // places it; the watcher gets every keystroke, with no confirm step.
        addView(text(title, 15), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        EditText edit = new EditText(getContext());
        edit.setHint(hint);
        edit.setText(value);
        edit.setMinLines(3);
        edit.setGravity(Gravity.TOP);
        edit.addTextChangedListener(watcher);
        addView(edit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A row that only shows its value.
     */
    public void addItem(String title, String value) {
        addRow(title, value);
    }

    /**
     * A one-line text, edited in a dialog.
     */
    public void addItem(final String title, String value, final TextListener listener) {
        final TextView valueView = addRow(title, value);
        ((View) valueView.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built first and its field is then filled with the row's current
                // text, so editing starts from what is shown.
                dialog(CustomDialog.DialogType.CONFIRM_WITH_TITLE, title, new Picked() {
                    @Override
                    public void picked(CustomDialog dialog) {
                        // The text is trimmed before the listener sees it; an empty text is still
                        // offered, and the listener alone decides whether the row takes it.
                        String text = dialog.editTextContent.getText().toString().trim();
                        if (listener.onTextChanged(text)) {
                            valueView.setText(text);
                        }
                    }
                }).editTextContent.setText(valueView.getText());
            }
        });
    }

    /**
     * One choice of options.
     */
    public void addItem(String title, String value, final List<Option> options, final SelectListener listener) {
        final TextView valueView = addRow(title, value);
        ((View) valueView.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row text changes before the caller's listener runs, so the listener already
                // sees the updated row.
                choose(valueView, options, new SelectListener() {
                    @Override
                    public void onChanged(Option option) {
                        valueView.setText(option.getText());
                        listener.onChanged(option);
                    }
                });
            }
        });
    }

    /**
     * Several choices of options, shown joined with separator.
     */
    public void addItem(String title, String value, final String separator, final List<Option> options,
                        final MultipleSelectListener listener) {
        final TextView valueView = addRow(title, value);
        ((View) valueView.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown text is split back into names to tick the current choices; split
                // treats separator as a regular expression, and an empty row gives one empty name
                // that matches no option.
                List<String> chosen = Arrays.asList(valueView.getText().toString().split(separator));
                final CharSequence[] texts = new CharSequence[options.size()];
                // checked is shared by the tick listener and the confirm button, so ticks reach
                // the row only on confirm; cancel leaves both the row and the listener untouched.
                final boolean[] checked = new boolean[options.size()];
                for (int i = 0; i < options.size(); i++) {
                    texts[i] = options.get(i).getText();
                    checked[i] = chosen.contains(options.get(i).getText());
                }
                new AlertDialog.Builder(getContext())
                        .setMultiChoiceItems(texts, checked, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                checked[which] = isChecked;
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                List<Option> picked = new ArrayList<>();
                                List<String> names = new ArrayList<>();
                                // Picks keep the order of options, not the order they were ticked;
                                // e.g. ticking the third option and then the first gives "first" +
                                // separator + "third".
                                for (int i = 0; i < checked.length; i++) {
                                    if (checked[i]) {
                                        picked.add(options.get(i));
                                        names.add(options.get(i).getText());
                                    }
                                }
                                // Nothing ticked gives an empty text, so the "请选择" hint shows
                                // again, and the listener gets an empty list.
                                valueView.setText(TextUtils.join(separator, names));
                                listener.onChanged(picked);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    /**
     * A choice in two stages: a key of stages, then one of its options.
     */
    public void addTwinStageItem(String title, String value, final Map<String, List<Option>> stages,
                                 final SelectListener listener) {
        final TextView valueView = addRow(title, value);
        final List<Option> keys = new ArrayList<>();
        for (String key : stages.keySet()) {
            // Each key becomes an Option whose value is its position in the map's iteration order,
            // so the first wheel's order follows the kind of map passed in.
            keys.add(new Option(keys.size(), key));
        }
        ((View) valueView.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(valueView, keys, new SelectListener() {
                    @Override
                    public void onChanged(final Option first) {
                        // The second wheel opens from the first wheel's confirm, and its list is
                        // looked up by the same text that came from stages.keySet.
                        choose(valueView, stages.get(first.getText()), new SelectListener() {
                            @Override
                            public void onChanged(Option option) {
                                // Without national only the option text shows; with it, an option
                                // of value 0 shows the first stage alone and any other shows both
                                // stages separated by a space.
                                valueView.setText(!national ? option.getText() : option.getValue() == 0
                                        ? first.getText() : first.getText() + " " + option.getText());
                                // The listener gets only the second-stage option; the first stage
                                // reaches the page only through the row text.
                                listener.onChanged(option);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * A range: a start of starts, then an end of ends not below it. The listener gets the start's
     * value as the option's value and the end's value as its text.
     */
    public void addItem2(String title, String value, final List<Option> starts, final List<Option> ends,
                         final SelectListener listener) {
        final TextView valueView = addRow(title, value);
        ((View) valueView.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(valueView, starts, new SelectListener() {
                    @Override
                    public void onChanged(final Option start) {
                        // Ends are kept when their value is not below the chosen start's, so equal
                        // values stay; e.g. a start of value 25 keeps ends 25, 26 and up, and a
                        // start above every end leaves this list empty.
                        List<Option> above = new ArrayList<>();
                        for (Option end : ends) {
                            if (end.getValue() >= start.getValue()) {
                                above.add(end);
                            }
                        }
                        choose(valueView, above, new SelectListener() {
                            @Override
                            public void onChanged(Option end) {
                                valueView.setText(start.getText() + "-" + end.getText());
                                // The end's value travels as text, e.g. start 20 and end 30 give
                                // Option(20, "30"), so the listener parses the text to get the end
                                // back.
                                listener.onChanged(new Option(start.getValue(), String.valueOf(end.getValue())));
                            }
                        });
                    }
                });
            }
        });
    }

    private interface Picked {
        void picked(CustomDialog dialog);
    }

    private CustomDialog dialog(CustomDialog.DialogType type, String title, final Picked picked) {
        // Only the positive button calls back into this view; the negative callback is empty.
        CustomDialog dialog = new CustomDialog(getContext(), null, type, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {
            }

            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                picked.picked(dialog);
            }
        });
        dialog.btnNegative.setText("取消");
        dialog.btnPositive.setText("确定");
        // Only the text type gets the title and the edit field; a wheel keeps CustomDialog's own
        // layout and is filled afterwards by setWheeSelectItems.
        if (type == CustomDialog.DialogType.CONFIRM_WITH_TITLE) {
            dialog.textHeader.setText(title);
            dialog.textContent.setVisibility(GONE);
            dialog.editTextContent.setVisibility(VISIBLE);
        }
        return dialog;
    }

    /**
     * One of options on a wheel, starting at the one the row shows.
     */
    private void choose(TextView valueView, final List<Option> options, final SelectListener listener) {
        List<String> texts = new ArrayList<>();
        int current = 0;
        for (Option option : options) {
            // The last option whose text equals the row text gives the start index, and with no
            // match the wheel starts at 0; e.g. row "30" with options "20", "30", "40" gives index
            // 1.
            current = option.getText().equals(valueView.getText().toString()) ? texts.size() : current;
            texts.add(option.getText());
        }
        dialog(CustomDialog.DialogType.WHEEL_SELECT, null, new Picked() {
            @Override
            public void picked(CustomDialog dialog) {
                // A negative SELECT_INDEX means no entry was chosen, and the listener is not
                // called.
                if (dialog.SELECT_INDEX >= 0) {
                    listener.onChanged(options.get(dialog.SELECT_INDEX));
                }
            }
        }).setWheeSelectItems(texts, current);
    }

    private TextView addRow(String title, String value) {
        LinearLayout row = row();
        // The title takes weight 1 with zero width, which pushes the value to the right end of the
        // row.
        row.addView(text(title, 15), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView valueView = text(value, 15);
        // The hint shows while the value is null or empty, which is also the state after an empty
        // multiple choice.
        valueView.setHint("请选择");
        row.addView(valueView);
        addView(row);
        return valueView;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), dp(12), dp(16), dp(12));
        return row;
    }

    private TextView text(CharSequence text, int sp) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(getResources().getColor(R.color.daltavia_text_dark));
        view.setText(text);
        return view;
    }

    private int dp(int dp) {
        // Converts dp to pixels for this display and truncates the result; e.g. 16 dp at density
        // 2.0 gives 32 px, and 3 dp at density 1.5 gives 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
