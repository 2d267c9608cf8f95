/*
 * Local EJB contract that checks whether a postcode is valid for a given country code.
 */
package com.norlelor.wms.core.service.additional;

import javax.ejb.Local;

@Local
public interface PostcodeValidationService {

	public boolean validPostcode(String postcode, String countryCode);

}
