/*
 * Lets the user pick a continuous run of days for placing an advert, in a picker that spans the
 * current month plus the next three. Selected and disabled dates live in the DateSelectionManager
 * singleton that the picker reads, and the picker is redrawn with invalidate after every change.
 * Disabled dates are every day of the current month up to today, plus the days that the
 * getCanPutTime request returns. Taps go through setSelectList: the first tap fixes the start and
 * the second fixes the end, after which popGo returns the range as the fragment result and closes
 * the fragment. init reads the arguments before the picker and the lists are built, and
 * requestData then adds to the unList that initData created.
 */
package me.tallaro.android.bydeal.module.advertising.frag;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.base.widget.date.AdvertisingDatePicker;
import me.tallaro.android.bydeal.base.widget.date.AdvertisingMonthView;
import me.tallaro.android.bydeal.base.widget.date.DPMode;
import me.tallaro.android.bydeal.base.widget.date.DatePicker;
import me.tallaro.android.bydeal.base.widget.date.DateSelectionManager;
import me.tallaro.android.bydeal.base.widget.date.DateDecor;

@LayoutRes(resId = R.layout.frag_select_time)
public class SelectTimeFrag extends BaseFragment {

    /**
     * Epoch millis of the range being picked; 0 in startTime means no start has been chosen yet.
     */
    private long startTime, endTime;
    private String cityCode, type;
    private final int MAX_MONTH = 3;
    /**
     * Disabled dates as "yyyy-M-d" strings; it begins as the same list object as unClickList, so
     * the server dates added to it also land in unClickList.
     */
    private List<String> unList = new ArrayList<>();
    private ArrayList<String> selectList, unClickList;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.date_picker)
    AdvertisingDatePicker monthView;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    @Override
    protected String getTitle() {
        return "投放时间";
    }

    public static SelectTimeFrag newInstance(long start_time, long end_time, String cityCode, String type) {
        Bundle bundle = new Bundle();
        SelectTimeFrag fragment = new SelectTimeFrag();
        bundle.putLong("start_time", start_time);
        bundle.putLong("end_time", end_time);
        bundle.putString("cityCode", cityCode);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The manager is a singleton that outlives this fragment, so dates selected by an earlier
        // instance are cleared first.
        DateSelectionManager.getInstance().clearSelectedDates();
        cityCode = getArguments().getString("cityCode");
        type=getArguments().getString("type");
        tvHint.setText(Html.fromHtml("备注：请选择连续时间段，灰色背景日期为已出售，<font color=\"#fe2f2f\">如只投放1天，请点击同一日期2次。</font>"));
        initDateTime();
        initData();
        requestData();
    }

    private void initData() {
        unList=getUnClickList();
        DateSelectionManager.getInstance().setDisabledDates(unList);
        selectList = new ArrayList<>();
        long start_time = getArguments().getLong("start_time", 0);
        long end_time = getArguments().getLong("end_time", 0);
        // A range passed in is only drawn; startTime and endTime stay 0, so the next tap still
        // starts a new range.
        if (start_time > 0 && end_time > 0) {
            updateTime(getSelectList(start_time, end_time));
        }
    }

    private void initDateTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get the 1-based month the picker takes.
        int month = calendar.get(Calendar.MONTH) + 1;
        tvTime.setText(DateUtils.format("yyyy年MM月", System.currentTimeMillis()));
        monthView.setDate(year, month);
        monthView.setFestivalDisplay(false);
        // The picker selects a single day per tap, and setSelectList builds the range from
        // successive taps.
        monthView.setMode(DPMode.SINGLE);
        // The range opens on the 1st of the current month and closes MAX_MONTH months later, on
        // the 1st. For example, month 11 plus 3 is 14, which is over 12, so the end becomes month
        // 2 of the next year.
        monthView.setStartTime(year, month, 1);
        month += MAX_MONTH;
        if (month > 12) {
            monthView.setEndTime(year + 1, month - 12, 1);
        } else {
            monthView.setEndTime(year, month, 1);
        }
        monthView.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                setSelectList(date);
            }
        });
        monthView.setDPDecor(new DateDecor() {
            @Override
            public void drawSelectedDecor(Canvas canvas, Rect rect, Paint paint, String date) {
                paint.setColor(_mActivity.getResources().getColor(R.color.fc_40a5fb));
                canvas.drawCircle(
                        rect.centerX(), rect.centerY(), //圆心
                        rect.width() / 3.2f,  //半径
                        paint);
            }
        });
        monthView.setOnDateScrollChangeListener(new AdvertisingMonthView.OnDateScrollChangeListener() {
            @Override
            public void scrollLeft(int nextDateYear, int nextDateMonth) {
                // Unlike the first header, which uses "MM", this text has no zero padding, so
                // month 3 shows as "3" rather than "03".
                tvTime.setText(nextDateYear + "年" + nextDateMonth + "月");
            }

            @Override
            public void scrollRight(int nextDateYear, int nextDateMonth) {
                tvTime.setText(nextDateYear + "年" + nextDateMonth + "月");
            }

            @Override
            public void scrollTop(int nextDateYear, int nextDateMonth) {
                tvTime.setText(nextDateYear + "年" + nextDateMonth + "月");
            }

            @Override
            public void scrollBottom(int nextDateYear, int nextDateMonth) {
                tvTime.setText(nextDateYear + "年" + nextDateMonth + "月");
            }
        });
    }

    private void requestData() {
        showLoading();
        RepoProvider.getInstance().getExtraProvider().getCanPutTime(cityCode,type).subscribe(new RxSubscribe<List<Long>>() {
            @Override
            protected void _onNext(List<Long> longs) {
                handleCanPutTime(longs);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            // An empty or null reply changes nothing. Otherwise each timestamp becomes a
            // "yyyy-M-d" string, added to the disabled dates unless already present, and the
            // picker is redrawn.
            protected void handleCanPutTime(List<Long> longs) {
                if(ListUtil.isEmpty(longs)){
                    return;
                }
                for(int i=0;i<longs.size();i++){
                    String time = DateUtils.format("yyyy-M-d", longs.get(i));
                    if(!unList.contains(time)){
                        unList.add(time);
                    }
                }
                DateSelectionManager.getInstance().setDisabledDates(unList);
                monthView.invalidate();
            }

            @Override
            protected void _onError(String errorCode, String msg) {
                ToastUtils.show(getContext(),msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    public void updateTime(List<String> list) {
        // A null or empty list becomes an empty one, so the manager ends up with no selected
        // dates.
        if (ListUtil.isEmpty(list)) {
            list = new ArrayList<>();
        }
        DateSelectionManager.getInstance().clearSelectedDates();
        DateSelectionManager.getInstance().setSelectedDates(list);
        monthView.invalidate();
    }

    private List<String> getUnClickList() {
        // The list is built on the first call and cached after that. It holds day 1 through today
        // of the current month, with today included; on the 5th, for example, it has five entries.
        // The "yyyy-M-d" format must match the date strings the picker reports.
        if (ListUtil.isEmpty(unClickList)) {
            Calendar calendar = Calendar.getInstance();
            DateUtils.clearTime(calendar);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            unClickList = new ArrayList<>();
            for (int i = 1; i <= day; i++) {
                calendar.set(Calendar.DAY_OF_MONTH, i);
                unClickList.add(DateUtils.format("yyyy-M-d", calendar.getTimeInMillis()));
            }
        }
        return unClickList;
    }

    private void setSelectList(String selectDate) {
        // Taps are ignored only when they land on a date in unClickList.
        if (unClickList.contains(selectDate)) {
            return;
        }
        if (startTime <= 0) {
            startTime = DateUtils.parseDate(selectDate, "yyyy-M-d");
            selectList.clear();
            selectList.add(selectDate);
            updateTime(selectList);
        } else {
            endTime = DateUtils.parseDate(selectDate, "yyyy-M-d");
            // A second tap earlier than the start replaces the start instead of closing the range.
            if (startTime > endTime) {
                startTime = DateUtils.parseDate(selectDate, "yyyy-M-d");
                selectList.clear();
                selectList.add(selectDate);
                updateTime(selectList);
            } else {
                // Tapping the same date twice picks a one-day range, and popGo then reports
                // all_number_day as 1.
                if (startTime == endTime) {
                    popGo();
                } else {
                    // Only dates strictly between start and end are checked. A conflict resets
                    // startTime to 0 and clears the selection, so the next tap begins again.
                    for (int i = 0; i < unClickList.size(); i++) {
                        long unClickTime = DateUtils.parseDate(unClickList.get(i), "yyyy-M-d");
                        if (startTime < unClickTime && unClickTime < endTime) {
                            ToastUtils.show(getContext(), "不能选择跨越日期，请选择连续日期");
                            startTime=0L;
                            selectList.clear();
                            updateTime(selectList);
                            return;
                        }
                    }
                    selectList.clear();
                    selectList.addAll(getSelectList(startTime, endTime));
                    updateTime(selectList);
                    popGo();
                }
            }
        }
    }

    /**
     * Returns one "yyyy-M-d" string per day, stepping from start_time by one calendar day.
     */
    private List<String> getSelectList(long start_time, long end_time) {
        List<String> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start_time);
        // The count includes both ends, and each pass moves the calendar forward one day from
        // start_time.
        for (int i = 0; i < getAllNumberDay(start_time, end_time); i++) {
            String s = DateUtils.formatDate("yyyy-M-d", calendar.getTimeInMillis());
            list.add(s);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private int getAllNumberDay(long start_time, long end_time) {
        // The span is divided by DateUtils.getDayMillis() and rounded, so a span a few hours off a
        // whole number of days still counts as whole days. If that value is one day's millis, the
        // 1st to the 3rd gives 2 + 1 = 3 days.
        return (int) (Math.round((end_time - start_time) / (double) DateUtils.getDayMillis()) + 1);
    }

    private void popGo() {
        Bundle bundle = new Bundle();
        bundle.putLong("start_time", startTime);
        bundle.putLong("end_time", endTime);
        bundle.putInt("all_number_day", getAllNumberDay(startTime, endTime));
        // The result code -1 is the same value as Activity.RESULT_OK. The caller reads the keys
        // start_time, end_time and all_number_day.
        setFragmentResult(-1, bundle);
        pop();
    }
}
