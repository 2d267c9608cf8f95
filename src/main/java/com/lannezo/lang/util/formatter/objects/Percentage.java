package com.lannezo.lang.util.formatter.objects;

/**
 * A share, kept as a fraction (0.25) and formatted as a percentage (25 %).
 */
public class Percentage extends Number {

    private final double value;

    public Percentage(double value) {
        this.value = value;
    }

    public int intValue() {
        // Truncates toward zero, so any share below 1 (100 %) gives 0: 0.25 gives 0.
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
        // Equal only to another Percentage. Double.compare keeps this consistent with hashCode,
        // NaN included.
        return o instanceof Percentage && Double.compare(((Percentage) o).value, value) == 0;
    }

    public int hashCode() {
        return Double.valueOf(value).hashCode();
    }

    public String toString() {
        return String.valueOf(value);
    }
}
