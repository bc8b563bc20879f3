/*
 * Contract for a notification setting: a named rule tied to an event name and a notice level, with
 * flags for sending by email and by short message. The NOTICE_TYPE constants rank from normal at 1
 * to serious at 4.
 */
package com.melnelor.dasc.audit.api;

import java.io.Serializable;

/**
 * 通知设置
 *
 */
public interface Notice extends Serializable {
    
    Integer getId();
    void setId(Integer id);
    
    String getGuid();
    void setGuid(String guid);
    
    String getNoticeName();
    void setNoticeName(String noticeName);

    /**
     * These are boxed Booleans, so an unset flag reads as null rather than false.
     */
    Boolean getEmailService();
    void setEmailService(Boolean emailService);

    Boolean getShortMessageService();
    void setShortMessageService(Boolean shortMessageService);

    Integer getNoticeLevel();
    void setNoticeLevel(Integer noticeLevel);

    String getRemark();
    void setRemark(String remark);

    String getEventName();
    void setEventName(String eventName);

    //通知类型
    //一般
    int NOTICE_TYPE_NORMAL = 1;
    //提醒
    int NOTICE_TYPE_REMIND = 2;
    //警告
    int NOTICE_TYPE_WARN = 3;
    //严重
    int NOTICE_TYPE_SERIOUS = 4;
}
