/*
 * Holds the read-only details of one service item: its pictures and texts, its price with its
 * unit, its star rating and the organisation that offers it.
 */
package com.belbenia.common.bean.home;

/**
 * The details of a service item. placecls "1" marks an item served at the user's place.
 */
public class DetailVoBean {

    /**
     * No constructor or setter assigns these fields here, so each getter returns whatever was put
     * into the field: null for an unset string and 0 for an unset number.
     */
    private int id;
    private String name;
    private String picture;
    private String logo;
    private String memo;
    private String content;
    /**
     * The price is a double and is shown together with the text in unit.
     */
    private double price;
    private String unit;
    private String placecls;
    private String serviceItemStar;
    private int organizationId;
    private String organizationName;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getLogo() {
        return logo;
    }

    public String getMemo() {
        return memo;
    }

    public String getContent() {
        return content;
    }

    public double getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getPlacecls() {
        return placecls;
    }

    public String getServiceItemStar() {
        return serviceItemStar;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }
}
