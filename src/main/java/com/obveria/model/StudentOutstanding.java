/*
 * Holds one student's row of the outstanding report, filled by Gson from JSON keys named like the
 * fields. All amounts are strings kept exactly as the server sends them, and no arithmetic or
 * formatting happens here.
 */
package com.obveria.model;

public class StudentOutstanding {

    private String fld_Roll_No;
    private String fld_Name;
    /**
     * These are the regular fee figures: total, paid and balance. The balance is taken as sent and
     * not checked against total minus paid.
     */
    private String totalFee;
    private String paidFee;
    private String balanceFee;
    /**
     * These are the bus fee figures, in the same to-pay, paid and balance order.
     */
    private String busFeeToPay;
    private String feePaidBus;
    private String balanceBus;
    /**
     * These are the fine figures, followed by the two discount values and the bus fine paid.
     */
    private String feePayFine;
    private String feePaidFine;
    private String balanceFine;
    private String discount;
    private String busDiscount;
    private String feePaidBusFine;

    public String getFld_Roll_No() {
        return fld_Roll_No;
    }

    public String getFld_Name() {
        return fld_Name;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getPaidFee() {
        return paidFee;
    }

    public String getBalanceFee() {
        return balanceFee;
    }

    public String getBusFeeToPay() {
        return busFeeToPay;
    }

    public String getFeePaidBus() {
        return feePaidBus;
    }

    public String getBalanceBus() {
        return balanceBus;
    }

    public String getFeePayFine() {
        return feePayFine;
    }

    public String getFeePaidFine() {
        return feePaidFine;
    }

    public String getBalanceFine() {
        return balanceFine;
    }

    public String getDiscount() {
        return discount;
    }

    public String getBusDiscount() {
        return busDiscount;
    }

    public String getFeePaidBusFine() {
        return feePaidBusFine;
    }
}
