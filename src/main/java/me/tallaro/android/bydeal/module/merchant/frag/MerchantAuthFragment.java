/*
 * Hosts the screen where a merchant fills in company, contact, region, industry, business-licence
 * and legal-representative ID details and sends them for verification. One of three factories
 * fills the arguments, and init reads them: it may prefill the region from an address, load an
 * existing audit record when a business id is given, or start a blank record, and it always
 * fetches the industry list. Submitting runs checkArgs, then a chain of licence, ID-front and
 * ID-back uploads, and then authMerchant. Each upload runs only if a new local image was picked,
 * and each success stores the returned URL and calls the next step. The picked media, the remote
 * URLs, the area models and identityEntity are shared state: the pickers and dialogs write them,
 * and checkArgs and authMerchant read them.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.event.AuthRefreshEvent;
import me.tallaro.android.bydeal.base.alibaba.AliSingleCallback;
import me.tallaro.android.bydeal.base.alibaba.AliUploadManager;
import me.tallaro.android.bydeal.base.dialog.SelectAddressDialog;
import me.tallaro.android.bydeal.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.android.bydeal.base.entity.biz.IndustryListEntity;
import me.tallaro.android.bydeal.base.entity.circle.AddressEntity;
import me.tallaro.android.bydeal.base.entity.merchant.IdentityEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantSimpleEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.JsonHelper;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.palm.dialog.IndustryRowDialog;

import org.greenrobot.eventbus.EventBus;

@LayoutRes(resId = R.layout.frag_merchant_auth)
public class MerchantAuthFragment extends BaseFragment {

	/**
	 * Business id from the arguments. When it is non-empty, init loads the existing audit record.
	 * After a successful submit, it also decides which screen the back stack returns to.
	 */
	private String businessId;
	/**
	 * Holds either the loaded audit record or a blank one made for a new application. It stays
	 * null if there were no arguments or if loading failed, and authMerchant checks for that case.
	 */
	private MerchantSimpleEntity simpleEntity;

	@BindView(R.id.item_phone)
	ItemFunctionInputCompt itemPhone;
	@BindView(R.id.item_address)
	ItemFunctionInputCompt itemAddress;
	@BindView(R.id.item_other_name)
	ItemFunctionInputCompt itemOtherName;
	@BindView(R.id.item_company_name)
	ItemFunctionInputCompt itemCompanyName;
	@BindView(R.id.item_industry)
	ItemFunctionInputCompt itemIndustry;
	@BindView(R.id.item_area)
	ItemFunctionInputCompt itemArea;
	@BindView(R.id.item_owner)
	ItemFunctionInputCompt itemOwner;
	@BindView(R.id.imageIdentity)
	ImageView imageIdentity;

	@BindView(R.id.item_owner_idcard)
	ItemFunctionInputCompt itemOwnerIdcard;
	@BindView(R.id.item_invite_code)
	ItemFunctionInputCompt itemInviteCode;
	@BindView(R.id.item_social)
	ItemFunctionInputCompt itemSocial;

	@BindView(R.id.imageIdentityBack)
	ImageView imageIdentityBack;

	@BindView(R.id.iv_upload)
	ImageView ivUpload;
	@BindView(R.id.tv_upload_pic_tip)
	TextView tvUploadPicTip;

	@BindView(R.id.label_front)
	TextView labelFront;
	@BindView(R.id.label_behind)
	TextView labelBehind;

	/**
	 * Chosen province, city and district. They are set from the address argument, the loaded
	 * record or the area dialog. authMerchant sends both their names and their codes, and sends
	 * null for any level that is still null.
	 */
	private AreaModel mProvince, mCity, mArea;

	/**
	 * Kept as one list object and refilled in place, so the industry dialog receives whatever
	 * getIndustryList has stored by the time it opens.
	 */
	private List<IndustryListEntity> mIndustryDatas = new ArrayList<>();
	/**
	 * Created on the first open and reused afterwards, so its callback is attached only once.
	 */
	private IndustryRowDialog mIndustryDialog;
	/**
	 * Chosen industry keys and names. They are parsed from the record's identity JSON or built by
	 * the industry dialog, then sent to the server both as Gson JSON and as a single industry key.
	 */
	private IdentityEntity identityEntity;

	/**
	 * Newly picked local ID images. A non-null value means that side must be uploaded before
	 * submitting.
	 */
	private LocalMedia mIdCardFrontMedia = null;
	private LocalMedia mIdCardBackMedia = null;
	/**
	 * Remote ID image URLs. They come from the loaded record and are replaced by the upload result
	 * when a new image is sent.
	 */
	private String mBackWebUrl = null;
	private String mFrontWebUrl = null;
	/**
	 * Blocks a second submission while one is running. It is set before the upload chain starts
	 * and cleared on any upload failure or when the submit request completes.
	 */
	private boolean isPublishing = false;
	private MerchantEntity mEntity = null;
	private AddressEntity mAddressEntity = null;
	/**
	 * Newly picked licence image, still local. The field license holds its remote URL once one is
	 * known.
	 */
	private LocalMedia mLocalMedia;
	private String license;

	private String mInviteCode = null;

	/**
	 * Used for an existing business: init sees the id and loads its audit record to prefill the
	 * form.
	 */
	public static MerchantAuthFragment newInstance(String businessId) {
		Bundle args = new Bundle();
		args.putString("businessId", businessId);
		MerchantAuthFragment fragment = new MerchantAuthFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Stores the entity under the key "entity", which init reads back into mEntity.
	 */
	public static MerchantAuthFragment newInstance(MerchantEntity entity) {
		Bundle args = new Bundle();
		args.putParcelable("entity", entity);
		MerchantAuthFragment fragment = new MerchantAuthFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Starts a new application with the region taken from an address. Because no business id is
	 * passed, nothing is loaded and a blank record is used.
	 */
	public static MerchantAuthFragment newInstance(AddressEntity entity) {
		Bundle args = new Bundle();
		args.putParcelable("addressEntity", entity);
		MerchantAuthFragment fragment = new MerchantAuthFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void init(View view, Bundle savedInstanceState) {
		setCmTitleRightText(getString(R.string.common_submit));
		// The invite code accepts plain text, and the component's watcher limits what can be typed
		// into it.
		itemInviteCode.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
		itemInviteCode.getEditText().addTextChangedListener(itemInviteCode.getNumberAndLetterTextWatcher());
		Bundle arguments = getArguments();
		tvUploadPicTip.setText(Html.fromHtml("<font color='#999999'>请依照</font><font color='#40a5fb'>示例图</font><font color='#999999'>，上传清晰图片</font>"));
		// Only the factories set arguments, so without them no record is created and no ID filter
		// is installed.
		if (arguments != null) {
			businessId = arguments.getString("businessId");
			mEntity = (MerchantEntity) arguments.getParcelable("entity");
			mAddressEntity = arguments.getParcelable("addressEntity");
			if (mAddressEntity != null) {
				//地址相关
				StringBuilder builder = new StringBuilder();
				// Joins the names with a bare "-". For example "P-C", or "P-C-D" when a county
				// exists. setAreaUI later uses " - " instead.
				builder.append(mAddressEntity.getProvince()).append("-").append(mAddressEntity.getCity());
				if (!TextUtils.isEmpty(mAddressEntity.getCounty())) {
					builder.append("-").append(mAddressEntity.getCounty());
				}
				itemArea.setEnableInput(false);
				itemArea.setValueCenter(builder.toString());
				// The area models are built here so that authMerchant can send codes even if the
				// user never opens the area dialog.
				this.mProvince = new AreaModel();
				mProvince.setCode(mAddressEntity.getProvinceKey());
				mProvince.setName(mAddressEntity.getProvince());
				this.mCity = new AreaModel();
				mCity.setCode(mAddressEntity.getCitykey());
				mCity.setName(mAddressEntity.getCity());
				this.mArea = new AreaModel();
				mArea.setCode(mAddressEntity.getCountryKey());
				mArea.setName(mAddressEntity.getCounty());

			}
			// An existing business gets its ID-card filter only after its record has loaded. A new
			// one gets a blank record and the filter at once.
			if (!TextUtils.isEmpty(businessId)) {
				requestAuthInfo();
			} else {
				simpleEntity = new MerchantSimpleEntity();
				/**
				 * 过滤身份证号，只允许输入数字和字母，最长18位
				 */
				itemOwnerIdcard.getEditText().setFilters(new InputFilter[]{new InputFilter() {
					@Override
					public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
						// Each inserted character is tested on its own, so a paste of "A1" passes,
						// and a deletion passes as an empty source. A paste holding any other
						// character is dropped as a whole.
						for (int i = start; i < end; i++) {
							if ("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(source.charAt(i)) < 0) {
								return "";
							}
						}
						return null;
					}
				}, new InputFilter.LengthFilter(18)});
			}
		}

		// The industry list is fetched in every mode, in parallel with any record load.
		getIndustryList();
	}

	private void requestAuthInfo() {
		// The loading indicator shown here is dismissed in _onComplete. On error, only a toast
		// appears and simpleEntity keeps its old value.
		showLoading();
		RepoProvider.getInstance().getMerchantRepo().getMerchantAudit(businessId)
				.subscribe(new RxSubscribe<MerchantSimpleEntity>() {
					@Override
					public void onSubscribe(Disposable d) {
						addSubscription(d);
					}

					@Override
					protected void _onNext(MerchantSimpleEntity data) {
						// The record must be stored before initValue, because initValue reads
						// every field from simpleEntity.
						simpleEntity = data;
						initValue();
						/**
						 * 过滤身份证号，只允许输入数字和字母，最长18位
						 */
						itemOwnerIdcard.getEditText().setFilters(new InputFilter[]{new InputFilter() {
							@Override
							public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
								for (int i = start; i < end; i++) {
									if ("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(source.charAt(i)) < 0) {
										return "";
									}
								}
								return null;
							}
						}, new InputFilter.LengthFilter(18)});
					}

					@Override
					protected void _onError(String errorCode, String message) {
						ToastUtils.show(_mActivity, message);
					}

					@Override
					protected void _onComplete() {
						dismissLoading();
					}
				});
	}

	/**
	 * 初始化数据
	 */
	private void initValue() {
		// Rebuilds all three area models from the record's keys and names, replacing any that the
		// address argument set.
		mProvince = new AreaModel();
		mProvince.setCode(simpleEntity.getProvinceKey());
		mProvince.setName(simpleEntity.getProvince());
		mCity = new AreaModel();
		mCity.setCode(simpleEntity.getCityKey());
		mCity.setName(simpleEntity.getCity());
		mArea = new AreaModel();
		mArea.setCode(simpleEntity.getCountyKey());
		mArea.setName(simpleEntity.getCounty());
		setAreaUI();

		itemCompanyName.setEditTextValue(simpleEntity.getBusinessName());
		itemOtherName.setEditTextValue(simpleEntity.getBrand());
		itemAddress.setEditTextValue(simpleEntity.getAddress());

		itemOwner.setEditTextValue(simpleEntity.getCorporateName());
		itemSocial.setEditTextValue(simpleEntity.getCreditCode());
		itemPhone.setEditTextValue(simpleEntity.getTel());
		itemInviteCode.setEditTextValue(simpleEntity.getIntviewCode());

		// An invite code already on record is shown read-only. An empty one can still be entered.
		if (TextUtils.isEmpty(simpleEntity.getIntviewCode())) {
			itemInviteCode.getEditText().setEnabled(true);
		} else {
			itemInviteCode.getEditText().setEnabled(false);
		}

		this.mFrontWebUrl = simpleEntity.getCorporateIdCarFace();
		this.mBackWebUrl = simpleEntity.getCorporateBack();

		// Each ID preview is shown only when the record has a URL for it, and hidden otherwise.
		if (!TextUtils.isEmpty(mFrontWebUrl)) {
			imageIdentity.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(imageIdentity, mFrontWebUrl);
		} else {
			imageIdentity.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mBackWebUrl)) {
			imageIdentityBack.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(imageIdentityBack, mBackWebUrl);
		} else {
			imageIdentityBack.setVisibility(View.GONE);
		}


		itemOwnerIdcard.setEditTextValue(simpleEntity.getCorporateIdCard());

		//行业
		String identity = simpleEntity.getIdentity();
		// The identity string is JSON for IdentityEntity. Its two names show as "name1 - name2" in
		// the industry field.
		identityEntity = JsonHelper.getInstance().fromJson(identity, IdentityEntity.class);
		setIndustryUI(identityEntity.getName1(), identityEntity.getName2());

		//执照
		license = simpleEntity.getLicence();
		ImageLoader.loadImage(ivUpload, license);

		// Once an existing record is shown, the company name can no longer be edited.
		itemCompanyName.getEditText().setEnabled(false);
	}

	@OnClick(R.id.imageIdentity)
	public void uploadIdentity() {
		// Choosing a front image only stores the media and previews its local path. The upload is
		// deferred until submission.
		PictureSelectionConfig config = new PictureSelectionConfig();
		config.enableCrop = false;
		SelectSinglePictureDialog.newInstance(null, config, new SelectSinglePictureDialog.PictureChooseCallback() {
			@Override
			public void onPictureSelect(LocalMedia media) {
				labelFront.setVisibility(View.GONE);
				mIdCardFrontMedia = media;
				ImageLoader.loadImage(imageIdentity, mIdCardFrontMedia.getPath());
			}
		}).show(getChildFragmentManager(), null);
	}

	@OnClick(R.id.imageIdentityBack)
	public void uploadIdentityBack() {
		// The same as the front side, but for the back image, its label and mIdCardBackMedia.
		PictureSelectionConfig config = new PictureSelectionConfig();
		config.enableCrop = false;

		SelectSinglePictureDialog.newInstance(null, config, new SelectSinglePictureDialog.PictureChooseCallback() {
			@Override
			public void onPictureSelect(LocalMedia media) {
				labelBehind.setVisibility(View.GONE);
				mIdCardBackMedia = media;
				ImageLoader.loadImage(imageIdentityBack, mIdCardBackMedia.getPath());
			}
		}).show(getChildFragmentManager(), null);
	}

	@Override
	public void onRightTextClick() {
		super.onRightTextClick();

		// Validation runs first and shows its own toast. The isPublishing guard then drops repeat
		// taps while the upload chain or the request is still running.
		if (checkArgs()) {
			if (isPublishing) return;
			isPublishing = true;
			uploadLicenseIfNeed();
		}
	}


	/**
	 * 上传营业执照
	 */
	private void uploadLicenseIfNeed() {
		// First step of the chain. Only this step shows a loading indicator. On success the
		// licence URL replaces license, but mLocalMedia is kept, so a retry after a later failure
		// uploads the licence again.
		if (mLocalMedia != null) {
			showLoading();
			AliUploadManager.getInstance().upload(mLocalMedia, new AliSingleCallback() {
				@Override
				public void onSuccess(String imageUrl) {
					dismissLoading();
					license = imageUrl;
					uploadIcFrontIfNeed();
				}

				@Override
				public void onFail(String errorMessage) {
					dismissLoading();
					ToastUtils.show(getContext(), errorMessage);
					// Clearing the flag stops the chain and lets the user tap submit again.
					isPublishing = false;
				}

				@Override
				public void onComplete() {

				}
			});
		} else {
			uploadIcFrontIfNeed();
		}
	}

	private void uploadIcFrontIfNeed() {
		// Second step: the front ID image, uploaded only if a new one was picked. It continues to
		// the back image on success, or when nothing was picked.
		if (mIdCardFrontMedia != null) {
			AliUploadManager.getInstance().upload(mIdCardFrontMedia, new AliSingleCallback() {
				@Override
				public void onSuccess(String imageUrl) {
					mFrontWebUrl = imageUrl;
					uploadIcBackIfNeed();
				}

				@Override
				public void onFail(String errorMessage) {
					ToastUtils.show(getContext(), errorMessage);
					isPublishing = false;
				}

				@Override
				public void onComplete() {

				}
			});
		} else {
			uploadIcBackIfNeed();
		}
	}

	private void uploadIcBackIfNeed() {
		// Last upload step. Every path into authMerchant passes through here, so by then all of
		// the URLs are final.
		if (mIdCardBackMedia != null) {
			AliUploadManager.getInstance().upload(mIdCardBackMedia, new AliSingleCallback() {
				@Override
				public void onSuccess(String imageUrl) {
					mBackWebUrl = imageUrl;
					authMerchant();
				}

				@Override
				public void onFail(String errorMessage) {
					ToastUtils.show(getContext(), errorMessage);
					isPublishing = false;
				}

				@Override
				public void onComplete() {

				}
			});
		} else {
			authMerchant();
		}
	}

	private void authMerchant() {
		showLoading();
		// The first flag is true when the loaded or fresh entity has no business id, so the server
		// treats it as a new application rather than a resubmission. If loading the record failed,
		// simpleEntity is still null and the business id passed in is used instead. The industry key sends key2
		// when a sub-industry was chosen and falls back to key1 when only a top-level one was.
		RepoProvider.getInstance().getMerchantRepo().auditMerchant(
				simpleEntity == null ? TextUtils.isEmpty(businessId) : simpleEntity.getBusinessId() == null,
				simpleEntity == null ? businessId : simpleEntity.getBusinessId(),
				itemCompanyName.getEditTextValue(),
				itemOtherName.getEditTextValue(),
				itemOwner.getEditTextValue(),
				itemSocial.getEditTextValue(),
				itemPhone.getEditTextValue(),
				mProvince == null ? null : mProvince.getName(),
				mCity == null ? null : mCity.getName(),
				mArea == null ? null : mArea.getName(),
				mProvince == null ? null : mProvince.getCode(),
				mCity == null ? null : mCity.getCode(),
				mArea == null ? null : mArea.getCode(),
				new Gson().toJson(identityEntity),
				itemAddress.getEditTextValue(),
				license,
				"",
				null,
				TextUtils.isEmpty(identityEntity.getKey2()) ? identityEntity.getKey1() : identityEntity.getKey2(),
				itemOwnerIdcard.getEditTextValue(),
				mFrontWebUrl,
				mBackWebUrl,
				itemInviteCode.getEditTextValue()
		).subscribe(new RxSubscribe<Boolean>() {
			@Override
			public void onSubscribe(Disposable d) {
				addSubscription(d);
			}

			@Override
			protected void _onNext(Boolean success) {
				// On success, listeners receive AuthRefreshEvent. The back stack then returns to
				// MerchantAuthFirstFrag for a new application, or to this class when editing an
				// existing business.
				if (success) {
					ToastUtils.show(_mActivity, "提交成功，请耐心等待结果");
					EventBus.getDefault().post(new AuthRefreshEvent());
					if (TextUtils.isEmpty(businessId)) {
						popTo(MerchantAuthFirstFrag.class, true);
					} else {
						popTo(MerchantAuthFragment.class, true);
					}
				} else {
					// A false result is shown through the same toast path as a network error.
					_onError(null, "认证失败");
				}
			}

			@Override
			protected void _onError(String errorCode, String message) {
				ToastUtils.show(_mActivity, message);
			}

			@Override
			protected void _onComplete() {
				dismissLoading();
				// The only place where a submission clears isPublishing, together with the loading
				// indicator that authMerchant showed.
				isPublishing = false;
			}
		});
	}

	/**
	 * Checks run in form order. The first one that fails shows its message and returns false, so
	 * only one problem is reported per tap.
	 */
	private boolean checkArgs() {
		if (TextUtils.isEmpty(itemCompanyName.getEditTextValue())) {
			ToastUtils.show(_mActivity, "请输入公司名称");
			return false;
		}
		if (TextUtils.isEmpty(itemIndustry.getTvCenterValue())) {
			ToastUtils.show(_mActivity, "请选择行业");
			return false;
		}

		String contactNumber = itemPhone.getEditTextValue();
		// An empty phone number is allowed. Only lengths from 1 to 6 are rejected. For example,
		// "12345" fails, while "" and "1234567" pass.
		if (contactNumber.length() < 7 && contactNumber.length() > 0) {
			ToastUtils.show(_mActivity, "请输入正确的联系电话");
			return false;
		}
		if (TextUtils.isEmpty(itemAddress.getEditTextValue())) {
			ToastUtils.show(_mActivity, "请输入公司地址");
			return false;
		}

		if (TextUtils.isEmpty(itemSocial.getEditTextValue())) {
			ToastUtils.show(_mActivity, "请输入信用代码");
			return false;
		}

		if (TextUtils.isEmpty(itemArea.getTvCenterValue())) {
			ToastUtils.show(_mActivity, "请选择所在地区");
			return false;
		}

		if (TextUtils.isEmpty(itemAddress.getEditTextValue())) {
			ToastUtils.show(_mActivity, "请输入公司地址");
			return false;
		}

		// license is tested only for null, so any stored value counts. Otherwise, a picked but not
		// yet uploaded image is enough.
		if (license == null && mLocalMedia == null) {
			ToastUtils.show(_mActivity, "请上传营业执照");
			return false;
		}

		if (TextUtils.isEmpty(itemOwner.getEditTextValue())) {
			ToastUtils.show(_mActivity, "请输入法人姓名");
			return false;
		}
		if (TextUtils.isEmpty(itemOwnerIdcard.getEditTextValue())) {
			ToastUtils.show(_mActivity, "请输入法人身份证");
			return false;
		}
		// A stored URL or a newly picked image satisfies each ID side; an empty URL counts as
		// absent.
		if (mIdCardFrontMedia == null && TextUtils.isEmpty(mFrontWebUrl)) {
			ToastUtils.show(_mActivity, "请上传身份证人像面");
			return false;
		}
		if (mIdCardBackMedia == null && TextUtils.isEmpty(mBackWebUrl)) {
			ToastUtils.show(_mActivity, "请上传身份证国徽面");
			return false;
		}
		return true;
	}

	@OnClick({R.id.item_area, R.id.item_industry, R.id.iv_upload})
	public void onViewClicked(View view) {
		// The area and industry rows open their dialogs. The licence image opens the picker.
		switch (view.getId()) {
			case R.id.item_area:
				showAreaDialog();
				break;
			case R.id.item_industry:
				showIndustryDialog();
				break;
			case R.id.iv_upload:
				PictureSelectionConfig config = new PictureSelectionConfig();
				config.enableCrop = false;
				// The current licence media is passed in as the starting selection. getImageURL
				// gives the path used for the preview, and the upload waits until submission.
				SelectSinglePictureDialog.newInstance(mLocalMedia, config, new SelectSinglePictureDialog.PictureChooseCallback() {
					@Override
					public void onPictureSelect(LocalMedia media) {
						mLocalMedia = media;
						String imagePath = SelectSinglePictureDialog.getImageURL(mLocalMedia);
						ImageLoader.loadImage(ivUpload, imagePath);
					}

				}).show(getChildFragmentManager(), "upload_pic");
				break;
		}
	}

	/**
	 * 获取行业列表
	 */
	private void getIndustryList() {
		// A null or empty result keeps the earlier list. Errors are ignored, so the industry
		// dialog may open with an empty list.
		RepoProvider.getInstance().getBizRepo().getIndustryList().subscribe(new RxSubscribe<List<IndustryListEntity>>() {
			@Override
			protected void _onNext(List<IndustryListEntity> data) {
				if (!ListUtil.isEmpty(data)) {
					mIndustryDatas.clear();
					mIndustryDatas.addAll(data);
				}
			}

			@Override
			protected void _onError(String errorCode, String message) {

			}

			@Override
			protected void _onComplete() {

			}

			@Override
			public void onSubscribe(Disposable d) {

			}
		});
	}

	private void showAreaDialog() {
		// The district level is enabled, and a choice replaces all three area models before the
		// label is redrawn.
		SelectAddressDialog.create().setShowDistrict(true).setChooseCallback(new SelectAddressDialog.SelectAddressCallback() {
			@Override
			public void address(AreaModel province, AreaModel city, AreaModel area) {
				mProvince = province;
				mCity = city;
				mArea = area;

				setAreaUI();
			}
		}).show(getChildFragmentManager());
	}

	private void setAreaUI() {
		StringBuilder builder = new StringBuilder();
		// Non-empty names are joined with " - ", for example "P - C - D". A missing level is
		// left out.
		if (mProvince != null && !TextUtils.isEmpty(mProvince.getName())) {
			builder.append(mProvince.getName());
		}
		if (mCity != null && !TextUtils.isEmpty(mCity.getName())) {
			builder.append(builder.length() > 0 ? " - " : "").append(mCity.getName());
		}
		if (mArea != null && !TextUtils.isEmpty(mArea.getName())) {
			builder.append(builder.length() > 0 ? " - " : "").append(mArea.getName());
		}
		itemArea.setValueCenter(builder.toString());
	}

	private void showIndustryDialog() {
		// If identityEntity is null, as for a new application, the callback creates it, so a
		// chosen industry always has a holder.
		if (mIndustryDialog == null) {
			mIndustryDialog = new IndustryRowDialog();
			mIndustryDialog.setCallbackClass(new IndustryRowDialog.Callback() {
				@Override
				public void choose(IndustryListEntity entity, IndustryListEntity.ChildsBean childBean) {
					if (identityEntity == null) {
						identityEntity = new IdentityEntity();
					}
					// A null parent leaves its key and name as they were; a null child clears the
					// child's.
					if (entity != null) {
						identityEntity.setKey1(entity.getMarker());
						identityEntity.setName1(entity.getTitle());
					}
					if (childBean != null) {
						identityEntity.setKey2(childBean.getMarker());
						identityEntity.setName2(childBean.getTitle());
					} else {
						identityEntity.setKey2(null);
						identityEntity.setName2(null);
					}
					setIndustryUI(identityEntity.getName1(), identityEntity.getName2());
				}
			});
		}
		// The dialog receives the shared list, which is refilled in place, so it sees whatever
		// getIndustryList has loaded so far.
		mIndustryDialog.show(getFragmentManager(), mIndustryDatas);
	}

	private void setIndustryUI(String oneValue, String twoValue) {
		// For example "A - B". If only the second name is set, the result is " - B". If both are
		// empty, the field keeps its previous text.
		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(oneValue)) {
			builder.append(oneValue);
		}
		if (!TextUtils.isEmpty(twoValue)) {
			builder.append(" - ").append(twoValue);
		}
		if (builder.length() > 0) {
			itemIndustry.setValueCenter(builder.toString());
		}
	}

	@Override
	protected String getTitle() {
		return "认证商号";
	}
}
