/*
 * Session bean that exposes the hourly measurement operations: searching import files and series,
 * reading incoming files and their logs, triggering reimports, and reading or saving hourly value
 * series. Each business method gets an HourlyMeasurementsDAO from SimpleContainer and tags it with
 * the caller's principal name from the session context. Most methods also set the application name
 * "Focus" before handing the work to the DAO. The methods differ mainly in how they translate
 * failures: some rethrow, some wrap in EJBException or ClientException, and reimportSeries and
 * saveManualInsertions also mark the container transaction for rollback.
 */
package se.melritix.kss.ejb.service.hourlymeasurements;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.util.ArrayList;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.measurand.HourlyMeasurementsDAO;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;
import se.melritix.kss.logging.BaseLogHandler;

public class HourlyMeasurementsServicesBean implements SessionBean
{

	/**
	 * The container sets this through setSessionContext before any business method runs. Every
	 * business method except testCustomer reads the caller principal from it, and reimportSeries
	 * and saveManualInsertions use it to mark the transaction rollback-only.
	 */
	public SessionContext objCtx;









	public HourlyMeasurementsServicesBean()
	{
	}






	/**
	 * The bean holds no resources of its own, so the create, activate, passivate and remove
	 * callbacks have nothing to do.
	 */
	public void ejbCreate()
		throws CreateException
	{
	}






	public void ejbActivate()
	{
	}






	public void ejbPassivate()
	{
	}






	public void ejbRemove()
	{
	}







	public void setSessionContext(SessionContext sessionContext)
	{
		objCtx = sessionContext;
	}













	/**
	 * Looks up the customer local home through EJBHomeFactory by its component environment name,
	 * finds the customer with a fixed primary key and returns its data as text. Both failures are
	 * logged and turned into a result string instead of an exception: a failed lookup gives "NOT
	 * OK" and a missing customer gives "CUSTOMER NOT FOUND".
	 */
	public String testCustomer()
	{
		try
		{
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CustomerLocalHome eqServiceHome = (CustomerLocalHome)hfty.lookUpLocalHome(CustomerLocalHome.class, "java:comp/env/ejb/CustomerBeanLocal");
			CustomerLocal cLocal = eqServiceHome.findByPrimaryKey(new CustomerPK("1462398"));
			return cLocal.getData().toString();
		}
		catch(HomeFactoryException e)
		{
			BaseLogHandler.error("se.melritix.kss.ejb.service.hourlymeasurements.HourlyMeasurementsServicesBean", false, e);
			return "NOT OK";
		}
		catch(FinderException e)
		{
			BaseLogHandler.error("se.melritix.kss.ejb.service.hourlymeasurements.HourlyMeasurementsServicesBean", false, e);
			return "CUSTOMER NOT FOUND";
		}
	}







