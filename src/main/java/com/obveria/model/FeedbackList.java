/*
 * Holds one feedback entry: its send date, text and sender name, all filled by Gson from JSON keys
 * named like the fields.
 */
package com.obveria.model;

public class FeedbackList {

    private String fld_send_date;
    private String fld_feedback;
    private String fld_send_by_name;

    public String getFld_send_date() {
        return fld_send_date;
    }

    public String getFld_feedback() {
        return fld_feedback;
    }

    public String getFld_send_by_name() {
        return fld_send_by_name;
    }
}
