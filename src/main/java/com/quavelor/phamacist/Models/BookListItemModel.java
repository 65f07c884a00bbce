/*
 * Empty class. Its only member is a no-argument constructor that does nothing.
 */
package com.quavelor.phamacist.Models;

public class BookListItemModel {

    public BookListItemModel() {

    }
}
