/*
 * Plain getters and setters for a service-item list request; the page fields live in a separate
 * nested PaginationBean rather than beside the two ids.
 */
package com.belbenia.rrmmp.activity.databean;

/**
 * Request body for the service items of one catalogue sub class in one organisation.
 */
public class TbServiceitemVoListByCatalogSubId {

    private String catalogSubId;
    private String organizationId;
    /**
     * Stays null until setPagination is called; nothing here fills in a default page.
     */
    private PaginationBean pagination;

    public String getCatalogSubId() {
        return catalogSubId;
    }

    public void setCatalogSubId(String catalogSubId) {
        this.catalogSubId = catalogSubId;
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
        /**
         * Kept as strings, so page 1 of size 10 is set as "1" and "10"; nothing here checks that
         * they are numeric.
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
