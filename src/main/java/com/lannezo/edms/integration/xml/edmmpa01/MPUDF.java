package com.lannezo.edms.integration.xml.edmmpa01;

/**
 * The MPUDF element: the user defined field values of a measuring point.
 */
@SuppressWarnings("serial")
public class MPUDF implements java.io.Serializable {

    /**
     * The list is raw, so add accepts any value, including null. Entries keep insertion order,
     * which MPUDFDescriptor makes the document order.
     */
    private java.util.ArrayList _UDFVALUESList;

    public MPUDF() {
        super();
        _UDFVALUESList = new java.util.ArrayList();
    }

    public void addUDFVALUES(final UDFVALUES vUDFVALUES) {
        _UDFVALUESList.add(vUDFVALUES);
    }

    /**
     * Returns a new array on each call. It has length 0 when the list is empty and is never null,
     * and changing the array leaves the list unchanged.
     */
    public UDFVALUES[] getUDFVALUES() {
        return (UDFVALUES[]) _UDFVALUESList.toArray(new UDFVALUES[_UDFVALUESList.size()]);
    }
}
