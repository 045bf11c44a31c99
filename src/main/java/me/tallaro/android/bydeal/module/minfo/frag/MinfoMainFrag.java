/*
 * Shows and edits the current user's business profile, with one layout for the "PERSON" business
 * type and another for "MERCHANT". init reads the current business from UserManager into mInfoBean
 * and parses its identity JSON. It then fills the header views for the matching type, builds the
 * icon grid in setView and loads the bottom ad banner. Contact, intro and address edits open child
 * fragments through startForResult, and their results come back in onFragmentResult. A logo change
 * goes through the image picker, then onActivityResult, the Ali upload, and finally
 * editBusinessInfo, which refreshes the view and both copies of the business.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.alibaba.AliMultiCallback;
import me.tallaro.android.bydeal.base.alibaba.AliUploader;
import me.tallaro.android.bydeal.base.biz.user.UserManager;
import me.tallaro.android.bydeal.base.entity.index.IndexDTO;
import me.tallaro.android.bydeal.base.entity.merchant.IdentityEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.ImagePicker;
import me.tallaro.android.bydeal.base.util.ScreenUtil;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.base.widget.banner.AutoScrollCycleBannerView;
import me.tallaro.android.bydeal.base.widget.banner.BannerCallBack;
import me.tallaro.android.bydeal.module.index.IndexMainFragment;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantHomeFrag;
import me.tallaro.android.bydeal.module.minfo.adapter.MinfoMainIconAdapter;
import me.tallaro.android.bydeal.module.minfo.icon.MainIconItem;
import me.tallaro.android.bydeal.webview.H5Fragment;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;

@LayoutRes(resId = R.layout.frag_minfo_main)
public class MinfoMainFrag extends BaseFragment {

  /**
   * Request codes given to startForResult and matched in onFragmentResult to tell which editor
   * returned. They only need to be distinct from each other.
   */
  private static final int RCODE_EDIT_CONTACT = 100;
  private static final int RCODE_EDIT_INTRO = 200;
  private static final int RCODE_EDIT_PERSON_ADDRESS = 300;

  @BindView(R.id.imgLogo)
  CircleImageView imgLogo;//商号logo
  @BindView(R.id.tvName)
  TextView tvName;//商号名称
  @BindView(R.id.tvArea)
  TextView tvArea;//商号所在地
  @BindView(R.id.tvAddress)
  TextView tvAddress;//所在地址
  @BindView(R.id.tvContact)
  TextView tvContact;//商号联系电话
  @BindView(R.id.tvIntro)
  TextView tvIntro;//商号简介

  /**
   * tvLogo's caption and tvLabel's source depend on the type: PERSON shows an identity name,
   * MERCHANT shows the brand.
   */
  @BindView(R.id.tvLogo)
  TextView tvLogo;
  @BindView(R.id.tvLabel)
  TextView tvLabel;
  @BindView(R.id.tvIndustry)
  TextView tvIndustry;

  @BindView(R.id.bannerView)
  AutoScrollCycleBannerView bannerView;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.tvModify)
  TextView tvModify;

  @BindView(R.id.tvDynamic)
  TextView tvDynamic;
  @BindView(R.id.tvPhotos)
  TextView tvPhotos;
  @BindView(R.id.tvStory)
  TextView tvStory;
  @BindView(R.id.tvCase)
  TextView tvCase;

  /**
   * The person address views are only filled for PERSON; for MERCHANT the whole layoutAddress
   * block is hidden.
   */
  @BindView(R.id.tvPersonAddress)
  TextView tvPersonAddress;
  @BindView(R.id.tvPersonCity)
  TextView tvPersonCity;

  /**
   * layoutAreaIdentity is shown only for MERCHANT and layoutAddress only for PERSON. layoutAddress
   * is also the click target that opens the address editor.
   */
  @BindView(R.id.layoutAreaIdentity)
  View layoutAreaIdentity;
  @BindView(R.id.layoutAddress)
  View layoutAddress;

  /**
   * mInfoBean stays null when the user has no current business. Every branch that needs it is then
   * skipped.
   */
  private MinfoMainIconAdapter mIconAdapter;
  private IndexDTO.InfoBean mInfoBean;

  /**
   * Takes no arguments, because all data is read from UserManager in init.
   */
  public static MinfoMainFrag newInstance() {
    MinfoMainFrag fragment = new MinfoMainFrag();
    return fragment;
  }

  @Override
  protected void init(View view, Bundle savedInstanceState) {
    setCmTitleRightText(R.string.minfo_view_homepage);

    mInfoBean = UserManager.getInstance().getUser().getCurrentBusiness();

    if (mInfoBean != null) {
      String busiType = mInfoBean.getBusinessType();//商号类型
      //认证信息
      IdentityEntity identityEntity = null;
      // The identity is stored as a JSON string. A parse failure is swallowed and leaves
      // identityEntity null, so the label and industry steps below are skipped.
      try {
        String identity = mInfoBean.getIdentity();
        identityEntity = new Gson().fromJson(identity, IdentityEntity.class);
      } catch (Exception e) {
      }

      // Made visible before branching. The MERCHANT branch re-decides it from the brand, while
      // PERSON keeps it visible even when no identity name is set.
      tvLabel.setVisibility(View.VISIBLE);

      // INVISIBLE rather than GONE keeps the logo's space in the layout when there is no logo URL.
      imgLogo.setVisibility(TextUtils.isEmpty(mInfoBean.getLogo()) ? View.INVISIBLE : View.VISIBLE);

      // Only "PERSON" and "MERCHANT" are handled. Any other type leaves the views as the layout
      // defines them, apart from tvLabel and imgLogo set above.
      if ("PERSON".equals(busiType)) {
        setCmTitle(R.string.minfo_person_title);

        tvName.setText(mInfoBean.getBusinessName());

        // A sex value other than "male" or "female" leaves tvName without a drawable.
        if ("male".equals(mInfoBean.getSex())) {
          tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_comm_male, 0);
        } else if ("female".equals(mInfoBean.getSex())) {
          tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_comm_female, 0);
        }

        tvModify.setVisibility(View.GONE);//无编辑资料
        tvStory.setVisibility(View.GONE);

        layoutAddress.setVisibility(View.VISIBLE);

        ImageLoader.load(imgLogo, mInfoBean.getLogo());
        tvContact.setText(mInfoBean.getTel());
        tvIntro.setText(mInfoBean.getIntroduction());

        //个人地址
        StringBuilder locationSb = new StringBuilder();
        // append skips null or empty parts and adds no separator. For example, province "A", city
        // null, county "C" and address "D" give "ACD".
        append(locationSb, mInfoBean.getProvince());
        append(locationSb, mInfoBean.getCity());
        append(locationSb, mInfoBean.getCounty());
        append(locationSb, mInfoBean.getAddress());
        tvPersonAddress.setText(locationSb.toString());

        String province = mInfoBean.getProvince();
        String city = mInfoBean.getCity();
        tvPersonCity.setVisibility(View.VISIBLE);
        // Unlike the address, this always keeps the space. Province "A" with a null city gives "A
        // ", and both null give " ".
        tvPersonCity.setText((province == null ? "" : province) + " " + (city == null ? "" : city));

        layoutAreaIdentity.setVisibility(View.GONE);

        tvLogo.setText(R.string.minfo_logo_person);

        // name2 is preferred over name1. If both are empty, tvLabel keeps its layout text but
        // stays visible.
        if (identityEntity != null) {
          if (!TextUtils.isEmpty(identityEntity.getName2())) {
            tvLabel.setText(identityEntity.getName2());
          } else if (!TextUtils.isEmpty(identityEntity.getName1())) {
            tvLabel.setText(identityEntity.getName1());
          }
        }
      } else if ("MERCHANT".equals(busiType)) {
        setCmTitle(R.string.minfo_title);

        tvName.setText(mInfoBean.getBusinessName());

        // An empty brand hides the label entirely.
        tvLabel.setText(mInfoBean.getBrand());
        tvLabel.setVisibility(TextUtils.isEmpty(mInfoBean.getBrand()) ? View.GONE : View.VISIBLE);

        layoutAreaIdentity.setVisibility(View.VISIBLE);

        // Same joining as append, without separators. If all three parts are empty, tvArea keeps
        // its layout text.
        StringBuilder areaSb = new StringBuilder();
        if (!TextUtils.isEmpty(mInfoBean.getProvince())) {
          areaSb.append(mInfoBean.getProvince());
        }

        if (!TextUtils.isEmpty(mInfoBean.getCity())) {
          areaSb.append(mInfoBean.getCity());
        }

        if (!TextUtils.isEmpty(mInfoBean.getCounty())) {
          areaSb.append(mInfoBean.getCounty());
        }

        if (!TextUtils.isEmpty(areaSb.toString())) {
          tvArea.setText(areaSb.toString());
        }

        if (!TextUtils.isEmpty(mInfoBean.getAddress())) {
          tvAddress.setVisibility(View.VISIBLE);
          tvAddress.setText(mInfoBean.getAddress());
        } else {
          tvAddress.setVisibility(View.GONE);
        }

        tvModify.setVisibility(View.VISIBLE);
        tvStory.setVisibility(View.VISIBLE);

        layoutAddress.setVisibility(View.GONE);

        ImageLoader.load(imgLogo, mInfoBean.getLogo());
        tvContact.setText(mInfoBean.getTel());
        tvIntro.setText(mInfoBean.getIntroduction());

        tvLogo.setText(R.string.minfo_logo);
        //行业
        StringBuilder indSb = new StringBuilder();
        // The industry comes only from identity name1. Without an identity or a name1, tvIndustry
        // keeps its layout text.
        if (identityEntity != null && !TextUtils.isEmpty(identityEntity.getName1())) {
          indSb.append(identityEntity.getName1());
          if (!TextUtils.isEmpty(indSb.toString())) {
            tvIndustry.setText(indSb.toString());//所属行业
          }
        }
      }
    }

    // Both run whether or not a business was found.
    setView();
    getBottomAdData();
  }

  /**
   * Appends text only when it is neither null nor empty, so missing address parts leave no gap.
   */
  private void append(StringBuilder sb, String text) {
    if (!TextUtils.isEmpty(text)) {
      sb.append(text);
    }
  }

  /**
   * Builds the icon grid for the business type and wires its clicks, then styles the banner
   * indicator. The grid's layout manager refuses vertical scrolling, so its rows are laid out in
   * full: four PERSON icons fill one row, and five MERCHANT icons give two rows (4 + 1).
   */
  private void setView() {
    if (mInfoBean != null) {
      mIconAdapter = new MinfoMainIconAdapter();

      String busiType = mInfoBean.getBusinessType();
      List<MainIconItem> list = new ArrayList<>();
      if ("PERSON".equals(busiType)) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4) {
          @Override
          public boolean canScrollVertically() {
            return false;
          }
        });

        list.add(new MainIconItem(R.mipmap.ic_work_dynamic, getString(R.string.minfo_status)));
        list.add(new MainIconItem(R.mipmap.ic_work_photos, getString(R.string.minfo_photos)));
        list.add(new MainIconItem(R.mipmap.ic_work_case, getString(R.string.minfo_cooperation_case)));
        list.add(new MainIconItem(R.mipmap.ic_work_keyword, getString(R.string.minfo_keyword)));
      } else if ("MERCHANT".equals(busiType)) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4) {
          @Override
          public boolean canScrollVertically() {
            return false;
          }
        });

        list.add(new MainIconItem(R.mipmap.ic_work_dynamic, getString(R.string.minfo_status)));
        list.add(new MainIconItem(R.mipmap.ic_work_photos, getString(R.string.minfo_photos)));
        list.add(new MainIconItem(R.mipmap.ic_work_story, getString(R.string.minfo_story)));
        list.add(new MainIconItem(R.mipmap.ic_work_case, getString(R.string.minfo_cooperation_case)));
        list.add(new MainIconItem(R.mipmap.ic_work_keyword, getString(R.string.minfo_keyword)));
      }

      mIconAdapter.addData(list);
      // Routes a click by comparing the clicked view's text with the same string resources used to
      // build the items. Changing a label resource therefore changes both sides together. A click
      // whose view is not a TextView does nothing.
      mIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (getString(R.string.minfo_status).equals(text)) {
              //动态
              start(MinfoDynamicMainFrag.newInstance(mInfoBean != null ? mInfoBean.getBusinessId() : "", mInfoBean != null ? mInfoBean.getBusinessType() : ""));
            } else if (getString(R.string.minfo_photos).equals(text)) {
              if (mInfoBean != null) {
                start(MinfoPhotosFrag.newInstance(mInfoBean.getBusinessId(), mInfoBean.getBusinessType()));
              }
            } else if (getString(R.string.minfo_story).equals(text)) {
              if (mInfoBean != null) {
                start(BrandStoryDetailFrag.newInstance(mInfoBean.getBusinessId(), mInfoBean.getBusinessType()));
              }
            } else if (getString(R.string.minfo_cooperation_case).equals(text)) {
              if (mInfoBean != null) {
                start(CooperationCaseListFrag.newInstance(mInfoBean.getBusinessId(), mInfoBean.getBusinessType()));
              }
            } else if (getString(R.string.minfo_keyword).equals(text)) {
              // busiType is the local read at the top of setView, captured by this listener.
              start(MinfoKeywordFrag.newInstance(busiType));
            }
          }
        }
      });
      recyclerView.setAdapter(mIconAdapter);
    }

    // The indicator is styled even when mInfoBean is null. Its horizontal spacing of 30 is scaled
    // through AutoLayoutUtils.
    bannerView.setIndicatorColor(getResources().getColor(R.color.transparent),
        getResources().getColor(R.color.white),
        getResources().getColor(R.color.white_a60));
    bannerView.setIndicatorHorizonalSpace(AutoLayoutUtils.scaleSize(30));
  }

  /**
   * Opens the public home page. Any type other than PERSON, and a missing business, are sent as
   * "BUSINESS", with an empty id when there is no business.
   */
  @Override
  public void onTitleRightTextClick() {
    //查看
    start(MerchantHomeFrag.newInstance(mInfoBean != null ? mInfoBean.getBusinessId() : "",
        mInfoBean == null || !"PERSON".equals(mInfoBean.getBusinessType()) ? "BUSINESS" : "PERSON"));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK && data != null) {
      List paths = PictureSelector.obtainMultipleResult(data);
      // Returns before showLoading, so an empty selection leaves no loading indicator behind.
      if (ListUtil.isEmpty(paths)) return;
      showLoading();
      // onSuccess continues only when every selected path got an uploaded key; otherwise it just
      // dismisses loading without a message. onComplete does nothing, so loading is ended by
      // onSuccess, onFail or the subscriber in updateBusinessLogo.
      AliUploader.getInstance().upload(paths, new AliMultiCallback() {
        @Override
        public void onSuccess(List<String> keys) {
          if (paths.size() == keys.size()) {
            //修改logo
            updateBusinessLogo(keys);
          } else {
            dismissLoading();
          }
        }

        @Override
        public void onFail(String msg) {
          ToastUtils.show(getContext(), msg);
          dismissLoading();
        }

        @Override
        public void onComplete() {
        }
      });
    }
  }

  /**
   * Sends the first uploaded key as the new logo through editBusinessInfo, with every other
   * argument null. The loading shown in onActivityResult is dismissed in _onComplete, or at once
   * when the list is empty.
   */
  private void updateBusinessLogo(final List<String> paths) {
    //修改logo
    if (paths.size() >= 1) {
      RepoProvider.getInstance().getExtraRepoJ()
          .editBusinessInfo(paths.get(0), null, null, null, null, null, null, null, null, null)
          .subscribe(new RxSubscribe() {

            @Override
            protected void _onNext(Object o) {
              // The emitted value is cast to Boolean, which picks the success or failure toast.
              handleResult((Boolean) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
              // Registers the disposable with the base fragment's subscriptions.
              addSubscription(d);
            }

            protected void handleResult(Boolean success) {
              ToastUtils.show(getContext(), success ? "商号LOGO修改成功" : "商号LOGO修改失败");
              if (success) {
                // Only on success are the image, mInfoBean and the UserManager business updated
                // with the new key.
                imgLogo.setVisibility(TextUtils.isEmpty(paths.get(0)) ? View.INVISIBLE : View.VISIBLE);
                ImageLoader.load(imgLogo, paths.get(0));
                if (mInfoBean != null) {
                  mInfoBean.setLogo(paths.get(0));
                  UserManager.getInstance().getUser().getCurrentBusiness().setLogo(paths.get(0));
                }
              }
            }

            @Override
            protected void _onError(String errCode, String msg) {
              ToastUtils.show(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
              dismissLoading();
            }
          });
    } else {
      dismissLoading();
    }
  }

  @Override
  public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    if (resultCode == Activity.RESULT_OK && data != null) {
      if (requestCode == RCODE_EDIT_CONTACT) {
        String value = data.getString("phone");
        if (!TextUtils.isEmpty(value)) {
          tvContact.setText(value);
          if (mInfoBean == null) return;
          mInfoBean.setTel(value);
          if (UserManager.getInstance().getUser() != null) {
            UserManager.getInstance().getUser().getCurrentBusiness().setTel(value);
          }
        }
      } else if (requestCode == RCODE_EDIT_INTRO) {
        String value = data.getString("intro");
        if (!TextUtils.isEmpty(value)) {
          tvIntro.setText(value);
          if (mInfoBean == null) return;
          mInfoBean.setIntroduction(value);
          if (UserManager.getInstance().getUser() != null) {
            UserManager.getInstance().getUser().getCurrentBusiness().setIntroduction(value);
          }
        }
      } else if (requestCode == RCODE_EDIT_PERSON_ADDRESS) {
        String value = data.getString("address");
        if (!TextUtils.isEmpty(value)) {
          tvPersonAddress.setText(value);
        }
      }
    }
  }

  /**
   * Binds the ads to the banner. Images use the 2X variant on small screens and the 3X variant
   * otherwise. A banner with an empty URL ignores clicks, and auto scrolling starts only after
   * setup.
   */
  private void setBanner(List<IndexDTO.BannerBean> list) {
    bannerView.setup(list, new BannerCallBack.ImageListener<IndexDTO.BannerBean>() {
      @Override
      public void display(IndexDTO.BannerBean data, ImageView imageView) {
        showImage(data, imageView);
      }

      @Override
      public void onClick(IndexDTO.BannerBean data, int position, View view) {
        openBanner(data, position, view);
      }

      public void showImage(IndexDTO.BannerBean data, ImageView imageView) {
        if (ScreenUtil.isSmallScreen(getContext())) {
          ImageLoader.load(imageView, data.getImages2X());
        } else {
          ImageLoader.load(imageView, data.getImages3X());
        }
      }

      public void openBanner(IndexDTO.BannerBean data, int position, View view) {
        if (TextUtils.isEmpty(data.getUrl())) return;
        start(H5Fragment.newInstance(data.getUrl(), data, true));
      }
    });

    bannerView.startAutoScroll();
  }

  //获取商号广告
  private void getBottomAdData() {
    RepoProvider.getInstance().getCommentRepo().getAdByMarker("adType_businessInfo",
        IndexMainFragment.getCurrentBusinessCityCode())
        .subscribe(new RxSubscribe() {

      @Override
      protected void _onNext(Object o) {
        setAds((List<IndexDTO.BannerBean>) o);
      }

      @Override
      public void onSubscribe(Disposable d) {
        addSubscription(d);
      }

      protected void setAds(List<IndexDTO.BannerBean> result) {
        boolean isEmpty = ListUtil.isEmpty(result);
        bannerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
          setBanner(result);
        }
      }

      @Override
      protected void _onError(String errCode, String msg) {
        ToastUtils.show(getContext(), msg);
        bannerView.setVisibility(View.GONE);
      }

      @Override
      protected void _onComplete() {
      }
    });
  }

  /**
   * The contact and intro editors receive the text currently shown, and their results return in
   * onFragmentResult. layoutLogo opens the picker for one image, and its result arrives in
   * onActivityResult.
   */
  @OnClick({R.id.layoutLogo, R.id.layoutIntro, R.id.layoutContact, R.id.layoutAddress,
      R.id.tvModify, R.id.tvDynamic, R.id.tvPhotos, R.id.tvStory, R.id.tvCase})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.layoutContact:
        startForResult(MinfoContactEditFrag.newInstance(tvContact.getText().toString()), RCODE_EDIT_CONTACT);
        break;
      case R.id.layoutIntro:
        startForResult(MinfoIntroEditFrag.newInstance(tvIntro.getText().toString()), RCODE_EDIT_INTRO);
        break;
      case R.id.layoutLogo:
        ImagePicker.pick(this, null, 1, PictureConfig.TYPE_IMAGE, 4, true);
        break;
      case R.id.tvModify:
        //编辑商号资料
        start(MinfoModifyFrag.newInstance());//进入修改界面
        break;
      case R.id.tvDynamic:
        //动态
        start(MinfoDynamicMainFrag.newInstance(mInfoBean != null ? mInfoBean.getBusinessId() : "", mInfoBean != null ? mInfoBean.getBusinessType() : ""));
        break;
      case R.id.tvPhotos:
        //相册
        if (mInfoBean != null) {
          start(MinfoPhotosFrag.newInstance(mInfoBean.getBusinessId(), mInfoBean.getBusinessType()));
        }
        break;
      case R.id.tvStory:
        //故事
        if (mInfoBean == null) return;
        start(BrandStoryDetailFrag.newInstance(mInfoBean.getBusinessId(), mInfoBean.getBusinessType()));
        break;
      case R.id.tvCase:
        //合作案例
        if (mInfoBean == null) return;
        start(CooperationCaseListFrag.newInstance(mInfoBean.getBusinessId(), mInfoBean.getBusinessType()));
        break;
      case R.id.layoutAddress:
        startForResult(MinfoPersonAddressEditFrag.newInstance(), RCODE_EDIT_PERSON_ADDRESS);
        break;
      default:
        break;
    }
  }

  @Override
  protected String getTitle() {
    return "";
  }
}
