/*
 * Exposes REST endpoints for two areas: audit logs (adding, loading, searching, paging, exporting,
 * counting, statistics, archiving, reports and recording) and notices (the notice definitions and
 * the users attached to each). Every handler makes one call on one of the four injected
 * collaborators and returns that result, or an empty acknowledgement, through the inherited
 * success helper. The controller holds no state of its own beyond those injected beans.
 */
package com.melnelor.dasc.audit.restapi;

import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.bdf.framework.core.controller.BaseController;
import com.melnelor.bdf.spring.data.PageUtil;
import com.melnelor.dasc.audit.api.AuditLogDmn;
import com.melnelor.dasc.audit.api.AuditSvc;
import com.melnelor.dasc.audit.api.NoticeDTO;
import com.melnelor.dasc.audit.api.NoticeDmn;
import com.melnelor.dasc.audit.api.NoticeUserDmn;
import com.melnelor.dcc.security.api.audit.AuditLogDTO;
import com.melnelor.dcc.security.auth.api.CurrentAction;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;
import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "审计日志接口")
@Transactional
public class AuditController extends BaseController {
	/**
	 * Service behind nearly all audit endpoints: add, search, export, count, statistics,
	 * archiving, reports and recording.
	 */
	@Autowired
	AuditSvc auditSvc;
	/**
	 * Used only by loadLog to fetch a single log entry by its guid.
	 */
	@Autowired
	AuditLogDmn auditLogDmn;
	/**
	 * Handles the notice definitions themselves: list, get, add, modify, delete and the prepare
	 * data.
	 */
	@Autowired
	NoticeDmn noticeDmn;
	/**
	 * Handles the user list attached to a notice, looked up by the notice guid.
	 */
	@Autowired
	NoticeUserDmn noticeUserDmn;

	@ApiOperation(value = "添加审计日志", response = AuditLogDTO.class)
	@RequestMapping(value = "/audit/logs", method = RequestMethod.POST)
	public String addLog(@ApiParam("审计日志实体") @RequestBody AuditLogDTO auditLog) {
		// The value returned by addLog is copied property by property into a new AuditLogDTO, so
		// the response is always shaped as that DTO.
		return success(BeanHelper.copyProperties(auditSvc.addLog(auditLog), AuditLogDTO.class));
	}
	
	@ApiOperation(value = "获取审计日志", response = AuditLogDTO.class)
	@RequestMapping(value = "/audit/logs/get/{guid}", method = RequestMethod.GET)
	public String loadLog(@PathVariable String guid) {
		// The guid comes from the URL path, and the loaded entry is converted to AuditLogDTO the
		// same way addLog converts its result.
		return success(BeanHelper.copyProperties(auditLogDmn.loadByGuid(guid), AuditLogDTO.class));
	}

	@ApiOperation("分页搜索审计日志")
	@RequestMapping(value = "/audit/logs/search", method = RequestMethod.GET)
	public String pageSearchLog(
			@ApiParam("页码，从1开始") @RequestParam int pageIndex,
			@ApiParam("该页的数据条数") @RequestParam int pageSize,
			@ApiParam("搜索条件，每个条件以空格分开。") @RequestParam(required = false) String condition,
			@ApiParam("被查询的域，必须指定否则没法搜索") @RequestParam(required = false) String realmGuid,
			@ApiParam("日志查询起始时间") @RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd")  Date startTime,
			@ApiParam("日志查询终止时间") @RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date endTime,
			CurrentAction currentAction
	) {
		// PageUtil.convertPage converts the page content to AuditLogDTO. pageIndex is one-based
		// according to its parameter description. Condition, realm and both dates are optional
		// here, unlike in the download and count endpoints.
		return success(PageUtil.convertPage(auditSvc.pageSearchLog(pageIndex, pageSize, condition, realmGuid, startTime, endTime, currentAction), AuditLogDTO.class));
	}
	
	@ApiOperation("下载审计日志")
	@RequestMapping(value = "/audit/logs/download", method = RequestMethod.GET)
	public String downLoadLog(
			@ApiParam("搜索条件，每个条件以空格分开。") @RequestParam(required = false) String condition,
			@ApiParam("被查询的域，必须指定否则没法搜索") @RequestParam(required = false) String realmGuid,
			@ApiParam("统计开始时间") @RequestParam @DateTimeFormat(pattern = "yyyy-MM-dd") Date startTime,
			@ApiParam("统计结束时间") @RequestParam @DateTimeFormat(pattern = "yyyy-MM-dd") Date endTime,
			HttpServletResponse response
	) throws IOException {
		// The service writes the export straight into the servlet response. startTime and endTime
		// are required here, and dates are bound from the yyyy-MM-dd form, for example 2020-01-31.
		auditSvc.downloadAuditLogs(condition, realmGuid, startTime, endTime, response);
		return success();
	}
	
