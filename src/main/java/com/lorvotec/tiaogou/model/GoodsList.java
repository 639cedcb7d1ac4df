/*
 * Serializable wrapper for a raw list that GoodsDetailActivity reads as GoodsItem objects, so a
 * whole page of goods can travel as one intent extra.
 */
package com.lorvotec.tiaogou.model;

import java.io.Serializable;
import java.util.List;

public final class GoodsList implements Serializable
{
    private List items;

    public final List getItems()
    {
        return items;
    }

    public final void setItems(List items)
    {
        this.items = items;
    }
}
