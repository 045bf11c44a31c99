package me.tallaro.android.bydeal.base.util.filter;

public class RegexInputFilter {
}
