/*
 * Contract for a serializable audit event definition: an id and a guid, a name, an integer type
 * (TYPE_RECORD and TYPE_ALARM are defined below), a serverity level, and remark and mark texts.
 */
package com.melnelor.dasc.audit.api;

import java.io.Serializable;

public interface AuditEvent extends Serializable {
    void setId(Integer id);

    Integer getId();

    void setGuid(String guid);

    String getGuid();

    void setName(String name);

    String getName();

    void setType(Integer type);

    Integer getType();

    void setServerity(Integer severity);

    Integer getServerity();

    void setRemark(String remark);

    String getRemark();

    void setMark(String mark);

    String getMark();


    //审计事件类别
    int TYPE_RECORD = 1;     //记录事件
    int TYPE_ALARM = 2;      //报警事件
}
