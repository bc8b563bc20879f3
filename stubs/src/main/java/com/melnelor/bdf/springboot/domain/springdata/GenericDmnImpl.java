/*
 * Stub: a small working replacement for the framework's generic domain implementation, which
 * can't be had here. It hands every call on to the Spring Data repository of the subclass.
 */
package com.melnelor.bdf.springboot.domain.springdata;

import com.melnelor.bdf.base.common.exception.BusinessException;

import java.io.Serializable;
import java.util.List;

public abstract class GenericDmnImpl<T, ID extends Serializable> implements GenericDmn<T, ID> {

    @Override
    public List findAll() {
        return getRepository().findAll();
    }

    @Override
    public T save(T entity) {
        return getRepository().save(entity);
    }

    @Override
    public List<T> save(List<T> entities) {
        return getRepository().saveAll(entities);
    }

    @Override
    public T loadByGuid(String guid) {
        T entity = getByGuid(guid);
        if (entity == null) {
            throw new BusinessException("{0}[{1}]不存在", getEntityName(), guid);
        }
        return entity;
    }

    @Override
    public T getByGuid(String guid) {
        return getRepository().findByGuid(guid);
    }
}
