/*
 * Binds the user's evaluation records to item_evaluate_manage rows, choosing title source,
 * industry tag, date and action-button style from evaluateType. PALMARESTIMATE and RATINGESTIMATE
 * rows get a grey button for viewing an existing evaluation, and WAIT rows a red one for writing
 * it. Clicks on ll_content and tv_look are registered as child clicks, so the owner's child-click
 * listener can tell the whole row from the button.
 */
package me.tallaro.android.bydeal.module.mine.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.CommentDetailEntity;
import me.tallaro.android.bydeal.base.entity.mine.DealEvaluateEntity;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.util.JsonHelper;

/**
 * 我发布的~我的评价~记录
 */
public class EvaluateManageAdapter extends BaseQuickAdapter<DealEvaluateEntity,BaseViewHolder> {

    public EvaluateManageAdapter() {
        super(R.layout.item_evaluate_manage);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealEvaluateEntity item) {
        TextView tvTitle = helper.getView(R.id.tv_title);

        TextView tvIndustry = helper.getView(R.id.tv_industry);

        TextView tvLook = helper.getView(R.id.tv_look);

        TextView tvDate = helper.getView(R.id.tv_date);


        // These are separate ifs that each match one exact value, so at most one branch runs; any
        // other type leaves the row's views as the reused row had them.
        if ("PALMARESTIMATE".equals(item.getEvaluateType())) {     //掌约管理
            tvTitle.setText(item.getSourceTitle());
            tvIndustry.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getSourceInfo())) {
               // For this type the tag and the date come from the parsed sourceInfo JSON rather
               // than from the record; with empty sourceInfo neither is set.
               CommentDetailEntity.SourceInfo sourceInfo = JsonHelper.getInstance().fromJson(item.getSourceInfo(),CommentDetailEntity.SourceInfo.class);
                tvIndustry.setText(sourceInfo.getTempTags());
                tvDate.setText(DateUtils.format("yyyy-MM-dd",sourceInfo.getCreateTime()));
            }
            tvLook.setText("查看评价");
            tvLook.setTextColor(ContextCompat.getColor(mContext,R.color.txt_666666));
            tvLook.setBackgroundResource(R.drawable.border_r20_so999);
        }

        if ("RATINGESTIMATE".equals(item.getEvaluateType())) {    //评鉴
            tvTitle.setText(item.getToProjectName());
            // Rating evaluations hide the industry line, and the date comes from the record's
            // gmtCreate as yyyy-MM-dd.
            tvIndustry.setVisibility(View.GONE);
            tvLook.setText("查看评价");
            tvLook.setTextColor(ContextCompat.getColor(mContext,R.color.txt_666666));
            tvLook.setBackgroundResource(R.drawable.border_r20_so999);
            tvDate.setText(DateUtils.format("yyyy-MM-dd",item.getGmtCreate()));
        }

        if("WAIT".equals(item.getEvaluateType())){
            tvTitle.setText(item.getSourceTitle());
            tvIndustry.setVisibility(View.VISIBLE);
            // Pending evaluations take the tag straight from the record, with no JSON parsing.
            tvIndustry.setText(item.getTempTag());
            tvLook.setText("去评价");
            tvLook.setTextColor(ContextCompat.getColor(mContext,R.color.txt_ef4f4f));
            tvLook.setBackgroundResource(R.drawable.border_r20_soef4f4f);
            tvDate.setText(DateUtils.format("yyyy-MM-dd",item.getGmtCreate()));

        }

        helper.addOnClickListener(R.id.ll_content);
        helper.addOnClickListener(R.id.tv_look);
    }
}
