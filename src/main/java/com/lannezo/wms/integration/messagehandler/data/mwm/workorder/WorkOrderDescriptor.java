/*
 * Tells the Castor XML binding how a WorkOrder maps to an XML element with a fixed namespace and
 * name. The constructor registers two child descriptors, Header and then Data. Each has a handler
 * that reads and writes the matching WorkOrder property and builds an empty child object while
 * unmarshalling. The overridden getters then report the Java class, element name, namespace and
 * validator that Castor asks for.
 */
package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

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

public class WorkOrderDescriptor extends XMLClassDescriptorImpl {

    /**
     * Set to true in the constructor and reported by isElementDefinition.
     */
    private boolean elementDefinition;

    private String nsPrefix;

    private String nsURI = "http://schemas.fortum.com/mwm/WorkOrder";

    private String xmlName = "WorkOrder";

    /**
     * Never assigned, so getIdentity returns null and no child acts as an identity field.
     */
    private XMLFieldDescriptor identity;

    public WorkOrderDescriptor() {
        super();
        elementDefinition = true;
        // With a sequence compositor, children must appear in the order they are added, so Header
        // must come before Data; swapping the two registrations below changes the expected element
        // order.
        setCompositorAsSequence();
        XMLFieldDescriptorImpl desc = null;
        FieldHandler handler = null;
        FieldValidator fieldValidator = null;

        // Arguments are the Java type, the field name, the XML element name and the node kind.
        desc = new XMLFieldDescriptorImpl(Header.class, "_header", "Header", NodeType.Element);
        handler = (new XMLFieldHandler() {

            @Override
			public Object getValue(Object object) throws IllegalStateException {
                WorkOrder target = (WorkOrder) object;
                return target.getHeader();
            }

            @Override
			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrder target = (WorkOrder) object;
                    target.setHeader((Header) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
			public Object newInstance(Object parent) {
                return new Header();
            }
        });
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        // Together with the minOccurs of 1 set below, a WorkOrder whose Header is null fails
        // validation.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        // Registered second, so Data must follow Header; it is required in the same way.
        desc = new XMLFieldDescriptorImpl(Data.class, "_data", "Data", NodeType.Element);
        handler = (new XMLFieldHandler() {

            @Override
			public Object getValue(Object object) throws IllegalStateException {
                WorkOrder target = (WorkOrder) object;
                return target.getData();
            }

            @Override
			public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    WorkOrder target = (WorkOrder) object;
                    target.setData((Data) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
			public Object newInstance(Object parent) {
                return new Data();
            }
        });
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.fortum.com/mwm/WorkOrder");
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
    }

    @Override
    public AccessMode getAccessMode() {
        return null;
    }

    @Override
    public ClassDescriptor getExtends() {
        return null;
    }

    @Override
    public FieldDescriptor getIdentity() {
        return identity;
    }

    @Override
    public Class getJavaClass() {
        return WorkOrder.class;
    }

    @Override
    public String getNameSpacePrefix() {
        return nsPrefix;
    }

    @Override
    public String getNameSpaceURI() {
        return nsURI;
    }

    @Override
    public TypeValidator getValidator() {
        // The descriptor serves as its own TypeValidator, so validation checks the field
        // validators registered in the constructor.
        return this;
    }

    @Override
    public String getXMLName() {
        return xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        return elementDefinition;
    }
}
