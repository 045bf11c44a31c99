/*
 * Carries the user's real-name attestation as a Parcelable nested class so it can be passed
 * between screens. The outer class holds no fields of its own. UserAttestation flattens its three
 * strings in a fixed order and rebuilds them through its CREATOR.
 */
package me.tallaro.android.bydeal.base.entity.mine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "mine" page data; UserAttestation is the user's real-name attestation.
 */
public class MineInfoEntity {

    /**
     * Declared static, so it needs no MineInfoEntity instance and can hold the static CREATOR
     * field that Parcelable requires.
     */
    public static class UserAttestation implements Parcelable {
        private String realName;
        private String phone;
        /** unAudit, auditTo, auditPass or auditReject */
        private String approveAble;

        public String getRealName() {
            return realName;
        }

        public String getPhone() {
            return phone;
        }

        public String getApproveAble() {
            return approveAble;
        }

        public UserAttestation() {
        }

        /**
         * Must read realName, phone and approveAble in the same order writeToParcel writes them,
         * since the Parcel holds only the values.
         */
        protected UserAttestation(Parcel in) {
            realName = in.readString();
            phone = in.readString();
            approveAble = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(realName);
            dest.writeString(phone);
            dest.writeString(approveAble);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserAttestation> CREATOR = new Creator<UserAttestation>() {
            @Override
            public UserAttestation createFromParcel(Parcel in) {
                return new UserAttestation(in);
            }

            @Override
            public UserAttestation[] newArray(int size) {
                return new UserAttestation[size];
            }
        };
    }
}
