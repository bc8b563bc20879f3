/*
 * Spring component backing AuditEventDmn with the injected AuditEventRepo. The generic base class
 * gets its repository and entity name from the two overrides. The search method hands the term to
 * the repository's own search query.
 */
package com.melnelor.dasc.audit.impl;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.dasc.audit.api.AuditEvent;
import com.melnelor.dasc.audit.api.AuditEventDmn;
import com.melnelor.dasc.audit.impl.jpa.AuditEventEntity;
import com.melnelor.dasc.audit.impl.jpa.AuditEventRepo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 审计事件Dmn实现
 *
 */

@Component
public class AuditEventDmnImpl extends GenericDmnImpl<AuditEventEntity, Integer> implements AuditEventDmn {

    @Autowired
    AuditEventRepo auditEventRepo;
    @Override
    public String getEntityName() {
        return "审计事件";
    }

    @Override
    public GuidCrudRepository<AuditEventEntity, Integer> getRepository() {
        return auditEventRepo;
    }

    @Override
    public List<AuditEvent> search(String term) {
        // No trimming or null check happens here; the term reaches the repository unchanged.
        return auditEventRepo.search(term);
    }
}
