/*
 * Turns each PersonBusiness into one result row: the name with the keyword highlighted, a gender
 * icon, a position parsed from the identity JSON, a province and city line, and a formatted phone.
 * Every field is read again on each bind.
 */
package me.tallaro.android.bydeal.module.merchant.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.merchant.IdentityEntity;
import me.tallaro.android.bydeal.base.entity.merchant.PersonBusiness;
import me.tallaro.android.bydeal.base.util.text.KeywordHighlighter;
import me.tallaro.base.PhoneTextView;
import me.tallaro.sharesdk.UserInfo;

/**
 * Binds one person business (a MerchantEntity or a FreelanceSimpleEntity, as the search that fills
 * it answers) per row of item_rating_person_result; the keyword from setKeyword is highlighted in
 * the name.
 */
public class FreelanceAdapter extends BaseQuickAdapter<PersonBusiness, BaseViewHolder> {

    /**
     * Read on every bind. setKeyword does not redraw rows already shown, so a new keyword appears
     * only once the list is bound again, for example after notifyDataSetChanged.
     */
    private String mKeyword = null;

    public FreelanceAdapter() {
        super(R.layout.item_rating_person_result);
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonBusiness item) {
        // The gender statement below picks the male icon when sex is the literal 男 or equals
        // UserInfo.Gender.MALE's value. Any other value, null included, gets the female icon.
        helper.setText(R.id.tv_name, KeywordHighlighter.highlight(mContext, item.getBusinessName(), mKeyword));
        ((ImageView) helper.getView(R.id.iv_gender)).setImageResource(
                "男".equals(item.getSex()) || UserInfo.Gender.MALE.getGender().equals(item.getSex()) ?
                        R.mipmap.ic_comm_male : R.mipmap.ic_comm_female);
        String identityJson = item.getIdentity();
        // Gson returns null for a null or empty identity string, and then tv_position is not set.
        // Otherwise the position shows name2 and falls back to name1 when name2 is empty.
        IdentityEntity identityEntity = new Gson().fromJson(identityJson, IdentityEntity.class);
        if (identityEntity != null) {
            helper.setText(R.id.tv_position,
                    TextUtils.isEmpty(identityEntity.getName2()) ? identityEntity.getName1() : identityEntity.getName2());
        }
        // Province and city are joined by one space, so Zhejiang and Hangzhou give "Zhejiang
        // Hangzhou". With no province the city keeps its leading space.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getProvince())) {
            stringBuilder.append(item.getProvince());
        }
        if (!TextUtils.isEmpty(item.getCity())) {
            stringBuilder.append(" ").append(item.getCity());
        }
        helper.setText(R.id.tv_address, stringBuilder.toString());
        helper.setText(R.id.tv_phone, PhoneTextView.formatPhoneByAs(item.getPhone()));
    }
}
