/*
 * Spring Data repository for AppEntity; every query is inherited from GuidCrudRepository.
 */
package com.melnelor.dasc.authorization.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

public interface AppRepo extends GuidCrudRepository<AppEntity, Integer> {
}
