/*
 * Server-side implementation of the sendInvoice operation declared by
 * FortumWebServiceSkeletonInterface, taking a request document and returning a response document;
 * as written it performs no invoice processing.
 */
package com.lannezo.integration.ws.wsdl;

import com.lannezo.integration.ws.xsd.req.SendInvoiceRequest_doc;
import com.lannezo.integration.ws.xsd.res.MainInvoiceResponse_doc;

/**
 *  FortumWebServiceSkeleton java skeleton for the axisService
 */
public class FortumWebServiceSkeleton implements FortumWebServiceSkeletonInterface{
     
        /**
         * Method signature
         *
                                     * @param sendInvoice
         */

        
                public com.lannezo.integration.ws.xsd.res.MainInvoiceResponse_doc sendInvoice
                (
                  com.lannezo.integration.ws.xsd.req.SendInvoiceRequest_doc sendInvoice
                 )
            {
                // Every call fails with UnsupportedOperationException naming the runtime class, so
                // a subclass that does not override this reports its own name followed by
                // "#sendInvoice".
                throw new java.lang.UnsupportedOperationException("Please implement " + this.getClass().getName() + "#sendInvoice");
        }
     
         }
