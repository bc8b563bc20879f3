/*
 * JPA entity for a function record holding only a name, exposed through the security API's
 * Function interface, with its guid coming from the base entity.
 */
package com.melnelor.dasc.authorization.impl.jpa;

import com.melnelor.bdf.framework.core.entity.GUIDBaseEntity;
import com.melnelor.dcc.security.api.authorization.Function;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table
public class FunctionEntity extends GUIDBaseEntity implements Function {
    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
