/*
 * Serializable pair of service text and value, both starting as empty strings rather than null, so
 * it can pass through Java serialization.
 */
package com.dalletix.model;

import java.io.Serializable;

public class OrderDetailModel implements Serializable {

    String strService = "";
    String strValue = "";

    public String getStrService() {
        return strService;
    }

    public void setStrService(String strService) {
        this.strService = strService;
    }

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }
}
