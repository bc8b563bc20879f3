/*
 * Spring Data repository for audit event rows, with one keyword search.
 */
package com.melnelor.dasc.audit.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface AuditEventRepo extends GuidCrudRepository<AuditEventEntity,Integer> {

    /**
     * The same pattern is matched with OR against name, mark, remark and severity. The caller
     * supplies any % wildcards.
     */
    @Query("SELECT  a from AuditEventEntity a where a.name like ?1 or a.mark like ?1 or a.remark like ?1 or a.serverity like ?1")
    List search(String keyword);
}
