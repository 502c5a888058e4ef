/*
 * Describes one client record: a name, an added date, a key and a date-time, plus integer rate and
 * commission settings and a float in_out_rate. It implements Serializable, and every field is a
 * String or a primitive, so the whole object can go through Java serialization. The four
 * constructors each fill a different subset of fields and leave the rest at their defaults.
 */
package com.quatevia.ms_sheet.Model;

import java.io.Serializable;

public class ClientModel implements Serializable {
    String Name, AddDate,Key,DateTime;
    /**
     * declare starts at -1 rather than 0, so any instance whose constructor does not set it,
     * including the no-argument one, reports -1. harup_declare has no initializer and starts at 0.
     */
    int declare=-1;
    int harup_declare,pair_rate,pair_comissio,in_out_commision,patti;
    float in_out_rate;

    public ClientModel() {
    }

    public ClientModel(String name, String addDate, int declare,String key) {
        Name = name;
        AddDate = addDate;
        this.declare = declare;
        Key = key;
    }

    /**
     * Sets only name, add date and key; declare stays -1, DateTime stays null and every rate field
     * stays 0.
     */
    public ClientModel(String name, String addDate ,String key) {
        Name = name;
        AddDate = addDate;
        Key = key;
    }

    /**
     * This is the only constructor that sets the rate and commission fields. It leaves Key null
     * and declare at -1, so setKey must be called if a key is needed.
     */
    public ClientModel(String name, String addDate, String dateTime, int pair_rate, int pair_comissio, float in_out_rate, int in_out_commision, int patti) {
        Name = name;
        AddDate = addDate;
        DateTime = dateTime;
        this.pair_rate = pair_rate;
        this.pair_comissio = pair_comissio;
        this.in_out_rate = in_out_rate;
        this.in_out_commision = in_out_commision;
        this.patti = patti;
    }

    public ClientModel(String name, String addDate, String key, String dateTime) {
        Name = name;
        AddDate = addDate;
        Key = key;
        DateTime = dateTime;
    }

    public int getHarup_declare() {
        return harup_declare;
    }

    public void setHarup_declare(int harup_declare) {
        this.harup_declare = harup_declare;
    }

    public int getPair_rate() {
        return pair_rate;
    }

    public void setPair_rate(int pair_rate) {
        this.pair_rate = pair_rate;
    }

    public int getPair_comissio() {
        return pair_comissio;
    }

    public void setPair_comissio(int pair_comissio) {
        this.pair_comissio = pair_comissio;
    }

    public float getIn_out_rate() {
        return in_out_rate;
    }

    public void setIn_out_rate(float in_out_rate) {
        this.in_out_rate = in_out_rate;
    }

    public int getIn_out_commision() {
        return in_out_commision;
    }

    public void setIn_out_commision(int in_out_commision) {
        this.in_out_commision = in_out_commision;
    }

    public int getPatti() {
        return patti;
    }

    public void setPatti(int patti) {
        this.patti = patti;
    }

    public int getDeclare() {
        return declare;
    }

    public void setDeclare(int declare) {
        this.declare = declare;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }
}
