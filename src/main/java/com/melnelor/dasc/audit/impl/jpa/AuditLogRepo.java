/*
 * Spring Data queries over the raw audit log: per-realm paging and sorting, the earliest start
 * time, grouped counts over a time window, digests in a window, and reading and deleting entries
 * older than a cutoff.
 */
package com.melnelor.dasc.audit.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.Query;

public interface AuditLogRepo extends GuidCrudRepository<AuditLogEntity, Integer> {

    Page findByRealmGuid(String realmGuid, Pageable pageable);

    List findByRealmGuid(String realmGuid, Sort sort);

    /**
     * Returns the earliest startTime over all log rows. On an empty table the JPQL min gives null.
     */
    @Query(value = "SELECT min (a.startTime) from AuditLogEntity a")
    Date findMinDate();

    /**
     * The window includes startTime and excludes endTime, so consecutive windows never count a row
     * twice. Each Object[] holds realmGuid, userGuid, eventGuid, eventType, the row count,
     * appGuid, uri and the average elapsed time, in that order.
     */
    @Query("select al.realmGuid,al.userGuid,al.eventGuid,al.eventType,count(al.userGuid),al.appGuid,al.uri,avg(elapsedTime)"
            + " from AuditLogEntity al where al.startTime>= ?1 and al.startTime <?2"
            + " group by al.realmGuid,al.userGuid,al.eventGuid,al.eventType,al.uri,al.appGuid")
    List<Object[]> gatherByStartTimeAfterAndStartTimeBefore(Date startTime,Date endTime);


    /**
     * 为下载事件统计相关数据服务
     */
    @Query("SELECT al.eventName,al.uri,COUNT(al.eventName),avg(elapsedTime) FROM AuditLogEntity al WHERE al.startTime >=?1 AND al.startTime < ?2 GROUP BY al.eventName,al.uri")
    List<Object[]> gatherEventForDownload(Date startTime,Date endTime);

    /**
     * Uses the same window as the gather queries: start included, end excluded.
     */
    @Query("SELECT al.digest from AuditLogEntity al where al.startTime>= ?1 and al.startTime <?2")
    List<String> findDigestByStartTimeAfterAndStartTimeBefore(Date startTime,Date endTime);

    List findByStartTimeBefore(Date startTime, Pageable pageable);

    /**
     * Returns how many rows were deleted.
     */
    long deleteByStartTimeBefore(Date startTime);

}
