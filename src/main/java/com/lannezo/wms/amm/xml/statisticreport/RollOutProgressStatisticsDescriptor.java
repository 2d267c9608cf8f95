package com.lannezo.wms.amm.xml.statisticreport;

/**
 * Class RollOutProgressStatisticsDescriptor.
 */
public class RollOutProgressStatisticsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public RollOutProgressStatisticsDescriptor() {
        // Fields are registered in this order: FixedCommentStatisticsList, TotaDeliverySitesInMSA,
        // TotalPlannedWorkOrders, TotalWorkOrders. That registration order is the order Castor
        // marshals the elements in.
        super();
        _nsURI = null;
        // This is the element name used when RollOutProgressStatistics is marshalled as a root.
        // _elementDefinition being true permits that.
        _xmlName = "RollOutProgressStatistics";
        _elementDefinition = true;
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize attribute descriptors

        //-- initialize element descriptors

        //-- _fixedCommentStatisticsList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(FixedCommentStatisticsList.class, "_fixedCommentStatisticsList", "FixedCommentStatisticsList", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                // The cast is unguarded, so an object of the wrong type throws ClassCastException
                // directly.
                RollOutProgressStatistics target = (RollOutProgressStatistics) object;
                return target.getFixedCommentStatisticsList();
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    RollOutProgressStatistics target = (RollOutProgressStatistics) object;
                    target.setFixedCommentStatisticsList((FixedCommentStatisticsList) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A new, empty FixedCommentStatisticsList is created for the nested content, and
                // setValue then stores it on the parent.
                return new FixedCommentStatisticsList();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _fixedCommentStatisticsList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // desc is still the descriptor just added, so setting the validator after
        // addFieldDescriptor still applies.
        desc.setValidator(fieldValidator);

        //-- _totaDeliverySitesInMSA
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_totaDeliverySitesInMSA", "TotaDeliverySitesInMSA", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                RollOutProgressStatistics target = (RollOutProgressStatistics) object;
                // An unset count is reported as null instead of 0, so an absent element stays
                // absent rather than being written out as 0.
                if (!target.hasTotaDeliverySitesInMSA()) {
                    return null;
                }
                // Boxes the primitive because handlers exchange Objects. For example, a stored 12
                // comes back as Integer 12.
                return new java.lang.Integer(target.getTotaDeliverySitesInMSA());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    RollOutProgressStatistics target = (RollOutProgressStatistics) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        target.deleteTotaDeliverySitesInMSA();
                        return;
                    }
                    // The value must be an Integer. Any other type throws ClassCastException,
                    // which the catch rethrows as IllegalStateException carrying only the
                    // exception text.
                    target.setTotaDeliverySitesInMSA(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                // A primitive field has no instance to populate, so the value only ever arrives
                // through setValue.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _totaDeliverySitesInMSA
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _totalPlannedWorkOrders
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_totalPlannedWorkOrders", "TotalPlannedWorkOrders", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                RollOutProgressStatistics target = (RollOutProgressStatistics) object;
                // Same rule as TotaDeliverySitesInMSA: null means unset, which keeps an absent
                // element apart from a stored 0.
                if (!target.hasTotalPlannedWorkOrders()) {
                    return null;
                }
                return new java.lang.Integer(target.getTotalPlannedWorkOrders());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    RollOutProgressStatistics target = (RollOutProgressStatistics) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // A null value clears the has-flag but leaves the previous number stored
                        // in the object.
                        target.deleteTotalPlannedWorkOrders();
                        return;
                    }
                    target.setTotalPlannedWorkOrders(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _totalPlannedWorkOrders
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);

        //-- _totalWorkOrders
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_totalWorkOrders", "TotalWorkOrders", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object)
                throws IllegalStateException {
                RollOutProgressStatistics target = (RollOutProgressStatistics) object;
                // Same rule as TotaDeliverySitesInMSA: null means unset, which keeps an absent
                // element apart from a stored 0.
                if (!target.hasTotalWorkOrders()) {
                    return null;
                }
                return new java.lang.Integer(target.getTotalWorkOrders());
            }
            public void setValue(java.lang.Object object, java.lang.Object value)
                throws IllegalStateException, IllegalArgumentException {
                try {
                    RollOutProgressStatistics target = (RollOutProgressStatistics) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        target.deleteTotalWorkOrders();
                        return;
                    }
                    target.setTotalWorkOrders(((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _totalWorkOrders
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
        // No access mode is specified for this class.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned, so this always returns null and RollOutProgressStatistics
        // has no identity field.
        return _identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        return RollOutProgressStatistics.class;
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
        // The descriptor itself acts as the type validator, applying the field validators
        // registered in the constructor.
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
