/*
 * Connects a PersonApproveFragment to its inflated layout. It stores the name and ID-number items
 * and both card images in the fragment's fields. Clicks on the two images and the commit button
 * are routed to the fragment's onClick. The images serve as both a field and a click source, so
 * each is looked up once, cast and kept. The commit button has only a listener and no field.
 * unbind clears the four fields and removes all three listeners; after the first call it throws.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;

public class PersonApproveFragment_ViewBinding implements Unbinder {
  private PersonApproveFragment target;

  /**
   * These three views are kept so unbind can detach their listeners; the button has no field in
   * the fragment.
   */
  private View viewIvFront;

  private View viewIvBack;

  private View viewBtnCommit;

  @UiThread
  public PersonApproveFragment_ViewBinding(final PersonApproveFragment target, View source) {
    this.target = target;

    View view;
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", ItemFunctionInputCompt.class);
    target.itemIdCard = Utils.findRequiredViewAsType(source, R.id.item_id_card, "field 'itemIdCard'", ItemFunctionInputCompt.class);
    view = Utils.findRequiredView(source, R.id.iv_front, "field 'ivFront' and method 'onClick'");
    // castView throws if the view found under this id is not an ImageView.
    target.ivFront = Utils.castView(view, R.id.iv_front, "field 'ivFront'", ImageView.class);
    viewIvFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the listener is bound here, so an error for a missing id mentions the method and not a
    // field.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonApproveFragment target = this.target;
    // Setting the target to null first marks the binding as cleared, so a repeated unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemIdCard = null;
    target.ivFront = null;
    target.ivBack = null;

    // Removing the listeners stops a later tap from calling onClick on a fragment whose fields are
    // now null.
    viewIvFront.setOnClickListener(null);
    viewIvFront = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
