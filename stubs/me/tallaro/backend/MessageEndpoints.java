/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. Contacts and messages: friend requests, deleting a friend, the blacklist, the
 * messages about what happened to the user, and finding a user by their chat id.
 */
package me.tallaro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/** Person page actions, blacklist, friend requests (module/mine, module/message). */
public class MessageEndpoints implements Endpoints {

    private static final String ADDRESS_BOOK = "me.tallaro.zhime.addressbook.service.";

    public static final String BLACK_LIST = ADDRESS_BOOK + "BlacklistService.getBlackList/1.1.0/v1";
    public static final String BLACK_SAVE = ADDRESS_BOOK + "BlacklistService.blackUserSave/1.1.0/v1";
    public static final String BLACK_DELETE = ADDRESS_BOOK + "BlacklistService.blackUserDeleteByUser/1.1.0/v1";
    public static final String DELETE_FRIEND = ADDRESS_BOOK + "AddressBookService.deleteFriend/1.1.0/v1/";
    public static final String FRIEND_BY_PHONE = ADDRESS_BOOK + "NewPalMessageService.saveNewPalMessage/1.1.0/v2/";
    public static final String FRIEND_BY_USER_ID = ADDRESS_BOOK + "NewPalMessageService.saveNewPalMessageByUserId/1.1.0/v1";
    public static final String USER_BY_IM_ID = ADDRESS_BOOK + "ImService.getUserInfoByImId/1.1.0/v1";
    public static final String NEWPOINTS = "me.tallaro.bydeal.newpoint.service.NewpointService.businessNewpoints/1.0.0/v1";

    @Override
    public void register(Routes routes) {
        routes.user(BLACK_LIST, this::blackList);
        routes.user(BLACK_SAVE, this::blackSave);
        routes.user(BLACK_DELETE, this::blackDelete);
        routes.user(DELETE_FRIEND, this::deleteFriend);
        routes.user(FRIEND_BY_PHONE, (params, session, store) -> {
            final String phone = params.require("phone").replace(" ", "");
            return requestFriend(session.requireUser(store), store.userByPhone(phone), params, store);
        });
        routes.user(FRIEND_BY_USER_ID, (params, session, store) -> requestFriend(session.requireUser(store),
                store.users().get(params.getLong("friendUserId", 0)), params, store));
        routes.open(USER_BY_IM_ID, this::userByImId);
        routes.user(NEWPOINTS, this::newpoints);
    }

    // ---- blacklist

    /** BlockContactEntity rows of the users the caller blocked, newest first. */
    private Object blackList(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        List<Blacklist> blocked = MinfoEndpoints.newestFirst(store.table(Blacklist.class).where(b -> b.userId == user.id));
        JsonArray rows = new JsonArray();
        for (Blacklist black : MinfoEndpoints.page(blocked, params.getInt("pageNum", 1), params.getInt("pageSize", 10))) {
            User person = store.users().get(black.blackUserId);
            JsonObject row = new JsonObject();
            row.addProperty("id", black.id);
            row.addProperty("userId", black.userId);
            row.addProperty("blackUserId", black.blackUserId);
            row.addProperty("userName", person == null ? null : person.nickName);
            row.addProperty("userImageSource", person == null ? null : person.userImageSource);
            row.addProperty("linkmanImId", person == null ? null : person.imUserId);
            rows.add(row);
        }
        return MinfoEndpoints.result(rows);
    }

    private Object blackSave(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        User person = otherUser(store, user, params.getLong("blackUserId", 0));
        if (blacklist(store, user.id, person.id) != null) {
            throw new Failure("FAIL_BIZ_BLACKED", "对方已在黑名单中");
        }
        Blacklist black = new Blacklist();
        black.userId = user.id;
        black.blackUserId = person.id;
        store.table(Blacklist.class).add(black);
        return MinfoEndpoints.result(true);
    }

    private Object blackDelete(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        Blacklist black = blacklist(store, user.id, params.getLong("blackUserId", 0));
        if (black == null) {
            throw new Failure(Failure.NOT_FOUND, "对方不在黑名单中");
        }
        store.table(Blacklist.class).remove(black);
        return MinfoEndpoints.result(true);
    }

