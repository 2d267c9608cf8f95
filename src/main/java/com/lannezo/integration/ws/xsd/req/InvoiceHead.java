package com.lannezo.integration.ws.xsd.req;

/**
 * Head of an invoice: amounts, VAT, payment terms and the period invoiced.
 */
public class InvoiceHead implements org.apache.axis2.databinding.ADBBean {

    private static final java.lang.String NAMESPACE = "http://lannezo.com/integration/ws/xsd/req";

    protected java.lang.String localCurrency;
    /** Tracks whether Currency was set (to a value other than null). */
    protected boolean localCurrencyTracker = false;

    protected java.lang.String localPaymentTerms;
    /** Tracks whether PaymentTerms was set (to a value other than null). */
    protected boolean localPaymentTermsTracker = false;

    protected java.lang.String localKonteringsString;
    /** Tracks whether KonteringsString was set (to a value other than null). */
    protected boolean localKonteringsStringTracker = false;

    protected java.lang.String localStatus;
    /** Tracks whether Status was set (to a value other than null). */
    protected boolean localStatusTracker = false;

    protected double localTotalAmountNoTax;
    /** Tracks whether TotalAmountNoTax was set, so an unset value is left out of the message. */
    protected boolean localTotalAmountNoTaxTracker = false;

    protected int localVATPercentage;
    /** Tracks whether VATPercentage was set, so an unset value is left out of the message. */
    protected boolean localVATPercentageTracker = false;

    protected java.lang.String localInterval;
    /** Tracks whether Interval was set (to a value other than null). */
    protected boolean localIntervalTracker = false;

    protected java.util.Calendar localInvoiceStartDate;
    /** Tracks whether InvoiceStartDate was set (to a value other than null). */
    protected boolean localInvoiceStartDateTracker = false;

    protected java.util.Calendar localInvoiceEndDate;
    /** Tracks whether InvoiceEndDate was set (to a value other than null). */
    protected boolean localInvoiceEndDateTracker = false;

    public java.lang.String getCurrency() {
        return localCurrency;
    }

    /**
     * Null clears the tracker, so the element is then omitted. The same rule holds for every
     * String and Calendar setter here.
     */
    public void setCurrency(java.lang.String param) {
        localCurrencyTracker = param != null;
        this.localCurrency = param;
    }

    public java.lang.String getPaymentTerms() {
        return localPaymentTerms;
    }

    public void setPaymentTerms(java.lang.String param) {
        localPaymentTermsTracker = param != null;
        this.localPaymentTerms = param;
    }

    public java.lang.String getKonteringsString() {
        return localKonteringsString;
    }

    public void setKonteringsString(java.lang.String param) {
        localKonteringsStringTracker = param != null;
        this.localKonteringsString = param;
    }

    public java.lang.String getStatus() {
        return localStatus;
    }

    public void setStatus(java.lang.String param) {
        localStatusTracker = param != null;
        this.localStatus = param;
    }

    public double getTotalAmountNoTax() {
        return localTotalAmountNoTax;
    }

    /**
     * Any call sets the tracker, including a call with 0. A head whose amount was never set leaves
     * the element out, while setTotalAmountNoTax(0) sends 0. No setter clears the tracker again.
     */
    public void setTotalAmountNoTax(double param) {
        localTotalAmountNoTaxTracker = true;
        this.localTotalAmountNoTax = param;
    }

    public int getVATPercentage() {
        return localVATPercentage;
    }

    /**
     * The tracker works as for the amount. The value is an int, so a percentage such as 25 fits
     * but a fraction cannot be held.
     */
    public void setVATPercentage(int param) {
        localVATPercentageTracker = true;
        this.localVATPercentage = param;
    }

    public java.lang.String getInterval() {
        return localInterval;
    }

    public void setInterval(java.lang.String param) {
        localIntervalTracker = param != null;
        this.localInterval = param;
    }

    public java.util.Calendar getInvoiceStartDate() {
        return localInvoiceStartDate;
    }

    public void setInvoiceStartDate(java.util.Calendar param) {
        localInvoiceStartDateTracker = param != null;
        this.localInvoiceStartDate = param;
    }

    public java.util.Calendar getInvoiceEndDate() {
        return localInvoiceEndDate;
    }

