/*
 * Keeps the link rows that attach users to a notice. It turns a notice's links into User objects
 * through UserDmn, pages the active users not yet linked so they can be picked, adds links without
 * repeating a notice and user pair, and removes links for chosen users or for a whole notice.
 */
package com.melnelor.dasc.audit.impl;

import com.melnelor.bdf.spring.data.PageUtil;
import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.dasc.account.api.UserDmn;
import com.melnelor.dasc.audit.api.NoticeUser;
import com.melnelor.dasc.audit.api.NoticeUserDmn;
import com.melnelor.dasc.audit.impl.jpa.NoticeUserEntity;
import com.melnelor.dasc.audit.impl.jpa.NoticeUserRepo;
import com.melnelor.dcc.security.api.account.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Component;

@Component
public class NoticeUserDmnImpl extends GenericDmnImpl<NoticeUserEntity,Integer> implements NoticeUserDmn {

    @Autowired
    NoticeUserRepo noticeUserRepo;
    @Autowired
    UserDmn userDmn;

    @Override
    public String getEntityName() {
        return null;
    }

    @Override
    public GuidCrudRepository<NoticeUserEntity, Integer> getRepository() {
        return null;
    }

    @Override
    public List<User> getUsersByNoticeGuid(String noticeGuid) {
        // When the notice has no links the method returns an empty list, not null. It adds one
        // User per link, in the order the repository returns the links.
        List<User> users = new ArrayList<>();
        List<NoticeUser> noticeUsers = noticeUserRepo.findByNoticeGuid(noticeGuid);
        if (CollectionUtils.isNotEmpty(noticeUsers)){
            for (NoticeUser noticeUser : noticeUsers) {
                User user = userDmn.getUserByGuid(noticeUser.getUserGuid());
                users.add(user);
            }
        }
        return users;
    }

    @Override
    public Page<User> getNoticeUsersPrepare(Integer pageIndex, Integer pageSize, String searchContent, String noticeGuid) {
        Pageable pageable = PageUtil.getPageRequest(pageIndex, pageSize);
        Page<User> users = null;
        // A null, empty or whitespace-only search uses the unfiltered candidate query. Any other
        // text narrows the candidates by user name or login name.
        if (StringUtils.isNotBlank(searchContent)){
            users = noticeUserRepo.findAllNoticeUsers(noticeGuid,searchContent,pageable);
        }else{
            users = noticeUserRepo.findAllNoticeUsers(noticeGuid,pageable);
        }
        return users;
    }

    @Override
    public void add(String noticeGuid, List<String> userGuids) {
        // Each guid goes through the single add. Guids already linked, or repeated in the list,
        // therefore do not create a second row.
        for (String userGuid : userGuids) {
            this.add(noticeGuid,userGuid);
        }
    }

    @Override
    public void add(String noticeGuid, String userGuid) {
        // Inserts only when no row exists yet for this notice and user pair. Calling it twice with
        // the same pair leaves one link.
        List noticeUsers = noticeUserRepo.findByNoticeGuidAndUserGuid(noticeGuid,userGuid);
        if (CollectionUtils.isEmpty(noticeUsers)){
            NoticeUserEntity noticeUserEntity = new NoticeUserEntity();
            noticeUserEntity.setNoticeGuid(noticeGuid);
            noticeUserEntity.setUserGuid(userGuid);
            noticeUserRepo.save(noticeUserEntity);
        }
    }

    @Override
    public void deleteNoticeUsers(String noticeGuid, List<String> userGuids) {
        noticeUserRepo.deleteByNoticeGuidAndUserGuidIn(noticeGuid,userGuids);
    }

    @Override
    public void deleteByNoticeGuid(String noticeGuid){
        // NoticeDmnImpl.delete calls this after deleting the notice, which removes every user link
        // of that notice.
        noticeUserRepo.deleteByNoticeGuid(noticeGuid);
    }
}
