/*
 * Carries a flat set of company settings as Strings: add-point and withdraw-point values, spin
 * settings, payment numbers and service flags, minimum amounts, links, policy text, box counts and
 * a status. It declares no constructor, so Java supplies a public no-argument one, and every field
 * starts as null until its setter runs. Apart from two overlapping accessor pairs for aImsgs, each
 * field has one getter and one setter that read or write it directly. No value is parsed,
 * validated or derived, so callers own every conversion.
 */
package com.quatevia.ms_sheet.Model;

public class CompanyApiModel{

    /**
     * Fields are private unless marked otherwise below and are spread between the accessors.
     * Declaration order does not change how the accessors behave.
     */
    private String addpointonline;
    private String time;



    private String spins;
    private String spinrate;
    private String minspin;

    private String percent;


    public String getUpiswitch() {
        return upiswitch;
    }

    public void setUpiswitch(String upiswitch) {
        this.upiswitch = upiswitch;
    }

    /**
     * upiswitch, apikey and content have no access modifier, so other classes in this package can
     * reach them without the accessors.
     */
    String upiswitch;

    String apikey;

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    /**
     * This pair and getAImsgs/setAImsgs both read and write the same aImsgs field, so a value
     * written through either one is seen by both. Under JavaBean naming, the two pairs give the
     * property names aImsgs and AImsgs.
     */
    public String getaImsgs() {
        return aImsgs;
    }

    public void setaImsgs(String aImsgs) {
        this.aImsgs = aImsgs;
    }

    private String aImsgs;
    String content;
    private String status;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * percent, spinrate and minspin are plain Strings. A caller that computes with them must parse
     * them and handle null, since nothing here sets a default.
     */
    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    /**
     * This pair is equivalent to getaImsgs and setaImsgs above; only the capitalisation of the
     * method name differs.
     */
    public String getAImsgs() {
        return aImsgs;
    }

    public void setAImsgs(String aImsgs) {
        this.aImsgs = aImsgs;
    }

    public String getGametodisplay() {
        return gametodisplay;
    }

    public void setGametodisplay(String gametodisplay) {
        this.gametodisplay = gametodisplay;
    }

    private String gametodisplay;

    private String comp_whatsapp;

    public String getComp_whatsapp() {
        return comp_whatsapp;
    }

    public void setComp_whatsapp(String comp_whatsapp) {
        this.comp_whatsapp = comp_whatsapp;
    }

    public String getSpins() {
        return spins;
    }

    public void setSpins(String spins) {
        this.spins = spins;
    }

    public String getSpinrate() {
        return spinrate;
    }

    public void setSpinrate(String spinrate) {
        this.spinrate = spinrate;
    }

    public String getMinspin() {
        return minspin;
    }

    public void setMinspin(String minspin) {
        this.minspin = minspin;
    }

    private String comp_paytm;
    private String comp_phonePe;
    private String comp_googlePe;
    private String phonepe_service;
    private String googlepe_service;
    private String upiID;
    private String referral_code;
    /**
     * minAddAmount, minBidAmount and withdrawl are stored as text. For example, comparing the text
     * "500" with "1000" orders them differently from comparing them as numbers, so values should
     * be parsed before any ordering check.
     */
    private String minAddAmount;
    private String minBidAmount;
    private String date;
    private String withdraw_time;
    private String withdrawl;

    public String getWithdrawl() {
        return withdrawl;
    }

    public void setWithdrawl(String withdrawl) {
        this.withdrawl = withdrawl;
    }

    public String getWithdraw_time() {
        return withdraw_time;
    }

    public void setWithdraw_time(String withdraw_time) {
        this.withdraw_time = withdraw_time;
    }

    public String getMinBidAmount() {
        return minBidAmount;
    }

    public void setMinBidAmount(String minBidAmount) {
        this.minBidAmount = minBidAmount;
    }

