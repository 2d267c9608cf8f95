package se.fortum.focus.integration.cab.client.proxy;

/**
 * SOAP client of the CAB customer and billing web service (document/literal, wrapped: the operation
 * element holds the request, the answer element holds the operation result).
 */
public class CAB_WEBSERVICESoapStub extends org.apache.axis.client.Stub implements CAB_WEBSERVICESoap {
    /**
     * These four lists run in parallel: entry i of each describes one XML type (its class,
     * qualified name, serializer factory and deserializer factory). An entry added to one list
     * must be added to all four at the same position, or createCall pairs a class with the wrong
     * name or factory.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * This operation table is shared by all stubs. Each stub method reads its own fixed slot, from
     * getAllAddresses at 0 to writeDeliverySiteDataEAN at 10.
     */
    static org.apache.axis.description.OperationDesc [] _operations;

    static {
        // The size must equal the number of descriptors filled in below. An unfilled slot stays
        // null, and an extra one fails class initialization with an index out of bounds.
        _operations = new org.apache.axis.description.OperationDesc[11];
        _initOperationDesc1();
    }

    /**
     * Each descriptor names the operation, its single body parameter and its result element, all
     * in the same namespace the bean type metadata uses.
     */
    private static void _initOperationDesc1(){
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getAllAddresses");
        // The parameter element is the lower-camel request name inside the operation element. The
        // two false flags keep it in the SOAP body rather than in a header.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "addressRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://tempuri.org/", "AddressRequest"), AddressRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", "AddressResponse"));
        oper.setReturnClass(AddressResponse.class);
        // In wrapped style the answer element holds one child, the operation name plus Result, and
        // that child is deserialized into the return class.
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "getAllAddressesResult"));
        // In wrapped document/literal style the operation name becomes the outer body element, so
        // it must match the service's element name exactly.
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        // The slot number is the index the matching stub method passes to setOperation. Moving an
        // entry means changing that method too.
        _operations[0] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getLog");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "logRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://tempuri.org/", "LogRequest"), LogRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", "LogResponse"));
        oper.setReturnClass(LogResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "getLogResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // The upper-case name HS is used for the operation and its result element HSResult, while
        // the parameter element is lower-case hsRequest.
        oper.setName("HS");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "hsRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://tempuri.org/", "HSRequest"), HSRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", "HSResponse"));
        oper.setReturnClass(HSResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "HSResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[2] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // The underscore and case in HS_Ext are part of the element names and must match the
        // service as written.
        oper.setName("HS_Ext");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "hs_extRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://tempuri.org/", "HS_ExtRequest"), HS_ExtRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", "HS_ExtResponse"));
        oper.setReturnClass(HS_ExtResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "HS_ExtResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[3] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("writeCustomerData");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "customerRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://tempuri.org/", "CustomerRequest"), CustomerRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", "CustomerResponse"));
        oper.setReturnClass(CustomerResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "writeCustomerDataResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[4] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("writeDeliverySiteData");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "deliverySiteRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteRequest"), DeliverySiteRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteResponse"));
        oper.setReturnClass(DeliverySiteResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "writeDeliverySiteDataResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[5] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("writeContract");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "contractRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://tempuri.org/", "ContractRequest"), ContractRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", "ContractResponse"));
        oper.setReturnClass(ContractResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "writeContractResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[6] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("writeOneTimeProduct");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "oneTimeProductRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://tempuri.org/", "OneTimeProductRequest"), OneTimeProductRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", "OneTimeProductResponse"));
        oper.setReturnClass(OneTimeProductResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "writeOneTimeProductResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[7] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("writeMeter");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "meterRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://tempuri.org/", "MeterRequest"), MeterRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", "MeterResponse"));
        oper.setReturnClass(MeterResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "writeMeterResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[8] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("writeMeterValue");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "meterValueRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://tempuri.org/", "MeterValueRequest"), MeterValueRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", "MeterValueResponse"));
        oper.setReturnClass(MeterValueResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "writeMeterValueResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[9] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("writeDeliverySiteDataEAN");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://tempuri.org/", "deliverySiteEANRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteEANRequest"), DeliverySiteEANRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteEANResponse"));
        oper.setReturnClass(DeliverySiteEANResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://tempuri.org/", "writeDeliverySiteDataEANResult"));
        oper.setStyle(org.apache.axis.constants.Style.WRAPPED);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[10] = oper;

    }

    /**
     * The service-based constructor runs first and fills the type lists. Only then is the endpoint
     * stored. Without an endpoint, every operation throws NoEndPointException.
     */
    public CAB_WEBSERVICESoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         this(service);
         super.cachedEndpoint = endpointURL;
    }

    public CAB_WEBSERVICESoapStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // With a null service, a private Service is created, so its type mapping registry is not
        // shared with other stubs.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
            java.lang.Class cls;
            javax.xml.namespace.QName qName;
            javax.xml.namespace.QName qName2;
            // Every type uses the generic bean factories. Each class must therefore be a bean with
            // a public no-argument constructor and getters and setters matching its type metadata.
            java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
            java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
            // Types are only recorded here; registration with Axis happens on the first
            // createCall. Order between entries does not matter as long as the four lists stay
            // aligned.
            qName = new javax.xml.namespace.QName("http://tempuri.org/", "Request");
            cachedSerQNames.add(qName);
            cls = Request.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "Response");
            cachedSerQNames.add(qName);
            cls = Response.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "Customer");
            cachedSerQNames.add(qName);
            cls = Customer.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySite");
            cachedSerQNames.add(qName);
            cls = DeliverySite.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteEAN");
            cachedSerQNames.add(qName);
            cls = DeliverySiteEAN.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "Contract");
            cachedSerQNames.add(qName);
            cls = Contract.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "OneTimeProduct");
            cachedSerQNames.add(qName);
            cls = OneTimeProduct.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "Meter");
            cachedSerQNames.add(qName);
            cls = Meter.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "MeterValue");
            cachedSerQNames.add(qName);
            cls = MeterValue.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // The request and answer wrappers of each operation are listed as well, since each is
            // sent or received as a bean of its own.
            qName = new javax.xml.namespace.QName("http://tempuri.org/", "CustomerRequest");
            cachedSerQNames.add(qName);
            cls = CustomerRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "CustomerResponse");
            cachedSerQNames.add(qName);
            cls = CustomerResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteRequest");
            cachedSerQNames.add(qName);
            cls = DeliverySiteRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteResponse");
            cachedSerQNames.add(qName);
            cls = DeliverySiteResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteEANRequest");
            cachedSerQNames.add(qName);
            cls = DeliverySiteEANRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "DeliverySiteEANResponse");
            cachedSerQNames.add(qName);
            cls = DeliverySiteEANResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "ContractRequest");
            cachedSerQNames.add(qName);
            cls = ContractRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "ContractResponse");
            cachedSerQNames.add(qName);
            cls = ContractResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "OneTimeProductRequest");
            cachedSerQNames.add(qName);
            cls = OneTimeProductRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "OneTimeProductResponse");
            cachedSerQNames.add(qName);
            cls = OneTimeProductResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "MeterRequest");
            cachedSerQNames.add(qName);
            cls = MeterRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "MeterResponse");
            cachedSerQNames.add(qName);
            cls = MeterResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "MeterValueRequest");
            cachedSerQNames.add(qName);
            cls = MeterValueRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "MeterValueResponse");
            cachedSerQNames.add(qName);
            cls = MeterValueResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "HSRequest");
            cachedSerQNames.add(qName);
            cls = HSRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "HSResponse");
            cachedSerQNames.add(qName);
            cls = HSResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "HS_ExtRequest");
            cachedSerQNames.add(qName);
            cls = HS_ExtRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "HS_ExtResponse");
            cachedSerQNames.add(qName);
            cls = HS_ExtResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "AddressRequest");
            cachedSerQNames.add(qName);
            cls = AddressRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "AddressResponse");
            cachedSerQNames.add(qName);
            cls = AddressResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "LogRequest");
            cachedSerQNames.add(qName);
            cls = LogRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://tempuri.org/", "LogResponse");
            cachedSerQNames.add(qName);
            cls = LogResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

    }

    /**
     * A fresh Call is built for every invocation, and the stub's settings are copied onto it.
     * Values changed on the stub after construction therefore take effect on the next call.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = super._createCall();
            // Session handling is copied only if it was set explicitly on the stub; otherwise the
            // Call keeps its own default.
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
            // Every property set on the stub is passed to each Call. Keys are cast to String, so a
            // key of another type fails here and surfaces as the AxisFault below.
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
                // The lock stops two threads from both seeing the first call and registering the
                // same types at once. Later calls reuse the registry of the service.
                if (firstCall()) {
                    // must set encoding style before registering serializers
                    _call.setEncodingStyle(null);
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName =
                                (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Object x = cachedSerFactories.get(i);
                        // An entry is either a factory class, as the constructor lists, or a
                        // factory instance. An entry of any other kind registers nothing.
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
            // Any failure while preparing the Call, runtime errors included, reaches the caller as
            // an AxisFault, which is a RemoteException.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * The call sequence here is repeated by all eleven operations. They differ only in slot,
     * SOAPAction, operation element and bean types.
     */
    public AddressResponse getAllAddresses(AddressRequest addressRequest) throws java.rmi.RemoteException {
        // The check runs before createCall, so a stub without an address never registers types or
        // opens a connection.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 0 holds the getAllAddresses descriptor. A wrong index would send this request under
        // another operation's element names and result type.
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        // The SOAPAction header is the namespace followed by the operation name, and it must be
        // what the service expects for this operation.
        _call.setSOAPActionURI("http://tempuri.org/getAllAddresses");
        // A null encoding style gives literal use, with no SOAP encoding attributes, matching the
        // descriptor.
        _call.setEncodingStyle(null);
        // Literal messages carry no xsi:type attributes; the schema alone fixes each element's
        // type.
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        // Multi-reference serialization (href/id) belongs to SOAP encoding. With it off, each
        // object is written inline where it occurs, so a bean referenced twice is written twice.
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // This is the outer body element, and it must match the operation element the service
        // declares.
        _call.setOperationName(new javax.xml.namespace.QName("http://tempuri.org/", "getAllAddresses"));

        // Headers and attachments set on the stub are added just before sending.
        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {addressRequest});

        // A fault can come back as the return value instead of being thrown. It is rethrown here
        // so callers always see it as an exception.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // Attachments of the answer are collected only on success, before the result is
            // returned.
            extractAttachments(_call);
            try {
                // A null result passes the cast unchanged. If the deserialized object is not of
                // the expected class, the cast fails and JavaUtils.convert is asked to turn it
                // into one.
                return (AddressResponse) _resp;
            } catch (java.lang.Exception _exception) {
                return (AddressResponse) org.apache.axis.utils.JavaUtils.convert(_resp, AddressResponse.class);
            }
        }
    }

    /**
     * This uses the same sequence as getAllAddresses, with slot 1 and the getLog action.
     */
    public LogResponse getLog(LogRequest logRequest) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 1 must stay the getLog descriptor, whose result element is getLogResult.
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://tempuri.org/getLog");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://tempuri.org/", "getLog"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {logRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (LogResponse) _resp;
            } catch (java.lang.Exception _exception) {
                return (LogResponse) org.apache.axis.utils.JavaUtils.convert(_resp, LogResponse.class);
            }
        }
    }

    /**
     * This uses slot 2. The operation element and action keep the upper-case name HS, while the
     * parameter element is hsRequest.
     */
    public HSResponse HS(HSRequest hsRequest) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        // The action ends in the upper-case name HS; a lower-case form would not match the
        // service.
        _call.setSOAPActionURI("http://tempuri.org/HS");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://tempuri.org/", "HS"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {hsRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (HSResponse) _resp;
            } catch (java.lang.Exception _exception) {
                return (HSResponse) org.apache.axis.utils.JavaUtils.convert(_resp, HSResponse.class);
            }
        }
    }

    /**
     * This uses slot 3. The underscore and case in HS_Ext are part of the element and action
     * names.
     */
    public HS_ExtResponse HS_Ext(HS_ExtRequest hs_extRequest) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        // The action keeps the underscore of the operation name HS_Ext.
        _call.setSOAPActionURI("http://tempuri.org/HS_Ext");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://tempuri.org/", "HS_Ext"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {hs_extRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (HS_ExtResponse) _resp;
            } catch (java.lang.Exception _exception) {
                return (HS_ExtResponse) org.apache.axis.utils.JavaUtils.convert(_resp, HS_ExtResponse.class);
            }
        }
    }

    /**
     * This uses slot 4 and sends the customer request bean as the only body parameter.
     */
    public CustomerResponse writeCustomerData(CustomerRequest customerRequest) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 4 must stay the writeCustomerData descriptor, whose result element is
        // writeCustomerDataResult.
        _call.setOperation(_operations[4]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://tempuri.org/writeCustomerData");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://tempuri.org/", "writeCustomerData"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {customerRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (CustomerResponse) _resp;
            } catch (java.lang.Exception _exception) {
                return (CustomerResponse) org.apache.axis.utils.JavaUtils.convert(_resp, CustomerResponse.class);
            }
        }
    }

    /**
     * This uses slot 5 and sends the delivery site request bean as the only body parameter.
     */
    public DeliverySiteResponse writeDeliverySiteData(DeliverySiteRequest deliverySiteRequest) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 5 must stay the writeDeliverySiteData descriptor. The EAN variant has its own slot
        // 10 and must not share this one.
        _call.setOperation(_operations[5]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://tempuri.org/writeDeliverySiteData");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://tempuri.org/", "writeDeliverySiteData"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {deliverySiteRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (DeliverySiteResponse) _resp;
            } catch (java.lang.Exception _exception) {
                return (DeliverySiteResponse) org.apache.axis.utils.JavaUtils.convert(_resp, DeliverySiteResponse.class);
            }
        }
    }

    /**
     * This uses slot 6 and sends the contract request bean as the only body parameter.
     */
    public ContractResponse writeContract(ContractRequest contractRequest) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 6 must stay the writeContract descriptor, whose result element is
        // writeContractResult.
        _call.setOperation(_operations[6]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://tempuri.org/writeContract");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://tempuri.org/", "writeContract"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {contractRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (ContractResponse) _resp;
            } catch (java.lang.Exception _exception) {
                return (ContractResponse) org.apache.axis.utils.JavaUtils.convert(_resp, ContractResponse.class);
            }
        }
    }

    /**
     * This uses slot 7 and sends the one-time product request bean as the only body parameter.
     */
    public OneTimeProductResponse writeOneTimeProduct(OneTimeProductRequest oneTimeProductRequest) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 7 must stay the writeOneTimeProduct descriptor, whose result element is
        // writeOneTimeProductResult.
        _call.setOperation(_operations[7]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://tempuri.org/writeOneTimeProduct");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://tempuri.org/", "writeOneTimeProduct"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {oneTimeProductRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (OneTimeProductResponse) _resp;
            } catch (java.lang.Exception _exception) {
                return (OneTimeProductResponse) org.apache.axis.utils.JavaUtils.convert(_resp, OneTimeProductResponse.class);
            }
        }
    }

    /**
     * This uses slot 8 and sends the meter request bean as the only body parameter.
     */
    public MeterResponse writeMeter(MeterRequest meterRequest) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 8 must stay the writeMeter descriptor. Meter values go through writeMeterValue at
        // slot 9 instead.
        _call.setOperation(_operations[8]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://tempuri.org/writeMeter");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://tempuri.org/", "writeMeter"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {meterRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (MeterResponse) _resp;
            } catch (java.lang.Exception _exception) {
                return (MeterResponse) org.apache.axis.utils.JavaUtils.convert(_resp, MeterResponse.class);
            }
        }
    }

    /**
     * This uses slot 9 and sends the meter value request bean as the only body parameter.
     */
    public MeterValueResponse writeMeterValue(MeterValueRequest meterValueRequest) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 9 must stay the writeMeterValue descriptor, whose result element is
        // writeMeterValueResult.
        _call.setOperation(_operations[9]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://tempuri.org/writeMeterValue");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://tempuri.org/", "writeMeterValue"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {meterValueRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (MeterValueResponse) _resp;
            } catch (java.lang.Exception _exception) {
                return (MeterValueResponse) org.apache.axis.utils.JavaUtils.convert(_resp, MeterValueResponse.class);
            }
        }
    }

    /**
     * This uses slot 10, the last one in the table. The operation element and action keep the EAN
     * suffix of the service name.
     */
    public DeliverySiteEANResponse writeDeliverySiteDataEAN(DeliverySiteEANRequest deliverySiteEANRequest) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 10 must stay the writeDeliverySiteDataEAN descriptor. It is the highest index, so
        // the table size must be at least 11.
        _call.setOperation(_operations[10]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("http://tempuri.org/writeDeliverySiteDataEAN");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://tempuri.org/", "writeDeliverySiteDataEAN"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {deliverySiteEANRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (DeliverySiteEANResponse) _resp;
            } catch (java.lang.Exception _exception) {
                return (DeliverySiteEANResponse) org.apache.axis.utils.JavaUtils.convert(_resp, DeliverySiteEANResponse.class);
            }
        }
    }

}
