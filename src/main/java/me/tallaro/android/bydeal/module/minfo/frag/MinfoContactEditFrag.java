/*
 * Lets the user edit the business contact number. The field is prefilled from the "phone" argument
 * and accepts at most 12 characters through a digit filter. Save sends only the phone through
 * editBusinessInfo. On success, the new number is returned as the fragment result and the screen
 * closes. On failure or error, a toast is shown and the screen stays open.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.filter.RegexInputFilter;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.base.ClearEditText;

/**
 * 联系方式
 */
@LayoutRes(resId = R.layout.frag_minfo_contact_edit)
public class MinfoContactEditFrag extends BaseFragment {

  @BindView(R.id.etContent)
  ClearEditText etContent;

  public static MinfoContactEditFrag newInstance(String phone){
    Bundle args = new Bundle();
    args.putString("phone", phone);
    MinfoContactEditFrag fragment = new MinfoContactEditFrag();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected String getTitle() {
    return getString(R.string.minfo_contact);
  }

  @Override
  protected void init(View rootView, Bundle savedInstanceState) {
    setCmTitleRightText(R.string.common_save);
    // Without arguments or with an empty phone, the field starts blank.
    if (getArguments() != null){
      String phone = getArguments().getString("phone");
      if (!TextUtils.isEmpty(phone)){
        etContent.setText(phone);
      }
    }
    // setFilters replaces any filters already on the field, so the length limit and the digit
    // filter are installed together as one array.
    InputFilter[] filters = new InputFilter[2];
    filters[0] = new InputFilter.LengthFilter(12);//控制最大长度
    filters[1] = new RegexInputFilter("0-9");//控制只能输入数字
    etContent.setFilters(filters);
  }

  @Override
  public void onTitleRightTextClick() {
    // An empty field shows a toast and sends no request.
    if (TextUtils.isEmpty(etContent.getEditTextValue())){
      ToastUtils.show(getContext(),"请输入联系方式");
      return;
    }
    editBusinessPhone(etContent.getEditTextValue());
  }

  private void editBusinessPhone(final String phone) {
    // Only the phone slot is filled. The other two editBusinessInfo arguments are passed as null.
    RepoProvider.getInstance().getIndustryRepo().editBusinessInfo(null, phone, null).subscribe(new RxSubscribe<Boolean>() {
      @Override
      protected void _onNext(Boolean ok) {
        handleResult(ok);
      }

      protected void handleResult(Boolean ok) {
        ToastUtils.show(getContext(),ok ? "联系方式修改成功" : "联系方式修改失败");
        // A false result only shows the failure toast and leaves the user on the screen to retry.
        if (ok){
          Bundle bundle = new Bundle();
          bundle.putString("phone", phone);
          // The code -1 matches Activity.RESULT_OK, and the caller receives the saved number under
          // the "phone" key.
          setFragmentResult(-1, bundle);
          pop();
        }
      }

      @Override
      public void onSubscribe(Disposable d) {
        addSubscription(d);
      }

      @Override
      protected void _onError(String code, String message) {
        ToastUtils.show(getContext(),message);
      }

      @Override
      protected void _onComplete() {
      }
    });
  }

}
