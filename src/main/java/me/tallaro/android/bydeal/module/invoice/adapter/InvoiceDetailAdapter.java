/*
 * Renders invoice progress log entries as rows of item_invoice_progress. Each row always shows the
 * title and creation time, then the invoice status decides which of the content, type, note and
 * retry button views appear and what text they show. A retry click goes through the adapter's
 * child-click callback. The type label's colour is restored from a tag on every bind, so a
 * recycled row loses the grey that a failed entry set.
 */
package me.tallaro.android.bydeal.module.invoice.adapter;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.invoice.InvoiceDetailEntity;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.module.invoice.InvoiceConstant;

public class InvoiceDetailAdapter extends BaseQuickAdapter<InvoiceDetailEntity.InvoiceLogsBean, BaseViewHolder> {

    public InvoiceDetailAdapter() {
        super(R.layout.item_invoice_progress);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceDetailEntity.InvoiceLogsBean item) {
        TextView tvTime = helper.getView(R.id.tv_time);

        TextView tvProgress = helper.getView(R.id.tv_progress);

        TextView textView1 = helper.getView(R.id.tv_content);

        TextView textView2 = helper.getView(R.id.tv_type);
        // Keep the layout's own colour so a reused row starts from it.
        if (textView2.getTag() == null) {
            // Stored only on the first bind of this view; the failed-invoice branch later
            // overwrites the text colour, and this saved copy is what brings it back.
            textView2.setTag(textView2.getTextColors());
        }
        textView2.setTextColor((ColorStateList) textView2.getTag());

        TextView textView3 = helper.getView(R.id.tv_post);

        Button btnAgain = helper.getView(R.id.btn_commit_again);
        // Registers the retry button with the adapter's item-child click callback, so the hosting
        // screen receives the tap together with the row position.
        helper.addOnClickListener(R.id.btn_commit_again);

        tvProgress.setText(item.getTitle());

        // The pattern puts month-day on the first line and hour:minute on the second.
        tvTime.setText(DateUtils.format("MM-dd\nHH:mm", Long.valueOf(item.getGmtCreate())));


        String status = item.getInvoiceStatus();

        // Switching on a String needs a non-null status; a null value throws NullPointerException.
        switch (status) {

            case InvoiceConstant.InvoiceStatus.UNDISPOSE://待处理

                textView1.setVisibility(View.GONE);
                textView2.setVisibility(View.GONE);
                textView3.setVisibility(View.GONE);

                btnAgain.setVisibility(View.GONE);

                break;
            case InvoiceConstant.InvoiceStatus.DISPOSE_WAIT://开票中

                textView1.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.GONE);

                btnAgain.setVisibility(View.GONE);


                textView1.setText(item.getContents());

                // The remind message gets a prefix for an ordinary or a special invoice, chosen by
                // the invoice type code.
                if (InvoiceConstant.InvoiceType.ORDINARY.equals(item.getInvoiceType())) {
                    textView2.setText("普票：" + item.getRemindMsg());
                } else if (InvoiceConstant.InvoiceType.SPECIAL.equals(item.getInvoiceType())) {
                    textView2.setText("专票：" + item.getRemindMsg());
                }


                break;
            case InvoiceConstant.InvoiceStatus.DISPOSE_FINISH://已开票

                textView1.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.VISIBLE);

                btnAgain.setVisibility(View.GONE);


                textView2.setText("开票成功");
                textView3.setText("发票已邮寄，请注意查收~");

                break;
            case InvoiceConstant.InvoiceStatus.DISPOSE_NOPASS://开票失败

                // The retry button appears only on the row at the last position; for example, with
                // four entries only position 3 shows it.
                if (getData().size() > 0) {
                    if (helper.getAdapterPosition() == getData().size() - 1) {
                        //最后一条记录
                        btnAgain.setVisibility(View.VISIBLE);
                    } else {
                        btnAgain.setVisibility(View.GONE);
                    }
                }

                textView1.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.VISIBLE);

                textView2.setText("开票失败");
                // Applied after the reset above, so it affects only this bind; the next bind of
                // this view restores the original colour from the tag.
                textView2.setTextColor(ContextCompat.getColor(mContext, R.color.txt_999999));
                // The HTML shows the "原因：" label in grey and the remind message after it in blue.
                textView3.setText(Html.fromHtml("<font color='#999999'>原因：</font><font color='#40a5fb'>" + item.getRemindMsg() + "</font>"));

                break;
            case InvoiceConstant.InvoiceStatus.CANCELING:

                textView1.setVisibility(View.GONE);
                textView2.setVisibility(View.GONE);
                textView3.setVisibility(View.GONE);

                btnAgain.setVisibility(View.GONE);

                break;
            // Any other status changes nothing beyond the title, time and colour reset done above.
            default:

                break;

        }


    }
}
