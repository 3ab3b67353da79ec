/*
 * Holds one leave record as Gson reads it from the server, so the JSON keys must match these field
 * names exactly, spellings included, since no name mapping is given. Every value is a string and
 * is returned as received. The class has no setters or constructor, so instances come only from
 * deserialization.
 */
package com.obveria.model;

public class LeaveList {

    private String fld_organaisation_name;
    private String fld_branch_code;
    private String fld_from_date;
    private String fld_to_date;
    private String fld_rea_name;
    private String fld_leave_type;
    private String noofdays;
    private String fld_isapprove;
    private String fld_Name;
    private String fld_desination_Name;

    public String getFld_organaisation_name() {
        return fld_organaisation_name;
    }

    public String getFld_branch_code() {
        return fld_branch_code;
    }

    public String getFld_from_date() {
        return fld_from_date;
    }

    public String getFld_to_date() {
        return fld_to_date;
    }

    public String getFld_rea_name() {
        return fld_rea_name;
    }

    public String getFld_leave_type() {
        return fld_leave_type;
    }

    public String getNoofdays() {
        return noofdays;
    }

    public String getFld_isapprove() {
        return fld_isapprove;
    }

    public String getFld_Name() {
        return fld_Name;
    }

    public String getFld_desination_Name() {
        return fld_desination_Name;
    }
}