	/**
	 * DAOException and ConstraintException reach the caller unchanged, and any other exception is
	 * wrapped in EJBException. These two catch clauses must stay ahead of the catch of Exception,
	 * or Java rejects them as unreachable.
	 */
	public Vector searchForImportFiles(FileLevelLoggingCritieria criteria)
		throws ApplicationException
	{
		try
		{
			HourlyMeasurementsDAO dao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.HourlyMeasurementsDAO.class);
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			return dao.searchForImportFiles(criteria);
		}
		catch(DAOException daoe)
		{
			throw daoe;
		}
		catch(ConstraintException ce)
		{
			throw ce;
		}
		catch(Exception ce)
		{
			throw new EJBException(ce);
		}
	}







	/**
	 * Returns the content of one incoming file as a StringBuffer and translates exceptions the
	 * same way as searchForImportFiles.
	 */
	public StringBuffer getIncomingFile(String fileId)
		throws ApplicationException
	{
		try
		{
			HourlyMeasurementsDAO dao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.HourlyMeasurementsDAO.class);
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			return dao.getIncomingFile(fileId);
		}
		catch(DAOException daoe)
		{
			throw daoe;
		}
		catch(ConstraintException ce)
		{
			throw ce;
		}
		catch(Exception ce)
		{
			throw new EJBException(ce);
		}
	}







	/**
	 * There is no catch here, so any exception from the DAO propagates to the caller as thrown.
	 */
	public StringBuffer getFileLog(String fileId)
		throws ApplicationException
	{
		HourlyMeasurementsDAO dao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.HourlyMeasurementsDAO.class);
		dao.setUser(objCtx.getCallerPrincipal().getName());
		dao.setApplication("Focus");
		return dao.getLogFileInfo(fileId);
	}








	/**
	 * Passes the whole Vector to the DAO in one call, and exceptions from the DAO propagate
	 * unchanged.
	 */
	public void performManualReimportOfFiles(Vector filesToReimport)
		throws ApplicationException
	{
		HourlyMeasurementsDAO dao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.HourlyMeasurementsDAO.class);
		dao.setUser(objCtx.getCallerPrincipal().getName());
		dao.setApplication("Focus");
		dao.performManualReimportOfFiles(filesToReimport);
	}







	/**
	 * Series-level counterpart of searchForImportFiles: it takes a SeriesLevelLoggingCriteria and
	 * translates exceptions the same way.
	 */
	public Vector searchForImportSeries(SeriesLevelLoggingCriteria criteria)
		throws ApplicationException
	{
		try
		{
			HourlyMeasurementsDAO dao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.HourlyMeasurementsDAO.class);
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			return dao.searchForImportSeries(criteria);
		}
		catch(DAOException daoe)
		{
			throw daoe;
		}
		catch(ConstraintException ce)
		{
			throw ce;
		}
		catch(Exception ce)
		{
			throw new EJBException(ce);
		}
	}







	/**
	 * Before an ApplicationException is rethrown, setRollbackOnly makes the container roll back
	 * the current transaction, so partial reimport work is not committed. Other exceptions
	 * propagate without this step.
	 */
	public void reimportSeries(ArrayList reimportList)
		throws ApplicationException
	{
		try
		{
			HourlyMeasurementsDAO dao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.HourlyMeasurementsDAO.class);
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.performManualReimportOfSeries(reimportList);
		}
		catch(ApplicationException ae)
		{
			objCtx.setRollbackOnly();
			throw ae;
		}
	}







	/**
	 * Reads the measurands from the meter database through the DAO. Only the caller name is set on
	 * the DAO before this call.
	 */
	public ArrayList getMeasurandsByInstallation(InstallationBeanData installation)
		throws ApplicationException
	{
		HourlyMeasurementsDAO dao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.HourlyMeasurementsDAO.class);
		dao.setUser(objCtx.getCallerPrincipal().getName());
		return dao.getHourlyMeasurandsByInstallationFromMeterDB(installation);
	}















	/**
	 * ApplicationException passes through as is. Anything else is wrapped in a ClientException
	 * that carries a fixed user message, a title, this method's name as its location, the
	 * application name and the cause.
	 */
	public HMRaw24ValueSeries getActiveHourlyMeasurementsForMeasurand(HourlyMeasurandVO measVo, String fromDate, String toDate)
		throws ApplicationException
	{
		try
		{
			HourlyMeasurementsDAO dao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.HourlyMeasurementsDAO.class);
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			return dao.getActiveHourlyMeasurementsForMeasurand(measVo, fromDate, toDate);
		}
		catch(ApplicationException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r timm\u00e4tserier f\u00f6r m\u00e4tpunkten skulle h\u00e4mtas.", "Ov\u00e4ntat fel", "HourlyMeasurementsServicesBean.getActiveHourlyMeasurementsForMeasurand()", "Focus", e);
		}
	}














	/**
	 * Both failure paths call setRollbackOnly before throwing, so nothing from a partly saved list
	 * of days is committed. An unexpected exception becomes a ClientException built the same way
	 * as in getActiveHourlyMeasurementsForMeasurand.
	 */
	public void saveManualInsertions(ArrayList listOfDays)
		throws ApplicationException
	{
		try
		{
			HourlyMeasurementsDAO dao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.HourlyMeasurementsDAO.class);
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.saveManualInsertions(listOfDays);
		}
		catch(ApplicationException ae)
		{
			objCtx.setRollbackOnly();
			throw ae;
		}
		catch(Exception e)
		{
			objCtx.setRollbackOnly();
			throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r timm\u00e4tserier f\u00f6r m\u00e4tpunkten skulle sparas.", "Ov\u00e4ntat fel", "HourlyMeasurementsServicesBean.saveManualInsertions()", "Focus", e);
		}
	}



















	public ArrayList getHourlyMeasurementsVersions(HourlyMeasurandVO measVo, String fromDate, String toDate, boolean allVersions)
		throws ApplicationException
	{
		try
		{
			HourlyMeasurementsDAO dao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.HourlyMeasurementsDAO.class);
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			// allVersions picks the source. True returns history plus current series from the DAO,
			// while false fetches the active HMRaw24ValueSeries and keeps only its selected value
			// lists, so both branches return an ArrayList.
			if(allVersions)
				return dao.getHistoryAndCurrentHourlyMeasurementsForMeasurand(measVo, fromDate, toDate);
			else
				return dao.getActiveHourlyMeasurementsForMeasurand(measVo, fromDate, toDate).getSelectedValueLists();
		}
		catch(ApplicationException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r timm\u00e4tseriehistorik f\u00f6r m\u00e4tpunkt skulle h\u00e4mtas.", "Ov\u00e4ntat fel", "HourlyMeasurementsServicesBean.getHourlyMeasurementsVersions()", "Focus", e);
		}
	}

	/**
	 * Returns the DAO's status list as is, and exceptions propagate unchanged.
	 */
	public Vector getRaw24StatusList()throws ApplicationException{
		
			HourlyMeasurementsDAO dao = SimpleContainer.getObject(se.melritix.kss.ejb.dao.measurand.HourlyMeasurementsDAO.class);
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			return dao.getRaw24StatusList();
	}

}
