package com.lannezo.wms.adoptations.skagerak.amm.integration.updatePhone;

/**
 * SOAP client of the ISCU UpdatePhoneData web service (document/literal, wrapped): sends customer phone
 * numbers (Kundedata) and gets one Resultat per record.
 */
public class UpdatePhoneDataPortSoapBindingStub extends org.apache.axis.client.Stub implements UpdatePhoneData_PortType {
    /**
     * The four vectors are parallel, one entry per type mapping at the same index. Adding to one
     * without the others shifts every later mapping.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    static org.apache.axis.description.OperationDesc [] _operations;

    static {
        // There is only one operation, process, which uses index 0.
        _operations = new org.apache.axis.description.OperationDesc[1];
        _initOperationDesc1();
    }

    private static void _initOperationDesc1(){
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("process");
        // The parameter name in0 and the type ArrayOfKundedata in the updatePhone namespace must
        // match the service's schema.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "in0"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://updatePhone.integration.amm.skagerak.adoptations.wms.lannezo.com", "ArrayOfKundedata"), Kundedata[].class, false, false);
        // Each phone record travels as an item element, the same name the array serializer is
        // given in the constructor.
        param.setItemQName(new javax.xml.namespace.QName("", "item"));
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://updatePhone.integration.amm.skagerak.adoptations.wms.lannezo.com", "ArrayOfResultat"));
        oper.setReturnClass(Resultat[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "processReturn"));
        param = oper.getReturnParamDesc();
        param.setItemQName(new javax.xml.namespace.QName("", "item"));
        // Wrapped document/literal: process wraps in0, and processReturn wraps the results.
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[0] = oper;

    }

    public UpdatePhoneDataPortSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         this(service);
         // Java requires this(service) to come first, so the endpoint is stored afterwards. The
         // one-argument constructor leaves it null, and process then fails with
         // NoEndPointException.
         super.cachedEndpoint = endpointURL;
    }

    public UpdatePhoneDataPortSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            // A null service is replaced by a default Service.
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
            java.lang.Class cls;
            javax.xml.namespace.QName qName;
            javax.xml.namespace.QName qName2;
            java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
            java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
            qName = new javax.xml.namespace.QName("http://updatePhone.integration.amm.skagerak.adoptations.wms.lannezo.com", "Kundedata");
            cachedSerQNames.add(qName);
            cls = Kundedata.class;
            cachedSerClasses.add(cls);
            // Kundedata and Resultat are mapped by their bean properties through the bean
            // factories.
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://updatePhone.integration.amm.skagerak.adoptations.wms.lannezo.com", "Resultat");
            cachedSerQNames.add(qName);
            cls = Resultat.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://updatePhone.integration.amm.skagerak.adoptations.wms.lannezo.com", "ArrayOfKundedata");
            cachedSerQNames.add(qName);
            cls = Kundedata[].class;
            cachedSerClasses.add(cls);
            qName = new javax.xml.namespace.QName("http://updatePhone.integration.amm.skagerak.adoptations.wms.lannezo.com", "Kundedata");
            qName2 = new javax.xml.namespace.QName("", "item");
            // The array factory is told the component type, Kundedata, and the element name, item.
            // For example, three records go out as three item elements.
            cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

            qName = new javax.xml.namespace.QName("http://updatePhone.integration.amm.skagerak.adoptations.wms.lannezo.com", "ArrayOfResultat");
            cachedSerQNames.add(qName);
            cls = Resultat[].class;
            cachedSerClasses.add(cls);
            qName = new javax.xml.namespace.QName("http://updatePhone.integration.amm.skagerak.adoptations.wms.lannezo.com", "Resultat");
            qName2 = new javax.xml.namespace.QName("", "item");
            cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

    }

    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = super._createCall();
            // Each new Call gets only those stub settings that were actually set.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                java.lang.String key = (java.lang.String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // All the type mapping information is registered
            // when the first call is made.
            // The type mapping information is actually registered in
            // the TypeMappingRegistry of the service, which
            // is the reason why registration is only needed for the first call.
            synchronized (this) {
                // Mappings go into the service's registry once per stub. The lock holds back other
                // threads until the first has finished.
                if (firstCall()) {
                    // must set encoding style before registering serializers
                    _call.setEncodingStyle(null);
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName =
                                (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Object x = cachedSerFactories.get(i);
                        // Bean entries are factory classes and array entries are factory
                        // instances. Any other kind is not registered.
                        if (x instanceof Class) {
                            java.lang.Class sf = (java.lang.Class)
                                 cachedSerFactories.get(i);
                            java.lang.Class df = (java.lang.Class)
                                 cachedDeserFactories.get(i);
                            _call.registerTypeMapping(cls, qName, sf, df, false);
                        }
                        else if (x instanceof javax.xml.rpc.encoding.SerializerFactory) {
                            org.apache.axis.encoding.SerializerFactory sf = (org.apache.axis.encoding.SerializerFactory)
                                 cachedSerFactories.get(i);
                            org.apache.axis.encoding.DeserializerFactory df = (org.apache.axis.encoding.DeserializerFactory)
                                 cachedDeserFactories.get(i);
                            _call.registerTypeMapping(cls, qName, sf, df, false);
                        }
                    }
                }
            }
            return _call;
        }
        catch (java.lang.Throwable _t) {
            // Every failure while building the Call, even an Error, becomes an AxisFault carrying
            // the cause.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public Resultat[] process(Kundedata[] payload) throws java.rmi.RemoteException {
        // The call fails at once when no endpoint was given.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        // The SOAPAction header is sent, but with an empty value.
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        // No type attributes and no multi-ref elements are written, as literal use expects.
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://updatePhone.integration.amm.skagerak.adoptations.wms.lannezo.com", "process"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {payload});

        // A RemoteException handed back by invoke is rethrown, not cast.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                // When the response is not a Resultat[], the cast throws and JavaUtils.convert is
                // tried instead.
                return (Resultat[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (Resultat[]) org.apache.axis.utils.JavaUtils.convert(_resp, Resultat[].class);
            }
        }
    }

}
