package me.tallaro.android.bydeal.base.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.view.MyDatePicker;

/**
 * A sheet at the bottom of the screen with date and time wheels (year to minute, or year to day
 * after switchYearMonthDay()), opened on a given time. 完成 hands the time turned to to the
 * handler.
 */
public class SelectDateTimeDialog extends DialogFragment {

    /** MyDatePicker's modes: 3 shows year, month and day; 5 adds hour and minute. */
    private static final int MODE_YEAR_MONTH_DAY = 3;
    private static final int MODE_YEAR_MONTH_DAY_HOUR_MINUTE = 5;

    private int mode = MODE_YEAR_MONTH_DAY_HOUR_MINUTE;
    private long time;
    private DialogOKButtonClickListener resultHandler;

    /** Shows only the year, month and day wheels. */
    public void switchYearMonthDay() {
        mode = MODE_YEAR_MONTH_DAY;
    }

    public void setResultHandler(DialogOKButtonClickListener handler) {
        resultHandler = handler;
    }

    /**
     * Opens on time (ms since 1970); 0 or less opens on now.
     */
    public void show(FragmentManager manager, long time) {
        this.time = time;
        show(manager, SelectDateTimeDialog.class.getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_dialog_select_date_time, container, false);
        ((TextView) view.findViewById(R.id.tv_picker_title)).setText(R.string.widget_date_time_title);
        final MyDatePicker picker = (MyDatePicker) view.findViewById(R.id.date_time_picker);
        picker.switchMode(mode);
        long shown = time > 0 ? time : System.currentTimeMillis();
        picker.setSelect(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(shown)));
        view.findViewById(R.id.tv_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar selected = picker.getSelectedCalender();
                if (resultHandler != null && selected != null) {
                    resultHandler.onConfirm((Calendar) selected.clone());
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        CmChooseDialogFragment.fitBottom(getDialog());
    }

    public interface DialogOKButtonClickListener {
        void onConfirm(Calendar time);
    }
}
