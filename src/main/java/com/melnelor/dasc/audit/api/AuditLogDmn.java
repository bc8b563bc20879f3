/*
 * Domain contract for stored audit logs. It covers adding a log, paging or listing by realm, and
 * time-range aggregations and digest lookups. It also covers paged reads and bulk deletes before a
 * cut-off time, and building or counting a query filtered by keyword and time.
 */
package com.melnelor.dasc.audit.api;

import com.melnelor.bdf.springboot.domain.springdata.GenericDmn;
import com.melnelor.dasc.audit.QueryObject;
import com.melnelor.dasc.audit.impl.jpa.AuditLogEntity;
import com.melnelor.dcc.security.api.audit.AuditLog;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.transaction.annotation.Transactional;

public interface AuditLogDmn extends GenericDmn<AuditLogEntity, Integer> {
    @Transactional
    AuditLog add(AuditLog auditLog);

    @Transactional
    long deleteByStartTimeBefore(Date before);

    /**
     * In the implementation, a pageSize of zero or less returns every log of the realm as one
     * page.
     */
    Page pageLog(int pageIndex, int pageSize, String realmGuid);

    List getLog(String realmGuid);

    Date findMinDate();

    List<Object[]> gatherByStartTimeAfterAndStartTimeBefore(Date begin, Date end);

    List<Object[]> gatherEventForDownload(Date begin, Date end);

    List findDigestByStartTimeAfterAndStartTimeBefore(Date begin, Date end);

    List findByStartTimeBefore(Date archiveBreakPoint, Pageable request);

    /**
     * Produces the query text and positional arguments that checkLogsNumByTime counts.
     */
    QueryObject generateQueryObject(String condition, Collection<String> resourceGuids, Date beginTime, Date endTime);

    long checkLogsNumByTime(String condition, Collection<String> resourceGuids, Date beginTime, Date endTime);
}
