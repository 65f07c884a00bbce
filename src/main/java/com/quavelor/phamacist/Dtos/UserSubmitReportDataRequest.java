/*
 * Holds the sixteen string values of a submitted report and turns them into a JSON object string
 * in getParam, overriding the base request's getParam. The constructor fixes the action name on
 * the base class, so a caller only fills fields through the setters and then reads getParam. Every
 * field starts as an empty string, so every key is still written when its setter is never called.
 */
package com.quavelor.phamacist.Dtos;

public class UserSubmitReportDataRequest extends RequestBase {

    /**
     * The six jb-prefixed fields and the ten bjb-prefixed fields map one to one onto JSON keys of
     * the same name in getParam. Adding a field means adding a getter, a setter and a matching
     * line in getParam, or the value is never sent.
     */
    private String jbPerson = "";
    private String jbSex = "";
    private String jbPhone = "";
    private String jbEmail = "";
    private String jbAddress = "";
    private String jbContent = "";
    private String bjbPerson = "";
    private String bjbSex = "";
    private String bjbNowCom = "";
    private String bjbNowComDpt = "";
    private String bjbNowComZipcode = "";
    private String bjbNowComPhone = "";
    private String bjbRegCom = "";
    private String bjbRegCityCounty = "";
    private String bjbRegComAddress = "";
    private String bjbRegComPhone = "";

    /**
     * The action is set right after super(), so each instance carries it before any setter runs,
     * and getParam only has to supply the payload.
     */
    public UserSubmitReportDataRequest() {
        super();
        super.setAction("C5_SubmitReport");
    }

    @Override
    public String getParam() {
        // Builds the JSON by string concatenation rather than a serializer. Each value goes
        // through the inherited escapeJson and is wrapped in quotes, and the keys come in a fixed
        // order from jbPerson to bjbRegComPhone. For example, if only setJbPerson is called, the
        // fifteen other keys still appear, each holding escapeJson's result for its empty default.
        String param = "{\"jbPerson\":\"" + escapeJson(this.getJbPerson()) + "\"," +
                "\"jbSex\":\"" + escapeJson(this.getJbSex()) + "\"," +
                "\"jbPhone\":\"" + escapeJson(this.getJbPhone()) + "\"," +
                "\"jbEmail\":\"" + escapeJson(this.getJbEmail()) + "\"," +
                "\"jbAddress\":\"" + escapeJson(this.getJbAddress()) + "\"," +
                "\"jbContent\":\"" + escapeJson(this.getJbContent()) + "\"," +
                "\"bjbPerson\":\"" + escapeJson(this.getBjbPerson()) + "\"," +
                "\"bjbSex\":\"" + escapeJson(this.getBjbSex()) + "\"," +
                "\"bjbNowCom\":\"" + escapeJson(this.getBjbNowCom()) + "\"," +
                "\"bjbNowComDpt\":\"" + escapeJson(this.getBjbNowComDpt()) + "\"," +
                "\"bjbNowComZipcode\":\"" + escapeJson(this.getBjbNowComZipcode()) + "\"," +
                "\"bjbNowComPhone\":\"" + escapeJson(this.getBjbNowComPhone()) + "\"," +
                "\"bjbRegCom\":\"" + escapeJson(this.getBjbRegCom()) + "\"," +
                "\"bjbRegCityCounty\":\"" + escapeJson(this.getBjbRegCityCounty()) + "\"," +
                "\"bjbRegComAddress\":\"" + escapeJson(this.getBjbRegComAddress()) + "\"," +
                "\"bjbRegComPhone\":\"" + escapeJson(this.getBjbRegComPhone()) + "\"," +
                "}";
        return param;
    }

    /**
     * getParam reads every value through these getters rather than the fields, so a subclass that
     * overrides a getter changes what is sent.
     */
    public String getJbPerson() {
        return jbPerson;
    }

    /**
     * The setters store the argument as given, with no check. A null replaces the empty default,
     * and what getParam then writes depends on how escapeJson handles null.
     */
    public void setJbPerson(String jbPerson) {
        this.jbPerson = jbPerson;
    }

    public String getJbSex() {
        return jbSex;
    }

    public void setJbSex(String jbSex) {
        this.jbSex = jbSex;
    }

    public String getJbPhone() {
        return jbPhone;
    }

    public void setJbPhone(String jbPhone) {
        this.jbPhone = jbPhone;
    }

    public String getJbEmail() {
        return jbEmail;
    }

    public void setJbEmail(String jbEmail) {
        this.jbEmail = jbEmail;
    }

    public String getJbAddress() {
        return jbAddress;
    }

    public void setJbAddress(String jbAddress) {
        this.jbAddress = jbAddress;
    }

    public String getJbContent() {
        return jbContent;
    }

    public void setJbContent(String jbContent) {
        this.jbContent = jbContent;
    }

    public String getBjbPerson() {
        return bjbPerson;
    }

    public void setBjbPerson(String bjbPerson) {
        this.bjbPerson = bjbPerson;
    }

    public String getBjbSex() {
        return bjbSex;
    }

    public void setBjbSex(String bjbSex) {
        this.bjbSex = bjbSex;
    }

    public String getBjbNowCom() {
        return bjbNowCom;
    }

    public void setBjbNowCom(String bjbNowCom) {
        this.bjbNowCom = bjbNowCom;
    }

    public String getBjbNowComDpt() {
        return bjbNowComDpt;
    }

    public void setBjbNowComDpt(String bjbNowComDpt) {
        this.bjbNowComDpt = bjbNowComDpt;
    }

    public String getBjbNowComZipcode() {
        return bjbNowComZipcode;
    }

    public void setBjbNowComZipcode(String bjbNowComZipcode) {
        this.bjbNowComZipcode = bjbNowComZipcode;
    }

    public String getBjbNowComPhone() {
        return bjbNowComPhone;
    }

    public void setBjbNowComPhone(String bjbNowComPhone) {
        this.bjbNowComPhone = bjbNowComPhone;
    }

    public String getBjbRegCom() {
        return bjbRegCom;
    }

    public void setBjbRegCom(String bjbRegCom) {
        this.bjbRegCom = bjbRegCom;
    }

    public String getBjbRegCityCounty() {
        return bjbRegCityCounty;
    }

    public void setBjbRegCityCounty(String bjbRegCityCounty) {
        this.bjbRegCityCounty = bjbRegCityCounty;
    }

    public String getBjbRegComAddress() {
        return bjbRegComAddress;
    }

    public void setBjbRegComAddress(String bjbRegComAddress) {
        this.bjbRegComAddress = bjbRegComAddress;
    }

    public String getBjbRegComPhone() {
        return bjbRegComPhone;
    }

    public void setBjbRegComPhone(String bjbRegComPhone) {
        this.bjbRegComPhone = bjbRegComPhone;
    }
}
