/*
 * Stateless EJB that reads case misc-info rows from the "ArendeDB" database through
 * OracleCaseMiscInfoDAO and returns them keyed by misc-info type. Both public overloads open one
 * connection per call, run every filter through the shared helper into a single HashMap, and close
 * the connection in finally. The single-filter overload behaves like the collection overload with
 * one element, apart from how empty input is detected. Errors are rethrown as ClientException,
 * with a separate message when no connection can be obtained.
 */
package com.norlelor.wms.ext.psl.service.impl;

import com.norlelor.wms.ext.psl.service.CaseMiscInfoDataServiceRemote;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.casehandling.dao.casemiscinfo.CaseMiscInfoDAO;
import com.lannezo.wms.casehandling.dao.casemiscinfo.OracleCaseMiscInfoDAO;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;

import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;

@Stateless(name = "ejb3/CaseMiscInfoDataServiceRemote")
public class CaseMiscInfoDataServiceImpl implements CaseMiscInfoDataServiceRemote {
	public Map<String, CaseMiscInfoData> getCaseMiscInfoMap(CaseMiscInfoData caseMiscInfoData) throws ApplicationException {
		// A null filter returns null without opening a connection; a filter that matches nothing
		// returns an empty map instead.
		if (caseMiscInfoData == null) {
			return null;
		}

		Connection conn = null;
		// A new DAO is created on each call and is handed the connection explicitly with every
		// query.
		CaseMiscInfoDAO caseMiscInfoDAO = new OracleCaseMiscInfoDAO();

		try {
			ConnectionFactory connectionFactory = ConnectionFactory.getFactory();
			conn = connectionFactory.getConnection("ArendeDB");
						
			Map<String, CaseMiscInfoData> caseMiscInfoMap = new HashMap<String, CaseMiscInfoData>();
			findCaseMiscInfoDataByFilterAndAddToMap(caseMiscInfoData, conn, caseMiscInfoDAO, caseMiscInfoMap);

			return caseMiscInfoMap;
		} catch (ConnectionFactoryException e) {
			throw new ClientException("Unable to get connection to the database.", "", "", getClass().getName()+ ".getCaseMiscInfoMap()", e);
		} catch (Exception e) {
			throw new ClientException("Unable to get CaseMiscInfoData Map.", "", "", getClass().getName()+ ".getCaseMiscInfoMap()", e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public Map<String, CaseMiscInfoData> getCaseMiscInfoMap(Collection<CaseMiscInfoData> caseMiscInfoDatas) throws ApplicationException {
		// Null or empty input returns null, not an empty map, and no connection is opened.
		if (caseMiscInfoDatas == null || caseMiscInfoDatas.size() < 1) {
			return null;
		}

		Connection conn = null;
		CaseMiscInfoDAO caseMiscInfoDAO = new OracleCaseMiscInfoDAO();

		try {
			ConnectionFactory connectionFactory = ConnectionFactory.getFactory();
			conn = connectionFactory.getConnection("ArendeDB");

			Map<String, CaseMiscInfoData> caseMiscInfoMap = new HashMap<String, CaseMiscInfoData>();

			// All filters share one map, so a type found by a later filter overwrites the entry an
			// earlier filter stored under the same type.
			for (CaseMiscInfoData caseMiscInfoData : caseMiscInfoDatas) {
				findCaseMiscInfoDataByFilterAndAddToMap(caseMiscInfoData, conn, caseMiscInfoDAO, caseMiscInfoMap);
			}

			return caseMiscInfoMap;
		} catch (ConnectionFactoryException e) {
			throw new ClientException("Unable to get connection to the database.", "", "", getClass().getName()+ ".getCaseMiscInfoMap()", e);
		} catch (Exception e) {
			throw new ClientException("Unable to get CaseMiscInfoData Map.", "", "", getClass().getName()+ ".getCaseMiscInfoMap()", e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Rows that are not CaseMiscInfoData are skipped. Within one result list, a later row with the
	 * same type replaces an earlier one; for example, two rows of type "A" leave only the second.
	 */
	private void findCaseMiscInfoDataByFilterAndAddToMap(CaseMiscInfoData caseMiscInfoData, Connection conn, CaseMiscInfoDAO caseMiscInfoDAO, Map<String, CaseMiscInfoData> caseMiscInfoMap) throws Exception {
		List list = caseMiscInfoDAO.findCaseMiscInfosByData(caseMiscInfoData, conn);

		if (list == null || list.size() == 0) {
			return;
		}

		for (Object listObj : list) {
			if (listObj instanceof CaseMiscInfoData) {
				CaseMiscInfoData caseMiscInfo = (CaseMiscInfoData) listObj;

				caseMiscInfoMap.put(caseMiscInfo.getCaseMiscInfoType(), caseMiscInfo);
			}
		}
	}
}
