/*
 * Spring Data repository for notice and user link rows, plus paged queries for users who can still
 * be linked.
 */
package com.melnelor.dasc.audit.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.dcc.security.api.account.User;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;

public interface NoticeUserRepo extends GuidCrudRepository<NoticeUserEntity,Integer> {

    List findByNoticeGuid(String noticeGuid);

    /**
     * Returns users with state 1 whose guid is not yet linked to the notice, ordered by sortNo,
     * userName and loginName. %?2% wraps the search text in wildcards, so "li" matches any name or
     * login that contains it.
     */
    @Query("select u from UserEntity u where u.guid not in (select re.userGuid from NoticeUserEntity re where re.noticeGuid = ?1 AND u.guid = re.userGuid)" +
            "and (u.userName like %?2% or u.loginName like %?2%) and u.state = 1 order by u.sortNo,u.userName,u.loginName")
    Page<User> findAllNoticeUsers(String noticeGuid, String searchContent, Pageable pageable);

    /**
     * Same candidate query without the text filter, used when the search text is blank.
     */
    @Query("select u from UserEntity u where u.guid not in (select re.userGuid from NoticeUserEntity re where re.noticeGuid = ?1 AND u.guid = re.userGuid)" +
            "and u.state = 1 order by u.sortNo,u.userName,u.loginName")
    Page<User> findAllNoticeUsers(String noticeGuid, Pageable pageable);

    /**
     * Used only as an existence check by NoticeUserDmnImpl.add, which treats an empty result as no
     * link.
     */
    List findByNoticeGuidAndUserGuid(String noticeGuid,String userGuid);

    /**
     * Removes the links between the notice and the listed users only; the notice's other links
     * stay.
     */
    void deleteByNoticeGuidAndUserGuidIn(String noticeGuid,List<String> userGuids);

    void deleteByNoticeGuid(String noticeGuid);
}
