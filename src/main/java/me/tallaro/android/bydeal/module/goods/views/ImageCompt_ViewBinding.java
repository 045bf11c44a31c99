/*
 * Looks up ImageCompt's picture, delete, add and progress views by id, fills its fields, and sends
 * taps on the first three to its onClick, which tells them apart by view id. unbind clears the
 * fields and listeners and fails if called a second time.
 */
package me.tallaro.android.bydeal.module.goods.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class ImageCompt_ViewBinding implements Unbinder {
  private ImageCompt target;

  /**
   * Kept separately so the listeners can still be removed after the target reference is cleared.
   */
  private View viewImage;

  private View viewDelete;

  private View viewIvAdd;

  @UiThread
  public ImageCompt_ViewBinding(final ImageCompt target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and castView throws if the
    // view is not an ImageView, naming the field from the quoted text.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    viewImage = view;
    // Debouncing drops a tap that arrives before the previous one was handled, so a fast double
    // tap is collapsed into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The progress bar is bound by type only and gets no listener.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageCompt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.delete = null;
    target.ivAdd = null;
    target.progressBar = null;

    viewImage.setOnClickListener(null);
    viewImage = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
  }
}
