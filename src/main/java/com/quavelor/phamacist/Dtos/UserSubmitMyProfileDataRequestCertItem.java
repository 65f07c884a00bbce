/*
 * Holds one certificate entry: an int mark, a string key, a study type, and the certData entries
 * built from them. setStudyType replaces certData with fresh entries for the chosen type, and each
 * entry copies cerMarkKey at that moment, so setCerMarkKey must be called first. setStudyType2
 * records the type without touching certData.
 */
package com.quavelor.phamacist.Dtos;

import java.util.ArrayList;
import java.util.List;

public class UserSubmitMyProfileDataRequestCertItem {
    private int cerMark;
    /**
     * Starts as "", the value isZhiChengValid rejects, so an item fails validation until a key is
     * set.
     */
    private String cerMarkKey = "";
    private int studyType;
    private List<UserSubmitMyProfileDataRequestCertData> certData;

    public int getCerMark() {
        return cerMark;
    }

    public void setCerMark(int cerMark) {
        this.cerMark = cerMark;
    }

    public int getStudyType() {
        return studyType;
    }

    public void setStudyType(int studyType) {
        // Replaces any earlier list, discarding entries that were already filled in. A type other
        // than 1, 2 or 3 leaves an empty list, which the profile validators reject.
        certData = new ArrayList<>();
        if (studyType == 1) {
            UserSubmitMyProfileDataRequestCertData data1 = new UserSubmitMyProfileDataRequestCertData();
            data1.setStudyType("C1");
            // The key is copied now, so a later setCerMarkKey does not update entries that already
            // exist.
            data1.setCerMark(cerMarkKey);
            certData.add(data1);
        }
        else if (studyType == 2) {
            UserSubmitMyProfileDataRequestCertData data1 = new UserSubmitMyProfileDataRequestCertData();
            data1.setStudyType("C2");
            data1.setCerMark(cerMarkKey);
            certData.add(data1);
        }
        else if (studyType == 3) {
            // Type 3 gives two entries, C1 first and then C2, each carrying the same key.
            UserSubmitMyProfileDataRequestCertData data1 = new UserSubmitMyProfileDataRequestCertData();
            data1.setStudyType("C1");
            data1.setCerMark(cerMarkKey);
            UserSubmitMyProfileDataRequestCertData data2 = new UserSubmitMyProfileDataRequestCertData();
            data2.setStudyType("C2");
            data2.setCerMark(cerMarkKey);
            certData.add(data1);
            certData.add(data2);
        }

        this.studyType = studyType;
    }

    /**
     * Only studyType changes here: the entries built below are not added to certData, which keeps
     * whatever it held before.
     */
    public void setStudyType2(int studyType) {
        if (studyType == 1) {
            UserSubmitMyProfileDataRequestCertData data1 = new UserSubmitMyProfileDataRequestCertData();
            data1.setStudyType("C1");
        }
        else if (studyType == 2) {
            UserSubmitMyProfileDataRequestCertData data1 = new UserSubmitMyProfileDataRequestCertData();
            data1.setStudyType("C2");
        }
        else if (studyType == 3) {
            UserSubmitMyProfileDataRequestCertData data1 = new UserSubmitMyProfileDataRequestCertData();
            data1.setStudyType("C1");
            UserSubmitMyProfileDataRequestCertData data2 = new UserSubmitMyProfileDataRequestCertData();
            data2.setStudyType("C2");
        }
        this.studyType = studyType;
    }

    public List<UserSubmitMyProfileDataRequestCertData> getCertData() {
        return certData;
    }

    public void setCertData(List<UserSubmitMyProfileDataRequestCertData> certData) {
        this.certData = certData;
    }

    public String getCerMarkKey() {
        return cerMarkKey;
    }

    public void setCerMarkKey(String cerMarkKey) {
        this.cerMarkKey = cerMarkKey;
    }

}
