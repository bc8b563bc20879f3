/*
 * Stub: the security library's description of the action under way, which can't be had here.
 */
package com.melnelor.dcc.security.auth.api;

import java.util.Date;

public class CurrentAction {
    private boolean hasLogged;
    private Integer serverityType;
    private String currentUserLoginName;
    private String originalUserLoginName;
    private String realmIdentity;
    private String appIdentity;
    private String resourceIdentity;
    private String resourceName;
    private String remoteHost;
    private String remoteIp;
    private Integer remotePort;
    private String serverName;
    private Integer serverPort;
    private String url;
    private String uri;
    private String params;
    private Boolean success;
    private String result;
    private Date startTime;
    private Date finishTime;

    public boolean getHasLogged() {
        return hasLogged;
    }

    public void setHasLogged(boolean hasLogged) {
        this.hasLogged = hasLogged;
    }

    public Integer getServerityType() {
        return serverityType;
    }

    public void setServerityType(Integer serverityType) {
        this.serverityType = serverityType;
    }

    public String getCurrentUserLoginName() {
        return currentUserLoginName;
    }

    public void setCurrentUserLoginName(String currentUserLoginName) {
        this.currentUserLoginName = currentUserLoginName;
    }

    public String getOriginalUserLoginName() {
        return originalUserLoginName;
    }

    public void setOriginalUserLoginName(String originalUserLoginName) {
        this.originalUserLoginName = originalUserLoginName;
    }

    public String getRealmIdentity() {
        return realmIdentity;
    }

    public void setRealmIdentity(String realmIdentity) {
        this.realmIdentity = realmIdentity;
    }

    public String getAppIdentity() {
        return appIdentity;
    }

    public void setAppIdentity(String appIdentity) {
        this.appIdentity = appIdentity;
    }

    public String getResourceIdentity() {
        return resourceIdentity;
    }

    public void setResourceIdentity(String resourceIdentity) {
        this.resourceIdentity = resourceIdentity;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public void setRemoteHost(String remoteHost) {
        this.remoteHost = remoteHost;
    }

    public String getRemoteIp() {
        return remoteIp;
    }

    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    public Integer getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(Integer remotePort) {
        this.remotePort = remotePort;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public Integer getServerPort() {
        return serverPort;
    }

    public void setServerPort(Integer serverPort) {
        this.serverPort = serverPort;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }
}
