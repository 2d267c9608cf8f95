package com.lannezo.xpm.integration.xpmservice;

/**
 * XPM Service web service WSDL holding interface.
 *  
 */
public interface XPMService_PortType extends java.rmi.Remote {

    /**
     * Hello operation. Initiates communication with the XPMService server and returns a HelloResponse object
     * @param params HelloParams object holding authentication information and the greeting parameter.
     * @return HelloResponse object holding the return message.
     */
    public HelloResponse hello(HelloParams params) throws java.rmi.RemoteException;
    
    /**
     * Operation requesting XPM service to prepare document on server for later download, 
     *  using CreateAndReturnDocumentParams object describing document who wants to be returned.
     * @param params CreateAndReturnDocumentParams object describing document 
     * @return CreateAndReturnDocumentResponse object holding request Id later used log at getDocument operation
     */
    public CreateAndReturnDocumentResponse createAndReturnDocument(CreateAndReturnDocumentParams params) throws java.rmi.RemoteException;

    /**
     * Operation requesting XPM web site to deliver earlier prepare it-service on server for later download, 
     *  using GetDocumentParams object describing document that wants to get delivered.
     * @param params GetDocumentParams object describing document 
     * @return GetDocumentResponse object containing the preparing document data and properties.
     */
    public GetDocumentResponse getDocument(GetDocumentParams params) throws java.rmi.RemoteException;

}
