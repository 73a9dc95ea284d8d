package com.belbenia.rrmmp.activity.databean;

/**
 * Request body for the user's comment list; it carries only the page.
 */
public class MyCommentVoList {

    /**
     * This is the only field; an unset pagination leaves it null.
     */
    private PaginationBean pagination;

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
         * Values are text, for example "1" and "10".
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
