/*
 * Groups the cache keys for file-cached data: the user bean, token and mobile; the IM token, the
 * user and group maps and their request records; and the web white-list. The values equal the
 * literal keys the cache managers pass to CacheManager. Both must stay identical for them to
 * address the same entries.
 */
package com.taldabex.shanghu.global.constant;

/**
 * 缓存文件名的常量定义
 *
 */

public class CacheFileNameConstant {

    /**
     * 用户信息相关配置常量
     */
    public static class User {

        /**
         * 用户信息bean
         */
        public static final String QD_NAME_USER = "user";

        /**
         * 用户token
         */
        public static final String QD_NAME_USER_TOKEN = "userToken";

        /**
         * 用户mobile
         */
        public static final String QD_NAME_USER_MOBILE = "userMobile";

    }

    /**
     * IM相关配置常量
     */
    public static class ImUser {

        /**
         * IM用户token
         */
        public static final String QD_NAME_IM_USER_TOKEN = "imUserToken";

        /**
         * IMmap集合
         */
        public static final String QD_NAME_USER_MAP = "imUserMap";

        /**
         * IM用户请求过的用户
         */
        public static final String QD_NAME_USER_REQUEST = "imUserRequest";

        /**
         * IM群组map集合
         */
        public static final String QD_NAME_GROUP_MAP = "imGroupMap";

        /**
         * IM群组请求过的群组
         */
        public static final String QD_NAME_GROUP_REQUEST = "imGroupRequest";

    }

    public static class Web {

        public static final String QD_NAME_WEB_WHITE_URL = "WebWhiteUrl";
    }

}
