/*
 * Codes for the channels through which a customer can be contacted.
 */
package com.lannezo.dsm.data.constants;

public interface CommunicationTypeConstants {
    public static final String LETTER = "BREV";
    public static final String E_MAIL = "E-POST";
    public static final String MOBILE = "MOBIL";
    public static final String HOME_TELEPHONE= "HEM";
    public static final String SMS = "SMS";    
}
