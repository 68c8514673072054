/*
 * Shows a dialog whose content is inflated once in the constructor through data binding, so
 * setMembers works before or after show. Up to three member avatars are loaded as circles into
 * fixed slots. Both the close image and the save button record a stat event tagged with
 * actionFrom, then dismiss.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.Member;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaDialogSetQaBinding;

/**
 * Asks her to set the questions her suitors answer, showing three of them by avatar.
 */
public class SetQADialog extends Dialog implements View.OnClickListener {
    private final DaltaviaDialogSetQaBinding binding;
    /**
     * Passed as the extra value of each stat event, telling where the dialog was opened from.
     */
    private final String actionFrom;

    public SetQADialog(Context context, String actionFrom) {
        super(context);
        this.actionFrom = actionFrom;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_dialog_set_qa, null, false);
        setContentView(binding.getRoot());
        binding.imgClose.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);
    }

    public void setMembers(List<Member> members) {
        ImageView[] avatars = {binding.imgLeftAvatar, binding.imgMiddleAvatar, binding.imgRightAvatar};
        for (int i = 0; i < avatars.length; i++) {
            // Slots past the list are INVISIBLE rather than GONE, so the row keeps its spacing.
            // With two members the left and middle slots show and the right stays empty; a fourth
            // member onward is ignored.
            avatars[i].setVisibility(i < members.size() ? View.VISIBLE : View.INVISIBLE);
            if (i < members.size()) {
                ImageDownloader.getInstance().loadCirCle(getContext(), avatars[i], members.get(i).avatar_url, R.drawable.mi_user_default_avatar);
            }
        }
    }

    @Override
    public void onClick(View v) {
        StatUtil.count(getContext(), v == binding.btnSave ? "click_set_qa" : "close_set_qa", actionFrom);
        dismiss();
    }
}
