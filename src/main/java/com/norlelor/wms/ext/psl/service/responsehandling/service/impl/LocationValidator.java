/*
 * Checks that an address's county, municipality and parish name a consistent place, using
 * LocationListsUtil lookups. The county name is resolved to an id first, and that id is used to
 * resolve the municipality. The municipality's id, together with the county id, then resolves the
 * parish, so each level depends on the one above. A null address passes, and so does one with all
 * three fields blank; a lower level given without its parent fails.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.Address;
import com.norlelor.wms.ext.psl.service.core.converter.util.LocationListsUtil;
import com.norlelor.wms.ext.psl.service.responsehandling.service.Validator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.lannezo.util.StringUtil;

import se.melritix.kss.ejb.service.installation.CompositeMunicipalityVO;
import se.melritix.kss.ejb.service.installation.CompositeParishVO;

public class LocationValidator implements Validator<Address> {

    @Override
    public void validate(Address address) throws Exception {
        if (address == null)
            return;

        if (!StringUtil.isBlank(address.getCounty())) {
            String countyId = LocationListsUtil.getCountyId(address.getCounty());
            // An unknown county name gives a blank id and fails here, before municipality or
            // parish are looked at.
            if (StringUtil.isBlank(countyId))
                throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION, address.getCounty() + " is not valid value for county");

            if (!StringUtil.isBlank(address.getMunicipality())) {
                CompositeMunicipalityVO municipality = LocationListsUtil.getMunicipality(address.getMunicipality(), countyId);
                if (municipality == null) {
                    throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION, address.getMunicipality() + " is not valid value for municipality");
                } else {
                    // The municipality that is found must belong to the resolved county, or the
                    // combination is rejected.
                    if (!municipality.getCounty().equals(countyId))
                        throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION, "Error - an invalid combination of County, Municipality and Parish reported");
                }

                // Once a municipality is given the parish becomes mandatory, so county plus
                // municipality with no parish fails here.
                if (StringUtil.isBlank(address.getParish())) {
                    throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION, "Error - Parish is missing");
                }

                // The null case has already thrown, so municipality is non-null here; the parish
                // is looked up under both the county id and the municipality id.
                CompositeParishVO parish = LocationListsUtil.getParish(address.getParish(), countyId, municipality.getMunicipality());
                if (parish == null) {
                    throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION, address.getParish() + " is not valid value for parish");
                } else {
                    if (!(parish.getCounty().equals(countyId) && parish.getMunicipality().equals(municipality.getMunicipality()))) {
                        throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION, "Error - an invalid combination of County, Municipality and Parish reported");
                    }
                }
            } else {
                // A parish without a municipality fails even when the county is valid.
                if (!StringUtil.isBlank(address.getParish())) {
                    throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION, "Error - Municipality is missing");
                }
            }
        } else {
            // With no county, any municipality or parish is rejected; for example, a parish alone
            // gives "County is missing".
            if (!StringUtil.isBlank(address.getMunicipality()) || !StringUtil.isBlank(address.getParish())) {
                throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION, "Error - County is missing");
            }
        }
    }
}
