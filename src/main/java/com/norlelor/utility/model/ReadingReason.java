package com.norlelor.utility.model;

/**
 * Why a meter reading was taken. The value orders readings taken on the same day.
 */
public enum ReadingReason {

    /**
     * Keep values unique. The lookup returns the first constant whose number matches.
     */
    START_READING(1), END_READING(2), ORDINARY_READING(3), CONTROL_READING(4), CORRECTION(5), CUSTOMER_MOVE(6), DISCONNECTION(7), RECONNECTION(8), RETAILER_CHANGE(9), BALANCE_PROVIDER_CHANGE(10), MASTER_DATA_CHANGE(11);

    private final Integer value;

    private ReadingReason(int value) {
        this.value = Integer.valueOf(value);
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Returns the reason given by its value or by its name.
     *
     * @throws IllegalArgumentException when the text names no reason
     */
    public static ReadingReason getReadingReason(String reason) {
        if (reason == null) {
            throw new IllegalArgumentException("No reading reason given");
        }
        String text = reason.trim();
        for (ReadingReason readingReason : values()) {
            // Numbers are tried before names, so "3" gives ORDINARY_READING. Other text goes to
            // valueOf, which is case-sensitive and throws IllegalArgumentException, for example
            // for "ordinary_reading".
            if (readingReason.value.toString().equals(text)) {
                return readingReason;
            }
        }
        return valueOf(text);
    }

}
