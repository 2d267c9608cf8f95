package com.lannezo.wms.administration.productpriceperiod.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.administration.productpriceperiod.dao.OracleProductPricePeriodDAO;
import com.lannezo.wms.administration.productpriceperiod.dao.ProductPricePeriodDAO;
import com.lannezo.wms.administration.productpriceperiod.data.ProductPricePeriodData;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.logging.BaseLogHandler;

public class ProductPricePeriodServiceBean implements SessionBean {

	public SessionContext objCtxt;

	/**
	 * Retrieves ProductPricePeriods by ProductPricePeriodData values.
	 * @param data the data containing the search parameter values
	 * @return  a list of ProductPricePeriodData objects matching the
	 * parameter values of the ProductPricePeriodData parameter object
	 * @throws ApplicationException
	 */
	public List findProductPricePeriodsByData(ProductPricePeriodData data) throws ApplicationException { 
		ConnectionFactory connFty = null;
		Connection conn = null;
		ProductPricePeriodDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			// Each call takes its own connection and closes it in the finally block; an error from
			// close is ignored so it cannot hide the result or the first exception.
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleProductPricePeriodDAO();
			List l = dao.findProductPricePeriodInfosByData(data, conn);
			return l;
		} catch (DataNotFoundException daoex) {
			// DataNotFoundException from the DAO is passed on unchanged.
			throw daoex;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
					"The system could not contact it's database.",
					"DatabaseError",
					getClass().getName() +
					".findProductTimeDivisionsByData()", 
					"Admin",
					cfe);
		} catch (ConstraintException cone) {
			// Constraint and DAO errors become EJBException, which is not caught again by the
			// later catch in this same try.
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();	
				}
			} catch (Exception e){}
		}
	}
	
	/**
	 * Creates a ProductPricePeriod.
	 * If the period already exists it is updated, otherwise it is created.
	 * @param data the data parameter object to use when
	 * creating the ProductPricePeriod, not null.
	 * @return the saved ProductPricePeriodData
	 * @throws ApplicationException.
	 */
	public ProductPricePeriodData createProductPricePeriodData(ProductPricePeriodData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ProductPricePeriodDAO dao = null;
		List alist = new ArrayList();
		ProductPricePeriodData data_code = new ProductPricePeriodData();
		
		try {
			// Hämtar connection-objektet
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleProductPricePeriodDAO();

			// With no id, any period matching the given values ends the call with
			// ParameterException, so nothing is saved.
			if ((data.getPpPeriodId() == null || data.getPpPeriodId().equals(""))) {
				// Nytt id saknas: kolla om en matchande period REDAN EXISTERAR.
				alist = dao.findProductPricePeriodInfosByData(data, conn);
				if (!alist.isEmpty()) {
					throw new ParameterException("Det finns redan en Product Price: " + 
							data_code.getPpPeriodId());
				}
			}
			// Befintligt id eller matchande period: uppdatera, annars skapa ny.
			if (data.getPpPeriodId() != null && !data.getPpPeriodId().equals("") || !dao.findProductPricePeriodInfosByData(data, conn).isEmpty()) {
				data = dao.updateProductPricePeriodDataInfo(data, conn);
			}
			else {
				data = dao.createProductPricePeriodDataInfo(data, conn);
			}
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException(
					"The system could not contact it's database.",
					"DatabaseError",
					getClass().getName() +
					".createProductTimeDivisionData()", 
					"ManagementAdmin",
					cfe);
		} catch (EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (ParameterException pe) {
			throw pe;
		}catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();	
				}
			} catch (Exception e){}
		}
		// The data returned is the object from the DAO, not the argument.
		return data;
	}
	/**
	 * Removes a ProductPricePeriodData based on the Id input value
	 * @param data the ProductPricePeriodData parameter object to use when
	 * removing the ProductPricePeriod.
	 * @throws ApplicationException
	 */
	public void removeProductPricePeriod(ProductPricePeriodData data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ProductPricePeriodDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleProductPricePeriodDAO();
			dao.removeProductPricePeriodDataInfo(data, conn);
			// The log line is written only after the DAO removal returns without an exception.
			BaseLogHandler.info(getClass().getName(),
					"removeProductPricePeriod", "Removed ProductPricePeriodID: " + data.getPpPeriodId());
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(
					"The system could not contact it's database.",
					"DatabaseError",
					getClass().getName() +
					".removeProductPricePeriod()", 
					" ",
					cfe);
		} catch (EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();	
				}
			} catch (Exception e){}
		}
	}

	public void setSessionContext(SessionContext sessionContext)
		throws EJBException, RemoteException {
		objCtxt = sessionContext;
	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	public void ejbActivate() throws EJBException, RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

}
