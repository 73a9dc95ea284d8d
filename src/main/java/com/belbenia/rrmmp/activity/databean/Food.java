package com.belbenia.rrmmp.activity.databean;

/**
 * Request body for the food list: a search keyword, or a category with a page.
 */
public class Food {

    /**
     * searchKey and foodCls2 are independent fields; this class does not stop both being set at
     * once.
     */
    private String searchKey;
    private String foodCls2;
    private PaginationBean pagination;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getFoodCls2() {
        return foodCls2;
    }

    public void setFoodCls2(String foodCls2) {
        this.foodCls2 = foodCls2;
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
         * Both values are text, so callers convert numbers themselves, for example with
         * String.valueOf(page).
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
