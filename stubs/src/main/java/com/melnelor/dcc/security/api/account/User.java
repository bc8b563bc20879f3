/*
 * Stub: the security library's user interface, which can't be had here.
 */
package com.melnelor.dcc.security.api.account;

import java.io.Serializable;

public interface User extends Serializable {

    String getGuid();

    String getLoginName();

    String getUserName();

    String getEmail();

    String getRealmGuid();
}
