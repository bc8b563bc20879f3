/*
 * Spring Data queries over the stored statistics rows, each holding a period code, a begin and end
 * date, and grouped counts and average times. The queries read the latest rows of a period, delete
 * one exact window, regroup rows of a period within a date range, and list the period names.
 */
package com.melnelor.dasc.audit.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface AuditStatisticsRepo extends GuidCrudRepository<AuditStatisticsEntity,Integer> {

    /**
     * The subquery finds the latest endDate for the period, and the outer query returns every row
     * of that period ending on that date, so one or more rows come back for a single window.
     */
    @Query(value = "select a from AuditStatisticsEntity a where a.endDate = (select max(endDate) from" +
            " AuditStatisticsEntity where period = ?1) and a.period = ?1")
    List<AuditStatisticsEntity> findLatestByPeriod(int period);


    /**
     * Deletes only the rows whose period, begin date and end date all match exactly.
     */
    void deleteByPeriodAndBeginDateAndEndDate(Integer period, Date beginDate,Date endDate);

    /**
     * Both date bounds are inclusive here, unlike the log queries. Counts are summed and the
     * stored averages are averaged, and the column order matches AuditLogRepo's gather query.
     */
    @Query("SELECT s.realmGuid,s.userGuid,s.eventGuid,s.eventType,sum(s.count),s.appGuid,s.uri,avg(averageElapsedTime)"
            + " from AuditStatisticsEntity s where s.beginDate >= ?1 and s.endDate <= ?2 and s.period = ?3"
            + " group by s.realmGuid,s.userGuid,s.eventGuid,s.eventType,s.appGuid,s.uri")
    List<Object[]> gatherByStartTimeAfterAndStartTimeBefore(Date beginDate,Date endDate,int period);

    @Query(value = "SELECT distinct s.auditPeriodName from AuditStatisticsEntity s where s.period = ?1")
    List<String> getPeriodName(Integer period);

    @Query("SELECT  a from AuditStatisticsEntity a where a.beginDate>= ?1 and a.endDate <= ?2 and a.period = ?3")
    List findByAuditPeriod(Date beginDate, Date endDate, Integer period);
}
