package com.lannezo.integration.mdms.data;

/**
 * SOAP client of the MDMS synchronous web service (document/literal). Every call sends its request
 * document as the SOAP body and reads the response document from the answer.
 */
public class SyncWebServiceSoapStub extends org.apache.axis.client.Stub implements SyncWebServiceSoap {
    /**
     * These four vectors are parallel: entry i of each describes the same type. A new type must be
     * added to all four at the same position, or classes get paired with the wrong XML names.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * Shared by all stubs. The index of each operation is fixed, because every business method
     * picks its entry by number, e.g. storeValue uses entry 3.
     */
    static org.apache.axis.description.OperationDesc [] _operations;

    static {
        // The length must grow with the number of operations, or the last assignment in the
        // initializer throws.
        _operations = new org.apache.axis.description.OperationDesc[5];
        _initOperationDesc1();
    }

    private static void _initOperationDesc1(){
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("createWorkOrders");
        // In document/literal style this QName is the element that wraps the request in the SOAP
        // body. Here it equals the type name, so renaming the request type on the service side
        // changes the wire element.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "CreateWorkOrdersRequest_doc"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "CreateWorkOrdersRequest_doc"), CreateWorkOrdersRequest_doc.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MainWorkOrdersResponse_doc"));
        oper.setReturnClass(MainWorkOrdersResponse_doc.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MainWorkOrdersResponse_doc"));
        // Document style with literal use: the request bean is written as the body itself, with no
        // RPC wrapper and no SOAP encoding.
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[0] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("saveWorkOrders");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_doc"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_doc"), SaveWorkOrdersRequest_doc.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MainWorkOrdersResponse_doc"));
        oper.setReturnClass(MainWorkOrdersResponse_doc.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MainWorkOrdersResponse_doc"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getWorkOrders");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "GetWorkOrdersRequest_doc"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "GetWorkOrdersRequest_doc"), GetWorkOrdersRequest_doc.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "GetWorkOrdersResponse_doc"));
        oper.setReturnClass(GetWorkOrdersResponse_doc.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "GetWorkOrdersResponse_doc"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[2] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("storeValue");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "StoreValueRequest_doc"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "StoreValueRequest_doc"), StoreValueRequest_doc.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "StoreValueResponse_doc"));
        oper.setReturnClass(StoreValueResponse_doc.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "StoreValueResponse_doc"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[3] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("submitAgreement");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SubmitAgreementRequest_doc"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SubmitAgreementRequest_doc"), SubmitAgreementRequest_doc.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SubmitAgreementResponse_doc"));
        oper.setReturnClass(SubmitAgreementResponse_doc.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SubmitAgreementResponse_doc"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[4] = oper;

    }

    public SyncWebServiceSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         // The other constructor must run first, because it sets up the service and the type
         // lists. The endpoint can only be stored after it.
         this(service);
         super.cachedEndpoint = endpointURL;
    }

    public SyncWebServiceSoapStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // Without a service a private default one is created, so a stub built with null still
        // works, but it does not share type mappings with a locator.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
            java.lang.Class cls;
            javax.xml.namespace.QName qName;
            javax.xml.namespace.QName qName2;
            // Every type uses the bean serializer and deserializer factories. They read and write
            // the classes through their getters and setters and the static getTypeDesc metadata.
            java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
            java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
            // The list covers nested types as well as the request and response documents. A nested
            // type left out of it cannot be read or written by the bean factories.
            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "CreateWorkOrdersRequest_doc");
            cachedSerQNames.add(qName);
            cls = CreateWorkOrdersRequest_doc.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "CreateWorkOrdersRequest_docOrderDescription");
            cachedSerQNames.add(qName);
            cls = CreateWorkOrdersRequest_docOrderDescription.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MainWorkOrdersResponse_doc");
            cachedSerQNames.add(qName);
            cls = MainWorkOrdersResponse_doc.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "MainWorkOrdersResponse_docResultInfo");
            cachedSerQNames.add(qName);
            cls = MainWorkOrdersResponse_docResultInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_doc");
            cachedSerQNames.add(qName);
            cls = SaveWorkOrdersRequest_doc.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSave");
            cachedSerQNames.add(qName);
            cls = SaveWorkOrdersRequest_docOrdersToSave.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrder");
            cachedSerQNames.add(qName);
            cls = SaveWorkOrdersRequest_docOrdersToSaveWorkOrder.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderInstallation");
            cachedSerQNames.add(qName);
            cls = SaveWorkOrdersRequest_docOrdersToSaveWorkOrderInstallation.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetails");
            cachedSerQNames.add(qName);
            cls = SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetails.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetailsWorkOrderDetails");
            cachedSerQNames.add(qName);
            cls = SaveWorkOrdersRequest_docOrdersToSaveWorkOrderWorkOrderDetailsWorkOrderDetails.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent");
            cachedSerQNames.add(qName);
            cls = SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponent.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent");
            cachedSerQNames.add(qName);
            cls = SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponent.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegister");
            cachedSerQNames.add(qName);
            cls = SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegister.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegisterMeterReading");
            cachedSerQNames.add(qName);
            cls = SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentExistingComponentRegisterListRegisterMeterReading.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent");
            cachedSerQNames.add(qName);
            cls = SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponent.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegister");
            cachedSerQNames.add(qName);
            cls = SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegister.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegisterMeterReading");
            cachedSerQNames.add(qName);
            cls = SaveWorkOrdersRequest_docOrdersToSaveWorkOrderComponentListComponentNewComponentRegisterListRegisterMeterReading.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "GetWorkOrdersRequest_doc");
            cachedSerQNames.add(qName);
            cls = GetWorkOrdersRequest_doc.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "GetWorkOrdersRequest_docOrdersWanted");
            cachedSerQNames.add(qName);
            cls = GetWorkOrdersRequest_docOrdersWanted.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "GetWorkOrdersResponse_doc");
            cachedSerQNames.add(qName);
            cls = GetWorkOrdersResponse_doc.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "GetWorkOrdersResponse_docOrdersFound");
            cachedSerQNames.add(qName);
            cls = GetWorkOrdersResponse_docOrdersFound.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "StoreValueRequest_doc");
            cachedSerQNames.add(qName);
            cls = StoreValueRequest_doc.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "StoreValueRequest_docRequest");
            cachedSerQNames.add(qName);
            cls = StoreValueRequest_docRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "StoreValueResponse_doc");
            cachedSerQNames.add(qName);
            cls = StoreValueResponse_doc.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "StoreValueResponse_docStoreValueResult");
            cachedSerQNames.add(qName);
            cls = StoreValueResponse_docStoreValueResult.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SubmitAgreementRequest_doc");
            cachedSerQNames.add(qName);
            cls = SubmitAgreementRequest_doc.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SubmitAgreementRequest_docAgreement");
            cachedSerQNames.add(qName);
            cls = SubmitAgreementRequest_docAgreement.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SubmitAgreementRequest_docAgreementCommoditiesCommodity");
            cachedSerQNames.add(qName);
            cls = SubmitAgreementRequest_docAgreementCommoditiesCommodity.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans");
            cachedSerQNames.add(qName);
            cls = SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://lannezo.com/integration/mdms/data", "SubmitAgreementResponse_doc");
            cachedSerQNames.add(qName);
            cls = SubmitAgreementResponse_doc.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

    }

    /**
     * Each operation gets a fresh Call that copies the stub's current settings: session,
     * credentials, endpoint, timeout, port and custom properties. A change made on the stub
     * therefore applies from the next call on.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = super._createCall();
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            // Username and password are only set when present, so a stub without credentials sends
            // none.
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
            // Custom properties go on before the per-operation settings that follow in each
            // business method. Those settings overwrite any property with the same key.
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
                // The lock makes sure two threads making their first call do not both register the
                // mappings. Registration goes into the service's registry, so it is done once per
                // stub.
                if (firstCall()) {
                    // must set encoding style before registering serializers
                    _call.setEncodingStyle(null);
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName =
                                (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Object x = cachedSerFactories.get(i);
                        // Entries can be factory classes or factory instances. This stub only adds
                        // classes, but both forms are handled.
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
            // Any failure, checked or not, is wrapped in an AxisFault, so callers only see
            // RemoteException.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public MainWorkOrdersResponse_doc createWorkOrders(CreateWorkOrdersRequest_doc createWorkOrdersRequest_doc) throws java.rmi.RemoteException {
        // A stub built without an endpoint fails here on every call, before any network work.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[0]);
        // The SOAPAction header carries the operation URI. With document style this, together with
        // the body element, is how the service can tell the operations apart.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://lannezo.com/integration/mdms/data/createWorkOrders");
        // A null encoding style means literal use. No SOAP encoding attributes are written.
        _call.setEncodingStyle(null);
        // No xsi:type attributes are put on elements. Literal messages are checked against the
        // schema, not typed per element.
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        // Multi-refs are off, so objects are written inline where they occur. A bean reached twice
        // is written twice rather than linked by href.
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        // The stub always speaks SOAP 1.1, whatever the service default is.
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The operation name has no namespace. In document style the body element comes from the
        // parameter description, not from this name.
        _call.setOperationName(new javax.xml.namespace.QName("", "createWorkOrders"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The request document is the only body part. A null request is passed on as is.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {createWorkOrdersRequest_doc});

        // A fault can come back as the result object instead of being thrown, so it is rethrown
        // here.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                // The normal case is a direct cast. If the deserializer produced another type,
                // JavaUtils.convert tries to turn it into the response class before giving up.
                return (MainWorkOrdersResponse_doc) _resp;
            } catch (java.lang.Exception _exception) {
                return (MainWorkOrdersResponse_doc) org.apache.axis.utils.JavaUtils.convert(_resp, MainWorkOrdersResponse_doc.class);
            }
        }
    }

    /**
     * Same steps as createWorkOrders, with operation entry 1 and the saveWorkOrders SOAPAction.
     */
    public MainWorkOrdersResponse_doc saveWorkOrders(SaveWorkOrdersRequest_doc saveWorkOrdersRequest_doc) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://lannezo.com/integration/mdms/data/saveWorkOrders");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("", "saveWorkOrders"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {saveWorkOrdersRequest_doc});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (MainWorkOrdersResponse_doc) _resp;
            } catch (java.lang.Exception _exception) {
                return (MainWorkOrdersResponse_doc) org.apache.axis.utils.JavaUtils.convert(_resp, MainWorkOrdersResponse_doc.class);
            }
        }
    }

    /**
     * Same steps as createWorkOrders, with operation entry 2 and the getWorkOrders SOAPAction.
     */
    public GetWorkOrdersResponse_doc getWorkOrders(GetWorkOrdersRequest_doc getWorkOrdersRequest_doc) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://lannezo.com/integration/mdms/data/getWorkOrders");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("", "getWorkOrders"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {getWorkOrdersRequest_doc});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (GetWorkOrdersResponse_doc) _resp;
            } catch (java.lang.Exception _exception) {
                return (GetWorkOrdersResponse_doc) org.apache.axis.utils.JavaUtils.convert(_resp, GetWorkOrdersResponse_doc.class);
            }
        }
    }

    /**
     * Same steps as createWorkOrders, with operation entry 3 and the storeValue SOAPAction.
     */
    public StoreValueResponse_doc storeValue(StoreValueRequest_doc storeValueRequest_doc) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://lannezo.com/integration/mdms/data/storeValue");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("", "storeValue"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {storeValueRequest_doc});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (StoreValueResponse_doc) _resp;
            } catch (java.lang.Exception _exception) {
                return (StoreValueResponse_doc) org.apache.axis.utils.JavaUtils.convert(_resp, StoreValueResponse_doc.class);
            }
        }
    }

    /**
     * Same steps as createWorkOrders, with operation entry 4 and the submitAgreement SOAPAction.
     */
    public SubmitAgreementResponse_doc submitAgreement(SubmitAgreementRequest_doc submitAgreementRequest_doc) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[4]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://lannezo.com/integration/mdms/data/submitAgreement");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("", "submitAgreement"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {submitAgreementRequest_doc});

        // A fault can come back as the result object instead of being thrown, so it is rethrown
        // here.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                // If the cast fails, JavaUtils.convert is tried before an error reaches the
                // caller.
                return (SubmitAgreementResponse_doc) _resp;
            } catch (java.lang.Exception _exception) {
                return (SubmitAgreementResponse_doc) org.apache.axis.utils.JavaUtils.convert(_resp, SubmitAgreementResponse_doc.class);
            }
        }
    }

}
