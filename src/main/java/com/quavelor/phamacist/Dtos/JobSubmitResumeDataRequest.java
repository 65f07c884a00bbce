/*
 * Request that submits the user's full resume under the action set in the constructor. Each of the
 * thirty-seven string properties is stored without validation, and getParam passes every one
 * through escapeJson into a single JSON object, in the order the fields are declared. jobType,
 * workArea and companyNature also have Text getters that turn their comma-separated, bar-separated
 * entries into a comma-separated display list. getParam sends the raw values, not these texts.
 */
package com.quavelor.phamacist.Dtos;

public class JobSubmitResumeDataRequest extends RequestBase {
    public JobSubmitResumeDataRequest(){
        setAction("C4_SubmitMyResume");
    }
    /**
     * Nothing here is generated, so a new property needs its own line in this method as well as a
     * field, getter and setter. Height and both salary bounds also go out as JSON strings, not
     * numbers.
     */
    @Override
    public String getParam() {
        // The JSON is built by hand. Each value is quoted and escaped as a JSON string before it
        // is inserted. A field left null is sent as the text null, not as an
        // empty string. Keys keep the spelling the server expects, such as timeBrith.
        String param="{" +
                "\"name\":\""+ escapeJson(getName())+"\"" +                               //姓名
                ",\"sex\":\""+ escapeJson(getSex())+"\"" +                               //性别
                ",\"timeBrith\":\""+ escapeJson(getTimeBrith())+"\"" +                    //出生日期
                ",\"nation\":\""+ escapeJson(getNation())+"\"" +                         //民族
                ",\"political\":\""+ escapeJson(getPolitical())+"\"" +                    //政治面貌
                ",\"marriage\":\""+ escapeJson(getMarriage())+"\"" +                      //婚姻状况
                ",\"height\":\""+ escapeJson(getHeight())+"\"" +                         //身高
                ",\"householdArea\":\""+ escapeJson(getHouseholdArea())+"\"" +            //户口所在地
                ",\"type\":\""+ escapeJson(getType())+"\"" +                              //生源类别
                ",\"graduationSchool\":\""+ escapeJson(getGraduationSchool())+"\"" +      //毕业院校
                ",\"timeGraduation\":\""+ escapeJson(getTimeGraduation())+"\"" +          //毕业时间
                ",\"education\":\""+    escapeJson(getEducation())+"\"" +                  //学历
                ",\"professional\":\""+ escapeJson(getProfessional())+"\"" +               //专业
                ",\"languageOne\":\""+ escapeJson(getLanguageOne())+"\"" +                 //第一外语类别
                ",\"languageOneLevel\":\""+ escapeJson(getLanguageOneLevel())+"\"" +      //第一外语水平
                ",\"languageTwo\":\""+ escapeJson(getLanguageTwo())+"\"" +               //第二外语类别
                ",\"languageTwoLevel\":\""+ escapeJson(getLanguageTwoLevel())+"\"" +    //第二外语水平
                ",\"computer\":\""+ escapeJson(getComputer())+"\"" +                    //计算机水平
                ",\"zcLevel\":\""+ escapeJson(getZcLevel())+"\"" +                          //职称级别
                ",\"timeWork\":\""+ escapeJson(getTimeWork())+"\"" +                       //加入工作时间
                ",\"nowWorkTime\":\""+ escapeJson(getNowWorkTime())+"\"" +                //现工作公司工作时间
                ",\"nowCompany\":\""+ escapeJson(getNowCompany())+"\"" +                  //当前工作公司
                ",\"nowCompanyNature\":\""+ escapeJson(getNowCompanyNature())+"\"" +        //当前工作公司性质
                ",\"nowJob\":\""+ escapeJson(getNowJob())+"\"" +                          //当前工作岗位
                ",\"nowIndustry\":\""+ escapeJson(getNowIndustry())+"\"" +                         //所属行业
                ",\"nowWorkArea\":\""+ escapeJson(getNowWorkArea())+"\"" +                       //当前工作所在区域
                ",\"jobType\":\""+ escapeJson(getJobType())+"\"" +                             //意向岗位
                ",\"workArea\":\""+ escapeJson(getWorkArea())+"\"" +                            //意向工作所在区域
                ",\"companyNature\":\""+ escapeJson(getCompanyNature())+"\"" +               //意向公司性质
                ",\"salaryMonthBegin\":\""+ escapeJson(getSalaryMonthBegin())+"\"" +             //意向月薪
                ",\"salaryMonthEnd\":\""+ escapeJson(getSalaryMonthEnd())+"\"" +
                ",\"otherRequire\":\""+ escapeJson(getOtherRequire())+"\"" +                    //其他要求
                ",\"contactPerson\":\""+ escapeJson(getContactPerson())+"\"" +                //联系人
                ",\"contactPhone\":\""+ escapeJson(getContactPhone())+"\"" +                  //联系电话
                ",\"contactAddress\":\""+ escapeJson(getContactAddress())+"\"" +               //详细地址
                ",\"contactEmail\":\""+ escapeJson(getContactEmail())+"\"" +                  //电子邮箱
                ",\"contactZipcode\":\""+escapeJson(getContactZipcode())+"\"" +                    //邮编
                ",}";
        return  param;
    }

