/*
 * Carries a product-creation record between Java and XML through JAXB. product-id is read as an
 * XML attribute and the other values as elements, with each mapping declared on the setter and
 * propOrder fixing the element order when marshalled. Objects are built either empty, for JAXB to
 * fill through the setters, or in full through the eight-argument constructor.
 */
package com.bratezo.alm.model;

import com.bratezo.alm.model.parse.fulfillment.Publication;
import com.bratezo.alm.model.parse.product.ProductType;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The order in this list sets the element order on output. A newly mapped property must be added
 * here too, because JAXB rejects a propOrder that leaves out a mapped property.
 */
@XmlType(propOrder = {
        "productId", "sapMaterialNumber", "description", "productType",
        "publicationType", "backFile", "targetSystem", "sequenceNumber"
})
public class CreateProduct {
    //attributes
	@Size(max=20)
    private String productId;
    private String sapMaterialNumber;
    @Size(max=255)
    private String description;
    private ProductType productType;
    private Publication publicationType;
    // Being primitive, a missing BackFile element leaves this false rather than null, and BackFile
    // is the only element not marked required.
    private boolean backFile;
    private String targetSystem;
    private String sequenceNumber;

    public CreateProduct(){
    }

    public CreateProduct(String productId, String sapMaterialNumber, String description, ProductType productType,
                         Publication publicationType, boolean backFile, String targetSystem, String sequenceNumber) {
        this.productId = productId;
        this.sapMaterialNumber = sapMaterialNumber;
        this.description = description;
        this.productType = productType;
        this.publicationType = publicationType;
        this.backFile = backFile;
        this.targetSystem = targetSystem;
        this.sequenceNumber = sequenceNumber;
    }

    public String getProductId() {
        return productId;
    }

    // required shapes the generated schema only; unmarshalling does not reject a document without
    // the attribute unless schema validation is switched on.
    @XmlAttribute(name = "product-id", required = true)
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSapMaterialNumber() {
        return sapMaterialNumber;
    }

    @XmlElement(name = "SAPMaterialNumber", required = true)
    public void setSapMaterialNumber(String sapMaterialNumber) {
        this.sapMaterialNumber = sapMaterialNumber;
    }

    public String getDescription() {
        return description;
    }

    @XmlElement(name = "Description", required = true)
    public void setDescription(String description) {
        this.description = description;
    }

    public ProductType getProductType() {
        return productType;
    }

    @XmlElement(name = "ProductType", required = true)
    public void setProductType(ProductType productType) {
        this.productType = productType;
    }

    public Publication getPublicationType() {
        return publicationType;
    }

    @XmlElement(name = "PublicationType", required = true)
    public void setPublicationType(Publication publicationType) {
        this.publicationType = publicationType;
    }

    public boolean isBackFile() {
        return backFile;
    }

    @XmlElement(name = "BackFile")
    public void setBackFile(boolean backFile) {
        this.backFile = backFile;
    }

    public String getTargetSystem() {
        return targetSystem;
    }

    @XmlElement(name = "TargetSystem", required = true)
    public void setTargetSystem(String targetSystem) {
        this.targetSystem = targetSystem;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    @XmlElement(name = "SequenceNumber", required = true)
    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public String toString() {
        // Reflection lists every field with its value, so new fields show up without changes here.
        return ToStringBuilder.reflectionToString(this);
    }
}
