/*
 * Stub: the security library's audit log interface, which can't be had here. Only the members the
 * audit module calls through it.
 */
package com.melnelor.dcc.security.api.audit;

import java.io.Serializable;

public interface AuditLog extends Serializable {

    void setId(Integer id);

    void setDigest(String digest);
}
