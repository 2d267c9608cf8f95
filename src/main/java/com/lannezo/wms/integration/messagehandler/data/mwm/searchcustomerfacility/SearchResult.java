package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

/**
 * Class SearchResult.
 */
@SuppressWarnings("serial")
public class SearchResult implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _searchResultCount.
     */
    private int _searchResultCount;

    /**
     * keeps track of state for field: _searchResultCount
     */
    private boolean _has_searchResultCount;

    /**
     * Field _searchResultMessage.
     */
    private java.lang.String _searchResultMessage;

    /**
     * Field _searchResultRowList.
     */
    private java.util.ArrayList _searchResultRowList;


      //----------------/
     //- Constructors -/
    //----------------/

    public SearchResult() {
        super();
        // Created eagerly so the row methods never meet a null list and a result with no rows
        // yields an empty array.
        this._searchResultRowList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vSearchResultRow
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addSearchResultRow(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResultRow vSearchResultRow)
    throws java.lang.IndexOutOfBoundsException {
        this._searchResultRowList.add(vSearchResultRow);
    }

    /**
     */
    public void deleteSearchResultCount(
    ) {
        // Only the flag is cleared. The stored int is left as it was, so getSearchResultCount
        // still returns the last value set, or 0 if none was set.
        this._has_searchResultCount= false;
    }

    /**
     * Returns the value of field 'searchResultCount'.
     *
     * @return the value of field 'SearchResultCount'.
     */
    public int getSearchResultCount(
    ) {
        return this._searchResultCount;
    }

    /**
     * Returns the value of field 'searchResultMessage'.
     *
     * @return the value of field 'SearchResultMessage'.
     */
    public java.lang.String getSearchResultMessage(
    ) {
        return this._searchResultMessage;
    }

    /**
     * Method getSearchResultRow.Returns the contents of the collection in
     * an Array.
     *
     * @return this collection as an Array
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResultRow[] getSearchResultRow(
    ) {
        // The zero-length typed array lets toArray allocate a new SearchResultRow array of the
        // list's size. With no rows it returns an empty array, never null.
        com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResultRow[] array = new com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResultRow[0];
        // The cast is required because the raw list's toArray is typed as Object[]. The array is a
        // fresh copy, so changing it does not change the list.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResultRow[]) this._searchResultRowList.toArray(array);
    }

    /**
     * Method hasSearchResultCount.
     *
     * @return true if at least one SearchResultCount has been added
     */
    public boolean hasSearchResultCount(
    ) {
        // Needed because the int field defaults to 0. This tells an explicit count of 0 apart from
        // no count at all.
        return this._has_searchResultCount;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Only validation failures become false. Any other exception from validate still
            // propagates.
            return false;
        }
        return true;
    }

    /**
     *
     *
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     *
     *
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'searchResultCount'.
     *
     * @param searchResultCount the value of field 'searchResultCount'.
     */
    public void setSearchResultCount(
            final int searchResultCount) {
        this._searchResultCount = searchResultCount;
        // Setting the value also marks it present, so a count of 0 set here is still marshalled.
        this._has_searchResultCount = true;
    }

    /**
     * Sets the value of field 'searchResultMessage'.
     *
     * @param searchResultMessage the value of field 'searchResultMessage'.
     */
    public void setSearchResultMessage(
            final java.lang.String searchResultMessage) {
        this._searchResultMessage = searchResultMessage;
    }

    /**
     *
     *
     * @param vSearchResultRowArray
     */
    public void setSearchResultRow(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResultRow[] vSearchResultRowArray) {
        //-- copy array
        _searchResultRowList.clear();

        // This replaces the rows rather than appending, because the list was cleared first. The
        // array itself is not kept, so later changes to it do not affect this object, though the
        // row objects are shared. A null array throws NullPointerException after the list has
        // already been emptied.
        for (int i = 0; i < vSearchResultRowArray.length; i++) {
                this._searchResultRowList.add(vSearchResultRowArray[i]);
        }
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResult
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResult unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResult) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResult.class, reader);
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
