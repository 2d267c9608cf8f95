package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class DeliverySiteConfigTypeDescriptor.
 */
public class DeliverySiteConfigTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public DeliverySiteConfigTypeDescriptor() {
        // The descriptor is filled entirely in this constructor. Every field descriptor must be
        // added before the first marshal or unmarshal uses it.
        super();
        // Every field descriptor below is given this same namespace URI. Changing it here alone
        // would split the type and its elements across two namespaces.
        _nsURI = "http://schemas.fortum.com/amm/OperationWorkOrder";
        _xmlName = "DeliverySiteConfigType";
        // False marks this as a named type, not a global element or an element with an anonymous
        // type.
        _elementDefinition = false;
        // These three locals are reused for every field in turn, so each block must finish
        // configuring desc before the next one reassigns it.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _currentTrafoList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(CurrentTrafoList.class, "_currentTrafoList", "CurrentTrafoList", org.exolab.castor.xml.NodeType.Element);
        // Castor reads and writes the field only through this handler, so the getter and setter
        // names must match the ones on DeliverySiteConfigType.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                // The cast throws ClassCastException for any other object. The getter does not
                // catch it, so it reaches the caller unwrapped.
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                return target.getCurrentTrafoList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    target.setCurrentTrafoList((CurrentTrafoList) value);
                } catch (java.lang.Exception ex) {
                    // Any failure in the cast or the setter, including a value of the wrong type,
                    // surfaces as IllegalStateException. It carries only ex.toString(), not the
                    // exception as a cause.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // Lets the unmarshaller create the child object before filling it from the nested
                // element. Removing it would leave nested content with no target object.
                return new CurrentTrafoList();
            }
        };
        // The handler must be attached before the descriptor is registered and used, because desc
        // is reassigned for the next field.
        desc.setHandler(handler);
        // Must match _nsURI. Otherwise the child element is looked up in a different namespace and
        // will not bind on unmarshalling.
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        // The element may occur at most once, matching the single-valued field. A repeated element
        // is not collected into a list.
        desc.setMultivalued(false);
        // Fields are registered in a fixed order, and marshalling writes elements in this order.
        // Reordering these blocks changes the element order in the output.
        addFieldDescriptor(desc);

        //-- validation code for: _currentTrafoList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This is set after addFieldDescriptor but still applies, because the registered
        // descriptor is the same object as desc. No occurrence bounds or type validator are
        // configured on it here.
        desc.setValidator(fieldValidator);

        //-- _deliverySiteAddress
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(DeliverySiteAddress.class, "_deliverySiteAddress", "DeliverySiteAddress", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                return target.getDeliverySiteAddress();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    target.setDeliverySiteAddress((DeliverySiteAddress) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new DeliverySiteAddress();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteAddress
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteCategoryId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteCategoryId", "DeliverySiteCategoryId", org.exolab.castor.xml.NodeType.Element);
        // String values are set whole in one call rather than built up as a child object. That is
        // why newInstance returns null for this field.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                return target.getDeliverySiteCategoryId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    target.setDeliverySiteCategoryId((java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // No object is created up front; the string is taken from the element's text and
                // passed to setValue.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteCategoryId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _deliverySiteCategoryText
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_deliverySiteCategoryText", "DeliverySiteCategoryText", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                return target.getDeliverySiteCategoryText();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    target.setDeliverySiteCategoryText((java.lang.String) value);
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
        addFieldDescriptor(desc);

        //-- validation code for: _deliverySiteCategoryText
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _fuse
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_fuse", "Fuse", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                // A false presence flag is mapped to null, so the Fuse element is left out when
                // marshalling. Without this check a stale or default 0 would be written.
                if (!target.hasFuse()) {
                    return null;
                }
                // Boxes the primitive for Castor's Object-based handler interface.
                return new java.lang.Integer(target.getFuse());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // A null value means the element is absent. deleteFuse clears the flag, so
                        // getFuse keeps its old number while hasFuse turns false.
                        target.deleteFuse();
                        return;
                    }
                    // Throws ClassCastException if the value is not an Integer. That is caught
                    // below and rethrown as IllegalStateException.
                    target.setFuse(((java.lang.Integer) value).intValue());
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
        addFieldDescriptor(desc);

        //-- validation code for: _fuse
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _heatedMeterPlacement
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_heatedMeterPlacement", "HeatedMeterPlacement", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                if (!target.hasHeatedMeterPlacement()) {
                    return null;
                }
                // Returns the shared Boolean constants instead of allocating a new object.
                return (target.getHeatedMeterPlacement() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null only clears the presence flag; the stored boolean is left as it
                        // was.
                        target.deleteHeatedMeterPlacement();
                        return;
                    }
                    target.setHeatedMeterPlacement(((java.lang.Boolean) value).booleanValue());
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
        addFieldDescriptor(desc);

        //-- validation code for: _heatedMeterPlacement
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _lccCode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_lccCode", "LccCode", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                return target.getLccCode();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    target.setLccCode((java.lang.String) value);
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
        addFieldDescriptor(desc);

        //-- validation code for: _lccCode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _mainSwitchPosition
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_mainSwitchPosition", "MainSwitchPosition", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                return target.getMainSwitchPosition();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    target.setMainSwitchPosition((java.lang.String) value);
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
        addFieldDescriptor(desc);

        //-- validation code for: _mainSwitchPosition
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _meterBoard
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_meterBoard", "MeterBoard", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                return target.getMeterBoard();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    target.setMeterBoard((java.lang.String) value);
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
        addFieldDescriptor(desc);

        //-- validation code for: _meterBoard
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _meterPlacement
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_meterPlacement", "MeterPlacement", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                return target.getMeterPlacement();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    target.setMeterPlacement((java.lang.String) value);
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
        addFieldDescriptor(desc);

        //-- validation code for: _meterPlacement
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _phaseNo
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_phaseNo", "PhaseNo", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                return target.getPhaseNo();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    target.setPhaseNo((java.lang.String) value);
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
        addFieldDescriptor(desc);

        //-- validation code for: _phaseNo
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _premisesTypeId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_premisesTypeId", "PremisesTypeId", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                return target.getPremisesTypeId();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    target.setPremisesTypeId((java.lang.String) value);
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
        addFieldDescriptor(desc);

        //-- validation code for: _premisesTypeId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _premisesTypeOther
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_premisesTypeOther", "PremisesTypeOther", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                return target.getPremisesTypeOther();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    target.setPremisesTypeOther((java.lang.String) value);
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
        addFieldDescriptor(desc);

        //-- validation code for: _premisesTypeOther
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _primaryAdaptedCategory
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_primaryAdaptedCategory", "PrimaryAdaptedCategory", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                if (!target.hasPrimaryAdaptedCategory()) {
                    return null;
                }
                return (target.getPrimaryAdaptedCategory() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null only clears the presence flag; the stored boolean is left as it
                        // was.
                        target.deletePrimaryAdaptedCategory();
                        return;
                    }
                    target.setPrimaryAdaptedCategory(((java.lang.Boolean) value).booleanValue());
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
        addFieldDescriptor(desc);

        //-- validation code for: _primaryAdaptedCategory
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _readingArea
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_readingArea", "ReadingArea", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                return target.getReadingArea();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    target.setReadingArea((java.lang.String) value);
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
        addFieldDescriptor(desc);

        //-- validation code for: _readingArea
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _readingInfo
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_readingInfo", "ReadingInfo", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                return target.getReadingInfo();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    target.setReadingInfo((java.lang.String) value);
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
        addFieldDescriptor(desc);

        //-- validation code for: _readingInfo
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _selfReading
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_selfReading", "SelfReading", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                if (!target.hasSelfReading()) {
                    return null;
                }
                return (target.getSelfReading() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null only clears the presence flag; the stored boolean is left as it
                        // was.
                        target.deleteSelfReading();
                        return;
                    }
                    target.setSelfReading(((java.lang.Boolean) value).booleanValue());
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
        addFieldDescriptor(desc);

        //-- validation code for: _selfReading
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _serviceList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(ServiceList.class, "_serviceList", "ServiceList", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                return target.getServiceList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    target.setServiceList((ServiceList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new ServiceList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _serviceList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _technicalNumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_technicalNumber", "TechnicalNumber", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                return target.getTechnicalNumber();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    target.setTechnicalNumber((java.lang.String) value);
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
        addFieldDescriptor(desc);

        //-- validation code for: _technicalNumber
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _thread
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_thread", "Thread", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                return target.getThread();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    target.setThread((java.lang.String) value);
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
        addFieldDescriptor(desc);

        //-- validation code for: _thread
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _voltageTrafoList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(VoltageTrafoList.class, "_voltageTrafoList", "VoltageTrafoList", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                return target.getVoltageTrafoList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    DeliverySiteConfigType target = (DeliverySiteConfigType) object;
                    target.setVoltageTrafoList((VoltageTrafoList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new VoltageTrafoList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/OperationWorkOrder");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _voltageTrafoList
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
        // Null means no access mode is specified for this class.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned in this class, so this returns null and the type has no
        // identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        // This class is abstract and cannot be instantiated directly, so unmarshalling needs a
        // concrete subclass.
        return DeliverySiteConfigType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        // _nsPrefix is never assigned in this class, so no prefix is supplied for marshalling.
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
        // The descriptor acts as its own type validator and checks the field validators registered
        // above.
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
