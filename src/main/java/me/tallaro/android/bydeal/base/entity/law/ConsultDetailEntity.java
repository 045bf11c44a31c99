package me.tallaro.android.bydeal.base.entity.law;

public class ConsultDetailEntity {
}
