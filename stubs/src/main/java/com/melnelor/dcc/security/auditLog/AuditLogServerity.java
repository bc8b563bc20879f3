/*
 * Stub: the security library's audit log severity levels, which can't be had here.
 */
package com.melnelor.dcc.security.auditLog;

public enum AuditLogServerity {
    NORMAL(1, "正常"), REMIND(2, "提醒"), WARN(3, "警告"), FATAL(4, "致命");

    private final int type;
    private final String name;

    AuditLogServerity(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * 级别代码对应的名称，未知代码返回null
     */
    public static String getName(Integer type) {
        for (AuditLogServerity serverity : values()) {
            if (type != null && serverity.type == type) {
                return serverity.name;
            }
        }
        return null;
    }
}
