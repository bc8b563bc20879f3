/*
 * JPA entity for an application record that adds only a mutable name to the base entity and
 * exposes it through the App interface.
 */
package com.melnelor.dasc.authorization.impl.jpa;

import com.melnelor.bdf.framework.core.entity.GUIDBaseEntity;
import com.melnelor.dasc.authorization.api.App;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table
public class AppEntity extends GUIDBaseEntity implements App {
    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
