package com.melnelor.dasc.audit.impl;

import com.melnelor.dcc.security.auth.api.CurrentAction;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AuditSvcImpl$AjcClosure1 extends AroundClosure {

    public AuditSvcImpl$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        AuditSvcImpl.record_aroundBody0((AuditSvcImpl) state[0], (CurrentAction) state[1], (Integer) state[2], (Boolean) state[3], (String) state[4], (String) state[5], (String) state[6], (JoinPoint) state[7]);
        return null;
    }

}
