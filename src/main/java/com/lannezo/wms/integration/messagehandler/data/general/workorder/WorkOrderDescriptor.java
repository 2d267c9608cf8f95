/*
 * Describes to Castor how a WorkOrder maps to a "WorkOrder" XML element in the WorkOrder
 * namespace. The constructor registers three child element fields, Header, Data and MaterialList,
 * under a sequence compositor, so their registration order is the element order Castor expects.
 * Each field gets an anonymous handler that reads through the WorkOrder getter, writes through its
 * setter and creates an empty child object for unmarshalling. Header and Data are marked required
 * with a minimum of one occurrence; MaterialList is optional. The override methods hand back the
 * namespace, element name and Java class set here, and this descriptor also serves as the type
 * validator.
 */
package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class WorkOrderDescriptor.
 */
public class WorkOrderDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public WorkOrderDescriptor() {
        super();
        nsURI = "http://schemas.example/general/WorkOrder";
        xmlName = "WorkOrder";
        // Marks the class as a top-level element; WorkOrderComponentListTypeDescriptor sets this
        // to false for its named type.
        elementDefinition = true;
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reassigned for each field block below, so each block must set
        // desc, handler and validator before registering.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _header
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.Header.class, "_header", "Header", org.exolab.castor.xml.NodeType.Element);
        // Adapts Castor's untyped Object access to the typed WorkOrder accessors for the Header
        // field.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override()
            public java.lang.Object getValue(
                    final java.lang.Object object)
            throws java.lang.IllegalStateException {
                // getValue has no try block, so a ClassCastException from a non-WorkOrder object
                // propagates as is.
                WorkOrder target = (WorkOrder) object;
                return target.getHeader();
            }

            @Override()
            public void setValue(
                    final java.lang.Object object, final java.lang.Object value)
            throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                // Any failure here, including a value that is not a Header, is rethrown as
                // IllegalStateException built from ex.toString(), so only the text of the original
                // exception is carried, not the exception as its cause.
                try {
                    WorkOrder target = (WorkOrder) object;
                    target.setHeader( (com.lannezo.wms.integration.messagehandler.data.general.workorder.Header) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override()
            public java.lang.Object newInstance(
                    final java.lang.Object parent) {
                // The parent argument is ignored; Castor receives a fresh empty Header to fill
                // from the XML before setValue attaches it.
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.Header();
            }
        }; //-- handler
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        // Required and single-valued together mean exactly one Header element per WorkOrder.
        desc.setRequired(true);
        desc.setMultivalued(false);
        // Registered first, so Header must come before Data and MaterialList in the sequence.
        addFieldDescriptor(desc);

        //-- validation code for: _header
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // With a minimum of one, validate fails when the Header field is null.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        //-- _data
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.Data.class, "_data", "Data", org.exolab.castor.xml.NodeType.Element);
        // Same pattern as the Header handler, bound to getData and setData.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override()
            public java.lang.Object getValue(
                    final java.lang.Object object)
            throws java.lang.IllegalStateException {
                WorkOrder target = (WorkOrder) object;
                return target.getData();
            }

            @Override()
            public void setValue(
                    final java.lang.Object object, final java.lang.Object value)
            throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    WorkOrder target = (WorkOrder) object;
                    target.setData( (com.lannezo.wms.integration.messagehandler.data.general.workorder.Data) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override()
            public java.lang.Object newInstance(
                    final java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.Data();
            }
        }; //-- handler
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        // Data is required in the same way as Header and comes second in the sequence.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _data
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        //-- _materialList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.general.workorder.MaterialList.class, "_materialList", "MaterialList", org.exolab.castor.xml.NodeType.Element);
        // Same pattern again, bound to getMaterialList and setMaterialList.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override()
            public java.lang.Object getValue(
                    final java.lang.Object object)
            throws java.lang.IllegalStateException {
                WorkOrder target = (WorkOrder) object;
                return target.getMaterialList();
            }

            @Override()
            public void setValue(
                    final java.lang.Object object, final java.lang.Object value)
            throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    WorkOrder target = (WorkOrder) object;
                    target.setMaterialList( (com.lannezo.wms.integration.messagehandler.data.general.workorder.MaterialList) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override()
            public java.lang.Object newInstance(
                    final java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.MaterialList();
            }
        }; //-- handler
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.example/general/WorkOrder");
        // No setRequired call here, so MaterialList may be left out of the XML and may stay null.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _materialList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The validator keeps its default limits, since no minimum or maximum occurrence is set on
        // it.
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
        // No base descriptor is returned, unlike WorkOrderComponentListItemDescriptor, which links
        // to a parent descriptor through setExtendsWithoutFlatten.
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
        // The handler casts above assume the described object is this class; changing it requires
        // changing those casts too.
        return com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder.class;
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
        // Returning this makes the descriptor itself the validator, checking instances against the
        // field validators registered in the constructor.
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
        // Element name used when marshalling and matched when unmarshalling; it must stay in step
        // with the schema's root element.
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
