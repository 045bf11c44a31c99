/*
 * Shows the result of paying for one order. It offers two ways on: back, which sets a fragment
 * result and pops this screen, or order detail, which pushes OrderDetailFrag for the same order
 * number. newInstance puts the order number into the arguments, and init reads it back.
 */
package me.tallaro.android.bydeal.module.order.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;

@LayoutRes(resId = R.layout.frag_pay_result)
public class PayResultFrag extends BaseFragment {
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    /**
     * Null until init runs, and still null if the fragment was created without arguments.
     */
    private String orderSn;

    /**
     * The order number goes into the arguments bundle, which Android restores when it recreates
     * the fragment, so init can read it again after recreation.
     */
    public static PayResultFrag newInstance(String orderSn) {
        Bundle bundle = new Bundle();
        bundle.putString("orderSn", orderSn);
        PayResultFrag frag = new PayResultFrag();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderSn = arguments.getString("orderSn");
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_order_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // The result is set before pop so that it is in place when this fragment leaves
                // the stack.
                setFragmentResult(-1, null);
                pop();
                break;
            case R.id.tv_order_detail:
                // Pushes the detail screen on top and leaves this one on the stack; orderSn is
                // passed through even if it is null.
                start(OrderDetailFrag.newInstance(orderSn));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        setFragmentResult(-1, null);
        pop();
        return true;
    }

    @Override
    protected boolean onBackClickHandled() {
        onBackPressedSupport();
        return true;
    }

    @Override
    protected String getTitle() {
        return "支付订单";
    }
}
