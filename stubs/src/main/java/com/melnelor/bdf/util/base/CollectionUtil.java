/*
 * Stub: a small working replacement for the framework's collection helper, which can't be had here.
 */
package com.melnelor.bdf.util.base;

import java.util.Collection;

import org.apache.commons.collections4.CollectionUtils;

public class CollectionUtil {

    public static boolean isNotEmpty(Collection<?> collection) {
        return CollectionUtils.isNotEmpty(collection);
    }
}
