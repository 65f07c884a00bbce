/*
 * One entry of the article list, holding identifiers, title, person and certificate data, source
 * and handling details, and the view count, all as strings.
 */
package com.quavelor.phamacist.Dtos;

public class NewsGetArticleListDataItem {
    //字段名须与接口返回数据中的键一致，因此同时保留ID与id、大写的Title
    public String ID;
    public String id;
    public String Title;
    public String name;
    public String city;
    public String certificateNumber;
    public String sourceDept;
    public String category;
    public String publishTime;
    public String handleOpinion;
    public String handleTime;
    public String viewCount;
}
