/*
 * Holds one product rule as six string fields on top of what RuleDO carries. It is filled either
 * all at once through the six-argument constructor or field by field through the setters after the
 * empty constructor. No value is checked, so any field may stay null. toString renders the object
 * by reflection.
 */
package com.bratezo.alm.model.rule;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ProductRuleDO extends RuleDO {
    private String productId;
    private String targetSystem;
    private String bundleCode;
    private String productToBeBlownUp;
    private String parentProductName;
    private String productType;

    /**
     * Leaves every field of this class null until the setters fill them.
     */
    public ProductRuleDO() {
    }

    /**
     * All six parameters are Strings, so passing them in the wrong order compiles and silently
     * stores values under the wrong fields.
     */
    public ProductRuleDO(String productId, String targetSystem, String bundleCode, String productToBeBlownUp,
                         String parentProductName, String productType) {
        super();
        this.productId = productId;
        this.targetSystem = targetSystem;
        this.bundleCode = bundleCode;
        this.productToBeBlownUp = productToBeBlownUp;
        this.parentProductName = parentProductName;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTargetSystem() {
        return targetSystem;
    }

    public void setTargetSystem(String targetSystem) {
        this.targetSystem = targetSystem;
    }

    public String getBundleCode() {
        return bundleCode;
    }

    public void setBundleCode(String bundleCode) {
        this.bundleCode = bundleCode;
    }

    public String getProductToBeBlownUp() {
        return productToBeBlownUp;
    }

    public void setProductToBeBlownUp(String productToBeBlownUp) {
        this.productToBeBlownUp = productToBeBlownUp;
    }

    public String getParentProductName() {
        return parentProductName;
    }

    public void setParentProductName(String parentProductName) {
        this.parentProductName = parentProductName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Reads the fields by reflection, so fields added later show up without changes here.
     */
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
