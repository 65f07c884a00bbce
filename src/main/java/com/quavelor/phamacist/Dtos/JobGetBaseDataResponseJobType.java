/*
 * One job type entry with id, belong, sequence, grade and description, all Strings.
 */
package com.quavelor.phamacist.Dtos;

public class JobGetBaseDataResponseJobType {
    public String id;
    public String belong;
    public String sequence;
    public String grade;
    public String description;
}
