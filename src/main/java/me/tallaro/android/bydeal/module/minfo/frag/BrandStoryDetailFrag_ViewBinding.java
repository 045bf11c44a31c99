/*
 * Connects BrandStoryDetailFrag's two view fields to views in its inflated layout, and clears them
 * again on unbind. The constructor looks up each id and fails when a view is missing or has the
 * wrong type. unbind nulls both fields and may run only once; a second call throws
 * IllegalStateException.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.webview.MyWebView;

public class BrandStoryDetailFrag_ViewBinding implements Unbinder {
  private BrandStoryDetailFrag target;

  @UiThread
  public BrandStoryDetailFrag_ViewBinding(BrandStoryDetailFrag target, View source) {
    this.target = target;

    target.tvViewText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvViewText'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandStoryDetailFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewText = null;
    target.mWebView = null;
  }
}
