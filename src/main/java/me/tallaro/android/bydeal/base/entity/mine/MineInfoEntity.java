package me.tallaro.android.bydeal.base.entity.mine;

public class MineInfoEntity {
}