    public String getMinAddAmount() {
        return minAddAmount;
    }

    public void setMinAddAmount(String minAddAmount) {
        this.minAddAmount = minAddAmount;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public String getUpiID() {
        return upiID;
    }

    public void setUpiID(String upiID) {
        this.upiID = upiID;
    }

    public String getComp_paytm() {
        return comp_paytm;
    }

    public void setComp_paytm(String comp_paytm) {
        this.comp_paytm = comp_paytm;
    }

    public String getComp_phonePe() {
        return comp_phonePe;
    }

    public void setComp_phonePe(String comp_phonePe) {
        this.comp_phonePe = comp_phonePe;
    }

    public String getComp_googlePe() {
        return comp_googlePe;
    }

    public void setComp_googlePe(String comp_googlePe) {
        this.comp_googlePe = comp_googlePe;
    }

    public String getPhonepe_service() {
        return phonepe_service;
    }

    public void setPhonepe_service(String phonepe_service) {
        this.phonepe_service = phonepe_service;
    }

    public String getGooglepe_service() {
        return googlepe_service;
    }

    public void setGooglepe_service(String googlepe_service) {
        this.googlepe_service = googlepe_service;
    }

    private String ytvideo;

    public String getYtvideo() {
        return ytvideo;
    }

    public void setYtvideo(String ytvideo) {
        this.ytvideo = ytvideo;
    }

    public String getAppIntro() {
        return appIntro;
    }

    public void setAppIntro(String appIntro) {
        this.appIntro = appIntro;
    }

    /**
     * appUrl, appVersion and the other link and text fields are independent of the similar fields
     * in AppDetailModel; nothing copies values between the two classes.
     */
    private String appUrl;

    private String appIntro;
    private String appVersion;
    private String haruplimit;

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getHaruplimit() {
        return haruplimit;
    }

    public void setHaruplimit(String haruplimit) {
        this.haruplimit = haruplimit;
    }

    public String getJodiboxes() {
        return jodiboxes;
    }

    public void setJodiboxes(String jodiboxes) {
        this.jodiboxes = jodiboxes;
    }

    public String getAndarboxes() {
        return andarboxes;
    }

    public void setAndarboxes(String andarboxes) {
        this.andarboxes = andarboxes;
    }

    public String getBaharboxes() {
        return baharboxes;
    }

    public void setBaharboxes(String baharboxes) {
        this.baharboxes = baharboxes;
    }

    /**
     * jodiboxes, andarboxes and baharboxes are Strings as well, so any box count has to be parsed
     * by the caller before use.
     */
    private String jodiboxes;
    private String andarboxes;
    private String baharboxes;

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    private String landingUrl;

    public String getApp_button() {
        return app_button;
    }

    public void setApp_button(String app_button) {
        this.app_button = app_button;
    }

    private String app_button;

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public String getTermsConditions() {
        return termsConditions;
    }

    public void setTermsConditions(String termsConditions) {
        this.termsConditions = termsConditions;
    }

    private String privacyPolicy;
    private String termsConditions;

    public String getAddpointoffline() {
        return addpointoffline;
    }

    public void setAddpointoffline(String addpointoffline) {
        this.addpointoffline = addpointoffline;
    }

    /**
     * addpointoffline and withdrawpoint are declared beside their accessors, but behave like the
     * other private String fields and start as null.
     */
    private String addpointoffline;

    public String getWithdrawpoint() {
        return withdrawpoint;
    }

    public void setWithdrawpoint(String withdrawpoint) {
        this.withdrawpoint = withdrawpoint;
    }

    private String withdrawpoint;

    public String getHowToUse() {
        return howToUse;
    }

    public void setHowToUse(String howToUse) {
        this.howToUse = howToUse;
    }

    private String howToUse;

    public String getAddpointonline() {
        return addpointonline;
    }

    public void setAddpointonline(String addpointonline) {
        this.addpointonline = addpointonline;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
