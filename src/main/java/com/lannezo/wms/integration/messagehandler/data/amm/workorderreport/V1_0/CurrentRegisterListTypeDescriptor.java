package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * List of current registers.
 */
public class CurrentRegisterListTypeDescriptor extends XMLClassDescriptorImpl {

    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private boolean elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    /**
     * Maps CurrentRegisterListType to XML as a named type in the WorkOrderReport namespace,
     * holding one repeating CurrentRegister child.
     */
    public CurrentRegisterListTypeDescriptor() {
        super();
        nsURI = "http://schemas.fortum.com/amm/WorkOrderReport";
        xmlName = "CurrentRegisterListType";
        // false because this describes a named type, not a global element or an anonymous type.
        elementDefinition = false;
        // With a sequence compositor, the child elements must appear in their declared order.
        this.setCompositorAsSequence();
        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        // _currentRegisterList
        desc = new XMLFieldDescriptorImpl(
                com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentRegister.class,
                "_currentRegisterList",
                "CurrentRegister",
                org.exolab.castor.xml.NodeType.Element);
        // Reading goes through the array snapshot, while writing appends one CurrentRegister per
        // call.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public Object getValue(final Object object) throws java.lang.IllegalStateException {
                final CurrentRegisterListType target = (CurrentRegisterListType) object;
                return target.getCurrentRegister();
            }

            public void setValue(final Object object, final Object value) throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    final CurrentRegisterListType target = (CurrentRegisterListType) object;
                    // Each CurrentRegister read from XML is appended, so the list order follows
                    // document order.
                    target.addCurrentRegister((CurrentRegister) value);
                } catch (final Exception ex) {
                    // Any failure, including a ClassCastException for a value of the wrong type,
                    // is rethrown carrying only its text; the original stack trace is lost.
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Each new child is a plain CurrentRegister; the parent argument is not used.
                return new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentRegister();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/amm/WorkOrderReport");
        // Required, together with minOccurs 1 below, means a list with zero registers fails
        // validation.
        desc.setRequired(true);
        // Multivalued: each occurrence is passed to setValue separately, and the array from
        // getValue is written one element per entry.
        desc.setMultivalued(true);
        this.addFieldDescriptor(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
    }


    /**
     * Method getAccessMode.
     *
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * Method getExtends.
     *
     * @return the extends
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CurrentRegisterListType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     *
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Method getValidator.
     *
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor acts as its own TypeValidator, applying the field validators registered
        // in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName() {
        return xmlName;
    }

    /**
     * Method isElementDefinition.
     *
     * @return true if XML schema definition of this Class is that
     * of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition() {
        return elementDefinition;
    }

}
