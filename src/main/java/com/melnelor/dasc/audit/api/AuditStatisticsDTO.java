/*
 * Unmapped carrier for one audit statistics row, implementing AuditStatistics. It has the same
 * aggregate columns as AuditStatisticsEntity, except the digest, plus display names for the user,
 * event and realm that the entity holds only as guids. The three name accessors are not overrides,
 * so code holding only the AuditStatistics type cannot reach them and must use this class.
 */
package com.melnelor.dasc.audit.api;

import java.util.Date;

/**
 * 审计统计，附带用户、事件及域名称
 */
public class AuditStatisticsDTO implements AuditStatistics {
    private static final long serialVersionUID = 1L;

    /**
     * Held directly here, whereas the entity inherits id and guid from GUIDBaseEntity.
     */
    private Integer id;
    private String guid;
    /**
     * Boxed, so an unset period stays null instead of reading as 0 like AuditPeriod.period.
     */
    private Integer period;
    private String auditPeriodName;
    /**
     * Start and end of the summarised period, copied as plain dates.
     */
    private Date beginDate;
    private Date endDate;
    /**
     * The realm, user, event, event type, app and uri, together with the period, identify the
     * group that count and averageElapsedTime describe.
     */
    private String realmGuid;
    private String userGuid;
    private String eventGuid;
    private Integer eventType;
    private String appGuid;
    private String uri;
    /**
     * Number of occurrences in the group. Boxed, so it may be null when unset.
     */
    private Integer count;
    /**
     * Boxed Long, matching the type of AuditLogEntity.elapsedTime.
     */
    private Long averageElapsedTime;
    /**
     * Display names filled in next to the guids. Nothing in this class keeps them consistent with
     * userGuid, eventGuid or realmGuid.
     */
    private String userName;
    private String eventName;
    private String realmName;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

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
     * Not on the interface, so only callers typed to this class can read the user name.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Also not on the interface; only callers typed to this class can read it.
     */
    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Also not on the interface; only callers typed to this class can read it.
     */
    public String getRealmName() {
        return realmName;
    }

    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }
}
