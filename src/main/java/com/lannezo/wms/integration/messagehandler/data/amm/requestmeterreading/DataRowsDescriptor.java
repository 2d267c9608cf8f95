package com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading;

/**
 * Class DataRowsDescriptor.
 *
 */
public class DataRowsDescriptor extends
        org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private boolean elementDefinition;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    //-----------------/
    //- Constructors -/
    //-----------------/

    public DataRowsDescriptor() {
        super();
        this.nsURI = "http://schemas.utility.example/amm/requestmetereading";
        this.xmlName = "DataRows";
        // True because DataRows is a global element and can be the document root.
        elementDefinition = true;

        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        //-- initialize element descriptors

        //-- _dataList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Data.class,
                "_dataList", "Data", org.exolab.castor.xml.NodeType.Element);
        // getValue hands over the whole list as an array; setValue appends one Data per element,
        // so order follows the document.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object)
                    throws java.lang.IllegalStateException {
                DataRows target = (DataRows) object;
                return target.getData();
            }

            public void setValue(final java.lang.Object object,
                    final java.lang.Object value)
                    throws java.lang.IllegalStateException,
                    java.lang.IllegalArgumentException {
                try {
                    DataRows target = (DataRows) object;
                    target
                            .addData((com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Data) value);
                } catch (java.lang.Exception ex) {
                    // Wrong-typed values and other failures surface as IllegalStateException with
                    // only the message text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Data();
            }
        });
        desc.setHandler(handler);
        desc
                .setNameSpaceURI("http://schemas.utility.example/amm/requestmetereading");
        // Required together with a minimum of one below: a DataRows with no Data is invalid.
        desc.setRequired(true);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _dataList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Raising this minimum would reject messages that now pass; lowering it to 0 would allow
        // empty DataRows.
        fieldValidator.setMinOccurs(1);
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
        return null;
    }

    /**
     * 
     * 
     * @return the extends
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no identity.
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
        return com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.DataRows.class;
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
     * @return the namespace URI used when marshaling and unmarshaling as XML.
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
     * @return true if XML schema definition of this Class is that of a global
     * element or element with anonymous type definition.
     */
    public boolean isElementDefinition() {
        return elementDefinition;
    }

}
