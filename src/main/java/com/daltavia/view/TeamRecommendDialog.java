package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Tells the member why a team can't be joined: with mineTeamOver, that she is already in as many
 * teams as allowed.
 */
public class TeamRecommendDialog extends Dialog {
    private final boolean mineTeamOver;

    public TeamRecommendDialog(Context context, boolean mineTeamOver) {
        super(context);
        this.mineTeamOver = mineTeamOver;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_dialog_team_recommend);
        ((TextView) findViewById(R.id.text_content)).setText(mineTeamOver ? R.string.team_recommend_mine_over : R.string.team_recommend_join);
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
