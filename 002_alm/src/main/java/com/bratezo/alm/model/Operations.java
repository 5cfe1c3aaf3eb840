/*
 * Groups requests for up to sixteen operation kinds into one JAXB-bound object, with one nullable
 * slot per kind: customers, products, product content, licenses, users, user affiliations and
 * license tokens. Each slot is mapped through its setter to an element with the same capitalised
 * name, and propOrder fixes the order in which those elements are written. Nothing limits how many
 * slots are filled at once. Slots left null produce no element when the object is marshalled.
 */
package com.bratezo.alm.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * When propOrder is non-empty, JAXB requires it to name every mapped property exactly once by its
 * bean property name. A new slot therefore needs an entry here as well as a field, a getter and an
 * annotated setter.
 */
@XmlType(propOrder = {"createCustomer", "modifyCustomer", "createProduct", "modifyProduct", "deleteProduct",
        "addContentToProduct", "removeContentFromProduct", "createLicense", "deleteLicense", "modifyLicense", "createUser", "createUserAffiliation",
        "modifyUser", "deleteUserAffiliation", "modifyUserAffiliation", "addDebitLicenseTokens"})
public class Operations {

    // This field and the fifteen below it stay null until set, and a null slot is left out of the
    // marshalled XML.
    private CreateCustomer createCustomer;

    private ModifyCustomer modifyCustomer;

    private CreateProduct createProduct;

    private ModifyProduct modifyProduct;

    private DeleteProduct deleteProduct;

    private AddContentToProduct addContentToProduct;

    private RemoveContentFromProduct removeContentFromProduct;

    private CreateLicense createLicense;

    private DeleteLicense deleteLicense;

    private ModifyLicense modifyLicense;

    private CreateUser createUser;

    private CreateUserAffiliation createUserAffiliation;

    private ModifyUser modifyUser;

    private DeleteUserAffiliation deleteUserAffiliation;

    private ModifyUserAffiliation modifyUserAffiliation;

    private AddDebitLicenseTokens addDebitLicenseTokens;

    // JAXB creates the instance through this constructor, then calls the setter for each element
    // it finds.
    public Operations() {
    }

    // Takes fifteen of the sixteen slots. addDebitLicenseTokens is not a parameter, so it stays
    // null after this constructor until setAddDebitLicenseTokens is called.
    public Operations(CreateCustomer createCustomer, ModifyCustomer modifyCustomer, CreateProduct createProduct,
                      ModifyProduct modifyProduct, DeleteProduct deleteProduct, AddContentToProduct addContentToProduct,
                      RemoveContentFromProduct removeContentFromProduct, CreateLicense createLicense,
                      DeleteLicense deleteLicense, ModifyLicense modifyLicense, CreateUser createUser,
                      CreateUserAffiliation createUserAffiliation, ModifyUser modifyUser, DeleteUserAffiliation deleteUserAffiliation,
                      ModifyUserAffiliation modifyUserAffiliation) {
        this.createCustomer = createCustomer;
        this.modifyCustomer = modifyCustomer;
        this.createProduct = createProduct;
        this.modifyProduct = modifyProduct;
        this.deleteProduct = deleteProduct;
        this.addContentToProduct = addContentToProduct;
        this.removeContentFromProduct = removeContentFromProduct;
        this.createLicense = createLicense;
        this.deleteLicense = deleteLicense;
        this.modifyLicense = modifyLicense;
        this.createUser = createUser;
        this.createUserAffiliation = createUserAffiliation;
        this.modifyUser = modifyUser;
        this.deleteUserAffiliation = deleteUserAffiliation;
        this.modifyUserAffiliation = modifyUserAffiliation;
    }

    public CreateCustomer getCreateCustomer() {
        return createCustomer;
    }

    // Accessors are not in field order. JAXB pairs each getter and setter by property name, so
    // where they sit in the class has no effect on the XML.
    public CreateUser getCreateUser() {
        return createUser;
    }

    @XmlElement(name = "CreateUser")
    public void setCreateUser(CreateUser createUser) {
        this.createUser = createUser;
    }

    public CreateUserAffiliation getCreateUserAffiliation() {
        return createUserAffiliation;
    }

    @XmlElement(name = "CreateUserAffiliation")
    public void setCreateUserAffiliation(CreateUserAffiliation createUserAffiliation) {
        this.createUserAffiliation = createUserAffiliation;
    }

