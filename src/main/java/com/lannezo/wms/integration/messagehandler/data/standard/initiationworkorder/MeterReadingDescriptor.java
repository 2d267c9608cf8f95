package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

/**
 * Class MeterReadingDescriptor.
 */
public class MeterReadingDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _elementDefinition.
     */
    private boolean _elementDefinition;

    /**
     * Field _nsPrefix.
     */
    private java.lang.String _nsPrefix;

    /**
     * Field _nsURI.
     */
    private java.lang.String _nsURI;

    /**
     * Field _xmlName.
     */
    private java.lang.String _xmlName;

    /**
     * Field _identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public MeterReadingDescriptor() {
        super();
        // This namespace is repeated on every field descriptor below, so elements only match when
        // they are in the same namespace as MeterReading; change all the copies together.
        _nsURI = "http://schemas.fortum.com/std/InitiationWorkOrder";
        _xmlName = "MeterReading";
        _elementDefinition = true;

        //-- set grouping compositor
        setCompositorAsSequence();
        // The sequence compositor makes the order of the addFieldDescriptor calls below the
        // element order: Reading, ReadingDate, ReadingType, ReadingCategory. Reordering them
        // changes the XML that is produced and accepted.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _reading
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(double.class, "_reading", "Reading", org.exolab.castor.xml.NodeType.Element);
        // Reading is a primitive double, so the handler uses hasReading to tell an unset reading
        // from 0.0. An unset reading reads as null and is left out of the XML rather than written
        // as 0.0.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                MeterReading target = (MeterReading) object;
                if (!target.hasReading()) { return null; }
                return new java.lang.Double(target.getReading());
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    MeterReading target = (MeterReading) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        target.deleteReading();
                        return;
                    }
                    // The value must arrive as a Double. Any other type fails the cast and is
                    // rethrown below as IllegalStateException.
                    target.setReading( ((java.lang.Double) value).doubleValue());
                } catch (java.lang.Exception ex) {
                    // Every failure, including a bad cast, becomes IllegalStateException carrying
                    // only the original exception's toString text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Returning null means no object is created here in advance; the value comes from
                // the element text.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/std/InitiationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _reading
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.DoubleValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.DoubleValidator();
            fieldValidator.setValidator(typeValidator);
        }
        // desc still points to the Reading descriptor here, so the validator must be attached
        // before desc is reassigned for the next field.
        desc.setValidator(fieldValidator);
        //-- _readingDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_readingDate", "ReadingDate", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                MeterReading target = (MeterReading) object;
                return target.getReadingDate();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    MeterReading target = (MeterReading) object;
                    target.setReadingDate( (java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // This is the only handler in the class whose newInstance builds an object. The
                // DateFieldHandler wrapper below does the date text conversion.
                return new java.util.Date();
            }
        };
        // The wrapper turns XML date text into java.util.Date and back. The plain handler above
        // only stores and returns the Date.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // Immutable marks the value as replaced as a whole on set, never filled in field by field.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/std/InitiationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _readingDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.DateTimeValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.DateTimeValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- _readingType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_readingType", "ReadingType", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                MeterReading target = (MeterReading) object;
                return target.getReadingType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    MeterReading target = (MeterReading) object;
                    target.setReadingType( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/std/InitiationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _readingType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            fieldValidator.setValidator(typeValidator);
            // Preserve keeps the element text exactly as received, with no trimming or collapsing
            // of whitespace.
            typeValidator.setWhiteSpace("preserve");
        }
        desc.setValidator(fieldValidator);
        //-- _readingCategory
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.types.ReadingCategoryType.class, "_readingCategory", "ReadingCategory", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object )
                throws IllegalStateException
            {
                MeterReading target = (MeterReading) object;
                return target.getReadingCategory();
            }
            public void setValue( java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    MeterReading target = (MeterReading) object;
                    target.setReadingCategory( (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.types.ReadingCategoryType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        // The enum wrapper converts element text to ReadingCategoryType and back, so the inner
        // setter only ever receives a ReadingCategoryType.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.types.ReadingCategoryType.class, handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/std/InitiationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _readingCategory
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Unlike the other fields, ReadingCategory gets no type validator here. Checking it rests
        // on the enum conversion above.
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     *
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        // No access mode is defined for this descriptor, so this always returns null.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // _identity is never assigned in this class, so this is always null and MeterReading has
        // no identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.MeterReading.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        // _nsPrefix is never assigned, so no fixed prefix is declared and this returns null.
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     *
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI(
    ) {
        return _nsURI;
    }

    /**
     * Method getValidator.
     *
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor serves as its own TypeValidator, checking instances against the field
        // descriptors registered in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        return _xmlName;
    }

    /**
     * Method isElementDefinition.
     *
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition(
    ) {
        // Always true, because the constructor sets it and nothing changes it afterwards.
        return _elementDefinition;
    }

}
