/*
 * Writes, archives, searches, exports and aggregates audit log rows. record turns one request
 * action into one stored row and looks up the user, delegate, realm and app names for it.
 * archiveAuditLog pages every row older than a configured number of days into a text file named
 * after the cutoff day, one JSON object per line, and then deletes those rows. collect builds day
 * statistics from raw logs, then rolls them up into week, month, quarter and year rows, and stores
 * a per-day digest of log digests that checkTamper(Date) recomputes. Searches and downloads turn
 * inclusive end dates into query bounds and write the search terms into the action's result text.
 */
package com.melnelor.dasc.audit.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.bdf.base.common.helper.EncryptHelper;
import com.melnelor.bdf.spring.data.PageUtil;
import com.melnelor.bdf.springboot.dao.springdata.GenericDao;
import com.melnelor.bdf.util.base.FileUtil;
import com.melnelor.bdf.util.base.StringUtil;
import com.melnelor.dasc.account.api.RealmDmn;
import com.melnelor.dasc.account.api.RealmManagerDmn;
import com.melnelor.dasc.account.api.UserDmn;
import com.melnelor.dasc.audit.QueryObject;
import com.melnelor.dasc.audit.api.AuditEventDmn;
import com.melnelor.dasc.audit.api.AuditLogDmn;
import com.melnelor.dasc.audit.api.AuditPeriod;
import com.melnelor.dasc.audit.api.AuditStatistics;
import com.melnelor.dasc.audit.api.AuditStatisticsDTO;
import com.melnelor.dasc.audit.api.AuditStatisticsDmn;
import com.melnelor.dasc.audit.api.AuditSvc;
import com.melnelor.dasc.audit.impl.jpa.AuditLogEntity;
import com.melnelor.dasc.audit.impl.jpa.AuditStatisticsEntity;
import com.melnelor.dasc.authorization.api.App;
import com.melnelor.dasc.authorization.api.AppDmn;
import com.melnelor.dasc.authorization.api.FunctionDmn;
import com.melnelor.dasc.config.api.ConfigSvc;
import com.melnelor.dasc.exchange.ExchangeConfig;
import com.melnelor.dasc.exchange.PropertyMapMeta;
import com.melnelor.dasc.restaurant.tracer.CheckPoint;
import com.melnelor.dasc.util.BeanUtil;
import com.melnelor.dcc.security.api.account.User;
import com.melnelor.dcc.security.api.audit.AuditLog;
import com.melnelor.dcc.security.api.authorization.Function;
import com.melnelor.dcc.security.api.authorization.Realm;
import com.melnelor.dcc.security.api.authorization.RealmDTO;
import com.melnelor.dcc.security.auditLog.AuditLogServerity;
import com.melnelor.dcc.security.auth.api.AuditLogger;
import com.melnelor.dcc.security.auth.api.CurrentAction;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.Transactional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import static com.melnelor.dasc.audit.api.AuditStatistics.PERIOD_TYPE_DAY;
import static com.melnelor.dasc.audit.api.AuditStatistics.PERIOD_TYPE_MONTH;
import static com.melnelor.dasc.audit.api.AuditStatistics.PERIOD_TYPE_SEASON;
import static com.melnelor.dasc.audit.api.AuditStatistics.PERIOD_TYPE_WEEK;
import static com.melnelor.dasc.audit.api.AuditStatistics.PERIOD_TYPE_YEAR;

/**
 * <code>AuditSvcImpl</code> 用来实现AuditSvc
 *
 * 用于审计日志生成
 */
@Service("auditSvc")
@Transactional
public class AuditSvcImpl implements AuditSvc, AuditLogger {
    Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Upper limit on rows written to an exported workbook; checkLogsNumByTime reports it next to
     * the real count so the caller can compare the two before downloading.
     */
    @Value("${dist.dasc.audit.log.download.maxSize:10000}")
    private int auditDownloadMaxSize = 10000;

    /**
     * Default number of days audit rows stay in the database; getArchiveTerm raises it to
     * AUDIT_ARCHIVE_LEAST_TERM_DAY and lets a stored config value take precedence.
     */
    @Value("${dist.dasc.audit.log.database.storagePeriod:180}")
    private int archiveTerm = 180;

    /**
     * Folder that receives archive files; createFile creates it, with any parent folders, when it
     * is absent.
     */
    @Value("${dist.dasc.audit.log.archive.filePath:/}")
    private String archiveFilePath = File.separator;

    @Value("${dasc.message.user.loginnames:}")
    private String notifyUserLoginNames;


    /**
     * Page size for archive reads; archiveAuditLog lifts it to AUDIT_ARCHIVE_LEAST_PRCESSION_COUNT
     * before each run, and the raised value stays in the field.
     */
    private int countEveryProcessing = 100;

    @Autowired
    GenericDao genericDao;

    @Autowired
    ConfigSvc configSvc;
    @Autowired
    AuditLogDmn auditLogDmn;

    @Autowired
    AuditStatisticsDmn auditStatisticsDmn;

    @Autowired
    RealmDmn realmDmn;

    @Autowired
    RealmManagerDmn realmManagerDmn;

    @Autowired
    UserDmn userDmn;

    @Autowired
    AuditEventDmn auditEventDmn;

    @Autowired
    AppDmn appDmn;

    @Autowired
    FunctionDmn functionDmn;

    @Autowired
    ApplicationEventPublisher applicationEventPublisher;

    /**
     * Date-only pattern used for archive file names, day period names and the dates in search and
     * download trace text, so the time of day is dropped in all of these.
     */
    FastDateFormat sdf = FastDateFormat.getInstance("yyyy年MM月dd号");

    /**
     * Config key whose integer value, when present, replaces archiveTerm.
     */
    final String AUDIT_ARCHIVE_STORAGEPERIOD = "dasc.audit.archiveTime";

    // uri中从jsessionid起截断
    final String URI_SESSION_PREFIX = ";jsessionid=";


    /**
     * Millisecond pattern for the start and finish time cells of exported workbooks.
     */
    FastDateFormat sdfDownload = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Index of the ExchangeConfig entry from AuditDownload.json that maps workbook header captions
     * to field names.
     */
    static final int FIRST_ROW_CONGFIG = 0;

    /**
     * Compact day pattern used in export and report file names.
     */
    FastDateFormat simpleDateFormat = FastDateFormat.getInstance("yyyyMMdd");

