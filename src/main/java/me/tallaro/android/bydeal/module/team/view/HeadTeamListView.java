/*
 * Header view for a team list. It inflates its own layout into itself, binds the single status
 * label through ButterKnife, and lets callers replace that label's text with setTextType.
 */
package me.tallaro.android.bydeal.module.team.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class HeadTeamListView extends AutoLinearLayout {

    @BindView(R.id.tv_select_state) TextView tvSelectState;

    public HeadTeamListView(Context context) {
        this(context, null);
    }

    public HeadTeamListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before binding, because binding looks the label up among the
        // children that were just inflated.
        inflate(context, R.layout.head_team_list_view,this);
        ButterKnife.bind(this);
    }


    public void setTextType(String text){
        tvSelectState.setText(text);
    }
}
