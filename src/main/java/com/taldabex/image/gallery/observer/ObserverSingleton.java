package com.taldabex.image.gallery.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 GalleryManagerActivity 的结果分发给所有已注册的观察者
 */
public class ObserverSingleton {
    private static ObserverSingleton instance;
    private final List<IGalleryObserver> observers = new ArrayList<>();

    private ObserverSingleton() {
    }

    public static synchronized ObserverSingleton getInstance() {
        if (instance == null) {
            instance = new ObserverSingleton();
        }
        return instance;
    }

    public void addObserver(IGalleryObserver observer) {
        observers.add(observer);
    }

    public void notifySelect(List<String> list, boolean isFromCamera) {
        for (IGalleryObserver observer : observers) {
            // GalleryManagerActivity 在 onDestroy 中清空自己的列表，这里交出副本
            observer.onSelect(new ArrayList<>(list), isFromCamera);
        }
    }

    public void notifyError(String msg) {
        for (IGalleryObserver observer : observers) {
            observer.onError(msg);
        }
    }

    public void notifyCrop(String path) {
        for (IGalleryObserver observer : observers) {
            observer.onCrop(path);
        }
    }
}
