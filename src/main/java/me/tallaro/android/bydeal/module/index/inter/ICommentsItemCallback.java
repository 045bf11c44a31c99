/*
 * Receives the actions a comment row raises, such as reply, like or delete, so the hosting screen
 * decides how to handle them; AllReplyCompt calls it from its click handler.
 */
package me.tallaro.android.bydeal.module.index.inter;

import me.tallaro.android.bydeal.base.entity.comments.CommentsEntity;
import me.tallaro.android.bydeal.base.entity.comments.SendReplyData;

public interface ICommentsItemCallback {

    void reply(SendReplyData data);

    void onFabulous(CommentsEntity item);

    void delComment(CommentsEntity commentsEntity);

    void allReply(CommentsEntity item);

    void toMain();

    void onShare(String shareType,CommentsEntity data);

    void onComplaints();
}
