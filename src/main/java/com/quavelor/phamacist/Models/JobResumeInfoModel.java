/*
 * Holds one résumé as plain mutable text: personal details, education, a single work entry, job
 * wishes and contact data, each kept in its own String field with a matching getter and setter. No
 * method validates, parses, trims or converts anything, so a value comes back exactly as it was
 * last set, and a field that was never set returns null. The fields do not depend on one another
 * and no call order is needed: a caller fills whichever fields it has and reads them back later.
 * Nothing is synchronized, so an instance shared across threads needs outside coordination.
 */
package com.quavelor.phamacist.Models;

public class JobResumeInfoModel {

    /**
     * Personal group. Birth day and height are Strings like everything else, so no date or number
     * format is enforced and any text is accepted as given.
     */
    private String personName;
    private String personGender;
    private String personBirthDay;
    private String personNation;
    private String personPolitical;
    private String  personMarry;
    private String personHeight;
    private String personHousehold;
    private String personStatus;

    /**
     * Education group. School, time, level, major and title are independent texts, with no link
     * between, for example, the level and the major.
     */
    private String eduSchool;
    private String eduTime;
    private String eduLevel;
    private String eduMajor;
    /**
     * The two language slots pair up only by suffix, eduLang1 with eduLangLevel1 and eduLang2 with
     * eduLangLevel2. Setting one of a pair leaves the other unchanged, so a language can exist
     * without a level and the reverse.
     */
    private String eduLang1;
    private String eduLang2;
    private String eduLangLevel1;
    private String eduLangLevel2;
    private String eduCompLevel;
    private String eduTitle;

    /**
     * Work group, holding exactly one entry. workTimeFrom and workTimeTo are free text, so no
     * check keeps the start before the end.
     */
    private String workTimeFrom;
    private String workTimeTo;
    private String workCompanyName;
    private String workCompanyType;
    private String workPosition;
    private String workIndustry;
    private String workPlace;

    /**
     * Request group. The salary bounds are Strings, so a range of 5000 to 8000 is stored as the
     * texts "5000" and "8000". A caller that compares or sums them must parse them itself, and
     * nothing keeps the lower bound below the upper one.
     */
    private String requestPosition;
    private String requestWorkPlace;
    private String requestCompanyType;
    private String requestSalaryFrom;
    private String requestSalaryTo;
    private String requestOther;

    /**
     * Contact group. Each value is stored as raw text; phone, zip and email get no format check.
     */
    private String contactPerson;
    private String contactPhone;
    private String conatctAddress;
    private String contactZip;
    private String contactEmail;

    /**
     * Getters return the stored reference directly, so a getter returns null until its matching
     * setter has run.
     */
    public String getPersonName() {
        return personName;
    }

    /**
     * Setters overwrite the previous value without any checks; passing null puts the field back
     * into its unset state.
     */
    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonGender() {
        return personGender;
    }

    public void setPersonGender(String personGender) {
        this.personGender = personGender;
    }

    public String getPersonBirthDay() {
        return personBirthDay;
    }

    public void setPersonBirthDay(String personBirthDay) {
        this.personBirthDay = personBirthDay;
    }

    public String getPersonNation() {
        return personNation;
    }

    public void setPersonNation(String personNation) {
        this.personNation = personNation;
    }

    public String getPersonPolitical() {
        return personPolitical;
    }

    public void setPersonPolitical(String personPolitical) {
        this.personPolitical = personPolitical;
    }

    public String getPersonMarry() {
        return personMarry;
    }

    public void setPersonMarry(String personMarry) {
        this.personMarry = personMarry;
    }

    public String getPersonHeight() {
        return personHeight;
    }

    public void setPersonHeight(String personHeight) {
        this.personHeight = personHeight;
    }

    public String getPersonHousehold() {
        return personHousehold;
    }

    public void setPersonHousehold(String personHousehold) {
        this.personHousehold = personHousehold;
    }

    public String getPersonStatus() {
        return personStatus;
    }

    public void setPersonStatus(String personStatus) {
        this.personStatus = personStatus;
    }

    public String getEduSchool() {
        return eduSchool;
    }

    public void setEduSchool(String eduSchool) {
        this.eduSchool = eduSchool;
    }

    public String getEduTime() {
        return eduTime;
    }

