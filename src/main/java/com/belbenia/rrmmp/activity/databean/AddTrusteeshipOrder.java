/*
 * Request body pairing a payment method with a list of TbGeracomiumVo entries, each describing one
 * bed booking with the occupant's identity, a contact person, the stay dates and a message. Both
 * levels are filled by constructor or setters; the outer class and the nested one offer no
 * getters, and most fields are public.
 */
package com.belbenia.rrmmp.activity.databean;

import java.util.List;

public class AddTrusteeshipOrder {
    public String payMethod;
    public List<TbGeracomiumVo> tbGeracomiumVoList;

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setTbGeracomiumVoList(List<TbGeracomiumVo> tbGeracomiumVoList) {
        this.tbGeracomiumVoList = tbGeracomiumVoList;
    }

    /**
     * Inner, non-static class, so each instance needs an enclosing AddTrusteeshipOrder and is
     * created as order.new TbGeracomiumVo(...).
     */
    public class TbGeracomiumVo {
        public Integer bedId;
        public String userName;
        public String idCard;
        public String mobilenum;
        public String contactName;
        public String contactTel;
        public String contactRelative;
        public String orderMessage;
        /**
         * The two date fields are private with no getters, unlike the public fields above, so only
         * the constructor and the setters below can reach them.
         */
        private String checkinDate;	//入住时间
        private String precheckoutDate; //预计离开时间


        /**
         * checkinDate and precheckoutDate come before orderMessage here, unlike the field order;
         * bedId is an Integer, so null is accepted.
         */
        public TbGeracomiumVo(Integer bedId, String userName, String idCard, String mobilenum, String contactName, String contactTel, String contactRelative, String checkinDate,String precheckoutDate,String orderMessage) {
            this.bedId = bedId;
            this.userName = userName;
            this.idCard = idCard;
            this.mobilenum = mobilenum;
            this.contactName = contactName;
            this.contactTel = contactTel;
            this.contactRelative = contactRelative;
            this.checkinDate = checkinDate;
            this.precheckoutDate = precheckoutDate;
            this.orderMessage = orderMessage;
        }

        public void setBedId(Integer bedId) {
            this.bedId = bedId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setMobilenum(String mobilenum) {
            this.mobilenum = mobilenum;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public void setContactTel(String contactTel) {
            this.contactTel = contactTel;
        }

        public void setContactRelative(String contactRelative) {
            this.contactRelative = contactRelative;
        }

        public void setPrecheckoutDate(String precheckoutDate) { this.precheckoutDate = precheckoutDate; }

        public void setCheckinDate(String checkinDate) { this.checkinDate = checkinDate; }

        public void setOrderMessage(String orderMessage) {
            this.orderMessage = orderMessage;
        }
    }
}
