package com.lannezo.wms.booking.performer.util;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Verktygsklass för diverse olika procentberäkningar
 */
public class NumberUtils {
    

    /**
     * Metoden returnerar en procentsträng med två decimalers noggrannhet
     * 
     * @param value1 Täljaren
     * @param value2 Nämnaren
     * @return Kvoten value1/value2 angiven i procent, eller "NaN" om value2 är 0
     */
    public static String getPercent(long value1, long value2) {
        if (value2 == 0)
            return "NaN";
        
        // Cast both operands before dividing; plain long division would truncate, e.g. 1/3 gives 0
        // instead of 0.333.
        double value = (double) value1 / (double) value2;
        value *= 100;
        
        // Rounds half up to two decimals, e.g. 1/3 gives 33.333... which becomes 33.33 before
        // formatting.
        BigDecimal b = new BigDecimal( value );
        b = b.setScale( 2, BigDecimal.ROUND_HALF_UP );
        
        // Swedish locale formatting, so the decimal separator is a comma, e.g. "33,33". The
        // format's own default fraction digits also apply.
        return NumberFormat.getInstance( new Locale( "sv" ) ).format( b.doubleValue() );
    }
    
    /**
     * Method to help parsing of strings into int without crashing. Fails silently
     * 
     * @param string the text to parse
     * @return the parsed integer or null upon failure to parse
     */
    public static Integer failsSafeParseInt(String string) {
        
        // Null input and any parse failure, including overflow beyond int range, both yield null
        // rather than an exception.
        Integer result = null;
        try{
            if (null == string) {
                return result;
            }

            result = Integer.parseInt(string);
        }catch (Exception e){
            // not a number, null is returned
        }
        return result;
        
    }
}
