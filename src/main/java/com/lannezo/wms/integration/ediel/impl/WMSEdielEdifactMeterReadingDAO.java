/*
 * Contract for storing an export bookmark row for one meter reading.
 */
package com.lannezo.wms.integration.ediel.impl;

import com.lannezo.exception.DAOException;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public interface WMSEdielEdifactMeterReadingDAO {
	public void saveMeterReadingBookmark(MeterReadingVO mrvo) throws DAOException;
}
