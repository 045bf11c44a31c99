package me.tallaro.android.bydeal.module.index.inter;

import android.support.v7.widget.RecyclerView;

import me.tallaro.android.bydeal.base.entity.comments.SendReplyData;

/**
 * What a comment or reply list tells the screen that holds the reply bar: whom to answer, that
 * the list scrolls (the bar hides), and that its empty view was tapped (the bar opens).
 */
public interface ReplyListener {

    /**
     * @param data        the target of the reply
     * @param position    the row tapped in the list, or -1 for the comment at its head
     * @param isListReply true for a row of the list, false for the head
     */
    void reply(SendReplyData data, int position, boolean isListReply);

    void onScroll(RecyclerView recyclerView, int dx, int dy);

    void onEmptyViewClick();
}
