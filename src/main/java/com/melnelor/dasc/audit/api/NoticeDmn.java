/*
 * Domain contract for notification settings, working in NoticeDTO objects. It lists, fetches by
 * guid, adds, modifies and deletes settings, and finds those matching a notice level and event
 * name.
 */
package com.melnelor.dasc.audit.api;

import com.melnelor.bdf.springboot.domain.springdata.GenericDmn;
import com.melnelor.dasc.audit.impl.jpa.NoticeEntity;

import java.util.List;

public interface NoticeDmn extends GenericDmn<NoticeEntity, Integer> {
    List<NoticeDTO> getNotices();

    NoticeDTO getNoticeByGuid(String noticeGuid);

    Boolean modifyNotice(NoticeDTO notice);

    List<NoticeDTO> getByNoticeLevelAndEventName(Integer noticeLevel, String eventName);

    Notice addNotice(NoticeDTO notice);

    String prepareNotice();
    void delete(String guid);
}
