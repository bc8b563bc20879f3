/*
 * Domain contract for the users attached to a notice setting. It lists them, pages candidate users
 * for a search text, attaches one or many user guids, and detaches some or all of them.
 */
package com.melnelor.dasc.audit.api;

import com.melnelor.bdf.springboot.domain.springdata.GenericDmn;
import com.melnelor.dasc.audit.impl.jpa.NoticeUserEntity;
import com.melnelor.dcc.security.api.account.User;

import java.util.List;

import org.springframework.data.domain.Page;

public interface NoticeUserDmn extends GenericDmn<NoticeUserEntity, Integer> {
    List<User> getUsersByNoticeGuid(String noticeGuid);

    Page<User> getNoticeUsersPrepare(Integer pageIndex, Integer pageSize, String searchContent, String noticeGuid);

    void add(String noticeGuid, List<String> userGuids);

    void add(String noticeGuid, String userGuid);

    void deleteNoticeUsers(String noticeGuid, List<String> userGuids);

    void deleteByNoticeGuid(String noticeGuid);
}
