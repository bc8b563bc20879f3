/*
 * Stub: a small working replacement for the framework's repository base, which can't be had here:
 * a Spring Data JPA repository with lookups by guid.
 */
package com.melnelor.bdf.springboot.dao.springdata;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface GuidCrudRepository<T, ID> extends JpaRepository<T, ID> {

    T findByGuid(String guid);

    void deleteByGuid(String guid);
}
