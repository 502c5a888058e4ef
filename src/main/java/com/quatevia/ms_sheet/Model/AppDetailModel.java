/*
 * Holds one set of app settings as plain fields: contact numbers, minimum deposit and withdrawal
 * figures, bank and wallet payee details, QR and UPI values, links, app version, splash text, bid
 * limits and on/off switches. Callers fill it either through one of the two positional
 * constructors or through the no-argument constructor followed by setters. It has no behaviour
 * beyond storing values, and nothing checks or converts them. Every amount, limit and rate is kept
 * as a String, so any caller that compares or adds them must parse them first and handle null or
 * non-numeric text.
 */
package com.quatevia.ms_sheet.Model;

public class AppDetailModel {
    /**
     * Fields have no access modifier, so classes in the same package can read or write them
     * directly and bypass the setters. Any field a constructor does not assign stays null until
     * its setter runs.
     */
    String terms, whatsappno, mindeposit,minwithdraw,accountname, accountno, paytmname, paytmnum,
            phonepename, phonepenumm,googlepename, googlepynum,game_rate,ifsc_code,video_link,app_url,app_version;
    /**
     * These six are set only by the 23-argument constructor or by their setters; the 17-argument
     * constructor leaves all of them null.
     */
    String OnlineUPI,Gpay_Qr,PhonePay_Qr,AppMaintance,  upi_name,  upi_num;
    /**
     * Boolean flags default to false, so an instance built by either positional constructor
     * reports every one of them as off until its setter is called.
     */
    boolean is_offline, is_online, is_gateway,is_ref,is_ref_per;
    String ref_bounus, ref_bounus_per;
    /**
     * Values such as withdraw_am, max_jodi and overall_min_bid are Strings here even though they
     * look like numbers, so a blank or malformed value only surfaces when a caller parses it.
     */
    String splash_title, splash_body, noti_link, withdraw_am, stipulated_am, max_jodi, overall_min_bid, min_jodi, min_harap, upi_key;
    boolean isregistration;

    /**
     * twofactorkey is declared below these accessors; Java fields are visible to every method
     * regardless of declaration order. Neither constructor sets it.
     */
    public String getTwofactorkey() {
        return twofactorkey;
    }

    public void setTwofactorkey(String twofactorkey) {
        this.twofactorkey = twofactorkey;
    }

    String twofactorkey;

    /**
     * Boolean accessors use the is-prefix, so under JavaBean naming this pair maps to a property
     * called isregistration, and isIs_offline and the similar pairs below map to is_offline and so
     * on. That matches the field names.
     */
    public boolean isIsregistration() {
        return isregistration;
    }

    public void setIsregistration(boolean isregistration) {
        this.isregistration = isregistration;
    }

    public String getNoti_link() {
        return noti_link;
    }

    public void setNoti_link(String noti_link) {
        this.noti_link = noti_link;
    }

    public String getRef_bounus_per() {
        return ref_bounus_per;
    }

    public void setRef_bounus_per(String ref_bounus_per) {
        this.ref_bounus_per = ref_bounus_per;
    }

    /**
     * is_ref_per sits beside ref_bounus_per, and is_ref sits beside ref_bounus. The flags and
     * their values are stored independently, and no code here keeps one pair consistent with the
     * other.
     */
    public boolean isIs_ref_per() {
        return is_ref_per;
    }

    public void setIs_ref_per(boolean is_ref_per) {
        this.is_ref_per = is_ref_per;
    }

    public String getRef_bounus() {
        return ref_bounus;
    }

    public void setRef_bounus(String ref_bounus) {
        this.ref_bounus = ref_bounus;
    }

    public boolean isIs_ref() {
        return is_ref;
    }

    public void setIs_ref(boolean is_ref) {
        this.is_ref = is_ref;
    }



    public String getSplash_title() {
        return splash_title;
    }

    public void setSplash_title(String splash_title) {
        this.splash_title = splash_title;
    }

    public String getSplash_body() {
        return splash_body;
    }

    public void setSplash_body(String splash_body) {
        this.splash_body = splash_body;
    }

