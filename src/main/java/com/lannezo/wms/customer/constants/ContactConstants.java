/*
 * Holds a nested group of string code values for contact types.
 */
package com.lannezo.wms.customer.constants;

/**
 * Konstanter för kontakt.
 * 
 *
 */
public interface ContactConstants {

    public interface Type {
        public final static String ORGANIZATION = "2";
    }

}
