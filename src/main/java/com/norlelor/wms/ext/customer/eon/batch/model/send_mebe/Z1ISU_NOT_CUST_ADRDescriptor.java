package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Castor descriptor for Z1ISU_NOT_CUST_ADR.
 */
public class Z1ISU_NOT_CUST_ADRDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * This is always true once the constructor has run, so the descriptor stands for an element
     * definition named by _xmlName.
     */
    private boolean _elementDefinition;
    /**
     * This is never assigned in this class, so it stays null and no namespace prefix is declared
     * for the element.
     */
    private java.lang.String _nsPrefix;
    /**
     * This is never assigned in this class, so it stays null and the element is described without
     * a namespace URI.
     */
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    /**
     * This is never assigned, so getIdentity always returns null and no field acts as an identity
     * for this class.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * The constructor registers one field descriptor per XML item. Each block creates the
     * descriptor, a handler over the matching accessor pair, the multiplicity, and a validator, in
     * that order.
     */
    public Z1ISU_NOT_CUST_ADRDescriptor() {
        super();
        // This must match the element name exactly, since it is the name returned by getXMLName
        // and used for the element.
        _xmlName = "Z1ISU_NOT_CUST_ADR";
        _elementDefinition = true;

        // The compositor is a sequence, so the order in which the element descriptors are added
        // below is the order Castor uses for the child elements. Moving a block changes that
        // order, from POST_CODE first to BUILDING last.
        setCompositorAsSequence();
        // These three locals are reused for every field. Each block overwrites them before it
        // registers its own descriptor, so nothing carries over from one field to the next.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- _SEGMENT
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_CUST_ADRSEGMENTType.class, "_SEGMENT", "SEGMENT", org.exolab.castor.xml.NodeType.Attribute);
        // This anonymous handler bridges Castor's untyped get/set calls to the typed accessors of
        // Z1ISU_NOT_CUST_ADR.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                // The cast sits outside any try block, so an object that is not a
                // Z1ISU_NOT_CUST_ADR fails with a plain ClassCastException.
                final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                return target.getSEGMENT();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                    target.setSEGMENT((com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_CUST_ADRSEGMENTType) value);
                } catch (final java.lang.Exception ex) {
                    // Any failure in the cast or the setter is rethrown as IllegalStateException,
                    // and it carries only the original exception's text. A value of the wrong
                    // type, for example, ends up here as a ClassCastException message.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                // This returns null, so the handler never constructs the field value itself. The
                // value reaches setValue already built, as a String or, through the enum wrapper,
                // as an enum constant.
                return null;
            }
        };
        // This replaces the plain handler with an enum wrapper around it. The wrapper converts
        // between the attribute text and a Z1ISU_NOT_CUST_ADRSEGMENTType constant, and passes the
        // typed value to the inner handler. Without it, the inner setValue would receive text that
        // does not fit the cast to the enum type.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_CUST_ADRSEGMENTType.class, handler);
        // The value is flagged immutable because enum constants are never changed in place. A new
        // value is always stored through setValue.
        desc.setImmutable(true);
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // This validator gets no occurrence bounds, unlike the element fields below. The attribute
        // is registered with a validator that sets no limits of its own.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _POST_CODE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_POST_CODE", "POST_CODE", org.exolab.castor.xml.NodeType.Element);
        // Strings are immutable, so Castor has to replace this field through setValue rather than
        // change it in place. For the String fields this flag is set before the handler, while
        // SEGMENT sets it afterwards; either order has the same effect.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                return target.getPOST_CODE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                    target.setPOST_CODE((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        // The field is single-valued, so it maps to one String property and not to a collection.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // At most one POST_CODE element is allowed. Only the upper bound is set here, and every
        // other String element below gets the same single-occurrence limit.
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _CITY1
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_CITY1", "CITY1", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                return target.getCITY1();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                    target.setCITY1((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _CITY2
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_CITY2", "CITY2", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                return target.getCITY2();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                    target.setCITY2((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _STREET
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_STREET", "STREET", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                return target.getSTREET();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                    target.setSTREET((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _HOUSE_NUM1
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_HOUSE_NUM1", "HOUSE_NUM1", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                return target.getHOUSE_NUM1();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                    target.setHOUSE_NUM1((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _REGION
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_REGION", "REGION", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                return target.getREGION();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                    target.setREGION((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _FLOOR
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_FLOOR", "FLOOR", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                return target.getFLOOR();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                    target.setFLOOR((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _ROOMNUMBER
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_ROOMNUMBER", "ROOMNUMBER", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                return target.getROOMNUMBER();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                    target.setROOMNUMBER((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _LOCATION
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_LOCATION", "LOCATION", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                return target.getLOCATION();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                    target.setLOCATION((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _TIME_ZONE
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_TIME_ZONE", "TIME_ZONE", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                return target.getTIME_ZONE();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                    target.setTIME_ZONE((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _NAME_CO
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_NAME_CO", "NAME_CO", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                return target.getNAME_CO();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                    target.setNAME_CO((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _HOUSE_NUM2
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_HOUSE_NUM2", "HOUSE_NUM2", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                return target.getHOUSE_NUM2();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                    target.setHOUSE_NUM2((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _STR_SUPPL1
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_STR_SUPPL1", "STR_SUPPL1", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                return target.getSTR_SUPPL1();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                    target.setSTR_SUPPL1((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _STR_SUPPL2
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_STR_SUPPL2", "STR_SUPPL2", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                return target.getSTR_SUPPL2();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                    target.setSTR_SUPPL2((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);

        //-- _BUILDING
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(String.class, "_BUILDING", "BUILDING", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        // BUILDING is the last element in the sequence. Any new element descriptor added after it
        // will be expected after BUILDING.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
                final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                return target.getBUILDING();
            }

            @Override
            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Z1ISU_NOT_CUST_ADR target = (Z1ISU_NOT_CUST_ADR) object;
                    target.setBUILDING((String) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMaxOccurs(1);
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        // This returns null, so no access mode is declared for this class.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        // This returns null because the descriptor inherits no fields from a parent class
        // descriptor. All fields are the ones registered in the constructor.
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // This always returns null, because _identity is never set.
        return _identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        // This is the class whose instances this descriptor reads and fills. The handlers cast to
        // it, so the two must stay the same type.
        return com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_CUST_ADR.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor is its own type validator. Validation runs over the field validators
        // attached in the constructor, which includes the maxOccurs limits.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        // This returns the element name assigned in the constructor.
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        // This reports true, as set in the constructor.
        return _elementDefinition;
    }
}
