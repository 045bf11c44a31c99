/*
 * Binds AddSpeciallyInvoiceFrag's views by id from the source view. These are the heading, credit
 * code, registered address, deposit bank, bank account and enterprise phone inputs, two
 * image/video pickers, and the postal area, address, postal code, contact and phone inputs. Only
 * the postal-area row gets a click listener, which forwards to the fragment's onClick. unbind
 * clears every assigned field and that listener, then refuses further calls by throwing.
 */
package me.tallaro.android.bydeal.module.invoice.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.module.deal.view.SelectImageVideoView;

public class AddSpeciallyInvoiceFrag_ViewBinding implements Unbinder {
  private AddSpeciallyInvoiceFrag target;

  private View postAreaView;

  @UiThread
  public AddSpeciallyInvoiceFrag_ViewBinding(final AddSpeciallyInvoiceFrag target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so every id here must exist in the fragment's layout with the
    // stated type, or binding fails immediately.
    target.itemHead = Utils.findRequiredViewAsType(source, R.id.item_head, "field 'itemHead'", ItemFunctionInputCompt.class);
    target.itemCreditCode = Utils.findRequiredViewAsType(source, R.id.item_credit_code, "field 'itemCreditCode'", ItemFunctionInputCompt.class);
    target.itemRegisterAddress = Utils.findRequiredViewAsType(source, R.id.item_register_address, "field 'itemRegisterAddress'", ItemFunctionInputCompt.class);
    target.itemDepositBank = Utils.findRequiredViewAsType(source, R.id.item_deposit_bank, "field 'itemDepositBank'", ItemFunctionInputCompt.class);
    target.itemBankAccount = Utils.findRequiredViewAsType(source, R.id.item_bank_account, "field 'itemBankAccount'", ItemFunctionInputCompt.class);
    target.itemEnterpriseTell = Utils.findRequiredViewAsType(source, R.id.item_enterprise_tell, "field 'itemEnterpriseTell'", ItemFunctionInputCompt.class);
    // The two pickers are typed as SelectImageVideoView from the deal module, while every other
    // bound view is an ItemFunctionInputCompt.
    target.selectBusinessLicense = Utils.findRequiredViewAsType(source, R.id.select_business_license, "field 'selectBusinessLicense'", SelectImageVideoView.class);
    target.selectDepositLicense = Utils.findRequiredViewAsType(source, R.id.select_deposit_license, "field 'selectDepositLicense'", SelectImageVideoView.class);
    // The area row is found once as a plain view so the same reference can be cast into the field,
    // kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.item_post_area, "field 'itemPostArea' and method 'onClick'");
    target.itemPostArea = Utils.castView(view, R.id.item_post_area, "field 'itemPostArea'", ItemFunctionInputCompt.class);
    postAreaView = view;
    // Clicks pass through ButterKnife's debouncing listener, so rapid repeat taps on the area row
    // are dropped before onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itemPostAddress = Utils.findRequiredViewAsType(source, R.id.item_post_address, "field 'itemPostAddress'", ItemFunctionInputCompt.class);
    target.itemPostCode = Utils.findRequiredViewAsType(source, R.id.item_post_code, "field 'itemPostCode'", ItemFunctionInputCompt.class);
    target.itemLinkman = Utils.findRequiredViewAsType(source, R.id.item_linkman, "field 'itemLinkman'", ItemFunctionInputCompt.class);
    target.itemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", ItemFunctionInputCompt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSpeciallyInvoiceFrag target = this.target;
    // Clearing target first makes any later unbind throw, so the fields and listener are released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemHead = null;
    target.itemCreditCode = null;
    target.itemRegisterAddress = null;
    target.itemDepositBank = null;
    target.itemBankAccount = null;
    target.itemEnterpriseTell = null;
    target.selectBusinessLicense = null;
    target.selectDepositLicense = null;
    target.itemPostArea = null;
    target.itemPostAddress = null;
    target.itemPostCode = null;
    target.itemLinkman = null;
    target.itemPhone = null;

    // The listener is removed through the kept reference because itemPostArea has already been set
    // to null above.
    postAreaView.setOnClickListener(null);
    postAreaView = null;
  }
}
