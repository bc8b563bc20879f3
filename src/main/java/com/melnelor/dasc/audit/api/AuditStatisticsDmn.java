/*
 * Domain contract for audit statistics rows. It fetches the latest row per period type, deletes
 * one exact period and range, aggregates over dates, lists period names and loads an AuditPeriod's
 * rows.
 */
package com.melnelor.dasc.audit.api;

import com.melnelor.bdf.springboot.domain.springdata.GenericDmn;
import com.melnelor.dasc.audit.impl.jpa.AuditStatisticsEntity;

import java.util.Date;
import java.util.List;

public interface AuditStatisticsDmn extends GenericDmn<AuditStatisticsEntity, Integer> {
    AuditStatistics getLatest(int period);

    void deleteInExactnessStatistics(Integer period, Date begin, Date end);

    List<Object[]> gatherByStartTimeAfterAndStartTimeBefore(Date begin, Date end, int periodBy);

    List<String> getPeroidNames(Integer type);

    List<AuditStatistics> getByAuditPeriod(AuditPeriod auditPeriod);
}
