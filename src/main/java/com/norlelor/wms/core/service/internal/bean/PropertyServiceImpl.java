/*
 * Remote stateless bean exposing one GUI setting, whether the new WMS menu is used, read through
 * WMSConfig's GUI properties on each call.
 */
package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.wms.core.service.property.PropertyServiceRemote;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name = "ejb3/PropertyServiceRemote")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class PropertyServiceImpl implements PropertyServiceRemote {

	public boolean getNewMenuProperty() {
		return com.lannezo.wms.properties.WMSConfig.getGUIProperty().getUseNewWmsMenu();
	}
	
}
