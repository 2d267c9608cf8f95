/*
 * Maps an XML schema type, given as namespace URI plus local type name, to the request-side
 * generated class whose Factory parses it from a StAX reader. The lookup is a chain of exact
 * string matches, and any pair not listed is rejected with a runtime exception.
 */
package com.lannezo.integration.ws.xsd.res;

import com.lannezo.integration.ws.xsd.req.BillInfo;
import com.lannezo.integration.ws.xsd.req.Customer;
import com.lannezo.integration.ws.xsd.req.InvoiceDetail;
import com.lannezo.integration.ws.xsd.req.InvoiceHead;

import javax.xml.stream.XMLStreamReader;

/**
 * ExtensionMapper class
 */

public class ExtensionMapper{

  /**
   * The reader must already be positioned where the matched Factory.parse expects to start; the
   * caller casts the returned object, for example to Customer when typeName is "Customer".
   */
  public static java.lang.Object getTypeObject(java.lang.String namespaceURI,
                                               java.lang.String typeName,
                                               XMLStreamReader reader) throws java.lang.Exception{
        

  // Putting the constants first in equals makes a null namespace or type name fall through to the
  // next test instead of throwing a NullPointerException.
  if (
  "http://lannezo.com/integration/ws/xsd/req".equals(namespaceURI) &&
                  "InvoiceDetail".equals(typeName)){
           
                    return  InvoiceDetail.Factory.parse(reader);
                

            }

  if (
  "http://lannezo.com/integration/ws/xsd/req".equals(namespaceURI) &&
                  "Customer".equals(typeName)){
           
                    return  Customer.Factory.parse(reader);
                

            }

  if (
  "http://lannezo.com/integration/ws/xsd/req".equals(namespaceURI) &&
                  "BillInfo".equals(typeName)){
           
                    return  BillInfo.Factory.parse(reader);
                

            }

  if (
  "http://lannezo.com/integration/ws/xsd/req".equals(namespaceURI) &&
                  "InvoiceHead".equals(typeName)){
           
                    return  InvoiceHead.Factory.parse(reader);
                

            }

        // Reached for any other pair, including a known type name under a different namespace;
        // both values go into the message.
        throw new java.lang.RuntimeException("Unsupported type " + namespaceURI + " " + typeName);
    }

   }
