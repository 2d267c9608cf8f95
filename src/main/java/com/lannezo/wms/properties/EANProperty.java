/*
 * Holds EAN/GSRN settings. reload() copies four keys from the inherited getProperty lookup into
 * fields, the getters return those cached values, and getInfoString formats them for display.
 * Fields stay false or null until the first reload. The static main is a standalone check-digit
 * test on a fixed 18-digit string and uses no instance state.
 */
package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;
import com.lannezo.util.StringUtil;

public class EANProperty extends PropertyNode {

    private boolean usingEAN;
    private boolean showInstallationsIdOld;
    private String perferdGSRNCompanyId;
    private String[] GSRNCompanyIds;

    public EANProperty() {

    }

    public boolean usingEAN() {
        return usingEAN;
    }

    public boolean showInstallationsIdOld() {
        return showInstallationsIdOld;
    }

    public String getPerferdGSRNCompanyId() {
        return perferdGSRNCompanyId;
    }

    /**
     * Returns the field's array itself, not a copy, so a caller's changes to it stay visible here
     * until the next reload replaces the reference.
     */
    public String[] getGSRNCompanyIds() {
        return GSRNCompanyIds;
    }

    @Override
    public synchronized void reload() throws ApplicationException {
        usingEAN = getProperty("usingEAN").getBooleanValue();
        showInstallationsIdOld = getProperty("showInstallationsIdOld").getBooleanValue();
        perferdGSRNCompanyId = getProperty("perferdGSRNCompanyId").getStringValue();
        GSRNCompanyIds = getProperty("GSRNCompanyIds").getStringValues();
    }

    @Override
    public String getInfoString() {
        return "\n[" + getPropertyNodeId() + "](\n" + " * usingEAN: " + usingEAN + "\n" + " * showInstallationsIdOld: " + showInstallationsIdOld + "\n" + " * perferdGSRNCompanyId: " + perferdGSRNCompanyId + "\n" + " * GSRNCompanyIds: " + StringUtil.arrayToString(GSRNCompanyIds, ",") + "\n";
    }

    /**
     * Checksum_n=(n1*3)+(n2*1)+(n3*3)+(n4*1)+(n5*3)+(n6*1)+(n7*3)+(n8*1)+(n9*3)
     *
     * +(n10*1)+(n11*3)+(n12*1)+(n13*3)+(n14*1)+(n15*3)+(n16*1)+(n17*3)+(n18*1)
     *
     * Prints OK when Checksum_n is divisible by 10.
     *
     * @param args
     */
    public static void main(String args[]) {
        String sEANId = "735999102102403249";
        // Even indexes 0 to 16 are weighted 3 and odd indexes 1 to 15 are weighted 1. For example,
        // a weighted sum of 97 needs a final digit of 3 to reach 100.
        int iCheckSum = Integer.parseInt(sEANId.substring(0, 1)) * 3
                + Integer.parseInt(sEANId.substring(1, 2))
                + Integer.parseInt(sEANId.substring(2, 3)) * 3
                + Integer.parseInt(sEANId.substring(3, 4))
                + Integer.parseInt(sEANId.substring(4, 5)) * 3
                + Integer.parseInt(sEANId.substring(5, 6))
                + Integer.parseInt(sEANId.substring(6, 7)) * 3
                + Integer.parseInt(sEANId.substring(7, 8))
                + Integer.parseInt(sEANId.substring(8, 9)) * 3
                + Integer.parseInt(sEANId.substring(9, 10))
                + Integer.parseInt(sEANId.substring(10, 11)) * 3
                + Integer.parseInt(sEANId.substring(11, 12))
                + Integer.parseInt(sEANId.substring(12, 13)) * 3
                + Integer.parseInt(sEANId.substring(13, 14))
                + Integer.parseInt(sEANId.substring(14, 15)) * 3
                + Integer.parseInt(sEANId.substring(15, 16))
                + Integer.parseInt(sEANId.substring(16, 17)) * 3;

        // substring(17) takes everything from index 17 onward as the last term. A shorter string
        // throws StringIndexOutOfBoundsException and a non-digit throws NumberFormatException;
        // main catches neither.
        if ((iCheckSum + Integer.parseInt(sEANId.substring(17))) % 10 == 0) {
            System.out.println("OK");
        } else {
            System.out.println("ERROR: ");
        }
    }

}
