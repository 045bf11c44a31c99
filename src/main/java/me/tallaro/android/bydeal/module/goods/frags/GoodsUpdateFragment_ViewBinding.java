/*
 * Connects GoodsUpdateFragment's view fields to views found by id inside a given source view, and
 * routes clicks on seven of those views to the fragment's onViewClicked. The constructor looks up
 * each view with ButterKnife's Utils, which throws if a required view is missing or has the wrong
 * type, using the quoted field name in the message. Click handling goes through
 * DebouncingOnClickListener. unbind reverses the work: it nulls every bound field on the fragment
 * and removes the click listeners, and it may run only once per binding.
 */
package me.tallaro.android.bydeal.module.goods.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.module.goods.views.GoodsDescribeComponent;
import me.tallaro.android.bydeal.module.goods.views.GoodsImageView;
import me.tallaro.base.ClearEditText;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class GoodsUpdateFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private GoodsUpdateFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View etCategoryOrganizeView;
  private View etCategorySelfView;
  private View checkPriceView;
  private View checkDealView;
  private View ivCoverImgView;
  private View tvShelvesView;
  private View tvDeleteView;

  @UiThread
  public GoodsUpdateFragment_ViewBinding(final GoodsUpdateFragment target, View source) {
    this.target = target;

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", ClearEditText.class);
    // Reused for each clickable view: it is found as a plain View, then cast for the fragment
    // field, stored for unbind and given a listener, all on the same reference.
    View view;
    view = Utils.findRequiredView(source, R.id.et_category_organize, "field 'etCategoryOrganize' and method 'onViewClicked'");
    target.etCategoryOrganize = Utils.castView(view, R.id.et_category_organize, "field 'etCategoryOrganize'", TextView.class);
    etCategoryOrganizeView = view;
    // DebouncingOnClickListener drops a click that follows another before the next frame, so quick
    // repeated taps don't call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven views share this one handler, so onViewClicked has to tell them apart by the
        // id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_category_self, "field 'etCategorySelf' and method 'onViewClicked'");
    target.etCategorySelf = Utils.castView(view, R.id.et_category_self, "field 'etCategorySelf'", TextView.class);
    etCategorySelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.check_price, "field 'checkPrice' and method 'onViewClicked'");
    target.checkPrice = Utils.castView(view, R.id.check_price, "field 'checkPrice'", CheckedTextView.class);
    checkPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_deal, "field 'checkDeal' and method 'onViewClicked'");
    target.checkDeal = Utils.castView(view, R.id.check_deal, "field 'checkDeal'", CheckedTextView.class);
    checkDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // viewPrice needs no cast because the fragment field is a plain View.
    target.viewPrice = Utils.findRequiredView(source, R.id.view_price, "field 'viewPrice'");
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_cover_img, "field 'ivCoverImg' and method 'onViewClicked'");
    target.ivCoverImg = Utils.castView(view, R.id.iv_cover_img, "field 'ivCoverImg'", ImageView.class);
    ivCoverImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPriceOrigin = Utils.findRequiredViewAsType(source, R.id.et_price_origin, "field 'etPriceOrigin'", EditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // The two GoodsImageView fields use different ids, so display and detail images bind to
    // separate views.
    target.goodsImageDisplay = Utils.findRequiredViewAsType(source, R.id.goods_image_display, "field 'goodsImageDisplay'", GoodsImageView.class);
    target.goodsDescribe = Utils.findRequiredViewAsType(source, R.id.goods_describe, "field 'goodsDescribe'", GoodsDescribeComponent.class);
    target.goodsImageDetail = Utils.findRequiredViewAsType(source, R.id.goods_image_detail, "field 'goodsImageDetail'", GoodsImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_shelves, "field 'tvShelves' and method 'onViewClicked'");
    target.tvShelves = Utils.castView(view, R.id.tv_shelves, "field 'tvShelves'", TextView.class);
    tvShelvesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bottomView is bound last and has no click handler.
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first because the field is cleared right after and the local is still
    // needed to null the fragment's fields.
    GoodsUpdateFragment target = this.target;
    // A second unbind call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views from a layout that is going
    // away.
    target.etTitle = null;
    target.etCategoryOrganize = null;
    target.etCategorySelf = null;
    target.etKeyword = null;
    target.checkPrice = null;
    target.checkDeal = null;
    target.viewPrice = null;
    target.etPrice = null;
    target.ivCoverImg = null;
    target.etPriceOrigin = null;
    target.textView = null;
    target.goodsImageDisplay = null;
    target.goodsDescribe = null;
    target.goodsImageDetail = null;
    target.tvShelves = null;
    target.tvDelete = null;
    target.bottomView = null;

    // Each anonymous listener holds the fragment, so it is removed from its view before the stored
    // reference is dropped.
    etCategoryOrganizeView.setOnClickListener(null);
    etCategoryOrganizeView = null;
    etCategorySelfView.setOnClickListener(null);
    etCategorySelfView = null;
    checkPriceView.setOnClickListener(null);
    checkPriceView = null;
    checkDealView.setOnClickListener(null);
    checkDealView = null;
    ivCoverImgView.setOnClickListener(null);
    ivCoverImgView = null;
    tvShelvesView.setOnClickListener(null);
    tvShelvesView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
