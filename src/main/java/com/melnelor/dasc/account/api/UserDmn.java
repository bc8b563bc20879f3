/*
 * Domain service contract for users. It offers login-name lookups in a null-returning and a
 * throwing form, a lookup by guid, and a filtered, sorted, paged search. Every lookup returns the
 * User view rather than the entity type the generic base is parameterised with.
 */
package com.melnelor.dasc.account.api;

import com.melnelor.bdf.springboot.domain.springdata.GenericDmn;
import com.melnelor.dasc.account.impl.jpa.UserEntity;
import com.melnelor.dcc.security.api.account.User;

import java.util.Collection;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;

public interface UserDmn extends GenericDmn<UserEntity, Integer> {

    /**
     * 按登录名获取用户，不存在时返回null
     */
    User getUserByLoginName(String loginName);

    /**
     * 按登录名加载用户，不存在时抛出异常
     */
    User loadUserByLoginName(String loginName);

    /**
     * Returns the User view of the entity found by guid.
     */
    User getUserByGuid(String guid);

    /**
     * 分页搜索用户，pageSize为0时返回全部；为null的条件不参与过滤
     *
     * @param keyword 模糊匹配用户名或登录名
     */
    Page<User> pageSearch(int pageIndex, int pageSize, Integer state, String loginName, String keyword, Collection<String> realmGuids, Sort sort);
}
