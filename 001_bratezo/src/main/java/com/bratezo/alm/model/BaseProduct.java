package com.bratezo.alm.model;

/**
 * Base implementation for all the products irrespective of any product type
 * 
 */
public interface BaseProduct {

    String getProductId();

    String getProductDescription();

    boolean isTypeCollectionProduct();

    Object getProductContentStartDate();

    Object getProductContentEndDate();

    BaseProduct getOriginalProduct();

}
