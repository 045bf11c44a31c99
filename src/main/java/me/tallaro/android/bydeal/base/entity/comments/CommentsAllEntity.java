package me.tallaro.android.bydeal.base.entity.comments;

import java.util.List;

/**
 * A page of comments (or, for the replies of one comment, a page of its replies), the total
 * count, and for replies the comment itself.
 */
public class CommentsAllEntity {
    private List<CommentsEntity> list;
    private int total;
    /** the comment the replies answer (commentReplays only) */
    private CommentsEntity comment;

    public List<CommentsEntity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public CommentsEntity getComment() {
        return comment;
    }
}
