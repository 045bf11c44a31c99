/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. Login and registration: the password login, SMS codes, registering and resetting
 * the password with one, third-party accounts, the invitation code, completing the profile, the
 * chat account and the sensitive-word check on nicknames.
 */
package me.tallaro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * An SMS code is "sent" by storing it (SmsCode, the latest per phone): a test reads it from
 * {@code store.table(SmsCode.class)}. A wrong code or password is refused.
 */
public class LoginEndpoints implements Endpoints {

    private static final String LOGIN_OUT = "me.tallaro.bydeal.usercenter.service.BUserLoginOutService.";
    private static final String USER_INFO = "me.tallaro.bydeal.usercenter.service.BUserInfoService.";
    private static final String SMS = "me.tallaro.uc.center.service.UCSmsCodeService.";

    public static final String LOGIN = LOGIN_OUT + "login/1.0.0/v1";
    public static final String IS_BINDING = LOGIN_OUT + "isBinding/1.0.0/v1";
    public static final String REGISTERED = USER_INFO + "registered/1.0.0/v1";
    public static final String REGISTERED_THIRD = USER_INFO + "registeredThird/1.0.0/v1";
    public static final String FORGET = "me.tallaro.zhime.uc.center.client.SysUserService.forget/1.1.0/v1";
    public static final String SEND_CODE = SMS + "sendLimitBydeal/1.1.0/v1";
    public static final String CHECK_CODE = SMS + "check/1.1.0/v1";
    public static final String CHECK_PHONE = "me.tallaro.bydeal.usercenter.service.UserInfoService.checkPhone/1.0.0/v1";
    public static final String MODIFY_USER_INFO = "me.tallaro.bydeal.usercenter.service.UserInfoService.modifyUserInfo/1.0.0/v1";
    public static final String SAVE_INVITATION_CODE = "me.tallaro.uc.center.service.UCUserInfoService.saveInvitationCode/1.1.0/v1";
    public static final String REGISTER_IM_USER = "me.tallaro.zhime.addressbook.service.ImService.registerImUser/1.1.0/v1";
    public static final String SENSITIVE_WORD = "me.tallaro.bydeal.operation.client.TextFilteringService.isContaintSensitiveWord/1.0.0/v1";

    /** A code may be sent to the same phone once a minute (the app counts down 60 s). */
    static final long SEND_INTERVAL = 60 * 1000L;
    /** How long a code holds when the app names no time (timeExpire, in minutes). */
    static final int DEFAULT_EXPIRE_MINUTES = 5;

    private static final String PHONE = "^1\\d{10}$";
    private static final String PASSWORD = "^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,18}$";

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();

    /** The server gives the sessions (a login is kept on the caller's) and the reference data. */
    public LoginEndpoints(BackendServer server) {
        this.server = server;
    }

    @Override
    public void register(Routes routes) {
        routes.open(LOGIN, this::login);
        routes.open(IS_BINDING, this::isBinding);
        routes.open(REGISTERED, this::registered);
        routes.open(REGISTERED_THIRD, this::registeredThird);
        routes.open(FORGET, this::forget);
        routes.open(SEND_CODE, this::sendCode);
        routes.open(CHECK_CODE, this::checkCode);
        routes.open(CHECK_PHONE, (params, session, store) ->
                MinfoEndpoints.result(store.userByPhone(params.require("phone")) != null));
        routes.open(SENSITIVE_WORD, this::sensitiveWord);
        routes.user(MODIFY_USER_INFO, this::modifyUserInfo);
        routes.user(SAVE_INVITATION_CODE, this::saveInvitationCode);
        routes.user(REGISTER_IM_USER, this::registerImUser);
    }

    // ---- password login

    /** By phone or nickname and the password; logs the caller's session in. */
    private Object login(Params params, Session session, Store store) throws Failure {
        final String account = params.require("accountOrPhone").trim();
        String password = params.require("password");
        User user = store.userByPhone(account);
        if (user == null) {
            user = store.users().find(u -> account.equals(u.nickName));
        }
        if (user == null || !password.equals(user.password)) {
            throw new Failure("FAIL_BIZ_LOGIN", "账号或密码错误");
        }
        server.sessions().login(session, user);
        return userEntity(user, store);
    }

    // ---- SMS codes

    /** A new code for the phone, holding timeExpire minutes; at most one a minute per phone. */
    private Object sendCode(Params params, Session session, Store store) throws Failure {
        final String phone = params.require("phone").trim();
        if (!phone.matches(PHONE)) {
            throw new Failure(Failure.PARAM_ERROR, "请输入正确的手机号");
        }
        long now = System.currentTimeMillis();
        SmsCode last = latestCode(store, phone);
        if (last != null && now - last.sentAt < SEND_INTERVAL) {
            throw new Failure("FAIL_BIZ_SMS_LIMIT", "验证码发送过于频繁，请稍后再试");
        }
        store.table(SmsCode.class).removeWhere(c -> phone.equals(c.phone));
        SmsCode code = new SmsCode();
        code.phone = phone;
        code.sc = params.get("sc");
        code.code = String.format("%06d", random.nextInt(1000000));
        code.sentAt = now;
        int minutes = params.getInt("timeExpire", DEFAULT_EXPIRE_MINUTES);
        code.expiresAt = now + (minutes > 0 ? minutes : DEFAULT_EXPIRE_MINUTES) * 60 * 1000L;
        store.table(SmsCode.class).add(code);
        return MinfoEndpoints.result(true);
    }

