/*
 * Domain service contract for realm-manager link rows, adding one lookup that turns a user's links
 * into the realms that user manages.
 */
package com.melnelor.dasc.account.api;

import com.melnelor.bdf.springboot.domain.springdata.GenericDmn;
import com.melnelor.dasc.account.impl.jpa.RealmManagerEntity;
import com.melnelor.dcc.security.api.authorization.Realm;

import java.util.List;

public interface RealmManagerDmn extends GenericDmn<RealmManagerEntity, Integer> {

    /**
     * 用户所管理的域
     */
    List<Realm> getRealmsOfUser(String userGuid);
}
