/*
 * Domain service for field validation definitions, adding a validate operation to the generic
 * operations typed on FieldValidateDefinitionEntity and Integer.
 */
package com.melnelor.dasc.fieldValidate.api;

import com.melnelor.bdf.springboot.domain.springdata.GenericDmn;
import com.melnelor.dasc.fieldValidate.impl.jpa.FieldValidateDefinitionEntity;

public interface FieldValidateDefinitionDmn extends GenericDmn<FieldValidateDefinitionEntity, Integer> {

    /**
     * 按实体的字段校验定义校验bean，字段值（null视为空串）不匹配时抛出带定义提示的BusinessException
     */
    void validate(Object bean, String entityName);
}
