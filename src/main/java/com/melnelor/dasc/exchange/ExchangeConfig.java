/*
 * Holds one data-exchange description: a named source and a list of property mappings that pair
 * source names with target property names. It is a plain mutable holder with no validation, so
 * fields stay null until they are set.
 */
package com.melnelor.dasc.exchange;

import java.util.List;

/**
 * 数据交换配置：来源（如Excel的sheet）及其属性映射
 */
public class ExchangeConfig {
    private Source source;
    private List<PropertyMapMeta> propertyMaps;

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public List<PropertyMapMeta> getPropertyMaps() {
        return propertyMaps;
    }

    public void setPropertyMaps(List<PropertyMapMeta> propertyMaps) {
        this.propertyMaps = propertyMaps;
    }

    /**
     * The source is identified by its name alone.
     */
    public static class Source {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
