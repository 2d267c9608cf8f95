/*
 * Translates between a function id plus counter id pair and one or more product codes with a
 * reactive flag, and from a function id plus product code back to a counter number. Two static
 * lookup tables filled once in the static initializer are shared by every instance and only read
 * afterwards. Both directions look up KeyComposite values, so callers must build keys the same way
 * the tables do. Lookups that find nothing throw DataNotFoundException; the collection variant can
 * also return null.
 */
package com.lannezo.wms.integration.messagehandler.data.converter;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;

/**
 * Converts between Pomax function/counter and product codes and back.
 */
public class PomaxProductCodeToFunctionCounterConverter {

    /**
     * Keyed by the two-argument KeyComposite, so productCode in these keys is null; a pair may
     * yield several product codes, for example ("31", "53") gives "1010" and "1009".
     */
    private static Map<KeyComposite, ProductCodeDetail> functionCounterToProductMapping;
    /**
     * Keyed by the three-argument KeyComposite with an empty counter id; the value is a counter
     * number string.
     */
    private static Map<KeyComposite, String> productToCounterMapping;

    static {
        functionCounterToProductMapping = new HashMap<KeyComposite, ProductCodeDetail>();
        functionCounterToProductMapping.put(new KeyComposite("31", "53"), new ProductCodeDetail(false, "1010", "1009"));
        functionCounterToProductMapping.put(new KeyComposite("32", "54"), new ProductCodeDetail(true, "1102", "1101"));
        functionCounterToProductMapping.put(new KeyComposite("16", "25"), new ProductCodeDetail(false, "1009"));
        functionCounterToProductMapping.put(new KeyComposite("16", "27"), new ProductCodeDetail(true, "1101"));
        functionCounterToProductMapping.put(new KeyComposite("19", "26"), new ProductCodeDetail(false, "1010"));
        functionCounterToProductMapping.put(new KeyComposite("19", "28"), new ProductCodeDetail(true, "1102"));
        functionCounterToProductMapping.put(new KeyComposite("33", "53"), new ProductCodeDetail(false, "1010"));
        functionCounterToProductMapping.put(new KeyComposite("33", "55"), new ProductCodeDetail(false, "1009"));
        functionCounterToProductMapping.put(new KeyComposite("33", "56"), new ProductCodeDetail(true, "1101"));
        functionCounterToProductMapping.put(new KeyComposite("33", "54"), new ProductCodeDetail(true, "1102"));

        // Each key here stores "" as counter id rather than null, and equals tells those apart, so
        // a lookup key built with a null counter id never matches.
        productToCounterMapping = new HashMap<KeyComposite, String>();
        productToCounterMapping.put(new KeyComposite("31", "", "1010"), "1");
        productToCounterMapping.put(new KeyComposite("31", "", "1009"), "1");
        productToCounterMapping.put(new KeyComposite("32", "", "1102"), "1");
        productToCounterMapping.put(new KeyComposite("32", "", "1101"), "1");
        productToCounterMapping.put(new KeyComposite("16", "", "1009"), "1");
        productToCounterMapping.put(new KeyComposite("16", "", "1101"), "2");
        productToCounterMapping.put(new KeyComposite("19", "", "1010"), "1");
        productToCounterMapping.put(new KeyComposite("19", "", "1102"), "2");
        productToCounterMapping.put(new KeyComposite("33", "", "1010"), "1");
        productToCounterMapping.put(new KeyComposite("33", "", "1009"), "2");
        productToCounterMapping.put(new KeyComposite("33", "", "1101"), "3");
        productToCounterMapping.put(new KeyComposite("33", "", "1102"), "4");

    }

    /**
     * Succeeds only for keys built with the two-argument constructor, because a key carrying any
     * product code differs from every table key.
     */
    public ProductCodeDetail convertFunctionCounterToProductCode(KeyComposite key) throws ApplicationException {
        ProductCodeDetail productCodeDetail = functionCounterToProductMapping.get(key);
        if (productCodeDetail == null) {
            throw new DataNotFoundException("Error no mapping for function id " + key.functionId + " and counter id "
                    + key.counterId + " found when converting to Pomax product code");
        }
        return productCodeDetail;
    }
    
