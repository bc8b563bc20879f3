/*
 * Minimal serializable view of an application, exposing just its guid and name.
 */
package com.melnelor.dasc.authorization.api;

import java.io.Serializable;

/**
 * 应用
 */
public interface App extends Serializable {

    String getGuid();

    String getName();
}
