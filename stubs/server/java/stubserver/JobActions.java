// Backend stand-in (part): the C4_ actions — the member's resume, job search, applications, collections and companies.
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.Backend.data;
import static stubserver.Backend.find;
import static stubserver.Backend.pick;
import static stubserver.Backend.s;

public class JobActions {
    /** The fields a resume is submitted with (C4_SubmitMyResume); completePercent counts the filled ones. */
    public static final String[] RESUME_INPUT = {"name", "sex", "timeBrith", "nation", "political", "marriage", "height",
            "householdArea", "type", "graduationSchool", "timeGraduation", "education", "professional", "languageOne",
            "languageOneLevel", "languageTwo", "languageTwoLevel", "computer", "zcLevel", "timeWork", "nowWorkTime", "nowCompany",
            "nowCompanyNature", "nowJob", "nowIndustry", "nowWorkArea", "jobType", "workArea", "companyNature", "salaryMonthBegin",
            "salaryMonthEnd", "otherRequire", "contactPerson", "contactPhone", "contactAddress", "contactEmail", "contactZipcode"};

    /** The keys of JobGetResumeDataResponseData. */
    public static final String[] RESUME_FIELDS = {"name", "sex", "nation", "type", "jobType", "workArea", "salaryMonthBegin",
            "salaryMonthEnd", "timeBrith", "timeWork", "timeGraduation", "height", "graduationSchool", "education", "zcLevel",
            "political", "professional", "languageOne", "languageOneLevel", "languageTwo", "languageTwoLevel", "computer",
            "marriage", "nowIndustry", "nowWorkArea", "nowWorkTime", "contactPerson", "contactPhone", "contactEmail",
            "contactZipcode", "contactAddress", "nowCompany", "nowJob", "nowCompanyNature", "otherRequire", "completePercent",
            "headImage", "type_Text", "jobType_Text", "workArea_Text", "sex_Text", "nation_Text", "education_Text",
            "zcLevel_Text", "political_Text", "professional_Text", "languageOne_Text", "languageOneLevel_Text",
            "languageTwo_Text", "languageTwoLevel_Text", "computer_Text", "marriage_Text", "nowCompanyNature_Text",
            "householdArea", "householdArea_Text", "companyNature", "companyNature_Text", "nowIndustry_Text",
            "nowWorkArea_Text"};

    public static void register(Backend b) {
        b.on("C4_GetMyResume", r -> {
            JsonObject m = r.user();
            JsonObject p = CommonActions.profile(m);
            JsonObject resume = find(b.list("job", "resumes"), "memberId", s(m, "id"));
            if (resume == null) {
                resume = new JsonObject();
                resume.addProperty("name", s(p, "name"));
                resume.addProperty("sex", s(p, "sex"));
                resume.addProperty("sex_Text", s(p, "sexText"));
                resume.addProperty("timeBrith", s(p, "timeBrith"));
                resume.addProperty("contactPerson", s(p, "name"));
                resume.addProperty("contactPhone", s(m, "mobile"));
            }
            JsonObject d = pick(resume, RESUME_FIELDS);
            d.addProperty("completePercent", completePercent(resume) + "%");
            d.addProperty("headImage", b.url(s(p, "headImage")));
            return data(d);
        });
    }

    static int completePercent(JsonObject resume) {
        int filled = 0;
        for (String k : RESUME_INPUT) {
            if (!s(resume, k).trim().isEmpty()) {
                filled++;
            }
        }
        return filled * 100 / RESUME_INPUT.length;
    }
}
