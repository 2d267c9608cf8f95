/*
 * Declares no members, so it inherits the default handler's behavior unchanged.
 */
package com.norlelor.wms.core.web.action.handler;

public class ConnectionErrandInfoActionHandler extends
		DefaultErrandInfoActionHandler {

}
