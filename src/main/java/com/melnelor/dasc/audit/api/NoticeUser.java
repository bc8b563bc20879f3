/*
 * Contract for one link row that joins a notice setting, by its guid, to a receiving user, by user
 * guid.
 */
package com.melnelor.dasc.audit.api;

import java.io.Serializable;

/**
 * 通知人员设置
 *
 */
public interface NoticeUser extends Serializable {

    Integer getId();

    void setId(Integer id);

    String getGuid();

    void setGuid(String guid);

    String getNoticeGuid();

    void setNoticeGuid(String noticeGuid);

    String getUserGuid();

    void setUserGuid(String userGuid);

}
