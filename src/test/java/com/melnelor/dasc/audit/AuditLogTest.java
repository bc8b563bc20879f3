/*
 * End-to-end tests of audit logs. They cover adding and fetching a log, refusal by a stored field
 * validation rule, search and paging with realm and date filters, counting and downloading the
 * Excel export, archiving old logs to a file, the archive term setting, tamper detection per log
 * and per day, event search and the generated log query. Every log is added over HTTP through the
 * support class, and each test starts with empty tables.
 */
package com.melnelor.dasc.audit;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnelor.dasc.account.impl.jpa.RealmEntity;
import com.melnelor.dasc.account.impl.jpa.RealmRepo;
import com.melnelor.dasc.audit.api.AuditEvent;
import com.melnelor.dasc.audit.api.AuditEventDmn;
import com.melnelor.dasc.audit.api.AuditLogDmn;
import com.melnelor.dasc.audit.api.AuditSvc;
import com.melnelor.dasc.audit.impl.AuditSvcImpl;
import com.melnelor.dasc.audit.impl.jpa.AuditEventEntity;
import com.melnelor.dasc.audit.impl.jpa.AuditEventRepo;
import com.melnelor.dasc.audit.impl.jpa.AuditLogEntity;
import com.melnelor.dasc.audit.impl.jpa.AuditLogRepo;
import com.melnelor.dasc.fieldValidate.impl.jpa.FieldValidateDefinitionEntity;
import com.melnelor.dasc.fieldValidate.impl.jpa.FieldValidateDefinitionRepo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

class AuditLogTest extends AuditTestSupport {
    @Autowired
    AuditSvc auditSvc;
    @Autowired
    AuditLogDmn auditLogDmn;
    @Autowired
    AuditEventDmn auditEventDmn;
    @Autowired
    AuditLogRepo auditLogRepo;
    @Autowired
    AuditEventRepo auditEventRepo;
    @Autowired
    RealmRepo realmRepo;
    @Autowired
    FieldValidateDefinitionRepo fieldValidateDefinitionRepo;
    @Autowired
    JdbcTemplate jdbcTemplate;
    @Autowired
    ConfigurableEnvironment environment;

    @Test
    void addsAndLoadsLog() throws Exception {
        // A log with no realm and severity 3; the returned guid is the key for the get endpoint.
        String guid = addLog("zhangsan", null, "登录", 3, "2026-12-01");
        // The get endpoint wraps the log in data next to a success flag.
        JSONObject loaded = getJson("/audit/logs/get/" + guid);
        assertThat(loaded.getBoolean("success")).isTrue();
        assertThat(loaded.getJSONObject("data").getString("userLoginName")).isEqualTo("zhangsan");
        // Adding a log also stores a 32-character digest, which the tamper checks later compare
        // against.
        assertThat(loaded.getJSONObject("data").getString("digest")).hasSize(32);

        // An unknown guid produces success false and a message naming the guid, rather than an
        // error status.
        JSONObject unknown = getJson("/audit/logs/get/no-such-guid");
        assertThat(unknown.getBoolean("success")).isFalse();
        assertThat(unknown.getString("message")).isEqualTo("审计日志[no-such-guid]不存在");
    }

    @Test
    void refusesLogBreakingFieldDefinition() throws Exception {
        // A rule on the entity name 审计日志 makes the log endpoint check userLoginName against [a-z]+
        // on every add.
        FieldValidateDefinitionEntity definition = new FieldValidateDefinitionEntity();
        definition.setEntityName("审计日志");
        definition.setFieldName("userLoginName");
        definition.setRegularExpression("[a-z]+");
        definition.setMessage("登录名只能由小写字母组成");
        fieldValidateDefinitionRepo.save(definition);

        // One valid log is added first, so a count of 1 afterwards proves the refused post stored
        // nothing.
        addLog("zhangsan", null, "登录", 1, "2026-12-01");
        // Zhang San has a capital letter and a space, so the whole-string match fails and the
        // rule's message is returned.
        JSONObject refused = postJson("/audit/logs", Collections.singletonMap("userLoginName", "Zhang San"));
        assertThat(refused.getString("message")).isEqualTo("登录名只能由小写字母组成");
        assertThat(auditLogRepo.count()).isEqualTo(1);
    }

