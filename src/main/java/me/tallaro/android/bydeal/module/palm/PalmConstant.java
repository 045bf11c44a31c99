/*
 * Constant values for the palm module: string keys under ExtraKey, integer codes for two tab sets,
 * and string type codes under PlantBType. The two tab interfaces reuse numbers with different
 * meanings; for example, ING is 4 in TabType but 1 in BusinessTabType. A code therefore only makes
 * sense together with its interface.
 */
package me.tallaro.android.bydeal.module.palm;

public class PalmConstant {
    public interface ExtraKey {
        String PALM_ENTITY = "palm_entity";
        String PUBLISH_TEMP_BEANS = "publish_temp_beans";
        String PUBLISH_DEMO = "publish_demo";
        String IMAGE_PICKED = "image_picked";
        String VIDEO_PICKED = "video_picked";
        String PALM_ID_KEY = "palm_id";
        String PUBLISH_ENTITY = "publish_entity";
        String CLOCKS_ENTITY = "colck_entity";
        String CLOCKS_ID = "colck_id";
        String IS_SECOND = "is_second";
        String PLANT_B_TYPE = "plant_b_type";
    }

    /**
     * Codes run from 1 to 7 with no gaps.
     */
    public interface TabType {
        int NO_SIGN_ME = 1;// 待我签约
        int NO_SIGN_EXECUTE = 2;// 未签待执行
        int MINE = 3;// 我的
        int ING = 4;// 进行中
        int FINISHED = 5;// 已完成
        int DISCARD = 6;// 已撤销
        int WITNESS = 7;// 待我见证
    }


    public interface BusinessTabType {
        int ING = 1;// 进行中
        int FINISHED = 2;// 已完成
        int DISCARD = 3;// 已撤销
    }

    public interface PlantBType {
        String USER = "USER";// 自签约
        String PERSON = "PERSON";// 个人见证
        String BUSINESS = "BUSINESS";// 企业见证
    }
}
