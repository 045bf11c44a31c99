package me.tallaro.sharesdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A third-party account as the sign-in platform reported it: its id on the platform, name, avatar,
 * gender and the platform. The login screens hand it on (as a Parcelable argument) to the
 * phone-binding steps, which register it with the server.
 */
public class UserInfo implements Parcelable {

    /** Gender as the server takes it (registeredThird's gender field). */
    public enum Gender {
        MALE("male"), FEMALE("female"), UNKNOWN(null);

        private final String gender;

        Gender(String gender) {
            this.gender = gender;
        }

        public String getGender() {
            return gender;
        }

        /**
         * The gender a platform reports: "1", "m", "male" or "男" is male; "2", "f", "female" or "女"
         * is female; anything else unknown.
         */
        public static Gender of(String value) {
            if (value == null) {
                return UNKNOWN;
            }
            String v = value.trim().toLowerCase();
            if ("1".equals(v) || "m".equals(v) || "male".equals(v) || "男".equals(v)) {
                return MALE;
            }
            if ("2".equals(v) || "f".equals(v) || "female".equals(v) || "女".equals(v)) {
                return FEMALE;
            }
            return UNKNOWN;
        }
    }

    /** The platform as the server names it (registeredThird's platformType field). */
    public enum StatusType {
        WECHAT("WECHAT"), QQ("QQ"), SINA("SINA");

        private final String status;

        StatusType(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }

    private String userId;
    private String userName;
    private String userIcon;
    private Gender gender;
    private StatusType platform;

    public UserInfo(String userId, String userName, String userIcon, Gender gender, StatusType platform) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.gender = gender == null ? Gender.UNKNOWN : gender;
        this.platform = platform;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public Gender getGenderType() {
        return gender;
    }

    /** The same as getGenderType. */
    public Gender getUserGender() {
        return gender;
    }

    public StatusType getStatusType() {
        return platform;
    }

    /** The same as getStatusType. */
    public StatusType getPlatform() {
        return platform;
    }

    protected UserInfo(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        userIcon = in.readString();
        gender = Gender.valueOf(in.readString());
        String platformName = in.readString();
        platform = platformName == null ? null : StatusType.valueOf(platformName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userIcon);
        dest.writeString(gender.name());
        dest.writeString(platform == null ? null : platform.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
