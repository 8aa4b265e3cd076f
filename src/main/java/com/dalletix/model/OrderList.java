/*
 * Holds a party name, site address and order number as Strings with plain accessors; the fields
 * have no initializers, so each one reads null until it is set.
 */
package com.dalletix.model;

public class OrderList {
    String party_name, site_address  , order_no;

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getSite_address() {
        return site_address;
    }

    public void setSite_address(String site_address) {
        this.site_address = site_address;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
