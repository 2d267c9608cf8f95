package com.lannezo.lang.util.formatter.objects;

/**
 * An amount of money, formatted with two decimals.
 */
public class Currency extends Number {

    private final double value;

    public Currency(double value) {
        this.value = value;
    }

    public int intValue() {
        // Truncates toward zero: 12.99 gives 12.
        return (int) value;
    }

    public long longValue() {
        return (long) value;
    }

    public float floatValue() {
        return (float) value;
    }

    public double doubleValue() {
        return value;
    }

    public boolean equals(Object o) {
        // Double.compare makes NaN equal to itself and 0.0 unequal to -0.0, which matches
        // hashCode. A Currency never equals a Percentage or a Double of the same value.
        return o instanceof Currency && Double.compare(((Currency) o).value, value) == 0;
    }

    public int hashCode() {
        return Double.valueOf(value).hashCode();
    }

    public String toString() {
        return String.valueOf(value);
    }
}
