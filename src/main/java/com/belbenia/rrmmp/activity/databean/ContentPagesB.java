package com.belbenia.rrmmp.activity.databean;

/**
 * Request body for the content page list: the two category codes and the page.
 */
public class ContentPagesB {

    /**
     * The two codes are plain strings checked nowhere in this class; whatever the caller sets is
     * sent.
     */
    private String type1;
    private String type2;
    private PaginationBean pagination;

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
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
         * Pages are given as text, for example pageNum "1" and pageSize "10". A field that is
         * never set stays null.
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
