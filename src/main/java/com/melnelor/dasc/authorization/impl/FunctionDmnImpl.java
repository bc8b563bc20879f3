/*
 * Spring-managed function domain service. It gives FunctionRepo to the generic base class and
 * exposes that repository's search as the keyword lookup, with results typed as Function.
 */
package com.melnelor.dasc.authorization.impl;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.dasc.authorization.api.FunctionDmn;
import com.melnelor.dasc.authorization.impl.jpa.FunctionEntity;
import com.melnelor.dasc.authorization.impl.jpa.FunctionRepo;
import com.melnelor.dcc.security.api.authorization.Function;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FunctionDmnImpl extends GenericDmnImpl<FunctionEntity, Integer> implements FunctionDmn {
    @Autowired
    FunctionRepo functionRepo;

    /**
     * Chinese display name of the entity type, reported to the base class.
     */
    @Override
    public String getEntityName() {
        return "功能";
    }

    /**
     * Hands the injected FunctionRepo to the generic base as this service's repository.
     */
    @Override
    public GuidCrudRepository<FunctionEntity, Integer> getRepository() {
        return functionRepo;
    }

    @Override
    public List<Function> search(String keyword) {
        // Passes the keyword unchanged to FunctionRepo.search, so any wildcarding or null handling
        // happens there, not here.
        return functionRepo.search(keyword);
    }
}
