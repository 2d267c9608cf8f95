package com.lannezo.edms.integration.xml.edmmpa01;

/**
 * The MPGOF element: the grouping field values of a measuring point.
 */
@SuppressWarnings("serial")
public class MPGOF implements java.io.Serializable {

    /**
     * The list is raw, so add accepts any value, including null. Entries keep insertion order,
     * which MPGOFDescriptor makes the document order.
     */
    private java.util.ArrayList _GOFVALUESList;

    public MPGOF() {
        super();
        _GOFVALUESList = new java.util.ArrayList();
    }

    public void addGOFVALUES(final GOFVALUES vGOFVALUES) {
        _GOFVALUESList.add(vGOFVALUES);
    }

    /**
     * Returns a new array on each call. It has length 0 when the list is empty and is never null,
     * and changing the array leaves the list unchanged.
     */
    public GOFVALUES[] getGOFVALUES() {
        return (GOFVALUES[]) _GOFVALUESList.toArray(new GOFVALUES[_GOFVALUESList.size()]);
    }
}
