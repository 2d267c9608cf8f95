/*
 * Converter for work orders, using the inherited static date and id helpers.
 */
package com.lannezo.wms.integration.mdms.webservice.converter;

public class GetWorkOrderConverter extends ConverterBase{
	
}
