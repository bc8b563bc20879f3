/*
 * Repository for realm-manager links. Its one custom query returns the realms a given user
 * manages.
 */
package com.melnelor.dasc.account.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.dcc.security.api.authorization.Realm;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface RealmManagerRepo extends GuidCrudRepository<RealmManagerEntity, Integer> {

    /**
     * Selects realms whose guid appears among the user's link rows, ordered by name. Duplicate
     * link rows still yield each realm once.
     */
    @Query("select r from RealmEntity r where r.guid in (select m.realmGuid from RealmManagerEntity m where m.userGuid = ?1) order by r.name")
    List<Realm> findRealmsOfUser(String userGuid);
}
