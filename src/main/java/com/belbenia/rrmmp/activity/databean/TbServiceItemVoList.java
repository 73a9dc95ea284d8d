/*
 * Collects the filters of a service item list request, plus a nested page object. Every field is
 * independent and starts null. The class neither validates nor combines the fields, so each caller
 * sets only the ones its list needs.
 */
package com.belbenia.rrmmp.activity.databean;

/**
 * Request body for the service item lists. Unset filters stay null and Gson leaves them out.
 */
public class TbServiceItemVoList {

    private String latitude;
    private String longitude;
    private String city;
    private String organizationSubCls;
    /**
     * catalogId has only a setter, so Java code can write this filter but cannot read it back
     * through the class.
     */
    private String catalogId;
    /**
     * The sub catalogue id is separate from catalogId, and setting one leaves the other unchanged.
     */
    private String catalogSubId;
    private String orderByCondition;
    private String searchKey;
    /**
     * The organisation id is a string here, while TaskVo holds it as an int, so an id of 5 is set
     * as "5".
     */
    private String organizationId;
    private PaginationBean pagination;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOrganizationSubCls() {
        return organizationSubCls;
    }

    public void setOrganizationSubCls(String organizationSubCls) {
        this.organizationSubCls = organizationSubCls;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogSubId() {
        return catalogSubId;
    }

    public void setCatalogSubId(String catalogSubId) {
        this.catalogSubId = catalogSubId;
    }

    public String getOrderByCondition() {
        return orderByCondition;
    }

    public void setOrderByCondition(String orderByCondition) {
        this.orderByCondition = orderByCondition;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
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
        private String pageNum;
        /**
         * A page size of 10 is held as "10"; no number parsing happens in this class.
         */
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