    public void setEduTime(String eduTime) {
        this.eduTime = eduTime;
    }

    public String getEduLevel() {
        return eduLevel;
    }

    public void setEduLevel(String eduLevel) {
        this.eduLevel = eduLevel;
    }

    public String getEduMajor() {
        return eduMajor;
    }

    public void setEduMajor(String eduMajor) {
        this.eduMajor = eduMajor;
    }

    public String getEduLang1() {
        return eduLang1;
    }

    public void setEduLang1(String eduLang1) {
        this.eduLang1 = eduLang1;
    }

    public String getEduLangLevel1() {
        return eduLangLevel1;
    }

    public void setEduLangLevel1(String eduLangLevel1) {
        this.eduLangLevel1 = eduLangLevel1;
    }

    public String getEduLang2() {
        return eduLang2;
    }

    public void setEduLang2(String eduLang2) {
        this.eduLang2 = eduLang2;
    }

    public String getEduLangLevel2() {
        return eduLangLevel2;
    }

    public void setEduLangLevel2(String eduLangLevel2) {
        this.eduLangLevel2 = eduLangLevel2;
    }

    public String getEduCompLevel() {
        return eduCompLevel;
    }

    public void setEduCompLevel(String eduCompLevel) {
        this.eduCompLevel = eduCompLevel;
    }

    public String getEduTitle() {
        return eduTitle;
    }

    public void setEduTitle(String eduTitle) {
        this.eduTitle = eduTitle;
    }

    public String getWorkTimeFrom() {
        return workTimeFrom;
    }

    /**
     * Setting workTimeTo does not touch workTimeFrom; each end of the period is written and read
     * on its own.
     */
    public void setWorkTimeFrom(String workTimeFrom) {
        this.workTimeFrom = workTimeFrom;
    }

    public String getWorkTimeTo() {
        return workTimeTo;
    }

    public void setWorkTimeTo(String workTimeTo) {
        this.workTimeTo = workTimeTo;
    }

    public String getWorkCompanyName() {
        return workCompanyName;
    }

    public void setWorkCompanyName(String workCompanyName) {
        this.workCompanyName = workCompanyName;
    }

    public String getWorkCompanyType() {
        return workCompanyType;
    }

    public void setWorkCompanyType(String workCompanyType) {
        this.workCompanyType = workCompanyType;
    }

    public String getWorkPosition() {
        return workPosition;
    }

    public void setWorkPosition(String workPosition) {
        this.workPosition = workPosition;
    }

    public String getWorkIndustry() {
        return workIndustry;
    }

    public void setWorkIndustry(String workIndustry) {
        this.workIndustry = workIndustry;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public String getRequestPosition() {
        return requestPosition;
    }

    public void setRequestPosition(String requestPosition) {
        this.requestPosition = requestPosition;
    }

    public String getRequestWorkPlace() {
        return requestWorkPlace;
    }

    public void setRequestWorkPlace(String requestWorkPlace) {
        this.requestWorkPlace = requestWorkPlace;
    }

    public String getRequestCompanyType() {
        return requestCompanyType;
    }

    public void setRequestCompanyType(String requestCompanyType) {
        this.requestCompanyType = requestCompanyType;
    }

    public String getRequestSalaryFrom() {
        return requestSalaryFrom;
    }

    public void setRequestSalaryFrom(String requestSalaryFrom) {
        this.requestSalaryFrom = requestSalaryFrom;
    }

    public String getRequestSalaryTo() {
        return requestSalaryTo;
    }

    public void setRequestSalaryTo(String requestSalaryTo) {
        this.requestSalaryTo = requestSalaryTo;
    }

    public String getRequestOther() {
        return requestOther;
    }

    public void setRequestOther(String requestOther) {
        this.requestOther = requestOther;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    /**
     * These accessors follow the field's spelling, conatctAddress, rather than the contactX
     * pattern of their neighbours. Callers, and any mapping that matches by property name, must
     * use that exact form.
     */
    public String getConatctAddress() {
        return conatctAddress;
    }

    public void setConatctAddress(String conatctAddress) {
        this.conatctAddress = conatctAddress;
    }

    public String getContactZip() {
        return contactZip;
    }

    public void setContactZip(String contactZip) {
        this.contactZip = contactZip;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }
}
