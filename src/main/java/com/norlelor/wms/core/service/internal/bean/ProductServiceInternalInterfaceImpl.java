/*
 * Stateless bean that builds tariff product lists for an installation and looks up single
 * products. Both public getAvailableProducts overloads funnel into one private method, which asks
 * CABControllerFactory whether CAB is the active invoice system. If it is, the method resolves a
 * grid price area through the installation service and queries OracleProductDAO; otherwise it
 * queries OracleTariffDAO's Elegans list. A separator and the Pomax products can be appended. Each
 * DAO query opens and closes its own "InstallationDB" connection, while getProduct goes through
 * the injected ProductServiceDAO.
 */
package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.wms.core.service.additional.ProductServiceInternalInterface;
import com.norlelor.wms.core.service.internal.dao.product.ProductServiceDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;

import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.dao.installation.OracleProductDAO;
import se.melritix.kss.ejb.dao.installation.OracleTariffDAO;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.util.KSSUtil;

@Stateless(name = "ejb3/ProductServiceInternalInterface")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class ProductServiceInternalInterfaceImpl implements
		ProductServiceInternalInterface {

	/**
	 * Home interface of a local session bean; a new bean is created through create() on each CAB
	 * product lookup.
	 */
	@EJB(
			beanName="InstallationServiceBean", 
			name ="ejb/InstallationServiceBeanLocal", 
			beanInterface=InstallationServiceHomeLocal.class
		)
	InstallationServiceHomeLocal installationServiceHome;

	@EJB ProductServiceDAO productDAO;
	
	/**
	 * Converts the three apartment booleans to the "Y"/"N" strings the CAB query receives.
	 */
	public Collection getAvailableProducts(String sniCode,
			String fuseClassId, String startDate, String fuse,
			String concessionArea, String numOfCounters, String functionId,
			boolean temporaryInstallation, boolean apartment,
			boolean apartmentExemption, boolean apartmentFuseExemption,
			boolean includePomax) throws ApplicationException {

		return getAvailableProducts(sniCode, fuseClassId, startDate, fuse,
				concessionArea, numOfCounters, functionId, temporaryInstallation,
				(apartment?"Y":"N"), (apartmentExemption?"Y":"N"), (apartmentFuseExemption?"Y":"N"), includePomax);
	}
	
	
	/**
	 * Passes null for the SNI code and the three apartment flags, so the CAB query receives null
	 * rather than "N" for them.
	 */
	public Collection getAvailableProducts(String fuseClassId,
			String startDate, String fuse, String concessionArea,
			String numOfCounters, String functionId, boolean temporaryInstallation, boolean includePomax)
			throws ApplicationException {
		return getAvailableProducts(null, fuseClassId, startDate, fuse, concessionArea,
				numOfCounters, functionId, temporaryInstallation, null, null, null, includePomax);
	}
	
	
	public Collection getAvailablePomaxProducts()
			throws ConnectionFactoryException, ApplicationException {

		Connection conn = null;

		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();

			conn = connFty.getConnection("InstallationDB");

			OracleTariffDAO dao = new OracleTariffDAO();

			return dao.getPomaxProductList(conn);

		} finally {
			try {
				// conn is null if obtaining it failed. The NullPointerException from close is
				// swallowed by the empty catch, so the original exception still propagates.
				conn.close();
			} catch (Exception e) {
			}
		}
	}  
	
	
	public ProductBeanData getProduct(String productId)
			throws ApplicationException {
		return productDAO.getProduct(productId);
	}
	
	
	/**
	 *  Wrapper method for get available CAB and ELEGANS prices and
	 *  select correct method depending if CAB inteface is active or not
	 */
	private Collection getAvailableProducts(String sniCode,
			String fuseClassId, String startDate, String fuse,
			String concessionArea, String numOfCounters, String functionId, boolean temporaryInstallation,
			String apartment, String apartmentExemption, String apartmentFuseExemption, boolean includePomax)
			throws ApplicationException {

		Collection tariffList = null;
		
		try {
			// The CAB result is copied into a new Vector so the Pomax entries below are appended
			// to a collection created here. The Elegans branch appends to the collection the DAO
			// returned.
			if (CABControllerFactory.cabIsActiveInvoiceSystem()){
				String gridPriceAreaId = installationServiceHome.create().getGridPriceAreaForConcession(concessionArea, startDate);
				tariffList = new Vector();
				tariffList.addAll(getAvailableCABProducts(fuseClassId, startDate, gridPriceAreaId, functionId, temporaryInstallation,
						apartment, apartmentExemption, apartmentFuseExemption));
			}
			else {
				tariffList = getAvailableElegansProducts(fuse, concessionArea, numOfCounters);
			}
	
			if (includePomax) {
				// Example: CAB products [P1, P2] with includePomax give P1, P2, a separator entry
				// with value "0", then every Pomax product.
				tariffList.add(new ListBoxBeanData("0","--------------------------"));
				tariffList.addAll(getAvailablePomaxProducts());
			}    
		} catch (ApplicationException e) {
			throw e;
		} catch (Exception e) {
			throw new ClientException(
					"Error in ProductServiceInternalInterfaceImpl.getAvailableProducts",
					"", "", "", e);
		}		
		return tariffList;		

	}
	

	
		
	/**
	 * Ger tariff list for CAB invoice system
	 */
	private Collection getAvailableCABProducts(String fuseClassId, String startDate, String gridPriceArea,
			String functionId, boolean temporaryInstallation, String apartment, String apartmentExemption, String apartmentFuseExemption)
			throws ApplicationException, ConnectionFactoryException {

		Connection conn = null;

		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();

			conn = connFty.getConnection("InstallationDB");

			OracleProductDAO dao = new OracleProductDAO();

			// This default to today applies only to the product query; the grid price area lookup
			// in the caller has already used the start date as given.
			if (startDate == null || startDate.equals(""))
				startDate = KSSUtil.getCurrentDateAsString();

			return dao.getAvailableProductId(startDate, gridPriceArea,
					fuseClassId, (temporaryInstallation?"Y":"N"), apartment, apartmentExemption, apartmentFuseExemption, functionId, conn);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			}
		}

	}
	
	/**
	 * Get tariff list for Elegans invoice system
	 */
	private Collection getAvailableElegansProducts(String fuse,
			String concessionArea, String numberOfCounters)
			throws ApplicationException, ConnectionFactoryException {
		Connection conn = null;

		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();

			conn = connFty.getConnection("InstallationDB");

			OracleTariffDAO dao = new OracleTariffDAO();

			// The Elegans query uses only fuse, concession area and counter count; fuse class,
			// function, start date and the apartment flags play no part.
			return dao.getAvailableElegansProductList(fuse,
					concessionArea, numberOfCounters, conn);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			}
		}

	}	
}
