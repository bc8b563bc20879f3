/*
 * End-to-end tests of audit statistics built from four logs around the 2025/2026 year end. They
 * cover collecting counts for every period type and collecting again, paging statistics with
 * resolved names and filters, the selection lists, the period types, the Excel report and period
 * arithmetic across the year boundary. Period types are numbered 1 to 5 for day, week, month,
 * quarter and year, which the period names in the assertions confirm.
 */
package com.melnelor.dasc.audit;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnelor.dasc.account.impl.jpa.RealmEntity;
import com.melnelor.dasc.account.impl.jpa.RealmManagerEntity;
import com.melnelor.dasc.account.impl.jpa.RealmManagerRepo;
import com.melnelor.dasc.account.impl.jpa.RealmRepo;
import com.melnelor.dasc.account.impl.jpa.UserEntity;
import com.melnelor.dasc.account.impl.jpa.UserRepo;
import com.melnelor.dasc.audit.api.AuditPeriod;
import com.melnelor.dasc.audit.api.AuditSvc;
import com.melnelor.dasc.audit.impl.AuditSvcImpl;
import com.melnelor.dasc.audit.impl.jpa.AuditStatisticsEntity;
import com.melnelor.dasc.audit.impl.jpa.AuditStatisticsRepo;
import com.melnelor.dasc.authorization.impl.jpa.FunctionEntity;
import com.melnelor.dasc.authorization.impl.jpa.FunctionRepo;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.AopTestUtils;

class AuditStatisticsTest extends AuditTestSupport {
    @Autowired
    AuditSvc auditSvc;
    @Autowired
    AuditStatisticsRepo auditStatisticsRepo;
    @Autowired
    RealmRepo realmRepo;
    @Autowired
    RealmManagerRepo realmManagerRepo;
    @Autowired
    UserRepo userRepo;
    @Autowired
    FunctionRepo functionRepo;

    /**
     * Parses and prints plain dates in the JVM default zone for the period assertions.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @BeforeEach
    void addLogsAcrossYearEnd() throws Exception {
        // Realm r1 is managed by the user guid zhangsan; r2's manager guid matches no saved user.
        for (String[] values : new String[][]{{"r1", "总部", "zhangsan"}, {"r2", "分部", "-2"}}) {
            RealmEntity realm = new RealmEntity();
            realm.setGuid(values[0]);
            realm.setName(values[1]);
            realmRepo.save(realm);
            RealmManagerEntity manager = new RealmManagerEntity();
            manager.setRealmGuid(values[0]);
            manager.setUserGuid(values[2]);
            realmManagerRepo.save(manager);
        }
        // zhangsan is the only saved user, so lisi's rows show a null user name.
        UserEntity user = new UserEntity();
        user.setGuid("zhangsan");
        user.setLoginName("zhangsan");
        user.setUserName("张三");
        user.setState(1);
        userRepo.save(user);
        // The function's guid equals the event guid 登录, so rows for that event show the name 用户登录;
        // 导出 has no function, and its rows show the uri /导出 instead.
        FunctionEntity function = new FunctionEntity();
        function.setGuid("登录");
        function.setName("用户登录");
        functionRepo.save(function);

        // Two December 2025 days and one January 2026 day for zhangsan, all inside week 1 of 2026;
        // elapsed times are 100, 300, 200 and 100 ms.
        addLog("zhangsan", "r1", "登录", 1, "2025-12-30");
        addLog("zhangsan", "r1", "登录", 3, "2025-12-31");
        addLog("zhangsan", "r1", "登录", 2, "2026-01-02");
        addLog("lisi", "r2", "导出", 1, "2026-01-02");
    }

    /**
     * Keys one period type's rows by period name and user guid; toMap throws on a repeated key, so
     * a duplicated row fails the test.
     */
    private Map<String, Integer> counts(int period) {
        return auditStatisticsRepo.findAll().stream().filter(s -> s.getPeriod() == period)
                .collect(Collectors.toMap(s -> s.getAuditPeriodName() + " " + s.getUserGuid(), AuditStatisticsEntity::getCount));
    }

