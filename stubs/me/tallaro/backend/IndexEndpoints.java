/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. The work bench and what it opens: switching the company acted for, the news
 * flashes (list, article, favourites, reports, "not interested"), their comments and replies with
 * likes, and the points log.
 */
package me.tallaro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Company switch, news flashes, comments and replies, points log. */
public class IndexEndpoints implements Endpoints {

    private static final String NEWS_FLASH = "me.tallaro.bydeal.operation.service.NewsFlashService.";
    private static final String COMMENT = "me.tallaro.bydeal.comment.service.CommentToUserService.";
    private static final String REPLY = "me.tallaro.bydeal.comment.service.ReplayToUserService.";

    public static final String CHANGE_COMPANY = "me.tallaro.bydeal.usercenter.service.BUserLoginOutService.changingOverB/1.0.0/v1";
    public static final String NEWS_LIST = NEWS_FLASH + "getList/1.0.0/v1";
    public static final String NEWS_DETAIL = NEWS_FLASH + "getDetail/1.0.0/v1";
    public static final String NEWS_FAVORITE = "me.tallaro.bydeal.usercenter.service.FavoriteService.addOrcancelFavoriteNews/1.0.0/v1";
    public static final String NEWS_IGNORE = "me.tallaro.bydeal.operation.service.NewsCenterService.doInterest/1.0.0/v1";
    public static final String COMPLAIN = "me.tallaro.bydeal.operation.service.ComplainService.doComplain/1.0.0/v1";
    public static final String COMMENTS = COMMENT + "comments/1.0.0/v1";
    public static final String SEND_COMMENT = COMMENT + "sendCommentV2/1.0.0/v1";
    public static final String DEL_COMMENT = COMMENT + "delComment/1.0.0/v1";
    public static final String REPLIES = REPLY + "commentReplays/1.0.0/v1";
    public static final String SEND_REPLY = REPLY + "sendReplaceV2/1.0.0/v1";
    public static final String DEL_REPLY = REPLY + "delReplace/1.0.0/v1";
    public static final String FAVOR = "me.tallaro.bydeal.comment.service.FavorAndDownToUserService.favor/1.0.0/v1";
    public static final String INTEGRAL_LOG =
            "me.tallaro.bydeal.api.integral.service.IntegralLogToUserService.pageIntegralLogBySourceType/1.0.0/v1";

    @Override
    public void register(Routes routes) {
        routes.user(CHANGE_COMPANY, this::changeCompany);
        routes.open(NEWS_LIST, this::newsList);
        routes.open(NEWS_DETAIL, this::newsDetail);
        routes.user(NEWS_FAVORITE, this::newsFavorite);
        routes.user(NEWS_IGNORE, this::newsIgnore);
        routes.user(COMPLAIN, this::complain);
        routes.open(COMMENTS, this::comments);
        routes.user(SEND_COMMENT, this::sendComment);
        routes.user(DEL_COMMENT, this::delComment);
        routes.open(REPLIES, this::replies);
        routes.user(SEND_REPLY, this::sendReply);
        routes.user(DEL_REPLY, this::delReply);
        routes.user(FAVOR, this::favor);
        routes.user(INTEGRAL_LOG, this::integralLog);
    }

    // ---- the company acted for

    /** Makes one of the user's businesses the current one; answers the user (UserEntity). */
    private Object changeCompany(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        String businessId = params.require("businessUuid");
        if (!user.businessIds.contains(businessId) || store.business(businessId) == null) {
            throw new Failure(Failure.NOT_FOUND, "商号不存在");
        }
        user.currentBusinessId = businessId;
        return LoginEndpoints.userEntity(user, store);
    }

    // ---- news flashes

