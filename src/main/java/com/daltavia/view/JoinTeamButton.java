package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The button of a team video room's presenter inviting the audience into her team.
 */
public class JoinTeamButton extends TextView {

    public JoinTeamButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("加入单身团");
        setVisibility(GONE);
    }
}
