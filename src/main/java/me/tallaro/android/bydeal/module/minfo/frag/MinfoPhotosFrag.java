/*
 * Shows a business's photos in a four-column grid and, when that business belongs to the logged-in
 * user, lets them upload or delete photos. Pull-to-refresh fills the list, and init starts one
 * refresh automatically. One button serves two roles, switched by the title-bar action. Outside
 * edit mode it opens the image picker; the picked files are uploaded through AliUploader, then
 * registered with the server as a JSON list. In edit mode taps toggle selection, and the button
 * confirms and deletes the selected photos. A successful upload or delete posts a
 * MerchantRefreshEvent on the default EventBus.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.alibaba.AliMultiCallback;
import me.tallaro.android.bydeal.base.alibaba.AliUploader;
import me.tallaro.android.bydeal.base.biz.user.UserManager;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.entity.minfo.MinfoPhotoItemEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.refresh.PtrClassicFrameLayout;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.FileUtils;
import me.tallaro.android.bydeal.base.util.ImagePicker;
import me.tallaro.android.bydeal.base.view.BaseRVDecoration;
import me.tallaro.android.bydeal.base.view.EmptyViewCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.base.event.MerchantRefreshEvent;
import me.tallaro.android.bydeal.module.minfo.adapter.MinfoPhotoAdapter;
import me.tallaro.base.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@LayoutRes(resId = R.layout.frag_minfo_photos)
public class MinfoPhotosFrag extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrLayout)
    PtrClassicFrameLayout ptrLayout;
    @BindView(R.id.btnHandle)
    Button btnHandle;

    /**
     * Cap on photos. The button refuses at this count, and the picker may only add the remaining
     * room, e.g. 96 existing photos allow 4 more.
     */
    private static final int MAX_PHOTOS = 100;
    private static final int GRID_SPAN_COUNT = 4;

    private MinfoPhotoAdapter mAdapter;
    /**
     * mIsEditMode decides what item taps and the button do; mEditable only decides whether the
     * edit action and the button are shown at all.
     */
    private boolean mIsEditMode;
    private String mBusinessId;
    private String mBusinessType;
    private boolean mEditable;

    /**
     * Both values are read back in init and passed to the photo request.
     */
    public static MinfoPhotosFrag newInstance(String businessId, String businessType) {
        Bundle args = new Bundle();
        args.putString("businessId", businessId);
        args.putString("businessType", businessType);

        MinfoPhotosFrag fragment = new MinfoPhotosFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.minfo_photos_title);
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mBusinessId = getArguments().getString("businessId");
            mBusinessType = getArguments().getString("businessType");
        }

        // Editable only when the logged-in user's business id equals the requested one; a null
        // argument gives false.
        mEditable = UserManager.getInstance().getUser().getBusinessId().equals(mBusinessId);
        mAdapter = new MinfoPhotoAdapter();

        // The adapter gets its empty view and header before setRecyclerView attaches it.
        setEmptyView();
        setHeader();
        setRecyclerView();

        visibleEditAndUpload();

        // autoRefresh triggers onRefreshBegin, which performs the first load.
        ptrLayout.autoRefresh();
    }

    private void setEmptyView() {
        EmptyViewCompt emptyViewCompt = new EmptyViewCompt(getContext());
        emptyViewCompt.setEmptyIcon(R.mipmap.ic_work_empty_img)
                .setEmptyContent(getString(R.string.minfo_photos_hint_empty));
        mAdapter.setEmptyView(emptyViewCompt);
    }

    private void setHeader() {
        View header = View.inflate(getContext(), R.layout.header_minfo_photo, null);
        header.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        mAdapter.setHeaderView(header);
    }

    private void setRecyclerView() {
        // Only the left edge is padded, with a size AutoUtils scales from 30.
        int paddingLeftRight = AutoUtils.getPercentWidthSize(30);
        recyclerView.setPadding(paddingLeftRight, 0, 0, 0);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), GRID_SPAN_COUNT));
        recyclerView.addItemDecoration(new BaseRVDecoration(0, 30, 30, 0));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a tap flips the item's selection and redraws the whole grid.
                // Otherwise every photo URL is wrapped as a LocalMedia, so the preview opens at
                // the tapped position and can page through all photos.
                if (mIsEditMode) {
                    MinfoPhotoItemEntity entity = mAdapter.getData().get(position);
                    entity.setSelect(!entity.isSelect());
                    mAdapter.notifyDataSetChanged();

                } else {
                    ArrayList<LocalMedia> selectList = new ArrayList<>();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(mAdapter.getData().get(i).getUrl());
                        selectList.add(localMedia);
                    }

                    ImagePicker.previewPhotos(MinfoPhotosFrag.this, position, selectList);
                }
            }
        });

        ptrLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so this branch is taken for the
                // grid set above.
                if (layoutManager instanceof LinearLayoutManager) {
                    //第一条可见且其顶部为0，说明已滚动到顶部，可以刷新
                    return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0
                            && (recyclerView.getChildAt(0)).getTop() == 0;
                }

                return super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each pull, including the one from autoRefresh, reloads the full list.
                requestData();
            }
        });
    }

    private void visibleEditAndUpload() {
        // Non-owners get no edit action and no button, so they can only view and preview.
        if (mEditable) {
            setCmTitleRightText(R.string.common_edit);
            btnHandle.setVisibility(View.VISIBLE);

        } else {
            btnHandle.setVisibility(View.GONE);
        }
    }

    private void requestData() {
        RepoProvider.getInstance().getExtraRepoJ().getPhotosByIdAndType(mBusinessId,
                mBusinessType)
                .subscribe(new RxSubscribe<List<MinfoPhotoItemEntity>>() {

                    @Override
                    protected void _onNext(List<MinfoPhotoItemEntity> minfoPhotoItemEntities) {
                        onPhotosLoaded(minfoPhotoItemEntities);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void onPhotosLoaded(List<MinfoPhotoItemEntity> result) {
                        // A null or empty reply leaves the current list as it is instead of
                        // clearing it.
                        if (!ListUtil.isEmpty(result)) {
                            mAdapter.getData().clear();
                            mAdapter.addData(result);
                        }
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        ToastUtils.showToast(getContext(), errorMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        // Ends the pull-to-refresh animation.
                        ptrLayout.refreshComplete();
                    }
                });
    }

    @Override
    public void onTitleRightTextClick() {
        // The right text stays disabled while the mode switches.
        getTitleBar().getRightText().setEnabled(false);
        switchEditMode();
        getTitleBar().getRightText().setEnabled(true);
    }

    @SuppressWarnings("unchecked")
    private void switchEditMode() {
        // Entering edit mode turns the button into delete and the action into cancel. Leaving it
        // restores upload and edit and clears every selection, so none carries into the next edit
        // session.
        mIsEditMode = !mIsEditMode;

        if (mIsEditMode) {
            btnHandle.setText(R.string.common_delete);
            setCmTitleRightText(R.string.common_cancel);

        } else {
            btnHandle.setText(R.string.minfo_photos_upload);
            setCmTitleRightText(R.string.common_edit);

            for (int i = 0; i < mAdapter.getData().size(); i++) {
                MinfoPhotoItemEntity entity = mAdapter.getData().get(i);
                entity.setSelect(false);
            }
        }

        // Every item receives the new mode flag, whichever way the switch went.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            MinfoPhotoItemEntity entity = mAdapter.getData().get(i);
            entity.setEditMode(mIsEditMode);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any result carrying data is read as a photo pick.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // PictureSelector returns the picked files; an empty pick does nothing.
            final List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
            if (!ListUtil.isEmpty(mediaList)) {
                showLoading();

                AliUploader.getInstance().uploadFiles(mediaList, new AliMultiCallback() {

                    @Override
                    public void onSuccess(List<String> urls) {
                        // The files are registered with the server only when each picked file
                        // produced a URL. e.g. 3 picked and 2 URLs just dismiss loading, with no
                        // message.
                        if (mediaList.size() == urls.size()) {
                            updatePhotos(urls);

                        } else {
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.showToast(getContext(), errorMsg);
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }

    private void updatePhotos(List<String> urls) {
        // Builds one object per URL, holding the file name from FileUtils and the URL itself.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < urls.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                String url = urls.get(i);
                jsonObject.put("name", FileUtils.getFileName(url));
                jsonObject.put("url", url);

                jsonArray.put(jsonObject);
            }

        } catch (JSONException e) {
            //ignore
        }

        Logger.d((Object) ("array = " + jsonArray.toString()));

        // If a JSONException stopped the loop early, the array is shorter, e.g. 1 of 3, and
        // nothing is sent.
        if (jsonArray.length() == urls.size()) {
            RepoProvider.getInstance().getExtraRepoJ().updatePhotos(jsonArray.toString())
                    .subscribe(new RxSubscribe<Boolean>() {

                        @Override
                        protected void _onNext(Boolean aBoolean) {
                            onUpdatePhotosResult(aBoolean);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscription(d);
                        }

                        protected void onUpdatePhotosResult(Boolean result) {
                            // A true reply reloads the list, shows a toast and posts the refresh
                            // event; a false reply shows nothing.
                            if (result) {
                                requestData();

                                ToastUtils.showToast(getContext(), "上传成功");

                                EventBus.getDefault().post(new MerchantRefreshEvent());
                            }
                        }

                        @Override
                        protected void _onError(String errorCode, String errorMsg) {
                            ToastUtils.showToast(getContext(), errorMsg);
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

    private void showDeleteDialog() {
        // Counts the selected items; with none, a toast is shown instead of the dialog.
        int delCount = 0;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            MinfoPhotoItemEntity item = mAdapter.getItem(i);
            if (item.isSelect()) {
                delCount++;
            }
        }

        if (delCount <= 0) {
            ToastUtils.showToast(getContext(), "请至少选择一张图片");
            return;
        }

        // The message is formatted with the count, and the primary button runs the delete.
        CmDialogFragment.getInstance(null, getString(R.string.minfo_photos_delete_hint, delCount),
                getString(R.string.common_cancel),
                getString(R.string.common_delete))
                .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {

                    @Override
                    public void onPrimaryClick() {
                        deletePhotos();
                    }
                })
                .show(getFragmentManager(), "");
    }

    private void deletePhotos() {
        // Selected ids are joined with commas, e.g. ids 7 and 9 give "7,9,". The unselected items
        // are kept in order as the list to show after success.
        StringBuilder ids = new StringBuilder();
        final List<MinfoPhotoItemEntity> tempData = new ArrayList<>();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            MinfoPhotoItemEntity item = mAdapter.getItem(i);
            if (item.isSelect()) {
                ids.append(item.getPhotosId()).append(",");

            } else {
                tempData.add(item);
            }
        }

        // 去掉末尾多余的逗号
        ids.deleteCharAt(ids.length() - 1);

        // No loading indicator is shown for the delete, and _onComplete does nothing here.
        RepoProvider.getInstance().getExtraRepoJ().delPhotos(ids.toString())
                .subscribe(new RxSubscribe<Boolean>() {

                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        onDeleteResult(aBoolean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void onDeleteResult(Boolean success) {
                        // On success the list becomes the unselected items. Edit mode is left for
                        // any reply. The refresh event is posted only when the server reports success.
                        ToastUtils.showToast(getContext(), success ? "已删除" : "删除失败");

                        if (success) {
                            mAdapter.getData().clear();
                            mAdapter.addData(tempData);
                        }

                        switchEditMode();

                        if (success) {
                            EventBus.getDefault().post(new MerchantRefreshEvent());
                        }
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        ToastUtils.showToast(getContext(), errorMsg);
                    }

                    @Override
                    protected void _onComplete() {

                    }
                });
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.btnHandle})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnHandle) {
            if (mIsEditMode) {
                showDeleteDialog();

            } else {
                // At the cap a toast is shown and the picker is not opened.
                if (mAdapter.getData().size() >= MAX_PHOTOS) {
                    ToastUtils.showToast(getContext(), "最多上传一张100张图片");
                    return;
                }

                // The third argument limits the pick to the room left under MAX_PHOTOS.
                ImagePicker.selectPhotos(this, null, MAX_PHOTOS - mAdapter.getData().size(),
                        PictureConfig.TYPE_IMAGE, 4, false);
            }
        }
    }

}
