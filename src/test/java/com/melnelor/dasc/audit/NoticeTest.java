/*
 * Drives the notice-rule HTTP endpoints end to end and checks both the JSON answers and the rows
 * left in the repositories. Before each test three users are saved, and each test builds its rules
 * through addNotice so that it has a guid to work with. The tests then cover creating, editing and
 * deleting a rule, the event and level choices offered, linking users to a rule, and the alerts
 * sent when a matching audit log is added. Alerts are checked by reading the captured console
 * output, where the log-writing mail and SMS senders print each message.
 */
package com.melnelor.dasc.audit;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnelor.dasc.account.impl.jpa.UserEntity;
import com.melnelor.dasc.account.impl.jpa.UserRepo;
import com.melnelor.dasc.audit.impl.jpa.AuditEventEntity;
import com.melnelor.dasc.audit.impl.jpa.AuditEventRepo;
import com.melnelor.dasc.audit.impl.jpa.NoticeRepo;
import com.melnelor.dasc.audit.impl.jpa.NoticeUserRepo;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * The captured output is the only place the alerts appear, so the alert test needs this extension
 * to see what was sent.
 */
@ExtendWith(OutputCaptureExtension.class)
class NoticeTest extends AuditTestSupport {
    @Autowired
    UserRepo userRepo;
    @Autowired
    AuditEventRepo auditEventRepo;
    @Autowired
    NoticeRepo noticeRepo;
    @Autowired
    NoticeUserRepo noticeUserRepo;

    @BeforeEach
    void addUsers() {
        // Each row holds a login name, a display name and a state; the login name is also used as
        // the guid and as the front of the email address.
        for (String[] values : new String[][]{{"zhangsan", "张三", "1"}, {"lisi", "李四", "1"}, {"wangwu", "王五", "0"}}) {
            UserEntity user = new UserEntity();
            // The guid equals the login name, so the lists posted to addNoticeUsers and
            // deleteNoticeUsers match a user whichever of the two fields the endpoint looks up.
            user.setGuid(values[0]);
            user.setLoginName(values[0]);
            user.setUserName(values[1]);
            user.setEmail(values[0] + "@example.com");
            user.setState(Integer.valueOf(values[2]));
            userRepo.save(user);
        }
    }

    /**
     * Finds the new rule by name among all stored rules, so names must differ within a test; if
     * the add was refused, findFirst().get() throws here.
     */
    private String addNotice(String name, boolean email, boolean sms) throws Exception {
        JSONObject notice = new JSONObject();
        notice.put("noticeName", name);
        notice.put("emailService", email);
        notice.put("shortMessageService", sms);
        // Level 3: in the alert test, a 登录 log with 1 in that argument position sends nothing,
        // while one with 3 sends alerts.
        notice.put("noticeLevel", 3);
        notice.put("eventName", "登录");
        postJson("/notice/add", notice);
        return noticeRepo.findAll().stream().filter(n -> n.getNoticeName().equals(name)).findFirst().get().getGuid();
    }

    /**
     * Keeps the array's order, so containsExactly also checks the order in which users are listed.
     */
    private List<String> loginNames(JSONArray users) {
        return users.stream().map(user -> ((JSONObject) user).getString("loginName")).collect(Collectors.toList());
    }

    @Test
    void addsListsModifiesAndDeletesRules() throws Exception {
        // A body with no fields is refused with the name-required message before any rule is
        // stored.
        assertThat(postJson("/notice/add", new JSONObject()).getString("message")).isEqualTo("通知名称不能为空");
        String guid = addNotice("登录警告", true, false);
        assertThat(getJson("/notice/list").getJSONArray("data")).hasSize(1);
        assertThat(getJson("/notice/getNotice?noticeGuid=" + guid).getJSONObject("data").getBoolean("emailService")).isTrue();

        // The stored rule is sent back whole with two fields changed, so every other field, the
        // guid included, stays as it was.
        JSONObject change = getJson("/notice/getNotice?noticeGuid=" + guid).getJSONObject("data");
        change.put("noticeName", "登录告警");
        change.put("shortMessageService", true);
        assertThat(postJson("/notice/modifyNotice", change).getBoolean("data")).isTrue();
        JSONObject modified = getJson("/notice/getNotice?noticeGuid=" + guid).getJSONObject("data");
        assertThat(modified.getString("noticeName")).isEqualTo("登录告警");
        assertThat(modified.getBoolean("shortMessageService")).isTrue();

        // A user is linked first so that the delete is shown to remove the link rows as well as
        // the rule.
        postJson("/notice/addNoticeUsers?noticeGuid=" + guid, Arrays.asList("zhangsan"));
        assertThat(call(post("/notice/delete?noticeGuid=" + guid)).getBoolean("success")).isTrue();
        assertThat(noticeRepo.count()).isZero();
        assertThat(noticeUserRepo.count()).isZero();
        // Deleting the same guid a second time gives a message instead of success.
        assertThat(call(post("/notice/delete?noticeGuid=" + guid)).getString("message")).isEqualTo("该通知已经被删除或者数据库找不到该通知");
    }

