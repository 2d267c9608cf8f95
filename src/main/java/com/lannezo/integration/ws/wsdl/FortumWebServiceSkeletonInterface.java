package com.lannezo.integration.ws.wsdl;

import com.lannezo.integration.ws.xsd.req.SendInvoiceRequest_doc;
import com.lannezo.integration.ws.xsd.res.MainInvoiceResponse_doc;

/**
 *  FortumWebServiceSkeletonInterface java skeleton interface for the axisService
 */
public interface FortumWebServiceSkeletonInterface {
     
         
        /**
         * Method signature
         * 
                                     * @param sendInvoice
         */
        
                public com.lannezo.integration.ws.xsd.res.MainInvoiceResponse_doc sendInvoice
                (
                  com.lannezo.integration.ws.xsd.req.SendInvoiceRequest_doc sendInvoice
                 )
            ;
        
         }
