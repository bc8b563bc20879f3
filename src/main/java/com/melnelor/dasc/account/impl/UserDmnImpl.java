/*
 * User domain service. Single lookups go through UserRepo, while the paged search builds a JPQL
 * string with numbered positional parameters and runs it through GenericDao. Each filter that is
 * present first adds its value to args and then refers to it as ?n, where n is the list size after
 * the add. This keeps placeholders and bound values aligned whatever subset of filters is given.
 */
package com.melnelor.dasc.account.impl;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.springboot.dao.springdata.GenericDao;
import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.dasc.account.api.UserDmn;
import com.melnelor.dasc.account.impl.jpa.UserEntity;
import com.melnelor.dasc.account.impl.jpa.UserRepo;
import com.melnelor.dcc.security.api.account.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Component
public class UserDmnImpl extends GenericDmnImpl<UserEntity, Integer> implements UserDmn {
    @Autowired
    UserRepo userRepo;
    @Autowired
    GenericDao genericDao;

    @Override
    public String getEntityName() {
        return "用户";
    }

    @Override
    public GuidCrudRepository<UserEntity, Integer> getRepository() {
        return userRepo;
    }

    @Override
    public User getUserByLoginName(String loginName) {
        return userRepo.findByLoginName(loginName);
    }

    @Override
    public User loadUserByLoginName(String loginName) {
        // Reuses the null-returning lookup and only adds the missing-user check.
        User user = getUserByLoginName(loginName);
        if (user == null) {
            // Turns the null into a business error that names the login name, which is all that
            // distinguishes this method from getUserByLoginName.
            throw new BusinessException("用户[{0}]不存在", loginName);
        }
        return user;
    }

    @Override
    public User getUserByGuid(String guid) {
        // getByGuid is inherited from the generic base. Its entity result is returned as User
        // because UserEntity implements that interface.
        return getByGuid(guid);
    }

    @Override
    public Page<User> pageSearch(int pageIndex, int pageSize, Integer state, String loginName, String keyword, Collection<String> realmGuids, Sort sort) {
        // The always-true 1=1 lets every optional filter start with " and " without tracking
        // whether it is the first one.
        StringBuilder jpql = new StringBuilder("from UserEntity u where 1=1");
        List<Object> args = new ArrayList<>();
        if (state != null) {
            args.add(state);
            // Because args.size() is read after the add, the first present filter becomes ?1. For
            // example, state 1 alone gives " and u.state = ?1" with args [1].
            jpql.append(" and u.state = ?").append(args.size());
        }
        // isNotBlank also skips whitespace-only login names, not just null and empty ones.
        if (StringUtils.isNotBlank(loginName)) {
            args.add(loginName);
            jpql.append(" and u.loginName = ?").append(args.size());
        }
        if (StringUtils.isNotBlank(keyword)) {
            args.add("%" + keyword + "%");
            // One placeholder is used twice. For example, state 1 plus keyword li gives args [1,
            // "%li%"] and "(u.userName like ?2 or u.loginName like ?2)".
            jpql.append(" and (u.userName like ?").append(args.size()).append(" or u.loginName like ?").append(args.size()).append(")");
        }
        // A null or empty realmGuids skips the filter instead of producing an empty in list.
        if (CollectionUtils.isNotEmpty(realmGuids)) {
            // The whole collection is bound as a single parameter for the in clause.
            args.add(realmGuids);
            jpql.append(" and u.realmGuid in ?").append(args.size());
        }
        List<String> orders = new ArrayList<>();
        (sort == null ? Sort.by("sortNo", "userName") : sort).forEach(order -> orders.add("u." + order.getProperty() + " " + order.getDirection()));
        jpql.append(" order by ").append(String.join(", ", orders));
        // The raw Page cast exposes the entity page as a Page of User, which holds because
        // UserEntity implements User.
        return (Page) genericDao.query(pageIndex, pageSize, UserEntity.class, jpql.toString(), args.toArray());
    }
}
