package com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading;

import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

/**
 * Castor descriptor for the DataRows root element: one or more repeated Data children.
 */
public class DataRowsDescriptor extends XMLClassDescriptorImpl {

    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private boolean elementDefinition;
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


    //--------------------/
    //- Constructors -----/
    //--------------------/

    public DataRowsDescriptor() {
        super();
        nsURI = "http://schemas.energy.example/amm/delivermeterreading";
        xmlName = "DataRows";
        elementDefinition = true;

        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.mapping.FieldHandler             handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        //-- initialize element descriptors

        //-- _dataList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Data.class, "_dataList", "Data", org.exolab.castor.xml.NodeType.Element);
        // Field handler for the repeated Data element.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue( java.lang.Object object ) throws IllegalStateException
            {
                DataRows target = (DataRows) object;
                // Returns the whole list as an array copy; the marshaller writes one Data element
                // per entry.
                return target.getData();
            }
            @Override
            public void setValue( java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DataRows target = (DataRows) object;
                    // Each Data element unmarshalled is appended, so the handler gets one item at
                    // a time.
                    target.addData( (Data) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new Data();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.energy.example/amm/delivermeterreading");
        desc.setRequired(true);
        // Multivalued, so Castor calls setValue once per Data element rather than once with a
        // whole list.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _dataList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // At least one Data row is required; an empty DataRows does not validate.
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
    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        return null;
    }

    /**
     * Method getExtends.
     * 
     * @return the extended ClassDescriptor
     */
    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        // DataRows extends no other described type.
        return null;
    }

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        return identity;
    }

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    @Override
    public java.lang.Class getJavaClass(
    ) {
        return DataRows.class;
    }

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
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
    @Override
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
    @Override
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor acts as its own type validator.
        return this;
    }

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    @Override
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
    @Override
    public boolean isElementDefinition(
    ) {
        return elementDefinition;
    }

}
