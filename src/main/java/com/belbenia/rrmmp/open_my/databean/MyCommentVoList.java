package com.belbenia.rrmmp.open_my.databean;

/**
 * Request body for the order and evaluation lists: order status and finish class filters plus the page.
 */
public class MyCommentVoList {

    /**
     * Both filters travel as strings. A filter may be sent empty.
     */
    private String orderStatus;
    private String finishCls;
    private PaginationBean pagination;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getFinishCls() {
        return finishCls;
    }

    public void setFinishCls(String finishCls) {
        this.finishCls = finishCls;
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
         * Numbers are carried as text, for example pageNum "1" and pageSize "20". Callers convert
         * from Int.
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
