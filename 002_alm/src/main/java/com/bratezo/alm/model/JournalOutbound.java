package com.bratezo.alm.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder={"productCode", "fullTitle", "electronicIssn", "printIssn", "focusId"})
public class JournalOutbound {
	private String electronicIssn;
	private String focusId;
	private String printIssn;
	private String productCode;
	private String fullTitle;

	public JournalOutbound(String electronicIssn, String focusId,
			String printIssn, String productCode, String fullTitle) {
		this.electronicIssn = electronicIssn;
		this.focusId = focusId;
		this.printIssn = printIssn;
		this.productCode = productCode;
		this.fullTitle = fullTitle;
	}

	public JournalOutbound(){
		
	}

	/**
	 * @return the electronicIssn
	 */
	@XmlElement(name = "ElectronicISSN")
	public String getElectronicIssn() {
		return electronicIssn;
	}

	/**
	 * @param electronicIssn
	 *            the electronicIssn to set
	 */
	public void setElectronicIssn(String electronicIssn) {
		this.electronicIssn = electronicIssn;
	}

	/**
	 * @return the focusId
	 */
	@XmlElement(name = "FocusID")
	public String getFocusId() {
		return focusId;
	}

	/**
	 * @param focusId
	 *            the focusId to set
	 */
	public void setFocusId(String focusId) {
		this.focusId = focusId;
	}

	/**
	 * @return the printIssn
	 */
	@XmlElement(name = "PrintISSN")
	public String getPrintIssn() {
		return printIssn;
	}

	/**
	 * @param printIssn
	 *            the printIssn to set
	 */
	public void setPrintIssn(String printIssn) {
		this.printIssn = printIssn;
	}

	/**
	 * @return the productCode
	 */
	@XmlElement(name = "ProductCode")
	public String getProductCode() {
		return productCode;
	}

	/**
	 * @param productCode
	 *            the productCode to set
	 */
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	/**
	 * @return the fullTitle
	 */
	@XmlElement(name = "FullTitle")
	public String getFullTitle() {
		return fullTitle;
	}

	/**
	 * @param fullTitle
	 *            the fullTitle to set
	 */
	public void setFullTitle(String fullTitle) {
		this.fullTitle = fullTitle;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
