/*
 * Join entity that links a realm to a user by plain guid strings rather than JPA associations.
 * RealmManagerRepo's subquery reads realmGuid for a given userGuid.
 */
package com.melnelor.dasc.account.impl.jpa;

import com.melnelor.bdf.framework.core.entity.GUIDBaseEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 域管理员：域guid与用户guid的关联
 */
@Entity
@Table
public class RealmManagerEntity extends GUIDBaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * Matched against RealmEntity.guid in that subquery. Nothing here checks that the realm
     * exists.
     */
    private String realmGuid;
    private String userGuid;

    public String getRealmGuid() {
        return realmGuid;
    }

    public void setRealmGuid(String realmGuid) {
        this.realmGuid = realmGuid;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }
}