    @Test
    void collectsStatisticsAndRedoesLatestPeriod() throws Exception {
        // Collecting twice must not double any count.
        getJson("/audit/collect");
        getJson("/audit/collect");
        // Day rows: zhangsan's three days plus lisi's one day.
        assertThat(counts(1)).hasSize(4).containsEntry("2026年01月02号 lisi", 1);
        // 周、月由天汇总，季度由月汇总，年由季度汇总
        assertThat(counts(2)).containsOnly(Map.entry("2026年第1周 zhangsan", 3), Map.entry("2026年第1周 lisi", 1));
        // December 2025 holds zhangsan's two logs; January holds one of his and one of lisi's.
        assertThat(counts(3)).containsOnly(Map.entry("2025年12月 zhangsan", 2), Map.entry("2026年1月 zhangsan", 1), Map.entry("2026年1月 lisi", 1));
        // The two December logs fall in Q4 of 2025, and each user has a Q1 2026 row, three rows in
        // all.
        assertThat(counts(4)).hasSize(3).containsEntry("2025年第4季度 zhangsan", 2);
        assertThat(counts(5)).hasSize(3).containsEntry("2025年 zhangsan", 2);
        AuditStatisticsEntity december = auditStatisticsRepo.findAll().stream()
                .filter(s -> s.getPeriod() == 3 && s.getAuditPeriodName().equals("2025年12月")).findFirst().get();
        // December's average is (100 + 300) / 2 = 200 ms.
        assertThat(december.getAverageElapsedTime()).isEqualTo(200);

        // Another lisi log on a day already collected; collecting again redoes the latest period,
        // raising the day, week and year counts to 2 without adding rows.
        addLog("lisi", "r2", "导出", 1, "2026-01-02");
        getJson("/audit/collect");
        assertThat(counts(1)).hasSize(4).containsEntry("2026年01月02号 lisi", 2);
        assertThat(counts(2)).containsEntry("2026年第1周 lisi", 2);
        assertThat(counts(5)).hasSize(3).containsEntry("2026年 lisi", 2);
    }

    /**
     * Joins the requested keys of each row with spaces; a missing value prints as null.
     */
    private List<String> rows(JSONObject answer, String... keys) {
        JSONArray content = answer.getJSONObject("data").getJSONArray("content");
        return content.stream().map(row -> {
            JSONObject json = (JSONObject) row;
            return java.util.Arrays.stream(keys).map(json::getString).collect(Collectors.joining(" "));
        }).collect(Collectors.toList());
    }

    @Test
    void pagesStatisticsWithNamesAndFilters() throws Exception {
        // pageSize 0 returns all four day rows, newest period first.
        assertThat(rows(getJson("/audit/statistics?pageIndex=1&pageSize=0&period=1"), "auditPeriodName", "userName", "eventName", "realmName"))
                .containsExactly("2026年01月02号 张三 用户登录 总部", "2026年01月02号 null /导出 分部",
                        "2025年12月31号 张三 用户登录 总部", "2025年12月30号 张三 用户登录 总部");
        // Page 2 with three rows per page holds only the fourth and oldest day.
        assertThat(rows(getJson("/audit/statistics?pageIndex=2&pageSize=3&period=1"), "auditPeriodName")).containsExactly("2025年12月30号");
        // user filters on the user name: 张 matches 张三, which leaves his two months.
        assertThat(rows(getJson("/audit/statistics?pageIndex=1&pageSize=0&period=3&user=张"), "auditPeriodName"))
                .containsExactly("2026年1月", "2025年12月");
        // A user filter that matches nothing gives an empty page rather than an error.
        assertThat(rows(getJson("/audit/statistics?pageIndex=1&pageSize=0&user=nobody"), "guid")).isEmpty();
        // event matches the function name, so only the login rows remain, one per year.
        assertThat(rows(getJson("/audit/statistics?pageIndex=1&pageSize=0&period=5&event=用户"), "auditPeriodName"))
                .containsExactly("2026年", "2025年");
        // Realm r2 with event type 2 gives lisi's five rows, one per period type.
        assertThat(rows(getJson("/audit/statistics?pageIndex=1&pageSize=0&realmGuid=r2&eventType=2"), "userGuid")).hasSize(5).containsOnly("lisi");
        // Every log was added with event type 2, so type 1 matches nothing.
        assertThat(rows(getJson("/audit/statistics?pageIndex=1&pageSize=0&eventType=1"), "guid")).isEmpty();
    }

    @Test
    void preparesStatisticsChoicesForSignedInUser() throws Exception {
        // The signed-in user comes from the X-Login-Name header; zhangsan manages only r1, so one
        // realm is offered, with two event types and five periods.
        JSONObject choices = call(get("/audit/statistics/prepare").header("X-Login-Name", "zhangsan")).getJSONObject("data");
        assertThat(choices.getJSONArray("realms").getJSONObject(0).getString("name")).isEqualTo("总部");
        assertThat(choices.getJSONArray("realms")).hasSize(1);
        assertThat(choices.getJSONArray("eventTypes")).hasSize(2);
        assertThat(choices.getJSONArray("peroids")).hasSize(5);

        // An unknown login name is refused with a message naming it.
        JSONObject unknown = call(get("/audit/statistics/prepare").header("X-Login-Name", "nobody"));
        assertThat(unknown.getString("message")).isEqualTo("用户[nobody]不存在");
    }

