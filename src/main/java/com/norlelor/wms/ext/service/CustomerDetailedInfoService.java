package com.norlelor.wms.ext.service;

import com.norlelor.wms.ext.model.DeliverySiteDetailedInfo;
import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.ejb.Local;

/**
 * This service class is responsible for retrieving customer and address information for each service in the given lst,
 * and updating the values for the service point in the list.
 */
@Local
public interface CustomerDetailedInfoService {

	/**
	 * Finds and fills in customer and address information for each service.
	 * 
	 * @param deliverySiteListInCase
	 * @throws ApplicationException 
	 */
	public List<DeliverySiteDetailedInfo> fillCustomerInfoForDeliverySites(List<DeliverySiteDetailedInfo> deliverySiteListInCase) throws ApplicationException;

}
