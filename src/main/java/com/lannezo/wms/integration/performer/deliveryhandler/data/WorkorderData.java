/*
 * Declares an empty class that carries no data or behaviour.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.data;

public class WorkorderData {

}