    public void setInvoiceEndDate(java.util.Calendar param) {
        localInvoiceEndDateTracker = param != null;
        this.localInvoiceEndDate = param;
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
                InvoiceHead.this.serialize(parentQName, factory, xmlWriter);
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
        // The xsi:type attribute is written only on request. Its prefixes must be declared after
        // the start tag and before the first child.
        if (serializeType) {
            java.lang.String prefix = registerPrefix(xmlWriter, NAMESPACE);
            java.lang.String xsiPrefix = registerPrefix(xmlWriter, "http://www.w3.org/2001/XMLSchema-instance");
            xmlWriter.writeAttribute(xsiPrefix, "http://www.w3.org/2001/XMLSchema-instance", "type", prefix + ":InvoiceHead");
        }
        // Children are written in this fixed order, and getPullParser lists them in the same
        // order. Keep both in step when a field is added.
        if (localCurrencyTracker) {
            writeStartElement(NAMESPACE, "Currency", xmlWriter);
            xmlWriter.writeCharacters(localCurrency);
            xmlWriter.writeEndElement();
        }
        if (localPaymentTermsTracker) {
            writeStartElement(NAMESPACE, "PaymentTerms", xmlWriter);
            xmlWriter.writeCharacters(localPaymentTerms);
            xmlWriter.writeEndElement();
        }
        if (localKonteringsStringTracker) {
            writeStartElement(NAMESPACE, "KonteringsString", xmlWriter);
            xmlWriter.writeCharacters(localKonteringsString);
            xmlWriter.writeEndElement();
        }
        if (localStatusTracker) {
            writeStartElement(NAMESPACE, "Status", xmlWriter);
            xmlWriter.writeCharacters(localStatus);
            xmlWriter.writeEndElement();
        }
        // An unset amount reads as 0.0 from the getter. Only the tracker tells it apart from an
        // amount set to 0.
        if (localTotalAmountNoTaxTracker) {
            writeStartElement(NAMESPACE, "TotalAmountNoTax", xmlWriter);
            xmlWriter.writeCharacters(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(localTotalAmountNoTax));
            xmlWriter.writeEndElement();
        }
        if (localVATPercentageTracker) {
            writeStartElement(NAMESPACE, "VATPercentage", xmlWriter);
            xmlWriter.writeCharacters(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(localVATPercentage));
            xmlWriter.writeEndElement();
        }
        if (localIntervalTracker) {
            writeStartElement(NAMESPACE, "Interval", xmlWriter);
            xmlWriter.writeCharacters(localInterval);
            xmlWriter.writeEndElement();
        }
        // Dates are turned into text by ConverterUtil, the same call getPullParser uses.
        if (localInvoiceStartDateTracker) {
            writeStartElement(NAMESPACE, "InvoiceStartDate", xmlWriter);
            xmlWriter.writeCharacters(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(localInvoiceStartDate));
            xmlWriter.writeEndElement();
        }
        if (localInvoiceEndDateTracker) {
            writeStartElement(NAMESPACE, "InvoiceEndDate", xmlWriter);
            xmlWriter.writeCharacters(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(localInvoiceEndDate));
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
            // The prefix is declared and also bound in the writer, so the children after the first
            // reuse it without a new declaration.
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
            // getPrefix gave null, so a URI bound to this prefix belongs to another namespace.
            // Draw until a prefix is free.
            while (xmlWriter.getNamespaceContext().getNamespaceURI(prefix) != null) {
                prefix = org.apache.axis2.databinding.utils.BeanUtil.getUniquePrefix();
            }
            xmlWriter.writeNamespace(prefix, namespace);
            xmlWriter.setPrefix(prefix, namespace);
        }
        return prefix;
    }

