/*
 * Checks that recording an audit action is refused when no licence is present, through the HTTP
 * endpoint, through the AuditLogger bean and through the unproxied service, and that nothing is
 * stored. The refusal message names Ultimate and Advance as the allowed series.
 */
package com.melnelor.dasc.audit;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.alibaba.fastjson.JSONObject;
import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.dasc.audit.impl.AuditSvcImpl;
import com.melnelor.dasc.audit.impl.jpa.AuditLogRepo;
import com.melnelor.dcc.security.auth.api.AuditLogger;
import com.melnelor.dcc.security.auth.api.CurrentAction;

import java.util.Collections;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.AopTestUtils;

/**
 * 记录操作受许可检查约束；此处没有许可，记录一律被拒绝且不存储
 */
class AuditRecordTest extends AuditTestSupport {
    @Autowired
    AuditLogger auditLogger;
    @Autowired
    AuditLogRepo auditLogRepo;

    @Test
    void refusesRecordingWithoutLicence() throws Exception {
        // The endpoint answers with success false and the message instead of recording.
        JSONObject answer = postJson("/audit/record?serverity=2", Collections.singletonMap("currentUserLoginName", "zhangsan"));
        assertThat(answer.getBoolean("success")).isFalse();
        assertThat(answer.getString("message")).contains("未获得许可").contains("Ultimate,Advance");

        CurrentAction action = new CurrentAction();
        action.setStartTime(new Date());
        action.setServerityType(1);
        assertThatThrownBy(() -> auditLogger.record(action, 1)).isInstanceOf(BusinessException.class);
        // Calling the single-argument record on the unproxied object shows the refusal happens
        // even without the proxy.
        AuditSvcImpl target = AopTestUtils.getTargetObject(auditLogger);
        assertThatThrownBy(() -> target.record(action)).isInstanceOf(BusinessException.class);
        // Checked last, so it covers all three refused attempts.
        assertThat(auditLogRepo.count()).isZero();
    }
}
