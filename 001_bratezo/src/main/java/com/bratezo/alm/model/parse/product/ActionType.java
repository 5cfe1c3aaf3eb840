/*
 * Operation codes for product requests; JAXB writes each by constant name.
 */
package com.bratezo.alm.model.parse.product;

public enum ActionType {
    CREATE, MODIFY, DELETE, SEND;
}
