package com.lannezo.integration.ws.xsd.req;

/**
 * Request element of the invoice service operation sendInvoice: the sending application and
 * organisation, the customer and the invoice head.
 */
public class SendInvoiceRequest_doc implements org.apache.axis2.databinding.ADBBean {

    private static final java.lang.String NAMESPACE = "http://lannezo.com/integration/ws/xsd/req";

    public static final javax.xml.namespace.QName MY_QNAME = new javax.xml.namespace.QName(NAMESPACE, "SendInvoiceRequest_doc", "ns1");

    protected java.lang.String localApplicationID;
    /** Tracks whether ApplicationID was set (to a value other than null). */
    protected boolean localApplicationIDTracker = false;

    protected java.lang.String localOrgID;
    /** Tracks whether OrgID was set (to a value other than null). */
    protected boolean localOrgIDTracker = false;

    protected Customer localCustomer;
    /** Tracks whether Customer was set (to a value other than null). */
    protected boolean localCustomerTracker = false;

    protected InvoiceHead localInvoiceHead;
    /** Tracks whether InvoiceHead was set (to a value other than null). */
    protected boolean localInvoiceHeadTracker = false;

    public java.lang.String getApplicationID() {
        return localApplicationID;
    }

    public void setApplicationID(java.lang.String param) {
        // Setting null clears the tracker, so the element is left out of the message rather than
        // written empty.
        localApplicationIDTracker = param != null;
        this.localApplicationID = param;
    }

    public java.lang.String getOrgID() {
        return localOrgID;
    }

    public void setOrgID(java.lang.String param) {
        localOrgIDTracker = param != null;
        this.localOrgID = param;
    }

    public Customer getCustomer() {
        return localCustomer;
    }

    public void setCustomer(Customer param) {
        localCustomerTracker = param != null;
        this.localCustomer = param;
    }

    public InvoiceHead getInvoiceHead() {
        return localInvoiceHead;
    }

    public void setInvoiceHead(InvoiceHead param) {
        localInvoiceHeadTracker = param != null;
        this.localInvoiceHead = param;
    }

    /**
     * The bean as OM element; it is written out only when the message is serialized.
     */
    public org.apache.axiom.om.OMElement getOMElement(final javax.xml.namespace.QName parentQName,
            final org.apache.axiom.om.OMFactory factory) throws org.apache.axis2.databinding.ADBException {
        // Serialization is deferred: the data source writes the bean only when the OM element is
        // itself written out. It always uses MY_QNAME, whatever parentQName was given.
        org.apache.axiom.om.OMDataSource dataSource = new org.apache.axis2.databinding.ADBDataSource(this, MY_QNAME) {
            public void serialize(org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter xmlWriter)
                    throws javax.xml.stream.XMLStreamException {
                SendInvoiceRequest_doc.this.serialize(MY_QNAME, factory, xmlWriter);
            }
        };
        return factory.createOMElement(dataSource, MY_QNAME.getLocalPart(),
                factory.createOMNamespace(MY_QNAME.getNamespaceURI(), "ns1"));
    }

    public void serialize(final javax.xml.namespace.QName parentQName, final org.apache.axiom.om.OMFactory factory,
            org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter xmlWriter)
            throws javax.xml.stream.XMLStreamException, org.apache.axis2.databinding.ADBException {
        serialize(parentQName, factory, xmlWriter, false);
    }

