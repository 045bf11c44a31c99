/*
 * Shows one invoice's detail screen. It reads an invoice serial and an order serial from the
 * arguments, fetches the invoice details, and lists the invoice's log entries in a vertical
 * RecyclerView. A single bottom footer shows the invoice's title and mailing details. An
 * InvoicePlaceholder event on the event bus triggers a refetch with the same serial. A resubmit
 * button on a log row opens the ordinary or the special invoice form, chosen by that log's invoice
 * type, and passes both serials on.
 */
package me.tallaro.android.bydeal.module.invoice.frag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.entity.invoice.InvoiceDetailEntity;
import me.tallaro.android.bydeal.base.entity.order.InvoiceEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.util.task.DelayTaskUtil;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.module.invoice.adapter.InvoiceDetailAdapter;
import me.tallaro.android.bydeal.module.invoice.event.InvoicePlaceholder;
import me.tallaro.android.bydeal.module.invoice.view.InvoiceDetailBottomLayout;

import org.greenrobot.eventbus.Subscribe;

@LayoutRes(resId = R.layout.frag_invoice_detail)
public class InvoiceDetailFrag extends BaseFragment {
    @BindView(R.id.tv_top_message)
    TextView tvTopMessage;
    @BindView(R.id.rv_invoice_progress)
    RecyclerView rvInvoiceProgress;

    private InvoiceDetailBottomLayout mBottomLayout = null;

    private String mInvoiceSn = null;
    private String mOrderSn = null;
    private InvoiceDetailAdapter mAdapter = null;

    /**
     * The bundle keys "invoiceSn" and "orderSn" must match the keys that init reads back. Null
     * serials are stored as they are.
     */
    public static InvoiceDetailFrag newInstance(String invoiceSn, String orderSn) {
        Bundle args = new Bundle();
        args.putString("invoiceSn",invoiceSn);
        args.putString("orderSn",orderSn);
        InvoiceDetailFrag frag = new InvoiceDetailFrag();
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.invoice_detail);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Registering here lets the @Subscribe method below receive InvoicePlaceholder events.
        registerEventBus();

        // Without arguments, both serials stay null, and the first fetch at the end of init is
        // made with a null serial.
        if(getArguments() != null) {
            mInvoiceSn = getArguments().getString("invoiceSn");
            mOrderSn = getArguments().getString("orderSn");
        }

        // This footer instance is created once per init. Every later refresh reuses it and only
        // updates its data.
        mBottomLayout = new InvoiceDetailBottomLayout(getContext());

        mAdapter = new InvoiceDetailAdapter();
        rvInvoiceProgress.setLayoutManager(new LinearLayoutManager(getContext()));
        rvInvoiceProgress.setAdapter(mAdapter);
        rvInvoiceProgress.setHasFixedSize(true);
        // With nested scrolling off, the list does not dispatch nested scroll events to a
        // scrolling parent.
        rvInvoiceProgress.setNestedScrollingEnabled(false);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InvoiceDetailEntity.InvoiceLogsBean logEntity = (InvoiceDetailEntity.InvoiceLogsBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btn_commit_again:
                        // Only the two type strings below navigate anywhere. Any other type value
                        // leaves the click with no effect.
                        switch (logEntity.getInvoiceType()) {
                            case "ORDINARY":
                                start(AddCommonInvoiceFrag.newInstance(mInvoiceSn,mOrderSn));
                                break;
                            case "SPECIAL":
                                start(AddSpeciallyInvoiceFrag.newInstance(mInvoiceSn,mOrderSn));
                                break;
                        }
                        break;
                }
            }
        });

        getInvoiceDetail(mInvoiceSn);
    }

    @Subscribe
    public void onSubscribe(InvoicePlaceholder placeholder) {
        // A refetch runs only when a serial was read from the arguments. Otherwise the event is
        // ignored.
        if (placeholder != null && mInvoiceSn != null)
            getInvoiceDetail(mInvoiceSn);
    }

    private void getInvoiceDetail(String invoiceSn) {
        // The loading indicator opened here is dismissed in _onComplete.
        showLoading();
        RepoProvider.getInstance().getOrderRepo().invoiceDetails(invoiceSn).subscribe(new RxSubscribe() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onNext(Object data) {
                // RxSubscribe is used untyped here, so the payload arrives as Object and is cast
                // to the detail entity.
                handleDetail((InvoiceDetailEntity) data);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(),message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    protected void handleDetail(InvoiceDetailEntity data) {
        // Null data leaves the current list and footer exactly as they were.
        if (data == null) {
            return;
        }
        List<InvoiceDetailEntity.InvoiceLogsBean> dataList = data.getInvoiceLogs();
        InvoiceEntity invoiceEntity = data.getInvoice();

        mAdapter.setNewData(dataList);

        // The footer is added only when none exists. Repeated refreshes therefore keep a single
        // bottom layout instead of stacking copies.
        if (mAdapter.getFooterLayoutCount() == 0) mAdapter.addFooterView(mBottomLayout);

        mBottomLayout.setData(invoiceEntity);

        // The scroll is posted rather than run inline. The target is the data size: with 3 logs it
        // scrolls to position 3, one past the last log row, which is the footer's position when
        // the adapter has no header.
        DelayTaskUtil.post(new Runnable() {
            @Override
            public void run() {
                rvInvoiceProgress.scrollToPosition(mAdapter.getData().size());
            }
        });
    }
}
