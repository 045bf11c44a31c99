package me.tallaro.android.bydeal.webview;

/**
 * Asks the open web pages (H5Fragment) to reload, e.g. after something they show has changed
 * (EventBus event).
 */
public class WebReloadEvent {
}
