/*
 * Stores one setting for the recommendation algorithm as an index naming the setting and its
 * integer value. It is a plain mutable pair, and both fields stay 0 until they are set.
 */
package com.norroro.engine.rulebean;

/**
 * 推荐算法配置项
 */
public class MapExpandParamBean {
    /**
     * 配置项, a MapExpandParamType value
     */
    private int index;
    /**
     * 配置值
     */
    private int valParam;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getValParam() {
        return valParam;
    }

    public void setValParam(int valParam) {
        this.valParam = valParam;
    }
}
