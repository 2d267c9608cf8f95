package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class WorkOrderComponentListTypeDescriptor.
 */
public class WorkOrderComponentListTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private boolean elementDefinition;

    /**
     * Field identity
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public WorkOrderComponentListTypeDescriptor() {
        // Describes the abstract list type, so it has no element definition of its own and extends
        // nothing.
        super();
        nsURI = "http://schemas.example/general/WorkOrder";
        xmlName = "WorkOrderComponentListType";
        elementDefinition = false;
        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _workOrderComponentListItemList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem.class, "_workOrderComponentListItemList", "WorkOrderComponentList", org.exolab.castor.xml.NodeType.Element);
        // Castor calls this handler to read the list as an array when marshalling and to add one
        // item per element when unmarshalling.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override()
            public java.lang.Object getValue(
                    final java.lang.Object object)
            throws java.lang.IllegalStateException {
                WorkOrderComponentListType target = (WorkOrderComponentListType) object;
                return target.getWorkOrderComponentListItem();
            }

            @Override()
            public void setValue(
                    final java.lang.Object object, final java.lang.Object value)
            throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                // Wraps any failure, such as a value of the wrong class, in IllegalStateException,
                // keeping only the message of the original exception.
                try {
                    WorkOrderComponentListType target = (WorkOrderComponentListType) object;
                    target.addWorkOrderComponentListItem( (com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override()
            public java.lang.Object newInstance(
                    final java.lang.Object parent) {
                // Castor creates a fresh list item for each WorkOrderComponentList element before
                // filling it.
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem();
            }
        }; //-- handler
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        // Multivalued makes Castor call setValue once per repeated element, so setValue appends
        // rather than replaces.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _workOrderComponentListItemList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero minimum and no maximum set, so any number of list items, including none, passes
        // validation.
        fieldValidator.setMinOccurs(0);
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
    @Override()
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extends of this class.
     */
    @Override()
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        // Null because this type has no base class descriptor.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field
     */
    @Override()
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java Class represented by this descriptor.
     */
    @Override()
    public java.lang.Class<?> getJavaClass(
    ) {
        return com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListType.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override()
    public java.lang.String getNameSpacePrefix(
    ) {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    @Override()
    public java.lang.String getNameSpaceURI(
    ) {
        return nsURI;
    }

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    @Override()
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    @Override()
    public java.lang.String getXMLName(
    ) {
        return xmlName;
    }

    /**
     * Method isElementDefinition.
     * 
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    @Override()
    public boolean isElementDefinition(
    ) {
        return elementDefinition;
    }

}