    /**
     * Four logs on four days: two in the registered realm r1, one in r2, which has no RealmEntity,
     * and one with no realm.
     */
    private void addRealmsAndLogs() throws Exception {
        RealmEntity realm = new RealmEntity();
        realm.setGuid("r1");
        realm.setName("总部");
        realmRepo.save(realm);
        addLog("zhangsan", "r1", "登录", 1, "2026-12-01");
        addLog("zhangsan", "r1", "导出", 1, "2026-12-03");
        addLog("lisi", "r2", "登录", 3, "2026-12-02");
        addLog("wangwu", null, "登录", 1, "2026-12-05");
    }

    /**
     * Extracts the login names of one page in the order the endpoint returns them.
     */
    private List<String> users(JSONObject answer) {
        JSONArray content = answer.getJSONObject("data").getJSONArray("content");
        return content.stream().map(log -> ((JSONObject) log).getString("userLoginName")).collect(Collectors.toList());
    }

    @Test
    void searchesLogs() throws Exception {
        addRealmsAndLogs();
        // The condition is lower-cased before matching and both words must be found, so ZHANGSAN
        // 导出 finds only the export log, not zhangsan's login.
        assertThat(users(getJson("/audit/logs/search?pageIndex=1&pageSize=10&condition=ZHANGSAN 导出")))
                .containsExactly("zhangsan");
        // 域内的日志及无域的日志，新的在前；同一天起止包含当天
        assertThat(users(getJson("/audit/logs/search?pageIndex=1&pageSize=10&realmGuid=r1&startTime=2026-12-01&endTime=2026-12-05")))
                .containsExactly("wangwu", "zhangsan", "zhangsan");
        // Three logs contain 登录; newest first with two per page, page 2 (pages start at 1) holds
        // only zhangsan's log of 2026-12-01, while totalElements still counts all three.
        JSONObject secondPage = getJson("/audit/logs/search?pageIndex=2&pageSize=2&condition=登录");
        assertThat(users(secondPage)).containsExactly("zhangsan");
        assertThat(secondPage.getJSONObject("data").getLongValue("totalElements")).isEqualTo(3);
        // 域r2未登记
        assertThat(users(getJson("/audit/logs/search?pageIndex=1&pageSize=10&realmGuid=r2"))).containsExactly("wangwu", "lisi");
    }

    @Test
    void pagesLogsOfRealm() throws Exception {
        addRealmsAndLogs();
        // Unlike the realm search, this realm page lists only r1's two logs and leaves out the log
        // with no realm.
        assertThat(users(getJson("/audit/logs?pageIndex=1&pageSize=10&realmGuid=r1"))).containsExactly("zhangsan", "zhangsan");
        // With one log per page and newest first, page 2 is the older r1 log, the 登录 on
        // 2026-12-01.
        JSONArray secondPage = getJson("/audit/logs?pageIndex=2&pageSize=1&realmGuid=r1").getJSONObject("data").getJSONArray("content");
        assertThat(secondPage.getJSONObject(0).getString("eventName")).isEqualTo("登录");
    }

