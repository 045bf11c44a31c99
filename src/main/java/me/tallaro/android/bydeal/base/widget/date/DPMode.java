package me.tallaro.android.bydeal.base.widget.date;

/**
 * How a {@link DatePicker} takes taps on its days.
 */
public enum DPMode {
    /** Each tap on a day reports that day; what is shown as picked is set by the caller. */
    SINGLE,
    /** Each tap on a day adds it to the picked days or takes it out again, and reports it. */
    MULTIPLE,
    /** Taps pick nothing. */
    NONE
}
