/*
 * Searches errands with a filter. Before the query, an installer organisation number in the filter
 * is translated into the installer id that the errand search uses. findCases writes the looked-up
 * id into the filter's installer and then hands the filter and maximum result size to the DAO. The
 * lookup runs the installer search on a connection taken from the InstallationDB data source
 * through ManualConnectionHandler.
 */
package com.norlelor.wms.ext.service.impl;

import com.norlelor.wms.casehandling.model.SearchErrandInfo;
import com.norlelor.wms.core.service.internal.dao.util.ManualConnectionHandler;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.ext.service.SearchErrandService;
import com.norlelor.wms.ext.service.dao.SearchErrandDAO;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import se.melritix.kss.ejb.dao.search.OracleSearchCustomerDAO;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;

/**
 * Implementation of service to search errands
 */
@Stateless(name = "ejb3/SearchErrandService")
public class SearchErrandServiceImpl implements SearchErrandService {

	/**
	 * Used only for the installer lookup; the errand query itself goes through the injected DAO.
	 */
	@Resource(name = "InstallationDB")
	private DataSource dataSource;

	@EJB
	private SearchErrandDAO searchErrandDAO;

	/**
	 * Finds the errands that match the filter.
	 * The installer organisation number has to be translated to installer id since that is used in the searches.
	 */
	public Collection<SearchErrandInfo> findCases(SearchErrandInfo filter, Long maxResultSize) {
		// Whenever an installer is present, its id is overwritten. It becomes null if the org
		// number is blank or no installer matches, so an id set by the caller does not survive.
		if(filter.getInstaller() != null) {
			filter.getInstaller().setInstallerId(loadInstallerId(filter));
		}
		return searchErrandDAO.findCases(filter, maxResultSize);
	}

	/**
	 * Loads installer id for installer org no
	 */
	private String loadInstallerId(SearchErrandInfo filter) {
		String installerId = null;

		// A blank org number skips the search, and null is returned.
		if(filter.getInstaller() != null && (!StringUtil.isBlank(filter.getInstaller().getOrgNo()))) {			
			// Get the installer data object
			InstallerBeanData installerBeanData = new InstallerBeanData();

			// Declared final so the anonymous handler below can read it.
			final CompositeInstallerVO compositeInstallerVO = new CompositeInstallerVO();
			compositeInstallerVO.setInstallerBeanData(installerBeanData);
			// Set the search keys
			installerBeanData.setInAutohorityId(filter.getInstaller().getOrgNo());

			// Search for installers and insert them in a collection
			Collection<CompositeInstallerVO> compositeInstallerVOs = new ManualConnectionHandler<Collection<CompositeInstallerVO>>(dataSource) {
				@Override
				public Collection<CompositeInstallerVO> runDAOCalls(Connection conn) throws DAOException, LogicException, ParameterException, DataNotFoundException {
					OracleSearchCustomerDAO dao = new OracleSearchCustomerDAO();
					try {
						return dao.searchAllInstaller(compositeInstallerVO, conn);
					} catch (ConstraintException e) {
						// runDAOCalls may not throw ConstraintException, so it is wrapped as a
						// LogicException.
						throw new LogicException(e);
					}   	    	
				}
			}.runQuery();

			// Only the first match is used, and its InContactId becomes the installer id.
			if(compositeInstallerVOs != null && !compositeInstallerVOs.isEmpty()) {
				InstallerBeanData fetchedInstallerBeanData = compositeInstallerVOs.iterator().next().getInstallerBeanData();
				installerId = fetchedInstallerBeanData.getInContactId();
			}
		}

		return installerId;
	}
}