    /**
     * No field has a default value, so a property that is never set stays null until getParam
     * reads it.
     */
    private String name;//姓名
    private String sex;//性别
    private String timeBrith;//出生日期
    private String nation;//民族
    private String political;//政治面貌
    private String marriage;//婚姻状态
    /**
     * Height is free text; nothing in this class checks that it is numeric.
     */
    private String height;//身高
    private String householdArea;//户口所在地
    private String type;//生源类别
    private String graduationSchool;//毕业院校
    private String timeGraduation;//毕业时间
    private String education;//学历
    private String professional;//专业
    private String languageOne;//第一外语类别
    private String languageOneLevel;//第一外语水平
    private String languageTwo;//第二外语类别
    private String languageTwoLevel;//第二外语水平
    private String computer;//计算机水平
    private String zcLevel;//职称级别
    private String timeWork;//加入工作时间
    private String nowWorkTime;//现工作公司工作时间
    private String nowCompany;//现工作公司
    private String nowCompanyNature;//现工作公司性质
    private String nowJob;//现工作岗位
    private String nowIndustry;//现工作所属行业
    private String nowWorkArea;//现工作所在区域
    /**
     * jobType, workArea and companyNature each hold comma-separated entries such as 1|A,2|B, which
     * the matching Text getters below parse.
     */
    private String jobType;//意向岗位
    private String workArea;//意向工作所在区域
    private String companyNature;//意向公司性质
    /**
     * The two monthly salary bounds are separate strings; nothing checks that the start is at most
     * the end.
     */
    private String salaryMonthBegin;//意向月薪开始
    private String salaryMonthEnd;//意向月薪结束
    private String otherRequire;//其他要求
    private String contactPerson;//联系人
    private String contactPhone;//联系电话
    private String contactAddress;//联系人详细地址
    private String contactEmail;//电子邮箱
    private String contactZipcode;//邮编
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHouseholdArea() {
        return householdArea;
    }