	@ApiOperation("查询时间段内日志数量")
	@GetMapping(value = "/audit/logs/prepareDownload")
	public String countLogs(
			@ApiParam("搜索条件，每个条件以空格分开。") @RequestParam(required = false) String condition,
			@ApiParam("被查询的域，必须指定否则没法搜索") @RequestParam(required = false) String realmGuid,
			@ApiParam("统计开始时间") @RequestParam @DateTimeFormat(pattern = "yyyy-MM-dd") Date startTime,
			@ApiParam("统计结束时间") @RequestParam @DateTimeFormat(pattern = "yyyy-MM-dd") Date endTime,
			CurrentAction currentAction
	) {
		// Takes the same filter parameters as the download endpoint, plus the current action, so a
		// client can get the count for exactly the set it is about to export.
		return success(auditSvc.checkLogsNumByTime(condition, realmGuid, startTime, endTime, currentAction));
	}
	
	@ApiOperation("分页查询审计日志")
	@RequestMapping(value = "/audit/logs", method = RequestMethod.GET)
	public String pageLog(
		@ApiParam("页码，从1开始") @RequestParam int pageIndex,
		@ApiParam("该页的数据条数") @RequestParam int pageSize,
		@ApiParam("被查询的域，必须指定否则没法搜索") @RequestParam String realmGuid
	) {
		// Unlike the search endpoint, realmGuid is required and there are no condition or date
		// filters.
		return success(PageUtil.convertPage(auditSvc.pageLog(pageIndex, pageSize, realmGuid), AuditLogDTO.class));
	}
	
	@ApiOperation("对日志进行统计报表的生成")
	@RequestMapping(value = "/audit/collect", method = RequestMethod.GET)
	public String collectLog() {
		// Takes no parameters and is exposed as GET, so any GET request to this path starts report
		// generation.
		auditSvc.collect();
		return success();
	}
	
	@ApiOperation("对日志进行归档")
	@RequestMapping(value = "/audit/archive", method = RequestMethod.GET)
	public String archiveLog() throws IOException {
		// Also parameterless and exposed as GET; it may throw IOException, which propagates out of
		// the handler.
		auditSvc.archiveAuditLog();
		return success();
	}
	
    @ApiOperation("分页查询统计报表")
	@RequestMapping(value = "/audit/statistics", method = RequestMethod.GET)
	public String pageStatistics(
			@ApiParam("分页页码，从1开始，必须") @RequestParam int pageIndex,
			@ApiParam("页面记录数大小，必须") @RequestParam int pageSize,
			@ApiParam("报表所属域") @RequestParam(required = false) String realmGuid,
			@ApiParam("报表周期，按1=天、2=周、3=月、4=季度、5=年进行查询") @RequestParam(required = false) Integer period,
			@ApiParam("用户，模糊搜索，可为空") @RequestParam(required = false) String user,
			@ApiParam("事件，模糊搜索，可为空") @RequestParam(required = false) String event,
			@ApiParam("事件类型Type，可为空") @RequestParam(required = false) Integer eventType
	) {
		// The page from the service is returned without DTO conversion. According to its
		// description, period uses codes 1 to 5 (day, week, month, quarter, year).
		return success(auditSvc.pageStatistics(pageIndex, pageSize, realmGuid, period, user, event, eventType));
	}
	
	@RequestMapping(value = "/audit/statistics/prepare", method = RequestMethod.GET)
	@ApiOperation("获取统计信息的请求准备")
	public String prepareAuditStatistics(CurrentAction currentAction) {
		// The caller's action is handed to the service, and its result goes through the
		// two-argument form of success.
		return success(auditSvc.prepareAuditStatistics(currentAction), true);
	}

	@RequestMapping(value = "/audit/report/period", method = RequestMethod.GET)
	public String getPeriod() {
		// Returns whatever the service lists as period types; the method name is spelled as in the
		// service.
		return success(auditSvc.getPeroidType());
	}

	/**
	 * This path has no leading slash, but Spring prepends one when it registers the mapping, so it
	 * still serves /audit/report/prepare.
	 */
	@RequestMapping(value = "audit/report/prepare", method = RequestMethod.GET)
	@ApiOperation("按周期类型获取可以下载的报表周期，以及域")
	public String prepareAuditReport(@ApiParam("周期类型") @RequestParam Integer periodType) {
		// A fixed user guid is passed instead of one taken from the request, so the result depends
		// only on periodType.
		String userGuid = "-2";
		return success(auditSvc.prepareAuditReport(userGuid, periodType), true);
	}

	@RequestMapping(value = "/audit/download", method = RequestMethod.GET)
	@ApiOperation("下载统计报表")
	public String downloadAuditReport(
			@ApiParam("统计开始时间") @RequestParam @DateTimeFormat(pattern = "yyyy-MM-dd") Date startTime,
			@ApiParam("统计结束时间") @RequestParam @DateTimeFormat(pattern = "yyyy-MM-dd") Date endTime,
			HttpServletResponse response
	) throws IOException {
		// Like the log download, the service writes the report into the response itself and only a
		// plain acknowledgement follows.
		auditSvc.getAuditReport(startTime, endTime, response);
		return success();
	}
	
