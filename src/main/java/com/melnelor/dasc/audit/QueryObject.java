/*
 * Holder that pairs a JPQL text builder with its positional argument list, so the two can be built
 * up together and passed around as one object.
 */
package com.melnelor.dasc.audit;

import java.util.ArrayList;
import java.util.List;

/**
 * JPQL查询语句及其按位置排列的参数
 */
public class QueryObject {
    /**
     * Starts as null, so a builder must be set before anything is appended.
     */
    private StringBuilder sb;
    /**
     * Created eagerly and returned live, so callers add arguments directly in placeholder order.
     */
    private List<Object> args = new ArrayList<>();

    public StringBuilder getSb() {
        return sb;
    }

    public void setSb(StringBuilder sb) {
        this.sb = sb;
    }

    public List<Object> getArgs() {
        return args;
    }
}
