/*
 * Carries the filters of an organisation or service item list request as plain fields, each with a
 * getter and setter, plus a nested page object. Callers fill the fields they need and send the
 * object as the request body. The class itself does no checking and sets no defaults.
 */
package com.belbenia.rrmmp.activity.databean;

/**
 * Request body for organisation and service item lists filtered by city, position, sub class and order.
 */
public class HsOrganization {

    private String city;
    /**
     * Coordinates are kept as text, for example "39.90" and "116.40", so the caller's formatting
     * is exactly what gets stored.
     */
    private String latitude;
    private String longitude;
    private String organizationSubCls;
    private String orderByCondition;
    /**
     * Stays null until setPagination is called. Page 1 with a page size of 10 is held as "1" and
     * "10".
     */
    private PaginationBean pagination;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getOrganizationSubCls() {
        return organizationSubCls;
    }

    public void setOrganizationSubCls(String organizationSubCls) {
        this.organizationSubCls = organizationSubCls;
    }

    public String getOrderByCondition() {
        return orderByCondition;
    }

    public void setOrderByCondition(String orderByCondition) {
        this.orderByCondition = orderByCondition;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    /**
     * Page number and page size, both sent as strings.
     */
    public static class PaginationBean {
        /**
         * Both values are strings, so no range is checked here and any text the caller sets is
         * kept.
         */
        private String pageNum;
        private String pageSize;

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }
}
