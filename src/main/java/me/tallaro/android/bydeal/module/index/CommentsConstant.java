/*
 * Groups string constants for comments into nested interfaces, whose fields are implicitly public,
 * static and final. The groups cover name identities, like targets, a ranking type, comment
 * project types and extra keys.
 */
package me.tallaro.android.bydeal.module.index;

/**
 * Several groups share values, such as CIRCLE, NEWS and ESTIMATE, so a string alone does not show
 * which group it came from.
 */
public class CommentsConstant {

    /** 回复和评论的身份 */
    public interface NameType {
        /** 真实姓名 */
        String REALNAME = "REALNAME";

        /** 匿名 */
        String ANONYMITY = "ANONYMITY";

        /** 昵称 */
        String NICKNAME = "NICKNAME";

        /** 商户名称 */
        String BUSINESSNAME = "BUSINESSNAME";

        /** 个人名称 */
        String PERSONNAME = "PERSONNAME";
    }

    /** 点赞的指定类型 */
    public interface FavorType {
        /** 圈子点赞 */
        String CIRCLE = "CIRCLE";

        /** 商户评论点赞 */
        String COMMENT = "COMMENT";

        /** 个人评价点赞 */
        String ESTIMATE = "ESTIMATE";

        /** 新闻点赞 */
        String NEWS = "NEWS";

        /** 回复点赞 */
        String REPLIES = "REPLIES";
    }

    /** 排行榜 */
    public interface AdType {
        /** 估值排行 */
        String EVALUATE = "adType_evaluate";
    }

    /** 评论的pid类型 */
    public interface ProjectType {

        /**
         * 商户评论
         */
        String MERCHANT = "MERCHANT";

        /**
         * 个人评价
         */
        String PERSON = "PERSON";

        /**
         * 圈子编号
         */
        String CIRCLE = "CIRCLE";

        /**
         * 资讯编号
         */
        String NEWS = "NEWS";

        /**
         * 快讯编号
         */
        String NEWSFLASH = "NEWSFLASH";

        /**
         * 估值编号
         */
        String ESTIMATE = "ESTIMATE";

        /**
         * 留言编号
         */
        String LEAVEWORD = "LEAVEWORD";
    }

    /**
     * Keys for extras. The last two use camel-case values without the extra_ prefix, so writers
     * and readers must both use these constants rather than retyped strings.
     */
    public interface ExtraKey {
        String EXTRA_IS_SHOW_HOST = "extra_is_show_host";
        String EXTRA_IS_SHOW_FAVOUR = "extra_is_show_favour";
        String EXTRA_COMMENTS_ENTITY = "extra_comments_entity";
        String EXTRA_GOAL_ID = "extra_goalId";
        String EXTRA_MERCHANTINFO = "merchantInfo";
        String EXTRA_REPLY_UUID = "replyUuid";
    }
}