    // 审计日志归档
    @Override
    public void archiveAuditLog() throws IOException {
        // 最小检索数量
        countEveryProcessing = countEveryProcessing < AUDIT_ARCHIVE_LEAST_PRCESSION_COUNT ? AUDIT_ARCHIVE_LEAST_PRCESSION_COUNT : countEveryProcessing;

        // 归档截止日期，此日期之前的审计日志进行归档
        Date archiveDeadlineDate = getArchiveDeadlineDate();
        // There is one file per deadline day, and it is opened in append mode, so a second run
        // with the same deadline adds lines to the same file instead of replacing it.
        File file = createFile(archiveFilePath, archiveDeadlineDate);
        // Page numbering starts at 0 and grows by one per batch. Rows are deleted only after the
        // loop, so the matching set does not shrink while paging, and the offsets stay aligned
        // with the ascending startTime order.
        int pageIndex = 0;
        List<AuditLog> logs = null;
        // try-with-resources
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(file, true))) {
            // Stops only when a page comes back empty; e.g. 250 old rows with a page size of 100
            // give pages 0, 1 and 2 (100, 100 and 50 rows) and an empty page 3, which triggers the
            // delete.
            while (true) {
                Pageable pageable = PageUtil.getPageRequest(pageIndex, countEveryProcessing, PageUtil.getSort(Sort.Direction.ASC, "startTime"));
                // 查询截止日期之前的日志
                logs = auditLogDmn.findByStartTimeBefore(archiveDeadlineDate, pageable);
                if (CollectionUtils.isEmpty(logs)) {
                    // 日志执行完毕删除
                    auditLogDmn.deleteByStartTimeBefore(archiveDeadlineDate);
                    break;
                }
                // 写入归档文件
                String aLogs = archiveLogs(logs);
                // Flushing after each page puts every finished batch on disk before the next
                // query; if a later page fails, the delete step is never reached, so those rows
                // also remain in the database.
                bw.append(aLogs);
                bw.flush();
                pageIndex++;
            }
        }
    }

    // 获取审计归档天数，配置项优先
    public int getArchiveTerm() {
        // 归档天数计算最小值
        archiveTerm = archiveTerm < AUDIT_ARCHIVE_LEAST_TERM_DAY ? AUDIT_ARCHIVE_LEAST_TERM_DAY : archiveTerm;
        // A configured value is returned as it is, without the lower bound that is applied to
        // archiveTerm above.
        Integer value = configSvc.getIntegerValueByFullMark(AUDIT_ARCHIVE_STORAGEPERIOD);
        if (value != null) {
            return value;
        }
        return archiveTerm;
    }

    // 创建归档文件
    File createFile(String baseArchiveFolder, Date archiveDate) throws IOException {
        // 创建归档目录
        File archiveFolder = new File(baseArchiveFolder);
        if (!archiveFolder.exists() || !archiveFolder.isDirectory()) {
            archiveFolder.mkdirs();
        }
        // 按照天创建文件
        String fileName = sdf.format(archiveDate);
        // The name is the formatted deadline day plus AUDIT_ARCHIVE_FILE_SUBFIX, so all runs that
        // share a deadline write to one file.
        File archiveFile = new File(archiveFolder.getPath() + File.separator + fileName + AUDIT_ARCHIVE_FILE_SUBFIX);

        // An existing file is reused, which, together with append mode, lets repeated runs add to
        // it.
        if (!archiveFile.exists() || !archiveFile.isFile()) {
            archiveFile.createNewFile();
        }
        return archiveFile;
    }

    // 归档日志转换为文本，每行一条
    private String archiveLogs(List<AuditLog> logs) {
        // Each row is serialized with fastjson and followed by CRLF; a null or empty list gives an
        // empty string.
        StringBuffer sb = new StringBuffer();
        if (CollectionUtils.isNotEmpty(logs)) {
            for (AuditLog log : logs) {
                sb.append(JSON.toJSONString(log)).append("\r\n");
            }
        }
        return sb.toString();
    }

    // 获得审计归档截至时间点
    Date getArchiveDeadlineDate() {
        // Midnight today in the default time zone, moved back by the archive term; with a term of
        // 180, every row that starts before midnight 180 days ago is archived, and rows from that
        // midnight on stay.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, -getArchiveTerm());
        return calendar.getTime();
    }

    // 记录审计日志
    @CheckPoint(types = 8, allowedSeries = {"Ultimate", "Advance"})
    public void record(CurrentAction currentAction, Integer serverityType, Boolean success, String paramsString, String resultString, String remark) {
        // A null action is rejected first because every field of the log row is read from it.
        if (currentAction == null) {
            throw new BusinessException("currentAction == null");
        }
        // 同一操作只记录一次
        if (!currentAction.getHasLogged()) {
            // The flag is set before any lookup, so even if building the row throws, a later call
            // does not log the same action again.
            currentAction.setHasLogged(true);
            AuditLogEntity log = new AuditLogEntity();
            log.setServerity(serverityType);
            log.setServerityName(AuditLogServerity.getName(serverityType));
            if (StringUtils.isNotBlank(currentAction.getCurrentUserLoginName())) {
                User user = null;
                // A failed lookup is logged and treated like an unknown user, so the row still
                // keeps the raw login name through the else branch below.
                try {
                    user = userDmn.getUserByLoginName(currentAction.getCurrentUserLoginName());
                } catch (Exception e) {
                    logger.warn("用户不存在", e);
                    e.printStackTrace();
                }
                if (user != null) {
                    log.setUserGuid(user.getGuid());
                    log.setUserLoginName(user.getLoginName());
                    log.setUserName(user.getUserName());
                    // 代理操作时记录原始用户
                    if (currentAction.getOriginalUserLoginName() != null) {
                        // The current user fills the user fields, while the original login name is
                        // loaded and fills the agent fields.
                        User agent = userDmn.loadUserByLoginName(currentAction.getOriginalUserLoginName());
                        log.setAgentGuid(agent.getGuid());
                        log.setAgentLoginName(agent.getLoginName());
                        log.setAgentName(agent.getUserName());
                    }
                    // A realm carried by the action wins over the user's own realm; a blank result
                    // leaves the realm fields empty.
                    String realmGuid = currentAction.getRealmIdentity() == null ? user.getRealmGuid() : currentAction.getRealmIdentity();
                    if (StringUtils.isNotBlank(realmGuid)) {
                        Realm realm = realmDmn.loadByGuid(realmGuid);
                        log.setRealmGuid(realm.getGuid());
                        log.setRealmName(realm.getName());
                    }
                } else {
                    // An unknown user still leaves a trace through the login name; guid, name and
                    // realm stay empty.
                    log.setUserLoginName(currentAction.getCurrentUserLoginName());
                }
            }
            // App fields are filled independently of the user, so an action with no user can still
            // name its app.
            if (StringUtil.isNoneEmpty(currentAction.getAppIdentity())) {
                App app = appDmn.loadByGuid(currentAction.getAppIdentity());
                log.setAppGuid(app.getGuid());
                log.setAppName(app.getName());
            }
            log.setRemoteHost(currentAction.getRemoteHost());
            log.setRemoteIp(currentAction.getRemoteIp());
            log.setRemotePort(currentAction.getRemotePort());
            log.setServerName(currentAction.getServerName());
            log.setServerPort(currentAction.getServerPort());
            log.setUrl(currentAction.getUrl());
            log.setUri(currentAction.getUri());
            if (StringUtils.isNotEmpty(log.getUri())) {
                // Strips the session suffix, e.g. "/app/list;jsessionid=x" becomes "/app/list";
                // the index must be above 0, so a uri that starts with the suffix is kept whole.
                int jsessionIndex = log.getUri().indexOf(URI_SESSION_PREFIX);
                if (jsessionIndex > 0) {
                    log.setUri(log.getUri().substring(0, jsessionIndex));
                }
            }
            // Rows written by this method carry event type 2, the code that parseEventType names
            // as application log.
            log.setEventType(2);
            if (StringUtils.isNotBlank(currentAction.getResourceIdentity())) {
                log.setEventGuid(currentAction.getResourceIdentity());
                log.setEventName(currentAction.getResourceName());
            }
            // Explicit arguments override the values captured on the action; a null argument falls
            // back to the action's own params, success flag and result.
            log.setParams(paramsString == null ? currentAction.getParams() : paramsString);
            log.setSuccess(success == null ? currentAction.getSuccess() : success);
            log.setResult(resultString == null ? currentAction.getResult() : resultString);
            log.setStartTime(currentAction.getStartTime());
            // A missing finish time is taken as the moment of recording.
            log.setFinishTime(currentAction.getFinishTime() == null ? new Date() : currentAction.getFinishTime());
            log.setRemark(remark);
            auditLogDmn.add(log);
        }
    }

    public void record(CurrentAction currentAction) {
        // Uses the severity the action carries and leaves params, success, result and remark to
        // the action's own values.
        record(currentAction, currentAction.getServerityType(), null, null, null, null);
    }

    @Override
    public void record(CurrentAction currentAction, Integer serverityType) {
        this.record(currentAction, serverityType, null, null, null, null);
    }

    public void record(CurrentAction currentAction, Integer serverityType, Boolean success) {
        record(currentAction, serverityType, success, null, null, null);
    }

    @Override
    public AuditLog addLog(AuditLog auditLog) {
        // Stores a caller-built row directly, without the lookups and the once-only check done by
        // record.
        return auditLogDmn.add(auditLog);
    }


    // 日志防篡改检测
    @Override
    public boolean checkTamper(String guid) {
        // 在副本上计算，不改动库中的行；摘要生成时尚无数据库id
        AuditLogEntity log = BeanHelper.copyProperties(auditLogDmn.loadByGuid(guid), AuditLogEntity.class);
        // The stored digest is set aside, and id and digest are cleared on the copy so the JSON
        // covers the same fields as when the digest was computed; any change to another field
        // gives a different MD5 and a false result.
        String digest = log.getDigest();
        log.setId(null);
        log.setDigest(null);
        String cipher = EncryptHelper.md5(JSON.toJSONString(log));
        return StringUtils.equals(digest, cipher);
    }

    // 统计数据时检测日志是否被篡改
    @Override
    public boolean checkTamper(Date date) {
        // Rebuilds the day's combined digest as gatherLogFromAuditLog does, an MD5 over the JSON
        // list of row digests in the day's begin-to-end range, and compares it with the digest on
        // the first statistics row for that day. When no statistics exist for the day, the fresh
        // value is compared with itself, and the result is true.
        AuditPeriod period = getAuditPeriod(date, PERIOD_TYPE_DAY);
        List<String> digests = auditLogDmn.findDigestByStartTimeAfterAndStartTimeBefore(period.getBegin(), period.getEnd());
        String ciper = EncryptHelper.md5(JSON.toJSONString(digests));
        List<AuditStatistics> statistics = auditStatisticsDmn.getByAuditPeriod(period);
        String digest = ciper;
        if (CollectionUtils.isNotEmpty(statistics)) {
            digest = ((AuditStatisticsEntity) statistics.get(0)).getDigest();
        }
        return StringUtils.equals(ciper, digest);
    }

    @Override
    public Page pageSearchLog(int pageIndex, int pageSize, String condition, String realmGuid, Date beginTime,
                              Date endTime, CurrentAction currentAction) {

        // A blank realm guid means no realm filter; otherwise the single guid becomes a
        // one-element list for pageSearch.
        List<String> realmList = null;

        if (StringUtils.isNotBlank(realmGuid)) {
            realmList = Arrays.asList(realmGuid);
        }

        return this.pageSearch(pageIndex, pageSize, condition, realmList, beginTime, endTime, currentAction);
    }

    @Override
    public Page<AuditLog> pageSearch(int pageIndex, int pageSize, String condition, Collection<String> realmGuids, Date beginTime, Date endTime, CurrentAction currentAction) {


        // Turns the caller's 1-based page number into a 0-based one: 1 gives 0, 3 gives 2, and 0
        // or a negative number gives 0. A size of 0 or less becomes 0, which selects the unpaged
        // query below.
        pageIndex = pageIndex <= 0 ? 0 : pageIndex - 1;
        pageSize = pageSize <= 0 ? 0 : pageSize;
        // Moves the end to the last second of its day: midnight of day D plus one day minus one
        // second is 23:59:59 on D, so a date-only end includes that whole day.
        if (endTime != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(endTime);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.SECOND, -1);
            endTime = cal.getTime();
        }

        QueryObject queryObj = auditLogDmn.generateQueryObject(condition, realmGuids, beginTime, endTime);

        Page result = null;
        if (pageSize > 0) {
            // generateQueryObject supplies the query text and its positional args; with a size of
            // 0, every match is returned wrapped as a single page.
            result = genericDao.query(pageIndex, pageSize, AuditLogEntity.class, queryObj.getSb().toString(), queryObj.getArgs().toArray());
        } else {
            result = new PageImpl<>(genericDao.query(AuditLogEntity.class, queryObj.getSb().toString(), queryObj.getArgs().toArray()));
        }

        // 日志记录页面操作用户痕迹
        StringBuffer sb = new StringBuffer();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The trace names each given realm with the search text and time range, using the already
        // shifted end; a realm that is not found prints an empty name, and with no realm list the
        // trace is empty.
        if (realmGuids != null) {
            for (String realmGuid : realmGuids) {
                RealmDTO realm = BeanHelper.copyProperties(realmDmn.getByGuid(realmGuid), RealmDTO.class);
                sb.append("域[").append(realm == null ? "" : realm.getName()).append("],模糊搜索条件[").append(condition).append("],开始时间[").append(beginTime == null ? "" : sdf.format(beginTime))
                        .append("],结束时间[").append(endTime == null ? "" : sdf.format(endTime)).append("]");
            }
        }
        // The trace replaces any result already set on the action.
        currentAction.setResult(sb.toString());
        return result;
    }


    // 基于自定义条件导出审计数据
    @Override
    public void downloadAuditLogs(String condition, String realmGuid, Date beginTime, Date endTime, HttpServletResponse response) throws IOException {
        // Same single-realm conversion as pageSearchLog before handing off to searchLogByTime.
        List<String> realmList = null;

        if (StringUtils.isNotBlank(realmGuid)) {
            realmList = Arrays.asList(realmGuid);
        }

        searchLogByTime(condition, realmList, beginTime, endTime, response);
    }

    // 条件过滤查询，写入excel
    public void searchLogByTime(String condition, Collection<String> realmGuids, Date beginTime, Date endTime, HttpServletResponse response) throws IOException {
        // 计算结束时间的后一天，以包含结束当天的日志
        Calendar cal = Calendar.getInstance();
        // Unlike pageSearch, the end is pushed a full day forward, so rows up to the following
        // midnight of a date-only end are included.
        cal.setTime(endTime);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        QueryObject queryObject = auditLogDmn.generateQueryObject(condition, realmGuids, beginTime, cal.getTime());
        genericDao.query(AuditLogEntity.class, queryObject.getSb().toString(), queryObject.getArgs().toArray());
        // Only the first auditDownloadMaxSize matches are exported, taken as page 0 of one large
        // page.
        Page<AuditLogEntity> auditLogEntityPage = genericDao.query(0, auditDownloadMaxSize, AuditLogEntity.class, queryObject.getSb().toString(), queryObject.getArgs().toArray());
        List<AuditLogEntity> logs = auditLogEntityPage.getContent();
        // 初始化输出流
        ServletOutputStream out = response.getOutputStream();
        // 审计日志文件名
        String fileName = String.format("审计日志%s-%s", simpleDateFormat.format(beginTime), simpleDateFormat.format(endTime));
        // 添加response信息
        response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8") + ".xlsx");
        // The Chinese file name in the header above is URL-encoded as UTF-8, and both dates in it
        // are the unshifted arguments.
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        // Headers must be set before generateLogExcel writes the body, because that method closes
        // the servlet stream when done.
        generateLogExcel(logs, out);
    }

    void generateLogExcel(List<AuditLogEntity> logs, ServletOutputStream out) throws IOException {
        // The classpath template supplies the sheet and its header row: row 0 holds captions, and
        // data rows are created from row 1 on. The sheet used is the one named by the source of
        // the first ExchangeConfig, whose property maps link captions to fields.
        Resource res = new ClassPathResource("AuditDownloadExcel.xlsx");
        try (InputStream input = res.getInputStream();
             Workbook wb = new XSSFWorkbook(input);) {
            // getAuditDownloadConf reads and parses the JSON again on every export.
            ExchangeConfig conf = getAuditDownloadConf().get(FIRST_ROW_CONGFIG);
            Sheet sheet = wb.getSheet(conf.getSource().getName());
            Row firstRow = sheet.getRow(0);
            for (int i = 0; i < logs.size(); ++i) {
                Row currentRow = sheet.createRow( i + 1);
                setRowValue(firstRow, currentRow, logs.get(i), conf);
            }
            // The workbook is written before the try block closes the template stream and the
            // workbook; the servlet stream is then flushed and closed below, so callers must not
            // write to it afterwards.
            wb.write(out);
        }
        out.flush();
        out.close();
    }

    void setRowValue(Row firstRow, Row currentRow, AuditLog auditLog, ExchangeConfig conf) {
        // Walks every header cell; an empty header cell, or a caption with no mapping, leaves that
        // column blank in the data row, and an unmapped caption is logged as an error.
        for (int i = 0; i < firstRow.getLastCellNum(); ++i) {
            Cell cell = firstRow.getCell(i);
            if (Objects.isNull(cell)) {
                continue;
            }
            String value = cell.getStringCellValue();
            String fieldName = getFieldValueBySrcName(value, conf);
            if (StringUtils.isBlank(fieldName)) {
                logger.error("没有找到[{}]对应的fieldName", value);
                continue;
            }
            // Reads the field by name through BeanUtil; start and finish times are formatted as
            // millisecond text, and other values go through the type dispatch in setCellVaule.
            Object excelValue = BeanUtil.getFieldValue(auditLog, fieldName);
            // 时间转换
            if (fieldName.equals("startTime") || fieldName.equals("finishTime")) {
                setCellValue(currentRow, i, sdfDownload.format(excelValue));
            } else {
                setCellValue(currentRow, i, excelValue);
            }
        }
    }

    String getFieldValueBySrcName(String srcName, ExchangeConfig config) {
        // The first property map whose source name equals the caption wins; null comes back when
        // none match, and setRowValue treats that as unmapped.
        for (PropertyMapMeta propertyMap : config.getPropertyMaps()) {
            if (StringUtils.equals(propertyMap.getSourceName(), srcName)) {
                return propertyMap.getTargetName();
            }
        }
        return null;
    }

    @Override
    public Object checkLogsNumByTime(String condition, String realmGuid, Date beginTime, Date endTime, CurrentAction currentAction) {
        List<String> realmList = null;

        if (StringUtils.isNotBlank(realmGuid)) {
            realmList = Arrays.asList(realmGuid);
        }
        // Uses the same next-day shift as the export, so the count covers the same range that
        // searchLogByTime would query; a null end is passed on as null.
        long count = auditLogDmn.checkLogsNumByTime(condition, realmList, beginTime, endTime == null ? null : DateUtils.addDays(endTime, 1));
        // The JSON lets the caller compare the real count with the export cap before downloading.
        JSONObject json = new JSONObject();
        json.put("actualCount", count);
        json.put("maxDownloadCount", auditDownloadMaxSize);

        StringBuffer sb = new StringBuffer();
        // Unlike pageSearch, this trace is built even when no realm is given, and it also records
        // the action's start as the download time; all dates use the day-only sdf pattern.
        RealmDTO realm = BeanHelper.copyProperties(realmDmn.getByGuid(realmGuid), RealmDTO.class);
        sb.append("域[").append(realm == null ? "" : realm.getName()).append("],下载条件[").append(condition).append("],开始时间[").append(beginTime == null ? "" : sdf.format(beginTime))
                .append("],结束时间[").append(endTime == null ? "" : sdf.format(endTime)).append("],下载时间[").append(sdf.format(currentAction.getStartTime())).append("]");
        currentAction.setResult(sb.toString());
        return json;
    }


    // 解析下载excel配置文件
    @Override
    public List<ExchangeConfig> getAuditDownloadConf() throws IOException {
        // Reads the whole UTF-8 JSON array from the classpath and converts each element to an
        // ExchangeConfig in file order, so index FIRST_ROW_CONGFIG picks the first entry.
        Resource res = new ClassPathResource("AuditDownload.json");
        InputStreamReader reader = new InputStreamReader(res.getInputStream(), Charset.forName("UTF-8"));
        String str = FileUtil.toString(reader);
        JSONArray jsonArray = JSONArray.parseArray(str);
        List<ExchangeConfig> exchangeMaps = new ArrayList<>();
        for (Object json : jsonArray) {
            ExchangeConfig exchangeMeta = JSON.toJavaObject((JSON) json, ExchangeConfig.class);
            exchangeMaps.add(exchangeMeta);
        }
        return exchangeMaps;
    }

    @Override
    public Page pageLog(int pageIndex, int pageSize, String realmGuid) {
        // Turns the 1-based page into a 0-based one as pageSearch does; the size is passed on
        // unchanged.
        pageIndex = pageIndex <= 0 ? 0 : pageIndex - 1;
        return auditLogDmn.pageLog(pageIndex, pageSize, realmGuid);
    }

    // 按天、周、月、季度、年依次统计
    @Override
    public void collect() {
        // The order matters: week and month rows are summed from day rows, quarter rows from month
        // rows and year rows from quarter rows, so each period must be gathered after the one it
        // is built from.
        int[] gatherPeriods = { PERIOD_TYPE_DAY, PERIOD_TYPE_WEEK, PERIOD_TYPE_MONTH, PERIOD_TYPE_SEASON, PERIOD_TYPE_YEAR };
        for (int peroid : gatherPeriods) {
            gatherByAuditPeriod(peroid);
        }
    }

    // 页面审计数据分页展示
    @Override
    public Page<AuditStatisticsDTO> pageStatistics(int pageIndex, int pageSize, String realmGuid, Integer period, String user, String event, Integer eventType) {
        // Statistics are brought up to date on every page request before the query runs, so this
        // read can also write rows.
        collect();
        // Each filter adds its value to args and then uses args.size() as its positional marker,
        // so the markers stay in step with the array passed to the query; e.g. with period and
        // realm given, the text reads "a.period = ?1 and a.realmGuid = ?2".
        StringBuffer stringBuffer = new StringBuffer("from AuditStatisticsEntity a WHERE 1=1");
        List<Object> args = new ArrayList<>();
        String and = " and ";
        if (period != null) {
            args.add(period);
            stringBuffer.append(and).append("a.period = ?").append(args.size());
        }

        if (StringUtils.isNotBlank(realmGuid)) {
            args.add(realmGuid);
            stringBuffer.append(and).append("a.realmGuid = ?").append(args.size());
        }

        if (StringUtils.isNotBlank(user)) {
            // The user text is turned into user guids through the user search, limited to the
            // realm when one is given.
            Page<User> pageUser = userDmn.pageSearch(0, 0, 1, null, user, StringUtils.isEmpty(realmGuid) ? null : Arrays.asList(realmGuid), null);
            if (!pageUser.hasContent()) {
                // 如果没找到用户，附加条件为null
                args.add(null);
                stringBuffer.append(and).append("a.userGuid in ?").append(args.size());
            } else {
                args.add(BeanHelper.copyPropertyToList(pageUser.getContent(), String.class, "guid"));
                stringBuffer.append(and).append("a.userGuid in ?").append(args.size());
            }
        }


        // Event text that matches no function adds no condition, so every event stays in the
        // result.
        if (StringUtils.isNotBlank(event)) {
            List<Function> events = functionDmn.search(event);
            if (CollectionUtils.isNotEmpty(events)) {
                args.add(BeanHelper.copyPropertyToList(events, String.class, "guid"));
                stringBuffer.append(and).append("a.eventGuid in ?").append(args.size());
            }
        }

        if (eventType != null) {
            args.add(eventType);
            stringBuffer.append(and).append("a.eventType = ?").append(args.size());
        }

        stringBuffer.append(" order by a.beginDate DESC");

        // Same 1-based to 0-based paging as pageSearch.
        pageIndex = pageIndex <= 0 ? 0 : pageIndex - 1;
        pageSize = pageSize <= 0 ? 0 : pageSize;
        Page page = genericDao.query(pageIndex, pageSize, AuditStatisticsEntity.class, stringBuffer.toString(), args.toArray());
        // 转换为DTO
        page = PageUtil.convertPage(page, AuditStatisticsDTO.class);
        for (Object dto : page.getContent()) {
            AuditStatisticsDTO auditStatisticsDTO = (AuditStatisticsDTO) dto;
            // 姓名匹配
            if (StringUtils.isNotBlank(auditStatisticsDTO.getUserGuid())) {
                User statisticsUser = userDmn.getByGuid(auditStatisticsDTO.getUserGuid());
                if (statisticsUser != null) {
                    auditStatisticsDTO.setUserName(statisticsUser.getUserName());
                }
            }
            // 功能名称匹配
            if (StringUtils.isNotBlank(auditStatisticsDTO.getEventGuid())) {
                Function function = functionDmn.getByGuid(auditStatisticsDTO.getEventGuid());
                if (function != null) {
                    auditStatisticsDTO.setEventName(function.getName());
                }
            }

            if (StringUtils.isBlank(auditStatisticsDTO.getEventName())) {
                auditStatisticsDTO.setEventName(auditStatisticsDTO.getUri());
            }
            // 域名称匹配
            if (StringUtils.isNotBlank(auditStatisticsDTO.getRealmGuid())) {
                Realm realm = realmDmn.getByGuid(auditStatisticsDTO.getRealmGuid());
                if (realm != null) {
                    auditStatisticsDTO.setRealmName(realm.getName());
                }
            }
        }
        return page;
    }

    @Override
    public String prepareAuditStatistics(CurrentAction currentAction) {
        // Builds the option lists for the statistics page: realms that realmManagerDmn returns for
        // the current user, event types with their names, and all period types, returned as the
        // JSON of that map.
        User user = userDmn.loadUserByLoginName(currentAction.getCurrentUserLoginName());

        Map<String, Object> prepareMap = new HashMap<>();
        // 审计周期
        JSONArray peroids = getPeroidType();
        // 事件类型
        JSONArray eventTypes = new JSONArray();

        // 1 and 2 are the only codes that parseEventType names; any other code would throw.
        for (int i = 1; i <= 2; i++) {
            JSONObject event = new JSONObject();
            event.put("type", i);
            event.put("name", this.parseEventType(i));
            eventTypes.add(event);
        }
        // 域
        List<Realm> realms = realmManagerDmn.getRealmsOfUser(user.getGuid());

        prepareMap.put("realms", realms);
        prepareMap.put("eventTypes", eventTypes);
        prepareMap.put("peroids", peroids);
        return JSON.toJSONString(prepareMap);
    }

    @Override
    public JSONArray getPeroidType() {
        JSONArray peroids = new JSONArray();
        // Relies on the period constants being consecutive integers from PERIOD_TYPE_DAY to
        // PERIOD_TYPE_YEAR; parsePeriod throws for any value in that range that it does not name.
        for (int i = PERIOD_TYPE_DAY; i <= PERIOD_TYPE_YEAR; i++) {
            JSONObject peroid = new JSONObject();
            peroid.put("type", i);
            peroid.put("name", AuditSvcImpl.parsePeriod(i));
            peroids.add(peroid);
        }
        return peroids;
    }

    @Override
    public String prepareAuditReport(String userGuid, Integer periodType) {
        // Period names come from stored statistics of the given type, so only periods that have
        // already been gathered are listed.
        Map<String, Object> prepareMap = new HashMap<>();
        // 域
        List<Realm> realms = realmManagerDmn.getRealmsOfUser(userGuid);
        prepareMap.put("realms", realms);
        // 周期名称
        JSONArray peroidNameMaps = new JSONArray();
        List<String> peroidNames = auditStatisticsDmn.getPeroidNames(periodType);
        for (String peroidName : peroidNames) {
            JSONObject json = new JSONObject();
            json.put("auditPeriodName", peroidName);
            peroidNameMaps.add(json);
        }
        prepareMap.put("periodNames", peroidNameMaps);
        return JSON.toJSONString(prepareMap);
    }

    @Override
    public void getAuditReport(Date startTime, Date endTime, HttpServletResponse response) throws IOException {
        // 统计截至结束时间的后一天
        Calendar cal = Calendar.getInstance();
        cal.setTime(endTime);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        // The end is shifted to the next day so the last date is covered; geneAuditReport reads
        // each returned row as name, uri, count and average.
        List<Object[]> statistics = auditLogDmn.gatherEventForDownload(startTime, cal.getTime());

        ServletOutputStream out = response.getOutputStream();
        // 审计报表文件名
        String fileName = String.format("AuditReport%s-%s", simpleDateFormat.format(startTime), simpleDateFormat.format(endTime));
        // This file name is only ASCII letters and digits, so it is put in the header without
        // URL-encoding.
        response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ".xlsx");
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        geneAuditReport(statistics, out);
    }

    void geneAuditReport(List<Object[]> auditStatistics, OutputStream out) throws IOException {
        // Rows fill the 审计报表 sheet of the classpath template from row 1 on, leaving row 0 of the
        // template as it is: column 0 takes the function name or, when that is blank, the uri;
        // column 1 takes the count; column 2 takes the average.
        Resource res = new ClassPathResource("报表模板.xlsx");
        try (InputStream input = res.getInputStream();
             Workbook wb = new XSSFWorkbook(input);) {

            Sheet sheet = wb.getSheet("审计报表");
            for (int i = 1; i <= auditStatistics.size(); ++i) {
                Row row = sheet.createRow(i);
                Cell event = row.createCell(0);
                // 获取表内功能名称(如果为空，取功能对应的uri)
                Object value = auditStatistics.get(i - 1)[0];
                if (value == null || StringUtils.isBlank(value.toString())) {
                    value = auditStatistics.get(i - 1)[1];
                }
                setCellVaule(event, value);
                Cell count = row.createCell(1);
                value = auditStatistics.get(i - 1)[2];
                setCellVaule(count, value);
                Cell average = row.createCell(2);
                value = auditStatistics.get(i - 1)[3];
                setCellVaule(average, value);
            }
            wb.write(out);
        }
        out.flush();
        // As with the log export, the stream is closed here, after the workbook is written.
        out.close();
    }

    // 读取excel指定列行写入值
    void setCellValue(Row row, int colIndex, Object value) {
        // Reuses an existing cell at the column, or creates one.
        Cell cell = row.getCell(colIndex);
        if (Objects.isNull(cell)) {
            cell = row.createCell(colIndex);
        }
        setCellVaule(cell, value);
    }

    // 判断类型转换数据写入Excel
    void setCellVaule(Cell cell, Object value) {
        // A null cell or value writes nothing, so the cell stays blank. String, Integer, Boolean,
        // Double and Date become typed cells; anything else goes through toString, where
        // digit-only text such as a Long 42 becomes the number 42, and other text such as a
        // BigDecimal 12.5 stays text.
        if (!Objects.isNull(cell) && !Objects.isNull(value)) {
            if (value instanceof String) {
                cell.setCellValue((String) value);
            } else if (value instanceof Integer) {
                cell.setCellValue((Integer) value);
            } else if (value instanceof Boolean) {
                cell.setCellValue((Boolean) value);
            } else if (value instanceof Double) {
                cell.setCellValue((Double) value);
            } else if (value instanceof Date) {
                cell.setCellValue((Date) value);
            } else {
                String stringValue = value.toString();
                if (StringUtils.isNumericSpace(stringValue)) {
                    cell.setCellValue(Integer.valueOf(stringValue));
                } else {
                    cell.setCellValue(value.toString());
                }
            }
        }
    }

    private String parseEventType(int event) {
        // Codes other than 1 and 2 throw a BusinessException that carries the code.
        switch (event) {
            case 1:
                return "系统日志";
            case 2:
                return "应用日志";
            default:
                throw new BusinessException("无法解析事件类型代码{0}", event);
        }
    }

    public static String parsePeriod(int period) {
        // Gives each period constant its Chinese name for day, week, month, quarter or year; any
        // other code throws.
        switch (period) {
            case PERIOD_TYPE_DAY:
                return "天";
            case PERIOD_TYPE_WEEK:
                return "周";
            case PERIOD_TYPE_MONTH:
                return "月";
            case PERIOD_TYPE_SEASON:
                return "季度";
            case PERIOD_TYPE_YEAR:
                return "年";
            default:
                throw new BusinessException("无法解析事件周期代码{0}", period);
        }
    }

    // 按周期类型生成审计统计数据
    void gatherByAuditPeriod(int periodType) {
        // The first period is the one that holds the latest gathered row, or the earliest log. Its
        // rows may have been gathered while that period was still running, so they are deleted and
        // the period is gathered again together with every newer one. An empty list means there is
        // nothing to gather.
        List<AuditPeriod> periods = getAuditPeriodNeedGathering(periodType);
        if (CollectionUtils.isNotEmpty(periods)) {
            // 删除已经统计的数据，然后进行重新统计
            AuditPeriod inexactnessPeriod = periods.get(0);
            auditStatisticsDmn.deleteInExactnessStatistics(inexactnessPeriod.getPeriod(), inexactnessPeriod.getBegin(), inexactnessPeriod.getEnd());
        } else {
            return;
        }
        // 逐个周期进行统计
        for (AuditPeriod auditPeriod : periods) {
            List<AuditStatisticsEntity> statisticses = null;
            // Day rows come straight from audit logs; every coarser period is summed from finer
            // statistics rows.
            switch (auditPeriod.getPeriod()) {
                case PERIOD_TYPE_DAY:
                    statisticses = gatherLogFromAuditLog(auditPeriod);
                    break;
                default:
                    statisticses = gatherLogFromStatistics(auditPeriod);
                    break;
            }
            if (CollectionUtils.isNotEmpty(statisticses)) {
                auditStatisticsDmn.save(statisticses);
            }
        }
    }

    // 周、月按天统计结果汇总，季度按月汇总，年按季度汇总；天从审计日志统计
    private List<AuditStatisticsEntity> gatherLogFromStatistics(AuditPeriod auditPeriod) {
        // Picks the finer period each type is built from. Day is rejected because it has no finer
        // statistics, and an unknown type leaves periodBy at 0, which is rejected below.
        int periodBy = 0;
        switch (auditPeriod.getPeriod()) {
            case PERIOD_TYPE_DAY: {
                throw new BusinessException("按天统计不可以查询统计报表快捷统计。");
            }
            case PERIOD_TYPE_WEEK:
            case PERIOD_TYPE_MONTH:
                periodBy = PERIOD_TYPE_DAY;
                break;
            case PERIOD_TYPE_SEASON:
                periodBy = PERIOD_TYPE_MONTH;
                break;
            case PERIOD_TYPE_YEAR:
                periodBy = PERIOD_TYPE_SEASON;
                break;
            default:
                break;
        }
        if (periodBy == 0) {
            throw new BusinessException("统计周期{0}不被识别，无法进行统计", auditPeriod.getPeriod());
        }
        // Rolled-up rows are stored with a null digest, so only day rows carry one for
        // checkTamper(Date).
        List<Object[]> results = auditStatisticsDmn.gatherByStartTimeAfterAndStartTimeBefore(auditPeriod.getBegin(), auditPeriod.getEnd(), periodBy);
        return this.translateStatisticsResult(results, auditPeriod, null);
    }

    // 按天周期进行统计
    private List<AuditStatisticsEntity> gatherLogFromAuditLog(AuditPeriod auditPeriod) {
        // The day's row digests are hashed together as one MD5 over their JSON list, and that
        // value is put on every day row; checkTamper(Date) later recomputes it in the same way.
        List<Object[]> results = auditLogDmn.gatherByStartTimeAfterAndStartTimeBefore(auditPeriod.getBegin(), auditPeriod.getEnd());
        List<String> digestes = auditLogDmn.findDigestByStartTimeAfterAndStartTimeBefore(auditPeriod.getBegin(), auditPeriod.getEnd());
        String digestesChiper = EncryptHelper.md5(JSON.toJSONString(digestes));

        return this.translateStatisticsResult(results, auditPeriod, digestesChiper);
    }

    // 统计结果对象化
    List<AuditStatisticsEntity> translateStatisticsResult(List<Object[]> results, AuditPeriod auditPeriod, String digestesChiper) {
        List<AuditStatisticsEntity> statisticses = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(results)) {
            // Each result row is read by position: realm, user, event guid, event type, count,
            // app, uri and average elapsed time. Rows with a count below 1 are dropped before the
            // remaining fields are read.
            for (Object[] result : results) {
                AuditStatisticsEntity statistics = new AuditStatisticsEntity();
                statistics.setBeginDate(auditPeriod.getBegin());
                statistics.setEndDate(auditPeriod.getEnd());
                statistics.setPeriod(auditPeriod.getPeriod());
                statistics.setAuditPeriodName(auditPeriod.getPeriodName());
                // 域
                if (result[0] != null) {
                    statistics.setRealmGuid(result[0].toString());
                }
                if (result[1] != null) {
                    statistics.setUserGuid(result[1].toString());
                }
                // 功能事件，为空时以空格代替
                String eventGuid = " ";
                if (result[2] != null && StringUtils.isNotBlank(result[2].toString())) {
                    eventGuid = result[2].toString();
                }
                statistics.setEventGuid(eventGuid);
                statistics.setEventType((Integer) result[3]);
                // 数量
                statistics.setCount(Integer.valueOf(result[4].toString()));
                if (statistics.getCount() < 1) {
                    continue;
                }
                // 应用
                if (result[5] != null) {
                    statistics.setAppGuid(result[5].toString());
                }
                // 路径
                if (result[6] != null) {
                    statistics.setUri(result[6].toString());
                }
                // 平均花费
                if (result[7] != null) {
                    // The average arrives as a Double and loses its fraction in getLong, so 12.9
                    // becomes 12.
                    statistics.setAverageElapsedTime(getLong((Double) result[7]));
                }
                // 签名
                statistics.setDigest(digestesChiper);
                statisticses.add(statistics);
            }
        }
        return statisticses;
    }

    Long getLong(Double value) {
        return value.longValue();
    }

    public List<AuditPeriod> getAuditPeriodNeedGathering(int periodType) {
        List<AuditPeriod> peroids = new ArrayList<>();
        // Resumes from the begin date of the latest statistics row of this type, or from the
        // earliest log when there is none; with neither, an empty list is returned.
        AuditStatistics latest = auditStatisticsDmn.getLatest(periodType);
        Date beginDate = null;
        if (latest == null) {
            beginDate = auditLogDmn.findMinDate();
        } else {
            beginDate = latest.getBeginDate();
        }

        if (beginDate == null) {
            return peroids;
        }

        AuditPeriod currentPeroid = getAuditPeriod(beginDate, periodType);
        peroids.add(currentPeroid);

        Date now = new Date();
        // Steps one period at a time until it reaches the period that holds now, so the list runs
        // from the resume point up to and including the current, unfinished period. E.g. a day
        // type resuming three days back gives four periods: three full days and today.
        while (!currentPeroid.contains(now) && now.compareTo(currentPeroid.getEnd()) >= 0) {
            currentPeroid = getNextPeriod(currentPeroid);
            peroids.add(currentPeroid);
        }

        return peroids;
    }

    public AuditPeriod getNextPeriod(AuditPeriod peroid) {
        // Moves the begin date forward by one unit of the period type and rebuilds the period from
        // that date, so the bounds and name are set again; an unknown type leaves the date where
        // it is.
        Date beginDate = peroid.getBegin();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(beginDate);
        switch (peroid.getPeriod()) {
            case PERIOD_TYPE_DAY:
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                break;
            case PERIOD_TYPE_WEEK:
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
                break;
            case PERIOD_TYPE_MONTH:
                calendar.add(Calendar.MONTH, 1);
                break;
            case PERIOD_TYPE_SEASON:
                calendar.add(Calendar.MONTH, 3);
                break;
            case PERIOD_TYPE_YEAR:
                calendar.add(Calendar.YEAR, 1);
                break;
            default:
                break;
        }
        Date nextPeroidDate = calendar.getTime();
        return getAuditPeriod(nextPeroidDate, peroid.getPeriod());
    }

    // 获得指定日期所属周期及起止时间，周以周日为第一天
    public AuditPeriod getAuditPeriod(Date date, int periodType) {
        // Every period runs from an inclusive begin at midnight to an exclusive end one unit
        // later. The week-year is read before the date is moved, so a week name uses the year that
        // the original date's week belongs to.
        AuditPeriod peroid = new AuditPeriod();
        peroid.setPeriod(periodType);

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        int weekYear = calendar.getWeekYear();

        // 时分秒清零
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        switch (periodType) {
            case PERIOD_TYPE_DAY:
                peroid.setPeriodName(sdf.format(date));
                peroid.setBegin(calendar.getTime());
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                peroid.setEnd(calendar.getTime());
                break;
            case PERIOD_TYPE_WEEK:
                // Moves to the Sunday of the same calendar week; which days make up that week
                // follows the Calendar's first-day-of-week setting.
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                peroid.setPeriodName(weekYear + "年第" + calendar.get(Calendar.WEEK_OF_YEAR) + "周");
                peroid.setBegin(calendar.getTime());
                calendar.add(Calendar.DAY_OF_WEEK, 7);
                peroid.setEnd(calendar.getTime());
                break;
            case PERIOD_TYPE_MONTH:
                peroid.setPeriodName(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                peroid.setBegin(calendar.getTime());
                calendar.add(Calendar.MONTH, 1);
                peroid.setEnd(calendar.getTime());
                break;
            case PERIOD_TYPE_SEASON:
                // 月份从0开始到11结束
                int month = getBeginMonthOfSeason(calendar.get(Calendar.MONTH) + 1);
                peroid.setPeriodName(calendar.get(Calendar.YEAR) + "年第" + ((month + 2) / 3) + "季度");
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                peroid.setBegin(calendar.getTime());
                calendar.add(Calendar.MONTH, 3);
                peroid.setEnd(calendar.getTime());
                break;
            case PERIOD_TYPE_YEAR:
                peroid.setPeriodName(calendar.get(Calendar.YEAR) + "年");
                // 月份从0开始到11结束
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                peroid.setBegin(calendar.getTime());
                calendar.add(Calendar.MONTH, 12);
                peroid.setEnd(calendar.getTime());
                break;
            // An unknown type returns a period that has a type but no name or bounds.
            default:
                break;
        }
        return peroid;
    }


    // 获得月份所在季度的起始月份
    private int getBeginMonthOfSeason(int month) {
        if (month < 1) {
            throw new BusinessException("月份{0}数小于1，请检查传入参数", month);
        }
        // The extra bound 13 closes the last quarter, so 12 maps to 10. The loop returns the start
        // just below the first bound that is greater than the month, e.g. 5 gives 4; 13 and above
        // reach the throw.
        int[] monthBegins = new int[]{1, 4, 7, 10, 13};
        for (int i = 1; i < monthBegins.length; ++i) {
            if (month < monthBegins[i]) {
                return monthBegins[i - 1];
            }
        }
        throw new BusinessException("月份{0}数大于13，请检查传入参数", month);
    }
}
