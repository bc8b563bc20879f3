/*
 * Stores and queries audit logs. The add method validates a log, converts it to an entity, stamps
 * an MD5 digest of its JSON form, saves it and then publishes a NoticeEvent. Reads delegate to
 * AuditLogRepo, sorted newest first by default. generateQueryObject assembles a
 * positional-parameter query and its argument list from keywords, a time window and realm guids,
 * and checkLogsNumByTime hands these to GenericDao for a count.
 */
package com.melnelor.dasc.audit.impl;

import com.alibaba.fastjson.JSON;
import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.bdf.base.common.helper.EncryptHelper;
import com.melnelor.bdf.spring.data.PageUtil;
import com.melnelor.bdf.springboot.dao.springdata.GenericDao;
import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.bdf.util.base.ArrayUtil;
import com.melnelor.bdf.util.base.SqlUtil;
import com.melnelor.bdf.util.base.StringUtil;
import com.melnelor.dasc.audit.NoticeEvent;
import com.melnelor.dasc.audit.QueryObject;
import com.melnelor.dasc.audit.api.AuditLogDmn;
import com.melnelor.dasc.audit.impl.jpa.AuditLogEntity;
import com.melnelor.dasc.audit.impl.jpa.AuditLogRepo;
import com.melnelor.dasc.fieldValidate.api.FieldValidateDefinitionDmn;
import com.melnelor.dcc.security.api.audit.AuditLog;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class AuditLogDmnImpl extends GenericDmnImpl<AuditLogEntity, Integer> implements AuditLogDmn {
    @Autowired
    AuditLogRepo auditLogRepo;
    @Autowired
    FieldValidateDefinitionDmn fieldValidateDefinitionDmn;
    @Autowired
    GenericDao genericDao;
    @Autowired
    ApplicationEventPublisher applicationEventPublisher;

    /**
     * Newest logs first. Shared by pageLog and getLog so that paged and unpaged results come in
     * the same order.
     */
    Sort defaultSort=PageUtil.getSort(Sort.Direction.DESC,"startTime");
    @Override
    public String getEntityName() {
        return "审计日志";
    }

    @Override
    public GuidCrudRepository<AuditLogEntity, Integer> getRepository() {
        return auditLogRepo;
    }

    /**
     * Validation runs on the caller's object under this entity name before any copy, so a rejected
     * log is never converted or saved.
     */
    @Override
    public AuditLog add(AuditLog auditLog){
        fieldValidateDefinitionDmn.validate(auditLog,getEntityName());
        // Callers may pass any AuditLog. A non-entity is copied into a new AuditLogEntity, and
        // from here on that copy is what gets hashed, saved and returned.
        if(!(auditLog instanceof AuditLogEntity)){
            auditLog = BeanHelper.copyProperties(auditLog,AuditLogEntity.class);
        }

        // Both fields are cleared before serialising, so the digest never covers a database id or
        // an old digest. The record is then hashed as it stands, and the digest is set only after
        // the JSON is produced.
        auditLog.setId(null);
        auditLog.setDigest(null);


        String plainText = JSON.toJSONString(auditLog);
        auditLog.setDigest(EncryptHelper.md5(plainText));
        save((AuditLogEntity) auditLog);
        // Published only after save returns. The event copies result, serverity and event name
        // from the saved entity.
        applicationEventPublisher.publishEvent(new NoticeEvent((AuditLogEntity) auditLog));
        return auditLog;
    }

    /**
     * A pageSize above zero gives one page of that size at pageIndex. Zero or a negative size
     * wraps every log of the realm in a single PageImpl; for example, pageSize 0 with 500 logs
     * gives one page of 500.
     */
    @Override
    public Page pageLog(int pageIndex, int pageSize,String realmGuid) {
        Page page=null;
        if(pageSize>0) {
            page = auditLogRepo.findByRealmGuid(realmGuid,PageUtil.getPageRequest(pageIndex, pageSize,defaultSort));
        }else{
            page=new PageImpl(auditLogRepo.findByRealmGuid(realmGuid,defaultSort));
        }
        return page;
    }

    @Override
    public List getLog(String realmGuid) {
        return auditLogRepo.findByRealmGuid(realmGuid,defaultSort);
    }

    @Override
    public Date findMinDate() {
        return auditLogRepo.findMinDate();
    }

    @Override
    public List<Object[]> gatherByStartTimeAfterAndStartTimeBefore(Date beginDate, Date endDate) {
        return auditLogRepo.gatherByStartTimeAfterAndStartTimeBefore(beginDate, endDate);
    }

    @Override
    public List<Object[]> gatherEventForDownload(Date begin, Date end) {
        return auditLogRepo.gatherEventForDownload(begin, end);
    }

    @Override
    public List findDigestByStartTimeAfterAndStartTimeBefore(Date beginDate, Date endDate) {
        return auditLogRepo.findDigestByStartTimeAfterAndStartTimeBefore(beginDate, endDate);
    }

    /**
     * NOT_SUPPORTED suspends any transaction the caller holds, so this read runs outside it.
     */
    @Override
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    public List findByStartTimeBefore(Date archiveBreakPoint, Pageable request) {
        return auditLogRepo.findByStartTimeBefore(archiveBreakPoint, request);
    }

    @Override
    public long deleteByStartTimeBefore(Date archiveBreakPoint) {
        return auditLogRepo.deleteByStartTimeBefore(archiveBreakPoint);
    }

    /**
     * Builds an HQL query on AuditLogEntity whose parameter numbers equal each argument's position
     * in the list, so the order of the appends below must match the order of the arguments. Each
     * space-separated keyword must occur, case-insensitively, in at least one of ten columns, and
     * the keywords are ANDed together.
     */
    @Override
    public QueryObject generateQueryObject(String condition, Collection<String> resourceGuids,Date beginTime,Date endTime){
        QueryObject queryObj = new QueryObject();

        String[] keywords = StringUtil.split(SqlUtil.escapeParam(condition), " ");

        queryObj.setSb(new StringBuilder("from AuditLogEntity where 1=1"));
        int i = 1;
        if (!ArrayUtil.isEmpty(keywords)) {
            queryObj.getSb().append(" and (");
            for (; i < keywords.length + 1; i++) {
                // Example: the condition "admin login" gives the arguments "%admin%" and
                // "%login%", bound to ?1 and ?2. Each is tested against all ten columns in its own
                // OR group.
                queryObj.getArgs().add(new StringBuilder("%").append(keywords[i - 1].toLowerCase()).append("%").toString());
                queryObj.getSb().append(new StringBuilder("(lower(userLoginName) like ?").append(i).append(
                        " or lower(userName) like ?").append(i).append(
                        " or lower(url) like ?").append(i).append(
                        " or lower(serverityName) like ?").append(i).append(
                        " or lower(remoteIp) like ?").append(i).append(
                        " or lower(remoteHost) like ?").append(i).append(
                        " or lower(eventName) like ?").append(i).append(
                        " or lower(appName) like ?").append(i).append(
                        " or lower(agentName) like ?").append(i).append(
                        " or lower(remark) like ?").append(i).append(") and ").toString());
            }
            // Cuts from the last "and", which is the trailing joiner the loop leaves, and closes
            // the outer bracket.
            queryObj.getSb().delete(queryObj.getSb().lastIndexOf("and"), queryObj.getSb().length()).append(")");
        }
        if(Objects.nonNull(beginTime)&& Objects.nonNull(endTime)&& beginTime.equals(endTime)){
            Calendar cal = Calendar.getInstance();
            cal.setTime(endTime);
            //起止时间相同时，结束时间顺延一天，以包含当天的日志
            cal.add(Calendar.DATE, 1);
            endTime=cal.getTime();
        }
        if(Objects.nonNull(beginTime)){
            queryObj.getArgs().add(beginTime);
            // The number is read from the list size after adding, so with two keywords the begin
            // time becomes ?3.
            queryObj.getSb().append(new StringBuilder(" and startTime >= ?").append(queryObj.getArgs().size()).toString());
        }
        if(Objects.nonNull(endTime)){
            queryObj.getArgs().add(endTime);
            // Matches logs that start at or after beginTime and finish at or before endTime. A
            // null bound adds no clause.
            queryObj.getSb().append(new StringBuilder(" and finishTime <= ?").append(queryObj.getArgs().size()).toString());
        }
        if(!CollectionUtils.isEmpty(resourceGuids)){
            // The whole collection is bound as one parameter for the in clause. Rows whose
            // realmGuid is NULL or a single space also match, whatever realms are given.
            queryObj.getArgs().add(resourceGuids);
            queryObj.getSb().append(new StringBuilder(" and (").append("realmGuid in ?").append(queryObj.getArgs().size())
                    .append(" or realmGuid is NULL or realmGuid = '").toString()).append(" ").append("' )");
        }
        queryObj.getSb().append(" order by startTime DESC");
        return queryObj;
    }

    @Override
    public long checkLogsNumByTime(String condition,Collection<String> resourceGuids,Date beginDate,Date endDate){
        QueryObject queryObject = generateQueryObject(condition,resourceGuids,beginDate,endDate);
        // The argument list is turned into an array in insertion order, which keeps each value at
        // the position its ?n expects.
        return genericDao.count(queryObject.getSb().toString(),queryObject.getArgs().toArray());
    }


}