    /** True when the code is the one last sent to the phone and still holds. */
    private Object checkCode(Params params, Session session, Store store) throws Failure {
        SmsCode code = latestCode(store, params.require("phone").trim());
        boolean right = code != null && code.code.equals(params.require("smsCode").trim())
                && System.currentTimeMillis() <= code.expiresAt;
        if (right) {
            code.verified = true;
        }
        return MinfoEndpoints.result(right);
    }

    /** The latest code of the phone, or null. */
    static SmsCode latestCode(Store store, final String phone) {
        SmsCode latest = null;
        for (SmsCode code : store.table(SmsCode.class).where(c -> phone.equals(c.phone))) {
            if (latest == null || code.sentAt >= latest.sentAt) {
                latest = code;
            }
        }
        return latest;
    }

    /**
     * Uses up the code given with a registration or a reset: it must be the latest for the phone
     * and either still hold or have been checked right while it held.
     */
    private static void useCode(Store store, final String phone, String given) throws Failure {
        SmsCode code = latestCode(store, phone);
        if (code == null || given == null || !code.code.equals(given.trim())
                || !(code.verified || System.currentTimeMillis() <= code.expiresAt)) {
            throw new Failure("FAIL_BIZ_SMS_CODE", "验证码错误，请重新获取");
        }
        store.table(SmsCode.class).remove(code);
    }

    // ---- registering, resetting the password

    /** A new user with the phone and password; logs the caller's session in. */
    private Object registered(Params params, Session session, Store store) throws Failure {
        String phone = params.require("phone").trim();
        String password = params.require("password");
        checkNewAccount(store, phone, password);
        useCode(store, phone, params.require("smCode"));
        User user = newUser(store, phone, password, null, null, null);
        server.sessions().login(session, user);
        return userEntity(user, store);
    }

    /** The new password of the phone's user, with a code sent to that phone. */
    private Object forget(Params params, Session session, Store store) throws Failure {
        String phone = params.require("phone").trim();
        String password = params.require("newPassword");
        User user = store.userByPhone(phone);
        if (user == null) {
            throw new Failure(Failure.NOT_FOUND, "该手机号未注册");
        }
        if (!password.matches(PASSWORD)) {
            throw new Failure(Failure.PARAM_ERROR, "密码需为6-18位字母和数字的组合");
        }
        useCode(store, phone, params.require("smCode"));
        user.password = password;
        return MinfoEndpoints.result(true);
    }

    private static void checkNewAccount(Store store, String phone, String password) throws Failure {
        if (!phone.matches(PHONE)) {
            throw new Failure(Failure.PARAM_ERROR, "请输入正确的手机号");
        }
        if (store.userByPhone(phone) != null) {
            throw new Failure("FAIL_BIZ_PHONE_EXIST", "该手机号已注册");
        }
        if (password == null || !password.matches(PASSWORD)) {
            throw new Failure(Failure.PARAM_ERROR, "密码需为6-18位字母和数字的组合");
        }
    }

    private static User newUser(Store store, String phone, String password, String nickName, String sex, String icon) {
        User user = new User();
        user.phone = phone;
        user.password = password;
        user.nickName = nickName != null ? nickName : "用户" + phone.substring(phone.length() - 4);
        user.sex = sex;
        user.userImageSource = icon;
        store.users().add(user);
        return user;
    }

    /** The user's invitation code: the one set on the user, else six digits from the user's id. */
    public static String invitationCode(User user) {
        return user.invitationCode != null ? user.invitationCode : String.valueOf(100000 + user.id);
    }

    // ---- third-party accounts

    /** The user the platform account is bound to, logged in; an unbound account gets an empty entity. */
    private Object isBinding(Params params, Session session, Store store) throws Failure {
        ThirdPartyBinding binding = binding(store, params.require("uid"), params.require("platformType"));
        User user = binding == null ? null : store.users().get(binding.userId);
        if (user == null) {
            return new JsonObject();
        }
        server.sessions().login(session, user);
        return userEntity(user, store);
    }

