/*
 * Detail record of one item. It holds every field of the article list entry plus sex, isObjection,
 * content, and the handling department, content, person, credential and add time. All values are
 * held as strings.
 */
package com.quavelor.phamacist.Dtos;

public class NewsGetInfoDetailByIdData {
    public String ID;
    public String Title;
    public String sex;
    public String city;
    public String id;
    public String name;
    public String certificateNumber;
    public String category;
    public String isObjection;
    public String publishTime;
    public String sourceDept;
    public String handleDepartment;
    public String handleContent;
    public String timeAdd;
    public String handlePerson;
    public String handleTime;
    public String handleCredential;
    public String viewCount;
    public String content;
    public String handleOpinion;


}
