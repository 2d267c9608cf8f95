package com.norlelor.wms.casehandling.model.util;

import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.Register;

import java.math.BigDecimal;

/**
 * Checks of readings against their register.
 */
public class CaseRegisterUtil {

    private CaseRegisterUtil() {
    }

    /**
     * Checks that the reading belongs to a register with a counter number and that its value, when
     * given, is not negative and fits the register: at most capacity digits before the decimal
     * point and capacityDecimal digits after it (when the register has them; a capacity of 0
     * is taken as unknown).
     *
     * @throws IllegalArgumentException when the reading does not pass
     */
    public static void validateReading(Reading reading) {
        if (reading == null) {
            throw new IllegalArgumentException("No reading given");
        }
        Register register = reading.getRegister();
        if (register == null || register.getCounterNumber() == null) {
            throw new IllegalArgumentException("The reading has no register with a counter number");
        }
        // A missing value passes; only the register and its counter number are required.
        Double value = reading.getReadingValue();
        if (value == null) {
            return;
        }
        if (value.isNaN() || value.isInfinite() || value.doubleValue() < 0) {
            throw new IllegalArgumentException("Invalid reading value " + value + " for counter " + register.getCounterNumber());
        }
        // Built from the double's text, so the digits are the printed ones and not the binary
        // expansion. Stripping zeros makes 12.50 count one decimal and turns 1200.0 into 1.2E+3.
        BigDecimal decimalValue = new BigDecimal(value.toString()).stripTrailingZeros();
        if (register.getCapacity() != null && register.getCapacity().intValue() > 0) {
            // Precision minus scale: 123.45 gives 5 - 2 = 3, 1.2E+3 gives 2 - (-2) = 4, and 0.5
            // gives 1 - 1 = 0, so values below 1 use no integer digit.
            int integerDigits = decimalValue.precision() - decimalValue.scale();
            if (integerDigits > register.getCapacity().intValue()) {
                throw new IllegalArgumentException("Reading value " + value + " has more than " + register.getCapacity()
                        + " digits for counter " + register.getCounterNumber());
            }
        }
        // After stripping, a whole number has a scale of 0 or less, so it fits any decimal
        // capacity, even 0.
        if (register.getCapacityDecimal() != null && decimalValue.scale() > register.getCapacityDecimal().intValue()) {
            throw new IllegalArgumentException("Reading value " + value + " has more than " + register.getCapacityDecimal()
                    + " decimals for counter " + register.getCounterNumber());
        }
    }
}
