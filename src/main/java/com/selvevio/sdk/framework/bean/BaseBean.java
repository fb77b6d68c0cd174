/*
 * Serializable root type for beans, so subclasses can be stored in Java-serialization caches such
 * as ACache.
 */
package com.selvevio.sdk.framework.bean;

import java.io.Serializable;

/**
 * Base of all beans. On its own it stands for a reply whose data is not read.
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
