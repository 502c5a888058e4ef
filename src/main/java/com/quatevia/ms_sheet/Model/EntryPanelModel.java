/*
 * Holds one entry-panel row: client name, game, last-modified text, key and total, plus a list of
 * integer box values and a single box number and value pair. It also carries the same rate and
 * commission fields as ClientModel. Different constructors fill either the list or the single-box
 * fields. It implements Serializable, and its ArrayList of Integer and its other fields are all
 * serializable types.
 */
package com.quatevia.ms_sheet.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class EntryPanelModel implements Serializable {

    /**
     * Box is initialised to an empty list, so an instance from the no-argument constructor or from
     * the two- or five-argument constructors returns an empty list rather than null. The
     * constructors that take a list, and setBox, store the caller's list reference without copying
     * it, so later changes to that list show up here, and passing null makes getBox return null.
     */
    ArrayList<Integer> Box =new ArrayList<>();
    String ClientName,Total;
    String ClientGame;
    String LastModified;
    /**
     * Box_No and Box_Value hold one box position and its value. They are set only by the
     * five-argument constructor or their setters and are not linked to the Box list.
     */
    int Box_No,Box_Value;
    String Key;
    String key2,str;
    /**
     * Unlike ClientModel, declare has no initializer here, so it starts at 0. A caller that copies
     * values between the two classes has to carry declare over explicitly.
     */
    int declare;
    int pair_rate,pair_comissio,in_out_commision,patti;
    float in_out_rate;

    public EntryPanelModel() {
    }

    /**
     * Sets only name and total; Box keeps its empty list, and key and game stay null.
     */
    public EntryPanelModel(String clientName, String total) {
        ClientName = clientName;
        Total = total;
    }

    public EntryPanelModel(String clientName, String clientGame, String lastModified, int box_No, int box_Value) {
        ClientName = clientName;
        ClientGame = clientGame;
        LastModified = lastModified;
        Box_No = box_No;
        Box_Value = box_Value;
    }

    /**
     * This constructor and the one below are the only ones that take a box list. Total stays a
     * String, so a sum of the box values is not derived here and must be computed and formatted by
     * the caller.
     */
    public EntryPanelModel(String clientName, String clientGame, String lastModified, String key, String total, ArrayList<Integer> box) {
        ClientName = clientName;
        ClientGame = clientGame;
        LastModified = lastModified;
        Key = key;
        Total = total;
        Box = box;
    }

    public EntryPanelModel(ArrayList<Integer> box, String clientName, String total) {
        Box = box;
        ClientName = clientName;
        Total = total;
    }

    String clientid;

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public float getIn_out_rate() {
        return in_out_rate;
    }

    public void setIn_out_rate(float in_out_rate) {
        this.in_out_rate = in_out_rate;
    }

    public int getDeclare() {
        return declare;
    }

    public void setDeclare(int declare) {
        this.declare = declare;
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

    public String getKey2() {
        return key2;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public int getBox_No() {
        return Box_No;
    }

    public void setBox_No(int box_No) {
        Box_No = box_No;
    }

    public int getBox_Value() {
        return Box_Value;
    }

    public void setBox_Value(int box_Value) {
        Box_Value = box_Value;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    public String getClientGame() {
        return ClientGame;
    }

    public void setClientGame(String clientGame) {
        ClientGame = clientGame;
    }

    public String getLastModified() {
        return LastModified;
    }

    public void setLastModified(String lastModified) {
        LastModified = lastModified;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public ArrayList<Integer> getBox() {
        return Box;
    }

    public void setBox(ArrayList<Integer> box) {
        Box = box;
    }
}
