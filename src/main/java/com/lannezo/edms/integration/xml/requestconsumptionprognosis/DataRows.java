package com.lannezo.edms.integration.xml.requestconsumptionprognosis;

/**
 * The DataRows element: the requested prognoses.
 */
@SuppressWarnings("serial")
public class DataRows implements java.io.Serializable {

    private java.util.ArrayList _dataList;

    public DataRows() {
        super();
        _dataList = new java.util.ArrayList();
    }

    public void addData(final Data vData) {
        _dataList.add(vData);
    }

    /**
     * Returns a new array each call, in insertion order; an empty list yields a zero-length array,
     * never null.
     */
    public Data[] getData() {
        return (Data[]) _dataList.toArray(new Data[_dataList.size()]);
    }
}
