/*
 * Mutable record for one office entry: identifiers, name, phone, status, and separate check-in and
 * check-out dates, times, images and coordinates, all held as Strings. Each field has a plain
 * getter and setter with no checks, and nothing here ties check-in values to check-out values.
 */
package com.dalletix.model;

public class OfficeInList {

    /**
     * None of these fields has an initializer, so every getter returns null until its setter is
     * called, and callers that display or parse a value must guard for null. The fields are
     * package-private, so classes in this package can also set them directly.
     */
    String entryID , entry_no , name , check_in_date , check_in_time , check_out_date , check_out_time , status,
            check_in_image , check_out_image, check_in_longitude, check_in_lattitude,check_out_lattitude,check_out_longitude,
            phone;

    /**
     * Coordinates stay as text, so a caller that needs numbers must parse them itself; for
     * example, Double.parseDouble turns a stored "72.5" into 72.5 but throws on null or
     * non-numeric text.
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getEntryID() {
        return entryID;
    }

    public void setEntryID(String entryID) {
        this.entryID = entryID;
    }

    public String getCheck_in_date() {
        return check_in_date;
    }

    public void setCheck_in_date(String check_in_date) {
        this.check_in_date = check_in_date;
    }

    public String getCheck_in_time() {
        return check_in_time;
    }

    public void setCheck_in_time(String check_in_time) {
        this.check_in_time = check_in_time;
    }

    public String getCheck_out_date() {
        return check_out_date;
    }

    public void setCheck_out_date(String check_out_date) {
        this.check_out_date = check_out_date;
    }

    public String getCheck_out_time() {
        return check_out_time;
    }

    public void setCheck_out_time(String check_out_time) {
        this.check_out_time = check_out_time;
    }

    /**
     * Image fields hold whatever String the caller stores; nothing here loads, checks or
     * transforms the image.
     */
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
