package com.lannezo.integration.ws.xsd.req;

/**
 * Customer an invoice is for.
 */
public class Customer implements org.apache.axis2.databinding.ADBBean {

    private static final java.lang.String NAMESPACE = "http://lannezo.com/integration/ws/xsd/req";

    protected java.lang.String localID;
    /** Tracks whether ID was set (to a value other than null). */
    protected boolean localIDTracker = false;

    public java.lang.String getID() {
        return localID;
    }

    /**
     * Passing null clears the tracker, so the ID element is then left out of the message. It is
     * not written empty or as nil.
     */
    public void setID(java.lang.String param) {
        localIDTracker = param != null;
        this.localID = param;
    }

    /**
     * The bean as OM element; it is written out only when the message is serialized.
     */
    public org.apache.axiom.om.OMElement getOMElement(final javax.xml.namespace.QName parentQName,
            final org.apache.axiom.om.OMFactory factory) throws org.apache.axis2.databinding.ADBException {
        // The data source calls back into serialize, so the fields are read when the message is
        // written, not when this element is made.
        org.apache.axiom.om.OMDataSource dataSource = new org.apache.axis2.databinding.ADBDataSource(this, parentQName) {
            public void serialize(org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter xmlWriter)
                    throws javax.xml.stream.XMLStreamException {
                Customer.this.serialize(parentQName, factory, xmlWriter);
            }
        };
        // The element takes the prefix "ns1" for the parent's namespace, whatever that namespace
        // is.
        return factory.createOMElement(dataSource, parentQName.getLocalPart(),
                factory.createOMNamespace(parentQName.getNamespaceURI(), "ns1"));
    }

    public void serialize(final javax.xml.namespace.QName parentQName, final org.apache.axiom.om.OMFactory factory,
            org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter xmlWriter)
            throws javax.xml.stream.XMLStreamException, org.apache.axis2.databinding.ADBException {
        serialize(parentQName, factory, xmlWriter, false);
    }

    public void serialize(final javax.xml.namespace.QName parentQName, final org.apache.axiom.om.OMFactory factory,
            org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter xmlWriter, boolean serializeType)
            throws javax.xml.stream.XMLStreamException, org.apache.axis2.databinding.ADBException {
        writeStartElement(parentQName.getNamespaceURI(), parentQName.getLocalPart(), xmlWriter);
        // The xsi:type attribute is written only on request. Its prefixes are declared after the
        // start tag and before any child, where a writer can still add attributes.
        if (serializeType) {
            java.lang.String prefix = registerPrefix(xmlWriter, NAMESPACE);
            java.lang.String xsiPrefix = registerPrefix(xmlWriter, "http://www.w3.org/2001/XMLSchema-instance");
            xmlWriter.writeAttribute(xsiPrefix, "http://www.w3.org/2001/XMLSchema-instance", "type", prefix + ":Customer");
        }
        // An ID set to "" passes the tracker and is written as an empty element.
        if (localIDTracker) {
            writeStartElement(NAMESPACE, "ID", xmlWriter);
            xmlWriter.writeCharacters(localID);
            xmlWriter.writeEndElement();
        }
        xmlWriter.writeEndElement();
    }

    private static void writeStartElement(java.lang.String namespace, java.lang.String localName,
            javax.xml.stream.XMLStreamWriter xmlWriter) throws javax.xml.stream.XMLStreamException {
        // A null or empty namespace gives an unqualified element with no declaration.
        if (namespace == null || namespace.length() == 0) {
            xmlWriter.writeStartElement(localName);
            return;
        }
        java.lang.String prefix = xmlWriter.getPrefix(namespace);
        if (prefix != null) {
            xmlWriter.writeStartElement(namespace, localName);
        } else {
            // The prefix is declared on the element and also bound in the writer, so later
            // children in this namespace take the branch above and reuse it.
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
            // getPrefix gave null, so a URI bound to this prefix belongs to another namespace. For
            // example, "ns1" may already name the parent's namespace. Draw again until a prefix is
            // free.
            while (xmlWriter.getNamespaceContext().getNamespaceURI(prefix) != null) {
                prefix = org.apache.axis2.databinding.utils.BeanUtil.getUniquePrefix();
            }
            xmlWriter.writeNamespace(prefix, namespace);
            xmlWriter.setPrefix(prefix, namespace);
        }
        return prefix;
    }

    private static java.lang.String generatePrefix(java.lang.String namespace) {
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
        // The list holds name and text in pairs, one pair per set field. The empty array means no
        // attributes.
        java.util.ArrayList elementList = new java.util.ArrayList();
        if (localIDTracker) {
            elementList.add(new javax.xml.namespace.QName(NAMESPACE, "ID"));
            elementList.add(localID);
        }
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), new java.lang.Object[0]);
    }

    /**
     * Factory class that keeps the parse method
     */
    public static class Factory {

        /**
         * Reads the element the reader stands on (or before) into a Customer. Returns with the
         * reader on the end tag of that element.
         */
        public static Customer parse(javax.xml.stream.XMLStreamReader reader) throws java.lang.Exception {
            Customer object = new Customer();
            while (!reader.isStartElement() && !reader.isEndElement()) {
                reader.next();
            }
            java.lang.String fullTypeName = reader.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "type");
            if (fullTypeName != null) {
                // For "ns1:Customer" the prefix is "ns1" and the type is "Customer". Without a
                // colon the prefix is "", the default namespace, and indexOf -1 plus 1 keeps the
                // whole name.
                java.lang.String nsPrefix = fullTypeName.indexOf(':') > -1 ? fullTypeName.substring(0, fullTypeName.indexOf(':')) : "";
                java.lang.String type = fullTypeName.substring(fullTypeName.indexOf(':') + 1);
                if (!"Customer".equals(type)) {
                    // the element carries a derived type: the extension mapper builds it
                    java.lang.String nsUri = reader.getNamespaceContext().getNamespaceURI(nsPrefix);
                    // The reader is still on the start tag, so the mapper reads the whole element
                    // itself.
                    return (Customer) com.lannezo.integration.ws.xsd.res.ExtensionMapper.getTypeObject(nsUri, type, reader);
                }
            }
            // Only the exact text "true" counts as nil. The reader is left on the end tag.
            if ("true".equals(reader.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "nil"))) {
                while (!reader.isEndElement()) {
                    reader.next();
                }
                return null;
            }
            reader.next();
            while (true) {
                while (!reader.isStartElement() && !reader.isEndElement()) {
                    reader.next();
                }
                // This end tag is the Customer's own, because each child is consumed whole below.
                if (reader.isEndElement()) {
                    break;
                }
                javax.xml.namespace.QName name = reader.getName();
                // Children are accepted in any order. A repeated ID overwrites the earlier one.
                if (new javax.xml.namespace.QName(NAMESPACE, "ID").equals(name)) {
                    object.setID(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(reader.getElementText()));
                } else {
                    skip(reader);
                }
                // getElementText and skip both leave the reader on the child's end tag, and this
                // steps past it.
                reader.next();
            }
            return object;
        }

        /** Moves the reader to the end tag of the element it stands on. */
        private static void skip(javax.xml.stream.XMLStreamReader reader) throws javax.xml.stream.XMLStreamException {
            // Depth starts at 1 because the reader already stands on a start tag. The loop stops
            // on the matching end tag.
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
