package com.bratezo.alm.model.parse.product;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Jaxb Entity of the product element of a MultiLicenseDetail request; the program reads none of its content.
 *
 */
public class MultiLicenseDetailProduct {

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
