/*
 * Maps each duration to an integer code, FULL_DAY to 1 and HALF_A_DAY to 2, and back through
 * fromInt, which returns null for any other code such as 0.
 */
package com.milalio.barcelona.domain.entities.milalio;

public enum Duration {
    FULL_DAY(1),
    HALF_A_DAY(2);

    private int value;

    Duration(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static Duration fromInt(int value) {
        for (Duration type : Duration.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }
}
