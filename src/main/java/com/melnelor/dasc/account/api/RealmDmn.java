/*
 * Domain service contract for realm entities keyed by Integer, with nothing beyond the generic
 * operations.
 */
package com.melnelor.dasc.account.api;

import com.melnelor.bdf.springboot.domain.springdata.GenericDmn;
import com.melnelor.dasc.account.impl.jpa.RealmEntity;

public interface RealmDmn extends GenericDmn<RealmEntity, Integer> {
}
