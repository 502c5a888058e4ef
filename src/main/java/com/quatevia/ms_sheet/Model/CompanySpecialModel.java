/*
 * Holds three String settings, payment_method, whatsapp and upiswitch, each with a plain getter
 * and setter, all null until set.
 */
package com.quatevia.ms_sheet.Model;

public class CompanySpecialModel {
    String payment_method;
    String whatsapp;

    public String getWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }

    String upiswitch;

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public String getUpiswitch() {
        return upiswitch;
    }

    public void setUpiswitch(String upiswitch) {
        this.upiswitch = upiswitch;
    }
}
