package me.tallaro.android.bydeal.base.entity.merchant;

/**
 * @description:合作案例
 */
public class CooperateCaseEntity {
}
