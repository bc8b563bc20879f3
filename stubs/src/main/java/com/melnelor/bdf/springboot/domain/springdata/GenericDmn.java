/*
 * Stub: a small working replacement for the framework's generic domain interface, which can't be
 * had here. Only the members the audit module calls.
 */
package com.melnelor.bdf.springboot.domain.springdata;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

import java.io.Serializable;
import java.util.List;

public interface GenericDmn<T, ID extends Serializable> {

    String getEntityName();

    GuidCrudRepository<T, ID> getRepository();

    List findAll();

    T save(T entity);

    List<T> save(List<T> entities);

    /**
     * 按guid加载，找不到时抛出BusinessException
     */
    T loadByGuid(String guid);

    /**
     * 按guid获取，找不到时返回null
     */
    T getByGuid(String guid);
}
