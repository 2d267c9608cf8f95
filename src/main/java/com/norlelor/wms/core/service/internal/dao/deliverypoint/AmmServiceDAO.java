/*
 * Local EJB contract for fetching AMM service rows that match the installation and network of a
 * given data object.
 */
package com.norlelor.wms.core.service.internal.dao.deliverypoint;

import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;

import java.util.List;

import javax.ejb.Local;

@Local
public interface AmmServiceDAO
{
    public List<AmmAvailableServiceData>  getAllAmmAvailableServicesByData( AmmAvailableServiceData data );

}
