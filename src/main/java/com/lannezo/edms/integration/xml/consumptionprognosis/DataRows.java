package com.lannezo.edms.integration.xml.consumptionprognosis;

/**
 * The DataRows element: the prognoses, one Data per delivery site.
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
     * This walks the live list, so adding Data during the walk can throw
     * ConcurrentModificationException.
     */
    public java.util.Enumeration enumerateData() {
        return new org.exolab.castor.util.IteratorEnumeration(_dataList.iterator());
    }

    public Data[] getData() {
        return (Data[]) _dataList.toArray(new Data[_dataList.size()]);
    }

    /**
     * Unlike getData, this reads the list size directly and does not copy the list.
     */
    public int getDataCount() {
        return _dataList.size();
    }
}
