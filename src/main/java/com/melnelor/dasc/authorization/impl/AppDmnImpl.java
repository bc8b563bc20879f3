/*
 * Spring-managed application domain service. It supplies the display name and the injected AppRepo
 * that its generic base class works through.
 */
package com.melnelor.dasc.authorization.impl;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.dasc.authorization.api.AppDmn;
import com.melnelor.dasc.authorization.impl.jpa.AppEntity;
import com.melnelor.dasc.authorization.impl.jpa.AppRepo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AppDmnImpl extends GenericDmnImpl<AppEntity, Integer> implements AppDmn {
    @Autowired
    AppRepo appRepo;

    /**
     * Chinese display name of the entity type, reported to the base class.
     */
    @Override
    public String getEntityName() {
        return "应用";
    }

    /**
     * Hands the injected AppRepo to the generic base as this service's repository.
     */
    @Override
    public GuidCrudRepository<AppEntity, Integer> getRepository() {
        return appRepo;
    }
}
