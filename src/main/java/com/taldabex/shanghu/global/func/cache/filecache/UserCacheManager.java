/*
 * Stores the signed-in user's bean, token and mobile number through CacheManager. Each has its own
 * fixed key, and its save, get and remove methods share that key. The getters add no default, so a
 * missing entry comes back as whatever CacheManager returns for it. Access goes through a lazily
 * created singleton guarded by double-checked locking.
 */
package com.taldabex.shanghu.global.func.cache.filecache;

import com.taldabex.shanghu.global.func.userinfo.UserBean;
import com.selvevio.sdk.manager.CacheManager;

/**
 * 用户相关数据缓存的管理<br>
 */

public class UserCacheManager {

    /**
     * volatile is needed for the double-checked locking in getInstance to publish a complete
     * instance.
     */
    private static volatile UserCacheManager instance;

    private UserCacheManager() {

    }

    public static UserCacheManager getInstance() {

        if (null == instance) {
            synchronized (UserCacheManager.class) {
                if (null == instance) {
                    instance = new UserCacheManager();
                }
            }
        }
        return instance;

    }

    //------------- user------------
    public void saveUser(UserBean bean) {
        CacheManager.getInstance(UserBean.class).save("user", bean);
    }

    public UserBean getUser() {
        return CacheManager.getInstance(UserBean.class).read("user");
    }

    public void removeUser() {
        CacheManager.getInstance(UserBean.class).remove("user");
    }

    //-------------- user token---------------
    public void saveUserToken(String token) {
        CacheManager.getInstance(String.class).save("userToken", token);
    }

    public String getUserToken() {
        return CacheManager.getInstance(String.class).read("userToken");
    }

    public void removeUserToken() {
        CacheManager.getInstance(String.class).remove("userToken");
    }

    //-------------- user mobile---------------
    public void saveUserMobile(String token) {
        // The given string is stored as the mobile number under the userMobile key, kept apart
        // from the token.
        CacheManager.getInstance(String.class).save("userMobile", token);
    }

    public String getUserMobile() {
        return CacheManager.getInstance(String.class).read("userMobile");
    }

    public void removeUserMobile() {
        CacheManager.getInstance(String.class).remove("userMobile");
    }
}
