/*
 * Stub: the security library's function interface, which can't be had here.
 */
package com.melnelor.dcc.security.api.authorization;

import java.io.Serializable;

public interface Function extends Serializable {

    String getGuid();

    String getName();
}
