/*
 * Binds the brand-story fragment's views: it finds the required rich_editor view and assigns it to
 * mEditor, and it sends clicks on fl_img to onClick through a debouncing listener. unbind clears
 * the field and the listener.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.widget.RichEditor;

public class PublishBrandStoryFrag_ViewBinding implements Unbinder {
  private PublishBrandStoryFrag target;

  /**
   * Held so unbind can remove the click listener it set.
   */
  private View flImgView;

  @UiThread
  public PublishBrandStoryFrag_ViewBinding(final PublishBrandStoryFrag target, View source) {
    this.target = target;

    View view;
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'mEditor'", RichEditor.class);
    view = Utils.findRequiredView(source, R.id.fl_img, "method 'onClick'");
    flImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishBrandStoryFrag target = this.target;
    // The target field doubles as a bound/unbound marker, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditor = null;

    flImgView.setOnClickListener(null);
    flImgView = null;
  }
}
