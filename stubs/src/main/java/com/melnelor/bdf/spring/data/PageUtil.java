/*
 * Stub: a small working replacement for the framework's paging helper, which can't be had here.
 * Page indexes are 0-based.
 */
package com.melnelor.bdf.spring.data;

import com.melnelor.bdf.base.common.helper.BeanHelper;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public class PageUtil {

    public static Sort getSort(Sort.Direction direction, String... properties) {
        return Sort.by(direction, properties);
    }

    public static Pageable getPageRequest(int pageIndex, int pageSize) {
        return PageRequest.of(pageIndex, pageSize);
    }

    public static Pageable getPageRequest(int pageIndex, int pageSize, Sort sort) {
        return PageRequest.of(pageIndex, pageSize, sort);
    }

    public static <T> Page<T> convertPage(Page<?> page, Class<T> targetClass) {
        return page.map(source -> BeanHelper.copyProperties(source, targetClass));
    }
}
