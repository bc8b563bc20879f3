/*
 * Stub: the security library's audit logger interface, which can't be had here.
 */
package com.melnelor.dcc.security.auth.api;

public interface AuditLogger {

    void record(CurrentAction currentAction, Integer serverityType);
}
