/*
 * Chooses the errand info populator from the case-handling configuration and creates a new one for
 * each call. When CH5 is enabled, the CH5 populator still falls back to the standard behaviour for
 * errands whose type is not a CH5 case type.
 */
package com.norlelor.wms.core.service.xhr.impl;

import com.norlelor.wms.core.service.xhr.ErrandInfoServiceInterfaceRemote;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.properties.WMSConfig;

import javax.ejb.Stateless;

@Stateless(name = "ejb3/ErrandInfoService")
public class ErrandInfoService implements ErrandInfoServiceInterfaceRemote {

    @Override
    public ErrandInfoWrapper getErrandInfo(Long errandId) throws ApplicationException {
        ErrandInfoWrapperPopulator populator = null;
        if (WMSConfig.getCaseHandlingProperty().isCH5Enabled()) {
            populator = new CH5ErrandInfoWrapperPopulator();
        } else {
            populator = new ErrandInfoWrapperPopulator();
        }

        return populator.populateErrandInfoWrapper(errandId);
    }

}
