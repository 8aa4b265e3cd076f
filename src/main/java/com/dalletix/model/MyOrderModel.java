/*
 * Plain holder for one order row, with nine String fields each paired with a getter and setter and
 * no logic between them. Every field starts as an empty string, so a getter returns "" rather than
 * null until a setter stores something else, and that includes null.
 */
package com.dalletix.model;

public class MyOrderModel {
    /**
     * Fields are package-private, so code in com.dalletix.model can read or write them directly
     * and bypass the accessors.
     */
    String strSurveyId = "";
    String strstatus = "";
    String strcompany_name = "";
    String stradded_on = "";
    String strsite_address = "";
    String servicename = "";
    String strSiteContact = "";
    /**
     * Amount and payment status are kept as text with no parsing or validation here, so any
     * numeric use must convert the value and handle bad input itself.
     */
    String strAmount = "";
    String strPaymentstatus = "";

    public String getStrSurveyId() {
        return strSurveyId;
    }

    public void setStrSurveyId(String strSurveyId) {
        this.strSurveyId = strSurveyId;
    }

    public String getStrstatus() {
        return strstatus;
    }

    public void setStrstatus(String strstatus) {
        this.strstatus = strstatus;
    }

    public String getStrcompany_name() {
        return strcompany_name;
    }

    public void setStrcompany_name(String strcompany_name) {
        this.strcompany_name = strcompany_name;
    }

    public String getStradded_on() {
        return stradded_on;
    }

    public void setStradded_on(String stradded_on) {
        this.stradded_on = stradded_on;
    }

    public String getStrsite_address() {
        return strsite_address;
    }

    public void setStrsite_address(String strsite_address) {
        this.strsite_address = strsite_address;
    }

    public String getServicename() {
        return servicename;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public String getStrSiteContact() {
        return strSiteContact;
    }

    public void setStrSiteContact(String strSiteContact) {
        this.strSiteContact = strSiteContact;
    }

    public String getStrAmount() {
        return strAmount;
    }

    public void setStrAmount(String strAmount) {
        this.strAmount = strAmount;
    }

    public String getStrPaymentstatus() {
        return strPaymentstatus;
    }

    public void setStrPaymentstatus(String strPaymentstatus) {
        this.strPaymentstatus = strPaymentstatus;
    }
}
