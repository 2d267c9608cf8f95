package com.lannezo.wms.adoptations.skagerak.amm.integration;

/**
 * Denna klass innehåller hjälpmetoder för att hantera och städa upp webservice responser.
 */
public class ResultatRemoveNS {
/**
 * Tar bort alla namespacetaggar i ett xml fragment
 * @param in responsen som en sträng
 * @param namespace det namnrymd som skall tas bort
 * @return returnerar ett nytt fragment utan namnrymdstaggar
 */
public static String getString(String in,String namespace){
    // If the fragment starts with "ns1" it is returned untouched; a null input fails here with a
    // NullPointerException.
    if(in.indexOf("ns1")==0)
        return in;
    else {
        in = in.replaceAll("ns1:","");
        in = in.replaceAll(":ns1","");
        in = in.replaceAll(namespace,"");
        return in;
    }
 }
}
