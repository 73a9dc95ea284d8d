/*
 * greenDAO entity for one cart line. Its id is assigned by the caller, not generated, and its
 * fields are filled through the all-fields constructor or the setters.
 */
package com.belbenia.common.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One line of the local shopping cart, keyed by the service item id. sub is the quantity as text;
 * cid, the item id again, is set from the Long key or (constructor) the detail's int id.
 */
@Entity
public class ShoppingDao {

    /**
     * No autoincrement, so each row needs its id set before it is written; two lines with the same
     * id share one key.
     */
    @Id
    private Long id;
    /**
     * Stored as long, while the constructor takes an int, which widens without loss.
     */
    private long cid;
    private String logo;
    private String name;
    /**
     * Price of one unit as a double; any total from sub has to parse the text first.
     */
    private double price;
    private String unit;
    /**
     * Quantity kept as text, so it must be parsed before any arithmetic and may hold a non-numeric
     * value.
     */
    private String sub;
    private String placecls;

    public ShoppingDao(Long id, int cid, String logo, String name, double price, String unit,
            String sub, String placecls) {
        this.id = id;
        this.cid = cid;
        this.logo = logo;
        this.name = name;
        this.price = price;
        this.unit = unit;
        this.sub = sub;
        this.placecls = placecls;
    }

    /**
     * Empty constructor that leaves id null and every other field at its default.
     */
    public ShoppingDao() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCid() {
        return this.cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return this.price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSub() {
        return this.sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getPlacecls() {
        return this.placecls;
    }

    public void setPlacecls(String placecls) {
        this.placecls = placecls;
    }
}
