/*
 * Service contract for auditing, extending AuditLogger. It adds and pages audit logs, checks
 * stored logs for tampering by guid or by start time, archives old logs, and builds periodic
 * statistics and reports. Reports and filtered log downloads are written straight into an
 * HttpServletResponse.
 */
package com.melnelor.dasc.audit.api;

import com.melnelor.dasc.exchange.ExchangeConfig;
import com.melnelor.dcc.security.api.audit.AuditLog;
import com.melnelor.dcc.security.auth.api.AuditLogger;
import com.melnelor.dcc.security.auth.api.CurrentAction;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.data.domain.Page;

public interface AuditSvc extends AuditLogger {

    /**
     * Archive settings shared by implementations: a count of 100, a term of 30 days, and the
     * suffix given to archive file names.
     */
    int AUDIT_ARCHIVE_LEAST_PRCESSION_COUNT = 100;

    int AUDIT_ARCHIVE_LEAST_TERM_DAY = 30;
    String AUDIT_ARCHIVE_FILE_SUBFIX = ".log";


    /**
     * 归档审计日志
     * @throws IOException
     */
    void archiveAuditLog() throws IOException;

    AuditLog addLog(AuditLog auditLog);

    boolean checkTamper(String guid);

    boolean checkTamper(Date startTime);

    Page pageSearchLog(int pageIndex, int pageSize, String condition, String realmGuid, Date beginTime, Date endTime, CurrentAction currentAction);

    /**
     * Unlike pageSearchLog, which filters on a single realm, this variant takes a collection of
     * resource guids, matching AuditLogDmn.generateQueryObject.
     */
    Page<AuditLog> pageSearch(int page, int size, String condition, Collection<String> resourceGuids, Date beginTime, Date endTime, CurrentAction currentAction);

    Page pageLog(int pageIndex, int pageSize, String realmGuid);

    /**
     * 审计统计
     */
    void collect();

    Page<AuditStatisticsDTO> pageStatistics(int pageIndex, int pageSize, String realmGuid, Integer period, String user, String event, Integer eventType);

    String prepareAuditStatistics(CurrentAction currentAction);

    List getPeroidType();

    String prepareAuditReport(String userGuid, Integer periodType);

    void getAuditReport(Date beginDate, Date endDate, HttpServletResponse response) throws IOException;

    /**
     * Takes a single resource guid, whereas the domain query accepts a collection.
     */
    void downloadAuditLogs(String condition, String resourceGuid, Date beginDate, Date endDate, HttpServletResponse response) throws IOException;

    Object checkLogsNumByTime(String condition, String resourceGuid, Date beginDate, Date endDate, CurrentAction currentAction);

    List<ExchangeConfig> getAuditDownloadConf()throws IOException;
}