    /**
     * A page (pageNum, pageSize) of NewsBeans, newest first; with an id, that news comes first.
     * A user's "not interested" news are left out.
     */
    private Object newsList(Params params, Session session, Store store) throws Failure {
        final long first = params.getLong("id", 0);
        final Long userId = session.getUserId();
        List<NewsFlash> all = store.table(NewsFlash.class).all();
        List<NewsFlash> ordered = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            final NewsFlash news = all.get(i);
            if (userId != null && store.table(NewsIgnore.class).find(
                    n -> n.userId == userId && n.newsId == news.id) != null) {
                continue;
            }
            if (news.id == first) {
                ordered.add(0, news);
            } else {
                ordered.add(news);
            }
        }
        JsonArray list = new JsonArray();
        for (NewsFlash news : page(ordered, params)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("id", news.id);
            bean.addProperty("title", news.title);
            bean.addProperty("name", news.name);
            bean.addProperty("images", news.images);
            list.add(bean);
        }
        return MinfoEndpoints.result(list);
    }

    /** MasterNewsEntity: the article, its comment count and whether the user keeps it. */
    private Object newsDetail(Params params, Session session, Store store) throws Failure {
        final NewsFlash news = news(store, params.require("id"));
        final Long userId = session.getUserId();
        JsonObject detail = new JsonObject();
        detail.addProperty("id", news.id);
        detail.addProperty("title", news.title);
        detail.addProperty("name", news.name);
        detail.addProperty("content", news.content);
        detail.addProperty("images", news.images);
        detail.addProperty("time", news.time);
        detail.addProperty("commentNum", commentsOf(store, "NEWSFLASH", String.valueOf(news.id)).size());
        detail.addProperty("favorite", userId != null && store.table(NewsFavorite.class).find(
                f -> f.userId == userId && f.newsId == news.id) != null);
        return detail;
    }

    /** Adds the news to the user's favourites or takes it out; answers whether it is one now. */
    private Object newsFavorite(Params params, Session session, Store store) throws Failure {
        final User user = session.requireUser(store);
        final NewsFlash news = news(store, params.require("newsId"));
        int removed = store.table(NewsFavorite.class).removeWhere(f -> f.userId == user.id && f.newsId == news.id);
        if (removed > 0) {
            return MinfoEndpoints.result(false);
        }
        NewsFavorite favorite = new NewsFavorite();
        favorite.userId = user.id;
        favorite.newsId = news.id;
        store.table(NewsFavorite.class).add(favorite);
        return MinfoEndpoints.result(true);
    }

    /** The user is not interested in the news: their list leaves it out from now on. */
    private Object newsIgnore(Params params, Session session, Store store) throws Failure {
        final User user = session.requireUser(store);
        final NewsFlash news = news(store, params.require("newsId"));
        if (store.table(NewsIgnore.class).find(n -> n.userId == user.id && n.newsId == news.id) == null) {
            NewsIgnore ignore = new NewsIgnore();
            ignore.userId = user.id;
            ignore.newsId = news.id;
            store.table(NewsIgnore.class).add(ignore);
        }
        return MinfoEndpoints.result(true);
    }

    /** A report of a thing (type, commentId) with its reason; news must exist. */
    private Object complain(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        String type = params.require("type");
        String goalId = params.require("commentId");
        if ("news".equals(type)) {
            news(store, goalId);
        }
        Complaint complaint = new Complaint();
        complaint.userId = user.id;
        complaint.type = type;
        complaint.goalId = params.getLong("commentId", 0);
        complaint.remark = params.require("remark");
        store.table(Complaint.class).add(complaint);
        return MinfoEndpoints.result(true);
    }

    private static NewsFlash news(Store store, String id) throws Failure {
        NewsFlash news;
        try {
            news = store.table(NewsFlash.class).get(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            news = null;
        }
        if (news == null) {
            throw new Failure(Failure.NOT_FOUND, "快报不存在");
        }
        return news;
    }

    // ---- comments

    /**
     * CommentsAllEntity: a page (pageNo, pageSize) of the comments on the project (projectType,
     * projectKey), newest first, each with its first replySize replies; and the total.
     */
    private Object comments(Params params, Session session, Store store) throws Failure {
        List<Comment> comments = commentsOf(store, params.require("projectType"), params.require("projectKey"));
        List<Comment> newest = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            newest.add(comments.get(i));
        }
        int replySize = params.getInt("replaySize", 3);
        JsonArray list = new JsonArray();
        for (Comment comment : page(newest, params)) {
            list.add(comment(store, comment, session.getUserId(), replySize));
        }
        JsonObject all = new JsonObject();
        all.add("list", list);
        all.addProperty("total", comments.size());
        return all;
    }

    /** A comment by the user on the project; answers its uuid. */
    private Object sendComment(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        String content = params.require("content").trim();
        if (content.isEmpty()) {
            throw new Failure(Failure.PARAM_ERROR, "评论内容不能为空");
        }
        Comment comment = new Comment();
        comment.projectType = params.require("projectType");
        comment.projectKey = params.require("projectKey");
        if ("NEWSFLASH".equals(comment.projectType)) {
            news(store, comment.projectKey);
        }
        comment.userId = user.id;
        comment.userName = params.get("userName", user.nickName);
        comment.logo = params.get("logo", user.userImageSource);
        comment.realNameType = params.get("realNameType", "NICKNAME");
        comment.content = content;
        comment.pics = params.get("pics");
        comment.locationName = params.get("locationName");
        comment.floor = commentsOf(store, comment.projectType, comment.projectKey).size() + 1;
        store.table(Comment.class).add(comment);
        return MinfoEndpoints.result(comment.uuid);
    }

    /** The user's own comment goes, with its replies and likes. */
    private Object delComment(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        final Comment comment = comment(store, params.require("commentUuid"));
        if (comment.userId != user.id) {
            throw new Failure("FAIL_BIZ_NO_RIGHT", "只能删除自己的评论");
        }
        for (final CommentReply reply : store.table(CommentReply.class).where(r -> comment.uuid.equals(r.commentUuid))) {
            store.table(Like.class).removeWhere(l -> reply.uuid.equals(l.goalFavorKey));
        }
        store.table(CommentReply.class).removeWhere(r -> comment.uuid.equals(r.commentUuid));
        store.table(Like.class).removeWhere(l -> comment.uuid.equals(l.goalFavorKey));
        store.table(Comment.class).remove(comment);
        return MinfoEndpoints.result(true);
    }

    // ---- replies

    /** CommentsAllEntity: the comment and a page (pageNo, pageSize) of its replies, oldest first. */
    private Object replies(Params params, Session session, Store store) throws Failure {
        Comment comment = comment(store, params.require("commentUuid"));
        List<CommentReply> replies = repliesOf(store, comment.uuid);
        JsonArray list = new JsonArray();
        for (CommentReply reply : page(replies, params)) {
            list.add(reply(store, reply, session.getUserId()));
        }
        JsonObject all = new JsonObject();
        all.add("comment", comment(store, comment, session.getUserId(), 0));
        all.add("list", list);
        all.addProperty("total", replies.size());
        return all;
    }

    /** A reply by the user to the comment (isComment) or to someone under it; answers its uuid. */
    private Object sendReply(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        Comment comment = comment(store, params.require("commentUuid"));
        String content = params.require("content").trim();
        if (content.isEmpty()) {
            throw new Failure(Failure.PARAM_ERROR, "评论内容不能为空");
        }
        CommentReply reply = new CommentReply();
        reply.commentUuid = comment.uuid;
        reply.userId = user.id;
        reply.fromUserName = params.get("fromUserName", user.nickName);
        reply.fromRealNameType = params.get("fromRealNameType", "NICKNAME");
        reply.fromGoalImage = params.get("fromGoalImage", user.userImageSource);
        reply.toGoalId = params.get("toGoalId");
        reply.toGoalType = params.get("toGoalType", "USER");
        reply.toUserName = params.get("toUserName");
        reply.toRealNameType = params.get("toRealNameType");
        reply.content = content;
        reply.isComment = params.getBoolean("isComment", true);
        store.table(CommentReply.class).add(reply);
        return MinfoEndpoints.result(reply.uuid);
    }

    /** The user's own reply goes, with its likes. */
    private Object delReply(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        final String uuid = params.require("replaceUuid");
        CommentReply reply = store.table(CommentReply.class).find(r -> uuid.equals(r.uuid));
        if (reply == null) {
            throw new Failure(Failure.NOT_FOUND, "回复不存在");
        }
        if (reply.userId != user.id) {
            throw new Failure("FAIL_BIZ_NO_RIGHT", "只能删除自己的回复");
        }
        store.table(Like.class).removeWhere(l -> uuid.equals(l.goalFavorKey));
        store.table(CommentReply.class).remove(reply);
        return MinfoEndpoints.result(true);
    }

    /** Likes the thing (a comment or reply uuid), or takes the like back; answers true. */
    private Object favor(Params params, Session session, Store store) throws Failure {
        final User user = session.requireUser(store);
        final String key = params.require("goalFavorKey");
        if (store.table(Like.class).removeWhere(l -> l.userId == user.id && key.equals(l.goalFavorKey)) == 0) {
            Like like = new Like();
            like.userId = user.id;
            like.goalFavorKey = key;
            like.goalFavorType = params.get("goalFavorType");
            store.table(Like.class).add(like);
        }
        return MinfoEndpoints.result(true);
    }

    private static List<Comment> commentsOf(Store store, final String projectType, final String projectKey) {
        return store.table(Comment.class).where(c -> projectType.equals(c.projectType) && projectKey.equals(c.projectKey));
    }

    private static List<CommentReply> repliesOf(Store store, final String commentUuid) {
        return store.table(CommentReply.class).where(r -> commentUuid.equals(r.commentUuid));
    }

    private static Comment comment(Store store, final String uuid) throws Failure {
        Comment comment = store.table(Comment.class).find(c -> uuid.equals(c.uuid));
        if (comment == null) {
            throw new Failure(Failure.NOT_FOUND, "评论不存在");
        }
        return comment;
    }

    /** CommentsEntity of a comment, with its first replySize replies (ReplayEntity). */
    private static JsonObject comment(Store store, Comment comment, Long viewerId, int replySize) {
        JsonObject item = new JsonObject();
        item.addProperty("uuid", comment.uuid);
        item.addProperty("goalId", String.valueOf(comment.userId));
        item.addProperty("goalType", "USER");
        item.addProperty("userName", comment.userName);
        item.addProperty("logo", comment.logo);
        item.addProperty("realNameType", comment.realNameType);
        item.addProperty("content", comment.content);
        item.addProperty("commentDate", date(comment.gmtCreate));
        item.addProperty("gmtCreate", comment.gmtCreate);
        item.addProperty("floor", comment.floor);
        likes(store, item, comment.uuid, viewerId);
        item.addProperty("comment", true);
        JsonArray replays = new JsonArray();
        List<CommentReply> replies = repliesOf(store, comment.uuid);
        for (int i = 0; i < replies.size() && i < replySize; i++) {
            CommentReply reply = replies.get(i);
            JsonObject replay = new JsonObject();
            replay.addProperty("content", reply.content);
            replay.addProperty("fromGoalId", String.valueOf(reply.userId));
            replay.addProperty("fromGoalType", reply.fromGoalType);
            replay.addProperty("fromUserName", reply.fromUserName);
            replay.addProperty("toGoalId", reply.toGoalId);
            replay.addProperty("toUserName", reply.toUserName);
            replay.addProperty("isComment", reply.isComment);
            replays.add(replay);
        }
        item.add("replays", replays);
        return item;
    }

    /** CommentsEntity of a reply (its from / to side). */
    private static JsonObject reply(Store store, CommentReply reply, Long viewerId) {
        JsonObject item = new JsonObject();
        item.addProperty("uuid", reply.uuid);
        item.addProperty("fromGoalId", String.valueOf(reply.userId));
        item.addProperty("fromGoalType", reply.fromGoalType);
        item.addProperty("fromGoalImage", reply.fromGoalImage);
        item.addProperty("fromUserName", reply.fromUserName);
        item.addProperty("fromRealNameType", reply.fromRealNameType);
        item.addProperty("toGoalId", reply.toGoalId);
        item.addProperty("toGoalType", reply.toGoalType);
        item.addProperty("toUserName", reply.toUserName);
        item.addProperty("content", reply.content);
        item.addProperty("comment", reply.isComment);
        item.addProperty("replaceDate", date(reply.gmtCreate));
        item.addProperty("gmtCreate", reply.gmtCreate);
        likes(store, item, reply.uuid, viewerId);
        return item;
    }

    /** upNum and, for a logged-in viewer, isFavor. */
    private static void likes(Store store, JsonObject item, final String key, final Long viewerId) {
        List<Like> likes = store.table(Like.class).where(l -> key.equals(l.goalFavorKey));
        boolean mine = false;
        for (Like like : likes) {
            mine |= viewerId != null && like.userId == viewerId;
        }
        item.addProperty("upNum", likes.size());
        item.addProperty("isFavor", mine);
    }

    // ---- points

    /** A page (pageNo, pageSize) of the user's points log (SignInEntity), newest first; sourceType filters. */
    private Object integralLog(Params params, Session session, Store store) throws Failure {
        final User user = session.requireUser(store);
        final String sourceType = params.get("sourceType", "");
        List<IntegralLog> logs = store.table(IntegralLog.class).where(
                l -> l.userId == user.id && (sourceType.isEmpty() || sourceType.equals(l.sourceType)));
        logs.sort((a, b) -> Long.compare(b.bussDate, a.bussDate));
        JsonArray list = new JsonArray();
        for (IntegralLog log : page(logs, params)) {
            JsonObject item = new JsonObject();
            item.addProperty("sourceTitle", log.sourceTitle);
            item.addProperty("bussDate", log.bussDate);
            item.addProperty("integral", log.integral);
            list.add(item);
        }
        return MinfoEndpoints.result(list);
    }

    // ---- helpers

    /** The page of the list that pageNo (or pageNum) and pageSize name; pages start at 1. */
    private static <T> List<T> page(List<T> list, Params params) throws Failure {
        int pageNo = params.getInt("pageNo", params.getInt("pageNum", 1));
        int pageSize = params.getInt("pageSize", 10);
        int from = Math.max(0, (pageNo - 1) * pageSize);
        if (pageSize <= 0 || from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
