/*
 * Holds an organisation's id, name and branch list; toString yields the name for display.
 * getBranch returns the stored list itself, so a caller's changes to it show in the organisation.
 */
package com.obveria.model;

import java.util.ArrayList;

public class Organisation {

    private String fld_id;
    private String fld_name;
    private ArrayList<Branch> branch;

    public Organisation(String fld_id, String fld_name, ArrayList<Branch> branch) {
        this.fld_id = fld_id;
        this.fld_name = fld_name;
        this.branch = branch;
    }

    public String getFld_id() {
        return fld_id;
    }

    public ArrayList<Branch> getBranch() {
        return branch;
    }

    @Override
    public String toString() {
        return fld_name;
    }
}
