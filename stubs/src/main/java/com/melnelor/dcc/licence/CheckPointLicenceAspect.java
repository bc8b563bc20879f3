/*
 * Stand-in for the licence check: no licence can be had here, so every method marked @CheckPoint
 * is refused with a BusinessException naming the series it is allowed for. The build weaves this
 * aspect at compile time (aspectj-maven-plugin), so every call meets it, calls on this included.
 */
package com.melnelor.dcc.licence;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.dasc.restaurant.tracer.CheckPoint;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class CheckPointLicenceAspect {

    @Around("execution(* *(..)) && @annotation(checkPoint)")
    public Object check(ProceedingJoinPoint joinPoint, CheckPoint checkPoint) {
        throw new BusinessException("功能[{0}]未获得许可，仅限以下版本使用：{1}",
                joinPoint.getSignature().toShortString(), String.join(",", checkPoint.allowedSeries()));
    }
}