    private static java.lang.String generatePrefix(java.lang.String namespace) {
        // This schema namespace always asks for "ns1". Other namespaces get a prefix from
        // BeanUtil.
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
        // The list holds name and text in pairs, only for set fields. Numbers and dates are
        // converted to text here as in serialize.
        java.util.ArrayList elementList = new java.util.ArrayList();
        if (localCurrencyTracker) {
            elementList.add(new javax.xml.namespace.QName(NAMESPACE, "Currency"));
            elementList.add(localCurrency);
        }
        if (localPaymentTermsTracker) {
            elementList.add(new javax.xml.namespace.QName(NAMESPACE, "PaymentTerms"));
            elementList.add(localPaymentTerms);
        }
        if (localKonteringsStringTracker) {
            elementList.add(new javax.xml.namespace.QName(NAMESPACE, "KonteringsString"));
            elementList.add(localKonteringsString);
        }
        if (localStatusTracker) {
            elementList.add(new javax.xml.namespace.QName(NAMESPACE, "Status"));
            elementList.add(localStatus);
        }
        if (localTotalAmountNoTaxTracker) {
            elementList.add(new javax.xml.namespace.QName(NAMESPACE, "TotalAmountNoTax"));
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(localTotalAmountNoTax));
        }
        if (localVATPercentageTracker) {
            elementList.add(new javax.xml.namespace.QName(NAMESPACE, "VATPercentage"));
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(localVATPercentage));
        }
        if (localIntervalTracker) {
            elementList.add(new javax.xml.namespace.QName(NAMESPACE, "Interval"));
            elementList.add(localInterval);
        }
        if (localInvoiceStartDateTracker) {
            elementList.add(new javax.xml.namespace.QName(NAMESPACE, "InvoiceStartDate"));
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(localInvoiceStartDate));
        }
        if (localInvoiceEndDateTracker) {
            elementList.add(new javax.xml.namespace.QName(NAMESPACE, "InvoiceEndDate"));
            elementList.add(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(localInvoiceEndDate));
        }
        return new org.apache.axis2.databinding.utils.reader.ADBXMLStreamReaderImpl(qName, elementList.toArray(), new java.lang.Object[0]);
    }

    /**
     * Factory class that keeps the parse method
     */
    public static class Factory {

        /**
         * Reads the element the reader stands on (or before) into a InvoiceHead. Returns with the
         * reader on the end tag of that element.
         */
        public static InvoiceHead parse(javax.xml.stream.XMLStreamReader reader) throws java.lang.Exception {
            InvoiceHead object = new InvoiceHead();
            // Skip whitespace, comments or the document start until the reader stands on a tag.
            while (!reader.isStartElement() && !reader.isEndElement()) {
                reader.next();
            }
            java.lang.String fullTypeName = reader.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "type");
            if (fullTypeName != null) {
                // For "ns1:InvoiceHead" the prefix is "ns1" and the type is "InvoiceHead". Without
                // a colon the prefix is "" and the default namespace applies.
                java.lang.String nsPrefix = fullTypeName.indexOf(':') > -1 ? fullTypeName.substring(0, fullTypeName.indexOf(':')) : "";
                java.lang.String type = fullTypeName.substring(fullTypeName.indexOf(':') + 1);
                if (!"InvoiceHead".equals(type)) {
                    // the element carries a derived type: the extension mapper builds it
                    java.lang.String nsUri = reader.getNamespaceContext().getNamespaceURI(nsPrefix);
                    // The reader is still on the start tag, so the mapper parses the whole
                    // element.
                    return (InvoiceHead) com.lannezo.integration.ws.xsd.res.ExtensionMapper.getTypeObject(nsUri, type, reader);
                }
            }
            // Only the exact text "true" counts as nil. The reader is left on the end tag and null
            // is returned.
            if ("true".equals(reader.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "nil"))) {
                while (!reader.isEndElement()) {
                    reader.next();
                }
                return null;
            }
            // Step past the start tag so the loop sees the children.
            reader.next();
            while (true) {
                while (!reader.isStartElement() && !reader.isEndElement()) {
                    reader.next();
                }
                // This end tag is the head's own, because each child is consumed whole below.
                if (reader.isEndElement()) {
                    break;
                }
                javax.xml.namespace.QName name = reader.getName();
                // Children are accepted in any order, unlike the fixed order of serialize. A
                // repeated child overwrites the earlier value.
                if (new javax.xml.namespace.QName(NAMESPACE, "Currency").equals(name)) {
                    object.setCurrency(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(reader.getElementText()));
                } else if (new javax.xml.namespace.QName(NAMESPACE, "PaymentTerms").equals(name)) {
                    object.setPaymentTerms(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(reader.getElementText()));
                } else if (new javax.xml.namespace.QName(NAMESPACE, "KonteringsString").equals(name)) {
                    object.setKonteringsString(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(reader.getElementText()));
                } else if (new javax.xml.namespace.QName(NAMESPACE, "Status").equals(name)) {
                    object.setStatus(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(reader.getElementText()));
                } else if (new javax.xml.namespace.QName(NAMESPACE, "TotalAmountNoTax").equals(name)) {
                    // Parsed numbers set their trackers, so a 0 read from the message is written
                    // out again.
                    object.setTotalAmountNoTax(org.apache.axis2.databinding.utils.ConverterUtil.convertToDouble(reader.getElementText()));
                } else if (new javax.xml.namespace.QName(NAMESPACE, "VATPercentage").equals(name)) {
                    object.setVATPercentage(org.apache.axis2.databinding.utils.ConverterUtil.convertToInt(reader.getElementText()));
                } else if (new javax.xml.namespace.QName(NAMESPACE, "Interval").equals(name)) {
                    object.setInterval(org.apache.axis2.databinding.utils.ConverterUtil.convertToString(reader.getElementText()));
                } else if (new javax.xml.namespace.QName(NAMESPACE, "InvoiceStartDate").equals(name)) {
                    // The start and end dates are read independently and never compared with each
                    // other.
                    object.setInvoiceStartDate(org.apache.axis2.databinding.utils.ConverterUtil.convertToDateTime(reader.getElementText()));
                } else if (new javax.xml.namespace.QName(NAMESPACE, "InvoiceEndDate").equals(name)) {
                    object.setInvoiceEndDate(org.apache.axis2.databinding.utils.ConverterUtil.convertToDateTime(reader.getElementText()));
                } else {
                    // Unknown children are skipped with all their content instead of being
                    // rejected.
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