    public void setHouseholdArea(String householdArea) {
        this.householdArea = householdArea;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getLanguageOne() {
        return languageOne;
    }

    public void setLanguageOne(String languageOne) {
        this.languageOne = languageOne;
    }

    public String getLanguageOneLevel() {
        return languageOneLevel;
    }

    public void setLanguageOneLevel(String languageOneLevel) {
        this.languageOneLevel = languageOneLevel;
    }

    public String getLanguageTwo() {
        return languageTwo;
    }

    public void setLanguageTwo(String languageTwo) {
        this.languageTwo = languageTwo;
    }

    public String getLanguageTwoLevel() {
        return languageTwoLevel;
    }

    public void setLanguageTwoLevel(String languageTwoLevel) {
        this.languageTwoLevel = languageTwoLevel;
    }

    public String getComputer() {
        return computer;
    }

    public void setComputer(String computer) {
        this.computer = computer;
    }

    public String getZcLevel() {
        return zcLevel;
    }

    public void setZcLevel(String zcLevel) {
        this.zcLevel = zcLevel;
    }

    public String getTimeWork() {
        return timeWork;
    }

    public void setTimeWork(String timeWork) {
        this.timeWork = timeWork;
    }

    public String getNowWorkTime() {
        return nowWorkTime;
    }

    public void setNowWorkTime(String nowWorkTime) {
        this.nowWorkTime = nowWorkTime;
    }

    public String getNowCompany() {
        return nowCompany;
    }

    public void setNowCompany(String nowCompany) {
        this.nowCompany = nowCompany;
    }

    public String getNowCompanyNature() {
        return nowCompanyNature;
    }

    public void setNowCompanyNature(String nowCompanyNature) {
        this.nowCompanyNature = nowCompanyNature;
    }

    public String getNowJob() {
        return nowJob;
    }

    public void setNowJob(String nowJob) {
        this.nowJob = nowJob;
    }

    public String getNowIndustry() {
        return nowIndustry;
    }

    public void setNowIndustry(String nowIndustry) {
        this.nowIndustry = nowIndustry;
    }

    public String getNowWorkArea() {
        return nowWorkArea;
    }

    public void setNowWorkArea(String nowWorkArea) {
        this.nowWorkArea = nowWorkArea;
    }

    public String getJobType() {
        return jobType;
    }
    /**
     * Builds a display list from jobType. It splits on commas, keeps the second bar-separated part
     * of each entry that has a bar, and joins the kept parts with commas. Example:
     * 1|Pharmacist,3,2|Sales keeps Pharmacist and Sales, skips 3, builds Pharmacist,Sales, and
     * trims that to Pharmacist,Sales.
     */
    public String getJobTypeText() {
        // Null, empty or whitespace-only input returns an empty string before any splitting.
        if(jobType==null ||jobType.trim().equals(""))return "";
        StringBuilder sb=new StringBuilder();
        // Commas are split first, so a kept label can never contain a comma; a comma always starts
        // a new entry.
        String[]jobTypes=jobType.split(",");
        for(String j:jobTypes){
            // Entries without a bar are dropped rather than shown raw.
            if(j.contains("|")){
                // Index 1 is the text between the first and second bar, so 1|Sales|x yields Sales.
                // An entry needs text after its bar: 1| splits into one element, and reading index
                // 1 then throws ArrayIndexOutOfBoundsException.
                sb.append(j.split("\\|")[1]);
                sb.append(",");
            }
        }
        // If no entry had a bar the builder is still empty. lastIndexOf would then return -1 and
        // substring(0, -1) would throw, so this returns early.
        if(sb.length()<=0) return "";
        // Every appended part ends with a comma, so cutting at the last comma removes exactly that
        // trailing one.
        return sb.toString().substring(0,sb.toString().lastIndexOf(","));
    }

    /**
     * Nothing is cached, so the next getJobTypeText call reflects the new value.
     */
    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getWorkArea() {
        return workArea;
    }
    /**
     * Same parsing as getJobTypeText, applied to workArea. For example, 10|North,11|South gives
     * North,South; blank input, or input whose entries all lack a bar, gives an empty string.
     */
    public String getWorkAreaText() {
        if(workArea==null ||workArea.trim().equals(""))return "";
        StringBuilder sb=new StringBuilder();
        String[]workAreas=workArea.split(",");
        for(String j:workAreas){
            if(j.contains("|")){
                sb.append(j.split("\\|")[1]);
                sb.append(",");
            }
        }
        // Guards substring(0, -1) when no entry was kept.
        if(sb.length()<=0) return "";
        return sb.toString().substring(0,sb.toString().lastIndexOf(","));
    }

    public void setWorkArea(String workArea) {
        this.workArea = workArea;
    }

    public String getCompanyNature() {
        return companyNature;
    }
    /**
     * Same parsing again for companyNature: a|State-owned gives State-owned, while an input with
     * no bar at all, such as a, gives an empty string.
     */
    public String getCompanyNatureText() {
        if(companyNature==null ||companyNature.trim().equals(""))return "";
        StringBuilder sb=new StringBuilder();
        String[]companyNatures=companyNature.split(",");
        for(String j:companyNatures){
            if(j.contains("|")){
                sb.append(j.split("\\|")[1]);
                sb.append(",");
            }
        }
        // Guards substring(0, -1) when no entry was kept.
        if(sb.length()<=0) return "";
        return sb.toString().substring(0,sb.toString().lastIndexOf(","));
    }

    public void setCompanyNature(String companyNature) {
        this.companyNature = companyNature;
    }

    public String getSalaryMonthBegin() {
        return salaryMonthBegin;
    }

    public void setSalaryMonthBegin(String salaryMonthBegin) {
        this.salaryMonthBegin = salaryMonthBegin;
    }

    public String getSalaryMonthEnd() {
        return salaryMonthEnd;
    }

    public void setSalaryMonthEnd(String salaryMonthEnd) {
        this.salaryMonthEnd = salaryMonthEnd;
    }

    public String getOtherRequire() {
        return otherRequire;
    }

    public void setOtherRequire(String otherRequire) {
        this.otherRequire = otherRequire;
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

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactZipcode() {
        return contactZipcode;
    }

    public void setContactZipcode(String contactZipcode) {
        this.contactZipcode = contactZipcode;
    }

}
