/*
 * Read-only service over delivery site details that hands each request to its DAO.
 * findAllDeliverySiteDetailedInfo adds debug logging of how many sites were found. findCollection
 * passes an example object straight through with no logging. Both methods run with SUPPORTS
 * transaction semantics, set on the class.
 */
package com.norlelor.wms.ext.service.impl;

import com.norlelor.wms.ext.model.DeliverySiteDetailedInfo;
import com.norlelor.wms.ext.service.DeliverySiteDetailedInfoService;
import com.norlelor.wms.ext.service.DeliverySiteDetailedInfoServiceRemote;
import com.norlelor.wms.ext.service.dao.DeliverySiteDetailedInfoDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINLogger;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Implements the service commands for DeliverySiteDetailedInfo.
 */
@Stateless(name = "ejb3/DeliverySiteDetailedInfoService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class DeliverySiteDetailedInfoServiceImpl implements DeliverySiteDetailedInfoService, DeliverySiteDetailedInfoServiceRemote {

	/**
	 * Injected DAO that performs every query for this service.
	 */
	@EJB
	private DeliverySiteDetailedInfoDAO deliverySiteDetailedInfoDAO;

	/**
	 * Finds all details for all existing delivery sites
	 */
	@SuppressWarnings("unchecked")
	public List<DeliverySiteDetailedInfo> findAllDeliverySiteDetailedInfo() throws ApplicationException {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "findAllDeliverySiteDetailedInfo");

		logger.debug("Finding data for all del. sites");
		List<DeliverySiteDetailedInfo> deliverySiteDetailedInfoList = deliverySiteDetailedInfoDAO.findAllDeliverySiteDetailedInfo();

		// A null list from the DAO is logged and returned as null, not turned into an empty list.
		if(deliverySiteDetailedInfoList != null){
			logger.debug("Found " + deliverySiteDetailedInfoList.size() + " del. sites to process");
		}else {
			logger.debug("Found no del. sites to process");				
		}

		return deliverySiteDetailedInfoList;
	}

	/**
	 * For a template copy of a DeliverySiteDetailedInfo, the find method will query the database for matching DeliverySiteDetailedInfo objects.
	 */
	public Collection<DeliverySiteDetailedInfo> findCollection(DeliverySiteDetailedInfo example) {
		// The example is handed to the DAO unchanged, and its result is returned without any
		// checks.
		return this.deliverySiteDetailedInfoDAO.findCollection(example);
	}

}
