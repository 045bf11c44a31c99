/*
 * Renders evaluation cards in item_deal_evaluate rows: author, time, stars, level text, comment
 * count, scored dimensions, text, media and, for palm evaluations, a source block. convert first
 * stores the row's views in fields through initView, and every set helper then writes into those
 * fields, so the helpers must run after initView within the same convert. mFromType decides
 * whether the source block shows full project details or only its title. A tap on that block is
 * forwarded to OnMerchantPageListener with the project type and key.
 */
package me.tallaro.android.bydeal.module.mine.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.CommentDetailEntity;
import me.tallaro.android.bydeal.base.entity.merchant.IdentityEntity;
import me.tallaro.android.bydeal.base.entity.mine.DealEvaluateEntity;
import me.tallaro.android.bydeal.base.entity.palm.FilesBean;
import me.tallaro.android.bydeal.base.entity.palm.PalmEvaluateEntity;
import me.tallaro.android.bydeal.base.entity.rating.ProjectInfoEntity;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.JsonHelper;
import me.tallaro.android.bydeal.base.util.StringUtil;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.android.bydeal.base.widget.ExpandableTextLayout;
import me.tallaro.android.bydeal.base.widget.StarBar;
import me.tallaro.android.bydeal.module.deal.view.SelectImageVideoView;
import me.tallaro.android.bydeal.module.mine.MineConstant;
import me.tallaro.android.bydeal.module.rating.RatingConstant;
import me.tallaro.base.PhoneTextView;
import me.tallaro.base.autolayout.AutoLinearLayout;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

/**
 * 主页评价列表适配器
 */
public class MyHomeEvaluateAdapter extends BaseQuickAdapter<DealEvaluateEntity, BaseViewHolder> {

    /**
     * Handed to rvMedia.setDataPreview when media previews are set.
     */
    private SwipeBackFragment mFragment;

    /**
     * Only compared with "BUSINESS" in setPalmData; null or any other value selects the full
     * source display.
     */
    private String mFromType; //区分来源类型

    public MyHomeEvaluateAdapter(SwipeBackFragment mFragment) {
        super(R.layout.item_deal_evaluate);
        this.mFragment = mFragment;
    }

    /**
     * Affects rows at their next bind; rows already on screen keep their current source layout
     * until rebound.
     */
    public void setFromType(String fromtype){
        this.mFromType = fromtype;
    }


    /**
     * Per-row view references, overwritten at the start of every convert; they point at the row
     * being bound only during that call.
     */
    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvTime;
    private StarBar starBar;
    private TextView tvLevel;
    private ExpandableTextLayout etlContent;
    private AutoLinearLayout llFrom;
    private TextView tvFromTitle;
    private TextView tvFromName;
    private TextView tvFromPost;
    private TextView tvFromBrand;
    private TextView tvFromAddress;
    private TextView tvFromPhone;
    private TextView tvCommentCount;
    private AutoLinearLayout llDimen;
    private SelectImageVideoView rvMedia;
    private View dividerPalm;
    private AutoLinearLayout llPalmName;
    private AutoLinearLayout llPalmAddress;

    /**
     * 实例化
     */
    private void initView(BaseViewHolder helper) {
        // Looks each view up once per bind so the helpers can use fields instead of passing the
        // holder around.
        ivHead = helper.getView(R.id.iv_head);
        tvName = helper.getView(R.id.tv_name);
        tvTime = helper.getView(R.id.tv_time);
        starBar = helper.getView(R.id.starBar);
        tvLevel = helper.getView(R.id.tv_level);
        etlContent = helper.getView(R.id.etl_content);
        llFrom = helper.getView(R.id.ll_from);
        tvFromTitle = helper.getView(R.id.tv_from_title);
        tvFromName = helper.getView(R.id.tv_from_name);
        tvFromPost = helper.getView(R.id.tv_from_post);
        tvFromBrand = helper.getView(R.id.tv_from_brand);
        tvFromAddress = helper.getView(R.id.tv_from_address);
        tvFromPhone = helper.getView(R.id.tv_from_phone);
        tvCommentCount = helper.getView(R.id.tv_comment_count);
        llDimen = helper.getView(R.id.ll_dimen);
        rvMedia = helper.getView(R.id.rv_media);

        dividerPalm = helper.getView(R.id.divider_palm);
        llPalmName = helper.getView(R.id.ll_palm_name);
        llPalmAddress = helper.getView(R.id.ll_palm_address);
        // ll_head is registered as a child click, so a tap on the head reaches the adapter's
        // child-click listener rather than a listener set here.
        helper.addOnClickListener(R.id.ll_head);
    }


