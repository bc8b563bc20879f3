/*
 * Repository for FunctionEntity that adds a name search; the results are typed as the Function
 * interface.
 */
package com.melnelor.dasc.authorization.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.dcc.security.api.authorization.Function;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface FunctionRepo extends GuidCrudRepository<FunctionEntity, Integer> {

    /**
     * The keyword is wrapped in wildcards, so a function matches when its name contains the
     * keyword anywhere.
     */
    @Query("select f from FunctionEntity f where f.name like %?1%")
    List<Function> search(String keyword);
}
