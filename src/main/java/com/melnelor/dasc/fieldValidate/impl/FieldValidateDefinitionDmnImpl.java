/*
 * Validates a bean by loading every definition stored for an entity name and checking each named
 * property against that definition's regular expression, stopping at the first failure. It also
 * hands the generic base class its repository and a display name.
 */
package com.melnelor.dasc.fieldValidate.impl;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.springboot.dao.springdata.GuidCrudRepository;
import com.melnelor.bdf.springboot.domain.springdata.GenericDmnImpl;
import com.melnelor.dasc.fieldValidate.api.FieldValidateDefinitionDmn;
import com.melnelor.dasc.fieldValidate.impl.jpa.FieldValidateDefinitionEntity;
import com.melnelor.dasc.fieldValidate.impl.jpa.FieldValidateDefinitionRepo;
import com.melnelor.dasc.util.BeanUtil;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FieldValidateDefinitionDmnImpl extends GenericDmnImpl<FieldValidateDefinitionEntity, Integer> implements FieldValidateDefinitionDmn {
    @Autowired
    FieldValidateDefinitionRepo fieldValidateDefinitionRepo;

    @Override
    public String getEntityName() {
        // Display name of this entity type, handed to the generic base class.
        return "字段校验定义";
    }

    @Override
    public GuidCrudRepository<FieldValidateDefinitionEntity, Integer> getRepository() {
        return fieldValidateDefinitionRepo;
    }

    @Override
    public void validate(Object bean, String entityName) {
        // Definitions are checked in the order the repository returns them, and only the first
        // failing message is reported; an entity name with no definitions always passes.
        for (FieldValidateDefinitionEntity definition : fieldValidateDefinitionRepo.findByEntityName(entityName)) {
            // A null property becomes an empty string, so [a-z]+ rejects a missing value while
            // [a-z]* accepts it.
            String value = Objects.toString(BeanUtil.getFieldValue(bean, definition.getFieldName()), "");
            // String.matches requires the whole value to match: with [a-z]+, zhangsan passes but
            // Zhang San fails because of its capital letter and space.
            if (!value.matches(definition.getRegularExpression())) {
                throw new BusinessException(definition.getMessage());
            }
        }
    }
}
