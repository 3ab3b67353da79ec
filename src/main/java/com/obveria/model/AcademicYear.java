/*
 * Holds an academic year's id and name; toString returns the name for display. currentYear has no
 * setter or constructor argument, so only Gson can set it from JSON, and otherwise it stays false.
 */
package com.obveria.model;

public class AcademicYear {

    private String fld_Acyear_Id;
    private String fld_Acyear_Name;
    private boolean currentYear;

    public AcademicYear(String fld_Acyear_Id, String fld_Acyear_Name) {
        this.fld_Acyear_Id = fld_Acyear_Id;
        this.fld_Acyear_Name = fld_Acyear_Name;
    }

    public String getFld_Acyear_Id() {
        return fld_Acyear_Id;
    }

    public boolean isCurrentYear() {
        return currentYear;
    }

    @Override
    public String toString() {
        return fld_Acyear_Name;
    }
}
