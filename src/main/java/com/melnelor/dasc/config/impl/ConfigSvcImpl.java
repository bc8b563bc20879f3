/*
 * Reads integer settings from the Spring Environment, so a value can come from any property
 * source, including one added at runtime.
 */
package com.melnelor.dasc.config.impl;

import com.melnelor.dasc.config.api.ConfigSvc;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

/**
 * 从Spring环境（配置文件、启动参数等）读取配置
 */
@Service
public class ConfigSvcImpl implements ConfigSvc {
    @Autowired
    Environment environment;

    @Override
    public Integer getIntegerValueByFullMark(String fullMark) {
        // The result is null when the key is absent, and a value that cannot convert to Integer
        // raises an exception.
        return environment.getProperty(fullMark, Integer.class);
    }
}
