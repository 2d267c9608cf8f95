/*
 * Castor class descriptor that maps CISEDM03 to an XML element named CISEDM03 in the message
 * namespace, with two child elements in sequence, HEADER then DATA. Each child has a field handler
 * that reads and writes the CISEDM03 object through its accessors and creates fresh child objects
 * while unmarshalling. Each child also has a validator requiring at least one occurrence. The
 * remaining getters report the fixed name, namespace and class to Castor.
 */
package com.lannezo.edms.integration.xml.cisedm03;

/**
 * Class CISEDM03Descriptor
 */
public class CISEDM03Descriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * Never assigned, so getNameSpacePrefix returns null and no prefix is set here.
     */
    private java.lang.String nsPrefix;

    /**
     * Used for the root and both child elements; DATADescriptor and HEADERDescriptor set the same
     * value, and they must agree for the children to match.
     */
    private java.lang.String nsURI = "http://www.processvision.fi/PVCISEDM03";

    private java.lang.String xmlName = "CISEDM03";

    private boolean elementDefinition;

    /**
     * Never assigned, so getIdentity returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public CISEDM03Descriptor() {
        super();
        this.elementDefinition = true;

        // A sequence compositor makes child order significant, and HEADER is registered before
        // DATA, so HEADER is expected first.
        setCompositorAsSequence();
        
        // -- initialize element descriptors
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        
        // - Header
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				HEADER.class, "_HEADER", "HEADER",
				org.exolab.castor.xml.NodeType.Element);

		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			public Object getValue(Object object) throws IllegalStateException {
				CISEDM03 target = (CISEDM03) object;
				return target.getHEADER();
			}

			// Any failure, such as a value that is not a HEADER, is rethrown as
			// IllegalStateException carrying only the original exception's text.
			public void setValue(Object object, Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					CISEDM03 target = (CISEDM03) object;
					target.setHEADER((HEADER) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			// While unmarshalling, Castor gets an empty HEADER here, fills it from the element,
			// then hands it to setValue.
			public Object newInstance(Object parent) {
				return new HEADER();
			}
		});

		desc.setHandler(handler);
		desc.setNameSpaceURI(CISEDM03Descriptor.this.nsURI);
		// Required and single-valued, so exactly one HEADER element is expected.
		desc.setRequired(true);
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		fieldValidator.setMinOccurs(1);
		desc.setValidator(fieldValidator);

		// - Data
		desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				DATA.class, "_DATAList", "DATA",
				org.exolab.castor.xml.NodeType.Element);
		
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
        	@SuppressWarnings("unchecked")
            public java.lang.Object getValue(final java.lang.Object object) throws java.lang.IllegalStateException {
                final CISEDM03 target = (CISEDM03) object;
                // Returns an array snapshot that Castor walks item by item when marshalling the
                // repeated DATA elements.
                return (java.lang.Object) target.getDATA();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    final CISEDM03 target = (CISEDM03) object;
                    // Called once per DATA element read, so entries are appended in document order
                    // instead of overwriting each other.
                    target.addDATA((DATA) value);
                } catch (final java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new DATA();
            }
        });
        desc.setHandler(handler);
        desc.setNameSpaceURI(CISEDM03Descriptor.this.nsURI);
        desc.setRequired(true);
        // Marks DATA as repeatable, which is why setValue receives one item at a time and getValue
        // returns the whole array.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // With minOccurs 1, a message with zero DATA entries fails validation.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
	}
	
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity;
    }

    @SuppressWarnings("unchecked")
    public java.lang.Class getJavaClass() {
        return CISEDM03.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor is its own TypeValidator, checking the field descriptors registered in
        // the constructor.
        return this;
    }

    public java.lang.String getXMLName() {
        return xmlName;
    }

    public boolean isElementDefinition() {
        return elementDefinition;
    }

}
