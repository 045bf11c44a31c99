/*
 * Screen for adding a new goods listing or editing an existing one. init reads the arguments: with
 * no product ID it stays in add mode, and otherwise requestInfo fetches the product and initValue
 * fills every field from it. Category picks come back through the two EventBus subscriber methods,
 * and picked images come back through onActivityResult. Saving runs checkArgs, then uploads the
 * images in a chain (cover, then carousel, then detail) and ends in updateProduct or addProduct.
 * Which one runs depends on whether `entity` was loaded, and `isPublish` blocks a second save
 * while one is in flight.
 */
package me.tallaro.android.bydeal.module.goods.frags;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.alibaba.AliMultiCallback;
import me.tallaro.android.bydeal.base.alibaba.AliSingleCallback;
import me.tallaro.android.bydeal.base.alibaba.AliUploadManager;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.bydeal.base.entity.goods.GoodsCategoryDTO;
import me.tallaro.android.bydeal.base.entity.goods.GoodsCategoryEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.JsonHelper;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.ImagePicker;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.goods.model.Marker;
import me.tallaro.android.bydeal.module.goods.model.GoodsHolder;
import me.tallaro.android.bydeal.module.goods.dialog.HelpDialog;
import me.tallaro.android.bydeal.module.goods.views.GoodsDescribeComponent;
import me.tallaro.android.bydeal.module.goods.views.GoodsImageView;
import me.tallaro.base.ClearEditText;
import me.tallaro.base.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@LayoutRes(resId = R.layout.frag_goods_update)
public class GoodsUpdateFragment extends BaseFragment {

    @BindView(R.id.et_title)
    ClearEditText etTitle;
    @BindView(R.id.et_category_organize)
    TextView etCategoryOrganize;

    @BindView(R.id.et_category_self)
    TextView etCategorySelf;

    @BindView(R.id.et_keyword)
    ClearEditText etKeyword;

    @BindView(R.id.check_deal)
    CheckedTextView checkDeal;
    @BindView(R.id.check_price)
    CheckedTextView checkPrice;

    @BindView(R.id.et_price)
    EditText etPrice;

    @BindView(R.id.et_price_origin)
    EditText etPriceOrigin;

    @BindView(R.id.goods_image_display)
    GoodsImageView goodsImageDisplay;

    @BindView(R.id.goods_describe)
    GoodsDescribeComponent goodsDescribe;

    @BindView(R.id.goods_image_detail)
    GoodsImageView goodsImageDetail;

    @BindView(R.id.tv_shelves)
    TextView tvShelves;

    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Selected platform category. initValue rebuilds it from the product's JSON, and the
     * ChildsBean subscriber replaces it. It is handed back to ChooseCategoryFrag so that screen
     * opens on the current choice.
     */
    private GoodsCategoryEntity.ChildsBean childsBean;

    private GoodsClassifyEntity classifyEntity;

    /**
     * Selected shop categories, passed to GoodsToClassifyFrag. setCategorys assigns it through a
     * cast, so whatever list it receives must be an ArrayList at runtime.
     */
    private ArrayList<GoodsClassifyEntity> childEntities;

    /**
     * Set only in edit mode, after requestInfo succeeds. uploadDetail checks it for null to choose
     * between updating and adding, and the delete and shelve buttons read its product ID.
     */
    private GoodsEntity entity;

    /**
     * On-shelf flag sent with addProduct. In add mode it comes from the "isShelves" argument; in
     * edit mode it is overwritten from the fetched product.
     */
    private boolean isShelves = false;

    @BindView(R.id.view_price)
    View viewPrice;

    @BindView(R.id.iv_cover_img)
    ImageView ivCoverImg; //封面图

    @BindView(R.id.bottom_view)
    AutoLinearLayout bottomView;

    @BindView(R.id.textView)
    TextView textView;

    /**
     * Re-entry guard for saving. It is set before the upload chain starts and cleared on any
     * upload failure or when the add or update request completes.
     */
    boolean isPublish = false;

    private List<LocalMedia> coverImgs; //封面图
    private List<LocalMedia> displayImgs; //轮播图
    private List<LocalMedia> detailImgs; //详情图

