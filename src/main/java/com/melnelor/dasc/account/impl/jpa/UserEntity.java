/*
 * JPA user entity implementing the User view, which UserDmnImpl returns directly from its lookups
 * and paged search.
 */
package com.melnelor.dasc.account.impl.jpa;

import com.melnelor.bdf.framework.core.entity.GUIDBaseEntity;
import com.melnelor.dcc.security.api.account.User;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 用户；state为1时为有效用户
 */
@Entity
@Table
public class UserEntity extends GUIDBaseEntity implements User {
    private static final long serialVersionUID = 1L;

    /**
     * Exact-match key for findByLoginName and the loginName filter, and also matched by the
     * keyword search.
     */
    private String loginName;
    /**
     * Matched by the keyword search and used as the second default sort key.
     */
    private String userName;
    private String email;
    /**
     * Plain guid string, filtered by the in clause when realmGuids are given.
     */
    private String realmGuid;
    /**
     * Filtered by exact value in the paged search when a state is given.
     */
    private Integer state;
    /**
     * First default sort key of the paged search.
     */
    private Integer sortNo;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRealmGuid() {
        return realmGuid;
    }

    public void setRealmGuid(String realmGuid) {
        this.realmGuid = realmGuid;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }
}
