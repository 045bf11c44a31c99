package me.tallaro.android.bydeal.base.util.text;

public class KeywordHighlighter {
}
