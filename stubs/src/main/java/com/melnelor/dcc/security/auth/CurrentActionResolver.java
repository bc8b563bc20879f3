/*
 * Stand-in for the sign-in service: no sign-in can be had here. A bare CurrentAction parameter of a
 * controller method is made from the request: start time now, the caller's address, url and uri,
 * and the signed-in user's login name taken from the request header X-Login-Name.
 * A @RequestBody CurrentAction stays JSON.
 */
package com.melnelor.dcc.security.auth;

import com.melnelor.dcc.security.auth.api.CurrentAction;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.context.annotation.Configuration;
import org.springframework.core.MethodParameter;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class CurrentActionResolver implements HandlerMethodArgumentResolver, WebMvcConfigurer {
    public static final String LOGIN_NAME_HEADER = "X-Login-Name";

    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
        resolvers.add(this);
    }

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        return CurrentAction.class.equals(parameter.getParameterType()) && !parameter.hasParameterAnnotation(RequestBody.class);
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                  NativeWebRequest webRequest, WebDataBinderFactory binderFactory) {
        HttpServletRequest request = webRequest.getNativeRequest(HttpServletRequest.class);
        CurrentAction currentAction = new CurrentAction();
        currentAction.setStartTime(new Date());
        currentAction.setRemoteIp(request.getRemoteAddr());
        currentAction.setRemoteHost(request.getRemoteHost());
        currentAction.setUrl(request.getRequestURL().toString());
        currentAction.setUri(request.getRequestURI());
        currentAction.setCurrentUserLoginName(request.getHeader(LOGIN_NAME_HEADER));
        return currentAction;
    }
}
