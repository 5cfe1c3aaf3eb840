/*
 * Maps each license type to the two text forms it accepts, its constant name and a display label,
 * and finds a type from either form.
 */
package com.bratezo.alm.model.parse.fulfillment;

import java.util.Arrays;
import java.util.List;

public enum LicenseType {

    SUBSCRIPTION("SUBSCRIPTION", "Subscription"),
    DEBIT_LICENSE("DEBIT_LICENSE", "Debit License"),
    PPV_LICENSE("PPV_LICENSE", "PPV License"),
    PERSONAL_DEBIT_LICENSE("PERSONAL_DEBIT_LICENSE", "Personal Debit License"),
    ;

    private final List<String> licenseTypeValues;

    private LicenseType(String... values) {
        licenseTypeValues = Arrays.asList(values);
    }

    public List<String> getLicenseTypeValues() {
        return licenseTypeValues;
    }

    /**
     * Scans the constants in declaration order and compares with exact, case-sensitive equals.
     * find("PPV License") returns PPV_LICENSE, while find("ppv license"), an unknown value or null
     * returns null.
     */
    public static LicenseType find(String name) {
        for(LicenseType type : LicenseType.values()) {
            if(type.getLicenseTypeValues().contains(name)) {
                return type;
            }
        }
        return null;
    }
}
