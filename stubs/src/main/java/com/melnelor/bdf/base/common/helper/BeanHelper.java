/*
 * Stub: a small working replacement for the framework's bean copier, which can't be had here.
 * Hands on to Spring's BeanUtils; a null source value leaves the target's own value in place.
 */
package com.melnelor.bdf.base.common.helper;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class BeanHelper {

    public static <T> T copyProperties(Object source, Class<T> targetClass) {
        if (source == null) {
            return null;
        }
        BeanWrapper wrapper = new BeanWrapperImpl(source);
        List<String> nullProperties = new ArrayList<>();
        for (PropertyDescriptor descriptor : wrapper.getPropertyDescriptors()) {
            if (wrapper.isReadableProperty(descriptor.getName()) && wrapper.getPropertyValue(descriptor.getName()) == null) {
                nullProperties.add(descriptor.getName());
            }
        }
        T target = BeanUtils.instantiateClass(targetClass);
        BeanUtils.copyProperties(source, target, nullProperties.toArray(new String[0]));
        return target;
    }

    public static <T> List<T> copyProperties(List<?> sources, Class<T> targetClass) {
        List<T> targets = new ArrayList<>();
        for (Object source : sources) {
            targets.add(copyProperties(source, targetClass));
        }
        return targets;
    }

    /**
     * 取出每个bean的同一属性值组成列表
     */
    public static <T> List<T> copyPropertyToList(List<?> sources, Class<T> valueClass, String propertyName) {
        List<T> values = new ArrayList<>();
        for (Object source : sources) {
            values.add(valueClass.cast(new BeanWrapperImpl(source).getPropertyValue(propertyName)));
        }
        return values;
    }
}