    public String getWithdraw_am() {
        return withdraw_am;
    }

    public void setWithdraw_am(String withdraw_am) {
        this.withdraw_am = withdraw_am;
    }

    public String getStipulated_am() {
        return stipulated_am;
    }

    public void setStipulated_am(String stipulated_am) {
        this.stipulated_am = stipulated_am;
    }

    public String getMax_jodi() {
        return max_jodi;
    }

    public void setMax_jodi(String max_jodi) {
        this.max_jodi = max_jodi;
    }

    public String getOverall_min_bid() {
        return overall_min_bid;
    }

    public void setOverall_min_bid(String overall_min_bid) {
        this.overall_min_bid = overall_min_bid;
    }

    public String getUpi_key() {
        return upi_key;
    }

    public void setUpi_key(String upi_key) {
        this.upi_key = upi_key;
    }

    /**
     * is_offline, is_online and is_gateway are separate booleans, and nothing here stops several
     * of them being true at once or all of them being false. Callers decide what each combination
     * means.
     */
    public boolean isIs_offline() {
        return is_offline;
    }

    public void setIs_offline(boolean is_offline) {
        this.is_offline = is_offline;
    }

    public boolean isIs_online() {
        return is_online;
    }

    public void setIs_online(boolean is_online) {
        this.is_online = is_online;
    }

    public boolean isIs_gateway() {
        return is_gateway;
    }

    public void setIs_gateway(boolean is_gateway) {
        this.is_gateway = is_gateway;
    }

    public String getMin_jodi() {
        return min_jodi;
    }

    public void setMin_jodi(String min_jodi) {
        this.min_jodi = min_jodi;
    }

    public String getMin_harap() {
        return min_harap;
    }

    public void setMin_harap(String min_harap) {
        this.min_harap = min_harap;
    }

    public String getUpi_name() {
        return upi_name;
    }

    public void setUpi_name(String upi_name) {
        this.upi_name = upi_name;
    }

    public String getUpi_num() {
        return upi_num;
    }

    public void setUpi_num(String upi_num) {
        this.upi_num = upi_num;
    }

    /**
     * The field name is capitalised, as are OnlineUPI, Gpay_Qr and PhonePay_Qr, while the setter
     * parameters start in lower case. So the bare assignments in these setters write the field,
     * not the parameter.
     */
    public String getAppMaintance() {
        return AppMaintance;
    }

    public void setAppMaintance(String appMaintance) {
        AppMaintance = appMaintance;
    }

    /**
     * Seventeen Strings are assigned in declaration order. The QR, UPI and maintenance fields,
     * twofactorkey and every other field not listed stay null, and every boolean stays false.
     * Callers must pass arguments in exactly this positional order, because all of them are
     * Strings and the compiler cannot catch a swap.
     */
    public AppDetailModel(String terms, String whatsappno, String mindeposit, String minwithdraw,
                          String accountname, String accountno, String paytmname, String paytmnum,
                          String phonepename, String phonepenumm, String googlepename, String googlepynum, String game_rate,String ifsc_code,String video_link, String app_url, String app_version) {
        this.terms = terms;
        this.whatsappno = whatsappno;
        this.mindeposit = mindeposit;
        this.minwithdraw = minwithdraw;
        this.accountname = accountname;
        this.accountno = accountno;
        this.paytmname = paytmname;
        this.paytmnum = paytmnum;
        this.phonepename = phonepename;
        this.phonepenumm = phonepenumm;
        this.googlepename = googlepename;
        this.googlepynum = googlepynum;
        this.game_rate = game_rate;
        this.ifsc_code = ifsc_code;
        this.video_link = video_link;
        this.app_url = app_url;
        this.app_version = app_version;
    }

