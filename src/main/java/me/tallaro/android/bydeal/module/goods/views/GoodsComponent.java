/*
 * Fills a goods list card from one GoodsEntity: cover image, recommend badge, unlisted marker,
 * name, prices, modified date and category tags. The constructor inflates the layout, binds the
 * views, and marks the original price for strike-through once. setData sets visibility in both
 * branches of each flag, so it can be called again to rebind a card for another entity. A price is
 * shown as a smaller currency sign followed by the number. Negotiable items show a fixed label and
 * hide the original price.
 */
package me.tallaro.android.bydeal.module.goods.views;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.base.autolayout.AutoConstraintLayout;

public class GoodsComponent extends AutoConstraintLayout {
  @BindView(R.id.iv_logo) ImageView ivLogo;
  @BindView(R.id.iv_recommend) ImageView ivRecommend;
  @BindView(R.id.tv_product) TextView tvProduct;
  @BindView(R.id.tv_price) TextView tvPrice;
  @BindView(R.id.tv_origin_price) TextView tvOriginPrice;
  @BindView(R.id.tv_time) TextView tvTime;
  @BindView(R.id.tv_sort) TextView tvSort;
  @BindView(R.id.tv_shelves) TextView tvShelves;

  public GoodsComponent(Context context) {
    this(context, null);
  }

  public GoodsComponent(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.comp_goods, this);
    ButterKnife.bind(this);
    // Set once here because the paint stays with the view across setData calls, so the original
    // price is always drawn struck through.
    tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
  }

  public void setData(GoodsEntity entity) {
    ImageLoader.loadImage(ivLogo, entity.getProductCoverImg());
    // The badge appears only for recommended items; the shelves marker is the inverse of putaway,
    // showing only for items not on the shelves.
    ivRecommend.setVisibility(entity.getRecommend() ? VISIBLE : GONE);
    tvShelves.setVisibility(entity.getPutaway() ? GONE : VISIBLE);
    tvProduct.setText(entity.getProductName());
    if (entity.getDiscuss()){
      tvPrice.setText("面议");
      tvOriginPrice.setVisibility(GONE);
    }else {
      // The price goes through String.valueOf, so it is shown as that conversion prints it, with
      // no rounding or grouping.
      formatPrice(tvPrice,String.valueOf(entity.getCurrentPrice()));
      tvOriginPrice.setVisibility(VISIBLE);
      formatPrice(tvOriginPrice, String.valueOf(entity.getOriginalPrice()));
    }
    // The modified time is passed to DateUtils.format as a Long with a dotted year.month.day
    // pattern.
    tvTime.setText(DateUtils.format("yyyy.MM.dd", Long.valueOf(entity.getModifiedTime())));
    List<GoodsClassifyEntity> list = entity.getProductCategoryDtos();
    // For categories A and B the text is the label followed by "[A][B]"; with no categories only
    // the label remains.
    tvSort.setText(String.format("类别:%1$s", formatCategory(list)));
  }

  private String formatCategory(List<GoodsClassifyEntity> list) {
    // A list that ListUtil.isEmpty reports as empty yields an empty string rather than brackets.
    if (ListUtil.isEmpty(list)) {
      return "";
    }
    StringBuilder builder = new StringBuilder();
    for (GoodsClassifyEntity entity : list) {
      builder.append("[").append(entity.getCategoryName()).append("]");
    }
    return builder.toString();
  }

  private void formatPrice(TextView tv, String original) {
    String formatPrice = "￥";
    SpannableStringBuilder ssb = new SpannableStringBuilder(formatPrice);
    // The currency sign is drawn at 0.75 of the text size, and the exclusive end keeps the
    // appended digits at full size.
    ssb.setSpan(new RelativeSizeSpan(0.75f), 0, formatPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    ssb.append(original);
    tv.setText(ssb);
  }
}
