/*
 * Domain access to audit event entities keyed by Integer id, plus a text search.
 */
package com.melnelor.dasc.audit.api;

import com.melnelor.bdf.springboot.domain.springdata.GenericDmn;
import com.melnelor.dasc.audit.impl.jpa.AuditEventEntity;

import java.util.List;

public interface AuditEventDmn extends GenericDmn<AuditEventEntity, Integer> {
    List<AuditEvent> search(String term);
}