	@RequestMapping(value = "/audit/record", method = RequestMethod.POST)
	@ApiOperation("通过Rest接口调用记录审计日志")
	public String record(
			@ApiParam("日志记录级别 1=正常，2=提醒，3=警告，4=致命") @RequestParam Integer serverity,
			@ApiParam("审计记录信息内容") @RequestBody CurrentAction currentAction
	) {
		// The whole CurrentAction is read from the request body. serverity is a required query
		// parameter, 1 to 4 per its description, and is passed to the service under that spelling.
		auditSvc.record(currentAction, serverity);
		return success();
	}
	
	
	/**
	* @Description: 获取通知类型
	*/
	@RequestMapping(value = "/notice/list", method = RequestMethod.GET)
	@ApiOperation("在通知管理表中获取已定义好的所有通知方式")
	public String getNotices() {
		// Returns every notice definition from the domain without any paging.
		return success(noticeDmn.getNotices());
	}
	
	@RequestMapping(value = "/notice/getNotice", method = RequestMethod.GET)
	@ApiOperation("在通知管理表中根据传入的guid获取已定义好的通知方式")
	public String getNotice(@ApiParam("被请求通知的guid") @RequestParam String noticeGuid) {
		// Looks up one notice definition by the guid given as a query parameter.
		return success(noticeDmn.getNoticeByGuid(noticeGuid));
	}
	
	@RequestMapping(value = "/notice/modifyNotice", method = RequestMethod.POST)
	@ApiOperation("修改某项通知，主要是修改信息发送方式：短信、邮件，以及修改备注")
	@Transactional
	public String modifyNotice(@ApiParam("被请求通知的guid") @RequestBody NoticeDTO noticeDTO) {
		// The method-level @Transactional repeats the class-level one, so this handler runs in a
		// transaction either way; the body is a NoticeDTO even though its description speaks of a
		// guid.
		return success(noticeDmn.modifyNotice(noticeDTO));
	}
	
	@RequestMapping(value = "/notice/listNoticeUser", method = RequestMethod.GET)
	@ApiOperation("根据传入的通知类型的guid获取该项通知对应的通知用户列表")
	public String listNoticeUser(@ApiParam("被请求通知的guid") @RequestParam String noticeGuid) {
		// Lists the users currently attached to the given notice.
		return success(noticeUserDmn.getUsersByNoticeGuid(noticeGuid));
	}
	
	@RequestMapping(value = "/notice/prepareNoticeUsers", method = RequestMethod.GET)
	@ApiOperation("获取需要被添加到通知名单中的用户列表")
	public String getNoticeUsersPrepare(
			@ApiParam("页码") @RequestParam Integer pageIndex,
			@ApiParam("页面大小") @RequestParam Integer pageSize,
			@ApiParam("用户搜索关键字") @RequestParam(required = false) String searchContent,
			@ApiParam("通知的guid") @RequestParam String noticeGuid
	) {
		// Paged list of candidate users for the given notice; searchContent is optional, while
		// pageIndex and pageSize are boxed but still required.
		return success(noticeUserDmn.getNoticeUsersPrepare(pageIndex, pageSize, searchContent, noticeGuid));
	}
	
	@RequestMapping(value = "/notice/addNoticeUsers", method = RequestMethod.POST)
	@ApiOperation("获取需要被添加到通知名单中的用户列表")
	public String addNoticeUsers(
			@ApiParam("通知的guid") @RequestParam String noticeGuid,
			@ApiParam("用户标识数组") @RequestBody List<String> userGuids
	) {
		// Attaches the user guids from the JSON array in the body to the notice named in the query
		// string.
		noticeUserDmn.add(noticeGuid, userGuids);
		return success();
	}
	
	@RequestMapping(value = "/notice/deleteNoticeUsers", method = RequestMethod.POST)
	@ApiOperation("移除通知人员名单中的人员")
	public String deleteNoticeUsers(
			@ApiParam("通知的guid") @RequestParam String noticeGuid,
			@ApiParam("用户标识数组") @RequestBody List<String> userGuids
	) {
		// Removes the listed user guids from that notice's user list, with the same parameter
		// layout as addNoticeUsers.
		noticeUserDmn.deleteNoticeUsers(noticeGuid, userGuids);
		return success();
	}
	
	@RequestMapping(value = "/notice/add", method = RequestMethod.POST)
	@ApiOperation("添加的通知项")
	public String addNotice(@RequestBody NoticeDTO noticeDTO) {
		// Returns whatever the domain's addNotice produces for the posted NoticeDTO.
		return success(noticeDmn.addNotice(noticeDTO));
	}
	
	@RequestMapping(value = "/notice/prepare", method = RequestMethod.GET)
	@ApiOperation("添加通知的prepare方法")
	public String prepareNotice() {
		// Supplies the data for adding a notice and returns it through the two-argument success
		// form.
		return success(noticeDmn.prepareNotice(), true);
	}
	
	@RequestMapping(value = "/notice/delete", method = RequestMethod.POST)
	@ApiOperation("移除一项通知")
	public String deleteNotice(@ApiParam("通知的guid") @RequestParam String noticeGuid) {
		// Deletes the notice by guid and returns an empty acknowledgement.
		noticeDmn.delete(noticeGuid);
		return success();
	}
	
}
