/*
 * Screen for filing a complaint against the item whose uuid it is given. It loads complaint
 * categories from the profile repository and shows them as single-choice check boxes in a
 * flow-laid RecyclerView. It keeps a live character count of the complaint text, then submits the
 * chosen category's marker with the text to the review repository. The fragment and its inner
 * adapter share mLastPosition and the adapter's list, which the choice listener edits in place. A
 * successful submit posts ComplainEvent and closes the screen.
 */
package me.tallaro.android.bydeal.module.manage.frag;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.LayoutManagerUtils;
import me.tallaro.base.ClearEditText;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.manage.event.ComplainEvent;
import me.tallaro.android.bydeal.webview.H5Fragment;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：投诉页面
 */
@LayoutRes(resId = R.layout.frag_circle_complain)
public class ManageComplainFrag extends BaseFragment {

    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.et_content)
    ClearEditText etContent;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * Created in initView; it must exist before the choice listener reads items or getType hands
     * it the category list.
     */
    private FlowAdapter mAdapter;
    /**
     * Read from the arguments in initData and sent unchanged as the first argument of each submit.
     */
    private String mUuid = null;
    /**
     * Index of the currently chosen category, or -1 before the first choice; the choice listener
     * uses it to clear the old check mark. Example: with item 2 chosen, tapping item 0 clears item
     * 2, marks item 0 and stores 0.
     */
    private int mLastPosition = -1;

    /**
     * Stores uuid under the key "uuid", which initData reads back; a fragment built any other way
     * has null arguments, and initData then throws a NullPointerException.
     */
    public static ManageComplainFrag newInstance(String uuid) {
        Bundle args = new Bundle();
        args.putString("uuid",uuid);
        ManageComplainFrag fragment = new ManageComplainFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.complain);
    }

    /**
     * Order matters: initData sets mUuid, initView creates mAdapter, initListener installs the
     * callback the adapter's check boxes call, and getType then fills the adapter.
     */
    @Override
    protected void init(View view, Bundle savedInstanceState) {
       initData();
       initView();
       initListener();
       getType();
    }

    private void initData() {
        mUuid = getArguments().getString("uuid");
    }

    private void initView() {
        mAdapter = new FlowAdapter();
        // Gives each category chip a 20-unit gap, scaled to the screen by AutoLayoutUtils, above
        // it and to its right.
        rvType.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = AutoLayoutUtils.scaleSize(20);
                outRect.right = AutoLayoutUtils.scaleSize(20);
            }
        });
        rvType.setNestedScrollingEnabled(false);
        rvType.setLayoutManager(LayoutManagerUtils.createFlowLayoutManager(getContext()));
        rvType.setAdapter(mAdapter);
    }

    /**
     * Called by each check box in the adapter with its position and marker; it stays null until
     * initListener sets it, and the adapter skips the call while it is null.
     */
    OnTypeChooseListener onTypeChooseListener;

    public interface OnTypeChooseListener{
        void onChoose(int position,String type);
    }

    public void setOnTypeChooseListener(OnTypeChooseListener onTypeChooseListener) {
        this.onTypeChooseListener = onTypeChooseListener;
    }

    private void initListener(){
        setOnTypeChooseListener(new OnTypeChooseListener() {
            @Override
            public void onChoose(int position,String type) {
                // Keeps the choice single by clearing the previous item before marking the new
                // one; tapping the item that is already chosen clears it and then marks it again,
                // so it stays chosen.
                if(mLastPosition != -1){
                    //把之前选中的修改
                    ClassifyEntity  classifyEntity = mAdapter.getItem(mLastPosition);
                    classifyEntity.setChoose(false);
                    mAdapter.getData().set(mLastPosition,classifyEntity);
                }

                ClassifyEntity  classifyEntity = mAdapter.getItem(position);
                classifyEntity.setChoose(true);
                mAdapter.getData().set(position,classifyEntity);
                // Rebinds every row so both the old and the new check box show the list's flags
                // rather than the toggle the tap itself made on the box.
                mAdapter.notifyDataSetChanged();
                mLastPosition = position;
            }
        });

        // Updates the counter after each edit by putting the field's current length into the
        // max_200 string; for example, 35 typed characters produce that string with "35".
        etContent.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCount.setText(getString(R.string.max_200,
                        String.valueOf(etContent.length())));
            }
        });
    }

    @OnClick({R.id.tv_notice, R.id.btn_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_notice:
                // Opens the complaint terms page by appending "appealpact" to the base H5 URL.
                start(H5Fragment.newInstance(ApiService.getInstance().getBaseH5Url()+ "appealpact",true));
                break;
            case R.id.btn_commit:
                // A category is required; getChoose returns null both before the list loads and
                // when nothing is checked.
                if(mAdapter.getChoose() == null){
                    ToastUtils.show(getContext(),"请选择投诉类型");
                }else {
                    String content = etContent.getEditTextValue();
                    // The text length decides the outcome: empty text is submitted, 1 to 19
                    // characters bring up a toast, and 20 or more are submitted. For example, 12
                    // characters show the toast, while 0 or 25 submit; no upper limit is checked
                    // here.
                    if(content.length() == 0){
                        // Passes the text as the second argument and the chosen category's marker
                        // as the third.
                        commit(mUuid,content,mAdapter.getChoose().getMarker());
                    }else if (content.length() < 20 && content.length() > 0){
                        ToastUtils.show(getContext(),"请用20-200字填写投诉理由");
                    }else {
                        commit(mUuid,content,mAdapter.getChoose().getMarker());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the categories stored under the "reportEstimate" key and shows loading until
     * _onComplete.
     */
    private void getType(){
        showLoading();
        RepoProvider.getInstance().getProfileRepo().getClassifys("reportEstimate")
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleClassifys((List<ClassifyEntity>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleClassifys(List<ClassifyEntity> o) {
                        // A null result leaves the adapter's current list in place.
                        if(o == null){
                            return ;
                        }

                        mAdapter.setData(o);
                    }

                    @Override
                    protected void _onError(String errCode, String message) {
                        ToastUtils.show(getContext(),message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Disables the button before the request and re-enables it only in _onComplete, so taps during
     * the request do not send a second one.
     */
    private void commit(String uuid,String code,String reason){
        showLoading();
        btnCommit.setEnabled(false);
        RepoProvider.getInstance().getReviewRepo().complainEstimate(uuid,code,reason)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleCommit((Boolean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleCommit(Boolean o) {
                        // Only a true result posts ComplainEvent, shows the success toast and pops
                        // this screen; false leaves the screen open with no message.
                        if(o){
                            EventBus.getDefault().post(new ComplainEvent());
                            ToastUtils.show(getContext(),"投诉成功");
                            pop();
                        }
                    }

                    @Override
                    protected void _onError(String errCode, String message) {
                        ToastUtils.show(getContext(),message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        btnCommit.setEnabled(true);
                    }
                });
    }

    /**
     * Adapter for the category chips; its list also carries the selection, with each
     * ClassifyEntity's choose flag marking the pick.
     */
    private class FlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ClassifyEntity> mList;

        public void setData(List<ClassifyEntity> list) {
            mList = list;
            notifyDataSetChanged();
        }

        public List<ClassifyEntity> getData(){
            return mList;
        }

        public ClassifyEntity getItem(int position){
            return  mList.get(position);
        }

        /**
         * Scans in list order and returns the first flagged item; it returns null when the list is
         * unset or nothing is flagged.
         */
        public ClassifyEntity getChoose(){
            if (mList == null) {
                return null;
            }
            for (ClassifyEntity classifyEntity : mList) {
                if(classifyEntity.isChoose()){
                    return classifyEntity;
                }
            }
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = View.inflate(getContext(), R.layout.item_choose_domain, null);
            return new MyHolder(v);
        }

        /**
         * Sets the text and checked state from the entity, then wires the box so a click reports
         * the bound position and the entity's marker to the fragment's onTypeChooseListener.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ClassifyEntity classifyEntity = mList.get(position);
            AppCompatCheckBox appCompatCheckBox = ((MyHolder) holder).appCompatCheckBox;
            appCompatCheckBox.setText(classifyEntity.getTitle());
            appCompatCheckBox.setChecked(classifyEntity.isChoose());
            appCompatCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onTypeChooseListener != null){
                        onTypeChooseListener.onChoose(position,classifyEntity.getMarker());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero items until setData supplies a list.
            return mList == null ? 0 : mList.size();
        }

        private class MyHolder extends RecyclerView.ViewHolder {

            private AppCompatCheckBox appCompatCheckBox;

            public MyHolder(View itemView) {
                super(itemView);
                appCompatCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.cb_domain);
            }
        }
    }
}
