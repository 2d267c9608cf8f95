package com.lannezo.integration.ws.wsdl;

import com.lannezo.integration.ws.xsd.res.MainInvoiceResponse_doc;

/**
 *  FortumWebServiceCallbackHandler Callback class, Users can extend this class and implement
 *  their own receiveResult and receiveError methods.
 */
public abstract class FortumWebServiceCallbackHandler{



    /**
     * Holds whatever the caller passed at construction, so a subclass can reach it when a result
     * or error arrives; it stays null when the no-argument constructor is used.
     */
    protected Object clientData;

    /**
    * User can pass in any object that needs to be accessed once the NonBlocking
    * Web service call is finished and appropriate method of this CallBack is called.
    * @param clientData Object mechanism by which the user can pass in user data
    * that will be avilable at the time this callback is called.
    */
    public FortumWebServiceCallbackHandler(Object clientData){
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public FortumWebServiceCallbackHandler(){
        // Explicit null means getClientData returns null for handlers built without user data.
        this.clientData = null;
    }

    /**
     * Get the client data
     */

     public Object getClientData() {
        // Returns the same reference given to the constructor; it is not copied.
        return clientData;
     }

        
           /**
            * call back method for sendInvoice method
            * override this method for handling normal response from sendInvoice operation
            */
           public void receiveResultsendInvoice(
                    MainInvoiceResponse_doc result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from sendInvoice operation
           */
            public void receiveErrorsendInvoice(java.lang.Exception e) {
            }
                


    }
