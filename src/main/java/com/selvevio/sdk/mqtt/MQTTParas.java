/*
 * Abstract Parcelable description of an MQTT connection: broker host and port, client id, optional
 * credentials, subscribed topics with QoS values, and log switches. The Parcel constructor reads
 * nothing, leaving each subclass to restore its own fields.
 */
package com.selvevio.sdk.mqtt;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class MQTTParas implements Parcelable {
    public abstract String getHostIP();

    public abstract int getPortNumber();

    public abstract String getClientId();

    public abstract String getUserName();

    public abstract String getPassword();

    public abstract boolean isRequireAuthenticate();

    public abstract String[] getTopics();

    public abstract int[] getTopicsQOS();

    public abstract boolean shouldSaveLog();

    public abstract boolean shouldOutputLog();

    public MQTTParas(Parcel source){

    }
}
