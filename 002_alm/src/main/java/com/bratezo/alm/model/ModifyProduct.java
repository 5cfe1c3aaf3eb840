/*
 * Holds the data for a product modification as a JAXB-bound bean, with the XML mapping placed on
 * the setters rather than the fields or getters. product-id is carried as a required attribute,
 * and the other values are child elements whose order is fixed by the type's propOrder. Bean
 * Validation size limits on the identifier and description apply only when a validator is run over
 * the object.
 */
package com.bratezo.alm.model;

import com.bratezo.alm.model.parse.fulfillment.Publication;
import com.bratezo.alm.model.parse.product.ProductType;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

@XmlType(propOrder = {"productId", "sapMaterialNumber", "description", "productType", "publicationType", "contentIDs", "sequenceNumber"})
public class ModifyProduct {

    // JAXB needs this no-argument constructor to create the object before filling it through the
    // setters during unmarshalling.
    public ModifyProduct() {
    }

    // Limited to 20 characters when validated; a null value passes the @Size check.
    @Size(max = 20)
    private String productId;
    @Size(max = 255)
    private String description;

    private ProductType productType;

    private Publication publicationType;
    private ContentOutbound contentIDs;

    private String sequenceNumber;
    private String sapMaterialNumber;

    // Parameters follow the same order as propOrder, and each reference is stored as given, with
    // no checks.
    public ModifyProduct(String productId, String sapMaterialNumber, String description, ProductType productType, Publication publicationType, ContentOutbound contentIDs, String sequenceNumber) {
        this.productId = productId;
        this.sapMaterialNumber = sapMaterialNumber;
        this.description = description;
        this.productType = productType;
        this.publicationType = publicationType;
        this.contentIDs = contentIDs;
        this.sequenceNumber = sequenceNumber;
    }

    public String getProductId() {
        return productId;
    }

    // Maps to the required product-id attribute on the ModifyProduct element itself, not to a
    // child element.
    @XmlAttribute(name = "product-id",required = true)
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSapMaterialNumber() {
        return sapMaterialNumber;
    }

    @XmlElement(name = "SAPMaterialNumber")
    public void setSapMaterialNumber(String sapMaterialNumber) {
        this.sapMaterialNumber = sapMaterialNumber;
    }

    public String getDescription() {
        return description;
    }

    @XmlElement(name = "Description")
    public void setDescription(String description) {
        this.description = description;
    }

    public ProductType getProductType() {
        return productType;
    }

    @XmlElement(name = "ProductType")
    public void setProductType(ProductType productType) {
        this.productType = productType;
    }

    public Publication getPublicationType() {
        return publicationType;
    }

    @XmlElement(name = "PublicationType")
    public void setPublicationType(Publication publicationType) {
        this.publicationType = publicationType;
    }

    public ContentOutbound getContentIDs() {
        return contentIDs;
    }

    @XmlElement(name = "ContentIDs")
    public void setContentIDs(ContentOutbound contentIDs) {
        this.contentIDs = contentIDs;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    // required = true marks the element mandatory in a generated schema; JAXB does not reject a
    // missing value by itself while unmarshalling.
    @XmlElement(name = "SequenceNumber",required = true)
    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public String toString() {
        // Reflection lists every field by name, so fields added later appear in the output without
        // changes here.
        return ToStringBuilder.reflectionToString(this);

    }
}