    /**
     * Read, write and picker request codes. Each picker request code is distinct, so
     * onActivityResult can tell which image slot a result belongs to.
     */
    private static final String[] WRITE_PERMISSION_PARAMS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String WRITE_PERMISSION_TIP = "为了正常使用，请允许读写权限!";

    private static final int WRITE_PERMISSION_CODE = 1;

    private static final int REQUEST_CAMERA_DISPLAY = 2;

    private static final int REQUEST_CAMERA_DETAIL = 3;

    private static final int REQUEST_CAMERA_COVER = 4;

    /**
     * Factory for edit mode. The product ID makes init fetch the product instead of starting
     * empty.
     */
    public static GoodsUpdateFragment newInstance(GoodsClassifyEntity classifyEntity, String productId) {
        Bundle args = new Bundle();
        args.putParcelable("classifyEntity", classifyEntity);
        args.putString("productId", productId);
        GoodsUpdateFragment fragment = new GoodsUpdateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for add mode. No product ID is stored, so init hides the bottom bar and uses
     * `isShelves` when adding.
     */
    public static GoodsUpdateFragment newInstance(GoodsClassifyEntity classifyEntity, boolean isShelves) {
        Bundle args = new Bundle();
        args.putParcelable("classifyEntity", classifyEntity);
        args.putBoolean("isShelves", isShelves);
        GoodsUpdateFragment fragment = new GoodsUpdateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "添加商品";
    }

    /**
     * Binds views, wires the image pickers and help dialog, and chooses add or edit mode from the
     * product ID. It registers for EventBus so category picks from the child screens can reach
     * this fragment.
     */
    @Override
    protected void init(View view, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        classifyEntity = bundle.getParcelable("classifyEntity");
        String productId = bundle.getString("productId");

        checkWritePermission();

        goodsImageDisplay.setCallback(new GoodsImageView.AddImageCallback() {
            @Override
            public void addImage(int maxSelectNum) {
                // The view supplies maxSelectNum, so the picker only offers as many images as the
                // slot still has room for.
                ImagePicker.open(GoodsUpdateFragment.this, null,
                        maxSelectNum, PictureConfig.TYPE_IMAGE, REQUEST_CAMERA_DISPLAY, false);
            }
        });

        // The carousel slot holds at most 5 images.
        goodsImageDisplay.setMaxLength(5);
        goodsImageDisplay.addImageResources(R.mipmap.ic_goods_upload5);

        goodsImageDetail.setCallback(new GoodsImageView.AddImageCallback() {
            @Override
            public void addImage(int maxSelectNum) {
                ImagePicker.open(GoodsUpdateFragment.this, null,
                        maxSelectNum, PictureConfig.TYPE_IMAGE, REQUEST_CAMERA_DETAIL, false);
            }
        });

        goodsImageDetail.addImageResources(R.mipmap.ic_goods_upload10);

        setCmTitleRightText("保存");

        registerEventBus();

        if (TextUtils.isEmpty(productId)) { //添加商品
            bottomView.setVisibility(View.GONE);
            if (classifyEntity != null) {
                // A one-element list holds the preselected category. The tag carries its ID, which
                // is what gets submitted, while the text shows its name.
                childEntities = new ArrayList<>();
                childEntities.add(classifyEntity);
                etCategorySelf.setText(classifyEntity.getCategoryName());
                etCategorySelf.setTag(classifyEntity.getCategoryId());
            }
            isShelves = bundle.getBoolean("isShelves", false);
        } else { //编辑商品
            // Edit mode fills the form asynchronously, so fields stay empty until requestInfo
            // returns.
            setCmTitle("编辑商品");
            requestInfo(productId);
        }

        goodsDescribe.setCallback(new GoodsDescribeComponent.Callback() {
            @Override
            public void help() {
                // Help dialog for the description component, shown with an empty tag.
                HelpDialog.newInstance().show(getFragmentManager(), "");
            }
        });

        //限制输入框输入两位小数
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Trims a price to two decimals by deleting the third digit after the dot. For
            // example, "12.345" has its dot at 2, so end = 6 - 2 - 1 = 3; the delete removes index
            // 5 and leaves "12.34". The delete fires this watcher again, which then stops because
            // end = 2. With no dot, or a leading dot, dotIndex is -1 or 0 and nothing is trimmed.
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                int dotIndex = s.indexOf(".");
                if (dotIndex <= 0) {
                    return;
                }
                int end = s.length() - dotIndex - 1;
                if (end > 2) {
                    editable.delete(dotIndex + 3, dotIndex + 4);
                }
            }
        };
        // One watcher instance serves both fields because it only touches the Editable it is
        // given.
        etPrice.addTextChangedListener(watcher);
        etPriceOrigin.addTextChangedListener(watcher);
    }

    /**
     * Fetches the product for edit mode. The loading indicator is dismissed in _onComplete, and
     * the subscription is tracked through addSubscription.
     */
    private void requestInfo(String productId) {
        showLoading();
        RepoProvider.getInstance().getSearchRepo().productInfo(productId)
                .subscribe(new RxSubscribe<GoodsEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscription(disposable);
                    }

                    @Override
                    protected void _onNext(GoodsEntity goodsEntity) {
                        handleEntity(goodsEntity);
                    }

                    // Records the product and its on-shelf state before initValue, because
                    // initValue and the later save both read `entity`.
                    protected void handleEntity(GoodsEntity goodsEntity) {
                        entity = goodsEntity;
                        isShelves = entity.getPutaway();
                        initValue();
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(_mActivity, message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Copies the fetched product into the form. Server image URLs are wrapped as LocalMedia so
     * they flow through the same views and upload calls as freshly picked images.
     */
    private void initValue() {
        bottomView.setVisibility(View.VISIBLE);
        tvDelete.setVisibility(entity.getPutaway() ? View.GONE : View.VISIBLE);
        // While the product is on the shelf, the button offers taking it off ("下架") and delete is
        // hidden. Otherwise it offers listing ("上架") and delete is shown.
        if (entity.getPutaway()) {
            tvShelves.setText("下架");
            tvDelete.setVisibility(View.GONE);
        } else {
            tvShelves.setText("上架");
            tvDelete.setVisibility(View.VISIBLE);
        }

        // The main category arrives as a JSON string. It is parsed into GoodsCategoryDTO, and a
        // ChildsBean is rebuilt from its numeric IDs so ChooseCategoryFrag can preselect it.
        String catlogy = entity.getMainCategoryName();
        if (!TextUtils.isEmpty(catlogy)) {
            GoodsCategoryDTO categoryDTO = JsonHelper.getInstance().fromJson(catlogy, GoodsCategoryDTO.class);
            etCategoryOrganize.setText(categoryDTO.getChildName());
            childsBean = new GoodsCategoryEntity.ChildsBean();
            childsBean.setId(Integer.parseInt(categoryDTO.getChildId()));
            childsBean.setParentId(Integer.parseInt(categoryDTO.getFatherId()));
            childsBean.setTitle(categoryDTO.getChildName());
        }

        // The ID tag is set even when the name string is empty, so the stored main category ID is
        // still submitted.
        etCategoryOrganize.setTag(String.valueOf(entity.getMainCategoryId()));

        childEntities = (ArrayList<GoodsClassifyEntity>) entity.getProductCategoryDtos();
        setCategorys(childEntities);

        etTitle.setText(entity.getProductName());
        etKeyword.setText(entity.getProductKeyword());

        // The negotiable ("discuss") and fixed-price checkboxes are kept opposite. Price fields
        // are shown and filled only for a fixed price.
        checkDeal.setChecked(entity.getDiscuss());
        checkPrice.setChecked(!entity.getDiscuss());
        viewPrice.setVisibility(entity.getDiscuss() ? View.GONE : View.VISIBLE);

        if (!entity.getDiscuss()) {
            etPrice.setText(String.valueOf(entity.getCurrentPrice()));
            etPriceOrigin.setText(String.valueOf(entity.getOriginalPrice()));
        }

        // The same URL goes into the compress, path and cut fields, so any of them resolves to the
        // remote image.
        String coverImg = entity.getProductCoverImg();
        if (!TextUtils.isEmpty(coverImg)) {
            coverImgs = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setCompressPath(coverImg);
            localMedia.setPath(coverImg);
            localMedia.setCutPath(coverImg);
            localMedia.setMimeType(1);

            coverImgs.add(localMedia);

            ImageLoader.load(ivCoverImg, entity.getProductCoverImg());
        }


        // The carousel is stored as comma-separated URLs; for example, "a.jpg,b.jpg" becomes two
        // LocalMedia entries.
        String displayImgStr = entity.getProductCarouselImg();
        if (!TextUtils.isEmpty(displayImgStr)) {
            String[] array = displayImgStr.split(",");
            displayImgs = new ArrayList<>();
            for (String s : array) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setCompressPath(s);
                localMedia.setPath(s);
                localMedia.setCutPath(s);
                localMedia.setMimeType(1);

                displayImgs.add(localMedia);
            }
            goodsImageDisplay.setData(this, displayImgs);
        }

        String productDesc = entity.getProductDesc();
        if (!TextUtils.isEmpty(productDesc)) {
            // The description is stored as a JSON array of strings.
            List<String> list = JsonHelper.getInstance().fromJsonList(productDesc, String.class);
            goodsDescribe.setData(list);
        }


        // The detail images use the same comma-separated format as the carousel.
        String productDetails = entity.getProductDetails();
        if (!TextUtils.isEmpty(productDetails)) {
            String[] array = productDetails.split(",");
            detailImgs = new ArrayList<>();
            for (String s : array) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setCompressPath(s);
                localMedia.setPath(s);
                localMedia.setCutPath(s);
                localMedia.setMimeType(1);

                detailImgs.add(localMedia);
            }
            goodsImageDetail.setData(this, detailImgs);
        }


    }

    /**
     * Saving proceeds only when validation passes and no save is already running.
     */
    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        if (checkArgs()) {
            if (isPublish) {
                return;
            }
            isPublish = true;
            uploadCover();
        }
    }


    /**
     * First step of the save chain. It uploads only the first cover image and passes its URL on;
     * on failure it shows the message, clears `isPublish` and stops the chain.
     */
    private void uploadCover() {
        showLoading();
        AliUploadManager.getInstance().uploadImage(coverImgs.get(0), new AliSingleCallback() {
            @Override
            public void onSuccess(String url) {
                uploadDisplay(url);
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(_mActivity, message);
                isPublish = false;
                dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Uploads whatever the carousel view currently holds, not the `displayImgs` field, so removals
     * made in the view are respected. The joined URLs are passed on with the cover URL.
     */
    private void uploadDisplay(final String coverUrl) {
        showLoading();
        AliUploadManager.getInstance().uploadImages(goodsImageDisplay.getImageList(), new AliMultiCallback() {
            @Override
            public void onSuccess(List<String> list) {
                uploadDetail(coverUrl, ListUtil.join(list));
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(_mActivity, message);
                isPublish = false;
                dismissLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Last upload step. A loaded `entity` means edit mode, so the product is updated; otherwise a
     * new product is added.
     */
    private void uploadDetail(final String coverUrl, final String displayUrls) {
        showLoading();
        AliUploadManager.getInstance().uploadImages(goodsImageDetail.getImageList(), new AliMultiCallback() {
            @Override
            public void onSuccess(List<String> list) {
                if (entity != null) {
                    updateProduct(coverUrl, displayUrls, ListUtil.join(list));
                } else {
                    addProduct(coverUrl, displayUrls, ListUtil.join(list));
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(_mActivity, message);
                isPublish = false;
                dismissLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * EventBus delivers posted lists here by their runtime type, since the element type is erased.
     * An empty list is ignored, so the current selection survives.
     */
    @Subscribe
    public void onSubscribe(List<GoodsClassifyEntity> entities) {
        if (ListUtil.isEmpty(entities)) {
            return;
        }
        setCategorys(entities);
    }

    /**
     * Joins names for display and IDs for the tag, trimming the trailing comma. For example,
     * categories (A, 3) and (B, 7) give the text "A,B" and the tag "3,7". An empty list leaves
     * both builders empty; the isEmpty checks then skip deleteCharAt, and the view is cleared.
     */
    private void setCategorys(List<GoodsClassifyEntity> entities) {
        this.childEntities = (ArrayList<GoodsClassifyEntity>) entities;

        StringBuilder sbName = new StringBuilder();
        StringBuilder sbId = new StringBuilder();

        for (GoodsClassifyEntity entity : entities) {
            sbName.append(entity.getCategoryName()).append(",");
            sbId.append(entity.getCategoryId()).append(",");
        }

        if (!TextUtils.isEmpty(sbId)) {
            sbId.deleteCharAt(sbId.lastIndexOf(","));
        }

        if (!TextUtils.isEmpty(sbName)) {
            sbName.deleteCharAt(sbName.lastIndexOf(","));
        }

        etCategorySelf.setText(sbName.toString());
        etCategorySelf.setTag(sbId.toString());
    }


    /**
     * Receives the chosen platform category. It shows its title and stores its ID as a string tag
     * for the save requests.
     */
    @Subscribe
    public void onSubscribe(GoodsCategoryEntity.ChildsBean childsBean) {
        if (childsBean == null) {
            return;
        }
        this.childsBean = childsBean;
        etCategoryOrganize.setText(childsBean.getTitle());
        etCategoryOrganize.setTag(String.valueOf(childsBean.getId()));
    }


    /**
     * Reads the form and sends the update with the uploaded URLs. Prices are sent as null unless
     * fixed price is checked, and the shelf state is taken from the loaded product.
     */
    private void updateProduct(String coverUrl, String displayUrls, String detailsUrls) {

        String title = etTitle.getEditTextValue();
        String categorySelf = (String) etCategorySelf.getTag();
        String categoryOrganize = (String) etCategoryOrganize.getTag();
        String keyword = etKeyword.getEditTextValue();

        String priceOrigin = etPriceOrigin.getText().toString();
        String price = etPrice.getText().toString();

        String describeStr = JsonHelper.getInstance().toJson(goodsDescribe.getDescribeList());

        RepoProvider.getInstance().getSearchRepo().updateProducuct(
                entity.getProductId(), title,
                categoryOrganize,
                categorySelf,
                keyword, checkDeal.isChecked(),
                checkPrice.isChecked() ? priceOrigin : null,
                checkPrice.isChecked() ? price : null,
                coverUrl,
                displayUrls,
                describeStr,
                detailsUrls,
                entity.getPutaway())
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Boolean succ) {
                        handleResult(succ);
                    }

                    // On success it posts a GoodsHolder event for bus subscribers and closes this
                    // screen. A false result only shows a toast and leaves the form open.
                    protected void handleResult(Boolean succ) {
                        if (succ) {
                            ToastUtils.show(_mActivity, "更新商品成功");
                            EventBus.getDefault().post(new GoodsHolder(null));
                            pop();
                        } else {
                            ToastUtils.show(_mActivity, "更新商品失败");
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(_mActivity, message);
                    }

                    @Override
                    protected void _onComplete() {
                        // Clearing `isPublish` here lets the user retry after a rejected update.
                        dismissLoading();
                        isPublish = false;
                    }
                });
    }


    /**
     * Same request shape as updateProduct but without a product ID, with the on-shelf flag taken
     * from `isShelves`. Success posts a Marker event instead of a GoodsHolder.
     */
    private void addProduct(String coverUrl, String displayUrls, String detailsUrls) {

        String title = etTitle.getEditTextValue();
        String categorySelf = (String) etCategorySelf.getTag();
        String categoryOrganize = (String) etCategoryOrganize.getTag();
        String keyword = etKeyword.getEditTextValue();

        String priceOrigin = etPriceOrigin.getText().toString();
        String price = etPrice.getText().toString();

        String describeStr = JsonHelper.getInstance().toJson(goodsDescribe.getDescribeList());

        RepoProvider.getInstance().getSearchRepo().addProduct(
                title,
                categoryOrganize,
                categorySelf,
                keyword, checkDeal.isChecked(),
                checkPrice.isChecked() ? priceOrigin : null,
                checkPrice.isChecked() ? price : null,
                coverUrl,
                displayUrls,
                describeStr,
                detailsUrls,
                isShelves)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Boolean succ) {
                        handleResult(succ);
                    }

                    protected void handleResult(Boolean succ) {
                        if (succ) {
                            ToastUtils.show(_mActivity, "添加商品成功");
                            EventBus.getDefault().post(new Marker());
                            pop();
                        } else {
                            ToastUtils.show(_mActivity, "添加商品失败");
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(_mActivity, message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        isPublish = false;
                    }
                });
    }


    /**
     * Validates in form order and stops at the first problem, showing its toast. So with both
     * title and category missing, only the title message appears.
     */
    private boolean checkArgs() {
        if (TextUtils.isEmpty(etTitle.getEditTextValue())) {
            ToastUtils.show(_mActivity, "未设置标题");
            return false;
        }

        if (TextUtils.isEmpty(etCategoryOrganize.getText().toString())) {
            ToastUtils.show(_mActivity, "未设置类目");
            return false;
        }

        if (TextUtils.isEmpty(etCategorySelf.getText().toString())) {
            ToastUtils.show(_mActivity, "未设置分类");
            return false;
        }

        // Prices are checked only for fixed price. Current 12 with original 10 fails because 12 -
        // 10 > 0, while equal prices pass. Input such as "." gets past the decimal watcher but
        // fails parseFloat, which is caught and reported as a bad format.
        if (checkPrice.isChecked()) {
            String price = etPrice.getText().toString();
            if (TextUtils.isEmpty(price)) {
                ToastUtils.show(_mActivity, "未设置现价");
                return false;
            }

            String priceOrigin = etPriceOrigin.getText().toString();
            if (TextUtils.isEmpty(priceOrigin)) {
                ToastUtils.show(_mActivity, "未设置原价");
                return false;
            }

            try {
                float sPrice = Float.parseFloat(price);
                float sPriceOrigin = Float.parseFloat(priceOrigin);

                if (sPrice - sPriceOrigin > 0) {
                    ToastUtils.show(_mActivity, "原价不能低于现价");
                    return false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(_mActivity, "价格格式不正确");
                return false;
            }

        }


        // The cover is checked through the field set by the picker or by initValue, while the
        // carousel and detail images are checked through what their views currently hold.
        if (ListUtil.isEmpty(coverImgs)) {
            ToastUtils.show(_mActivity, "未设置商品封面图");
            return false;
        }

        if (ListUtil.isEmpty(goodsImageDisplay.getImageList())) {
            ToastUtils.show(_mActivity, "未设置轮播展示图");
            return false;
        }

        if (ListUtil.isEmpty(goodsDescribe.getDescribeList())) {
            ToastUtils.show(_mActivity, "未设置商品描述");
            return false;
        }

        if (ListUtil.isEmpty(goodsImageDetail.getImageList())) {
            ToastUtils.show(_mActivity, "未设置商品图文详情");
            return false;
        }

        return true;
    }

    /**
     * The two checkboxes behave as a radio pair and also toggle the price block. Delete and shelve
     * read `entity`; they sit in the bottom bar, which is only shown after initValue.
     */
    @OnClick({R.id.check_deal, R.id.check_price,
            R.id.et_category_organize,
            R.id.et_category_self,
            R.id.iv_cover_img, R.id.tv_delete, R.id.tv_shelves})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_deal:
                checkPrice.setChecked(false);
                checkDeal.setChecked(true);
                viewPrice.setVisibility(View.GONE);
                break;
            case R.id.check_price:
                checkPrice.setChecked(true);
                checkDeal.setChecked(false);
                viewPrice.setVisibility(View.VISIBLE);
                break;
            case R.id.et_category_organize:
                start(ChooseCategoryFrag.newInstance(childsBean));
                break;
            case R.id.et_category_self:
                start(GoodsToClassifyFrag.newInstance(2, childEntities));
                break;
            case R.id.iv_cover_img:
                // The cover picker allows one image and uses its own request code so the result
                // lands in `coverImgs`.
                ImagePicker.open(this, null, 1,
                        PictureConfig.TYPE_IMAGE, REQUEST_CAMERA_COVER, true);
                break;
            case R.id.tv_delete:
                deleteClick(entity.getProductId());
                break;

            case R.id.tv_shelves:
                shelvesClick(!entity.getPutaway(), entity.getProductId());
                break;
            default:
                break;
        }
    }

    /**
     * Asks for storage access at startup if it has not been granted, before any image picking.
     */
    private void checkWritePermission() {
        if (!checkPermission(getContext(), WRITE_PERMISSION_PARAMS)) { //无权限
            requestPermission(WRITE_PERMISSION_TIP, WRITE_PERMISSION_CODE, WRITE_PERMISSION_PARAMS);
        }
    }

    /**
     * Only successful results are handled. Any request code other than carousel or cover is
     * treated as the detail slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA_DISPLAY) { //轮播展示图
                // A new pick replaces the previous list rather than adding to it. An empty result
                // leaves the view unchanged.
                displayImgs = PictureSelector.obtainMultipleResult(data);
                if (!ListUtil.isEmpty(displayImgs)) {
                    goodsImageDisplay.setData(this, displayImgs);
                }
            } else if (requestCode == REQUEST_CAMERA_COVER) {
                coverImgs = PictureSelector.obtainMultipleResult(data);
                if (!ListUtil.isEmpty(coverImgs)) {
                    // The preview uses the URL chosen by SelectSinglePictureDialog for the picked
                    // media.
                    ImageLoader.load(ivCoverImg,
                            SelectSinglePictureDialog.getImageURL(coverImgs.get(0)));
                }
            } else { //图文详情
                detailImgs = PictureSelector.obtainMultipleResult(data);
                if (!ListUtil.isEmpty(detailImgs)) {
                    goodsImageDetail.setData(this, detailImgs);
                }
            }
        }
    }

    /**
     * Puts the product on or off the shelf; `shelves` is the target state. On success it stores
     * the new state in `entity`, so the next click toggles back, and it swaps the button label and
     * delete visibility to match.
     */
    public void shelvesClick(final boolean shelves, String productId) {
        showLoading();
        RepoProvider.getInstance().getSearchRepo().outBatchProduct(productId, shelves)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
                    }


                    protected void handleResult(Boolean aBoolean) {
                        if (aBoolean) {
                            ToastUtils.show(_mActivity, !shelves ? "商品下架成功~" : "商品上架成功~");
                            EventBus.getDefault().post(new GoodsHolder(null));

                            entity.setPutaway(shelves);
                            if (shelves) {
                                tvShelves.setText("下架");
                                tvDelete.setVisibility(View.GONE);
                            } else {
                                tvShelves.setText("上架");
                                tvDelete.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A false result reuses _onError so it shows the same failure toast.
                            _onError(null, !shelves ? "商品下架失败~" : "商品上架失败~");
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(_mActivity, message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Shows a confirm dialog; only the primary button sends the delete. Success notifies bus
     * subscribers with GoodsHolder and closes the screen.
     */
    public void deleteClick(final String productId) {
        CmDialogFragment.getInstance("您确定要删除商品吗？", "删除后商品在其他分类里也将消失",
                getString(R.string.common_cancel), getString(R.string.common_ok))
                .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        showLoading();
                        RepoProvider.getInstance().getSearchRepo().delProduct(productId)
                                .subscribe(new RxSubscribe<Boolean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        addSubscription(d);
                                    }

                                    @Override
                                    protected void _onNext(Boolean aBoolean) {
                                        handleResult(aBoolean);
                                    }

                                    protected void handleResult(Boolean aBoolean) {
                                        if (aBoolean) {
                                            ToastUtils.show(_mActivity, "删除成功~");
                                            EventBus.getDefault().post(new GoodsHolder(null));
                                            pop();
                                        } else {
                                            _onError(null, "删除失败~");
                                        }
                                    }

                                    @Override
                                    protected void _onError(String code, String message) {
                                        ToastUtils.show(_mActivity, message);
                                    }

                                    @Override
                                    protected void _onComplete() {
                                        dismissLoading();
                                    }
                                });

                    }
                }).show(getChildFragmentManager(), "");
    }
}
