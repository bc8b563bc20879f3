/*
 * Stub: a small working replacement for the framework's string helper, which can't be had here.
 */
package com.melnelor.bdf.util.base;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {

    /**
     * 按分隔字符拆分，去掉空串；null时返回null
     */
    public static String[] split(String text, String separatorChars) {
        return StringUtils.split(text, separatorChars);
    }

    public static boolean isEmpty(String text) {
        return StringUtils.isEmpty(text);
    }

    public static boolean isNoneEmpty(String... texts) {
        return StringUtils.isNoneEmpty(texts);
    }
}
