/*
 * Stores one validation rule. Rows are looked up by entityName, fieldName is read from the bean as
 * a property, regularExpression must match the whole string value, and message becomes the
 * BusinessException text when the match fails.
 */
package com.melnelor.dasc.fieldValidate.impl.jpa;

import com.melnelor.bdf.framework.core.entity.GUIDBaseEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 字段校验定义：实体名称、字段名称、字段值须匹配的正则表达式及不匹配时的提示
 */
@Entity
@Table
public class FieldValidateDefinitionEntity extends GUIDBaseEntity {
    private static final long serialVersionUID = 1L;

    private String entityName;
    /**
     * A property name that BeanUtil reads through the bean's getter.
     */
    private String fieldName;
    /**
     * Used with String.matches, so it must be valid Java regex; an invalid pattern raises
     * PatternSyntaxException during validation.
     */
    private String regularExpression;
    private String message;

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getRegularExpression() {
        return regularExpression;
    }

    public void setRegularExpression(String regularExpression) {
        this.regularExpression = regularExpression;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
