/*
 * Holds a fee head and its collected amount, which Gson fills from same-named JSON keys.
 */
package com.obveria.model;

public class FeeCollectionSummery {

    private String fld_fee_head;
    private String amount;

    public String getFld_fee_head() {
        return fld_fee_head;
    }

    public String getAmount() {
        return amount;
    }
}
