/*
 * Shows a paged list of checked coupons for a chosen time window and lets the user check a new
 * coupon by typed or scanned code. One header view holds the window label, the totals, the code
 * input and the date and scan buttons. The window lives in mStartDate and mEndDate, which only
 * setStartEndTime writes and which each list request reads along with mPage. Checking a coupon
 * takes two calls: confirmInfo fetches the coupon's details and shows them in a dialog, and
 * confirming the dialog runs updateCouponInfo. On success that resets the window to the current
 * month and reloads page 1.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.coupon.CouponConfirmInfoEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponListItemDTO;
import me.tallaro.android.bydeal.base.entity.coupon.CouponListItemEntity;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;
import me.tallaro.android.bydeal.base.frag.QrcodeScanFrag;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.base.ClearEditText;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.coupon.adapter.CouponCheckMainAdapter;
import me.tallaro.android.bydeal.module.coupon.dialog.CouponCheckInfoDialog;

public class CouponCheckMainFrag extends BaseRVFragment implements View.OnClickListener {

    /**
     * Request codes for the date picker and the QR scanner, matched against requestCode in
     * onFragmentResult.
     */
    private static final int RCODE_DATE_PICK = 100;
    private static final int RCODE_SCAN_QR_CODE = 200;
    private ImageView mImgEmpty;
    private TextView mTvTime;
    private TextView mTvTicketTotal;
    private TextView mTvTicketSum;
    private ClearEditText etTicketCode;
    /**
     * Epoch millis of the list's time window, sent with each list request; both stay 0 until
     * initData runs setStartEndTime.
     */
    private long mStartDate;
    private long mEndDate;

    public static CouponCheckMainFrag newInstance() {
        Bundle bundle = new Bundle();
        CouponCheckMainFrag fragment = new CouponCheckMainFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.ticket_check_title);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new CouponCheckMainAdapter();
    }

    @Override
    protected void initData() {
        // The header is inflated once and added as the adapter's header view. Every header widget
        // is bound here, before setStartEndTime writes to mTvTime.
        View header = View.inflate(getContext(), R.layout.frag_ticket_main_header, null);
        header.findViewById(R.id.layoutDate).setOnClickListener(this);
        header.findViewById(R.id.btnConfirm).setOnClickListener(this);
        header.findViewById(R.id.btnScanCode).setOnClickListener(this);
        etTicketCode = (ClearEditText) header.findViewById(R.id.etTicketCode);
        mImgEmpty = (ImageView) header.findViewById(R.id.imgEmpty);
        mTvTime = (TextView) header.findViewById(R.id.tvTime);
        mTvTicketTotal = (TextView) header.findViewById(R.id.tvTicketTotal);
        mTvTicketSum = (TextView) header.findViewById(R.id.tvTicketSum);
        mAdapter.addHeaderView(header);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The instanceof check means a tap on anything that is not a coupon entity does
                // nothing.
                Object object = adapter.getItem(position);
                if (object instanceof CouponListItemEntity) {
                    CouponListItemEntity item = (CouponListItemEntity) object;
                    start(CouponCheckInfoFrag.newInstance(item.getCode()));
                }
            }
        });
        // The default window is the current calendar month. It must be set before autoRefresh so
        // the first request carries non-zero dates.
        setStartEndTime(true, 0, 0);
        autoRefresh();
    }

    /**
     * If both inputs are 0, month mode sets the current month and non-month mode changes nothing.
     * If only one input is 0 or negative, the previous window and label are kept. Otherwise the
     * two times are ordered and rounded to month bounds or day bounds.
     */
    private void setStartEndTime(boolean isMonthMode, long oriStartTime, long oriEndTime) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Logger.d("now=" + sdf1.format(new Date(System.currentTimeMillis())));
        Logger.d("ori startTime = " + oriStartTime + " , " + sdf1.format(new Date(oriStartTime)));
        Logger.d("ori endTime = " + oriEndTime + " , " + sdf1.format(new Date(oriEndTime)));
        Calendar now = Calendar.getInstance();
        if (oriStartTime == 0 && oriEndTime == 0) {
            if (isMonthMode) {
                Calendar start = Calendar.getInstance();
                // On the 15th at 10:20, start becomes the 1st of this month at 00:00:00.000 and
                // end the 1st of the next month. The extra MILLISECOND set is needed because
                // set(y,M,d,h,m,s) leaves the milliseconds from getInstance.
                start.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1, 0, 0, 0);
                start.set(Calendar.MILLISECOND, 0);
                Logger.d("start=" + sdf1.format(new Date(start.getTimeInMillis())));
                mStartDate = start.getTimeInMillis();
                Calendar end = Calendar.getInstance();
                // In December MONTH+1 is 12, which the default lenient Calendar rolls into January
                // of the next year.
                end.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, 1, 0, 0, 0);
                end.set(Calendar.MILLISECOND, 0);
                Logger.d("end=" + sdf1.format(new Date(end.getTimeInMillis())));
                mEndDate = end.getTimeInMillis();
                Logger.d("mStartDate=" + mStartDate + " , " + "mEndDate=" + mEndDate);
                mTvTime.setText(R.string.ticket_check_this_month);
            }
            return;
        } else if (oriStartTime <= 0 || oriEndTime <= 0) {
            return;
        }
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // Taking the min and max means a picker result with the times reversed still gives start
        // <= end.
        start.setTimeInMillis(oriStartTime <= oriEndTime ? oriStartTime : oriEndTime);
        end.setTimeInMillis(oriEndTime >= oriStartTime ? oriEndTime : oriStartTime);
        if (isMonthMode) {
            start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), 1, 0, 0, 0);
            start.set(Calendar.MILLISECOND, 0);
            Logger.d("calStart=" + sdf1.format(new Date(start.getTimeInMillis())));
            mStartDate = start.getTimeInMillis();
            // getActualMaximum(MONTH) is 11 on a Gregorian calendar, so an end in December moves
            // to 1 January of the next year. Any other month moves to the 1st of the following
            // month at midnight.
            if (end.get(Calendar.MONTH) == end.getActualMaximum(Calendar.MONTH)) {
                end.set(end.get(Calendar.YEAR) + 1, 0, 1, 0, 0, 0);
            } else {
                end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, 1, 0, 0, 0);
            }
            end.set(Calendar.MILLISECOND, 0);
            Logger.d("end=" + sdf1.format(new Date(end.getTimeInMillis())));
            mEndDate = end.getTimeInMillis();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
            // In month mode the label shows only the start month, even when the window spans
            // several months.
            mTvTime.setText(sdf2.format(new Date(mStartDate)));
            return;
        }
        StringBuilder time = new StringBuilder();
        //startTime < endTime
        start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE), 0, 0, 0);
        start.set(Calendar.MILLISECOND, 0);
        Logger.d("calStart=" + sdf1.format(new Date(start.getTimeInMillis())));
        mStartDate = start.getTimeInMillis();
        // "Same day" means both times fall on the same calendar date, and then only the start
        // date is kept.
        boolean isSameDay = start.get(Calendar.YEAR) == end.get(Calendar.YEAR)
                && start.get(Calendar.DAY_OF_YEAR) == end.get(Calendar.DAY_OF_YEAR);
        if (isSameDay) {
            // A same-day window runs from that midnight to the next midnight, so it covers exactly
            // one day. At the end of a month, DATE+1 rolls over leniently into the next month.
            end.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE) + 1, 0, 0, 0);
            end.set(Calendar.MILLISECOND, 0);
        } else {
            // Otherwise the end keeps its date and is set to 23:59:59.000, the actual maxima of
            // hour, minute and second.
            end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DATE), end.getActualMaximum(Calendar.HOUR_OF_DAY), end.getActualMaximum(Calendar.MINUTE),
                    end.getActualMaximum(Calendar.SECOND));
            end.set(Calendar.MILLISECOND, 0);
        }
        Logger.d("end=" + sdf1.format(new Date(end.getTimeInMillis())));
        mEndDate = end.getTimeInMillis();
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The label shows one date for a single day, or "start 至 end" for a range.
        if (isSameDay) {
            time.append(sdf2.format(new Date(mStartDate)));
        } else {
            time.append(sdf2.format(new Date(mStartDate)));
            time.append(" 至 ");
            time.append(sdf2.format(new Date(mEndDate)));
        }
        mTvTime.setText(time.toString());
    }

    @Override
    public void onLogin(UserEntity entity) {
        //请求我的数据
        mPage = 1;
        requestList();
    }

    @Override
    protected void onLoadMore() {
        // The page number goes up before the request, so the next page of 10 is asked for with the
        // same window.
        mPage++;
        requestList();
    }

    @Override
    protected void onPullToRefresh() {
        //请求优惠券列表
        mPage = 1;
        requestList();
    }

    private void requestList() {
        // The page size is fixed at 10. mPage and the window fields are read when this call is
        // made, so they must be set before requestList runs.
        RepoProvider.getInstance().getStatsRepo().couponInspectList(mPage, 10, mStartDate, mEndDate)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleListResult((CouponListItemDTO) o);
                    }

                    @Override
                    protected void _onError(String code, String error) {
                        ToastUtils.show(getContext(), error);
                    }

                    @Override
                    protected void _onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is registered with the base fragment so the request can
                        // be tracked there.
                        addSubscription(d);
                    }

                    protected void handleListResult(CouponListItemDTO itemDTO) {
                        if (itemDTO != null) {
                            // The totals are rewritten on every page that returns a body,
                            // including later pages.
                            mTvTicketTotal.setText(getString(R.string.ticket_check_total, itemDTO.getTotal()));
                            mTvTicketSum.setText(getString(R.string.ticket_check_sum, itemDTO.getNum()));
                            if (itemDTO.getResult() != null) {
                                List<CouponListItemEntity> data = itemDTO.getResult().getResult();
                                loadMoreSuccess(data);
                                // The empty image shows only when page 1 returns a null or empty
                                // list. An empty later page keeps it hidden because items are
                                // already listed.
                                mImgEmpty.setVisibility(!ListUtil.isEmpty(data) || mPage > 1 ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 显示核销信息
     */
    private void showInfoDialog(CouponConfirmInfoEntity infoEntity) {
        // A null info body shows no dialog.
        if (infoEntity != null) {
            final CouponCheckInfoDialog dialog = new CouponCheckInfoDialog.Builder().withEntity(infoEntity).build();
            dialog.setOnCouponConfirmListener(new CouponCheckInfoDialog.OnCouponConfirmListener() {
                @Override
                public void onCouponConfirm(String couponCode) {
                    // The dialog stays open while the check call runs, and that call's callbacks
                    // dismiss it.
                    updateCouponInfo(couponCode, dialog);
                }
            });
            dialog.show(getFragmentManager());
        }
    }

    /**
     * 核销信息
     */
    private void updateCouponInfo(String couponCode, final CouponCheckInfoDialog dialog) {
        // An empty code sends no request and leaves the dialog open.
        if (!TextUtils.isEmpty(couponCode)) {
            RepoProvider.getInstance().getStatsRepo().updateConfirmInfo(couponCode)
                    .subscribe(new RxSubscribe() {
                        protected void _onNext(Object o) {
                            handleUpdateResult((Boolean) o);
                        }

                        protected void _onError(String code, String error) {
                            ToastUtils.show(getContext(), error);
                            // The dialog is dismissed on failure as well, after the error toast.
                            dialog.dismiss();
                        }

                        protected void _onComplete() {
                        }

                        public void onSubscribe(Disposable d) {
                            addSubscription(d);
                        }

                        protected void handleUpdateResult(Boolean aBoolean) {
                            // Success clears the input, closes the dialog and replaces any picked
                            // window with the current month. It then reloads page 1 so the new
                            // check appears.
                            ToastUtils.show(getContext(), "核销成功");
                            etTicketCode.setText("");
                            dialog.dismiss();
                            //刷新时间显示
                            setStartEndTime(true, 0, 0);
                            //刷新列表
                            mPage = 1;
                            requestList();
                        }
                    });


        }
    }

    /**
     * 确定信息
     */
    private void confirmInfo(String couponCode) {
        // This is the first step of a check: the fetched info goes to showInfoDialog, whose
        // confirm button leads to updateCouponInfo.
        RepoProvider.getInstance().getStatsRepo().confirmInfo(couponCode)
                .subscribe(new RxSubscribe() {
                    protected void _onNext(Object o) {
                        handleConfirmInfo((CouponConfirmInfoEntity) o);
                    }

                    protected void _onError(String code, String error) {
                        ToastUtils.show(getContext(), error);
                    }

                    protected void _onComplete() {
                    }

                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleConfirmInfo(CouponConfirmInfoEntity infoEntity) {
                        showInfoDialog(infoEntity);
                    }
                });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Cancelled results and results without a bundle are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == RCODE_DATE_PICK) {
            // The keys must match the picker's result bundle. A missing long reads as 0, which
            // setStartEndTime ignores unless both are 0 in month mode.
            boolean isMonthMode = data.getBoolean("is_month_mode");
            long startTime = data.getLong("start_time");
            long endTime = data.getLong("end_time");
            setStartEndTime(isMonthMode, startTime, endTime);
            mPage = 1;
            requestList();
        } else if (requestCode == RCODE_SCAN_QR_CODE) {
            // The scanned text is used directly as the coupon code, and an empty result only shows
            // a toast.
            String result = data.getString("extra_scan_result");
            if (!TextUtils.isEmpty(result)) {
                confirmInfo(result);
            } else {
                ToastUtils.show(getContext(), "暂无扫描结果！");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is cleared on both resume and pause. The null check covers calls before initData
        // has bound the field.
        if (etTicketCode != null) {
            etTicketCode.clearFocus();
        }
    }

    @Override
    public void onPause() {
        if (etTicketCode != null) {
            etTicketCode.clearFocus();
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutDate:
                startForResult(CouponCheckDatePickFrag.newInstance(), RCODE_DATE_PICK);
                break;
            case R.id.btnConfirm:
                // An empty code shows a toast and returns without sending a request.
                if (TextUtils.isEmpty(etTicketCode.getEditTextValue())) {
                    ToastUtils.show(getContext(), "请输入优惠券码");
                    return;
                }
                confirmInfo(etTicketCode.getEditTextValue());
                break;
            case R.id.btnScanCode:
                startForResult(QrcodeScanFrag.newInstance(), RCODE_SCAN_QR_CODE);
                break;
        }
    }

    private boolean checkTime() {
        return true;
    }
}
