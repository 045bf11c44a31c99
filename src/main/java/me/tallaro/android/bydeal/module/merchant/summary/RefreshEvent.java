package me.tallaro.android.bydeal.module.merchant.summary;

/**
 * Posted when a leave-word message was answered (RatingDetailFrag): the message boards reload.
 */
public class RefreshEvent {
}
