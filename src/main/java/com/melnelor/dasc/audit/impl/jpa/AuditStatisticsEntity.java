/*
 * JPA entity holding one aggregated statistics row, implementing AuditStatistics.
 * AuditStatisticsDTO implements the same interface without the digest and adds display names. Each
 * row belongs to one period, given by period number, name and begin and end dates. It also belongs
 * to one combination of realm, user, event, event type, app and uri, and records how often that
 * combination occurred and its average elapsed time.
 */
package com.melnelor.dasc.audit.impl.jpa;

import com.melnelor.bdf.framework.core.entity.GUIDBaseEntity;
import com.melnelor.dasc.audit.api.AuditStatistics;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 审计统计：一个周期内按域、用户、事件、应用及uri汇总的次数和平均耗时
 */
@Entity
@Table
public class AuditStatisticsEntity extends GUIDBaseEntity implements AuditStatistics {
    private static final long serialVersionUID = 1L;

    /**
     * Period number and name are stored as given. Nothing here ties them to the begin and end
     * dates.
     */
    private Integer period;
    private String auditPeriodName;
    private Date beginDate;
    private Date endDate;
    /**
     * Grouping columns stored as plain guids and values, not associations. The DTO adds the
     * matching display names.
     */
    private String realmGuid;
    private String userGuid;
    private String eventGuid;
    private Integer eventType;
    private String appGuid;
    private String uri;
    /**
     * Integer count, so a group cannot record more than 2147483647 occurrences.
     */
    private Integer count;
    /**
     * Stored as a whole Long, so a true mean such as 3.5 for durations 3 and 4 has to be turned
     * into an integer before it is set.
     */
    private Long averageElapsedTime;
    /**
     * Only this entity and AuditLogEntity carry a digest. It is not on AuditStatistics, so code
     * working through the interface never sees it.
     */
    private String digest;

    @Override
    public Integer getPeriod() {
        return period;
    }

    @Override
    public void setPeriod(Integer period) {
        this.period = period;
    }

    @Override
    public String getAuditPeriodName() {
        return auditPeriodName;
    }

    @Override
    public void setAuditPeriodName(String auditPeriodName) {
        this.auditPeriodName = auditPeriodName;
    }

    @Override
    public Date getBeginDate() {
        return beginDate;
    }

    @Override
    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    @Override
    public Date getEndDate() {
        return endDate;
    }

    @Override
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Override
    public String getRealmGuid() {
        return realmGuid;
    }

    @Override
    public void setRealmGuid(String realmGuid) {
        this.realmGuid = realmGuid;
    }

    @Override
    public String getUserGuid() {
        return userGuid;
    }

    @Override
    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    @Override
    public String getEventGuid() {
        return eventGuid;
    }

    @Override
    public void setEventGuid(String eventGuid) {
        this.eventGuid = eventGuid;
    }

    @Override
    public Integer getEventType() {
        return eventType;
    }

    @Override
    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    @Override
    public String getAppGuid() {
        return appGuid;
    }

    @Override
    public void setAppGuid(String appGuid) {
        this.appGuid = appGuid;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public Integer getCount() {
        return count;
    }

    @Override
    public void setCount(Integer count) {
        this.count = count;
    }

    @Override
    public Long getAverageElapsedTime() {
        return averageElapsedTime;
    }

    @Override
    public void setAverageElapsedTime(Long averageElapsedTime) {
        this.averageElapsedTime = averageElapsedTime;
    }

    /**
     * Not an override: the digest is reachable only through the entity type.
     */
    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }
}
