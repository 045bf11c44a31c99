/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A stored user account.
 */
package me.tallaro.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A user: login data, profile (UserEntity.UserBean's names), attestation, the businesses acted for. */
public class User extends Record {

    public String userUuid = UUID.randomUUID().toString().replace("-", "");
    public String phone;
    public String password;

    public String nickName;
    public String fullName;
    /** male or female */
    public String sex;
    public String userImageSource;
    public String province;
    public long provinceCode;
    public String city;
    public long cityCode;
    public String area;
    public long areaCode;

    /** Real-name attestation (MineInfoEntity.UserAttestation): unAudit, auditTo, auditPass or auditReject. */
    public String approveAble = "unAudit";
    public String realName;
    public String idCardNumber;
    /** the pictures of the ID card's two sides given with the attestation */
    public String idCardPicFront;
    public String idCardPicBack;
    /** the user's chat (OpenIM) account, once one was registered for them */
    public String imUserId;
    /** the password of that chat account */
    public String imPassword;
    /**
     * the code others give when they register to name this user as who invited them; null: made
     * from the id (LoginEndpoints.invitationCode)
     */
    public String invitationCode;
    /** the id of the user whose invitation code this user gave, or 0 */
    public long invitedBy;

    /** businessId of every business (or freelancer profile) the user may act for, in order. */
    public final List<String> businessIds = new ArrayList<>();
    /** businessId of the one the user acts for now (the work bench shows it), or null. */
    public String currentBusinessId;

    /** The business the user acts for now, or null when none (or no longer theirs). */
    public Business currentBusiness(Store store) {
        if (currentBusinessId == null || !businessIds.contains(currentBusinessId)) {
            return null;
        }
        return store.business(currentBusinessId);
    }
}
