/*
 * Spring component implementing AuditStatisticsDmn over AuditStatisticsRepo. Each method delegates
 * to one repository query. getLatest reduces a list to its first element, and getByAuditPeriod
 * unpacks an AuditPeriod into begin, end and period arguments.
 */
package com.melnelor.dasc.audit.impl;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.bdf.util.base.CollectionUtil;
import com.melnelor.dasc.audit.api.AuditPeriod;
import com.melnelor.dasc.audit.api.AuditStatistics;
import com.melnelor.dasc.audit.api.AuditStatisticsDmn;
import com.melnelor.dasc.audit.impl.jpa.AuditStatisticsEntity;
import com.melnelor.dasc.audit.impl.jpa.AuditStatisticsRepo;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 审计统计Dmn实现
 *
 */

@Component
public class AuditStatisticsDmnImpl extends GenericDmnImpl<AuditStatisticsEntity, Integer> implements AuditStatisticsDmn {
    @Autowired
    AuditStatisticsRepo auditStatisticsRepo;

    @Override
    public String getEntityName() {
        return "审计统计";
    }

    @Override
    public GuidCrudRepository<AuditStatisticsEntity, Integer> getRepository() {
        return auditStatisticsRepo;
    }

    /**
     * Returns the first entity the repository lists for the period type, or null when it lists
     * none, so callers must check for null. For example, period 3 with no stored rows gives null.
     */
    @Override
    public AuditStatistics getLatest(int periodType) {
        AuditStatisticsEntity result = null;
        List<AuditStatisticsEntity> statisticsEntities = auditStatisticsRepo.findLatestByPeriod(periodType);
        if (CollectionUtil.isNotEmpty(statisticsEntities)) {
            result = statisticsEntities.get(0);
        }
        return result;
    }

    /**
     * Removes only rows whose period type, begin date and end date all equal the arguments.
     */
    @Override
    public void deleteInExactnessStatistics(Integer periodType, Date beginDate, Date endDate) {
        auditStatisticsRepo.deleteByPeriodAndBeginDateAndEndDate(periodType, beginDate, endDate);
    }

    @Override
    public List<Object[]> gatherByStartTimeAfterAndStartTimeBefore(Date beginDate, Date endDate, int period) {
        return auditStatisticsRepo.gatherByStartTimeAfterAndStartTimeBefore(beginDate, endDate, period);
    }

    @Override
    public List<String> getPeroidNames(Integer period) {
        return auditStatisticsRepo.getPeriodName(period);
    }

    /**
     * A null auditPeriod throws NullPointerException here, before the repository is reached.
     */
    @Override
    public List<AuditStatistics> getByAuditPeriod(AuditPeriod auditPeriod) {
        return auditStatisticsRepo.findByAuditPeriod(auditPeriod.getBegin(),auditPeriod.getEnd(), auditPeriod.getPeriod());
    }

}
