package com.bratezo.alm.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The Class Result.
 */
@XmlType(propOrder = {
		"operationType",
		"primaryObjectId",
		"operationResult",
		"error",
})
public class Result {

	/** The operation type. */
	private String operationType;
	
	/** The primary object id. */
	private String primaryObjectId;
	
	/** The operation result. */
	private OperationResult operationResult;
	
	/** The error. */
	private Error error;
	
	/**
	 * Instantiates a new result.
	 */
	public Result() {
		
	}
	
	
	/**
	 * Instantiates a new result.
	 *
	 * @param operationType the operation type
	 * @param primaryObjectId the primary object id
	 * @param operationResult the operation result
	 * @param error the error
	 */
	public Result(String operationType, String primaryObjectId,
			OperationResult operationResult, Error error) {
		super();
		this.operationType = operationType;
		this.primaryObjectId = primaryObjectId;
		this.operationResult = operationResult;
		this.error = error;
	}

	/**
	 * Gets the error.
	 *
	 * @return the error
	 */
    @XmlElement(name = "Error")
	public Error getError() {
		return error;
	}


	/**
	 * Sets the error.
	 *
	 * @param error the new error
	 */
	public void setError(Error error) {
		this.error = error;
	}


	/**
	 * Gets the operation type.
	 *
	 * @return the operation type
	 */
    @XmlElement(name = "OperationType",required = true)
	public String getOperationType() {
		return operationType;
	}

	
	/**
	 * Sets the operation type.
	 *
	 * @param operationType the new operation type
	 */
	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	
	/**
	 * Gets the primary object id.
	 *
	 * @return the primary object id
	 */
    @XmlElement(name = "PrimaryObjectID",required = true)
	public String getPrimaryObjectId() {
		return primaryObjectId;
	}

	
	/**
	 * Sets the primary object id.
	 *
	 * @param primaryObjectId the new primary object id
	 */
	public void setPrimaryObjectId(String primaryObjectId) {
		this.primaryObjectId = primaryObjectId;
	}

	/**
	 * Gets the operation result.
	 *
	 * @return the operation result
	 */
    @XmlElement(name = "OperationResult",required = true)
	public OperationResult getOperationResult() {
		return operationResult;
	}

	/**
	 * Sets the operation result.
	 *
	 * @param operationResult the new operation result
	 */
	public void setOperationResult(OperationResult operationResult) {
		this.operationResult = operationResult;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
