package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class CommunicationInformationList.
 */
public class CommunicationInformationList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _communicationInformationList.
     */
    private java.util.List _communicationInformationList;


      //----------------/
     //- Constructors -/
    //----------------/

    public CommunicationInformationList() {
        super();
        // The list is created here, so add and get never see null; a new object starts with no
        // entries.
        this._communicationInformationList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vCommunicationInformation
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addCommunicationInformation(final java.lang.String vCommunicationInformation)
    throws java.lang.IndexOutOfBoundsException {
        // Appends at the end and keeps document order. Duplicates and null are accepted.
        this._communicationInformationList.add(vCommunicationInformation);
    }

    /**
     * Method getCommunicationInformation.Returns the contents of
     * the collection in an Array.
     *
     * @return this collection as an Array
     */
    public java.lang.String[] getCommunicationInformation() {
        // With a zero-length typed argument, toArray returns a new String[] of the list's size;
        // three entries give a String[3]. Changes to the returned array do not reach the list.
        java.lang.String[] array = new java.lang.String[0];
        return (java.lang.String[]) this._communicationInformationList.toArray(array);
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
