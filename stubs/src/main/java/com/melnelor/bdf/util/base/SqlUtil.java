/*
 * Stub: a small working replacement for the framework's SQL helper, which can't be had here.
 */
package com.melnelor.bdf.util.base;

public class SqlUtil {

    /**
     * 转义like参数中的通配符（转义符为反斜杠）
     */
    public static String escapeParam(String param) {
        if (param == null) {
            return null;
        }
        return param.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }
}
