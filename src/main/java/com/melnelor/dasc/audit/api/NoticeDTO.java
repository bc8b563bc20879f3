/*
 * Unmapped carrier for a notice setting, implementing Notice. It holds a name, two
 * delivery-channel flags, a level, a remark and the name of the event the notice concerns.
 */
package com.melnelor.dasc.audit.api;

public class NoticeDTO implements Notice {
    private static final long serialVersionUID = 1L;

    /**
     * Held directly to satisfy the interface, since this class has no entity base.
     */
    private Integer id;
    private String guid;
    private String noticeName;
    /**
     * Boxed Booleans, so each channel flag may be null as well as true or false. Unboxing a null
     * flag in a condition throws NullPointerException.
     */
    private Boolean emailService;
    private Boolean shortMessageService;
    /**
     * Boxed level, null when unset.
     */
    private Integer noticeLevel;
    private String remark;
    /**
     * The event is referenced by name, whereas the statistics rows reference events by eventGuid.
     */
    private String eventName;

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

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
