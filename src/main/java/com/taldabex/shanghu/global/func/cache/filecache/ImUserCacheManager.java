/*
 * Persists IM data through CacheManager under fixed keys: a user map and a group map of beans,
 * Integer request records per user and per group, and the IM token. Each kind has save, get and
 * remove methods sharing one key string, so a value written by save is found by the matching get.
 * The map getters return a new empty HashMap when nothing is cached, so they never yield null.
 * getImUserToken has no such default.
 */
package com.taldabex.shanghu.global.func.cache.filecache;

import com.taldabex.shanghu.global.func.userinfo.UserBean;
import com.taldabex.shanghu.global.im.bean.SHIMGroupBean;
import com.taldabex.shanghu.global.im.bean.SHIMUserBean;
import com.selvevio.sdk.manager.CacheManager;

import java.util.HashMap;
import java.util.Map;

/**
 * IM 缓存管理
 *
 */

public class ImUserCacheManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile ImUserCacheManager instance;

    private ImUserCacheManager(){
        //default constructor
    }

    public static ImUserCacheManager getInstance() {
        if (null == instance) {
            synchronized (ImUserCacheManager.class) {
                if (null == instance) {
                    instance = new ImUserCacheManager();
                }
            }
        }
        return instance;
    }


    public void saveUserMap(Map<String, SHIMUserBean> userInfoMap) {
        // The cast requires a HashMap argument; any other Map type throws ClassCastException
        // before anything is saved.
        CacheManager.getInstance(HashMap.class).save("imUserMap", (HashMap<String, SHIMUserBean>)userInfoMap);
    }
    public Map<String,SHIMUserBean> getUserMap() {
        // A raw Map is read and returned unchecked, so element types are not verified here.
        Map map = CacheManager.getInstance(HashMap.class).read("imUserMap");
        if (map == null) {
            map = new HashMap<String, SHIMUserBean>();
        }
        return map;
    }
    public void removeUserMap() {
        CacheManager.getInstance(UserBean.class).remove("imUserMap");
    }

    public void saveUserRequest(Map<String, Integer> userReuqestMap) {
        CacheManager.getInstance(HashMap.class).save("imUserRequest", (HashMap<String, Integer>)userReuqestMap);
    }
    public HashMap<String,Integer> getUserRequest() {
        // When nothing is cached, the new empty map is not stored, so changes to it persist only
        // after saveUserRequest.
        HashMap map = CacheManager.getInstance(HashMap.class).read("imUserRequest");
        if (map == null) {
            map = new HashMap<String, Integer>();
        }
        return map;
    }
    public void removeUserRequest(){
        CacheManager.getInstance(HashMap.class).remove("imUserRequest");
    }

    public void saveGroupMap(Map<String, SHIMGroupBean> userInfoMap) {
        CacheManager.getInstance(HashMap.class).save("imGroupMap", (HashMap<String, SHIMGroupBean>)userInfoMap);
    }
    public Map<String,SHIMGroupBean> getGroupMap() {
        Map map = CacheManager.getInstance(HashMap.class).read("imGroupMap");
        if (map == null) {
            map = new HashMap<String, SHIMGroupBean>();
        }
        return map;
    }
    public void removeGroupMap(){
        CacheManager.getInstance(UserBean.class).remove("imGroupMap");
    }

    public void saveGroupRequest(Map<String, Integer> groupReuqestMap) {
        CacheManager.getInstance(HashMap.class).save("imGroupRequest", (HashMap<String, Integer>)groupReuqestMap);
    }
    public HashMap<String,Integer> getGroupRequest() {
        HashMap map = CacheManager.getInstance(HashMap.class).read("imGroupRequest");
        if (map == null) {
            map = new HashMap<String, Integer>();
        }
        return map;
    }
    public  void removeGroupRequest(){
        CacheManager.getInstance(HashMap.class).remove("imGroupRequest");
    }

    public void saveImUserToken(String imUserToken) {
        CacheManager.getInstance(String.class).save("imUserToken", imUserToken);
    }
    public String getImUserToken() {
        // Returns whatever CacheManager reads, with no empty default.
        return CacheManager.getInstance(String.class).read("imUserToken");
    }
    public void removeImUserToken() {
        CacheManager.getInstance(String.class).remove("imUserToken");
    }

}
