/*
 * Domain service contract for function entities, adding a keyword search that returns results
 * through the Function interface.
 */
package com.melnelor.dasc.authorization.api;

import com.melnelor.bdf.springboot.domain.springdata.GenericDmn;
import com.melnelor.dasc.authorization.impl.jpa.FunctionEntity;
import com.melnelor.dcc.security.api.authorization.Function;

import java.util.List;

public interface FunctionDmn extends GenericDmn<FunctionEntity, Integer> {

    /**
     * 按名称模糊搜索功能
     */
    List<Function> search(String keyword);
}
