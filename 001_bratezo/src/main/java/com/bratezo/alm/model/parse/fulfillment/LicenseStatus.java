/*
 * Three change states held in a License's status element: NEW, MODIFIED and DELETED.
 */
package com.bratezo.alm.model.parse.fulfillment;

public enum LicenseStatus {
    NEW, MODIFIED, DELETED
}
