/*
 * Holds a resume as public String fields, many of them paired with a _Text counterpart. Three
 * methods, getJobType, getWorkArea and getCompanyNature, do not return the field of the same name.
 * Each parses the matching _Text field as a comma-separated list of bar-separated entries, keeps
 * the second part of each entry and joins those parts with commas. All other values are read
 * straight from the fields.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetResumeDataResponseData {
    public String name;
    public String sex;
    /**
     * 民族
     */
    public String nation;
    public String type;
    public String jobType;
    public String workArea;
    public String salaryMonthBegin;
    public String salaryMonthEnd;
    public String timeBrith;
    public String timeWork;
    public String timeGraduation;
    public String height;
    public String graduationSchool;
    public String education;
    public String zcLevel;
    public String political;
    public String professional;
    public String languageOne;
    public String languageOneLevel;
    public String languageTwo;
    public String languageTwoLevel;
    public String computer;
    public String marriage;
    public String nowIndustry;
    public String nowWorkArea;
    public String nowWorkTime;
    public String contactPerson;
    public String contactPhone;
    public String contactEmail;
    public String contactZipcode;
    public String contactAddress;
    public String nowCompany;
    public String nowJob;
    public String nowCompanyNature;
    public String otherRequire;
    public String completePercent;
    public String headImage;

    /**
     * The _Text fields below hold the second form of each value; three of them feed the parsing
     * getters at the end of the class.
     */
    public String type_Text;
    public String jobType_Text;
    public String workArea_Text;
    public String sex_Text;
    public String nation_Text;
    public String education_Text;
    public String zcLevel_Text;
    public String political_Text;
    public String professional_Text;
    public String languageOne_Text;
    public String languageOneLevel_Text;
    public String languageTwo_Text;
    public String languageTwoLevel_Text;
    public String computer_Text;
    public String marriage_Text;
    public String nowCompanyNature_Text;
    public String householdArea;
    public String householdArea_Text;
    public String companyNature;
    public String companyNature_Text;
    public String nowIndustry_Text;
    public String nowWorkArea_Text;

    /**
     * jobType_Text "1|A,2|B" yields "A,B"; null, empty or all-blank text yields an empty string.
     */
    public String getJobType() {
        if (jobType_Text == null || jobType_Text.trim().equals("")) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        String[] datas = jobType_Text.split(",");
        for (String data : datas) {
            // Each entry needs a bar with text after it, or index 1 is out of range and
            // ArrayIndexOutOfBoundsException is thrown; for "a|b|c" only b is kept.
            sb.append(data.split("\\|")[1]).append(",");
        }

        // Cuts the comma appended after the last part, so the result has no trailing separator.
        return sb.toString().substring(0,sb.toString().lastIndexOf(","));
    }

    /**
     * Same parsing as getJobType, applied to workArea_Text; the workArea field itself is never
     * read here.
     */
    public String getWorkArea() {
        if (workArea_Text == null || workArea_Text.trim().equals("")) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        String[] datas = workArea_Text.split(",");
        for (String data : datas) {
            sb.append(data.split("\\|")[1]).append(",");
        }

        return sb.toString().substring(0,sb.toString().lastIndexOf(","));
    }

    /**
     * Same parsing on companyNature_Text; callers wanting the raw companyNature must read the
     * field, because this getter returns the parsed parts instead.
     */
    public String getCompanyNature(){
        if (companyNature_Text == null || companyNature_Text.trim().equals("")) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        String[] datas = companyNature_Text.split(",");
        for (String data : datas) {
            sb.append(data.split("\\|")[1]).append(",");
        }

        return sb.toString().substring(0,sb.toString().lastIndexOf(","));
    }
}
