package com.lannezo.edms.integration.xml.consumptionprognosis;

/**
 * The Values element: the prognosis values.
 */
@SuppressWarnings("serial")
public class Values implements java.io.Serializable {

    private java.util.ArrayList _valueList;

    public Values() {
        super();
        _valueList = new java.util.ArrayList();
    }

    public void addValue(final Value vValue) {
        _valueList.add(vValue);
    }

    /**
     * This walks the live list, so adding a Value during the walk can throw
     * ConcurrentModificationException.
     */
    public java.util.Enumeration enumerateValue() {
        return new org.exolab.castor.util.IteratorEnumeration(_valueList.iterator());
    }

    /**
     * The values are copied, so an empty Values gives a zero-length array.
     */
    public Value[] getValue() {
        return (Value[]) _valueList.toArray(new Value[_valueList.size()]);
    }
}
