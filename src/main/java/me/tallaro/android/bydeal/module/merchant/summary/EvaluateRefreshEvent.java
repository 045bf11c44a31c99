package me.tallaro.android.bydeal.module.merchant.summary;

/**
 * Posted when an evaluation was answered (RatingDetailFrag): the evaluation lists reload.
 */
public class EvaluateRefreshEvent {
}
