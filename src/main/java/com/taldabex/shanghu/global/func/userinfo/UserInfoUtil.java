/*
 * Exposes the logged-in user's data through a lazily created single instance, reading everything
 * from UserCacheManager on each call. Login is defined as the cache holding a non-null user. The
 * id getters return an empty string when logged out.
 */
package com.taldabex.shanghu.global.func.userinfo;

import com.taldabex.shanghu.global.func.cache.filecache.UserCacheManager;

public class UserInfoUtil {
    /**
     * The field is volatile so the double-checked lock in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile UserInfoUtil instance;

    public static UserInfoUtil getInstance() {
        if (instance == null) {
            synchronized (UserInfoUtil.class) {
                if (instance == null) {
                    instance = new UserInfoUtil();
                }
            }
        }
        return instance;
    }

    private UserInfoUtil() {

    }

    public String getPuserId() {
        if (isLogin()) {
            // The user is fetched twice, once in isLogin and once here, each time from
            // UserCacheManager.
            return getUser().getPuserId();
        } else {
            return "";
        }
    }

    public String getProviderId() {
        if (isLogin()) {
            return getUser().getProviderId();
        } else {
            return "";
        }
    }

    public UserBean getUser() {
        return UserCacheManager.getInstance().getUser();
    }

    public String getUserToken() {
        // Unlike the id getters, this does not check isLogin and returns whatever the cache holds.
        return UserCacheManager.getInstance().getUserToken();
    }

    public boolean isLogin() {
        return getUser() != null;
    }

}
