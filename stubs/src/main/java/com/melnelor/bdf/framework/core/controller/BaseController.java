/*
 * Stub: a small working replacement for the framework's controller base, which can't be had here.
 * Answers JSON text made with fastjson: {"success":true,"data":...}, or {"success":false,"message":...}
 * for a BusinessException (400) or any other error (500).
 */
package com.melnelor.bdf.framework.core.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.melnelor.bdf.base.common.exception.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;

public abstract class BaseController {
    private final Logger logger = LoggerFactory.getLogger(BaseController.class);

    protected String success() {
        return answer(true, "data", null);
    }

    protected String success(Object data) {
        if (data instanceof Page) {
            Page<?> page = (Page<?>) data;
            JSONObject json = new JSONObject(true);
            json.put("content", page.getContent());
            json.put("totalElements", page.getTotalElements());
            json.put("totalPages", page.getTotalPages());
            json.put("number", page.getNumber());
            json.put("size", page.getSize());
            data = json;
        }
        return answer(true, "data", data);
    }

    /**
     * @param isJson data已是JSON文本时为true，原样嵌入
     */
    protected String success(String data, boolean isJson) {
        return answer(true, "data", isJson ? JSON.parse(data) : data);
    }

    @ExceptionHandler(Exception.class)
    public ResponseEntity<String> failure(Exception e) {
        HttpStatus status = e instanceof BusinessException ? HttpStatus.BAD_REQUEST : HttpStatus.INTERNAL_SERVER_ERROR;
        logger.warn("请求失败", e);
        return ResponseEntity.status(status).contentType(MediaType.APPLICATION_JSON).body(answer(false, "message", e.getMessage()));
    }

    private String answer(boolean success, String key, Object value) {
        JSONObject json = new JSONObject(true);
        json.put("success", success);
        json.put(key, value);
        return JSON.toJSONString(json, SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue);
    }
}
