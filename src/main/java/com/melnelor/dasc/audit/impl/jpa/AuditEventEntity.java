/*
 * JPA entity for an audit event definition. It holds a name, an integer type, an integer severity
 * field, a remark and a mark, while id and guid come from GUIDBaseEntity. AuditEventDTO implements
 * the same AuditEvent interface with matching fields, so both can be handled through that one
 * type.
 */
package com.melnelor.dasc.audit.impl.jpa;

import com.melnelor.bdf.framework.core.entity.GUIDBaseEntity;
import com.melnelor.dasc.audit.api.AuditEvent;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table
public class AuditEventEntity extends GUIDBaseEntity implements AuditEvent {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Boxed Integers, so the type and severity may be null when unset.
     */
    private Integer type;
    private Integer serverity;
    private String remark;
    private String mark;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Integer getType() {
        return type;
    }

    @Override
    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public Integer getServerity() {
        return serverity;
    }

    @Override
    public void setServerity(Integer serverity) {
        this.serverity = serverity;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String getMark() {
        return mark;
    }

    @Override
    public void setMark(String mark) {
        this.mark = mark;
    }
}