    @Test
    void countsAndDownloadsLogs() throws Exception {
        addRealmsAndLogs();
        // 包含结束当天
        String query = "?realmGuid=r1&startTime=2026-12-01&endTime=2026-12-03";
        // Two r1 logs fall between 12-01 and 12-03 inclusive; the log with no realm is dated
        // 12-05, outside the range.
        JSONObject count = getJson("/audit/logs/prepareDownload" + query);
        assertThat(count.getJSONObject("data").getLongValue("actualCount")).isEqualTo(2);
        // The answer also reports a download limit of 10000 alongside the actual count.
        assertThat(count.getJSONObject("data").getIntValue("maxDownloadCount")).isEqualTo(10000);
        // Without a realm, lisi's r2 log on 12-02 is counted too, which gives 3.
        JSONObject allRealms = getJson("/audit/logs/prepareDownload?startTime=2026-12-01&endTime=2026-12-03");
        assertThat(allRealms.getJSONObject("data").getLongValue("actualCount")).isEqualTo(3);

        // The download returns raw xlsx bytes rather than JSON, so it goes straight through
        // MockMvc.
        byte[] file = mockMvc.perform(get("/audit/logs/download" + query)).andReturn().getResponse().getContentAsByteArray();
        try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(file))) {
            Sheet sheet = workbook.getSheet("审计日志");
            // getLastRowNum is zero-based, so 2 means a header row plus the two r1 logs.
            assertThat(sheet.getLastRowNum()).isEqualTo(2);
            Row header = sheet.getRow(0);
            // Row 1 holds the newest log, the export on 12-03.
            Row newest = sheet.getRow(1);
            assertThat(header.getCell(4).getStringCellValue()).isEqualTo("事件");
            assertThat(newest.getCell(4).getStringCellValue()).isEqualTo("导出");
            assertThat(header.getCell(8).getStringCellValue()).isEqualTo("开始时间");
            // The start time is text; the hour is left open because the 10:00 UTC value is printed
            // in the JVM's default time zone.
            assertThat(newest.getCell(8).getStringCellValue()).matches("2026-12-03 \\d\\d:00:00\\.000");
        }
    }

    @Test
    void archivesLogsBeforeDeadline() throws Exception {
        LocalDate today = LocalDate.now();
        // Midnight 180 days ago in the default zone, which equals the default archive term
        // asserted in the next test.
        Date deadline = Date.from(today.minusDays(180).atStartOfDay(ZoneId.systemDefault()).toInstant());
        // The expected file lies under target/archive and is named after the deadline's date, not
        // today's.
        File archive = new File("target/archive", new SimpleDateFormat("yyyy年MM月dd号").format(deadline) + ".log");
        // Removes a file left by an earlier run on the same day, since archiving appends to it.
        Files.deleteIfExists(archive.toPath());
        // 200 days old, before the deadline, so it is archived; the log from 100 days ago stays.
        String oldGuid = addLog("zhangsan", null, "登录", 1, today.minusDays(200).toString());
        String newGuid = addLog("zhangsan", null, "登录", 1, today.minusDays(100).toString());
        getJson("/audit/archive");
        // 同一天再次归档，追加到当天的文件
        String olderGuid = addLog("zhangsan", null, "登录", 1, today.minusDays(190).toString());
        getJson("/audit/archive");

        // Each archived line is one JSON object; the file holds the two old logs in the order they
        // were archived.
        assertThat(Files.readAllLines(archive.toPath(), StandardCharsets.UTF_8))
                .extracting(line -> JSONObject.parseObject(line).getString("guid")).containsExactly(oldGuid, olderGuid);
        // Only the recent log is left in the table, so archiving also deletes what it writes out.
        assertThat(auditLogRepo.findAll()).extracting(AuditLogEntity::getGuid).containsExactly(newGuid);
    }

    @Test
    void archiveTermComesFromConfigElseStoragePeriodOfAtLeast30Days() {
        // Reaches the service object behind its Spring proxy so its archiveTerm field can be set
        // by reflection.
        AuditSvcImpl target = AopTestUtils.getTargetObject(auditSvc);
        // With no property set, the term is the field's 180 days.
        assertThat(target.getArchiveTerm()).isEqualTo(180);
        // A stored term below 30 is raised to the minimum: 7 yields 30.
        ReflectionTestUtils.setField(target, "archiveTerm", 7);
        assertThat(target.getArchiveTerm()).isEqualTo(30);
        // A dasc.audit.archiveTime property put first among the sources overrides the field, and
        // its value of 10 is not held to the 30-day minimum.
        environment.getPropertySources().addFirst(new MapPropertySource("term", Map.of("dasc.audit.archiveTime", "10")));
        try {
            assertThat(target.getArchiveTerm()).isEqualTo(10);
        } finally {
            environment.getPropertySources().remove("term");
            ReflectionTestUtils.setField(target, "archiveTerm", 180);
        }
    }

    @Test
    void detectsTamperedLogs() throws Exception {
        // One log is added over HTTP and one directly through the service, both on 2026-12-01;
        // afterwards the entity passed in carries a guid.
        String guid = addLog("zhangsan", null, "登录", 1, "2026-12-01");
        AuditLogEntity added = new AuditLogEntity();
        added.setUserLoginName("lisi");
        added.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-01 12:00"));
        auditSvc.addLog(added);
        // true means the log is intact, and repeating the check gives the same answer.
        assertThat(auditSvc.checkTamper(guid)).isTrue();
        assertThat(auditSvc.checkTamper(guid)).isTrue();
        assertThat(auditSvc.checkTamper(added.getGuid())).isTrue();

        getJson("/audit/collect");
        Date day = new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-01");
        assertThat(auditSvc.checkTamper(day)).isTrue();
        // 改动一行，连同重算的摘要；按天的检测比对当天各日志的摘要
        jdbcTemplate.update("update audit_log_entity set result = '改过', digest = ? where guid = ?", "0".repeat(32), guid);
        // The changed result no longer fits even with a replaced digest, so the log is reported as
        // tampered.
        assertThat(auditSvc.checkTamper(guid)).isFalse();
        // The other log of the same day is still intact.
        assertThat(auditSvc.checkTamper(added.getGuid())).isTrue();
        // One altered log is enough for the whole day's check to fail.
        assertThat(auditSvc.checkTamper(day)).isFalse();
    }

    @Test
    void searchesAuditEvents() {
        // Two events whose name, mark and remark all differ, so each pattern below hits exactly
        // one of them.
        for (String[] values : new String[][]{{"登录", "LOGIN", "登录系统"}, {"导出", "EXPORT", "导出数据"}}) {
            AuditEventEntity event = new AuditEventEntity();
            event.setName(values[0]);
            event.setMark(values[1]);
            event.setRemark(values[2]);
            event.setServerity(3);
            auditEventRepo.save(event);
        }
        // The argument is used as a like pattern as given; neither the name nor the remark of 导出
        // contains EXP, so the match comes from the mark EXPORT.
        assertThat(auditEventDmn.search("%EXP%")).extracting(AuditEvent::getName).containsExactly("导出");
        // The trailing % anchors the pattern at the start, so only the login event matches.
        assertThat(auditEventDmn.search("登录%")).extracting(AuditEvent::getName).containsExactly("登录");
    }

    @Test
    void buildsLogQuery() {
        // With no filters, the query keeps the always-true 1=1 base so that each later condition
        // can start with and, and it sorts newest first.
        QueryObject plain = auditLogDmn.generateQueryObject(null, null, null, null);
        assertThat(plain.getSb().toString()).isEqualTo("from AuditLogEntity where 1=1 order by startTime DESC");
        assertThat(plain.getArgs()).isEmpty();

        // The epoch is used as both bounds to show the end bound moving one day later.
        Date day = new Date(0);
        QueryObject full = auditLogDmn.generateQueryObject("Zhang 50%", Arrays.asList("r1"), day, day);
        // The keyword is lower-cased and split on spaces, and each word is wrapped in % with a
        // literal % escaped as \%; the end date gains 24 hours so the whole end day is included,
        // and the realm list comes last.
        assertThat(full.getArgs()).containsExactly("%zhang%", "%50\\%%", day, new Date(24 * 3600 * 1000L), Arrays.asList("r1"));
        // Each word gets its own parameter, and logs with no realm are kept alongside those in the
        // listed realms.
        assertThat(full.getSb().toString())
                .contains("(lower(userLoginName) like ?1 or").contains("lower(remark) like ?2)")
                .contains(") and startTime >= ?3 and finishTime <= ?4 and (realmGuid in ?5 or realmGuid is NULL")
                .endsWith(" order by startTime DESC");
    }
}
