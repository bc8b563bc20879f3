/*
 * Stores notice rules that pair an event name and a severity level with email and SMS flags, and
 * sends alerts when a NoticeEvent is published. Create, edit and delete go through NoticeRepo, and
 * the users attached to a notice are read and removed through NoticeUserDmn. sendNoticeToUsers
 * finds the notices whose level and event name match the event, loads each notice's users, and
 * hands them to every mail or SMS sender bean found in the Spring context. prepareNotice builds
 * the JSON choice lists for a notice form from AuditEventDmn's events and four fixed levels.
 */
package com.melnelor.dasc.audit.impl;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.bdf.base.common.message.MailMessageSender;
import com.melnelor.bdf.base.common.message.SMSMessageSender;
import com.melnelor.bdf.framework.core.helper.SpringBeanHelper;
import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.bdf.util.base.StringUtil;
import com.melnelor.dasc.audit.NoticeEvent;
import com.melnelor.dasc.audit.api.AuditEventDTO;
import com.melnelor.dasc.audit.api.AuditEventDmn;
import com.melnelor.dasc.audit.api.NoticeDTO;
import com.melnelor.dasc.audit.api.NoticeDmn;
import com.melnelor.dasc.audit.api.NoticeUserDmn;
import com.melnelor.dasc.audit.impl.jpa.NoticeEntity;
import com.melnelor.dasc.audit.impl.jpa.NoticeRepo;
import com.melnelor.dcc.security.api.account.User;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class NoticeDmnImpl extends GenericDmnImpl<NoticeEntity,Integer> implements NoticeDmn {

    /**
     * Put in front of the event name to form the third argument of every email and SMS send, so
     * each message title reads as an abnormal warning for that event.
     */
    private static final String ABNORMAL_WARNING = "异常警告：";

    @Autowired
    NoticeRepo noticeRepo;
    @Autowired
    NoticeUserDmn noticeUserDmn;
    @Autowired
    AuditEventDmn auditEventDmn;

    @Override
    public String getEntityName() {
        return null;
    }

    @Override
    public GuidCrudRepository<NoticeEntity, Integer> getRepository() {
        // The inherited GenericDmnImpl operations, such as the findAll used by getNotices, run
        // against the repository returned here.
        return this.noticeRepo;
    }

    @Override
    public List<NoticeDTO> getNotices() {
        return this.findAll();
    }

    @Override
    public NoticeDTO getNoticeByGuid(String noticeGuid) {
        NoticeEntity entity = noticeRepo.findByGuid(noticeGuid);
        return BeanHelper.copyProperties(entity,NoticeDTO.class);
    }

    /**
     * Spring calls this on each published NoticeEvent. A notice fires only when its noticeLevel
     * equals the event's severity and its eventName equals the event name: an event with severity
     * 3 and name X reaches only notices with level 3 and name X.
     */
    @EventListener(classes = NoticeEvent.class)
    void sendNoticeToUsers(NoticeEvent noticeEvent){
        List<NoticeDTO> notices = getByNoticeLevelAndEventName(noticeEvent.getServerity(),noticeEvent.getEventName());
        if (CollectionUtils.isNotEmpty(notices)){
            for (NoticeDTO notice : notices) {
                List<User> users = noticeUserDmn.getUsersByNoticeGuid(notice.getGuid());
                if (CollectionUtils.isNotEmpty(users)){
                    // The two channel flags are checked separately, so a notice with both set
                    // sends each of its users an SMS and an email.
                    if (notice.getShortMessageService()){
                        sendMessage(users, noticeEvent);
                    }
                    if (notice.getEmailService()){
                        sendEmail(users, noticeEvent);
                    }
                }
            }
        }
    }

    private void sendEmail(List<User> users, NoticeEvent noticeEvent) {
        // The senders are looked up from the context on every call, not injected. If no
        // MailMessageSender bean exists the map is empty and nothing is sent. Every user gets one
        // send from each sender: 2 users and 2 senders make 4 sends.
        Map<String, MailMessageSender> senderMap = SpringBeanHelper.getApplicationContext().getBeansOfType(MailMessageSender.class);
        if (Objects.nonNull(senderMap) && CollectionUtils.isNotEmpty(senderMap.values())){
            users.stream().forEach(user -> {
                senderMap.values().stream().forEach(sender -> {
                    // The target is the user's email address, the title is the warning prefix plus
                    // the event name, and the body is the event result.
                    sender.send(user.getEmail(),user.getUserName(),ABNORMAL_WARNING+noticeEvent.getEventName(),noticeEvent.getResult());
                });
            });
        }
    }

    private void sendMessage(List<User> users, NoticeEvent noticeEvent) {
        Map<String, SMSMessageSender> senderMap = SpringBeanHelper.getApplicationContext().getBeansOfType(SMSMessageSender.class);
        if (Objects.nonNull(senderMap) && CollectionUtils.isNotEmpty(senderMap.values())){
            users.stream().forEach(user -> {
                senderMap.values().stream().forEach(sender -> {
                    // Passes the user's login name in the argument where sendEmail passes the
                    // email address; the title and body are built the same way.
                    sender.send(user.getLoginName(),user.getUserName(),ABNORMAL_WARNING+noticeEvent.getEventName(),noticeEvent.getResult());
                });
            });
        }
    }

    @Override
    public Boolean modifyNotice(NoticeDTO noticeDTO) {
        // Copies only the six editable fields onto the stored entity, so the guid and any
        // inherited fields keep their stored values. Returns true once save has been called.
        NoticeEntity entity = noticeRepo.findByGuid(noticeDTO.getGuid());
        entity.setEmailService(noticeDTO.getEmailService());
        entity.setShortMessageService(noticeDTO.getShortMessageService());
        entity.setRemark(noticeDTO.getRemark());
        entity.setNoticeLevel(noticeDTO.getNoticeLevel());
        entity.setNoticeName(noticeDTO.getNoticeName());
        entity.setEventName(noticeDTO.getEventName());
        noticeRepo.save(entity);
        return true;
    }

    @Override
    public List<NoticeDTO> getByNoticeLevelAndEventName(Integer serverity, String eventName){
        return BeanHelper.copyProperties(noticeRepo.getByNoticeLevelAndEventName(serverity,eventName), NoticeDTO.class);
    }

    @Override
    public NoticeDTO addNotice(NoticeDTO noticeDTO) {
        // The notice name is the only field checked: a null or empty name throws before anything
        // is saved.
        if (StringUtils.isEmpty(noticeDTO.getNoticeName())){
            throw new BusinessException("通知名称不能为空");
        }
        noticeRepo.save(BeanHelper.copyProperties(noticeDTO,NoticeEntity.class));
        // Returns the DTO that was passed in, not the entity that was saved.
        return noticeDTO;
    }

    @Override
    public String prepareNotice() {
        StringBuffer buffer = new StringBuffer();
        List<AuditEventDTO> auditEventDTOS = BeanHelper.copyProperties(auditEventDmn.findAll(),AuditEventDTO.class);
        if (CollectionUtils.isNotEmpty(auditEventDTOS)) {
            for (AuditEventDTO aed: auditEventDTOS) {
                // The event name is used for both eventName and value. Each entry ends with a
                // comma, so events A and B give {A},{B}, with a comma at the end.
                buffer.append("{\"eventName\":\"").append(aed.getName()).append("\",\"value\":\"").append(aed.getName()).append("\"},");
            }
        }
        String result = buffer.toString();
        if (!StringUtil.isEmpty(result)) {
            // Cuts the string at its last comma, which drops the trailing one. With no audit
            // events the buffer is empty, the cut is skipped and eventNames becomes [].
            result = result.substring(0,result.lastIndexOf(","));
        }
        // The four levels are fixed with values 1 to 4 and are the choices offered for
        // noticeLevel, which sendNoticeToUsers compares with an event's severity.
        return "{\"eventNames\":["+result+"], \"noticeLevels\":[{\"name\":\"正常\",\"value\":1},{\"name\":\"提醒\",\"value\":2},{\"name\":\"警告\",\"value\":3},{\"name\":\"致命\",\"value\":4}]}";
    }

    @Override
    public void delete(String noticeGuid) {
        NoticeEntity entity = noticeRepo.findByGuid(noticeGuid);
        // Deleting a guid that does not exist throws a BusinessException. Otherwise the notice row
        // is removed first and then all of its user links.
        if (entity != null) {
            noticeRepo.deleteByGuid(noticeGuid);
            noticeUserDmn.deleteByNoticeGuid(noticeGuid);
        } else
            throw new BusinessException("该通知已经被删除或者数据库找不到该通知");
    }
}