    @Test
    void preparesRuleChoicesFromAuditEvents() throws Exception {
        AuditEventEntity event = new AuditEventEntity();
        event.setName("登录");
        auditEventRepo.save(event);
        JSONObject choices = getJson("/notice/prepare").getJSONObject("data");
        assertThat(choices.getJSONArray("eventNames").getJSONObject(0).getString("value")).isEqualTo("登录");
        // Four level choices are offered, whatever audit events exist.
        assertThat(choices.getJSONArray("noticeLevels")).hasSize(4);
    }

    @Test
    void managesUsersOfRule() throws Exception {
        String guid = addNotice("登录警告", true, true);
        String candidates = "/notice/prepareNoticeUsers?pageIndex=0&pageSize=10&noticeGuid=" + guid;
        // Users are listed in the order they were saved; wangwu, saved with state 0, is never
        // offered.
        assertThat(loginNames(getJson(candidates).getJSONObject("data").getJSONArray("content"))).containsExactly("zhangsan", "lisi");
        // The search matches the display name: 李 matches only 李四.
        assertThat(loginNames(getJson(candidates + "&searchContent=李").getJSONObject("data").getJSONArray("content"))).containsExactly("lisi");

        // A duplicate inside one post and a repeat post of lisi still leave each user linked once.
        postJson("/notice/addNoticeUsers?noticeGuid=" + guid, Arrays.asList("zhangsan", "lisi", "zhangsan"));
        postJson("/notice/addNoticeUsers?noticeGuid=" + guid, Arrays.asList("lisi"));
        assertThat(loginNames(getJson("/notice/listNoticeUser?noticeGuid=" + guid).getJSONArray("data"))).containsExactlyInAnyOrder("zhangsan", "lisi");
        // Users who are already linked drop out of the candidate list.
        assertThat(getJson(candidates).getJSONObject("data").getJSONArray("content")).isEmpty();

        postJson("/notice/deleteNoticeUsers?noticeGuid=" + guid, Arrays.asList("lisi"));
        assertThat(loginNames(getJson("/notice/listNoticeUser?noticeGuid=" + guid).getJSONArray("data"))).containsExactly("zhangsan");
    }

    @Test
    void alertsLinkedUsersByTheRuleChannels(CapturedOutput output) throws Exception {
        // Two rules share the 登录 event: one alerts by mail and SMS, the other by mail only.
        String mailAndSms = addNotice("登录警告", true, true);
        String mailOnly = addNotice("登录邮件", true, false);
        postJson("/notice/addNoticeUsers?noticeGuid=" + mailAndSms, Arrays.asList("zhangsan"));
        postJson("/notice/addNoticeUsers?noticeGuid=" + mailOnly, Arrays.asList("lisi"));

        // Neither log sends an alert. The second has a different event name, which shows that the
        // event must match as well as the level.
        addLog("lisi", null, "登录", 1, "2026-12-01");
        addLog("lisi", null, "导出", 3, "2026-12-01");
        assertThat(output.getOut()).doesNotContain("异常警告");

        // Both rules fire for lisi's log, and each sends its alert to the users linked to it
        // rather than to the log's user. The SMS goes to the login name and the mail to the email
        // address. lisi gets no SMS because his rule has SMS turned off.
        addLog("lisi", null, "登录", 3, "2026-12-01");
        assertThat(output.getOut())
                .contains("短信 收件人[zhangsan] 姓名[张三] 主题[异常警告：登录] 内容[登录结果]")
                .contains("邮件 收件人[zhangsan@example.com] 姓名[张三] 主题[异常警告：登录] 内容[登录结果]")
                .contains("邮件 收件人[lisi@example.com] 姓名[李四]")
                .doesNotContain("短信 收件人[lisi]");
    }
}
