/*
 * One book entry of the book list. Its descriptive values, price and stock included, are strings,
 * so any arithmetic on them needs parsing first. quantity and selected are typed as int and
 * boolean and start as 1 and false.
 */
package com.quavelor.phamacist.Dtos;

public class UserGetBookListDataResponseDataItem {
    public String bookId;               //图书Id
    public String name;                 //名称
    public String typecode;             //分类
    public String introduce;            //简介
    public String price;                //价格
    public String photo;                //图片
    public String stock;                //剩余库存
    public String publisher;            //出版社
    public String author;               //作者
    public String editor;               //编辑
    public String publishTime;          //出版时间
    public int quantity=1;             //购买数量,客户端赋值,初始化值为1;
    public boolean selected;
}
