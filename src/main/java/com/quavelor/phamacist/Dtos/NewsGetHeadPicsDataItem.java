/*
 * One head picture entry: its ID, the picture address and the address it links to.
 */
package com.quavelor.phamacist.Dtos;

public class NewsGetHeadPicsDataItem {
    public String ID;
    public String picURL;
    public String linkURL;
}
