/*
 * Shows the action bar for one goods item and turns taps into MenuClick calls that carry the
 * requested new state. setData must run before any tap, because onViewClicked reads goodsEntity
 * without a null check. setData both stores the entity and relabels the buttons from its recommend
 * and putaway flags. A listed item offers a recommend toggle, delisting and sharing. An unlisted
 * item hides the recommend button, offers listing, and turns the share button into delete. The
 * click handler picks share or delete from the same putaway flag, so the callback matches the
 * label on screen.
 */
package me.tallaro.android.bydeal.module.goods.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;
import me.tallaro.base.autolayout.AutoConstraintLayout;

public class GoodsBottomComponent extends AutoConstraintLayout {

  @BindView(R.id.tv_recommend) TextView tvRecommend;
  @BindView(R.id.tv_edit) TextView tvEdit;
  @BindView(R.id.tv_shelves) TextView tvShelves;
  @BindView(R.id.tv_share) TextView tvShare;

  private GoodsEntity goodsEntity;
  /**
   * Optional listener that every click branch checks for null, so taps with no listener set are
   * dropped.
   */
  MenuClick menuClick;

  public MenuClick getMenuClick() {
    return menuClick;
  }

  public void setMenuClick(MenuClick menuClick) {
    this.menuClick = menuClick;
  }

  public GoodsBottomComponent(Context context) {
    this(context, null);
  }

  public GoodsBottomComponent(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.comp_goods_bottom, this);
    ButterKnife.bind(this);
  }

  public void setData(GoodsEntity entity) {
    this.goodsEntity = entity;
    // A recommended item shows the cancel label with the selected icon; any other item shows the
    // plain label with the normal icon.
    if (entity.getRecommend()) {
      tvRecommend.setText("取消推荐");
      tvRecommend.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_recommend_selected, 0, 0);
    } else {
      tvRecommend.setText("推荐");
      tvRecommend.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_recommend_normal, 0, 0);
    }
    if (entity.getPutaway()) {//是否已上架
      tvRecommend.setVisibility(VISIBLE);
      tvShare.setText("分享");
      tvShelves.setText("下架");
      tvShelves.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_goods_shelves_off, 0, 0);
      tvShare.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_goods_share, 0, 0);
    } else {
      // GONE rather than INVISIBLE, so the hidden recommend button takes no layout space while the
      // item is unlisted.
      tvRecommend.setVisibility(GONE);
      tvShelves.setText("上架");
      tvShelves.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_goods_shelves, 0, 0);
      tvShare.setText("删除");
      tvShare.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_goods_delete, 0, 0);
    }
  }

  @OnClick({ R.id.tv_recommend, R.id.tv_edit, R.id.tv_shelves, R.id.tv_share }) public void onViewClicked(
      View view) {
    switch (view.getId()) {
      case R.id.tv_recommend:
        if (menuClick != null) {
          // Passes the inverted flag: tapping an item that is currently recommended sends false,
          // asking the listener to un-recommend it.
          menuClick.recommendClick(!goodsEntity.getRecommend(), goodsEntity);
        }
        break;
      case R.id.tv_edit:
        if (menuClick != null) {
          menuClick.editClick(goodsEntity);
        }
        break;
      case R.id.tv_shelves:
        if (menuClick != null) {
          // Same inversion: a listed item (putaway true) sends false, asking the listener to take
          // it off the shelves.
          menuClick.shelvesClick(!goodsEntity.getPutaway(),goodsEntity);
        }
        break;
      case R.id.tv_share:
        // tv_share serves two actions, and this branch mirrors the label choice made in setData.
        if (menuClick != null) {
          if (goodsEntity.getPutaway()) {//已上架,分享
            menuClick.shareClick(goodsEntity);
          } else {
            menuClick.deleteClick(goodsEntity);
          }
        }
        break;
    }
  }

  /**
   * Receives bottom-bar actions; each boolean argument holds the requested new state, not the
   * current one.
   */
  public interface MenuClick {
    void recommendClick(boolean recommend,GoodsEntity entity);

    void editClick(GoodsEntity entity);

    void shelvesClick(boolean shelves,GoodsEntity entity);

    void shareClick(GoodsEntity entity);

    void deleteClick(GoodsEntity entity);
  }
}
