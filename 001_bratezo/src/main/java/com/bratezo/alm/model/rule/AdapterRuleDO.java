package com.bratezo.alm.model.rule;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Adapter rule data object.
 * 
 */
public class AdapterRuleDO extends RuleDO {
    private String productId;
    private String targetSystem;
    private String adapterName;

    public AdapterRuleDO() {
    }

    public AdapterRuleDO(String productId, String targetSystem, String adapterName) {
    	super();
    	this.productId = productId;
    	this.targetSystem = targetSystem;
    	this.adapterName = adapterName; 
    }

    /**
	 * @return the productId
	 */
	public String getProductId() {
		return productId;
	}

	/**
	 * @param productId the productId to set
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
    /**
	 * @return the targetSystem
	 */
	public String getTargetSystem() {
		return targetSystem;
	}

	/**
	 * @param targetSystem the targetSystem to set
	 */
	public void setTargetSystem(String targetSystem) {
		this.targetSystem = targetSystem;
	}

	/**
	 * @return the adapterName
	 */
	public String getAdapterName() {
		return adapterName;
	}

	/**
	 * @param adapterName the adapterName to set
	 */
	public void setAdapterName(String adapterName) {
		this.adapterName = adapterName;
	}

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
