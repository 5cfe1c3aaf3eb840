/*
 * Holds the settings for one user rule on top of RuleDO as a flat set of fields, each with a plain
 * getter and setter. An instance is filled either field by field after the no-arg constructor or
 * all at once through the full constructor. Unlike LicenseRuleDO, it has no override logic, so
 * customerIdOverride is simply stored and returned. toString prints the fields by reflection,
 * except the password.
 */
package com.bratezo.alm.model.rule;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class UserRuleDO extends RuleDO implements Serializable {
    /**
     * Java serialization uses this value even though it is not private, and changing it breaks
     * reading instances serialized earlier.
     */
    static final long serialVersionUID = 1L;

    private String targetSystem;
    private String paymentRate;
    private String accessMechanism;
    /**
     * Stored and returned exactly as given. The field is not transient, so it is part of the
     * serialized form even though toString omits it.
     */
    private String userPassword;
    private String userStatus;
    private String shipToID;
    private String userPrefix;
    private Boolean isUser;
    private String society;
    /**
     * validFrom and validTo are free-form strings; nothing here checks their format or that
     * validFrom comes before validTo.
     */
    private String validFrom;
    private String validTo;
    /**
     * Boxed, so the value is null until set, whereas LicenseRuleDO keeps its grace value as a
     * primitive int that defaults to 0.
     */
    private Integer gracePeriod;
    private String customerIdOverride;
    private String previousEmailId;

    public UserRuleDO() {
    }

    public String getTargetSystem() {
        return targetSystem;
    }

    public void setTargetSystem(String targetSystem) {
        this.targetSystem = targetSystem;
    }

    public String getPaymentRate() {
        return paymentRate;
    }

    public void setPaymentRate(String paymentRate) {
        this.paymentRate = paymentRate;
    }

    public String getAccessMechanism() {
        return accessMechanism;
    }

    public void setAccessMechanism(String accessMechanism) {
        this.accessMechanism = accessMechanism;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getShipToID() {
        return shipToID;
    }

    public void setShipToID(String shipToID) {
        this.shipToID = shipToID;
    }

    public String getUserPrefix() {
        return userPrefix;
    }

    public void setUserPrefix(String userPrefix) {
        this.userPrefix = userPrefix;
    }

    public Boolean getIsUser() {
        return isUser;
    }

    public void setIsUser(Boolean isUser) {
        this.isUser = isUser;
    }

    public String getSociety() {
        return society;
    }

    public void setSociety(String society) {
        this.society = society;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    public Integer getGracePeriod() {
        return gracePeriod;
    }

    public void setGracePeriod(Integer gracePeriod) {
        this.gracePeriod = gracePeriod;
    }

    public String getCustomerIdOverride() {
        return customerIdOverride;
    }

    public void setCustomerIdOverride(String customerIdOverride) {
        this.customerIdOverride = customerIdOverride;
    }

    public String getPreviousEmailId() {
        return previousEmailId;
    }

    public void setPreviousEmailId(String previousEmailId) {
        this.previousEmailId = previousEmailId;
    }

    /**
     * Assigns each argument to its field as it is, with no defaults, so null arguments stay null.
     * The parameters follow the field order, and since most are Strings, a swapped pair would
     * still compile.
     */
    public UserRuleDO(String targetSystem, String paymentRate, String accessMechanism, String userPassword,
                      String userStatus, String shipToID, String userPrefix, Boolean isUser, String society,
                      String validFrom, String validTo, Integer gracePeriod, String customerIdOverride,
                      String previousEmailId) {
        super();
        this.targetSystem = targetSystem;
        this.paymentRate = paymentRate;
        this.accessMechanism = accessMechanism;
        this.userPassword = userPassword;
        this.userStatus = userStatus;
        this.shipToID = shipToID;
        this.userPrefix = userPrefix;
        this.isUser = isUser;
        this.society = society;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.gracePeriod = gracePeriod;
        this.customerIdOverride = customerIdOverride;
        this.previousEmailId = previousEmailId;
    }

    public String toString() {
        // The exclusion matches by field name, so renaming userPassword without updating this
        // string would put the password back into the output. Every other instance field,
        // including inherited ones, is printed.
        return ReflectionToStringBuilder.toStringExclude(this, "userPassword");
    }
}
