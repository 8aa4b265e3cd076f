/*
 * Serializable record of one site visit: identifiers, a name, date, order and party details, car
 * number, start, end and total km values, team and work text, plus check-in and check-out times,
 * images, coordinates and status. Every field is a String with a plain getter and setter, so the
 * whole object can go through Java serialization without conversion.
 */
package com.dalletix.model;

import java.io.Serializable;

public class SiteInList implements Serializable {

   /**
    * No field has an initializer, so each getter returns null until it is set; unlike the
    * empty-string defaults in MyOrderModel, callers must check for null. All fields are
    * package-private and non-transient, so every one of them is written when the object is
    * serialized.
    */
   String visitID ,entry_no, name , date , order_no , party_detail , car_no , total_km , team_member , work , start_km , end_km , check_in_time ,
   check_out_time, check_in_image, check_out_image, check_in_longitude, check_in_lattitude,
            check_out_lattitude,check_out_longitude,status;

    public String getVisitID() {
        return visitID;
    }

    public void setVisitID(String visitID) {
        this.visitID = visitID;
    }

    public String getEntry_no() {
        return entry_no;
    }

    public void setEntry_no(String entry_no) {
        this.entry_no = entry_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getParty_detail() {
        return party_detail;
    }

    public void setParty_detail(String party_detail) {
        this.party_detail = party_detail;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    /**
     * The total is returned exactly as stored and is never derived from start_km and end_km here,
     * so after storing a start of "1200" and an end of "1250", the total stays null until
     * setTotal_km is called with "50" or any other value.
     */
    public String getTotal_km() {
        return total_km;
    }

    public void setTotal_km(String total_km) {
        this.total_km = total_km;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    /**
     * Start and end readings are text, so subtracting them needs parsing first; "1250" minus
     * "1200" gives 50 only after Integer.parseInt or similar, which throws NumberFormatException
     * on non-numeric text.
     */
    public String getStart_km() {
        return start_km;
    }

    public void setStart_km(String start_km) {
        this.start_km = start_km;
    }

    public String getEnd_km() {
        return end_km;
    }

    public void setEnd_km(String end_km) {
        this.end_km = end_km;
    }

    public String getTeam_member() {
        return team_member;
    }

    public void setTeam_member(String team_member) {
        this.team_member = team_member;
    }

    public String getCheck_in_time() {
        return check_in_time;
    }

    public void setCheck_in_time(String check_in_time) {
        this.check_in_time = check_in_time;
    }

    public String getCheck_out_time() {
        return check_out_time;
    }

    public void setCheck_out_time(String check_out_time) {
        this.check_out_time = check_out_time;
    }

    public String getCheck_in_image() {
        return check_in_image;
    }

    public void setCheck_in_image(String check_in_image) {
        this.check_in_image = check_in_image;
    }

    public String getCheck_out_image() {
        return check_out_image;
    }

    public void setCheck_out_image(String check_out_image) {
        this.check_out_image = check_out_image;
    }

    /**
     * Coordinate fields are strings too, so they keep whatever format and precision the setter
     * received, and no range check is applied to them.
     */
    public String getCheck_in_longitude() {
        return check_in_longitude;
    }

    public void setCheck_in_longitude(String check_in_longitude) {
        this.check_in_longitude = check_in_longitude;
    }

    public String getCheck_in_lattitude() {
        return check_in_lattitude;
    }

    public void setCheck_in_lattitude(String check_in_lattitude) {
        this.check_in_lattitude = check_in_lattitude;
    }

    public String getCheck_out_lattitude() {
        return check_out_lattitude;
    }

    public void setCheck_out_lattitude(String check_out_lattitude) {
        this.check_out_lattitude = check_out_lattitude;
    }

    public String getCheck_out_longitude() {
        return check_out_longitude;
    }

    public void setCheck_out_longitude(String check_out_longitude) {
        this.check_out_longitude = check_out_longitude;
    }

    /**
     * Status is free text, and no set of allowed values is enforced here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
