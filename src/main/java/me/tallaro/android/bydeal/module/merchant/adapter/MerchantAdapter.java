/*
 * Binds each MerchantEntity to one merchant result row. The keyword is highlighted in both the
 * business name and the brand, and province, city and address are joined into one area line.
 */
package me.tallaro.android.bydeal.module.merchant.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantEntity;
import me.tallaro.android.bydeal.base.util.text.KeywordHighlighter;

public class MerchantAdapter extends BaseQuickAdapter<MerchantEntity, BaseViewHolder> {

    /**
     * Applied on every bind. setKeyword alone does not redraw rows already shown.
     */
    private String mKeyword = null;

    public MerchantAdapter() {
        super(R.layout.item_rating_merchant_result);
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantEntity item) {
        helper.setText(R.id.tv_company_name, KeywordHighlighter.highlight(mContext, item.getBusinessName(), mKeyword));
        helper.setText(R.id.tv_brand, KeywordHighlighter.highlight(mContext, item.getBrand(), mKeyword));
        // The brand view is hidden when the brand is empty, so an empty brand takes no space in
        // the row.
        helper.getView(R.id.tv_brand).setVisibility(TextUtils.isEmpty(item.getBrand()) ? View.GONE : View.VISIBLE);
        // The industry view is hidden for every row, and nothing here sets its text.
        helper.getView(R.id.tv_industry).setVisibility(View.GONE);
        String province = item.getProvince();
        String city = item.getCity();
        // Non-empty parts are joined with no separator. Province A, city B and address C give
        // "ABC", and an empty city is simply skipped.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            stringBuilder.append(province);
        }
        if (!TextUtils.isEmpty(city)) {
            stringBuilder.append(city);
        }
        if (!TextUtils.isEmpty(item.getAddress())) {
            stringBuilder.append(item.getAddress());
        }
        helper.setText(R.id.tv_area, stringBuilder.toString());
    }
}
