/*
 * Event object holding one ProductDetail, set at construction and read through getProductDetail.
 */
package com.obraren.droid.event;

import com.obraren.droid.model.ProductDetail;

public class ProductClickEvent {

    ProductDetail productDetail;

    public ProductDetail getProductDetail() {
        return productDetail;
    }

    public ProductClickEvent(ProductDetail detail) {
        this.productDetail = detail;
    }
}
