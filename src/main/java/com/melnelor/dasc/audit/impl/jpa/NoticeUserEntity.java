/*
 * JPA entity for one link from a notice guid to a user guid. NoticeUserDmnImpl.add checks for an
 * existing row before saving, which keeps each pair to one row.
 */
package com.melnelor.dasc.audit.impl.jpa;

import com.melnelor.bdf.framework.core.entity.GUIDBaseEntity;
import com.melnelor.dasc.audit.api.NoticeUser;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table
public class NoticeUserEntity extends GUIDBaseEntity implements NoticeUser {
    private static final long serialVersionUID = -2476385634211748479L;

    protected String noticeGuid;
    protected String userGuid;

    @Override
    public String getNoticeGuid() {
        return noticeGuid;
    }

    @Override
    public void setNoticeGuid(String noticeGuid) {
        this.noticeGuid = noticeGuid;
    }

    @Override
    public String getUserGuid() {
        return userGuid;
    }

    @Override
    public void setUserGuid(String userGuid) {
       this.userGuid = userGuid;
    }
}
