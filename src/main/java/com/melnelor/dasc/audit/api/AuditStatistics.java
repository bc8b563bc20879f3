/*
 * Contract for one stored audit statistics row. It holds a count and an average elapsed time for
 * an event, user, app or uri, over a span bounded by begin and end dates. Each row is tagged with
 * a period type, a period name and a realm. Period types run from PERIOD_TYPE_DAY at 1 up to
 * PERIOD_TYPE_YEAR at 5, and larger values mean longer periods.
 */
package com.melnelor.dasc.audit.api;

import java.io.Serializable;
import java.util.Date;

public interface AuditStatistics extends Serializable {

    Date getBeginDate();

    void setBeginDate(Date beginDate);

    Integer getCount();

    void setCount(Integer count);

    Date getEndDate();

    void setEndDate(Date endDate);

    String getEventGuid();

    void setEventGuid(String eventGuid);

    Integer getEventType();

    void setEventType(Integer eventType);

    String getGuid();

    void setGuid(String guid);

    Integer getId();

    void setId(Integer id);

    Integer getPeriod();

    void setPeriod(Integer period);

    String getUserGuid();

    void setUserGuid(String userGuid);

    String getRealmGuid();

    void setRealmGuid(String realmGuid);

    String getAuditPeriodName();
    void setAuditPeriodName(String auditPeriodName);

    String getAppGuid();
    void setAppGuid(String appGuid);

    String getUri();
    void setUri(String uri);

    Long getAverageElapsedTime();
    void setAverageElapsedTime(Long averageElapsedTime);

    //审计统计周期类型
    //年
    int PERIOD_TYPE_YEAR = 5;

    //季节
    int PERIOD_TYPE_SEASON = 4;

    //月
    int PERIOD_TYPE_MONTH = 3;

    //周
    int PERIOD_TYPE_WEEK = 2;

    //日
    int PERIOD_TYPE_DAY = 1;

}
