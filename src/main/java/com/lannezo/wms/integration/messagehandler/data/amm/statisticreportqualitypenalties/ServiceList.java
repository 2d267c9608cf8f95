package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties;

import com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.types.ServiceIdType;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class ServiceList.
 */
@SuppressWarnings("serial")
public class ServiceList implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field _serviceIdList
     */
    private java.util.ArrayList _serviceIdList;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public ServiceList() {
        super();
        // The list is created here and never replaced, so every accessor can assume it is
        // non-null; an empty list means no service ids.
        this._serviceIdList = new java.util.ArrayList();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method addServiceId
     * 
     * @param vServiceId
     */
    public void addServiceId(final ServiceIdType vServiceId) throws java.lang.IndexOutOfBoundsException {
        // No null check is made, so a null element is stored as given and later copied into the
        // array returned by getServiceId().
        this._serviceIdList.add(vServiceId);
    }

    /**
     * Method addServiceId
     * 
     * @param index
     * @param vServiceId
     * @exception java.lang.IndexOutOfBoundsException if the index
     *                given is outside the bounds of the collection
     */
    public void addServiceId(final int index, final ServiceIdType vServiceId) throws java.lang.IndexOutOfBoundsException {
        // Unlike the indexed getter and setter, this relies on ArrayList for the bounds check;
        // index equal to the current count appends.
        this._serviceIdList.add(index, vServiceId);
    }

    /**
     * Method clearServiceId
     */
    public void clearServiceId() {
        this._serviceIdList.clear();
    }

    /**
     * Method enumerateServiceId
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateServiceId() {
        // The enumeration walks the live list, so adding or removing ids while it is in use fails
        // on the next step.
        return new org.exolab.castor.util.IteratorEnumeration(this._serviceIdList.iterator());
    }

    /**
     * Method getServiceId
     * 
     * @param index
     * @return ServiceIdType
     * @exception java.lang.IndexOutOfBoundsException if the index
     *                given is outside the bounds of the collection
     */
    public ServiceIdType getServiceId(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this._serviceIdList.size())) {
            // This explicit check runs before ArrayList's own, so a negative index fails here with
            // no message.
            throw new IndexOutOfBoundsException();
        }

        return (ServiceIdType) this._serviceIdList.get(index);
    }

    /**
     * Method getServiceId
     * 
     * @return ServiceIdType
     */
    public ServiceIdType[] getServiceId() {
        // The returned array is a fresh copy; writing into it does not change the list, but the
        // ServiceIdType elements are shared constants.
        final int size = this._serviceIdList.size();
        final ServiceIdType[] mArray = new ServiceIdType[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (ServiceIdType) this._serviceIdList.get(index);
        }
        return mArray;
    }

    /**
     * Method getServiceIdCount
     * 
     * @return int
     */
    public int getServiceIdCount() {
        return this._serviceIdList.size();
    }
    
    /**
     * Method isValid
     * 
     * @return boolean
     */
    public boolean isValid() {
        try {
            // Castor signals invalid content by throwing, so this turns that into a boolean; any
            // other exception still propagates.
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
        // Castor looks up the generated descriptor for this class by name, so renaming the class
        // or its field breaks marshalling.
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
        Marshaller.marshal(this, handler);
    }

    /**
     * Method removeServiceId
     * 
     * @param vServiceId
     * @return boolean
     */
    public boolean removeServiceId(final ServiceIdType vServiceId) {
        // Removes only the first match; since ServiceIdType values are shared constants, this
        // matches by identity.
        final boolean removed = this._serviceIdList.remove(vServiceId);
        return removed;
    }

    /**
     * Method setServiceId
     * 
     * @param index
     * @param vServiceId
     * @exception java.lang.IndexOutOfBoundsException if the index
     *                given is outside the bounds of the collection
     */
    public void setServiceId(final int index, final ServiceIdType vServiceId) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this._serviceIdList.size())) {
            // set() may only replace an existing slot; use addServiceId to grow the list.
            throw new IndexOutOfBoundsException();
        }
        this._serviceIdList.set(index, vServiceId);
    }

    /**
     * Method setServiceId
     * 
     * @param serviceIdArray
     */
    public void setServiceId(final ServiceIdType[] serviceIdArray) {
        //-- copy array
        this._serviceIdList.clear();
        // The list is cleared before copying, so a null array throws after the old contents are
        // already gone.
        for (int i = 0; i < serviceIdArray.length; i++) {
            this._serviceIdList.add(serviceIdArray[i]);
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
     * @return ServiceList
     */
    public static ServiceList unmarshal(final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor builds the instance through the public no-argument constructor and fills it via
        // the add/set accessors.
        return (ServiceList) Unmarshaller.unmarshal(ServiceList.class, reader);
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
        // A new Validator is built per call, so validation keeps no state between calls.
        validator.validate(this);
    }

}
