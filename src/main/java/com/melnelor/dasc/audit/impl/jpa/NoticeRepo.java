/*
 * Spring Data repository for notice rules.
 */
package com.melnelor.dasc.audit.impl.jpa;

import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;

import java.util.List;

public interface NoticeRepo extends GuidCrudRepository<NoticeEntity,Integer> {

    /**
     * Derived query that returns every notice whose level and event name both equal the arguments.
     */
    List<NoticeEntity> getByNoticeLevelAndEventName(Integer noticeLevel, String eventName);
}
