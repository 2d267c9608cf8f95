package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class DocumentType.
 */
@SuppressWarnings("serial")
public abstract class DocumentType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _description.
     */
    private java.lang.String _description;

    /**
     * Field _docId.
     */
    private int _docId;

    /**
     * keeps track of state for field: _docId
     */
    private boolean _has_docId;

    /**
     * Field _mimeType.
     */
    private java.lang.String _mimeType;

    /**
     * Field _name.
     */
    private java.lang.String _name;

    /**
     * Field _size.
     */
    private int _size;

    /**
     * keeps track of state for field: _size
     */
    private boolean _has_size;


      //----------------/
     //- Constructors -/
    //----------------/

    public DocumentType() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteDocId(
    ) {
        // Only the flag is cleared. _docId keeps its last number, so getDocId still returns it
        // after a delete.
        this._has_docId= false;
    }

    /**
     */
    public void deleteSize(
    ) {
        // Same as deleteDocId: _size keeps its old value and only hasSize turns false.
        this._has_size= false;
    }

    /**
     * Returns the value of field 'description'.
     *
     * @return the value of field 'Description'.
     */
    public java.lang.String getDescription(
    ) {
        return this._description;
    }

    /**
     * Returns the value of field 'docId'.
     *
     * @return the value of field 'DocId'.
     */
    public int getDocId(
    ) {
        // Returns 0 when no value was ever set. An unset DocId and a DocId of 0 can only be told
        // apart with hasDocId.
        return this._docId;
    }

    /**
     * Returns the value of field 'mimeType'.
     *
     * @return the value of field 'MimeType'.
     */
    public java.lang.String getMimeType(
    ) {
        return this._mimeType;
    }

    /**
     * Returns the value of field 'name'.
     *
     * @return the value of field 'Name'.
     */
    public java.lang.String getName(
    ) {
        return this._name;
    }

    /**
     * Returns the value of field 'size'.
     *
     * @return the value of field 'Size'.
     */
    public int getSize(
    ) {
        // Same as getDocId: 0 when never set, so check hasSize first.
        return this._size;
    }

    /**
     * Method hasDocId.
     *
     * @return true if at least one DocId has been added
     */
    public boolean hasDocId(
    ) {
        // True from the first setDocId until deleteDocId. The descriptor reads this flag to decide
        // whether the DocId element is written at all.
        return this._has_docId;
    }

    /**
     * Method hasSize.
     *
     * @return true if at least one Size has been added
     */
    public boolean hasSize(
    ) {
        return this._has_size;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Only a ValidationException becomes false here. Other exceptions still propagate.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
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
        // The class is abstract, so this always runs on a subclass instance. Element order comes
        // from DocumentTypeDescriptor.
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
     * Sets the value of field 'description'.
     *
     * @param description the value of field 'description'.
     */
    public void setDescription(
            final java.lang.String description) {
        // Null is accepted for the String fields and clears the value.
        this._description = description;
    }

    /**
     * Sets the value of field 'docId'.
     *
     * @param docId the value of field 'docId'.
     */
    public void setDocId(
            final int docId) {
        this._docId = docId;
        // Setting the flag is what makes a value of 0 count as present. For example, setDocId(0)
        // then marshal writes the DocId element with 0.
        this._has_docId = true;
    }

    /**
     * Sets the value of field 'mimeType'.
     *
     * @param mimeType the value of field 'mimeType'.
     */
    public void setMimeType(
            final java.lang.String mimeType) {
        this._mimeType = mimeType;
    }

    /**
     * Sets the value of field 'name'.
     *
     * @param name the value of field 'name'.
     */
    public void setName(
            final java.lang.String name) {
        this._name = name;
    }

    /**
     * Sets the value of field 'size'.
     *
     * @param size the value of field 'size'.
     */
    public void setSize(
            final int size) {
        this._size = size;
        // As with setDocId, the flag marks Size as present even when size is 0.
        this._has_size = true;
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
        // A new Validator on each call. It throws on the first field that fails its validator.
        validator.validate(this);
    }

}
