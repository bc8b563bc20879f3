/*
 * Reads one bean property by name through Spring's BeanWrapperImpl, which throws when no readable
 * property has that name.
 */
package com.melnelor.dasc.util;

import org.springframework.beans.BeanWrapperImpl;

public class BeanUtil {

    /**
     * 通过getter读取bean的属性值
     */
    public static Object getFieldValue(Object bean, String fieldName) {
        return new BeanWrapperImpl(bean).getPropertyValue(fieldName);
    }
}
