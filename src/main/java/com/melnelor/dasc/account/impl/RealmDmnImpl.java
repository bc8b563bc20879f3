/*
 * Spring-managed realm domain service. It supplies the display name and the injected RealmRepo
 * that its generic base class works through.
 */
package com.melnelor.dasc.account.impl;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.dasc.account.api.RealmDmn;
import com.melnelor.dasc.account.impl.jpa.RealmEntity;
import com.melnelor.dasc.account.impl.jpa.RealmRepo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RealmDmnImpl extends GenericDmnImpl<RealmEntity, Integer> implements RealmDmn {
    @Autowired
    RealmRepo realmRepo;

    /**
     * Chinese display name of the entity type, reported to the base class.
     */
    @Override
    public String getEntityName() {
        return "域";
    }

    /**
     * Hands the injected RealmRepo to the generic base as this service's repository.
     */
    @Override
    public GuidCrudRepository<RealmEntity, Integer> getRepository() {
        return realmRepo;
    }
}
