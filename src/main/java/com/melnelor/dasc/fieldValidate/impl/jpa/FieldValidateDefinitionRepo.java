/*
 * Validation definition repository; findByEntityName is a derived query that returns every row
 * with an equal entityName, possibly none.
 */
package com.melnelor.dasc.fieldValidate.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

import java.util.List;

public interface FieldValidateDefinitionRepo extends GuidCrudRepository<FieldValidateDefinitionEntity, Integer> {

    List<FieldValidateDefinitionEntity> findByEntityName(String entityName);
}
