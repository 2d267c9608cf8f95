package com.lannezo.wms.streamserve.data;

/**
 * The flags of a StreamServe delivery site.
 */
public class FlagsData {

    /**
     * Both flags are strings rather than booleans, and any value the file carries is kept as is.
     */
    private String flag1;
    private String flag2;

    public String getFlag1() {
        return flag1;
    }

    public void setFlag1(String flag1) {
        this.flag1 = flag1;
    }

    public String getFlag2() {
        return flag2;
    }

    public void setFlag2(String flag2) {
        this.flag2 = flag2;
    }
}
