/*
 * Spring application event raised for a saved audit log. The log entity becomes the event source,
 * and its result, serverity and event name are copied into fields at construction. Setters
 * therefore change only this event's copies and never the entity. A null entity is rejected by the
 * superclass constructor before any getter runs.
 */
package com.melnelor.dasc.audit;

import com.melnelor.dasc.audit.impl.jpa.AuditLogEntity;

import org.springframework.context.ApplicationEvent;

public class NoticeEvent extends ApplicationEvent {
    private static final long serialVersionUID = 3078476522318328198L;

    String result;
    Integer serverity;
    String eventName; //事件名称

    public NoticeEvent(AuditLogEntity auditLogEntity) {
        super(auditLogEntity);
        this.result = auditLogEntity.getResult();
        this.serverity = auditLogEntity.getServerity();
        this.eventName = auditLogEntity.getEventName();
    }

    public String getResult() {
        return result;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Integer getServerity() {
        return serverity;
    }

    public void setServerity(Integer serverity) {
        this.serverity = serverity;
    }
}
