/*
 * Tells Castor how InitiationWorkOrder maps to XML: a root element "InitiationWorkOrder" in the
 * schema's namespace, holding a Header element and then repeated Data elements in that order. The
 * constructor builds one field descriptor per property, each with an anonymous handler that reads
 * and writes the bean through its public accessors and a FieldValidator that sets how many times
 * the element may occur. Castor uses these handlers when marshalling and unmarshalling and the
 * validators when validating.
 */
package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

public class InitiationWorkOrderDescriptor extends XMLClassDescriptorImpl {
    
    private String nsPrefix;
    private String nsURI;
    private String xmlName;
    private boolean elementDefinition;
    private XMLFieldDescriptor identity;

    
    public InitiationWorkOrderDescriptor() {
        
        super();
        nsURI = "http://schemas.fortum.com/std/InitiationWorkOrder";
        xmlName = "InitiationWorkOrder";
        elementDefinition = true;
        
        // Sequence order means Header must come before any Data element in the XML.
        setCompositorAsSequence();
        XMLFieldDescriptorImpl  desc          = null;
        FieldHandler            handler       = null;
        FieldValidator          fieldValidator= null;
        
        //-- _header
        desc = new XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Header.class, "_header", "Header", NodeType.Element);
        // Castor calls getValue while writing XML and setValue while reading it; any failure in
        // setValue, such as a value that is not a Header, is rethrown as IllegalStateException
        // carrying only the original exception's text.
        handler = (new XMLFieldHandler() {
            public Object getValue( Object object ) 
                throws IllegalStateException
            {
                InitiationWorkOrder target = (InitiationWorkOrder) object;
                return target.getHeader();
            }
            public void setValue( Object object, Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    InitiationWorkOrder target = (InitiationWorkOrder) object;
                    target.setHeader( (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Header) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Castor calls this when it meets a Header element while reading, to get the object it
            // then fills in and passes to setValue.
            public Object newInstance(Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Header();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/std/InitiationWorkOrder");
        // Marking the field required, together with minOccurs of 1 below, makes an order with no
        // Header fail validation.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _header
        fieldValidator = new FieldValidator();
        // A count of 1 sets the lower bound; no upper bound is set on this validator.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        //-- _dataList
        desc = new XMLFieldDescriptorImpl(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Data.class, "_dataList", "Data", NodeType.Element);
        // For the list, getValue returns the array copy from getData(), so Castor writes one Data
        // element for each entry in list order.
        handler = (new XMLFieldHandler() {
            public Object getValue( Object object ) 
                throws IllegalStateException
            {
                InitiationWorkOrder target = (InitiationWorkOrder) object;
                return target.getData();
            }
            public void setValue( Object object, Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    InitiationWorkOrder target = (InitiationWorkOrder) object;
                    // Each Data element read is appended through addData rather than replacing the
                    // list; an XML document with two Data elements gives getDataCount() of 2.
                    target.addData( (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Data) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Data();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/std/InitiationWorkOrder");
        // Multivalued tells Castor that this field repeats, so each Data element goes through
        // setValue one at a time.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _dataList
        fieldValidator = new FieldValidator();
        // Zero is allowed, so an order with a Header and no Data elements still passes validation.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }
    
    
    public AccessMode getAccessMode() {
        return null;
    }
    
    public ClassDescriptor getExtends() {
        return null;
    }
    
    public FieldDescriptor getIdentity() {
        return identity;
    }
    
    public Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.InitiationWorkOrder.class;
    }
    
    public String getNameSpacePrefix() {
        return nsPrefix;
    }
    
    public String getNameSpaceURI() {
        return nsURI;
    }
    
    /**
     * Returning this makes the descriptor validate InitiationWorkOrder objects with the field
     * validators set up in the constructor.
     */
    public TypeValidator getValidator() {
        return this;
    }
    
    public String getXMLName() {
        return xmlName;
    }
    
    public boolean isElementDefinition() {
        return elementDefinition;
    }
    
}
