/*
 * Stub: a small working replacement for the framework's JPQL helper, which can't be had here.
 * Runs JPQL with positional ?n arguments over the EntityManager; a page size of 0 means every row.
 */
package com.melnelor.bdf.springboot.dao.springdata;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
public class GenericDao {
    @PersistenceContext
    EntityManager entityManager;

    public <T> List<T> query(Class<T> entityClass, String jpql, Object... args) {
        return bind(entityManager.createQuery(jpql, entityClass), args).getResultList();
    }

    public <T> Page<T> query(int pageIndex, int pageSize, Class<T> entityClass, String jpql, Object... args) {
        if (pageSize <= 0) {
            return new PageImpl<>(query(entityClass, jpql, args));
        }
        TypedQuery<T> query = bind(entityManager.createQuery(jpql, entityClass), args);
        query.setFirstResult(pageIndex * pageSize);
        query.setMaxResults(pageSize);
        return new PageImpl<>(query.getResultList(), PageRequest.of(pageIndex, pageSize), count(jpql, args));
    }

    /**
     * 统计同一查询的行数，忽略排序
     */
    public long count(String jpql, Object... args) {
        String from = jpql.substring(jpql.toLowerCase().indexOf("from "));
        int orderBy = from.toLowerCase().lastIndexOf(" order by ");
        if (orderBy > 0) {
            from = from.substring(0, orderBy);
        }
        return ((Number) bind(entityManager.createQuery("select count(*) " + from), args).getSingleResult()).longValue();
    }

    private <Q extends Query> Q bind(Q query, Object[] args) {
        for (int i = 0; args != null && i < args.length; i++) {
            query.setParameter(i + 1, args[i]);
        }
        return query;
    }
}
