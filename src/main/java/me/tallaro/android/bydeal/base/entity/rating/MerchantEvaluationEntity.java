package me.tallaro.android.bydeal.base.entity.rating;

/**
 * A merchant found for an evaluation. Nothing in the app reads its fields.
 */
public class MerchantEvaluationEntity {
}
