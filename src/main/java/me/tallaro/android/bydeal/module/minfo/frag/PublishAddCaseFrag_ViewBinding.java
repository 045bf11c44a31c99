/*
 * Connects PublishAddCaseFrag's views and click handlers to the inflated layout by id, and
 * disconnects them again. The constructor looks up four required views into the fragment's fields
 * and attaches debounced listeners to two views that forward to onClick. unbind clears the fields
 * and listeners once.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.widget.RichEditor;
import me.tallaro.android.bydeal.base.widget.RoundImageView;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class PublishAddCaseFrag_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that is how a second unbind is detected.
   */
  private PublishAddCaseFrag target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View viewFlImg;

  private View viewAddCover;

  @UiThread
  public PublishAddCaseFrag_ViewBinding(final PublishAddCaseFrag target, View source) {
    this.target = target;

    View view;
    // A required view that is missing makes the lookup fail, naming the field in the message.
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", EditText.class);
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'mEditor'", RichEditor.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", AutoLinearLayout.class);
    target.ivCoverImg = Utils.findRequiredViewAsType(source, R.id.iv_cover_img, "field 'ivCoverImg'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_img, "method 'onClick'");
    viewFlImg = view;
    // The debounced listener forwards to onClick, which chooses the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_cover, "method 'onClick'");
    viewAddCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishAddCaseFrag target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtTitle = null;
    target.mEditor = null;
    target.llAll = null;
    target.ivCoverImg = null;

    viewFlImg.setOnClickListener(null);
    viewFlImg = null;
    viewAddCover.setOnClickListener(null);
    viewAddCover = null;
  }
}
