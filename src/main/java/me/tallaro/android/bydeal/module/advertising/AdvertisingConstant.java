/*
 * Groups constants: integer codes for the two app sides under AppNum, and string key names under
 * Extra, all implicitly public static final as interface fields.
 */
package me.tallaro.android.bydeal.module.advertising;

public class AdvertisingConstant {

    public interface AppNum {
        /*c端*/
        int BYDEAL_C = 1;
        /*b端*/
        int BYDEAL_B = 2;
    }

    public interface Extra {

        String ADDRESS = "address";
        String CITY_CODE = "cityCode";
        String APP_NUM = "app_num";
        String START_TIME = "start_time";
        String END_TIME = "end_time";
        String ALL_NUMBER_DAY = "all_number_day";
        String TYPE = "type";
        String GOAL_ID = "goalId";

    }

}
