/*
 * Base class for the audit tests. It boots the whole application with MockMvc, empties every JPA
 * repository before each test, and offers helpers that call endpoints and parse the JSON answer.
 * Logs are added over HTTP, so test data passes through the same request handling as real calls.
 */
package com.melnelor.dasc.audit;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;

/**
 * 通过启动后的完整程序（Spring上下文与MockMvc）调用各项功能；每个测试前清空所有表
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class AuditTestSupport {
    @Autowired
    protected MockMvc mockMvc;
    @Autowired
    List<JpaRepository<?, ?>> repositories;

    @BeforeEach
    void clearTables() {
        // deleteAllInBatch sends one bulk delete per table without loading rows; as a superclass
        // method it runs before a subclass's own @BeforeEach.
        repositories.forEach(JpaRepository::deleteAllInBatch);
    }

    /** 调用接口，返回应答JSON（成功或失败） */
    protected JSONObject call(RequestBuilder request) throws Exception {
        // The body is read as UTF-8 so Chinese messages compare correctly; failed calls still
        // return JSON with success false and a message.
        return JSON.parseObject(mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    protected JSONObject postJson(String url, Object body) throws Exception {
        return call(post(url).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)));
    }

    protected JSONObject getJson(String url) throws Exception {
        return call(get(url));
    }

    /** 通过POST /audit/logs添加日志（用户guid即登录名，事件guid即事件名），返回其guid */
    protected String addLog(String userLoginName, String realmGuid, String eventName, int serverity, String startTime) throws Exception {
        JSONObject log = new JSONObject();
        // The user guid and event guid reuse the login name and event name, which lets tests match
        // users and functions saved under those guids.
        log.put("userGuid", userLoginName);
        log.put("userLoginName", userLoginName);
        log.put("realmGuid", realmGuid);
        log.put("eventGuid", eventName);
        log.put("eventName", eventName);
        log.put("eventType", 2);
        log.put("serverity", serverity);
        log.put("uri", "/" + eventName);
        // Times are fixed at 10:00 UTC on the given day, with finishTime one second later;
        // elapsedTime is 100 ms per severity level, so severity 3 gives 300.
        log.put("startTime", startTime + "T10:00:00.000+00:00");
        log.put("finishTime", startTime + "T10:00:01.000+00:00");
        log.put("elapsedTime", 100L * serverity);
        log.put("result", eventName + "结果");
        return postJson("/audit/logs", log).getJSONObject("data").getString("guid");
    }
}
