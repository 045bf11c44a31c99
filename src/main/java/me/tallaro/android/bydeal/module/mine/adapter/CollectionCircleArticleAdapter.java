/*
 * Binds saved circle posts to item_collect_circle_article rows. The subject name goes straight
 * into tv_content, while the author line comes from extendJson parsed as a CircleEntity, whose
 * name fills tv_author.
 */
package me.tallaro.android.bydeal.module.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.circle.ALLCircleCategoryEntity;
import me.tallaro.android.bydeal.base.entity.mine.CollectionEntity;
import me.tallaro.android.bydeal.base.util.JsonHelper;

/**
 * 圈子文章适配器
 */
public class CollectionCircleArticleAdapter extends BaseQuickAdapter<CollectionEntity, BaseViewHolder> {

    public CollectionCircleArticleAdapter() {
        super(R.layout.item_collect_circle_article);
    }


    @Override
    protected void convert(BaseViewHolder helper, CollectionEntity item) {
        helper.setText(R.id.tv_content,item.getSubjectName());

        // tv_author is set only when extendJson has text; otherwise the reused row keeps its
        // earlier author.
        if(!TextUtils.isEmpty(item.getExtendJson())){
            ALLCircleCategoryEntity.CircleEntity circleEntity = JsonHelper.getInstance().fromJson(item.getExtendJson(), ALLCircleCategoryEntity.CircleEntity.class);

            helper.setText(R.id.tv_author,circleEntity.getName());
        }
    }
}
