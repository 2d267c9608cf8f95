package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class DeliverySiteInfoTypeDescriptor.
 */
public class DeliverySiteInfoTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public DeliverySiteInfoTypeDescriptor() {
        super();
        // Every child below is bound under this same namespace URI. No prefix is ever assigned, so
        // getNameSpacePrefix returns null.
        _nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
        _xmlName = "DeliverySiteInfoType";
        // False marks this as a named schema type rather than a global element.
        _elementDefinition = false;

        //-- set grouping compositor
        setCompositorAsSequence();
        // desc, handler and fieldValidator are reused by every block below. Each block must finish
        // all its calls on its own desc before the next block reassigns these variables.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _deliverySiteId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteId", "DeliverySiteId", org.exolab.castor.xml.NodeType.Element);
        // Strings are immutable, so the unmarshaller passes the complete text to setValue instead
        // of creating an object to fill. That is why newInstance returns null for every String
        // field here.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                // The cast here has no guard. A target of any other type throws ClassCastException
                // straight out of getValue, while setValue wraps its failures.
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getDeliverySiteId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setDeliverySiteId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // A failed cast or a setter failure is rethrown as IllegalStateException
                    // carrying only the original text; the cause is not attached. Every handler
                    // below behaves the same way.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        // Single-valued, so one DeliverySiteId maps to one value. This holds for every field in
        // this descriptor.
        desc.setMultivalued(false);
        // First child of the sequence. On output, elements appear in the order of these
        // registrations, and 31 children are registered in all.
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Attached after addFieldDescriptor. It still takes effect because desc is the object that
        // was just registered. No occurrence limits are set on this validator or on any validator
        // below.
        desc.setValidator(fieldValidator);

        //-- _gridArea
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_gridArea", "GridArea", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getGridArea();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setGridArea((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Second child, after DeliverySiteId.
        addFieldDescriptor(desc);

        //-- validation code for: _gridArea
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteEANCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteEANCode", "DeliverySiteEANCode", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getDeliverySiteEANCode();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setDeliverySiteEANCode((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Third child, after GridArea.
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteEANCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _concessionCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_concessionCode", "ConcessionCode", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getConcessionCode();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setConcessionCode((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Fourth child, after DeliverySiteEANCode.
        addFieldDescriptor(desc);

        //-- validation code for: _concessionCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _district
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_district", "District", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getDistrict();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setDistrict((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Fifth child, after ConcessionCode.
        addFieldDescriptor(desc);

        //-- validation code for: _district
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _siteStatusId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_siteStatusId", "SiteStatusId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getSiteStatusId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setSiteStatusId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Sixth child. This id and the SiteStatus text that follows are bound independently, and
        // nothing here keeps the two consistent.
        addFieldDescriptor(desc);

        //-- validation code for: _siteStatusId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _siteStatus
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_siteStatus", "SiteStatus", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getSiteStatus();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setSiteStatus((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Seventh child, after SiteStatusId.
        addFieldDescriptor(desc);

