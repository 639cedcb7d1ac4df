/*
 * Serializable data holder for one item's display details: four ints for status, sort order,
 * quantity and level, and thirteen strings for titles, text, labels and URLs. Every field has a
 * setter that stores the value as given, with no checks. Ints start at 0 and strings at the empty
 * string, so a getter returns null only after a setter was passed null.
 */
package com.lorvotec.tiaogou.model;

import java.io.Serializable;

public final class ItemDetail
    implements Serializable
{
    /**
     * All four numeric fields stay 0 until their setter is called.
     */
    private int status = 0;
    private int sortOrder = 0;
    private int quantity = 0;
    private int level = 0;

    /**
     * Each string starts empty, so callers can read it without a null check unless null was set
     * explicitly.
     */
    private String title = "";
    private String summary = "";
    private String iconUrl = "";
    private String thumbUrl = "";
    private String imageUrl = "";
    private String detailUrl = "";
    private String shareUrl = "";
    private String linkUrl = "";
    private String label = "";
    private String extra = "";

    /**
     * tag, note and remark use the same empty default as the strings above.
     */
    private String tag = "";
    private String note = "";
    private String remark = "";

    public final String getTitle()
    {
        return this.title;
    }

    public final void setStatus(int paramInt)
    {
        this.status = paramInt;
    }

    public final void setTitle(String paramString)
    {
        this.title = paramString;
    }

    public final String getSummary()
    {
        return this.summary;
    }

    public final void setQuantity(int paramInt)
    {
        this.quantity = paramInt;
    }

    public final void setSummary(String paramString)
    {
        this.summary = paramString;
    }

    public final int getQuantity()
    {
        return this.quantity;
    }

    public final void setSortOrder(int paramInt)
    {
        this.sortOrder = paramInt;
    }

    public final void setIconUrl(String paramString)
    {
        this.iconUrl = paramString;
    }

    public final int getSortOrder()
    {
        return this.sortOrder;
    }

    public final void setThumbUrl(String paramString)
    {
        this.thumbUrl = paramString;
    }

    public final void setLevel(int paramInt)
    {
        this.level = paramInt;
    }

    public final String getIconUrl()
    {
        return this.iconUrl;
    }

    public final void setImageUrl(String paramString)
    {
        this.imageUrl = paramString;
    }

    public final String getThumbUrl()
    {
        return this.thumbUrl;
    }

    public final void setDetailUrl(String paramString)
    {
        this.detailUrl = paramString;
    }

    public final String getImageUrl()
    {
        return this.imageUrl;
    }

    public final void setShareUrl(String paramString)
    {
        this.shareUrl = paramString;
    }

    public final String getDetailUrl()
    {
        return this.detailUrl;
    }

    public final void setLinkUrl(String paramString)
    {
        this.linkUrl = paramString;
    }

    public final String getShareUrl()
    {
        return this.shareUrl;
    }

    public final void setTag(String paramString)
    {
        this.tag = paramString;
    }

    public final String getLinkUrl()
    {
        return this.linkUrl;
    }

    public final void setRemark(String paramString)
    {
        this.remark = paramString;
    }

    public final String getTag()
    {
        return this.tag;
    }

    public final void setLabel(String paramString)
    {
        this.label = paramString;
    }

    public final String getLabel()
    {
        return this.label;
    }

    public final void setNote(String paramString)
    {
        this.note = paramString;
    }

    public final int getLevel()
    {
        return this.level;
    }

    public final void setExtra(String paramString)
    {
        this.extra = paramString;
    }

    public final String getNote()
    {
        return this.note;
    }

    public final String getExtra()
    {
        return this.extra;
    }
}
