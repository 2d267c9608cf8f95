package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class SiteStatusList.
 */
@SuppressWarnings("serial")
public class SiteStatusList implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field _siteStatusList
     */
    private java.util.ArrayList _siteStatusList;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public SiteStatusList() {
        super();
        // The list is created here and never replaced; an empty list means no site status entries.
        this._siteStatusList = new java.util.ArrayList();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method addSiteStatus
     * 
     * @param vSiteStatus
     */
    public void addSiteStatus(final String vSiteStatus) throws java.lang.IndexOutOfBoundsException {
        // Any String is accepted, including null and the empty string; nothing restricts the
        // values to a fixed set.
        this._siteStatusList.add(vSiteStatus);
    }

    /**
     * Method addSiteStatus
     * 
     * @param index
     * @param vSiteStatus
     * @exception java.lang.IndexOutOfBoundsException if the index
     *                given is outside the bounds of the collection
     */
    public void addSiteStatus(final int index, final String vSiteStatus) throws java.lang.IndexOutOfBoundsException {
        // Bounds are left to ArrayList; index equal to the current count appends at the end.
        this._siteStatusList.add(index, vSiteStatus);
    }

    /**
     * Method clearSiteStatus
     */
    public void clearSiteStatus() {
        this._siteStatusList.clear();
    }

    /**
     * Method enumerateSiteStatus
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateSiteStatus() {
        // The enumeration is backed by the live list, so changing the list while enumerating fails
        // on the next step.
        return new org.exolab.castor.util.IteratorEnumeration(this._siteStatusList.iterator());
    }

    /**
     * Method getSiteStatus
     * 
     * @param index
     * @return String
     * @exception java.lang.IndexOutOfBoundsException if the index
     *                given is outside the bounds of the collection
     */
    public String getSiteStatus(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this._siteStatusList.size())) {
            // Checked here before ArrayList's own check, so an out-of-range index throws without a
            // message.
            throw new IndexOutOfBoundsException();
        }

        return (String) this._siteStatusList.get(index);
    }

    /**
     * Method getSiteStatus
     * 
     * @return String
     */
    public String[] getSiteStatus() {
        // A new array is built on every call; changing it does not affect the stored list.
        final int size = this._siteStatusList.size();
        final String[] mArray = new String[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (String) this._siteStatusList.get(index);
        }
        return mArray;
    }

    /**
     * Method getSiteStatusCount
     * 
     * @return int
     */
    public int getSiteStatusCount() {
        return this._siteStatusList.size();
    }
    
    /**
     * Method isValid
     * 
     * @return boolean
     */
    public boolean isValid() {
        try {
            // Only ValidationException is mapped to false; any other failure is thrown to the
            // caller.
            this.validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal
     * 
     * @param out
     * @exception org.exolab.castor.xml.MarshalException if
     *                object is null or if any SAXException is thrown
     *                during marshaling
     * @exception org.exolab.castor.xml.ValidationException if this
     *                object is an invalid instance according to the
     *                schema
     */
    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal
     * 
     * @param handler
     * @exception java.io.IOException if an IOException occurs during
     *                marshaling
     * @exception org.exolab.castor.xml.ValidationException if this
     *                object is an invalid instance according to the
     *                schema
     * @exception org.exolab.castor.xml.MarshalException if object is
     *                null or if any SAXException is thrown during marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Writes SAX events instead of text, so the caller controls the output format and
        // encoding.
        Marshaller.marshal(this, handler);
    }

    /**
     * Method removeSiteStatus
     * 
     * @param vSiteStatus
     * @return boolean
     */
    public boolean removeSiteStatus(final String vSiteStatus) {
        // Matches with String.equals and removes only the first equal entry.
        final boolean removed = this._siteStatusList.remove(vSiteStatus);
        return removed;
    }

    /**
     * Method setSiteStatus
     * 
     * @param index
     * @param vSiteStatus
     * @exception java.lang.IndexOutOfBoundsException if the index
     *                given is outside the bounds of the collection
     */
    public void setSiteStatus(final int index, final String vSiteStatus) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this._siteStatusList.size())) {
            // set() only replaces an existing entry and never grows the list.
            throw new IndexOutOfBoundsException();
        }
        this._siteStatusList.set(index, vSiteStatus);
    }

    /**
     * Method setSiteStatus
     * 
     * @param siteStatusArray
     */
    public void setSiteStatus(final String[] siteStatusArray) {
        //-- copy array
        this._siteStatusList.clear();
        // The old content is cleared first, so a null array leaves the list empty and then throws
        // NullPointerException.
        for (int i = 0; i < siteStatusArray.length; i++) {
            this._siteStatusList.add(siteStatusArray[i]);
        }
    }

    /**
     * Method unmarshal
     * 
     * @param reader
     * @exception org.exolab.castor.xml.MarshalException if object is
     *                null or if any SAXException is thrown during marshaling
     * @exception org.exolab.castor.xml.ValidationException if this
     *                object is an invalid instance according to the
     *                schema
     * @return SiteStatusList
     */
    public static SiteStatusList unmarshal(final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The result is built through the no-argument constructor and the add accessors.
        return (SiteStatusList) Unmarshaller.unmarshal(SiteStatusList.class, reader);
    }

    /**
     * Method validate
     * 
     * @exception org.exolab.castor.xml.ValidationException if this
     *                object is an invalid instance according to the
     *                schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