    /**
     * Expects a key shaped like the table keys, such as new KeyComposite("33", "", "1101"), which
     * returns "3".
     */
    public String getCounterNumber(KeyComposite key) throws DataNotFoundException {
        
        String counterNumber = productToCounterMapping.get(key);
        if (counterNumber == null) {
            throw new DataNotFoundException("No counter found for function id " + key.functionId + " and product code " + key.productCode);
        }
        
        return counterNumber;
    }
    
    /**
     * Returns the first measurand whose function id has a mapping for productKey and whose counter
     * number matches it. If some function id maps but no counter number matches, null is returned.
     */
    public InstMeasurandBeanData getCounterNumber(Collection<InstMeasurandBeanData> measurands, String productKey) throws DataNotFoundException {
        // Records whether any measurand's function id had an entry for productKey, so an empty
        // result can be told apart from a missing mapping.
        boolean functionMapped = false;
        for (InstMeasurandBeanData instMeasurandBeanData : measurands) {
            // The empty counter id mirrors the table keys; without it no lookup would match.
            KeyComposite key = new KeyComposite(instMeasurandBeanData.getImdFunctionId(), "", productKey);
            String counterNumber = productToCounterMapping.get(key);
            
            if (counterNumber != null) {
                // Example: function "33", counter "2", productKey "1009" maps to "2", equal to the
                // counter number, so that measurand is returned at once and later ones are not
                // checked.
                if (counterNumber.equals(instMeasurandBeanData.getImdCounterNo()) == true) {
                    return instMeasurandBeanData;
                }
                // Reached when the function maps but the counter differs, such as function "16"
                // with counter "2" for "1009", whose mapped counter is "1".
                functionMapped = true;
            }
        }
        if (functionMapped) {
            return null;
        }
        
        // Thrown when no measurand's function id maps for productKey, which includes an empty
        // collection.
        throw new DataNotFoundException("No counter found for product code " + productKey);
    }

    /**
     * Equality and hashing cover all three fields, each null-safe, so two keys match only when
     * every field is equal or both are null.
     */
    public static class KeyComposite {

        private String functionId;
        private String counterId;
        private String productCode;

        /**
         * Leaves productCode null, matching the shape of the function/counter table keys.
         */
        public KeyComposite(String functionId, String counterId) {
            this.functionId = functionId;
            this.counterId = counterId;
        }
        
        public KeyComposite(String functionId, String counterId, String productCode) {
            this.counterId = counterId;
            this.functionId = functionId;
            this.productCode = productCode;
        }

        public String getFunctionId() {
            return functionId;
        }

        public String getCounterId() {
            return counterId;
        }

        public String getProductCode() {
            return productCode;
        }
        
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            KeyComposite that = (KeyComposite) o;

            if (counterId != null ? !counterId.equals(that.counterId) : that.counterId != null) {
                return false;
            }
            if (functionId != null ? !functionId.equals(that.functionId) : that.functionId != null) {
                return false;
            }
            if (productCode != null ? !productCode.equals(that.productCode) : that.productCode != null) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // The product code hash is scaled by 31 squared before the function id is added and
            // the whole is scaled by 31 once more, so each field ends at a different weight and
            // the result agrees with equals.
            int result = (productCode != null ? productCode.hashCode() : 0);
            result = 31 * 31 * result + (functionId != null ? functionId.hashCode() : 0);
            result = 31 * result + (counterId != null ? counterId.hashCode() : 0);
            return result;
        }
    }

    /**
     * Holds the product codes a function/counter pair maps to and whether they are reactive.
     */
    public static class ProductCodeDetail {
        private String [] productCode;
        private boolean reactive;

        /**
         * Package-private, so only code in this package creates details; the varargs array is
         * stored and returned by the getter as is.
         */
        ProductCodeDetail(boolean reactive, String ... productCode) {
            this.productCode = productCode;
            this.reactive = reactive;
        }

        public String [] getProductCode() {
            return productCode;
        }

        public boolean isReactive() {
            return reactive;
        }
    }

}
