/*
 * Unmapped data carrier implementing AuditEvent. It has the same name, type, severity, remark and
 * mark fields as AuditEventEntity, plus id and guid held directly, so an event can be built or
 * passed without a persistence context.
 */
package com.melnelor.dasc.audit.api;

public class AuditEventDTO implements AuditEvent {
    private static final long serialVersionUID = 1L;

    /**
     * The entity inherits id and guid from GUIDBaseEntity, but this class must store them itself
     * to satisfy the interface.
     */
    private Integer id;
    private String guid;
    private String name;
    private Integer type;
    private Integer serverity;
    private String remark;
    private String mark;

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
