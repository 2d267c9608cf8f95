package com.lannezo.integration.ws.wsdl;

import com.lannezo.integration.ws.xsd.req.SendInvoiceRequest_doc;
import com.lannezo.integration.ws.xsd.res.MainInvoiceResponse_doc;

/**
 * Axis2 client of the invoice web service (ADB data binding). Each call sends the request element
 * as SOAP body to the endpoint given at construction and parses the response element.
 */
public class FortumWebServiceStub extends org.apache.axis2.client.Stub {

    private static final java.lang.String WSDL_NAMESPACE = "http://lannezo.com/integration/ws/wsdl";

    protected org.apache.axis2.description.AxisOperation[] _operations;

    /**
     * The counter is shared by all stubs in the JVM; getUniqueSuffix is synchronized to guard it.
     */
    private static int counter = 0;

    private static synchronized java.lang.String getUniqueSuffix() {
        // reset the counter if it is greater than 99999
        if (counter > 99999) {
            counter = 0;
        }
        counter = counter + 1;
        return java.lang.Long.toString(System.currentTimeMillis()) + "_" + counter;
    }

    private void populateAxisService() throws org.apache.axis2.AxisFault {
        // creating the Service with a unique name
        _service = new org.apache.axis2.description.AxisService("FortumWebService" + getUniqueSuffix());
        addAnonymousOperations();

        // creating the operations
        _operations = new org.apache.axis2.description.AxisOperation[1];
        org.apache.axis2.description.AxisOperation __operation = new org.apache.axis2.description.OutInAxisOperation();
        __operation.setName(new javax.xml.namespace.QName(WSDL_NAMESPACE, "sendInvoice"));
        _service.addOperation(__operation);
        // sendInvoice looks its operation up by index 0.
        _operations[0] = __operation;
    }

    /**
     * Constructor that takes in a configContext
     */
    public FortumWebServiceStub(org.apache.axis2.context.ConfigurationContext configurationContext,
            java.lang.String targetEndpoint) throws org.apache.axis2.AxisFault {
        populateAxisService();
        _serviceClient = new org.apache.axis2.client.ServiceClient(configurationContext, _service);
        _serviceClient.getOptions().setTo(new org.apache.axis2.addressing.EndpointReference(targetEndpoint));
        // The reply is read back on the same connection; no separate listener is started.
        _serviceClient.getOptions().setUseSeparateListener(false);
    }

    /**
     * Constructor taking the target endpoint; uses the default configuration context.
     */
    public FortumWebServiceStub(java.lang.String targetEndpoint) throws org.apache.axis2.AxisFault {
        this(null, targetEndpoint);
    }

    /**
     * Sends the invoice and returns the service's answer.
     *
     * @param sendInvoice the invoice request
     */
    public MainInvoiceResponse_doc sendInvoice(SendInvoiceRequest_doc sendInvoice) throws java.rmi.RemoteException {
        org.apache.axis2.context.MessageContext _messageContext = null;
        try {
            org.apache.axis2.client.OperationClient _operationClient = _serviceClient.createClient(_operations[0].getName());
            _operationClient.getOptions().setAction("urn:sendInvoice");
            // A SOAP fault in the reply is raised as an AxisFault instead of being parsed as a
            // response.
            _operationClient.getOptions().setExceptionToBeThrownOnSOAPFault(true);

            // create a message context
            _messageContext = new org.apache.axis2.context.MessageContext();

            // create SOAP envelope with that payload
            org.apache.axiom.soap.SOAPEnvelope env = toEnvelope(getFactory(_operationClient.getOptions().getSoapVersionURI()), sendInvoice);

            // adding SOAP soap_headers
            _serviceClient.addHeadersToEnvelope(env);
            // set the message context with that soap envelope
            _messageContext.setEnvelope(env);

            // add the message contxt to the operation client
            _operationClient.addMessageContext(_messageContext);

            // execute the operation client
            _operationClient.execute(true);

            // Only valid after the blocking execute has returned the in-message.
            org.apache.axis2.context.MessageContext _returnMessageContext = _operationClient.getMessageContext(
                    org.apache.axis2.wsdl.WSDLConstants.MESSAGE_LABEL_IN_VALUE);
            org.apache.axiom.soap.SOAPEnvelope _returnEnv = _returnMessageContext.getEnvelope();

            // Only the first body child is parsed. The reader is not cached, so the body cannot be
            // read a second time.
            return MainInvoiceResponse_doc.Factory.parse(_returnEnv.getBody().getFirstElement().getXMLStreamReaderWithoutCaching());
        } catch (org.apache.axis2.AxisFault f) {
            // AxisFault is already a RemoteException and is passed on unchanged; any other failure
            // is wrapped.
            throw f;
        } catch (java.lang.Exception e) {
            throw org.apache.axis2.AxisFault.makeFault(e);
        } finally {
            // Runs on success and on failure to release the transport. The context is null if
            // createClient threw, and transport-out is null if nothing was sent.
            if (_messageContext != null && _messageContext.getTransportOut() != null) {
                _messageContext.getTransportOut().getSender().cleanup(_messageContext);
            }
        }
    }

    private org.apache.axiom.soap.SOAPEnvelope toEnvelope(org.apache.axiom.soap.SOAPFactory factory, SendInvoiceRequest_doc param)
            throws org.apache.axis2.AxisFault {
        try {
            org.apache.axiom.soap.SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
            // The payload goes into the body under the request's own element name.
            emptyEnvelope.getBody().addChild(param.getOMElement(SendInvoiceRequest_doc.MY_QNAME, factory));
            return emptyEnvelope;
        } catch (org.apache.axis2.databinding.ADBException e) {
            throw org.apache.axis2.AxisFault.makeFault(e);
        }
    }
}
