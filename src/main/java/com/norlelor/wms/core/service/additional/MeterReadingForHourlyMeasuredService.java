/*
 * Local EJB contract that stores and searches MeterReadingForHourlyMeasured records, taking one
 * such object both as the data to write and as the search criteria.
 */
package com.norlelor.wms.core.service.additional;

import com.norlelor.wms.core.model.meterreading.MeterReadingForHourlyMeasured;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactoryException;

import java.util.List;

import javax.ejb.Local;

@Local
public interface MeterReadingForHourlyMeasuredService {

	/**
	 * The method returns a reading, and callers should take that returned object as the result of
	 * the update or create.
	 */
	public MeterReadingForHourlyMeasured updateOrCreate(MeterReadingForHourlyMeasured meterReading) throws LogicException, DAOException, ConnectionFactoryException;

	/**
	 * DataNotFoundException is declared on its own, so finding no match may surface as that
	 * exception rather than as an empty list.
	 */
	public List<MeterReadingForHourlyMeasured> search(MeterReadingForHourlyMeasured meterReading) throws ParameterException, DAOException, DataNotFoundException, ConnectionFactoryException;
}
