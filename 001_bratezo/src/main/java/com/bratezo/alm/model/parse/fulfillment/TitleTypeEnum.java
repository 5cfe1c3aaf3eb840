/*
 * Two title types, CORE and COLLECTION, held in Request's titleType element.
 */
package com.bratezo.alm.model.parse.fulfillment;

public enum TitleTypeEnum {
    CORE, COLLECTION
}
