/*
 * Derives a contract-category code string from the consumption type of a district-heating delivery
 * point.
 */
package com.norlelor.wms.ext.psl.service.core.converter.util;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;

public class DeliverySiteUtil
{
	public static String getContractCategory(ServiceDeliveryPoint serviceDeliveryPointInfo)
	{
		// A point that is not district heating gets "0", and so does null, because instanceof is
		// false for null.
		if (!(serviceDeliveryPointInfo instanceof DistrictHeatingServiceDeliveryPoint))
		{
			return "0";
		}
		DistrictHeatingServiceDeliveryPoint districtHeatingServiceDeliveryPoint = (DistrictHeatingServiceDeliveryPoint)serviceDeliveryPointInfo;
		// FV, TV and GV all give "7", FK gives "13", and any other type falls through to "0";
		// putting the constant first keeps a null consumption type from throwing.
		if ("FV".equals(districtHeatingServiceDeliveryPoint.getConsumptionType()))
		{
			return "7";
		}
		if ("FK".equals(districtHeatingServiceDeliveryPoint.getConsumptionType()))
		{
			return "13";
		}
		if ("TV".equals(districtHeatingServiceDeliveryPoint.getConsumptionType()))
		{
			return "7";
		}
		if ("GV".equals(districtHeatingServiceDeliveryPoint.getConsumptionType()))
		{
			return "7";
		}
		return "0";
	}
}
