/*
 * Keeps a service provider's URL, user and password, which reload refreshes from the property node
 * and plain getters return.
 */
package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

public class Axis2Property extends PropertyNode{
    private String providerUrl;
    private String providerUser;
    private String providerPassword;

    
    
	public String getProviderUrl() {
		return providerUrl;
	}


	public String getProviderUser() {
		return providerUser;
	}


	public String getProviderPassword() {
		return providerPassword;
	}


	@Override
	public void reload() throws ApplicationException {
		// Each value is read as a string under a key named like its field, and a later reload
		// overwrites all three.
		providerUrl = getProperty("providerUrl").getStringValue();
		providerUser = getProperty("providerUser").getStringValue();
		providerPassword = getProperty("providerPassword").getStringValue();
	}
	

	@Override
	public String getInfoString() {
		// The password is masked so it never ends up in diagnostic output
		String retur = " - providerUrl = " + providerUrl + "\n" +
		               " - providerUser = " + providerUser + "\n" +
		               " - providerPassword = " + "****";
		return retur;
	}
}
