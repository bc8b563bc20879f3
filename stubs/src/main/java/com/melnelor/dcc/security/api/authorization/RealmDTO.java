/*
 * Stub: the security library's realm transfer object, which can't be had here.
 */
package com.melnelor.dcc.security.api.authorization;

public class RealmDTO implements Realm {
    private static final long serialVersionUID = 1L;

    private String guid;
    private String name;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
