/*
 * Holds a branch's id and name; toString gives the name for list display, while code reads the id
 * through the getter.
 */
package com.obveria.model;

public class Branch {

    private String fld_branch_id;
    private String fld_branch_name;

    public Branch(String fld_branch_id, String fld_branch_name) {
        this.fld_branch_id = fld_branch_id;
        this.fld_branch_name = fld_branch_name;
    }

    public String getFld_branch_id() {
        return fld_branch_id;
    }

    @Override
    public String toString() {
        return fld_branch_name;
    }
}
