/*
 * Describes one community: its id, name and code, its parent's id, code and name, an isChe flag,
 * and one TypeCodeBean per app slot such as property, hotel or ticket. Each TypeCodeBean pairs an
 * app name and code with an optional zhiCommunityId and zhiNumbers. toString joins all fields into
 * brace-wrapped text and delegates each slot to TypeCodeBean.toString, so a printed community
 * shows its nested apps inline. Apart from toString, no method reads across fields, and each
 * setter replaces one reference.
 */
package com.syvevan.mvp.main.bean;

public class LinkAndZhiCommunityBean {
    private String id;
    private String name;
    /**
     * Each TypeCodeBean slot is null until set.
     */
    private TypeCodeBean accesscontrol;
    private String code;
    private TypeCodeBean homestay;
    private String parentId;
    private TypeCodeBean pos;
    private String parentCode;
    private String parentName;
    private TypeCodeBean property;
    /**
     * A primitive boolean, false by default; its accessor pair is isChe and setChe, the JavaBean
     * naming for a boolean property.
     */
    private boolean isChe;
    private TypeCodeBean ticket;
    private TypeCodeBean ticketAll;
    private TypeCodeBean crm;
    private TypeCodeBean scsaas;
    private TypeCodeBean nearScsaas;
    private TypeCodeBean virtualCommunity;
    private TypeCodeBean cateringIndustry;
    private TypeCodeBean hotel;
    private TypeCodeBean hotSpring;
    private TypeCodeBean spa;

    public TypeCodeBean getAccesscontrol() {
        return accesscontrol;
    }

    public TypeCodeBean getCateringIndustry() {
        return cateringIndustry;
    }

    public String getCode() {
        return code;
    }

    public TypeCodeBean getCrm() {
        return crm;
    }

    public TypeCodeBean getHomestay() {
        return homestay;
    }

    public TypeCodeBean getHotSpring() {
        return hotSpring;
    }

    public TypeCodeBean getHotel() {
        return hotel;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public TypeCodeBean getNearScsaas() {
        return nearScsaas;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public TypeCodeBean getPos() {
        return pos;
    }

    public TypeCodeBean getProperty() {
        return property;
    }

    public TypeCodeBean getScsaas() {
        return scsaas;
    }

    public TypeCodeBean getSpa() {
        return spa;
    }

    public TypeCodeBean getTicket() {
        return ticket;
    }

    public TypeCodeBean getTicketAll() {
        return ticketAll;
    }

    public TypeCodeBean getVirtualCommunity() {
        return virtualCommunity;
    }

    public boolean isChe() {
        return isChe;
    }

    public void setAccesscontrol(TypeCodeBean accesscontrol) {
        this.accesscontrol = accesscontrol;
    }

    public void setCateringIndustry(TypeCodeBean cateringIndustry) {
        this.cateringIndustry = cateringIndustry;
    }

    public void setChe(boolean che) {
        isChe = che;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCrm(TypeCodeBean crm) {
        this.crm = crm;
    }

    public void setHomestay(TypeCodeBean homestay) {
        this.homestay = homestay;
    }

    public void setHotSpring(TypeCodeBean hotSpring) {
        this.hotSpring = hotSpring;
    }

    public void setHotel(TypeCodeBean hotel) {
        this.hotel = hotel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNearScsaas(TypeCodeBean nearScsaas) {
        this.nearScsaas = nearScsaas;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setPos(TypeCodeBean pos) {
        this.pos = pos;
    }

    public void setProperty(TypeCodeBean property) {
        this.property = property;
    }

    public void setScsaas(TypeCodeBean scsaas) {
        this.scsaas = scsaas;
    }

    public void setSpa(TypeCodeBean spa) {
        this.spa = spa;
    }

    public void setTicket(TypeCodeBean ticket) {
        this.ticket = ticket;
    }

    public void setTicketAll(TypeCodeBean ticketAll) {
        this.ticketAll = ticketAll;
    }

    public void setVirtualCommunity(TypeCodeBean virtualCommunity) {
        this.virtualCommunity = virtualCommunity;
    }

    /**
     * A null TypeCodeBean field prints as null. A null String field prints as
     * 'null' inside quotes. The output looks like JSON but uses single quotes, so JSON parsers
     * reject it.
     */
    @Override
    public String toString() {
        // The fields print in a different order from their declarations, with isChe first and the
        // TypeCodeBean slots after the six String fields.
        return "{" +
                "isChe:" + isChe +
                ", id:'" + id + '\'' +
                ", name:'" + name + '\'' +
                ", code:'" + code + '\'' +
                ", parentId:'" + parentId + '\'' +
                ", parentName:'" + parentName + '\'' +
                ", parentCode:'" + parentCode + '\'' +
                ", property:" + property +
                ", homestay:" + homestay +
                ", scsaas:" + scsaas +
                ", nearScsaas:" + nearScsaas +
                ", pos:" + pos +
                ", crm:" + crm +
                ", virtualCommunity:" + virtualCommunity +
                ", cateringIndustry:" + cateringIndustry +
                ", hotel:" + hotel +
                ", hotSpring:" + hotSpring +
                ", spa:" + spa +
                ", ticket:" + ticket +
                ", accesscontrol:" + accesscontrol +
                ", ticketAll:" + ticketAll +
                '}';
    }

    /**
     * Pairs an app name and code with an optional community id and number; which of these are
     * filled depends on the constructor used.
     */
    public static class TypeCodeBean {
        private String appName;
        private String appCode;
        private String zhiCommunityId;
        /**
         * A long, while the four-argument constructor takes only an Integer, so values above
         * Integer.MAX_VALUE can be set only through setZhiNumbers.
         */
        private long zhiNumbers;

        /**
         * Unboxes zhiNumbers with intValue, so passing null throws NullPointerException; the int
         * then widens into the long field, e.g. Integer 42 is stored as 42L.
         */
        public TypeCodeBean(String appName, String appCode, String zhiCommunityId, Integer zhiNumbers) {
            this.appName = appName;
            this.appCode = appCode;
            this.zhiCommunityId = zhiCommunityId;
            this.zhiNumbers = zhiNumbers.intValue();
        }

        /**
         * Leaves zhiCommunityId null and zhiNumbers 0.
         */
        public TypeCodeBean(String appName, String appCode) {
            this.appName = appName;
            this.appCode = appCode;
        }

        public String getAppCode() {
            return appCode;
        }

        public String getAppName() {
            return appName;
        }

        public String getZhiCommunityId() {
            return zhiCommunityId;
        }

        public long getZhiNumbers() {
            return zhiNumbers;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setZhiCommunityId(String zhiCommunityId) {
            this.zhiCommunityId = zhiCommunityId;
        }

        public void setZhiNumbers(long zhiNumbers) {
            this.zhiNumbers = zhiNumbers;
        }
        @Override
        public String toString() {
            // Example: new TypeCodeBean("Hotel", "H1") prints {appName:'Hotel', appCode:'H1',
            // zhiCommunityId:'null', zhiNumbers:0}.
            return "{" +
                    "appName:'" + appName + '\'' +
                    ", appCode:'" + appCode + '\'' +
                    ", zhiCommunityId:'" + zhiCommunityId + '\'' +
                    ", zhiNumbers:" + zhiNumbers +
                    '}';
        }
    }
}