    public void serialize(final javax.xml.namespace.QName parentQName, final org.apache.axiom.om.OMFactory factory,
            org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType)
            throws javax.xml.stream.XMLStreamException, org.apache.axis2.databinding.ADBException {
        // parentQName is not used; the element is always named by MY_QNAME.
        writeStartElement(MY_QNAME.getNamespaceURI(), MY_QNAME.getLocalPart(), xmlWriter);
        if (serializeType) {
            // The xsi:type value refers to a prefix, so both prefixes must be bound before the
            // attribute is written.
            java.lang.String prefix = registerPrefix(xmlWriter, NAMESPACE);
            java.lang.String xsiPrefix = registerPrefix(xmlWriter, "http://www.w3.org/2001/XMLSchema-instance");
            xmlWriter.writeAttribute(xsiPrefix, "http://www.w3.org/2001/XMLSchema-instance", "type", prefix + ":SendInvoiceRequest_doc");
        }
        // Children are written in a fixed order: ApplicationID, OrgID, Customer, InvoiceHead.
        // getPullParser keeps the same order, so change both together. Fields that are unset or
        // null are omitted.
        if (localApplicationIDTracker) {
            writeStartElement(NAMESPACE, "ApplicationID", xmlWriter);
            xmlWriter.writeCharacters(localApplicationID);
            xmlWriter.writeEndElement();
        }
        if (localOrgIDTracker) {
            writeStartElement(NAMESPACE, "OrgID", xmlWriter);
            xmlWriter.writeCharacters(localOrgID);
            xmlWriter.writeEndElement();
        }
        if (localCustomerTracker) {
            // Customer writes its own start and end tags under the name given here.
            localCustomer.serialize(new javax.xml.namespace.QName(NAMESPACE, "Customer"), factory, xmlWriter);
        }
        if (localInvoiceHeadTracker) {
            localInvoiceHead.serialize(new javax.xml.namespace.QName(NAMESPACE, "InvoiceHead"), factory, xmlWriter);
        }
        xmlWriter.writeEndElement();
    }

    private static void writeStartElement(java.lang.String namespace, java.lang.String localName,
            javax.xml.stream.XMLStreamWriter xmlWriter) throws javax.xml.stream.XMLStreamException {
        // With no namespace, the element is written unqualified.
        if (namespace == null || namespace.length() == 0) {
            xmlWriter.writeStartElement(localName);
            return;
        }
        // A prefix already bound in scope is reused. Otherwise a new one is declared on this
        // element. setPrefix lets children in the same namespace find it through getPrefix.
        java.lang.String prefix = xmlWriter.getPrefix(namespace);
        if (prefix != null) {
            xmlWriter.writeStartElement(namespace, localName);
        } else {
            prefix = generatePrefix(namespace);
            xmlWriter.writeStartElement(prefix, localName, namespace);
            xmlWriter.writeNamespace(prefix, namespace);
            xmlWriter.setPrefix(prefix, namespace);
        }
    }

    private static java.lang.String registerPrefix(javax.xml.stream.XMLStreamWriter xmlWriter, java.lang.String namespace)
            throws javax.xml.stream.XMLStreamException {
        java.lang.String prefix = xmlWriter.getPrefix(namespace);
        if (prefix == null) {
            prefix = generatePrefix(namespace);
            // The generated prefix may already be bound to another namespace, for example "ns1"
            // bound by an enclosing element. Unique prefixes are drawn until a free one is found.
            while (xmlWriter.getNamespaceContext().getNamespaceURI(prefix) != null) {
                prefix = org.apache.axis2.databinding.utils.BeanUtil.getUniquePrefix();
            }
            xmlWriter.writeNamespace(prefix, namespace);
            xmlWriter.setPrefix(prefix, namespace);
        }
        return prefix;
    }

    private static java.lang.String generatePrefix(java.lang.String namespace) {
        // The bean's own namespace always gets "ns1", the prefix of MY_QNAME.
        if (NAMESPACE.equals(namespace)) {
            return "ns1";
        }
        return org.apache.axis2.databinding.utils.BeanUtil.getUniquePrefix();
    }