    @Test
    void listsPeriodTypes() throws Exception {
        JSONArray periods = getJson("/audit/report/period").getJSONArray("data");
        // Period types are listed in numeric order, 1 to 5.
        assertThat(periods.stream().map(p -> ((JSONObject) p).getString("name"))).containsExactly("天", "周", "月", "季度", "年");
    }

    @Test
    void preparesReportChoices() throws Exception {
        getJson("/audit/collect");
        JSONObject choices = getJson("/audit/report/prepare?periodType=3").getJSONObject("data");
        // With no signed-in user, the first realm offered is r2, 分部.
        assertThat(choices.getJSONArray("realms").getJSONObject(0).getString("name")).isEqualTo("分部");
        // The month names are exactly the two months that were collected.
        assertThat(choices.getJSONArray("periodNames").stream().map(p -> ((JSONObject) p).getString("auditPeriodName")))
                .containsExactlyInAnyOrder("2025年12月", "2026年1月");
    }

    @Test
    void downloadsReport() throws Exception {
        // The report spans 2025-12-30 to 2026-01-02 and lists each event with its count and
        // average elapsed time.
        byte[] file = mockMvc.perform(get("/audit/download?startTime=2025-12-30&endTime=2026-01-02"))
                .andReturn().getResponse().getContentAsByteArray();
        Map<String, String> rows = new HashMap<>();
        try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(file))) {
            for (Row row : workbook.getSheet("审计报表")) {
                // Cells are read through toString, so numbers print as 3.0 and 200.0, and the
                // header row becomes an entry too.
                rows.put(row.getCell(0).toString(), row.getCell(1) + " " + row.getCell(2));
            }
        }
        // Login: three logs averaging (100 + 300 + 200) / 3 = 200 ms; export: one log of 100 ms;
        // events are keyed by the log's event name.
        assertThat(rows).containsOnly(Map.entry("事件", "次数 平均耗时(毫秒)"), Map.entry("登录", "3.0 200.0"), Map.entry("导出", "1.0 100.0"));
    }

    @Test
    void periodArithmeticCrossesYearEnd() throws Exception {
        // The period helpers are called on the service object behind its proxy.
        AuditSvcImpl svc = AopTestUtils.getTargetObject(auditSvc);
        // 2025-12-31 lies in the week from Sunday 2025-12-28 to 2026-01-04, which is named week 1
        // of 2026 even though it begins in 2025.
        AuditPeriod week = svc.getAuditPeriod(dateFormat.parse("2025-12-31"), 2);
        assertThat(describe(week)).isEqualTo("2026年第1周 2025-12-28 2026-01-04");
        // The next week begins at the previous end, seven days later.
        assertThat(describe(svc.getNextPeriod(week))).isEqualTo("2026年第2周 2026-01-04 2026-01-11");
        // The day after 2025-12-31 rolls into the new year, and a day runs from one midnight to
        // the next.
        assertThat(describe(svc.getNextPeriod(svc.getAuditPeriod(dateFormat.parse("2025-12-31"), 1))))
                .isEqualTo("2026年01月01号 2026-01-01 2026-01-02");
        // Month, quarter and year also roll over: December to January, Q4 to Q1, 2025 to 2026.
        assertThat(describe(svc.getNextPeriod(svc.getAuditPeriod(dateFormat.parse("2025-12-15"), 3))))
                .isEqualTo("2026年1月 2026-01-01 2026-02-01");
        assertThat(describe(svc.getNextPeriod(svc.getAuditPeriod(dateFormat.parse("2025-11-15"), 4))))
                .isEqualTo("2026年第1季度 2026-01-01 2026-04-01");
        assertThat(describe(svc.getNextPeriod(svc.getAuditPeriod(dateFormat.parse("2025-06-15"), 5))))
                .isEqualTo("2026年 2026-01-01 2027-01-01");
        // The end is exclusive: 2026-01-04 falls outside the week that ends on it.
        assertThat(svc.getAuditPeriod(dateFormat.parse("2025-12-31"), 2).contains(dateFormat.parse("2026-01-04"))).isFalse();
    }

    /**
     * Formats a period as its name plus begin and end dates, for compact assertions.
     */
    private String describe(AuditPeriod period) {
        return period.getPeriodName() + " " + dateFormat.format(period.getBegin()) + " " + dateFormat.format(period.getEnd());
    }
}
