package com.melnelor.dasc.config.api;

/**
 * 配置项读取
 */
public interface ConfigSvc {

    /**
     * 按完整标识读取整数配置，未配置时返回null
     */
    Integer getIntegerValueByFullMark(String fullMark);
}
