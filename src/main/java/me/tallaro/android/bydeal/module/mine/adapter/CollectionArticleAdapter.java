/*
 * Binds saved article records to rows of the item_collect_article layout. For each row, convert
 * parses the record's extendJson into a CollectNews and fills the picture, title and author name
 * from it. When extendJson is empty nothing in the row is set, so a reused row keeps the values of
 * the record it showed before.
 */
package me.tallaro.android.bydeal.module.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.mine.CollectionEntity;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.JsonHelper;

/**
 * 收藏数据的文章适配器
 */
public class CollectionArticleAdapter extends BaseQuickAdapter<CollectionEntity,BaseViewHolder> {

    /**
     * The layout id is handed to the base adapter, which inflates it for every row.
     */
    public CollectionArticleAdapter() {
       super(R.layout.item_collect_article);

    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionEntity item) {
        ImageView ivArticle = helper.getView(R.id.iv_article);

        TextView tvTitle = helper.getView(R.id.tv_title);

        TextView tvNickname = helper.getView(R.id.tv_nickname);

        if(!TextUtils.isEmpty(item.getExtendJson())){
            CollectionEntity.CollectNews collectNews = JsonHelper.getInstance().fromJson(item.getExtendJson(),CollectionEntity.CollectNews.class);
            if(!TextUtils.isEmpty(collectNews.getImages())){
                // Images arrive as one comma-separated string; "u1,u2" splits into two URLs and
                // index 0 is the one loaded into ivArticle.
                mImgArrays = collectNews.getImages().split(",");
                if(mImgArrays.length>0){
                        for (int i = 0;i<mImgArrays.length;i++){
                            ImageLoader.loadImage(ivArticle,mImgArrays[0]);
                        }
                }
            }

            tvTitle.setText(collectNews.getTitle());
            tvNickname.setText(collectNews.getName());
        }
    }

    /**
     * Shared by every row and overwritten on each convert, so it only ever holds the split of the
     * most recently bound record.
     */
    private String[] mImgArrays;
}
