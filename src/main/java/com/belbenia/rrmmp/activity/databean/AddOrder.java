/*
 * Request body for placing an order: a payment method, an address id and a list of cart lines,
 * each a TbSubmitOrderVoListBean. Callers fill the outer object through its setters and build each
 * line through the six-argument constructor, then attach the list with setList.
 */
package com.belbenia.rrmmp.activity.databean;

import java.util.List;

public class AddOrder {

    private String payMethod;
    private String addressId;
    /**
     * Exposed through getList and setList, whose names differ from the field name; the setter
     * stores the given list itself, not a copy, so later changes to that list show through.
     */
    private List<TbSubmitOrderVoListBean> shoppingCartVoList;

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public List<TbSubmitOrderVoListBean> getList() {
        return shoppingCartVoList;
    }

    public void setList(List<TbSubmitOrderVoListBean> list) {
        this.shoppingCartVoList = list;
    }

    public static class TbSubmitOrderVoListBean {
        private String shoppingCartId;//购物车中的id
        /**
         * serviceItemId is the only int field; the other five, including the quantity in
         * orderNumber and the time in preServiceTime, are strings.
         */
        private int serviceItemId;//服务项目中的id
        private String orderNumber;//菜品数量
        private String preServiceTime;//预计用餐日期时间
        private String preEmployeeId;//服务人员id
        private String orderMessage;//需要注意的问题

        /**
         * Parameters follow the field order and none are checked, so null strings pass straight
         * into the fields.
         */
        public TbSubmitOrderVoListBean(String shoppingCartId, int serviceItemId, String orderNumber, String preServiceTime, String preEmployeeId, String orderMessage) {
            this.shoppingCartId = shoppingCartId;
            this.serviceItemId = serviceItemId;
            this.orderNumber = orderNumber;
            this.preServiceTime = preServiceTime;
            this.preEmployeeId = preEmployeeId;
            this.orderMessage = orderMessage;
        }

        public String getShoppingCartId() {
            return shoppingCartId;
        }

        public void setShoppingCartId(String shoppingCartId) {
            this.shoppingCartId = shoppingCartId;
        }

        public int getServiceItemId() {
            return serviceItemId;
        }

        public void setServiceItemId(int serviceItemId) {
            this.serviceItemId = serviceItemId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getPreServiceTime() {
            return preServiceTime;
        }

        public void setPreServiceTime(String preServiceTime) {
            this.preServiceTime = preServiceTime;
        }

        public String getPreEmployeeId() {
            return preEmployeeId;
        }

        public void setPreEmployeeId(String preEmployeeId) {
            this.preEmployeeId = preEmployeeId;
        }

        public String getOrderMessage() {
            return orderMessage;
        }

        public void setOrderMessage(String orderMessage) {
            this.orderMessage = orderMessage;
        }
    }
}
