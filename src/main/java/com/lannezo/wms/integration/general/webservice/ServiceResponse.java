package com.lannezo.wms.integration.general.webservice;

/**
 * The outcome of a call of the general (invoice) web service. It is the same as the outcome of
 * an MDMS web service call: a status code (1 success, -1 failure, -2 an unreadable status, -3 a
 * positive error number) and a result.
 */
public class ServiceResponse extends com.lannezo.wms.integration.mdms.webservice.ServiceResponse {
}
