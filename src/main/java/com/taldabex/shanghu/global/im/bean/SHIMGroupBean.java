/*
 * Serializable group record for the IM library. Its three fields are filled by name and turned
 * into the library's Group model on demand.
 */
package com.taldabex.shanghu.global.im.bean;

import android.net.Uri;

import java.io.Serializable;

import io.rong.imlib.model.Group;

/**
 * IM群组信息，由JS传来的json按字段名填充，缓存在本地
 */
public class SHIMGroupBean implements Serializable {

    private String roomId;
    private String roomName;
    private String headImageUrl;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    /**
     * Builds a new Group on each call. A null image URL becomes a null portrait instead of
     * reaching Uri.parse.
     */
    public Group toRongGroup() {
        return new Group(roomId, roomName, headImageUrl == null ? null : Uri.parse(headImageUrl));
    }
}