    // ---- friends

    private Object deleteFriend(Params params, Session session, Store store) throws Failure {
        final User user = session.requireUser(store);
        final long friendId = params.getLong("friendUserId", 0);
        if (store.table(Friend.class).removeWhere(f -> f.joins(user.id, friendId)) == 0) {
            throw new Failure(Failure.NOT_FOUND, "对方不是您的好友");
        }
        return MinfoEndpoints.result(true);
    }

    /**
     * Asks the person to be friends (ResultImEntity): not oneself, not a friend already, not one who
     * blocked the caller; a request already waiting gets the new remark. The person gets a message.
     */
    private Object requestFriend(User user, User person, Params params, Store store) throws Failure {
        if (person == null) {
            throw new Failure(Failure.NOT_FOUND, "该用户不存在");
        }
        if (person.id == user.id) {
            throw new Failure(Failure.PARAM_ERROR, "不能添加自己为好友");
        }
        if (isFriend(store, user.id, person.id)) {
            throw new Failure("FAIL_BIZ_FRIEND", "对方已经是您的好友");
        }
        if (blacklist(store, person.id, user.id) != null) {
            throw new Failure("FAIL_BIZ_BLACKED", "对方拒绝接收您的好友请求");
        }
        final long from = user.id;
        final long to = person.id;
        FriendRequest request = store.table(FriendRequest.class).find(r -> r.fromUserId == from && r.toUserId == to);
        if (request == null) {
            request = new FriendRequest();
            request.fromUserId = from;
            request.toUserId = to;
            store.table(FriendRequest.class).add(request);
        }
        request.remark = params.get("remark");
        request.gmtCreate = System.currentTimeMillis();
        store.table(Newpoint.class).add(new Newpoint(to, from, "newfriend", String.valueOf(from),
                user.nickName + "请求添加您为好友：" + (request.remark == null ? "" : request.remark), "好友"));
        JsonObject result = new JsonObject();
        result.addProperty("id", request.id);
        result.addProperty("toUserId", to);
        return result;
    }

    // ---- messages, chat ids

    /** The caller's messages of the type ("" or absent: all), newest first (MessageEntity). */
    private Object newpoints(Params params, Session session, Store store) throws Failure {
        final User user = session.requireUser(store);
        final String type = params.get("newpointType");
        List<Newpoint> list = MinfoEndpoints.newestFirst(store.table(Newpoint.class).where(n -> n.toUserId == user.id
                && (MerchantEndpoints.empty(type) || type.equals(n.newpointType))));
        JsonArray rows = new JsonArray();
        for (Newpoint newpoint : MinfoEndpoints.page(list, params.getInt("pageNo", 1), params.getInt("pageSize", 10))) {
            rows.add(newpoint.toEntity());
        }
        return MerchantEndpoints.content(rows, list.size());
    }

    /** PersonUserEntity of the user with this chat id. */
    private Object userByImId(Params params, Session session, Store store) throws Failure {
        final String imId = params.require("imId");
        User person = store.users().find(u -> imId.equals(u.imUserId));
        if (person == null) {
            throw new Failure(Failure.NOT_FOUND, "该用户不存在");
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("userId", person.id);
        entity.addProperty("userUuid", person.userUuid);
        entity.addProperty("nickName", person.nickName);
        entity.addProperty("userImageSource", person.userImageSource);
        return entity;
    }

    // ---- shared

    static boolean isFriend(Store store, final long a, final long b) {
        return store.table(Friend.class).find(f -> f.joins(a, b)) != null;
    }

    /** userId's blacklist entry of blackUserId, or null. */
    static Blacklist blacklist(Store store, final long userId, final long blackUserId) {
        return store.table(Blacklist.class).find(b -> b.userId == userId && b.blackUserId == blackUserId);
    }

    private static User otherUser(Store store, User user, long id) throws Failure {
        User person = store.users().get(id);
        if (person == null) {
            throw new Failure(Failure.NOT_FOUND, "该用户不存在");
        }
        if (person.id == user.id) {
            throw new Failure(Failure.PARAM_ERROR, "不能对自己操作");
        }
        return person;
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    static boolean isPhone(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }
}
