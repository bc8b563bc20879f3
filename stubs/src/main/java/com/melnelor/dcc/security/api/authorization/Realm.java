/*
 * Stub: the security library's realm interface, which can't be had here.
 */
package com.melnelor.dcc.security.api.authorization;

import java.io.Serializable;

public interface Realm extends Serializable {

    String getGuid();

    String getName();
}
