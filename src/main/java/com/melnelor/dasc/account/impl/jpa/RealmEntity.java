/*
 * JPA entity for a realm: the GUID base entity plus a name, exposed as Realm. Realms are ordered
 * by this name when listed for a manager.
 */
package com.melnelor.dasc.account.impl.jpa;

import com.melnelor.bdf.framework.core.entity.GUIDBaseEntity;
import com.melnelor.dcc.security.api.authorization.Realm;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table
public class RealmEntity extends GUIDBaseEntity implements Realm {
    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
