/*
 * Spring-managed domain service for realm-manager links. It gives RealmManagerRepo to the generic
 * base class and answers the managed-realms lookup with that repository's single custom JPQL
 * query.
 */
package com.melnelor.dasc.account.impl;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.dasc.account.api.RealmManagerDmn;
import com.melnelor.dasc.account.impl.jpa.RealmManagerEntity;
import com.melnelor.dasc.account.impl.jpa.RealmManagerRepo;
import com.melnelor.dcc.security.api.authorization.Realm;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RealmManagerDmnImpl extends GenericDmnImpl<RealmManagerEntity, Integer> implements RealmManagerDmn {
    @Autowired
    RealmManagerRepo realmManagerRepo;

    @Override
    public String getEntityName() {
        // Chinese display name of the entity type, reported to the base class.
        return "域管理员";
    }

    @Override
    public GuidCrudRepository<RealmManagerEntity, Integer> getRepository() {
        // Hands the injected RealmManagerRepo to the generic base as this service's repository.
        return realmManagerRepo;
    }

    @Override
    public List<Realm> getRealmsOfUser(String userGuid) {
        // Delegates to the repository's subquery. The realms therefore come back sorted by name,
        // and a user with no link rows gets an empty list.
        return realmManagerRepo.findRealmsOfUser(userGuid);
    }
}
