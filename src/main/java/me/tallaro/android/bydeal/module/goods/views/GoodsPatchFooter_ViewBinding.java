/*
 * Binds GoodsPatchFooter's dividers and its shelves, delete and move views by id, and sends taps
 * on those three to the footer's single onViewClicked handler. The constructor fills the footer's
 * fields and attaches the listeners; unbind clears both and may run only once.
 */
package me.tallaro.android.bydeal.module.goods.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class GoodsPatchFooter_ViewBinding implements Unbinder {
  private GoodsPatchFooter target;

  /**
   * Views with listeners are kept here, apart from the footer's fields, so unbind can detach them;
   * the move view has no footer field at all.
   */
  private View viewTvPatchShelves;

  private View viewTvPatchDelete;

  private View viewTvPatchMove;

  @UiThread
  public GoodsPatchFooter_ViewBinding(final GoodsPatchFooter target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field from the
    // quoted text.
    target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
    view = Utils.findRequiredView(source, R.id.tv_patch_shelves, "field 'tvPatchShelves' and method 'onViewClicked'");
    target.tvPatchShelves = Utils.castView(view, R.id.tv_patch_shelves, "field 'tvPatchShelves'", TextView.class);
    viewTvPatchShelves = view;
    // The debouncing listener drops a tap that arrives before the previous one was handled, and
    // passes the tapped view so the shared handler gets which action was chosen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    view = Utils.findRequiredView(source, R.id.tv_patch_delete, "field 'tvPatchDelete' and method 'onViewClicked'");
    target.tvPatchDelete = Utils.castView(view, R.id.tv_patch_delete, "field 'tvPatchDelete'", TextView.class);
    viewTvPatchDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_patch_move, "method 'onViewClicked'");
    viewTvPatchMove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsPatchFooter target = this.target;
    // A second unbind fails here instead of reaching the cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider3 = null;
    target.tvPatchShelves = null;
    target.divider1 = null;
    target.divider2 = null;
    target.tvPatchDelete = null;

    viewTvPatchShelves.setOnClickListener(null);
    viewTvPatchShelves = null;
    viewTvPatchDelete.setOnClickListener(null);
    viewTvPatchDelete = null;
    viewTvPatchMove.setOnClickListener(null);
    viewTvPatchMove = null;
  }
}
