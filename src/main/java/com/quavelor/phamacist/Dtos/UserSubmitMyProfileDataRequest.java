/*
 * Collects a user's personal details, two ID card images, and two groups of certificates into one
 * request. getParam hands the whole object to Gson, so every field, inherited ones included, is
 * sent under its field name. The isIdValid, isZhiChengValid and isZhiYeValid methods each check
 * one part, and isValid requires all three. The getters for the ID card image lists fill an empty
 * list with two blank slots, which is the exact size isIdValid demands.
 */
package com.quavelor.phamacist.Dtos;

import android.net.Uri;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UserSubmitMyProfileDataRequest extends RequestBase {
    /**
     * name and IDCardNumber start as "" because isIdValid calls equals on them without a null
     * check. Setting either to null through its setter makes isIdValid throw.
     */
    private String name = "";
    private String IDCardNumber = "";
    private String sex;
    private String timeBrith;
    private String nation;
    private String political;
    private String education;
    private String professional;
    private String graduationSchool;
    private String timeGraduation;
    private String householdProvince;
    private String timeReg ;
    private String regCompany ;
    private String timeWork ;
    private String praticRange ;
    private String praticType ;
    private String praticArea ;
    private String company;
    private String companyJob;
    private String ownTelephone;
    /**
     * These single-picture fields are sent by Gson, but validation reads IDCardImages instead.
     */
    private String idCardNumber_Pic1 = "";
    private String idCardNumber_Pic2 = "";
    private Uri idCardNumber_Pic1Uri;
    private Uri idCardNumber_Pic2Uri;
    /**
     * Both lists start empty, and their getters pad them to two entries on first access.
     */
    private List<String> IDCardImages = new ArrayList<>();
    private List<Uri> IDCardImageUris = new ArrayList<>();
    private String version;
    /**
     * isZhiYeValid checks this single item and isZhiChengValid checks the ZhiChengCertItem list.
     * The ZhiYeCert and ZhiChengCert lists are sent as they are, without validation.
     */
    private UserSubmitMyProfileDataRequestCertItem ZhiYeCertItem;
    private List<UserSubmitMyProfileDataRequestCertData> ZhiYeCert = new ArrayList<>();
    private List<UserSubmitMyProfileDataRequestCertData> ZhiChengCert = new ArrayList<>();
    private List<UserSubmitMyProfileDataRequestCertItem> ZhiChengCertItem;

    public UserSubmitMyProfileDataRequest() {
        // The action name is set at construction, so every instance targets the basic profile
        // submission.
        setAction("C5_SubmitMyBasicProfile");
    }
    @Override
    public String getParam() {
        // Gson serializes the fields themselves, not the getters, so the padding done in
        // getIDCardImages appears in the output only if that getter was called first.
        Gson g = new Gson();
        return g.toJson(this);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIDCardNumber() {
        return IDCardNumber;
    }

    public void setIDCardNumber(String IDCardNumber) {
        this.IDCardNumber = IDCardNumber;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTimeBrith() {
        return timeBrith;
    }

    public void setTimeBrith(String timeBrith) {
        this.timeBrith = timeBrith;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getPolitical() {
        return political;
    }

    public void setPolitical(String political) {
        this.political = political;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getGraduationSchool() {
        return graduationSchool;
    }

    public void setGraduationSchool(String graduationSchool) {
        this.graduationSchool = graduationSchool;
    }

    public String getTimeGraduation() {
        return timeGraduation;
    }

    public void setTimeGraduation(String timeGraduation) {
        this.timeGraduation = timeGraduation;
    }

    public String getHouseholdProvince() {
        return householdProvince;
    }

    public void setHouseholdProvince(String householdProvince) {
        this.householdProvince = householdProvince;
    }

    public String getTimeReg() {
        return timeReg;
    }

    public void setTimeReg(String timeReg) {
        this.timeReg = timeReg;
    }

    public String getRegCompany() {
        return regCompany;
    }

    public void setRegCompany(String regCompany) {
        this.regCompany = regCompany;
    }

    public String getTimeWork() {
        return timeWork;
    }

    public void setTimeWork(String timeWork) {
        this.timeWork = timeWork;
    }

    public String getPraticRange() {
        return praticRange;
    }

    public void setPraticRange(String praticRange) {
        this.praticRange = praticRange;
    }

    public String getPraticType() {
        return praticType;
    }

    public void setPraticType(String praticType) {
        this.praticType = praticType;
    }

    public String getPraticArea() {
        return praticArea;
    }

    public void setPraticArea(String praticArea) {
        this.praticArea = praticArea;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyJob() {
        return companyJob;
    }

    public void setCompanyJob(String companyJob) {
        this.companyJob = companyJob;
    }

    public String getOwnTelephone() {
        return ownTelephone;
    }

    public void setOwnTelephone(String ownTelephone) {
        this.ownTelephone = ownTelephone;
    }

    public String getIdCardNumber_Pic1() {
        return idCardNumber_Pic1;
    }

    public void setIdCardNumber_Pic1(String idCardNumber_Pic1) {
        this.idCardNumber_Pic1 = idCardNumber_Pic1;
    }

    public String getIdCardNumber_Pic2() {
        return idCardNumber_Pic2;
    }

    public void setIdCardNumber_Pic2(String idCardNumber_Pic2) {
        this.idCardNumber_Pic2 = idCardNumber_Pic2;
    }

    public Uri getIdCardNumber_Pic1Uri() {
        return idCardNumber_Pic1Uri;
    }

    public void setIdCardNumber_Pic1Uri(Uri idCardNumber_Pic1Uri) {
        this.idCardNumber_Pic1Uri = idCardNumber_Pic1Uri;
    }

    public Uri getIdCardNumber_Pic2Uri() {
        return idCardNumber_Pic2Uri;
    }

    public void setIdCardNumber_Pic2Uri(Uri idCardNumber_Pic2Uri) {
        this.idCardNumber_Pic2Uri = idCardNumber_Pic2Uri;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public UserSubmitMyProfileDataRequestCertItem getZhiYeCertItem() {
        return ZhiYeCertItem;
    }

    /**
     * Whatever is stored here is what isZhiYeValid inspects, including the certData that the
     * item's setStudyType created.
     */
    public void setZhiYeCertItem(UserSubmitMyProfileDataRequestCertItem zhiYeCertItem) {
        ZhiYeCertItem = zhiYeCertItem;
    }

    public List<UserSubmitMyProfileDataRequestCertData> getZhiYeCert() {
        return ZhiYeCert;
    }

    public void setZhiYeCert(List<UserSubmitMyProfileDataRequestCertData> zhiYeCert) {
        ZhiYeCert = zhiYeCert;
    }

    public List<UserSubmitMyProfileDataRequestCertData> getZhiChengCert() {
        return ZhiChengCert;
    }

    public void setZhiChengCert(List<UserSubmitMyProfileDataRequestCertData> zhiChengCert) {
        ZhiChengCert = zhiChengCert;
    }

    public List<UserSubmitMyProfileDataRequestCertItem> getZhiChengCertItem() {
        return ZhiChengCertItem;
    }

    public void setZhiChengCertItem(List<UserSubmitMyProfileDataRequestCertItem> zhiChengCertItem) {
        ZhiChengCertItem = zhiChengCertItem;
    }

    /**
     * Pads only an empty list, to exactly two "" entries, and returns the live list so callers can
     * set index 0 and 1. A list holding one entry is left as is and fails isIdValid.
     */
    public List<String> getIDCardImages() {
        if (IDCardImages.size() == 0) {
            IDCardImages.add("");
            IDCardImages.add("");
        }
        return IDCardImages;
    }

    public void setIDCardImages(List<String> IDCardImages) {
        this.IDCardImages = IDCardImages;
    }

    /**
     * Same padding as getIDCardImages, but with two null entries, so index 0 and 1 can be replaced
     * directly.
     */
    public List<Uri> getIDCardImageUris() {
        if (IDCardImageUris.size() == 0) {
            IDCardImageUris.add(null);
            IDCardImageUris.add(null);
        }
        return IDCardImageUris;
    }

    public void setIDCardImageUris(List<Uri> IDCardImageUris) {
        this.IDCardImageUris = IDCardImageUris;
    }

    /**
     * Needs at least one item. Each item needs a non-empty cerMarkKey and at least one certData
     * entry, and every entry needs a number, a date, an issuer and at least one image. Only exact
     * "" counts as empty, so whitespace passes, and null values throw. For example, one item with
     * two entries, the second having timeGet "", returns false.
     */
    public boolean isZhiChengValid() {
        if (ZhiChengCertItem == null || ZhiChengCertItem.size() == 0) return false;
        for (UserSubmitMyProfileDataRequestCertItem item : ZhiChengCertItem) {
            if (item.getCerMarkKey().equals("")) return false;
            if (item.getCertData() == null || item.getCertData().size() == 0) return false;
            for(UserSubmitMyProfileDataRequestCertData data : item.getCertData()) {
                if (data.getCerNumber().equals("") || data.getTimeGet().equals("") || data.getGetByCompany().equals("") || data.getImgs().size() == 0)
                    return false;
            }
        }
        return true;
    }

    /**
     * Applies the same per-entry checks to the single ZhiYeCertItem, but does not check that
     * item's cerMarkKey.
     */
    public boolean isZhiYeValid() {
        if (ZhiYeCertItem == null) return false;
        if (ZhiYeCertItem.getCertData() == null || ZhiYeCertItem.getCertData().size() == 0) return false;
        for (UserSubmitMyProfileDataRequestCertData data : ZhiYeCertItem.getCertData()) {
            if (data.getCerNumber().equals("") || data.getTimeGet().equals("") || data.getGetByCompany().equals("") || data.getImgs().size() == 0)
                return false;
        }
        return true;
    }

    public boolean isIdValid() {
        // The ID number must be exactly 18 characters, so "" and a 15-character value both fail.
        // This method reads the fields directly, not through the getters.
        if (name.equals("") || IDCardNumber.equals("") || IDCardNumber.length() != 18) return false;
        // Exactly two images are required, both non-null and not "". An unpadded empty list fails
        // because its size is 0.
        if (IDCardImages == null || IDCardImages.size() != 2 || IDCardImages.get(0) == null || IDCardImages.get(1) == null || IDCardImages.get(0).equals("") || IDCardImages.get(1).equals(""))
            return false;
        return true;
    }

    /**
     * Checks run in this order and stop at the first false, so the certificate checks run only
     * when the ID part is valid.
     */
    public boolean isValid() {
        return isIdValid() && isZhiChengValid() && isZhiYeValid();
    }
}
