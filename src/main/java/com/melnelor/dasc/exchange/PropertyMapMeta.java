/*
 * Pairs one source name with one target property name for a data exchange; both are plain mutable
 * strings and stay null until set.
 */
package com.melnelor.dasc.exchange;

/**
 * 数据交换的属性映射：来源名称对应目标属性名
 */
public class PropertyMapMeta {
    private String sourceName;
    private String targetName;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
}
