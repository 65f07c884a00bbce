/*
 * Describes one order row: an id, an integer category, title, status, time, an amount kept as
 * text, a quantity and a list of item strings.
 */
package com.quavelor.phamacist.Models;

import java.util.List;

public class OrderItemModel {

    private String id;
    private int orderCategory;
    private String title;
    /**
     * Starts as an empty string, so getOrderStatus returns "" rather than null before a status is
     * set. The other strings start null.
     */
    private String orderStatus = "";
    private String time;
    private String amount;
    private int quantity;
    private List<String> items;

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderCategory(int orderCategory) {
        this.orderCategory = orderCategory;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list change this order's
     * items.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }
}
