/*
 * User repository. findByLoginName derives an exact loginName query from its own name.
 */
package com.melnelor.dasc.account.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

public interface UserRepo extends GuidCrudRepository<UserEntity, Integer> {

    UserEntity findByLoginName(String loginName);
}
