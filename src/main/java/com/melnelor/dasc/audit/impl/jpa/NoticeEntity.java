/*
 * JPA entity for one notice rule. It holds the event name and level that an incoming NoticeEvent
 * must match, and the two flags that choose email and SMS delivery.
 */
package com.melnelor.dasc.audit.impl.jpa;

import com.melnelor.bdf.framework.core.entity.GUIDBaseEntity;
import com.melnelor.dasc.audit.api.Notice;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table
public class NoticeEntity extends GUIDBaseEntity implements Notice {

    private static final long serialVersionUID = -1731801490887335801L;

   private String noticeName;

   /**
    * Both channel flags are mapped as NOT NULL columns. sendNoticeToUsers reads them as booleans
    * to decide which senders to call.
    */
   @Column(nullable = false)
   private Boolean emailService;
   @Column(nullable = false)
   private Boolean shortMessageService;

   /**
    * Compared for equality with a NoticeEvent's severity. prepareNotice offers the values 1 to 4.
    */
   private Integer noticeLevel;
   private String remark;
   /**
    * Must equal the published event name exactly for this notice to fire.
    */
   private String eventName;

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getNoticeName() {
        return noticeName;
    }

    @Override
    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    @Override
    public Boolean getEmailService() {
        return emailService;
    }

    @Override
    public void setEmailService(Boolean emailService) {
        this.emailService = emailService;
    }

    @Override
    public Boolean getShortMessageService() {
        return shortMessageService;
    }

    @Override
    public void setShortMessageService(Boolean shortMessageService) {
        this.shortMessageService = shortMessageService;
    }

    @Override
    public Integer getNoticeLevel() {
        return noticeLevel;
    }

    @Override
    public void setNoticeLevel(Integer noticeLevel) {
        this.noticeLevel = noticeLevel;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