    public ModifyUser getModifyUser() {
        return modifyUser;
    }

    @XmlElement(name = "ModifyUser")
    public void setModifyUser(ModifyUser modifyUser) {
        this.modifyUser = modifyUser;
    }

    // This setter sits apart from its getter; because pairing is by name, the CreateCustomer
    // mapping is unaffected.
    @XmlElement(name = "CreateCustomer")
    public void setCreateCustomer(CreateCustomer createCustomer) {
        this.createCustomer = createCustomer;
    }

    public ModifyCustomer getModifyCustomer() {
        return modifyCustomer;
    }

    @XmlElement(name = "ModifyCustomer")
    public void setModifyCustomer(ModifyCustomer modifyCustomer) {
        this.modifyCustomer = modifyCustomer;
    }

    public CreateProduct getCreateProduct() {
        return createProduct;
    }

    @XmlElement(name = "CreateProduct")
    public void setCreateProduct(CreateProduct createProduct) {
        this.createProduct = createProduct;
    }

    public ModifyProduct getModifyProduct() {
        return modifyProduct;
    }

    // The nested ModifyProduct bean carries its own mapping, which puts product-id as an attribute
    // on this element.
    @XmlElement(name = "ModifyProduct")
    public void setModifyProduct(ModifyProduct modifyProduct) {
        this.modifyProduct = modifyProduct;
    }

    public DeleteProduct getDeleteProduct() {
        return deleteProduct;
    }

    @XmlElement(name = "DeleteProduct")
    public void setDeleteProduct(DeleteProduct deleteProduct) {
        this.deleteProduct = deleteProduct;
    }

    public AddContentToProduct getAddContentToProduct() {
        return addContentToProduct;
    }

    @XmlElement(name = "AddContentToProduct")
    public void setAddContentToProduct(AddContentToProduct addContentToProduct) {
        this.addContentToProduct = addContentToProduct;
    }

    public RemoveContentFromProduct getRemoveContentFromProduct() {
        return removeContentFromProduct;
    }

    @XmlElement(name = "RemoveContentFromProduct")
    public void setRemoveContentFromProduct(RemoveContentFromProduct removeContentFromProduct) {
        this.removeContentFromProduct = removeContentFromProduct;
    }

    public CreateLicense getCreateLicense() {
        return createLicense;
    }

    @XmlElement(name = "CreateLicense")
    public void setCreateLicense(CreateLicense createLicense) {
        this.createLicense = createLicense;
    }

    public DeleteLicense getDeleteLicense() {
        return deleteLicense;
    }

    @XmlElement(name = "DeleteLicense")
    public void setDeleteLicense(DeleteLicense deleteLicense) {
        this.deleteLicense = deleteLicense;
    }

    public ModifyLicense getModifyLicense() {
        return modifyLicense;
    }

    @XmlElement(name = "ModifyLicense")
    public void setModifyLicense(ModifyLicense modifyLicense) {
        this.modifyLicense = modifyLicense;
    }

    public DeleteUserAffiliation getDeleteUserAffiliation() {
        return deleteUserAffiliation;
    }

    @XmlElement(name = "DeleteUserAffiliation")
    public void setDeleteUserAffiliation(DeleteUserAffiliation deleteUserAffiliation) {
        this.deleteUserAffiliation = deleteUserAffiliation;
    }

    public ModifyUserAffiliation getModifyUserAffiliation() {
        return modifyUserAffiliation;
    }

    @XmlElement(name = "ModifyUserAffiliation")
    public void setModifyUserAffiliation(ModifyUserAffiliation modifyUserAffiliation) {
        this.modifyUserAffiliation = modifyUserAffiliation;
    }

    @Override
    public String toString() {
        // The reflection output prints all sixteen slots, including the null ones, so it grows
        // with each slot added.
        return ToStringBuilder.reflectionToString(this);
    }

    public AddDebitLicenseTokens getAddDebitLicenseTokens() {
        return addDebitLicenseTokens;
    }

    // This is the last entry in propOrder, so an AddDebitLicenseTokens element is written after
    // all the others.
    @XmlElement(name = "AddDebitLicenseTokens")
    public void setAddDebitLicenseTokens(AddDebitLicenseTokens addDebitLicenseTokens) {
        this.addDebitLicenseTokens = addDebitLicenseTokens;
    }
}
