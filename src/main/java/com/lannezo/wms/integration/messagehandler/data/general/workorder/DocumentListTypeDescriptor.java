/*
 * Tells Castor how to map DocumentListType to and from XML: a sequence holding one repeatable
 * Document element in the WorkOrder namespace. The constructor builds that single field descriptor
 * with a handler. On marshalling the handler reads the whole list as an array; on unmarshalling it
 * supplies an empty Document per element and appends it once filled. The remaining overrides
 * report the type name, the Java class, no base descriptor, and this object as its own validator.
 */
package com.lannezo.wms.integration.messagehandler.data.general.workorder;

@SuppressWarnings("serial")
public class DocumentListTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    private boolean elementDefinition;
    private String nsPrefix;
    private String nsURI = "http://schemas.provider.example/general/WorkOrder";
    private String xmlName = "DocumentListType";
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public DocumentListTypeDescriptor() {
        super();
        // False because this describes the named type, not a top-level element; the element
        // subclass sets it true.
        this.elementDefinition = false;
        this.setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        // -- initialize element descriptors

        // -- _documentList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                com.lannezo.wms.integration.messagehandler.data.general.workorder.Document.class, "_documentList",
                "Document", org.exolab.castor.xml.NodeType.Element);
        // Castor calls newInstance to get an empty Document for each Document element, fills it,
        // then passes it to setValue.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                final com.lannezo.wms.integration.messagehandler.data.general.workorder.DocumentListType target = (com.lannezo.wms.integration.messagehandler.data.general.workorder.DocumentListType) object;
                return target.getDocument();
            }

            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final com.lannezo.wms.integration.messagehandler.data.general.workorder.DocumentListType target = (com.lannezo.wms.integration.messagehandler.data.general.workorder.DocumentListType) object;
                    // Each call appends one item, so documents end up in the list in the order
                    // they appear in the XML. Any failure, including a ClassCastException on a
                    // wrong value type, is rethrown as IllegalStateException carrying only the
                    // original's text.
                    target.addDocument(
                            (com.lannezo.wms.integration.messagehandler.data.general.workorder.Document) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public Object newInstance(final Object parent) {
                return new com.lannezo.wms.integration.messagehandler.data.general.workorder.Document();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://schemas.provider.example/general/WorkOrder");
        // Multivalued makes Castor call setValue once per Document element instead of replacing a
        // single value.
        desc.setMultivalued(true);
        this.addFieldDescriptor(desc);

        // -- validation code for: _documentList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero means an empty list validates; no maximum is set.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }

    @Override
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    @Override
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return this.identity;
    }

    @Override
    public java.lang.Class getJavaClass() {
        return com.lannezo.wms.integration.messagehandler.data.general.workorder.DocumentListType.class;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        return this.nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return this.nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return this.xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        return this.elementDefinition;
    }
}