    @Override
    protected void convert(BaseViewHolder helper, DealEvaluateEntity item) {
        // Must come first, since every following step reads the view fields it fills.
        initView(helper);

        ImageLoader.loadImage(ivHead, item.getGoalIcon());

        tvName.setText(item.getGoalName());

        tvTime.setText(DateUtils.format("MM-dd", item.getGmtCreate()));

        // The same star count feeds both the bar and the level text from RatingConstant, so the
        // two always agree.
        starBar.setStarMark(item.getStarNum());

        tvLevel.setText(RatingConstant.getLevelText(item.getStarNum()));

        // The count is appended in parentheses after the label; a count of 3 ends in "(3)".
        tvCommentCount.setText(new StringBuilder("评论").append("(").append(item.getCommentNum()).append(")"));

        setGradeDetail(item);

        setContent(item);

        setMedia(item);

        // Rows are reused, so llFrom is shown or hidden explicitly for every item; only
        // PALMARESTIMATE evaluations get the source block.
        if (isPalm(item.getEvaluateType())) {
            llFrom.setVisibility(View.VISIBLE);
            setPalmData(item);
        } else {
            llFrom.setVisibility(View.GONE);
        }


    }

    /**
     * 是掌约评价
     *
     * @param evaluateType  评价类型
     */
    private boolean isPalm(String evaluateType) {
        return "PALMARESTIMATE".equals(evaluateType);
    }


