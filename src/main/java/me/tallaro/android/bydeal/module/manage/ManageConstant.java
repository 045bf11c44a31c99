/*
 * Holds fixed string codes in nested interfaces; the grade-type codes pick the comments screen
 * title, and the evaluate-type codes match the values its two tabs send.
 */
package me.tallaro.android.bydeal.module.manage;

public class ManageConstant {

    public interface GradeType {
        String ALL = "ALL";

        String REPLY = "REPLY";

        String POOR = "POOR";

        String PRAISE = "PRAISE";
    }

    public interface ComplainStatus {

        String COMPLAINPASS = "COMPLAINPASS";
        String COMPLAINREJECT = "COMPLAINREJECT";
        String COMPLAINTO = "COMPLAINTO";
    }

    public interface EvaluateType {
        String RATINGESTIMATE = "RATINGESTIMATE";
        String PALMARESTIMATE = "PALMARESTIMATE";
    }
}
