/*
 * Builds the upload endpoint URLs for images and audio by choosing a domain from the environment
 * code kept in the app-wide common cache and then appending a fixed upload path.
 */
package com.taldabex.shanghu.global.func.utils;

import com.taldabex.shanghu.global.func.cache.spcache.APPCommonCacheManager;

public class EnvUtil {

    public static final int EnvUnknowCode = 0;
    public static final int EnvDevCode = 1;
    public static final int EnvQaCode = 2;
    public static final int EnvApiCode = 3;

    /**
     * Read on every URL request, so a change to the cached environment code takes effect on the
     * next call.
     */
    private static int getEnvCode() {
        return APPCommonCacheManager.getInstance().getEnvCode();
    }

    /**
     * Dev code 1 and QA code 2 get their own domains; any other value, including the unknown code
     * 0 and the API code 3, falls back to the API domain.
     */
    private static String getUploadDomain(){
        String domain = UploadDomainApi;
        switch (getEnvCode()){
            case EnvDevCode:
                domain = UploadDomainDev;
                break;
            case EnvQaCode:
                domain = UploadDomainQa;
                break;
        }
        return domain;
    }

    public static String getUploadImageUrl(){
        return getUploadDomain() + "/api/json/upload/uploadImage";
    }

    public static String getUploadAudioUrl(){
        return getUploadDomain() + "/api/json/upload/uploadAudio";
    }

    public static final String UploadDomainDev = "https://dev-upload.example/sh-upload-api";
    public static final String UploadDomainQa = "https://qa-upload.example/sh-upload-api";
    public static final String UploadDomainApi = "https://upload.example/sh-upload-api";
}
