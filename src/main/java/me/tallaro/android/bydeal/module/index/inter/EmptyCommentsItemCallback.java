/*
 * A do-nothing ICommentsItemCallback: every method ignores its arguments. It can be passed where
 * no reaction to comment actions is wanted, or subclassed to override only the methods needed.
 */
package me.tallaro.android.bydeal.module.index.inter;

import me.tallaro.android.bydeal.base.entity.comments.CommentsEntity;
import me.tallaro.android.bydeal.base.entity.comments.SendReplyData;

public class EmptyCommentsItemCallback implements ICommentsItemCallback {

    @Override
    public void reply(SendReplyData data) {

    }

    @Override
    public void onFabulous(CommentsEntity item) {

    }

    @Override
    public void delComment(CommentsEntity commentsEntity) {

    }

    @Override
    public void allReply(CommentsEntity item) {

    }

    @Override
    public void toMain() {

    }

    @Override
    public void onShare(String shareType,CommentsEntity data) {

    }

    @Override
    public void onComplaints() {

    }
}
