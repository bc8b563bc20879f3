/*
 * Describes one statistics period: a numeric period kind, its display name, and the begin and end
 * instants. contains tests whether a moment falls within it.
 */
package com.melnelor.dasc.audit.api;

import java.util.Date;

/**
 * 审计统计周期：类型、名称及起止时间（含起始，不含结束）
 */
public class AuditPeriod {
    /**
     * Primitive int, so an unset period reads as 0 rather than null.
     */
    private int period;
    private String periodName;
    private Date begin;
    private Date end;

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public Date getBegin() {
        return begin;
    }

    public void setBegin(Date begin) {
        this.begin = begin;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    /**
     * Half-open test: a date equal to begin is inside, and one equal to end is not. With begin and
     * end at two consecutive midnights, each instant of that day matches and the next midnight
     * does not. A null date, begin or end throws NullPointerException.
     */
    public boolean contains(Date date) {
        return !date.before(begin) && date.before(end);
    }
}
