/*
 * Plain holder for a staff notification's title, message, added_on and added_by strings, read and
 * written through its getters and setters. Every field is a String, so ApiTask.readList can fill
 * each one from a JSON key of the same name.
 */
package com.dalletix.model;

/**
 * One notification sent to the staff; fields start null until set.
 */
public class StaffNotification {
    String title, message, added_on, added_by;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAdded_on() {
        return added_on;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public String getAdded_by() {
        return added_by;
    }

    public void setAdded_by(String added_by) {
        this.added_by = added_by;
    }
}
