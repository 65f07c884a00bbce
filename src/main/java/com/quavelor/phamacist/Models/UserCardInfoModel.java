/*
 * Holds three strings, a name, an idnum and a number, each with a getter and setter and no format
 * checking.
 */
package com.quavelor.phamacist.Models;

public class UserCardInfoModel {

    private String name;
    private String idnum;
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
