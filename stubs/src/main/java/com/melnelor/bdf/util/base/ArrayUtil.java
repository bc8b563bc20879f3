/*
 * Stub: a small working replacement for the framework's array helper, which can't be had here.
 */
package com.melnelor.bdf.util.base;

import org.apache.commons.lang3.ArrayUtils;

public class ArrayUtil {

    public static boolean isEmpty(Object[] array) {
        return ArrayUtils.isEmpty(array);
    }
}
