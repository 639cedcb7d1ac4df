/*
 * Makes the filter map travel as one Serializable intent extra. The Map is stored as given, so its
 * contents must be serializable too.
 */
package com.lorvotec.tiaogou.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 商品筛选条件
 * 
 */
public final class GoodsParams implements Serializable
{
    private Map params;

    public final Map getParams()
    {
        return params;
    }

    public final void setParams(Map params)
    {
        this.params = params;
    }

}
