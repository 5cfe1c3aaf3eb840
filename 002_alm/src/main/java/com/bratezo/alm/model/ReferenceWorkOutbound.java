package com.bratezo.alm.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The Class ReferenceWorkOutbound.
 */
@XmlType(propOrder = {
		"productCode",
		"fullTitle",
		"electronicIssn",
		"printIssn",
		"electronicIsbn",
		"printIsbn",
})
public class ReferenceWorkOutbound{

    /**  electronic ISBN */
    private String electronicIsbn;
    
    /**  print ISBN */
    private String printIsbn;
    
    /**  electronic ISSN */
    private String electronicIssn;
    
    /**  print ISSN */
    private String printIssn;
    
    /**  product code */
    private String productCode;
    
    /**  full Title */
    private String fullTitle;
    
    
    /**
	 * Instantiates a new reference work outbound.
	 */
	public ReferenceWorkOutbound() {
		
	}

	/**
	 * Instantiates a new reference work outbound.
	 *
	 * @param productCode the product code
	 * @param fullTitle the full title
	 * @param electronicIsbn the electronic isbn
	 * @param printIsbn the print isbn
	 * @param electronicIssn the electronic issn
	 * @param printIssn the print issn
	 */
	public ReferenceWorkOutbound(String productCode, String fullTitle,
			String electronicIsbn, String printIsbn, String electronicIssn,
			String printIssn) {
		super();
		this.electronicIsbn = electronicIsbn;
		this.printIsbn = printIsbn;
		this.electronicIssn = electronicIssn;
		this.printIssn = printIssn;
		this.productCode = productCode;
		this.fullTitle = fullTitle;
	}

	/**
	 * Gets the product code.
	 *
	 * @return the product code
	 */
	public String getProductCode() {
		return productCode;
	}

	/**
	 * Sets the product code.
	 *
	 * @param productCode the new product code
	 */
	@XmlElement(name = "ProductCode")
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	/**
	 * Gets the full title.
	 *
	 * @return the full title
	 */
	public String getFullTitle() {
		return fullTitle;
	}

	/**
	 * Sets the full title.
	 *
	 * @param fullTitle the new full title
	 */
	@XmlElement(name = "FullTitle")
	public void setFullTitle(String fullTitle) {
		this.fullTitle = fullTitle;
	}

	/**
	 * Gets the electronic isbn.
	 *
	 * @return the electronic isbn
	 */
	public String getElectronicIsbn() {
        return electronicIsbn;
    }

	/**
	 * Sets the electronic isbn.
	 *
	 * @param electronicIsbn the new electronic isbn
	 */
	@XmlElement(name = "ElectronicISBN")
    public void setElectronicIsbn(String electronicIsbn) {
        this.electronicIsbn = electronicIsbn;
    }

    /**
     * Gets the print isbn.
     *
     * @return the print isbn
     */
    public String getPrintIsbn() {
        return printIsbn;
    }

    
    /**
     * Sets the print isbn.
     *
     * @param printIsbn the new print isbn
     */
    @XmlElement(name = "PrintISBN")
    public void setPrintIsbn(String printIsbn) {
        this.printIsbn = printIsbn;
    }

    /**
     * Gets the electronic issn.
     *
     * @return the electronic issn
     */
    public String getElectronicIssn() {
        return electronicIssn;
    }

    
    /**
     * Sets the electronic issn.
     *
     * @param electronicIssn the new electronic issn
     */
    @XmlElement(name = "ElectronicISSN")
    public void setElectronicIssn(String electronicIssn) {
        this.electronicIssn = electronicIssn;
    }

    
    /**
     * Gets the print issn.
     *
     * @return the print issn
     */
    public String getPrintIssn() {
        return printIssn;
    }

    
    /**
     * Sets the print issn.
     *
     * @param printIssn the new print issn
     */
    @XmlElement(name = "PrintISSN")
    public void setPrintIssn(String printIssn) {
        this.printIssn = printIssn;
    }

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
