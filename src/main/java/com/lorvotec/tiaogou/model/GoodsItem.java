/*
 * Serializable holder for one goods item, passed between activities as an intent extra and inside
 * GoodsList. The buying screen divides price by 100 for display and payment, and id and name also
 * go into the payment's private info. Each setter stores its argument as given, with no checks.
 */
package com.lorvotec.tiaogou.model;

import java.io.Serializable;
import java.util.List;

public final class GoodsItem
    implements Serializable
{
    private int id;
    private int stock;
    private String name;
    /**
     * In hundredths: 1999 is shown as 19.99.
     */
    private int price;
    private String code;
    private String imageUrl;
    private String description;// 描述
    /**
     * A raw list with no element type; setImages keeps the caller's list itself.
     */
    private List images;

    public final int getId()
    {
        return id;
    }

    public final void setId(int id)
    {
        this.id = id;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final void setImages(List images)
    {
        this.images = images;
    }

    public final String getName()
    {
        return name;
    }

    public final void setPrice(int price)
    {
        this.price = price;
    }

    public final void setCode(String code)
    {
        this.code = code;
    }

    public final String getImageUrl()
    {
        return imageUrl;
    }

    public final void setStock(int stock)
    {
        this.stock = stock;
    }

    public final void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public final String getDescription()
    {
        return description;
    }

    public final void setDescription(String description)
    {
        this.description = description;
    }

    public final List getImages()
    {
        return images;
    }

    public final int getPrice()
    {
        return price;
    }

    public final int getStock()
    {
        return stock;
    }
}
