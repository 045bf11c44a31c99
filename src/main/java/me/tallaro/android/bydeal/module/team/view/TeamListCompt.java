/*
 * Renders one team staff member as a list row and reports the row's three actions to a
 * caller-supplied callback. The constructor inflates the row layout, binds its views and prepares
 * the gender and status icons once. setData then fills the row from an entity, and setEnable can
 * refresh only the status part, for example after a toggle. Clicks on the status, edit and delete
 * views go through onClick, which does nothing until setCallback has supplied a listener.
 */
package me.tallaro.android.bydeal.module.team.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.team.TeamStaffEntity;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class TeamListCompt extends AutoLinearLayout {

    @BindView(R.id.iv_head) CircleImageView ivHead;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_post) TextView tvPost;
    @BindView(R.id.tv_introduce) TextView tvIntroduce;
    @BindView(R.id.tv_enable) TextView tvEnable;
    private Drawable maleDrawable;
    private Drawable femaleDrawable;
    private Drawable enableDrawable;
    private Drawable unenableDrawable;
    private OnClickCallback callback;

    public TeamListCompt(Context context) {
        this(context, null);
    }

    public TeamListCompt(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.item_team_list, this);
        ButterKnife.bind(this);

        // setCompoundDrawables draws nothing for a drawable without bounds. Each icon therefore
        // gets bounds of its own minimum size here, once, instead of on every row update.
        maleDrawable = context.getResources().getDrawable(R.mipmap.ic_comm_male);
        maleDrawable.setBounds(0, 0, maleDrawable.getMinimumWidth(), maleDrawable.getMinimumHeight());
        femaleDrawable = context.getResources().getDrawable(R.mipmap.ic_comm_female);
        femaleDrawable.setBounds(0, 0, femaleDrawable.getMinimumWidth(), femaleDrawable.getMinimumHeight());
        enableDrawable = context.getResources().getDrawable(R.mipmap.ic_comm_enable);
        enableDrawable.setBounds(0, 0, enableDrawable.getMinimumWidth(), enableDrawable.getMinimumHeight());
        unenableDrawable = context.getResources().getDrawable(R.mipmap.ic_comm_prohibit);
        unenableDrawable.setBounds(0, 0, unenableDrawable.getMinimumWidth(), unenableDrawable.getMinimumHeight());
    }

    public void setData(TeamStaffEntity entity) {
        // A null entity leaves the row showing whatever it showed before.
        if (null == entity) {
            return;
        }

        ImageLoader.load(ivHead, entity.getHeadshot());
        tvName.setText(entity.getMembersName());
        tvPost.setText(entity.getCategoryName());
        // Only the exact string male picks the male icon. Any other value, null included, shows
        // the female icon to the right of the name.
        tvName.setCompoundDrawables(null, null, "male".equals(entity.getSex()) ? maleDrawable : femaleDrawable, null);
        tvIntroduce.setText(entity.getIntroduction());
        setEnable(entity.isEnable());
    }

    public void setEnable(boolean isEnable) {
        // The label and the top icon always switch together, so a false flag shows the prohibit
        // icon together with the disabled label.
        tvEnable.setText(isEnable ? "已启用" : "已禁用");
        tvEnable.setCompoundDrawables(null, isEnable ? enableDrawable : unenableDrawable, null, null);
    }

    @OnClick({R.id.tv_enable, R.id.tv_edit, R.id.tv_delete})
    public void onClick(View view) {
        if (null == callback) {
            return;
        }
        // Dispatches by the id of the clicked view. The three ids are the ones listed in the
        // annotation above.
        switch (view.getId()) {
            case R.id.tv_enable:
                callback.onEnable();
                break;
            case R.id.tv_edit:
                callback.onEdit();
                break;
            case R.id.tv_delete:
                callback.onDetele();
                break;
        }
    }

    public void setCallback(OnClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the row's actions. Each method maps to one clicked view and takes no argument, so
     * the caller ties a callback instance to its row.
     */
    public interface OnClickCallback {
        void onEnable();

        void onEdit();

        void onDetele();
    }

}
