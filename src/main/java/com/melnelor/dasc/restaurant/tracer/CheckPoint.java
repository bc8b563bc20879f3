package com.melnelor.dasc.restaurant.tracer;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 许可检查点：被标注的方法只在获得许可的版本中可用
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckPoint {

    /**
     * 功能类型
     */
    int types();

    /**
     * 允许使用的版本系列
     */
    String[] allowedSeries();
}