    /**
     * The first 17 arguments match the shorter constructor. The last six go in a different order
     * from the field declaration: Gpay_Qr, then PhonePay_Qr, then OnlineUPI, AppMaintance,
     * upi_name and upi_num. For example, the eighteenth argument lands in Gpay_Qr, not OnlineUPI.
     */
    public AppDetailModel(String terms, String whatsappno, String mindeposit, String minwithdraw, String accountname, String accountno, String paytmname, String paytmnum, String phonepename, String phonepenumm, String googlepename, String googlepynum, String game_rate, String ifsc_code, String video_link, String app_url, String app_version, String gpay_Qr, String PhonePay_Qr, String OnlineUPI,  String AppMaintance, String upi_name, String upi_num) {
        this.terms = terms;
        this.whatsappno = whatsappno;
        this.mindeposit = mindeposit;
        this.minwithdraw = minwithdraw;
        this.accountname = accountname;
        this.accountno = accountno;
        this.paytmname = paytmname;
        this.paytmnum = paytmnum;
        this.phonepename = phonepename;
        this.phonepenumm = phonepenumm;
        this.googlepename = googlepename;
        this.googlepynum = googlepynum;
        this.game_rate = game_rate;
        this.ifsc_code = ifsc_code;
        this.video_link = video_link;
        this.app_url = app_url;
        this.app_version = app_version;
        this.Gpay_Qr = gpay_Qr;
        // The parameters PhonePay_Qr, OnlineUPI and AppMaintance have the same names as their
        // fields and shadow them, so this. is required for these assignments. gpay_Qr differs from
        // Gpay_Qr only in case.
        this.PhonePay_Qr = PhonePay_Qr;
        this.OnlineUPI = OnlineUPI;
        this.AppMaintance = AppMaintance;
        this.upi_name = upi_name;
        this.upi_num = upi_num;
    }

    /**
     * A public no-argument constructor together with the public getters and setters gives the
     * JavaBean shape that bean-mapping libraries need to create and populate an instance. Every
     * field starts as null or false.
     */
    public AppDetailModel(){}

    public String getOnlineUPI() {
        return OnlineUPI;
    }

    public void setOnlineUPI(String onlineUPI) {
        OnlineUPI = onlineUPI;
    }

    public String getGpay_Qr() {
        return Gpay_Qr;
    }

    public void setGpay_Qr(String gpay_Qr) {
        Gpay_Qr = gpay_Qr;
    }

    public String getPhonePay_Qr() {
        return PhonePay_Qr;
    }

    public void setPhonePay_Qr(String phonePay_Qr) {
        PhonePay_Qr = phonePay_Qr;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public void setIfsc_code(String ifsc_code) {
        this.ifsc_code = ifsc_code;
    }

    public String getGame_rate() {
        return game_rate;
    }

    public void setGame_rate(String game_rate) {
        this.game_rate = game_rate;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getWhatsappno() {
        return whatsappno;
    }

    public void setWhatsappno(String whatsappno) {
        this.whatsappno = whatsappno;
    }

    public String getMindeposit() {
        return mindeposit;
    }

    public void setMindeposit(String mindeposit) {
        this.mindeposit = mindeposit;
    }

    public String getMinwithdraw() {
        return minwithdraw;
    }

    public void setMinwithdraw(String minwithdraw) {
        this.minwithdraw = minwithdraw;
    }

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public String getAccountno() {
        return accountno;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public String getPaytmname() {
        return paytmname;
    }

    public void setPaytmname(String paytmname) {
        this.paytmname = paytmname;
    }

    public String getPaytmnum() {
        return paytmnum;
    }

    public void setPaytmnum(String paytmnum) {
        this.paytmnum = paytmnum;
    }

    public String getPhonepename() {
        return phonepename;
    }

    public void setPhonepename(String phonepename) {
        this.phonepename = phonepename;
    }

    public String getPhonepenumm() {
        return phonepenumm;
    }

    public void setPhonepenumm(String phonepenumm) {
        this.phonepenumm = phonepenumm;
    }

    public String getGooglepename() {
        return googlepename;
    }

    public void setGooglepename(String googlepename) {
        this.googlepename = googlepename;
    }

    public String getGooglepynum() {
        return googlepynum;
    }

    public void setGooglepynum(String googlepynum) {
        this.googlepynum = googlepynum;
    }
}
