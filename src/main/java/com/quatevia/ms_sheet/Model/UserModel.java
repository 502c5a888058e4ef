/*
 * All the fields are strings. The empty constructor lets Firebase create the object from a
 * snapshot; the five-argument one fills only the fields a new registration needs, leaving the rest
 * null until set.
 */
package com.quatevia.ms_sheet.Model;

/**
 * A user of AppName_Ref/Users. The field names are the database children's names.
 */
public class UserModel {
    String userid, name, password, phone, status, mobileid, user_type, lastlogin, refcode, balance, plandate, plankey;

    public UserModel() {
    }

    /**
     * mobileid, user_type and the other fields stay null here.
     */
    public UserModel(String userid, String name, String password, String phone, String status) {
        this.userid = userid;
        this.name = name;
        this.password = password;
        this.phone = phone;
        this.status = status;
    }

    public String getUserid() {
        return userid;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public void setMobileid(String mobileid) {
        this.mobileid = mobileid;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getLastlogin() {
        return lastlogin;
    }

    public void setLastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
    }

    public void setRefcode(String refcode) {
        this.refcode = refcode;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Utils.GetUserDaysLeft parses this as yyyy-MM-dd; null or empty means no plan.
     */
    public String getPlandate() {
        return plandate;
    }

    public void setPlandate(String plandate) {
        this.plandate = plandate;
    }

    public void setPlankey(String plankey) {
        this.plankey = plankey;
    }
}