    /**
     * Binds the platform account to the phone's user, with a code sent to that phone: an existing
     * user as they are, a new phone as a new user with the password given. Logs the caller in.
     */
    private Object registeredThird(Params params, Session session, Store store) throws Failure {
        String uid = params.require("uid");
        String platformType = params.require("platformType");
        String phone = params.require("phone").trim();
        User user = store.userByPhone(phone);
        if (user == null) {
            if (!params.has("password")) {
                throw new Failure(Failure.NOT_FOUND, "该手机号未注册");
            }
            checkNewAccount(store, phone, params.get("password"));
        }
        ThirdPartyBinding bound = binding(store, uid, platformType);
        if (bound != null && (user == null || bound.userId != user.id)) {
            throw new Failure("FAIL_BIZ_BOUND", "该账号已绑定其他手机号");
        }
        final long existing = user == null ? 0 : user.id;
        if (user != null && store.table(ThirdPartyBinding.class).find(
                b -> b.userId == existing && platformType.equals(b.platformType) && !uid.equals(b.uid)) != null) {
            throw new Failure("FAIL_BIZ_BOUND", "该手机号已绑定其他账号");
        }
        useCode(store, phone, params.require("smCode"));
        if (user == null) {
            user = newUser(store, phone, params.get("password"), params.get("nickName"), params.get("gender"),
                    params.get("icon"));
        }
        if (bound == null) {
            ThirdPartyBinding binding = new ThirdPartyBinding();
            binding.userId = user.id;
            binding.platformType = platformType;
            binding.uid = uid;
            binding.nickName = params.get("nickName");
            binding.icon = params.get("icon");
            binding.gender = params.get("gender");
            store.table(ThirdPartyBinding.class).add(binding);
        }
        server.sessions().login(session, user);
        return userEntity(user, store);
    }

    private static ThirdPartyBinding binding(Store store, final String uid, final String platformType) {
        return store.table(ThirdPartyBinding.class).find(b -> uid.equals(b.uid) && platformType.equals(b.platformType));
    }

    // ---- after registering

    /** True when the code is another user's invitation code and the user gave none before. */
    private Object saveInvitationCode(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        final String code = params.require("invitationCode").trim();
        User inviter = store.users().find(u -> code.equals(invitationCode(u)));
        if (inviter == null || inviter.id == user.id || user.invitedBy != 0) {
            return MinfoEndpoints.result(false);
        }
        user.invitedBy = inviter.id;
        return MinfoEndpoints.result(true);
    }

    /** The profile: avatar (when given), nickname, sex and area (province, city, area with codes). */
    private Object modifyUserInfo(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        String nickName = params.require("nickName").trim();
        if (nickName.isEmpty()) {
            throw new Failure(Failure.PARAM_ERROR, "请输入昵称");
        }
        user.nickName = nickName;
        if (params.has("userHeadImage")) {
            user.userImageSource = params.get("userHeadImage");
        }
        user.sex = params.get("sex", user.sex);
        user.province = params.get("province", user.province);
        user.provinceCode = params.getLong("provinceCode", user.provinceCode);
        user.city = params.get("city", user.city);
        user.cityCode = params.getLong("cityCode", user.cityCode);
        user.area = params.get("area");
        user.areaCode = params.getLong("areaCode", 0);
        return MinfoEndpoints.result(true);
    }

    /** The user's chat account, made the first time it is asked for. */
    private Object registerImUser(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        if (user.imUserId == null) {
            user.imUserId = "im" + user.userUuid;
            user.imPassword = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        }
        JsonObject im = new JsonObject();
        im.addProperty("userid", user.imUserId);
        im.addProperty("password", user.imPassword);
        return im;
    }

    /** True when the text holds a word of the reference list "sensitiveWords". */
    private Object sensitiveWord(Params params, Session session, Store store) throws Failure {
        String text = params.get("txt", "");
        for (JsonElement word : server.reference().list("sensitiveWords")) {
            if (text.contains(word.getAsString())) {
                return MinfoEndpoints.result(true);
            }
        }
        return MinfoEndpoints.result(false);
    }

    // ---- the user as the app keeps it

    /** UserEntity: the user's data, the businesses the user may act for and the current one. */
    static JsonObject userEntity(User user, Store store) {
        JsonObject entity = new JsonObject();
        entity.addProperty("userId", user.id);
        Business current = user.currentBusiness(store);
        if (current != null) {
            entity.addProperty("businessId", current.businessId);
            entity.addProperty("businessType", current.businessType);
            entity.add("currentBusiness", current.toInfo());
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("userUuid", user.userUuid);
        bean.addProperty("nickName", user.nickName);
        bean.addProperty("fullName", user.fullName);
        bean.addProperty("phone", user.phone);
        bean.addProperty("sex", user.sex);
        bean.addProperty("userImageSource", user.userImageSource);
        bean.addProperty("user_l_image", user.userImageSource);
        bean.addProperty("user_m_image", user.userImageSource);
        bean.addProperty("user_s_image", user.userImageSource);
        bean.addProperty("province", user.province);
        bean.addProperty("provinceCode", user.provinceCode);
        bean.addProperty("city", user.city);
        bean.addProperty("cityCode", user.cityCode);
        bean.addProperty("area", user.area);
        bean.addProperty("areaCode", user.areaCode);
        entity.add("user", bean);
        JsonArray list = new JsonArray();
        for (String businessId : user.businessIds) {
            Business business = store.business(businessId);
            if (business != null) {
                JsonObject item = new JsonObject();
                item.addProperty("businessId", business.businessId);
                item.addProperty("businessName", business.businessName);
                item.addProperty("businessType", business.businessType);
                item.addProperty("businessStatus", business.businessStatus);
                list.add(item);
            }
        }
        entity.add("bussinessList", list);
        return entity;
    }
}
