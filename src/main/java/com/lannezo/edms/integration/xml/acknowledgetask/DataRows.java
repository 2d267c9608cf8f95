package com.lannezo.edms.integration.xml.acknowledgetask;

/**
 * The DataRows element, holding the acknowledged Data.
 */
@SuppressWarnings("serial")
public class DataRows implements java.io.Serializable {

    /**
     * One Data per DataRows. setData replaces it.
     */
    private Data _data;

    public DataRows() {
        super();
    }

    public Data getData() {
        return this._data;
    }

    public void setData(final Data data) {
        this._data = data;
    }
}
