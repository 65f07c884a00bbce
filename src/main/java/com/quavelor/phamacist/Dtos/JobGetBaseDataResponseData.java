/*
 * Groups option lists by category: fourteen lists of JobGetBaseDataResponseKeyValue pairs,
 * workArea entries carrying ID and ParentID, and jobType entries carrying belong, sequence and
 * grade.
 */
package com.quavelor.phamacist.Dtos;

import java.util.List;

public class JobGetBaseDataResponseData {
    public List<JobGetBaseDataResponseKeyValue> sex;
    public List<JobGetBaseDataResponseKeyValue> nation;
    public List<JobGetBaseDataResponseKeyValue> political;
    public List<JobGetBaseDataResponseKeyValue> professional;
    public List<JobGetBaseDataResponseKeyValue> type;
    public List<JobGetBaseDataResponseKeyValue> education;
    public List<JobGetBaseDataResponseKeyValue> zcLevel;
    public List<JobGetBaseDataResponseKeyValue> computer;
    /**
     * Industry keeps its capital I, unlike its sibling fields, so code reading it must use that
     * exact name.
     */
    public List<JobGetBaseDataResponseKeyValue> Industry;
    public List<JobGetBaseDataResponseKeyValue> language;
    public List<JobGetBaseDataResponseKeyValue> languageLevel;
    public List<JobGetBaseDataResponseKeyValue> marriage;
    public List<JobGetBaseDataResponseKeyValue> companyNature;
    public List<JobGetBaseDataResponseKeyValue> householdArea;
    public List<JobGetBaseDataResponseWorkArea> workArea;
    public List<JobGetBaseDataResponseJobType> jobType;
}