        //-- validation code for: _siteStatus
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteTypeId", "DeliverySiteTypeId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getDeliverySiteTypeId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setDeliverySiteTypeId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Eighth child. As with the status pair, the type id and the DeliverySiteType text are not
        // tied together here.
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteType", "DeliverySiteType", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getDeliverySiteType();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setDeliverySiteType((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Ninth child, after DeliverySiteTypeId.
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteSubTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteSubTypeId", "DeliverySiteSubTypeId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getDeliverySiteSubTypeId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setDeliverySiteSubTypeId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Tenth child. The subtype id and the DeliverySiteSubType text are bound independently.
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteSubTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteSubType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteSubType", "DeliverySiteSubType", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getDeliverySiteSubType();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setDeliverySiteSubType((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Eleventh child, after DeliverySiteSubTypeId.
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteSubType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteVerificationStatusId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteVerificationStatusId", "DeliverySiteVerificationStatusId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getDeliverySiteVerificationStatusId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setDeliverySiteVerificationStatusId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twelfth child. The verification status id and its text are bound independently.
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteVerificationStatusId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteVerificationStatus
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteVerificationStatus", "DeliverySiteVerificationStatus", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getDeliverySiteVerificationStatus();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setDeliverySiteVerificationStatus((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Thirteenth child, after DeliverySiteVerificationStatusId.
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteVerificationStatus
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _latestDeliverySiteVerificationStatusDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_latestDeliverySiteVerificationStatusDate", "LatestDeliverySiteVerificationStatusDate", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getLatestDeliverySiteVerificationStatusDate();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setLatestDeliverySiteVerificationStatusDate((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // This Date carries the current time, not any value from the document.
                return new java.util.Date();
            }
        };
        // The plain handler is wrapped so the value is text in XML and java.util.Date in Java. The
        // wrapper must be in place before setHandler. Otherwise the raw text would reach the Date
        // cast in setValue and surface as IllegalStateException.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        // Marked immutable like the String fields, so the converted Date is set whole through
        // setValue.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Fourteenth child and the first date field.
        addFieldDescriptor(desc);

        //-- validation code for: _latestDeliverySiteVerificationStatusDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _customerContractExpiryDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.util.Date.class, "_customerContractExpiryDate", "CustomerContractExpiryDate", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getCustomerContractExpiryDate();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setCustomerContractExpiryDate((java.util.Date) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // As above, this Date carries the current time, not any value from the document.
                return new java.util.Date();
            }
        };
        // Wrapped for the same reason as the date above. The wrapper must be installed before
        // setHandler, or the Date cast would receive text.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Fifteenth child and the second and last date field.
        addFieldDescriptor(desc);

        //-- validation code for: _customerContractExpiryDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _keyList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(KeyList.class, "_keyList", "KeyList", org.exolab.castor.xml.NodeType.Element);
        // Not marked immutable. The unmarshaller takes an empty KeyList from newInstance, fills it
        // from the nested elements, and then hands it to setValue.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getKeyList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setKeyList((KeyList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A new KeyList is created for each occurrence, so no instance is shared between
                // parents.
                return new KeyList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Sixteenth child and the first nested-object field.
        addFieldDescriptor(desc);

        //-- validation code for: _keyList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _keyOrderId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_keyOrderId", "KeyOrderId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getKeyOrderId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setKeyOrderId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Seventeenth child, a plain String placed between two nested objects.
        addFieldDescriptor(desc);

        //-- validation code for: _keyOrderId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _netStation
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(NetStation.class, "_netStation", "NetStation", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getNetStation();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setNetStation((NetStation) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A new, empty NetStation for the unmarshaller to fill before setValue receives
                // it.
                return new NetStation();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Eighteenth child.
        addFieldDescriptor(desc);

        //-- validation code for: _netStation
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _realEstateName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_realEstateName", "RealEstateName", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getRealEstateName();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setRealEstateName((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Nineteenth child, after NetStation.
        addFieldDescriptor(desc);

        //-- validation code for: _realEstateName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _realEstateCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_realEstateCode", "RealEstateCode", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getRealEstateCode();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setRealEstateCode((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twentieth child, after RealEstateName.
        addFieldDescriptor(desc);

        //-- validation code for: _realEstateCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _propertyOwnerList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(PropertyOwnerList.class, "_propertyOwnerList", "PropertyOwnerList", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getPropertyOwnerList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setPropertyOwnerList((PropertyOwnerList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A new PropertyOwnerList for each occurrence, filled from its nested elements.
                return new PropertyOwnerList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twenty-first child.
        addFieldDescriptor(desc);

        //-- validation code for: _propertyOwnerList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _currentDeliverySiteConfig
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(CurrentDeliverySiteConfig.class, "_currentDeliverySiteConfig", "CurrentDeliverySiteConfig", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getCurrentDeliverySiteConfig();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setCurrentDeliverySiteConfig((CurrentDeliverySiteConfig) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Each nested-object field from here on follows the same pattern: newInstance
                // returns an empty object to fill, and setValue attaches it.
                return new CurrentDeliverySiteConfig();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twenty-second child. It comes before NewDeliverySiteConfig, and this order holds on
        // output.
        addFieldDescriptor(desc);

        //-- validation code for: _currentDeliverySiteConfig
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _newDeliverySiteConfig
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(NewDeliverySiteConfig.class, "_newDeliverySiteConfig", "NewDeliverySiteConfig", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getNewDeliverySiteConfig();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setNewDeliverySiteConfig((NewDeliverySiteConfig) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new NewDeliverySiteConfig();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twenty-third child, after CurrentDeliverySiteConfig.
        addFieldDescriptor(desc);

        //-- validation code for: _newDeliverySiteConfig
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _currentMeterConfig
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(CurrentMeterConfig.class, "_currentMeterConfig", "CurrentMeterConfig", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getCurrentMeterConfig();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setCurrentMeterConfig((CurrentMeterConfig) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new CurrentMeterConfig();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twenty-fourth child. The current meter and reading configurations come before the new
        // ones.
        addFieldDescriptor(desc);

        //-- validation code for: _currentMeterConfig
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _currentReadingConfiguration
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(CurrentReadingConfiguration.class, "_currentReadingConfiguration", "CurrentReadingConfiguration", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getCurrentReadingConfiguration();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setCurrentReadingConfiguration((CurrentReadingConfiguration) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new CurrentReadingConfiguration();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twenty-fifth child, after CurrentMeterConfig.
        addFieldDescriptor(desc);

        //-- validation code for: _currentReadingConfiguration
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _newMeterConfig
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(NewMeterConfig.class, "_newMeterConfig", "NewMeterConfig", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getNewMeterConfig();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setNewMeterConfig((NewMeterConfig) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new NewMeterConfig();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twenty-sixth child, after CurrentReadingConfiguration.
        addFieldDescriptor(desc);

        //-- validation code for: _newMeterConfig
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _newReadingConfiguration
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(NewReadingConfiguration.class, "_newReadingConfiguration", "NewReadingConfiguration", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getNewReadingConfiguration();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setNewReadingConfiguration((NewReadingConfiguration) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new NewReadingConfiguration();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twenty-seventh child, after NewMeterConfig.
        addFieldDescriptor(desc);

        //-- validation code for: _newReadingConfiguration
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _customerData
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(CustomerData.class, "_customerData", "CustomerData", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getCustomerData();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setCustomerData((CustomerData) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new CustomerData();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twenty-eighth child.
        addFieldDescriptor(desc);

        //-- validation code for: _customerData
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _resultCodeList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(ResultCodeList.class, "_resultCodeList", "ResultCodeList", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getResultCodeList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setResultCodeList((ResultCodeList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new ResultCodeList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Twenty-ninth child.
        addFieldDescriptor(desc);

        //-- validation code for: _resultCodeList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _meterReadingHistoryList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(MeterReadingHistoryList.class, "_meterReadingHistoryList", "MeterReadingHistoryList", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getMeterReadingHistoryList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setMeterReadingHistoryList((MeterReadingHistoryList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new MeterReadingHistoryList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Thirtieth child.
        addFieldDescriptor(desc);

        //-- validation code for: _meterReadingHistoryList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _connectedDeliverySiteList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(ConnectedDeliverySiteList.class, "_connectedDeliverySiteList", "ConnectedDeliverySiteList", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                return target.getConnectedDeliverySiteList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteInfoType target = (DeliverySiteInfoType) object;
                    target.setConnectedDeliverySiteList((ConnectedDeliverySiteList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new ConnectedDeliverySiteList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        // Thirty-first and last child. A block added after this one would be written after
        // ConnectedDeliverySiteList.
        addFieldDescriptor(desc);

        //-- validation code for: _connectedDeliverySiteList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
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
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // Null leaves the access mode unspecified for this class.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Never assigned, so this always returns null: the type has no identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        return DeliverySiteInfoType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     *
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    /**
     * Method getValidator.
     *
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor itself validates DeliverySiteInfoType instances by running each field's
        // FieldValidator.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        return _xmlName;
    }

    /**
     * Method isElementDefinition.
     *
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition() {
        return _elementDefinition;
    }

}
