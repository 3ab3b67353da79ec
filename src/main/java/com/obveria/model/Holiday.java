/*
 * Holds a holiday's date and description as strings, filled by Gson from matching keys.
 */
package com.obveria.model;

public class Holiday {

    private String fld_hdate;
    private String fld_holy_desc;

    public String getFld_hdate() {
        return fld_hdate;
    }

    public String getFld_holy_desc() {
        return fld_holy_desc;
    }
}
