/*
 * Screen that builds a coupon from form input and either submits it to the server or hands it back
 * to an earlier screen. A single CouponDetailEntity is the shared state: initData loads or creates
 * it from the arguments, the pickers and child-screen results write into it, and getEntity copies
 * the text fields into it before isAdd validates it. With a "coupon_entrance" argument the count
 * and per-user-limit rows are hidden. For PRECISE or COMMON entrances the coupon is posted on
 * EventBus and the stack pops back to that screen; any other case publishes through the repository
 * and pops itself.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.dialog.SelectDateTimeDialog;
import me.tallaro.android.bydeal.base.dialog.SelectSingleRowDialog;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.adputting.frag.AdPuttingFrag;
import me.tallaro.android.bydeal.module.coupon.event.CouponDetailHolder;
import me.tallaro.android.bydeal.module.coupon.event.CouponPlaceholder;
import me.tallaro.base.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加优惠券
 */
@LayoutRes(resId = R.layout.frag_add_coupon)
public class AddCouponFrag extends BaseFragment {
    /**
     * Request codes passed to startForResult and matched in onFragmentResult to tell which child
     * screen returned.
     */
    private final int REQUEST_EXPLAIN = 1;
    private final int REQUEST_DETAIL = 2;
    /**
     * Per-user claim limit given to new coupons.
     */
    private final int DEFAULT_LIMIT_NUMBER = 1;
    /**
     * Days added to the begin date when the start picker fills in the end date in entrance mode;
     * 29 also matches the minimum span isAdd checks there.
     */
    private final int DEFAULT_TIME_DAY = 29;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.view_discount_number)
    View viewDiscountNumber;
    @BindView(R.id.ll_discount_number)
    AutoLinearLayout llDiscountNumber;
    @BindView(R.id.edt_discount_number)
    EditText edtDiscountNumber;
    @BindView(R.id.ll_denomination)
    AutoLinearLayout llDenomination;
    @BindView(R.id.view_denomination)
    View viewDenomination;
    @BindView(R.id.edt_denomination)
    EditText edtDenomination;
    @BindView(R.id.ll_threshold)
    AutoLinearLayout llThreshold;
    @BindView(R.id.view_threshold)
    View viewThreshold;
    @BindView(R.id.edt_threshold)
    EditText edtThreshold;
    @BindView(R.id.ll_coupon_number)
    AutoLinearLayout llCouponNumber;
    @BindView(R.id.view_coupon_number)
    View viewCouponNumber;
    @BindView(R.id.edt_coupon_number)
    EditText edtCouponNumber;
    @BindView(R.id.ll_limit_get)
    AutoLinearLayout llLimitGet;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_limit_get)
    TextView tvLimitGet;
    @BindView(R.id.tv_offline)
    TextView tvOffline;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * Pickers are created on first use and then reused, so their callbacks keep writing to the
     * current entity field.
     */
    private SelectSingleRowDialog typeDialog;
    private SelectDateTimeDialog startTimeDialog;
    private SelectDateTimeDialog endTimeDialog;
    /**
     * The coupon being edited; every form step reads or writes this one object, and the entrance
     * flow posts it as-is.
     */
    private CouponDetailEntity entity;
    /**
     * Options 1 to 10 for the per-user limit dialog, where each sort value is the count itself.
     */
    private List<ClassifyEntity> classifyEntities;
    /**
     * True when the fragment was built with the three-argument factory, since only it puts
     * "coupon_entrance" into the arguments.
     */
    private boolean isEntrance;
    private String entrance;

    /**
     * Creates a fragment for a brand-new coupon of the given expression type, such as "DISCOUNT";
     * without the entrance key it runs in publish mode.
     */
    public static AddCouponFrag newInstance(String couponType) {
        Bundle bundle = new Bundle();
        AddCouponFrag addCouponFrag = new AddCouponFrag();
        bundle.putString("coupon_type", couponType);
        addCouponFrag.setArguments(bundle);
        return addCouponFrag;
    }

    /**
     * Creates a fragment in entrance mode; is marks a new coupon so defaults are applied, and a
     * null entity is replaced by an empty one in initData.
     */
    public static AddCouponFrag newInstance(boolean is, String entrance, CouponDetailEntity couponDetailEntity) {
        Bundle bundle = new Bundle();
        AddCouponFrag addCouponFrag = new AddCouponFrag();
        bundle.putBoolean("coupon_is_add", is);
        bundle.putString("coupon_entrance", entrance);
        bundle.putParcelable("coupon_entity", couponDetailEntity);
        addCouponFrag.setArguments(bundle);
        return addCouponFrag;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        setCmTitleRightText(getString(R.string.common_ok));
        setLeftText(getString(R.string.common_cancel));
        initData();
        initView();
    }

    @Override
    public void onRightTextClick() {
        // isAdd reads the form into entity and shows a toast for the first failed rule, so nothing
        // is posted or sent when it returns false.
        if (isAdd()) {
            CouponDetailEntity entity = getEntity();
            // For these caller screens the coupon is not sent here; it is posted on EventBus and
            // the stack is popped back to that screen.
            if (TextUtils.equals("PRECISE", entrance)) {
                setDefaltTitle(entity);
                EventBus.getDefault().post(new CouponDetailHolder(entity));
                popTo(PublishCouponAccurateFrag.class, false);
            } else if (TextUtils.equals("COMMON", entrance)) {
                setDefaltTitle(entity);
                EventBus.getDefault().post(new CouponDetailHolder(entity));
                popTo(AdPuttingFrag.class, false);
            } else {
                // Any other entrance value, and the standalone mode, submits the coupon to the
                // server.
                publish();
            }
        }
    }

    /**
     * Fills in a title only when the name field is empty, built from the value with a trailing
     * ".0" removed: a discount of 8.0 becomes "8折优惠券" and a denomination of 50.5 becomes
     * "50.5元优惠券".
     */
    private void setDefaltTitle(CouponDetailEntity entity) {
        if (!TextUtils.isEmpty(edtName.getText().toString())) {
            return;
        }
        if (TextUtils.equals("DISCOUNT", entity.getExpressionType())) {
            entity.setTitle(String.valueOf(entity.getCouponVal()).replaceAll("\\.0$", "") + "折优惠券");
        } else {
            entity.setTitle(String.valueOf(entity.getCouponVal()).replaceAll("\\.0$", "") + "元优惠券");
        }
    }

    private void publish() {
        // The loading indicator shown here is dismissed in _onComplete.
        showLoading();
        CouponDetailEntity entity = getEntity();
        // Numeric fields are sent as strings via String.valueOf, so a whole amount goes out with a
        // decimal part such as "50.0".
        RepoProvider.getInstance().getExtraRepoD()
                .addCoupon(entity.getTitle(),
                        entity.getType(),
                        entity.getExpressionType(),
                        String.valueOf(entity.getCouponVal()),
                        String.valueOf(entity.getMinimumPrice()),
                        String.valueOf(entity.getCouponNumber()),
                        String.valueOf(entity.getLimitNum()),
                        entity.getBeginDate(),
                        entity.getEndDate(),
                        entity.getIntroduction(),
                        entity.getDescription()).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                // The repository result is cast to Boolean; onResult treats false as a failed
                // publish.
                onResult((Boolean) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registers the subscription with the fragment through addSubscription.
                addSubscription(d);
            }

            protected void onResult(Boolean isSuccess) {
                if (isSuccess) {
                    // On success a CouponPlaceholder event is posted before the fragment pops
                    // itself.
                    EventBus.getDefault().post(new CouponPlaceholder());
                    ToastUtils.show(getContext(), "添加优惠券成功");
                    pop();
                } else {
                    // A false result reuses the error path so the user sees the same kind of toast
                    // as a request error.
                    _onError("", "发布失败");
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }


    private void initData() {
        // Presence of the key, not its value, decides the mode; the three-argument factory always
        // stores it even when entrance is null.
        isEntrance = getArguments().containsKey("coupon_entrance");
        if (isEntrance) {
            entrance = getArguments().getString("coupon_entrance");
            entity = (CouponDetailEntity) getArguments().getParcelable("coupon_entity");
            if (entity == null) {
                entity = new CouponDetailEntity();
            }
            // Only new coupons get the offline type and a limit of 1; an edited coupon keeps its
            // own values.
            if (getArguments().getBoolean("coupon_is_add")) {
                entity.setType("OFFLINE");
                entity.setLimitNum(DEFAULT_LIMIT_NUMBER);
            }
            // Discounts below 1 are treated as fractions and scaled to the form's 1-9.9 range,
            // e.g. 0.85 becomes 8.5; values of 1 or above are left alone.
            if (TextUtils.equals("DISCOUNT", entity.getExpressionType())) {
                entity.setCouponVal(entity.getCouponVal() < 1 ? entity.getCouponVal() * 10 : entity.getCouponVal());
            }
            // Entrance mode asks for neither a per-user limit nor a coupon count, and isAdd skips
            // the count check to match.
            llLimitGet.setVisibility(View.GONE);
            llCouponNumber.setVisibility(View.GONE);
            viewCouponNumber.setVisibility(View.GONE);
            setView(entity);
        }
        // Reached with a null entity only in standalone mode, since the entrance branch always
        // leaves one.
        if (entity == null) {
            entity = new CouponDetailEntity();
            entity.setExpressionType(getArguments().getString("coupon_type"));
            entity.setType("OFFLINE");
            entity.setLimitNum(DEFAULT_LIMIT_NUMBER);
            tvLimitGet.setText(getString(R.string.coupon_number, DEFAULT_LIMIT_NUMBER));
        }
        classifyEntities = new ArrayList<>();
        // Builds the choices 1 to 10; the dialog callback stores getSort as the limit and shows
        // getTitle.
        for (int i = 1; i <= 10; i++) {
            ClassifyEntity en = new ClassifyEntity();
            en.setTitle(getString(R.string.coupon_number, i));
            en.setSort(i);
            classifyEntities.add(en);
        }
    }

    private void initView() {
        // Discount coupons show only the rate row; other types show the denomination and threshold
        // rows. In entrance mode the divider under the discount row or the threshold row is
        // hidden, as the count and limit rows are hidden too.
        if (TextUtils.equals("DISCOUNT", entity.getExpressionType())) {
            llDiscountNumber.setVisibility(View.VISIBLE);
            viewDiscountNumber.setVisibility(isEntrance ? View.GONE : View.VISIBLE);
            llDenomination.setVisibility(View.GONE);
            llThreshold.setVisibility(View.GONE);
            viewDenomination.setVisibility(View.GONE);
            viewThreshold.setVisibility(View.GONE);
            tvType.setText("折扣券");
        } else {
            llDiscountNumber.setVisibility(View.GONE);
            viewDiscountNumber.setVisibility(View.GONE);
            llDenomination.setVisibility(View.VISIBLE);
            llThreshold.setVisibility(View.VISIBLE);
            viewDenomination.setVisibility(View.VISIBLE);
            viewThreshold.setVisibility(isEntrance ? View.GONE : View.VISIBLE);
            tvType.setText("满减券");
        }
    }

    private void setView(CouponDetailEntity entity) {
        if (entity == null) {
            return;
        }
        edtName.setText(entity.getTitle());
        // The rate goes through df, which always gives one decimal, and a trailing ".0" is then
        // removed: 8 shows "8", 8.5 shows "8.5". Values of zero or less leave the field empty.
        edtDiscountNumber.setText(entity.getCouponVal() > 0 ? getDiscount(entity.getCouponVal()).replaceAll("\\.0$", "") : "");
        edtDenomination.setText(entity.getCouponVal() > 0 ? String.valueOf(entity.getCouponVal()).replaceAll("\\.0$", "") : "");
        edtThreshold.setText(entity.getMinimumPrice() > 0 ? String.valueOf(entity.getMinimumPrice()).replaceAll("\\.0$", "") : "");
        edtCouponNumber.setText(entity.getCouponNumber() > 0 ? String.valueOf(entity.getCouponNumber()) : "");
        tvLimitGet.setText(entity.getLimitNum() > 0 ? entity.getLimitNum() + "张" : "");
        tvStartTime.setText(entity.getBeginDate() > 0 ? DateUtils.format("yyyy-MM-dd HH:mm:ss",
                entity.getBeginDate()) : "");
        tvEndTime.setText(entity.getEndDate() > 0 ? DateUtils.format("yyyy-MM-dd HH:mm:ss",
                entity.getEndDate()) : "");
        tvExplain.setText(entity.getIntroduction());
        tvDetail.setText(entity.getDescription());
    }

    /**
     * Copies the form into entity and returns the same object; an empty field keeps the value
     * already stored, and an unparseable amount keeps it too via parseAmount. Which amount fields
     * are read depends on the expression type.
     */
    private CouponDetailEntity getEntity() {
        if (entity == null) {
            entity = new CouponDetailEntity();
        }
        entity.setTitle(edtName.getText().toString());
        if (TextUtils.equals("DISCOUNT", entity.getExpressionType())) {
            if (!TextUtils.isEmpty(edtDiscountNumber.getText().toString())) {
                entity.setCouponVal(parseAmount(edtDiscountNumber.getText().toString(), entity.getCouponVal()));
            }
        } else {
            if (!TextUtils.isEmpty(edtDenomination.getText().toString())) {
                entity.setCouponVal(parseAmount(edtDenomination.getText().toString(), entity.getCouponVal()));
            }
            if (!TextUtils.isEmpty(edtThreshold.getText().toString())) {
                entity.setMinimumPrice((float) parseAmount(edtThreshold.getText().toString(), entity.getMinimumPrice()));
            }
        }
        if (!TextUtils.isEmpty(edtCouponNumber.getText().toString())) {
            entity.setCouponNumber(Integer.parseInt(edtCouponNumber.getText().toString()));
        }
        return entity;
    }

    /**
     * Checks rules in order and stops at the first failure with a toast. Rates must be 1 to 9.9
     * and denominations 1 to 99999, both inclusive; the threshold only has an upper bound.
     */
    private boolean isAdd() {
        CouponDetailEntity entity = getEntity();
        if (TextUtils.equals("DISCOUNT", entity.getExpressionType())) {
            if (entity.getCouponVal() < 1 || entity.getCouponVal() > 9.9) {
                ToastUtils.show(getContext(), getString(R.string.coupon_discount_hint));
                return false;
            }
        } else {
            if (entity.getCouponVal() < 1 || entity.getCouponVal() > 99999) {
                ToastUtils.show(getContext(), "请输入1-99999之间的面额");
                return false;
            }
            if (entity.getMinimumPrice() > 99999) {
                ToastUtils.show(getContext(), "请输入0-99999之间的门槛");
                return false;
            }
        }
        // The count is checked only outside entrance mode, because that row is hidden there.
        if (!isEntrance) {
            if (entity.getCouponNumber() > 9999 || entity.getCouponNumber() < 1) {
                ToastUtils.show(getContext(), "请输入1-9999之间的券的数量");
                return false;
            }
        }
        if (entity.getBeginDate() <= 0) {
            ToastUtils.show(getContext(), "请选择开始时间");
            return false;
        }
        if (entity.getEndDate() <= 0) {
            ToastUtils.show(getContext(), "请选择结束时间");
            return false;
        }
        // The begin date is compared after adding DateUtils.getEndOfDayOffset(), so a begin date
        // earlier than now still passes while it is within that offset of the current time.
        if (entity.getBeginDate() + DateUtils.getEndOfDayOffset() < System.currentTimeMillis()) {
            ToastUtils.show(getContext(), "开始时间不能小于当前时间");
            return false;
        }
        if (entity.getBeginDate() >= entity.getEndDate()) {
            ToastUtils.show(getContext(), "开始时间不能大于等于结束时间");
            return false;
        }
        if (isEntrance) {
            // Integer division counts whole days, so a span of exactly 29 days gives 29 and
            // passes, while 28.5 days gives 28 and fails.
            if ((entity.getEndDate() - entity.getBeginDate()) / DateUtils.getDayMillis() < 29) {
                ToastUtils.show(getContext(), "为确保投放效果，优惠券投放时间不能小于30天");
                return false;
            }
        }
        // Only the usage notes are required; the detail description may stay empty.
        if (TextUtils.isEmpty(entity.getIntroduction())) {
            ToastUtils.show(getContext(), "请输入使用须知");
            return false;
        }
        return true;
    }

    @OnClick({R.id.ll_detail, R.id.ll_end_time, R.id.ll_explain, R.id.ll_limit_get, R.id.ll_start_time})
    public void onClick(View view) {
        // The detail and notes screens receive the current text and return through
        // onFragmentResult with the matching request code.
        switch (view.getId()) {
            case R.id.ll_detail:
                startForResult(AddCouponDescriptionFrag.newInstance(entity.getDescription()), REQUEST_DETAIL);
                break;
            case R.id.ll_end_time:
                selectEndTime();
                break;
            case R.id.ll_explain:
                startForResult(AddCouponExplainFrag.newInstance(entity.getIntroduction()), REQUEST_EXPLAIN);
                break;
            case R.id.ll_limit_get:
                setLimitGet();
                break;
            case R.id.ll_start_time:
                selectStartTime();
                break;
            default:
                break;
        }
    }

    private void setLimitGet() {
        // The dialog is built once; later clicks only show it again with the same 1-10 list.
        if (typeDialog == null) {
            typeDialog = SelectSingleRowDialog.create()
                    .setCallbackClass(new SelectSingleRowDialog.SelectSingleClassCallback() {
                        @Override
                        public void choose(ClassifyEntity classifyEntity) {
                            // A null choice leaves the limit unchanged.
                            if (classifyEntity == null) {
                                return;
                            }
                            entity.setLimitNum(classifyEntity.getSort());
                            tvLimitGet.setText(classifyEntity.getTitle());
                        }
                    });
            typeDialog.setRightText(getString(R.string.confirm));
        }
        typeDialog.show(getChildFragmentManager(), classifyEntities);
    }

    private void selectStartTime() {
        if (startTimeDialog == null) {
            startTimeDialog = new SelectDateTimeDialog();
            startTimeDialog.switchYearMonthDay();
            startTimeDialog.setResultHandler(new SelectDateTimeDialog.DialogOKButtonClickListener() {
                @Override
                public void onConfirm(Calendar time) {
                    // The picked time goes through DateUtils.resetTime before being stored as the
                    // begin date.
                    DateUtils.resetTime(time);
                    entity.setBeginDate(time.getTimeInMillis());
                    tvStartTime.setText(DateUtils.format("yyyy-MM-dd HH:mm:ss", time.getTimeInMillis()));
                    // isAgree holds when an end date exists and is at least 29 whole days after
                    // the new begin date, the same span isAdd requires in entrance mode.
                    boolean isAgree = entity.getEndDate() > 0 &&
                            (entity.getEndDate() - entity.getBeginDate()) / DateUtils.getDayMillis() >= 29;
                    if (isEntrance) {
                        if (!isAgree) {
                            // Otherwise the end becomes begin plus DEFAULT_TIME_DAY days plus the
                            // end-of-day offset, the same offset selectEndTime adds; outside
                            // entrance mode the end date is never touched here.
                            entity.setEndDate(entity.getBeginDate() + DateUtils.getDayMillis() * DEFAULT_TIME_DAY
                                    + DateUtils.getEndOfDayOffset());
                            tvEndTime.setText(DateUtils.format("yyyy-MM-dd HH:mm:ss", entity.getEndDate()));
                        }
                    }
                }
            });
        }
        // The dialog opens at the stored begin date, which is 0 until one is picked.
        startTimeDialog.show(getFragmentManager(), entity.getBeginDate());
    }

    private void selectEndTime() {
        if (endTimeDialog == null) {
            endTimeDialog = new SelectDateTimeDialog();
            endTimeDialog.switchYearMonthDay();
            endTimeDialog.setResultHandler(new SelectDateTimeDialog.DialogOKButtonClickListener() {
                @Override
                public void onConfirm(Calendar time) {
                    DateUtils.resetTime(time);
                    // The end is stored as the reset time plus the end-of-day offset, and the
                    // label shows that same value.
                    entity.setEndDate(time.getTimeInMillis() + DateUtils.getEndOfDayOffset());
                    tvEndTime.setText(DateUtils.format("yyyy-MM-dd HH:mm:ss",
                            time.getTimeInMillis() + DateUtils.getEndOfDayOffset()));
                }
            });
        }
        endTimeDialog.show(getFragmentManager(), entity.getEndDate());
    }

    @Override
    public void onBackClick() {
        onBackDialog();
    }

    @Override
    public boolean onBackPressedSupport() {
        onBackDialog();
        return true;
    }

    /**
     * Leaves only when the user confirms, since an unsent coupon is not saved as a draft.
     */
    private void onBackDialog() {
        CmDialogFragment.getInstance("", "退出后，优惠券将不保存草稿",
                getString(R.string.common_cancel),
                getString(R.string.confirm))
                .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        pop();
                    }
                })
                .show(getFragmentManager(), "");
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // -1 is the value of Activity.RESULT_OK; other result codes and null data leave the entity
        // unchanged.
        if (-1 == resultCode) {
            switch (requestCode) {
                case REQUEST_DETAIL:
                    if (data != null) {
                        // Both the description and a separate text form of it are stored; the
                        // label shows the text form.
                        entity.setDescription(data.getString("coupon_description"));
                        entity.setDescriptionText(data.getString("coupon_description_text"));
                        tvDetail.setText(entity.getDescriptionText());
                    }
                    break;
                case REQUEST_EXPLAIN:
                    if (data != null) {
                        entity.setIntroduction(data.getString("coupon_explain"));
                        tvExplain.setText(entity.getIntroduction());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Grouping separators, at least one integer digit and exactly one decimal digit; used only by
     * getDiscount.
     */
    private DecimalFormat df = new DecimalFormat("###,##0.0");

    private String getDiscount(double price) {
        return df.format(price);
    }

    /**
     * Returns current when text is not a number, so a bad entry keeps the previous amount instead
     * of failing.
     */
    private double parseAmount(String text, double current) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return current;
        }
    }

    @Override
    protected String getTitle() {
        return "添加优惠券";
    }
}
