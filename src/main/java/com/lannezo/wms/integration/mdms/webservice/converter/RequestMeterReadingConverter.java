/*
 * Extends ConverterBase and holds only one private string constant, with no methods.
 */
package com.lannezo.wms.integration.mdms.webservice.converter;

public class RequestMeterReadingConverter extends ConverterBase
{
    private static final String CONTROL_READING = "CONTROL_READING";
    
}
