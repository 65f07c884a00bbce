/*
 * One book line in the order result: its name, its price as text, and its quantity.
 */
package com.quavelor.phamacist.Dtos;

public class UserSubmitBookOrderDataResponseDataBook {
    public String name;
    public String price;
    public int amount;
}