    /**
     * Pull parser over the bean, used when the OM element is read instead of written.
     */
    public javax.xml.stream.XMLStreamReader getPullParser(javax.xml.namespace.QName qName)
            throws org.apache.axis2.databinding.ADBException {
        // The list alternates name and value, one pair per set field. There are no attributes,
        // hence the empty array.
        java.util.ArrayList elementList = new java.util.ArrayList();
        if (localApplicationIDTracker) {
            elementList.add(new javax.xml.namespace.QName(NAMESPACE, "ApplicationID"));
            elementList.add(localApplicationID);
        }
        if (localOrgIDTracker) {
            elementList.add(new javax.xml.namespace.QName(NAMESPACE, "OrgID"));
            elementList.add(localOrgID);
        }
        if (localCustomerTracker) {
            elementList.add(new javax.xml.namespace.QName(NAMESPACE, "Customer"));
            elementList.add(localCustomer);
        }
        if (localInvoiceHeadTracker) {
            elementList.add(new javax.xml.namespace.QName(NAMESPACE, "InvoiceHead"));
            elementList.add(localInvoiceHead);
        }
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), new java.lang.Object[0]);
    }

    /**
     * Factory class that keeps the parse method
     */
    public static class Factory {

        /**
         * Reads the element the reader stands on (or before) into a SendInvoiceRequest_doc. Returns with the
         * reader on the end tag of that element.
         */
        public static SendInvoiceRequest_doc parse(javax.xml.stream.XMLStreamReader reader) throws java.lang.Exception {
            SendInvoiceRequest_doc object = new SendInvoiceRequest_doc();
            // Skips text, comments and the like up to the first tag.
            while (!reader.isStartElement() && !reader.isEndElement()) {
                reader.next();
            }
            // An element with xsi:nil="true" yields null. The reader is left on its end tag, as
            // for a normal parse.
            if ("true".equals(reader.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "nil"))) {
                while (!reader.isEndElement()) {
                    reader.next();
                }
                return null;
            }
            // Steps into the element's content.
            reader.next();
            while (true) {
                while (!reader.isStartElement() && !reader.isEndElement()) {
                    reader.next();
                }
                // This end tag closes the element itself, so the loop exits with the reader on it.
                if (reader.isEndElement()) {
                    break;
                }
                javax.xml.namespace.QName name = reader.getName();
                // Children are matched by their namespace-qualified name. Unknown children are
                // skipped, not rejected. A repeated child overwrites the earlier value.
                if (new javax.xml.namespace.QName(NAMESPACE, "ApplicationID").equals(name)) {
                    // getElementText leaves the reader on the child's end tag. It throws if the
                    // child has element content.
                    object.setApplicationID(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(reader.getElementText()));
                } else if (new javax.xml.namespace.QName(NAMESPACE, "OrgID").equals(name)) {
                    object.setOrgID(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(reader.getElementText()));
                } else if (new javax.xml.namespace.QName(NAMESPACE, "Customer").equals(name)) {
                    // The nested parse also returns on the child's end tag. A nil child gives
                    // null, which leaves the tracker false.
                    object.setCustomer(Customer.Factory.parse(reader));
                } else if (new javax.xml.namespace.QName(NAMESPACE, "InvoiceHead").equals(name)) {
                    object.setInvoiceHead(InvoiceHead.Factory.parse(reader));
                } else {
                    skip(reader);
                }
                // Moves past the end tag of the child just read.
                reader.next();
            }
            return object;
        }

        /** Moves the reader to the end tag of the element it stands on. */
        private static void skip(javax.xml.stream.XMLStreamReader reader) throws javax.xml.stream.XMLStreamException {
            // Depth 1 counts the start tag the reader stands on. Example: for <x><y/></x>, the
            // events are START y (2), END y (1), END x (0), so the reader stops on x's end tag.
            int depth = 1;
            while (depth > 0) {
                int event = reader.next();
                if (event == javax.xml.stream.XMLStreamConstants.START_ELEMENT) {
                    depth++;
                } else if (event == javax.xml.stream.XMLStreamConstants.END_ELEMENT) {
                    depth--;
                }
            }
        }
    }

}