    /**
     * 设置掌约测评中获取的数据
     */
    private void setPalmData(final DealEvaluateEntity entity) {
        // Empty defaults give the code below objects to read even when toProjectInfo is empty or
        // identity is null.
        IdentityEntity identityEntity = new IdentityEntity();

        ProjectInfoEntity projectInfoEntity = new ProjectInfoEntity();

        if (!TextUtils.isEmpty(entity.getToProjectInfo())) {
            projectInfoEntity = JsonHelper.getInstance().fromJson(entity.getToProjectInfo(), ProjectInfoEntity.class);

            // Identity may arrive either as a JSON string or as an already parsed object. A string
            // is parsed directly, while an object is serialised back to JSON and parsed again, so
            // both end as an IdentityEntity.
            if ((projectInfoEntity.getIdentity()) instanceof String) {
                identityEntity = JsonHelper.getInstance().fromJson((String) projectInfoEntity.getIdentity(), IdentityEntity.class);
            } else if (projectInfoEntity.getIdentity() != null) {
                String identityJson = JsonHelper.getInstance().toJson(projectInfoEntity.getIdentity());
                identityEntity = JsonHelper.getInstance().fromJson(identityJson, IdentityEntity.class);
            }

        }

        // Built before the mFromType check, so the title line shows in both display modes.
        tvFromTitle.setText(new StringBuilder("来自掌约：").append(entity.getSourceTitle()));

        /**
         *   mFromType==
         *   1、来源为商家时只显示评价的标题
         *   2、其他来源显示标题与描述和标签
         */
        if ("BUSINESS".equals(mFromType)) {
            // In BUSINESS mode only the title remains; name, divider, brand and address rows are
            // hidden, and no click listener is attached to llFrom here.
            llPalmName.setVisibility(View.GONE);
            dividerPalm.setVisibility(View.GONE);
            tvFromBrand.setVisibility(View.GONE);
            llPalmAddress.setVisibility(View.GONE);
        } else {
            // Outside the "BUSINESS" source, missing project info or identity shows as empty.
            tvFromName.setText(entity.getToProjectName());

            // Province and city are joined by one space.
            tvFromAddress.setText(new StringBuilder(StringUtil.nullToEmpty(projectInfoEntity.getProvince()))
                    .append(" ").append(StringUtil.nullToEmpty(projectInfoEntity.getCity())));

            // For a BUSINESS project the post line is hidden and tvFromPhone carries the industry
            // name rather than a phone number.
            if ("BUSINESS".equals(entity.getToProjectType())) {        //商家

                tvFromPost.setVisibility(View.GONE);

                // Removes the gender icon that a PERSON card may have left on this reused view.
                tvFromName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                if (TextUtils.isEmpty(projectInfoEntity.getBrand())) {
                    tvFromBrand.setVisibility(View.GONE);
                } else {
                    tvFromBrand.setVisibility(View.VISIBLE);
                    tvFromBrand.setText(projectInfoEntity.getBrand());
                }

                // Name2 is preferred, and name1 is used only when name2 is empty.
                if (TextUtils.isEmpty(identityEntity.getName2())) {
                    tvFromPhone.setText(identityEntity.getName1());
                } else {
                    tvFromPhone.setText(identityEntity.getName2());
                }
            } else if ("PERSON".equals(entity.getToProjectType())) {    //人物
                // Person projects hide the brand, show the post line and fill it from the
                // identity, with name2 preferred over name1.
                tvFromBrand.setVisibility(View.GONE);
                tvFromPost.setVisibility(View.VISIBLE);

                MineConstant.setGenderIcon(tvFromName, projectInfoEntity.getSex());

                if (TextUtils.isEmpty(identityEntity.getName2())) {
                    tvFromPost.setText(identityEntity.getName1());
                } else {
                    tvFromPost.setText(identityEntity.getName2());
                }

                CommentDetailEntity.SourceInfo info;
                // Cleared first so that a reused row cannot keep the previous card's phone.
                tvFromPhone.setText("");

                if (!TextUtils.isEmpty(entity.getSourceInfo())) {
                    info = JsonHelper.getInstance().fromJson(entity.getSourceInfo(), CommentDetailEntity.SourceInfo.class);
                    // The phone is set only when the source info has one, otherwise the field
                    // stays empty.
                    if (!TextUtils.isEmpty(info.getPlantBPhone())){
                        tvFromPhone.setText(PhoneTextView.formatPhoneByAs(info.getPlantBPhone()));
                    }
                }

            }

            // The listener captures this row's entity, so a tap reports its toProjectType and
            // toProjectKey; nothing happens while no listener is set.
            llFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onMerchantPageListener != null) {
                        onMerchantPageListener.onMerchant(entity.getToProjectType(), entity.getToProjectKey());
                    }
                }
            });
        }

    }


    /**
     * 设置测评的星级详情
     */
    private void setGradeDetail(DealEvaluateEntity entity) {
        // Adds one chip per scored dimension; the section is hidden when there is no detail at
        // all.
        if (!TextUtils.isEmpty(entity.getEstimateDetail())) {
            llDimen.setVisibility(View.VISIBLE);

            // Chips from the row's previous item are removed first, otherwise they would pile up
            // on each rebind.
            if (llDimen.getChildCount() > 0) {
                llDimen.removeAllViews();
            }

            // Only a JSON array becomes chips; other JSON leaves llDimen visible with no chips.
            if (JsonHelper.getInstance().parse(entity.getEstimateDetail()).isJsonArray()) {
              List<PalmEvaluateEntity> evaluateEntities = JsonHelper.getInstance()
                        .fromJsonList(entity.getEstimateDetail(), PalmEvaluateEntity.class);

                for (int i = 0; i < evaluateEntities.size(); i++) {
                    // A chip needs a non-empty title and a score above zero. A title "Service"
                    // with score 4.6 becomes "Service" followed by the level text for 4, because
                    // the cast to int truncates.
                    if(!TextUtils.isEmpty(evaluateEntities.get(i).getTitle())&&evaluateEntities.get(i).getScore()>0){
                        TextView view = new TextView(mContext);
                        view.setBackgroundResource(R.drawable.rec_20r_edeeee);
                        // Padding and margin go through AutoLayoutUtils.scaleSize, so chip spacing
                        // scales the same way the rest of the layout does.
                        view.setPadding(AutoLayoutUtils.scaleSize(20), AutoLayoutUtils.scaleSize(8), AutoLayoutUtils.scaleSize(20), AutoLayoutUtils.scaleSize(8));

                        view.setTextColor(ContextCompat.getColor(mContext, R.color.txt_666666));
                        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        view.setText(new StringBuilder(evaluateEntities.get(i).getTitle())
                                .append(RatingConstant.getLevelText((int) evaluateEntities.get(i).getScore())));

                        AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.WRAP_CONTENT,
                                AutoLinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0,0,AutoLayoutUtils.scaleSize(30),0);
                        view.setLayoutParams(layoutParams);

                        llDimen.addView(view);
                    }else if (i == evaluateEntities.size() - 1 && llDimen.getChildCount() == 0) {
                        llDimen.setVisibility(View.GONE);
                    }
                }
            }


        } else {
            llDimen.setVisibility(View.GONE);
        }
    }

    /**
     * 设置测评内容
     */
    private void setContent(DealEvaluateEntity entity) {
        if (TextUtils.isEmpty(entity.getSelfDescription())) {
            etlContent.setVisibility(View.GONE);
        } else {
            etlContent.setVisibility(View.VISIBLE);
            // The uuid is passed together with the text to the expandable layout.
            etlContent.setContent(entity.getUuid(), entity.getSelfDescription());
        }

    }


    /**
     * 设置图片和视频
     */
    private void setMedia(DealEvaluateEntity entity) {
        // File entries are parsed from a JSON list; type "pic" maps to mime value 1 and any other
        // type to 2.
        if (TextUtils.isEmpty(entity.getEstimateFile())) {
            rvMedia.setVisibility(View.GONE);
        } else {
            rvMedia.setVisibility(View.VISIBLE);

            List<FilesBean> list = JsonHelper.getInstance().fromJsonList(entity.getEstimateFile(), FilesBean.class);

            List<LocalMedia> mediaList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(list.get(i).getUrl());
                localMedia.setMimeType("pic".equals(list.get(i).getType()) ? 1 : 2);
                mediaList.add(localMedia);
            }

           // At most four items are previewed: six files give the first four, three files give all
           // three. subList returns a view of mediaList, not a copy.
           List<LocalMedia> mPreViewList = mediaList.size()>=4?mediaList.subList(0,4):mediaList;

            rvMedia.setDataPreview(mFragment, mPreViewList);
        }
    }


    /**
     * Null until setOnMerchantPageListener is called; the click handler checks for null before
     * calling it.
     */
    OnMerchantPageListener onMerchantPageListener;

    public void setOnMerchantPageListener(OnMerchantPageListener onMerchantPageListener) {
        this.onMerchantPageListener = onMerchantPageListener;
    }

    /**
     * Receives the tapped evaluation's toProjectType and toProjectKey.
     */
    public interface OnMerchantPageListener {
        void onMerchant(String projectType, String projectKey);
    }
}
