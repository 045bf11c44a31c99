/*
 * Binds the user's own merchant entries to item_my_merchant rows, each with a name, a second line
 * and a status label. Whether sex is empty decides the second line: with sex set it shows the
 * industry parsed from the identity JSON, otherwise the joined address. Both branches set the name
 * and the status in the same way.
 */
package me.tallaro.android.bydeal.module.mine.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.merchant.IdentityEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantEntity;
import me.tallaro.android.bydeal.base.util.JsonHelper;

/**
 * 我的--我的企业商铺
 */
public class MyMerchantAdapter extends BaseQuickAdapter<MerchantEntity,BaseViewHolder> {

    public MyMerchantAdapter() {
        super(R.layout.item_my_merchant);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantEntity item) {

        if(!TextUtils.isEmpty(item.getSex())){
            // Stays null when identity is empty, which leaves tv_address blank.
            String industry = null;
            if (!TextUtils.isEmpty(item.getIdentity())){
                IdentityEntity identityEntity = JsonHelper.getInstance().fromJson(item.getIdentity(), IdentityEntity.class);
                // Name2 is preferred; name1 is the fallback when name2 is empty, as in the other
                // adapters here.
                if(!TextUtils.isEmpty(identityEntity.getName2())){
                    industry = identityEntity.getName2();
                }else {
                    industry = identityEntity.getName1();
                }
            }

            helper.setText(R.id.tv_name,item.getBusinessName());
            helper.setText(R.id.tv_address,industry);
            setStatus(helper,item.getBusinessStatus());
        }else {
            helper.setText(R.id.tv_name,item.getBusinessName());
            // Province, city, county and street address are concatenated with no separators.
            helper.setText(R.id.tv_address,item.getProvince()+item.getCity()+item.getCounty()+item.getAddress());
            setStatus(helper,item.getBusinessStatus());
        }
    }


    /**
     * 企业状态处理
     */
    private void setStatus(BaseViewHolder helper, String status) {
        // Only the audit-rejected and in-review states get a label and a colour; enabled, to-claim
        // and unknown states clear the label. The status must not be null, since a switch on a
        // null String throws NullPointerException.
        switch(status){
            case "status_auditReject":  //审核失败
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.txt_9a9a9a));
                helper.setText(R.id.tv_status,"审核失败");
                break;
            case "status_auditTo":      //审核中
                helper.setTextColor(R.id.tv_status,ContextCompat.getColor(mContext,R.color.fc_ed3636));
                helper.setText(R.id.tv_status,"审核中");
                break;
            case "status_enabled":        //已审核
                helper.setText(R.id.tv_status,"");
                break;
            case "status_toClaim":        //待认领
                helper.setText(R.id.tv_status,"");
                break;
            default:
                helper.setText(R.id.tv_status,"");
                break;

        }
    }
}
