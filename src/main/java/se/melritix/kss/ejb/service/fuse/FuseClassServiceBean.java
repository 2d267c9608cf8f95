package se.melritix.kss.ejb.service.fuse;

import com.norlelor.wms.core.exception.CalculationFuseClassException;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.container.SimpleContainer;
import com.lannezo.edms.integration.data.FuseClassChangeResultData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.XDINLogger;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.integration.services.FuseClassServiceInterface;
import com.lannezo.wms.util.FuseUtil;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.installation.OracleFuseClassAlternativeDAO;
import se.melritix.kss.ejb.dao.installation.OracleFuseClassDAO;
import se.melritix.kss.ejb.dao.installation.OracleInstFuseClassDAO;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassCathegaryBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassPK;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassSuffix;
import se.melritix.kss.ejb.entity.fuseclass.itf.FuseClassHomeLocal;
import se.melritix.kss.ejb.entity.fuseclass.itf.FuseClassLocal;
import se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBeanData;
import se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativePK;
import se.melritix.kss.ejb.entity.fuseclassalternative.itf.FuseClassAlternativeLocal;
import se.melritix.kss.ejb.entity.fuseclassalternative.itf.FuseClassAlternativeLocalHome;
import se.melritix.kss.ejb.entity.gridpricearea.GridPriceAreaBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassPK;
import se.melritix.kss.ejb.entity.instfuseclass.itf.InstFuseClassHomeLocal;
import se.melritix.kss.ejb.entity.instfuseclass.itf.InstFuseClassLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServices;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHome;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * This is the bean class for the FuseClassServiceBean enterprise bean.<br/>
 * 
 */
public class FuseClassServiceBean implements SessionBean {

	/**
	 * Set only by setSessionContext; every method that reads the caller principal or marks
	 * rollback relies on the container having called it first.
	 */
	private SessionContext objCtxt;

	/**
	 * Recalculates the valid fuse class flag of the latest inst_fuse_class
	 * row of the installation and stores it if it has changed.<br/>
	 * 
	 * @param ibd                an {@link se.melritix.kss.ejb.entity.installation.InstallationBeanData InstallationBeanData} object.
	 */
	public void updateValidFuseClass(InstallationBeanData ibd) throws ApplicationException {
		InstFuseClassBeanData instFuseClass = null;
		try {
			// Retrieve the latest inst_fuse_class object associated with the installation.
			instFuseClass = getLatestInstFuseClass(ibd.getIInstallationId(), ibd.getINetwork());
			// Only rows with a fuse class id are checked; getLatestInstFuseClass returns an empty
			// row when none exists.
			if (instFuseClass != null && ! instFuseClass.getIfcFuseClassId().equals("") ) {
				// Retrieve the associated fuse_class object.
				FuseClassBeanData fuseClass = getFuseClassFromID(instFuseClass.getIfcFuseClassId());
				// The row's own start date is used, so the result matches what
				// updateOrCreateFuseClass would have stored for it.
				String validFuseClass = getValidFuseClass(ibd, fuseClass, instFuseClass.getIfcStartDate());
				// If the validFuseClass filed in inst_fuse_class object's value is different then update it.
				if (!validFuseClass.equals(instFuseClass.getIfcValidFuseClass())) {
					instFuseClass.setIfcValidFuseClass(validFuseClass);
					updateInstFuseClassInDB(instFuseClass);
				}
			}
		}
		catch(ObjectNotFoundException e) {}
	} // updateValidFuseClass()


	/**
	 * Function returns the validation result when comparing 
	 * among the specified parameters.
	 *
	 * @param   ibd              an {@link se.melritix.kss.ejb.entity.installation.InstallationBeanData InstallationBeanData} object.
	 * @param   fuseClassData    an {@link se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData FuseClassBeanData} object.
	 * @param   fuseClassStartDate     the start date of fuse class device effect.
	 */
	public String getValidFuseClass(InstallationBeanData ibd, FuseClassBeanData fuseClassData, 
		                            String fuseClassStartDate)
		throws ApplicationException	{		
		// Starts as "Y" and any failed check sets "N"; no check sets it back, so the order of the
		// checks does not matter.
		String validFuseClass = "Y";
		// -1 stands for "not given"; two missing values compare equal and pass the range checks.
		int fuseSize = -1;
		int fuseSizeFrom = -1;
		int fuseSizeTo = -1;

		FuseClassServiceInterface fService = SimpleContainer.getSingleton(FuseClassServiceInterface.class);
		
		// ----Retrieve the Fuse code value specified by the installation object
		// and set its value to the fuseSize variable.
		if ( ! StringUtil.isBlank(ibd.getIFuse()) ) {
			// The installation's fuse code is mapped to a size string and parsed; a non-numeric
			// size throws NumberFormatException.
			fuseSize = Integer.parseInt(FuseUtil.getFuseSize(fService.getFuse(ibd.getIFuse())));
		}
		// ----Retrieve the minimum Fuse size value specified by the related fuse class object
		// and set its value to the fuseSizeFrom variable.
		if ( ! StringUtil.isBlank(fuseClassData.getFclMinFuse()) ) {
			fuseSizeFrom = Integer.parseInt(fuseClassData.getFclMinFuse());
		}
		// ----Retrieve the maximum Fuse size value specified by the related fuse class object
		// and set its value to the fuseSizeTo variable.
		if ( ! StringUtil.isBlank(fuseClassData.getFclMaxFuse()) ) {
			fuseSizeTo = Integer.parseInt(fuseClassData.getFclMaxFuse());
		}
		// ----Start comparing among the specified parameters
		// to decide if the fuse class is valid or not.
		
		// Check if the phase numbers are different.
		if ( ! StringUtil.isBlank(ibd.getIPhaseNo()) ) {
			if( ! ibd.getIPhaseNo().equals(fuseClassData.getFclPhaseNo()) ) {
				validFuseClass = "N";
			}
		}
		
		// Check if the given fuse size value is smaller than the specified minimum fuse size.
		if ( fuseSize < fuseSizeFrom ) {
			validFuseClass = "N";
		}

		// Check if the given fuse size value is larger than the specifiec maximum fuse size.
		if ( fuseSize > fuseSizeTo ) {
			validFuseClass = "N";
		}

		try {
			// Check if the given start date comes after the fuse class end date.
			if ( fuseClassData.getFclEndDate() != null && 
				 ! fuseClassData.getFclEndDate().equals("") &&
				   KSSUtil.compareDate(fuseClassStartDate, fuseClassData.getFclEndDate()) ) 
			{
				validFuseClass = "N";
			}
			
			// -----Check if the given start date comes after the fuse class end date for new connections.
			if ( fuseClassData.getFclEndDateNewContract() != null &&
				 ! fuseClassData.getFclEndDateNewContract().equals("") &&
				   KSSUtil.compareDate(fuseClassStartDate, fuseClassData.getFclEndDateNewContract()) ) 
			{
				validFuseClass = "N";
			}
			
			// -----Compare the given start date with the fuse class start date.
			if ( fuseClassData.getFclStartDate() != null && 
				 ! fuseClassData.getFclStartDate().equals("") &&
				   KSSUtil.compareDate(fuseClassData.getFclStartDate(), fuseClassStartDate) ) 
			{
				validFuseClass = "N";
			}
			return validFuseClass;
		}
		catch(ParseException e) {
			// Date parse failures become an ApplicationException so callers treat them like
			// business errors and roll back.
			throw new ApplicationException("Fel vid parsning av datum: " + e.getMessage());
		}
	} // getValidFuseClass()


	/**
	 * Function to overloaded function. Retrieve the installation bean object 
	 * by looking up fot it within the database. Then call the overloaded method.
	 * 
	 * @throws ApplicationException
	 */
	public void updateOrCreateFuseClass(
		    String installationId,
		    String network,
		    String fuseClassId,
		    String fuseClassStartDate,
		    String productId,
		    boolean newConnection,
		    boolean validate,
		    boolean sendToCAB) 
			throws ApplicationException
	{		
		try {			
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstallationServiceLocal instService = ((InstallationServiceHomeLocal) hfty.lookUpLocalHome(
				InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal")).create();

			// Retrieve the installatio data object from the database by using
			// the given installation id and network value as secondary key.
			InstallationBeanData ibd = instService.getInstallation(installationId, network);
			// Lookup errors other than ApplicationException are wrapped in ClientException without
			// marking rollback.
			updateOrCreateFuseClass(ibd, fuseClassId, fuseClassStartDate, productId, newConnection, validate, sendToCAB);
		}
		catch (ApplicationException e) {
			objCtxt.setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			throw new ClientException("Ett fel uppstod i " + this.getClass().getName() + ".updateOrCreateFuseClass", "", "", "", e);
		}
	} // updateOrCreateFuseClass()


	/**
	 * This method creates a new fuse class connection for an installation or adds a new fuse class to a
	 * already existing connection depending on which it is. For a new connection the latest
	 * inst_fuse_class row is updated, or created if none exists. Otherwise, if the fuse class
	 * differs from the latest one, the latest row is ended the day before the given start date
	 * and a new row is inserted in the inst_fuse_class table. For both cases, the method
	 * automatically updates the validFuseClass column
	 *
	 * @throws ApplicationException
	 */
	public void updateOrCreateFuseClass(
		    InstallationBeanData ibd,
		    String fuseClassId,
		    String fuseClassStartDate,
		    String productId,
		    boolean newConnection,
		    boolean validate,
		    boolean sendToCAB) 
			throws ApplicationException
	{		
		String installationId = ibd.getIInstallationId();
		String network = ibd.getINetwork();
		
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "updateOrCreateFuseClass");
		BaseLogHandler.setMDC("installationId", installationId);
		// The caller name and installation id are put into the logging context for this call.
		BaseLogHandler.setMDC("sign", objCtxt.getCallerPrincipal().getName());
		logger.debug("Incoming call");
		
		try {			
	        FuseClassBeanData fuseClassData =  getFuseClassFromID(fuseClassId);
	        String validFuseClass = getValidFuseClass(ibd, fuseClassData, fuseClassStartDate);
	        
			// Validation runs when validate is set, except for a new connection while CAB is not
			// the active invoice system.
			if ( !(! CABControllerFactory.cabIsActiveInvoiceSystem() && newConnection ) && validate ) {
				validateFuseClass(fuseClassId, productId, installationId, network, fuseClassStartDate);
			}

			// New connection: update last inst_fuse_class if exists, otherwise create a new one
			if (newConnection) {
				// add a connection
				InstFuseClassBeanData instFuseClass = null;
				try {
					instFuseClass = getLatestInstFuseClass(installationId, network);
					// The check tests the fuse class id for null but the row id for emptiness; an
					// empty latest row, with no row id, goes to the create branch.
					if (instFuseClass.getIfcFuseClassId() == null || instFuseClass.getIfcInstFuseClassId().equals("") ) {
						throw new ObjectNotFoundException();
					}
					instFuseClass.setIfcFuseClassId(fuseClassId);
					instFuseClass.setIfcStartDate(fuseClassStartDate);
					instFuseClass.setIfcValidFuseClass(validFuseClass);
					logger.debug("Update inst_fuse_class (" + instFuseClass.getIfcFuseClassId() + ") on a new connection");
					updateInstFuseClassInDB(instFuseClass);
				} catch(ObjectNotFoundException e) {
					instFuseClass = new InstFuseClassBeanData();
					instFuseClass.setIfcFuseClassId(fuseClassId);
					instFuseClass.setIfcInstallationId(installationId);
					instFuseClass.setIfcNetwork(network);
					instFuseClass.setIfcStartDate(fuseClassStartDate);
					instFuseClass.setIfcValidFuseClass(validFuseClass);
					logger.debug("Create inst_fuse_class (" + instFuseClass.getIfcFuseClassId() + ") on a new connection");
					createInstFuseClassInDB(instFuseClass);
				}
				// For new connections CAB is only told when the installation is active and
				// sendToCAB is set.
				if ( InstallationStatusLangComparator.compare(ibd.getIStatus(), "Active") && sendToCAB) {
					sendFuseClassChangeToCAB(installationId, network, fuseClassData.getFclFuseClassCode(), fuseClassStartDate);
				}
			} else {
				// Update last inst_fuse_class
				// (this can be an update or a new one depending on previous
				//  fuse classes)
				InstFuseClassBeanData latestIfc = getLatestInstFuseClass(installationId, network);
	
				// Nothing is written when the fuse class is unchanged; no row is ended or created
				// and CAB is not called.
				if (!latestIfc.getIfcFuseClassId().equals(fuseClassId)) {
					logger.debug("Change inst_fuse_class (new:" + fuseClassId + ",old:" + latestIfc.getIfcFuseClassId() +") on active installation (fuse change or reconnection)");
					// Handle inst_fuse_class table
					if(latestIfc != null && latestIfc.getIfcFuseClassId() != null && ! latestIfc.getIfcFuseClassId().equals("") ){
						// The previous row ends the day before the new start, e.g. start
						// 2021-05-01 ends it 2021-04-30, keeping the history gap-free.
						latestIfc.setIfcEndDate( KSSUtil.rollDateString(fuseClassStartDate, -1) );
						updateInstFuseClassInDB(latestIfc);
					}
	
					// Create a new inst_fuse_class row
					InstFuseClassBeanData instFuseClass = new InstFuseClassBeanData();
					instFuseClass.setIfcFuseClassId(fuseClassId);
					instFuseClass.setIfcInstallationId(installationId);
					instFuseClass.setIfcNetwork(network);
					instFuseClass.setIfcStartDate(fuseClassStartDate);
					instFuseClass.setIfcValidFuseClass(validFuseClass);

					createInstFuseClassInDB(instFuseClass);

					if (sendToCAB) {
						// Send fuse class change to CAB
						sendFuseClassChangeToCAB(installationId, network, fuseClassData.getFclFuseClassCode(), fuseClassStartDate);
					}
				}
			}
		} catch (ApplicationException e) {
			objCtxt.setRollbackOnly();
			throw e;
		} catch (Exception e) {
			throw new ClientException("Ett fel uppstod i " + this.getClass().getName() + ".updateOrCreateFuseClass", "", "", "", e);
		}
	} // updateOrCreateFuseClass()


	/**
	 * Finds a fuse class connection for an installation
	 * [Calculate new fuse class for installation based on installation.fuse
	 * @param installationId
	 * @param network
	 * @param startDate
	 * @param fuseSize
	 * @param phaseNo
	 * @param functionId
	 * @return new fuse class id (or null if it's the same)
	 */
	public String calculateNewFuseClassForInstallation(String installationId, String network, String startDate, String fuseSize, String phaseNo, String functionId, String annualConsumption) throws ApplicationException {
		InstFuseClassBeanData oldInstFuseClass = null; // The fuseClass that is changed
		FuseClassBeanData oldFuseClass = null;
		try {
			// Lookup old fuse class (if any)
			oldInstFuseClass = getLatestInstFuseClass(installationId, network);
			// An empty fuse class id means no latest row exists, so the old class stays null and
			// cannot supply defaults.
			if(!oldInstFuseClass.getIfcFuseClassId().equals("")){
				oldFuseClass = getFuseClassFromID(oldInstFuseClass.getIfcFuseClassId());
			} else {
				// Set oldInstFuseClass to null since there is none!
				oldInstFuseClass = null;
			}
		} catch(ObjectNotFoundException e){}

		if (phaseNo == null || phaseNo.equals("")) {
			if (oldFuseClass == null) {
				// if no phaseNo is found, then fails to assign a new fuse class
				throw new CalculationFuseClassException("Kan inte tilldela säkringsklass, hittar inget fastal, kontakta DSMP");
			} else {
				// default phase is the old
				phaseNo = oldFuseClass.getFclPhaseNo();
			}
		}
		if (fuseSize == null || fuseSize.equals("")) {
			if (oldFuseClass == null) {
				// if no fuseSize is found, then fails to assign a new fuse class
				throw new CalculationFuseClassException("Kan inte tilldela säkringsklass, hittar ingen säkringsstorlek, kontakta DSMP");
			} else {
				// default fuseSize is the old fuse class "max fuse"
				fuseSize = oldFuseClass.getFclMaxFuse();
			}
		}

		// Calculate a new fuseClass based on the suffix
		// Function code 27 uses suffix 3, all other functions suffix 1
		String suffixId = "1";
		// Function code 27 selects suffix "3"; every other code, including null, selects "1".
		if ("27".equals(functionId)) {
			suffixId = "3";
		}

		// Calculate a new fuseClass based on the phaseNo, the fuseSize and date
		Collection coll = getFuseClassList(fuseSize, phaseNo, startDate, suffixId);
		// Exactly one matching fuse class is required; zero or several both fail.
		if (coll == null || coll.size() == 0) {
			throw new CalculationFuseClassException("No valid fuse class found for fuse: {0}, phase: {1} for date: {2}. Please contact system administrator.", fuseSize, phaseNo, startDate);
		} else if (coll.size() > 1) {
			throw new CalculationFuseClassException("More than one valid fuse class found for fuse: {0}, phase: {1} for date: {2}. Please contact system administrator.", fuseSize, phaseNo, startDate);
		} else {
			FuseClassBeanData newFuseClass = (FuseClassBeanData) coll.iterator().next();
			// Check if it is the same fuse class
			if (oldInstFuseClass != null && oldInstFuseClass.getIfcFuseClassId().equals( newFuseClass.getFclFuseClassId() )) {
				return null;
			} else {
				return newFuseClass.getFclFuseClassId();
			}
		}
	} // calculateNewFuseClassForInstallation()

	/**
	 * Transfer fuse class change to CAB.
	 * 
	 * @param installationid
	 * @param network
	 * @throws ApplicationException
	 */
	public void transferFuseClassChangeToCAB(String installationId, String network, String fuseClassCode, String fuseClassStartDate) throws ApplicationException {
		// Without CAB as the active invoice system the call does nothing.
		if (CABControllerFactory.cabIsActiveInvoiceSystem() ) {
			DeliverySiteServiceInterface deliSiteServiceExt = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
			deliSiteServiceExt.changeFuseClass(installationId, network, fuseClassCode, fuseClassStartDate);
		}
	}

	/**
	 * Send fuse class change to CAB.
	 * 
	 * @param installationid
	 * @param network
	 * @throws ApplicationException
	 */
	public void sendFuseClassChangeToCAB(String installationId, String network, String fuseClassCode, String fuseClassStartDate) throws ApplicationException{
		if(CABControllerFactory.cabIsActiveInvoiceSystem()){
			DeliverySiteServiceInterface delSiteServiceExt = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
			delSiteServiceExt.changeFuseClass(installationId, network, fuseClassCode, fuseClassStartDate);
		}		
	}

	/**
	 * Regret a fuse class change in CAB.
	 * 
	 * @param installationid
	 * @param network
	 * @param fuseClassStartDate
	 * @param sendToCAB
	 * 
	 * @throws ApplicationException
	 */
	public void regretFuseClassChange(String installationId, String network, String fuseClassId, String fuseClassStartDate, boolean sendToCAB) throws ApplicationException {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "regretFuseClassChange");
		BaseLogHandler.setMDC("installationId", installationId);
		BaseLogHandler.setMDC("sign", objCtxt.getCallerPrincipal().getName());
		logger.debug("Incoming call");
		
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstallationServiceLocal instService = ((InstallationServiceHomeLocal) hfty.lookUpLocalHome(
				InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal")).create();

			// Retrieve the installation data object from the database by using
			// the given installation id and network value as secondary key.
			InstallationBeanData ibd = instService.getInstallation(installationId, network);
			
			// Remove the fuse class change row
			removeInstFuseClass(installationId, network, fuseClassId, fuseClassStartDate);
			// Get the latest row and clear its end date
			InstFuseClassBeanData latestIfc = getLatestInstFuseClass(installationId, network);
			// If no rows remain, the empty row returned has no id and the update lookup fails.
			latestIfc.setIfcEndDate("");
			updateInstFuseClassInDB(latestIfc);
	
			if (sendToCAB) {
				// Get the regretted fuse class
				FuseClassBeanData fcbd = getFuseClassFromID(fuseClassId);
				// Send fuse class change to CAB
				if ( InstallationStatusLangComparator.compare(ibd.getIStatus(), "Active") &&
					CABControllerFactory.cabIsActiveInvoiceSystem() ) {
						DeliverySiteServiceInterface delSiteServiceExt = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
						// CAB is told of the regret only for active installations while CAB is the
						// active invoice system.
						delSiteServiceExt.regretFuseClassChange(installationId, network, fcbd.getFclFuseClassCode(), fuseClassStartDate);
				}
			}
		} catch (ApplicationException e) {
			objCtxt.setRollbackOnly();
			throw e;
		} catch (Exception e) {
			throw new ClientException("Ett fel uppstod i " + this.getClass().getName() + ".updateOrCreateFuseClass", "", "", "", e);
		}
	}

	/**
	 * Remove the specified inst fuse class row in the database. The
	 * inst_fuse_class row to be removed is specified by the following
	 * two columns:
	 * <li> Fuse class id </li>
	 * <li> Fuse class start date </li>
	 * If both of these columns are not the same in the database as in
	 * the parameters, an ApplicationException is thrown.
	 * @param installationId the installation
	 * @param network the network
	 * @param fuseClassId the old fuse class id
	 * @param fuseSizeStartDate the start date of the old fuse class
	 * @throws ApplicationException if the in database values are not the same as in the parameters.
	 */
	public void removeInstFuseClass(String installationId, String network, String fuseClassId, String fuseSizeStartDate)
		throws ApplicationException, ObjectNotFoundException {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "removeInstFuseClass");
		BaseLogHandler.setMDC("installationId", installationId);
		BaseLogHandler.setMDC("sign", objCtxt.getCallerPrincipal().getName());
		logger.debug("Incoming call");

		try {
			// The remaining parameters are fuseClassId and fuseSizeStartDate
			// that are double checked to be the same for the specified row
			// before the removal occurs.
			InstFuseClassBeanData latestIfc = getLatestInstFuseClass(installationId, network);
			// Both the fuse class id and the start date must match the latest row, so only the
			// newest change can be removed.
			if ( !latestIfc.getIfcFuseClassId().equals(fuseClassId) ||
				 !latestIfc.getIfcStartDate().equals(fuseSizeStartDate) ) {
				throw new ApplicationException("Säkringsklassen i databasen stämmer ej med den som angivits för borttag");
			}
			removeLatestInstFuseClassIfExists(installationId, network);
		}
		catch (ApplicationException e) {
			objCtxt.setRollbackOnly();
			// RETHROW ApplicationExceptions!!!
			throw e;
		}
		catch (Exception e) {
			throw new EJBException(e);
		}
	} // removeInstFuseClass()


	public void removeLatestInstFuseClassIfExists(String installationId, String network) throws ApplicationException {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "removeLatestInstFuseClassIfExists");
		BaseLogHandler.setMDC("installationId", installationId);
		BaseLogHandler.setMDC("sign", objCtxt.getCallerPrincipal().getName());
		logger.debug("Incoming call");

		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			try {
				InstFuseClassLocal ifcBean =
						(((InstFuseClassHomeLocal) hfty.lookUpLocalHome(InstFuseClassHomeLocal.class,
												"java:comp/env/ejb/InstFuseClassBeanLocal"
										))).findLatest(installationId, network);
				// A missing latest row is ignored, making removal a no-op when there is nothing to
				// remove.
				ifcBean.remove();
			} catch(ObjectNotFoundException e) {
				// Nothing to do, skip silently...
			}
		} catch (HomeFactoryException e) {
			throw new EJBException("Could not get home factory", e);
		} catch (Exception e) {
			throw new EJBException("Exception when trying to remove latest inst_fuse_class", e);
		}
	} // removeLatestInstFuseClassIfExists


	/**
	 * Retrieve the only inst fuse_class row that is specified by the parameters
	 * from the database. These parameter includes:
	 * <li> The installation id associated with the row </li>
	 * <li> The network associated with the row </li>
	 * <li> The fuse class start date </li>
	 * If the row cannot be found, an ObjectNotFoundException is thrown when CAB is
	 * the active invoice system, otherwise a new empty object is returned.
	 * @param installationId the installation
	 * @param network the network value
	 * @param fuseClassStartDate the start date of the inst_fuse_class row
	 * @return the specified InstFuseClassBeanData object.
	 * @throws ApplicationException in case of a failure.
	 * @throws ObjectNotFoundException
	 */
	public InstFuseClassBeanData getInstFuseClass(String installationId, String network, String fuseClassStartDate)
		throws ApplicationException, ObjectNotFoundException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstFuseClassLocal ifcBean =
				(((InstFuseClassHomeLocal) hfty.lookUpLocalHome(
						InstFuseClassHomeLocal.class, "java:comp/env/ejb/InstFuseClassBeanLocal")
				)).findByAlternativeKey(installationId, network, fuseClassStartDate);
			return ifcBean.getData();
		}
		catch(ObjectNotFoundException e) {
			// With CAB active a missing row is reported, so updateOrCreateFuseClasses creates it;
			// otherwise an empty row is returned.
			if(CABControllerFactory.cabIsActiveInvoiceSystem()){
				throw e;
			}
			// If CAB isn't used return a new empty
			// InstFuseClassBeanData instead of throwing the exception.
			return new InstFuseClassBeanData();
		} catch (HomeFactoryException e) {
			throw new EJBException("Could not get home factory", e);
		} catch (Exception e) {
			throw new EJBException("Exception in getInstFuseClass", e);
		}
	} // getInstFuseClass()


	/**
	 * Retrieve the latest inst_fuse_class row of the installation.
	 */
	public InstFuseClassBeanData getLatestInstFuseClass(String installationId, String network)
		throws ApplicationException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstFuseClassLocal ifcBean =
					(((InstFuseClassHomeLocal) hfty.lookUpLocalHome(InstFuseClassHomeLocal.class,
										  "java:comp/env/ejb/InstFuseClassBeanLocal"
									))).findLatest(installationId, network);
			return ifcBean.getData();
		} catch(ObjectNotFoundException e) {
			// If no latest exists, then returns a new empty row
			return new InstFuseClassBeanData();
		} catch (HomeFactoryException e) {
			throw new EJBException("Could not get home factory", e);
		} catch (Exception e) {
			throw new ClientException("Exception in getLatestInstFuseClass", "", "", "", e);
		}
	} // getLatestInstFuseClass()


	/**
	 * Function retrieves the only inst_fuse_class object specified by the given parameters. 
	 * The parameters specify:
	 * <li> The inst_fuse_class object's installation id value </li>
	 * <li> The inst_fuse_class object's network value </li>
	 * <li> The date when the old fuse class ends/started </li>
	 * The fuse class of the row is then replaced with the new fuse class in the database.
	 *
	 * @param installationId the installation
	 * @param network the network
	 * @param newFuseClassId the new fuse class id
	 * @param oldFuseClassId the old fuse class id
	 * @param startDate the date when the old fuse class ends/started
	 *   
	 * @throws ApplicationException in case of a failure.
	 */
	public void updateInstFuseClass(String installationId, String network, String newFuseClassId, String oldFuseClassId,
							   String startDate, boolean sendToCAB) throws ApplicationException {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "updateInstFuseClass");
		BaseLogHandler.setMDC("installationId", installationId);
		BaseLogHandler.setMDC("sign", objCtxt.getCallerPrincipal().getName());
		logger.debug("Incoming call");
	
		try {
			// Retrieve the object InstFuseClassBeanData object from the database
			// by specifying start date of inst_fuse_class rows.
			InstFuseClassBeanData instFuseClass = getInstFuseClass(installationId, network, startDate);
			// Specify the inst_fuse_class object's fuse class id
			// with the session bean parameter newFuseClassId's value.
			instFuseClass.setIfcFuseClassId( newFuseClassId );
			updateInstFuseClassInDB(instFuseClass);
			if(sendToCAB){
				// Get the old fuse class and new fuse class
				FuseClassBeanData fcbd = getFuseClassFromID(oldFuseClassId);
				FuseClassBeanData newFcbd = getFuseClassFromID(newFuseClassId);
				// Send fuse class change to CAB
				DeliverySiteServiceInterface delSiteServiceExt = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
				// The old class is regretted in CAB before the new one is sent for the same start
				// date.
				delSiteServiceExt.regretFuseClassChange(installationId, network, fcbd.getFclFuseClassCode(), startDate);
				delSiteServiceExt.changeFuseClass(installationId, network, newFcbd.getFclFuseClassCode(), startDate);
			}
		} catch(ApplicationException e) {
				objCtxt.setRollbackOnly();
				// RETHROW ApplicationExceptions!!!
				throw e;
		} catch(Exception e) {
				throw new EJBException(e);
		}
	}//end of update inst_fuse_class


	/**
	 * Update the inst_fuse_class row in the database identified by
	 * <code>instFuseClass.getIfcInstFuseClassId()</code>.
	 * @param instFuseClass - the inst_fuse_class object to update.
	 * @return the updated data.
	 */
	private InstFuseClassBeanData updateInstFuseClassInDB(InstFuseClassBeanData instFuseClass) {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "updateInstFuseClassInDB");
		BaseLogHandler.setMDC("installationId", instFuseClass.getIfcInstallationId());
		BaseLogHandler.setMDC("sign", objCtxt.getCallerPrincipal().getName());
		logger.debug("Incoming call");
		
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstFuseClassLocal ifcBean =
					(((InstFuseClassHomeLocal) hfty.lookUpLocalHome(InstFuseClassHomeLocal.class,
												 "java:comp/env/ejb/InstFuseClassBeanLocal"
									))).findByPrimaryKey(new InstFuseClassPK(instFuseClass.getIfcInstFuseClassId()));
			ifcBean.setData(instFuseClass);
			return ifcBean.getData();
		} catch (HomeFactoryException e) {
			throw new EJBException("Could not get home factory", e);
		} catch (Exception e) {
			throw new EJBException("Exception in updateInstFuseClassInDB", e);
		}
	}//end of changing the inst_fuse_class rows


	private InstFuseClassBeanData createInstFuseClassInDB(InstFuseClassBeanData instFuseClass) {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "createInstFuseClassInDB");
		BaseLogHandler.setMDC("installationId", instFuseClass.getIfcInstallationId());
		BaseLogHandler.setMDC("sign", objCtxt.getCallerPrincipal().getName());
		logger.debug("Incoming call");
		
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstFuseClassLocal ifcBean =
					(((InstFuseClassHomeLocal) hfty.lookUpLocalHome(InstFuseClassHomeLocal.class,
												 "java:comp/env/ejb/InstFuseClassBeanLocal"
									))).create(instFuseClass);
			return ifcBean.getData();
		} catch (HomeFactoryException e) {
			throw new EJBException("Could not get home factory", e);
		} catch (Exception e) {
			throw new EJBException("Exception in createInstFuseClassInDB", e);
		}
	}//end of creating the inst_fuse_class row


	/**
	 * Function retrieves the only fuse_class row specified by the provided
	 * session bean method parameters. The parameters specify the only fuse class object
	 * in the database.
	 *
	 * @param   fuseClassId   the specified fuse class id.
	 * @throws  ApplicationException in case of a failure.
	 * @return  a {@link se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData FuseClassBeanData} object.
	*/

	public FuseClassBeanData getFuseClassFromID(String fuseClassId) throws ApplicationException, ObjectNotFoundException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			FuseClassLocal fcBean =
					(((FuseClassHomeLocal) hfty.lookUpLocalHome(FuseClassHomeLocal.class,
											"java:comp/env/ejb/FuseClassBeanLocal"
									))).findByPrimaryKey(new FuseClassPK(fuseClassId));
			return fcBean.getData();
		} catch (HomeFactoryException e) {
			throw new EJBException("Could not get home factory", e);
		} catch (Exception e) {
			throw new EJBException("Exception in getFuseClassFromID", e);
		}
	}//end of getFuseClassFromID


	public FuseClassBeanData getFuseClassFromCode(String fuseClassCode) throws ApplicationException, ObjectNotFoundException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			FuseClassLocal fcBean =
			 (((FuseClassHomeLocal) hfty.lookUpLocalHome(FuseClassHomeLocal.class,
											"java:comp/env/ejb/FuseClassBeanLocal"
									))).findByCode(fuseClassCode);
			return fcBean.getData();
		} 
		catch (HomeFactoryException e) {
			throw new EJBException("Could not get home factory", e);
		} 
		catch (Exception e) {
			throw new EJBException("Exception in getFuseClassFromCode", e);
		}
	}//end of getFuseClassFromCode
	

	private void validateFuseClass(String fuseClassId, String productId, String installationId, String network, String startDate)
														throws ApplicationException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ProductServiceLocal pService =	((ProductServiceHomeLocal)hfty.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal")).create();
			// A product check result other than 1 is rejected only while CAB is the active invoice
			// system.
			if(pService.checkValidProduct(productId, fuseClassId, installationId, network, startDate) != 1 &&
				CABControllerFactory.cabIsActiveInvoiceSystem()){
				throw new LogicException("Ogiltig kombination säkringsklass - produkt");
			}
		} catch (CreateException e) {
			throw new ClientException("Resursfel i FuseClassServiceBean.validateFuseClass", "", "", "", e);
		} catch (HomeFactoryException e) {
			throw new ClientException("Resursfel i FuseClassServiceBean.validateFuseClass", "", "", "", e);
		}
	} // validateFuseClass()


	/**
	 * Function retrieves all the fuse classes found in the database. 
	 *
	 * @return a java.util.Collection of {@link se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData FuseClassBeanData} objects.
	 */
	public Collection getAllFuseClasses() {
		ConnectionFactory connFty = null;
		Connection conn = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			OracleFuseClassDAO dao = new OracleFuseClassDAO();
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			return dao.getAllFuseClasses(conn);
		} catch (DAOException daoe) {
			throw new EJBException(daoe);
		} catch (ConnectionFactoryException cfe) {
				ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", 
															  "Databasåtkomst", this.getClass().getName() + ".getAllFuseClasses()",
															  "Anläggningsdatabasen / KSS", cfe);
				throw new EJBException(ce.toString());
		} catch (Exception e) {
				throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch(Exception ingore) {}
		}
	} // getAllFuseClasses()
	
	/**
	 * Function retrieves all names in fuse class suffix and there identifier.
	 *
	 * @return a java.util.Collection of {@link FuseClassSuffix FuseClassSuffix} objects.
	 */
	
	public Collection getFuseClassSuffix() {
		ConnectionFactory connFty = null;
		Connection conn = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			OracleFuseClassDAO dao = new OracleFuseClassDAO();
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			return dao.getFuseClassSuffix(conn);
		} catch (DAOException daoe) {
			throw new EJBException(daoe);
		} catch (ConnectionFactoryException cfe) {
				ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", 
															  "Databasåtkomst", this.getClass().getName() + ".getAllFuseClasses()",
															  "Anläggningsdatabasen / KSS", cfe);
				throw new EJBException(ce.toString());
		} catch (Exception e) {
				throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch(Exception ingore) {}
		}
    }
	

	/**
	 * Function retrieves fuse class(es) according the given parameters.
	 *
	 * @param fuseSize the specified size of a fuse.
	 * @param noOfPhases the number of phases.
	 * @param startDate date for valid fuse classes.
	 *
	 * @return a java.util.Collection of {@link se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData FuseClassBeanData} objects.
	 */
	public Collection getFuseClassList(String fuseSize, String noOfPhases, String startDate) {
		return getFuseClassList(fuseSize, noOfPhases, startDate, null);
	}

	private Collection getFuseClassList(String fuseSize, String noOfPhases, String startDate, String suffixId) {
		ConnectionFactory connFty = null;
		Connection conn = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			OracleFuseClassDAO dao = new OracleFuseClassDAO();
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			return dao.getFuseClassList(fuseSize, noOfPhases,startDate, suffixId, conn);
		} catch (DAOException daoe) {
			throw new EJBException(daoe);
		} catch (ConnectionFactoryException cfe) {
				ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", 
															  "Databasåtkomst", this.getClass().getName() + ".getFuseClassList()",
															  "Anläggningsdatabasen / KSS", cfe);
				throw new EJBException(ce.toString());
		} catch (Exception e) {
				throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch(Exception ingore) {}
		}
	} // getFuseClassList()


	/**
	 * Function retrieves fuse class(es) according the given filter {@link se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData FuseClassBeanData} object.
	 *
	 * @param filter the specified filter object.
	 *
	 * @return a java.util.Collection of {@link se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData FuseClassBeanData} objects.
	 */
	public Collection getFuseClassList(FuseClassBeanData filter, String fuseClassSuffix) {
		ConnectionFactory connFty = null;
		Connection conn = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			OracleFuseClassDAO dao = new OracleFuseClassDAO();
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			return dao.getFuseClassList(filter, fuseClassSuffix, conn);
		} catch (DAOException daoe) {
			throw new EJBException(daoe);
		} catch (ConnectionFactoryException cfe) {
				ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", 
															  "Databasåtkomst", this.getClass().getName() + ".getFuseClassList()",
															  "Anläggningsdatabasen / KSS", cfe);
				throw new EJBException(ce.toString());
		} catch (Exception e) {
				throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch(Exception ingore) {}
		}
	} // getFuseClassList()


	/**
	 * This method updates or creates a fuse class. 
	 * If the provided data cannot be found in the database, then
	 * the method will create it. If it can be found, it is updated instead.
	 * 
	 * @throws ApplicationException
	 */
	public FuseClassBeanData updateOrCreateFuseClass(FuseClassBeanData data) throws ApplicationException {		
		try {			
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			FuseClassHomeLocal fcHome = (FuseClassHomeLocal)
					hfty.lookUpLocalHome(
									FuseClassHomeLocal.class, 
									"java:comp/env/ejb/FuseClassBeanLocal");
	
			try {
				FuseClassLocal fcBean = 
						fcHome.findByPrimaryKey(new FuseClassPK(data.getFclFuseClassId()));
				fcBean.setData(data);
				return fcBean.getData();
			} catch (ObjectNotFoundException e) {
				// A missing fuse class is created from the same data instead of failing.
				return fcHome.create(data).getData();
			}
		} catch (Exception e) {
				objCtxt.setRollbackOnly();
				throw new ClientException("Fel när säkringsklass skulle uppdateras", "", "", "", e);
		}
	} // updateOrCreateFuseClass()
	
	/**
	 * This method updates or creates a fuse class suffix. 
	 *
	 * @throws ApplicationException
	 */
	public FuseClassSuffix updateOrCreateFuseClassSuffix(FuseClassSuffix data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleFuseClassDAO dao = null;
		Collection col = new ArrayList();
		FuseClassSuffix fuse = new FuseClassSuffix();
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleFuseClassDAO();
			// An id of 0 creates a new suffix and a positive id updates it; a negative id leaves
			// data unchanged.
			if (data.getId() == 0) {
				data = dao.createFuseClassSuffixInfo(data, conn);
			} else if(data.getId() > 0) {
				data = dao.updateFuseClassSuffixInfo(data, conn);
			}
		} catch (ConnectionFactoryException cfe){
    		throw new ClientException("The system could not contact it's database.", "DatabaseError",(this.getClass().getName() + ".updateOrCreateFuseClassSuffix()"), "ManagementAdmin",cfe);
    	}
		catch (EJBException ejbe) {
    		// EJBExceptions from the DAO are turned into application exceptions for the caller.
    		ApplicationException appe = ExceptionParser.parse( ejbe );
    		throw appe;
    	}
    	catch (Exception ce) {
    		throw new EJBException(ce);
    	}
    	finally {
    		try {if (conn != null) conn.close();} catch(Exception e){}
    	}
    	return data;
	}
	
	/**
	 * This method remove a fuse class suffix. 
	 *
	 * @throws ApplicationException
	 */
	public void removeFuseClassSuffixData(FuseClassSuffix data) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleFuseClassDAO dao = null;
				
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleFuseClassDAO();
			dao.removeFuseClassSuffixDataInfo(data, conn);
			
			// Log that a fuse class suffix has been removed.
    		BaseLogHandler.info(this.getClass().getName(), "removeFuseClassSuffixData", "Removed Fuse Class Suffix: " + data.getName());
    		
		} catch (ConnectionFactoryException cfe){
    		throw new ClientException("The system could not contact it's database.", "DatabaseError",(this.getClass().getName() + ".removeFuseClassSuffixData()"), " ",cfe);
    	}
		catch (EJBException ejbe) {
    		ApplicationException appe = ExceptionParser.parse( ejbe );
    		throw appe;
    	}
    	catch (Exception ce) {
    		throw new EJBException(ce);
    	}
    	finally {
    		try {if (conn != null) conn.close();} catch(Exception e){}
    	}
	}

	/**
	 * This method deletes a specified fuse class. 
	 * 
	 * @throws ApplicationException
	 */
	public void deleteFuseClass(String fuseClassId) throws ApplicationException {		
		try {			
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			FuseClassHomeLocal fcHome = (FuseClassHomeLocal)
					hfty.lookUpLocalHome(
									FuseClassHomeLocal.class, 
									"java:comp/env/ejb/FuseClassBeanLocal");
	
			try {
				FuseClassLocal fcBean = fcHome.findByPrimaryKey(new FuseClassPK(fuseClassId));
				fcBean.remove();
			} catch (ObjectNotFoundException e) {
				// Deleting a missing fuse class is a business error and marks the transaction for
				// rollback.
				throw new LogicException("Kan inte ta bort säkringsklassen, den existerar ej");
			}
		} catch (ApplicationException e) {
			objCtxt.setRollbackOnly();
			throw e;
		} catch (Exception e) {
				throw new ClientException("Fel när säkringsklass skulle tas bort", "", "", "", e);
		}
	} // deleteFuseClass()


	/**
	 * Function retrieves fuse class alternative(s) according the given parameters.
	 *
	 * @param fuseClassId the specified fuse class id.
	 *
	 * @throws ApplicationException
	 * @return a java.util.Collection of {@link se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBeanData FuseClassAlternativeBeanData} objects.
	 */
	public Collection getFuseClassAlternativeList(String fuseClassId)
		throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			
			OracleFuseClassAlternativeDAO dao = new OracleFuseClassAlternativeDAO();
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			return dao.getFuseClassAlternativeList( fuseClassId, conn );
		} catch (DAOException daoe) {
			throw new EJBException(daoe);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", 
														  "Databasåtkomst", this.getClass().getName() + ".getFuseClassAlternativeList()",
														  "Anläggningsdatabasen / KSS", cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch(Exception ingore) {}
		}
	} // getFuseClassAlternativeList()

	/**
	 * This method updates or creates a fuse class alternative. 
	 * If the provided data cannot be found in the database, then
	 * the method will create it. If it can be found, it is updated instead.
	 * 
	 * @throws ApplicationException
	 */
	public FuseClassAlternativeBeanData updateOrCreateFuseClassAlternative(FuseClassAlternativeBeanData data) throws ApplicationException {
		try {			
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			FuseClassAlternativeLocalHome fcaHome = (FuseClassAlternativeLocalHome)
					hfty.lookUpLocalHome(
									FuseClassAlternativeLocalHome.class, 
									"java:comp/env/ejb/FuseClassAlternativeBeanLocal");
	
			try {
				FuseClassAlternativeLocal fcaBean = 
						fcaHome.findByPrimaryKey(new FuseClassAlternativePK(data.getFcaFuseClassAlternativeId()));
				fcaBean.setData(data);
				return fcaBean.getData();
			} catch (ObjectNotFoundException e) {
				return fcaHome.create(data).getData();
			}
		} catch (Exception e) {
				objCtxt.setRollbackOnly();
				throw new ClientException("Fel när alternativ säkringsklass skulle uppdateras", "", "", "", e);
		}
	} // updateOrCreateFuseClassAlternative()
	
	/**
	 * This method updates or creates a fuse class cathegory. 
	 * 
	 * @throws ApplicationException
	 */

	public FuseClassCathegaryBeanData updateOrCreateFuseClassCathegory(FuseClassCathegaryBeanData data) throws ApplicationException {
		Connection conn = null;
		try {
		conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
		
		OracleFuseClassDAO dao = new OracleFuseClassDAO();
		dao.setUser(objCtxt.getCallerPrincipal().getName());
		dao.setApplication("Focus");
		return dao.updateOrCreateFuseClassCathegory(data,conn);
		}catch (Exception e) {
			throw  new EJBException(e);
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
	}//end of updateOrCreateFuseClassCathegory


	public Collection getFuseClassCathegory(String fuseClassId) throws ApplicationException {
		Connection conn = null;
		try {
		conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
		
		OracleFuseClassDAO dao = new OracleFuseClassDAO();
		dao.setUser(objCtxt.getCallerPrincipal().getName());
		dao.setApplication("Focus");
		return dao.getFuseClassCathegory(fuseClassId,conn);
		}catch (Exception e) {
			throw  new EJBException(e);
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
	}//end of getFuseClassCathegory

	public void deleteFuseClassCathegory(FuseClassCathegaryBeanData data) throws ApplicationException {
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

			OracleFuseClassDAO dao = new OracleFuseClassDAO();
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.deleteFuseClassCathegary(data,conn);
		}catch (Exception e) {
			throw  new EJBException(e);
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
	}

	/**
	 * This method deletes a specified fuse class alternative. 
	 * 
	 * @throws ApplicationException
	 */
	public void deleteFuseClassAlternative(String fuseClassAlternativeId) throws ApplicationException {		
		try {			
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			FuseClassAlternativeLocalHome fcaHome = (FuseClassAlternativeLocalHome)
					hfty.lookUpLocalHome(
									FuseClassAlternativeLocalHome.class, 
									"java:comp/env/ejb/FuseClassAlternativeBeanLocal");
	
			try {
				FuseClassAlternativeLocal fcaBean = fcaHome.findByPrimaryKey(new FuseClassAlternativePK(fuseClassAlternativeId));
				fcaBean.remove();
			} catch (ObjectNotFoundException e) {
				throw new LogicException("Kan inte ta bort alternativ säkringsklass, den existerar ej");
			}
		} catch (ApplicationException e) {
			objCtxt.setRollbackOnly();
			throw e;
		} catch (Exception e) {
				throw new ClientException(e);
		}
	} // deleteFuseClassAlternative()

	/**
	 * Method retrieves the possible fuse class alternatives.
	 *
	 * @param currentFuseClassId an Integer representing the currently used fuse class.
	 * @param gridPriceAreaId an Integer representing the grid price area id.
	 * @param annualConsumption a long representing the annual consumption of the customer
	 * @param startDate the start date of the alternative
	 *
	 * @return a java.util.Collection object.
	 * @throws ApplicationException
	*/
	public Collection getAlternativeFuseClassList(int currentFuseClassId, int gridPriceAreaId,
											      long annualConsumption, String startDate) 
									 throws ApplicationException, ObjectNotFoundException, RemoteException {
		ConnectionFactory connFty = null;
		Connection conn = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			OracleFuseClassAlternativeDAO dao = new OracleFuseClassAlternativeDAO();
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			return dao.getFuseClassAlternative( currentFuseClassId,
							 					gridPriceAreaId,
							 					annualConsumption,
							 					startDate, conn );
		} catch (DAOException daoe) {
			throw new EJBException(daoe);
		} catch (ConnectionFactoryException cfe) {
				ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", 
															  "Databasåtkomst", this.getClass().getName() + ".getAlternativeFuseClassList()",
															  "Anläggningsdatabasen / KSS", cfe);
				throw new EJBException(ce.toString());
		} catch (Exception e) {
				throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch(Exception ingore) {}
		}
	} // getAlternativeFuseClassList()

	/**
	 * Method checks if the customer is able to be moved to another fuse class.
	 *
	 * @param installationId the installation id.
	 * @param network the network value of the installation
	 * @param readingDate the reading date that comes close
	 * @param annualConsumption the annual consumption value.
	 *
	 * @throws ApplicationException
	*/
	public void checkAndUpdateAlternativeFuseClass(String installationId, String network,
												   Date readingDate, long annualConsumption)
														throws ApplicationException {

		// It should only work on cab
		if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
			ConnectionFactory connFty = null;
			Connection conn = null;
			
			boolean nyanslutning = false;
			boolean mustRemove = false;
			int iteration = 0;
			Date endDate = null;
			Date startDate = null;
			ArrayList fuseClassChangersToRegret = null;
			ArrayList newFuseClasses = null;
			InstFuseClassBeanData instFuseClassBeanData = null;
			FuseClassAlternativeBeanData fca = null;
			InstFuseClassBeanData ifcbd =  null;
			InstFuseClassBeanData instFuseClassFirst = null;			
			GridPriceAreaBeanData gpabd = null;
			Collection altFuseClassList = null;
			XDINLogger logger = null;
			
			
			try {
				logger = BaseLogHandler.getLogger(this.getClass().getName(), "checkAndUpdateAlternativeFuseClass");
				BaseLogHandler.setMDC("installationId", installationId);
				BaseLogHandler.setMDC("sign", objCtxt.getCallerPrincipal().getName());
				logger.debug("Running for installation '" + installationId +
										"', network '"	+ network + 
										"', readingdate '" + readingDate +
										"' and annual consumption '" + annualConsumption + "'.");
				
			
			
				newFuseClasses = new ArrayList();
				fuseClassChangersToRegret = new ArrayList();
			
			
				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("InstallationDB");
							
				// Check when the meter was read last time
				MeterReadingVO nextLatestMeterReading = new MeterReadingVO(); 
			
				// Retrieve the latest meter reading object associated with the given installation id.
				nextLatestMeterReading.setInstallationId(installationId);
				// Roll read date back to get the next-latest meter reading date!
				nextLatestMeterReading.setReadDateTime(DateUtil.parseSimpleDate(XDINUtil.rollDateString(XDINUtil.formatDate(readingDate),-1)));
				nextLatestMeterReading.setNetwork(network);
			
				nextLatestMeterReading = retrieveMeterReadingService().getMeterReadingsByInstallationAndDate(nextLatestMeterReading);
			
				// If no earlier reading was found, look up the reading on the reading date itself
				if (nextLatestMeterReading != null && StringUtil.isBlank(nextLatestMeterReading.getReadDt())) {
					// Retrieve the latest meter reading object associated with the given installation id.
					nextLatestMeterReading.setInstallationId(installationId);
					// Note: in this case we don't roll back
					nextLatestMeterReading.setReadDateTime(DateUtil.parseSimpleDate(XDINUtil.getDateAsString(readingDate)));
					nextLatestMeterReading.setNetwork(network);
					nextLatestMeterReading = retrieveMeterReadingService().getMeterReadingsByInstallationAndDate(nextLatestMeterReading);
				}	
			
				// Continues when no reading service result came back or when a reading date was
				// found; a result with a blank read date on both lookups skips all work.
				if ( nextLatestMeterReading == null || !StringUtil.isBlank(nextLatestMeterReading.getReadDt()) ) {
					if ( nextLatestMeterReading != null ) {
						// The new period begins the day after the earlier reading, e.g. reading
						// 2020-01-10 gives start 2020-01-11.
						startDate = XDINUtil.formatStringToDate( XDINUtil.rollDateString(nextLatestMeterReading.getReadDt(), 1) );
					}
					
					OracleInstFuseClassDAO oifcDao = new OracleInstFuseClassDAO();
							
					// It is only necessary to get fuse classes that is valid for two
					// readings back and after that read.
					Collection instFuseClassList = oifcDao.getHistoricInstFuseClassList(installationId, 
																						network,
																						XDINUtil.rollDateString(XDINUtil.formatDate(readingDate),-1),
																						conn);
			
					// Check if this is a new connection
					if ( instFuseClassList != null && instFuseClassList.size() > 0 ) {
						instFuseClassFirst = (InstFuseClassBeanData) instFuseClassList.toArray()[0];
						// A first historic row that starts exactly on the reading date marks a new
						// connection; that row is later overwritten with the first alternative
						// instead of being ended.
						if ( XDINUtil.formatStringToDate(instFuseClassFirst.getIfcStartDate()).compareTo( readingDate) == 0 ) {
							nyanslutning = true;
						}
					}
			
					// Retrieve the grid price area id for the reading date
					gpabd = retrieveInstallationService().getGridPriceAreaForInstallation(installationId, network,
																						XDINUtil.getDateAsString(readingDate));

					// Loop through all historic fuse classes to see if any of them have an alternative. If one has and the next doesn't
					// then regret the current change in CAB and replace it with the given alternative.
					Iterator it = instFuseClassList.iterator();
					while ( it.hasNext() ) {
						// instFuseClassBeanData is the old fuse class (current)
						iteration++;
						instFuseClassBeanData = (InstFuseClassBeanData) it.next();
					
						// Setting the start date of the new fuse class
						if (iteration == 1 && (XDINUtil.compareDate(XDINUtil.formatDate(instFuseClassBeanData.getIfcStartDate()), XDINUtil.formatDate(startDate))) || startDate == null) {
							startDate = XDINUtil.formatStringToDate( instFuseClassBeanData.getIfcStartDate() );
						}
					
						if(instFuseClassBeanData.getIfcEndDate() != null && !instFuseClassBeanData.getIfcEndDate().equals("")){
							// Checking if fuse class ends day before last reading
							// If it does it will be out of interest
							// And there is no need to check if there is any alternatives for the event.
							if(XDINUtil.formatStringToDate(XDINUtil.rollDateString(instFuseClassBeanData.getIfcEndDate(), 1)).equals(readingDate)){
								continue;
							}
							endDate = XDINUtil.formatStringToDate( instFuseClassBeanData.getIfcEndDate() );
						}else{
							endDate = null;
						}
					
						// Retrieve if there is any fuse class alternative for the period
						altFuseClassList = getAlternativeFuseClassList( Integer.parseInt(instFuseClassBeanData.getIfcFuseClassId()),
																		Integer.parseInt(gpabd.getGpaGridPriceAreaId()),
																		annualConsumption, XDINUtil.getDateAsString(startDate) );
					
						// If there is alternatives for the current fuse class
						// and there wasn't any alternatives for the last reading then
						// regret the current fuse class in cab and changing
						// it to an alternative.
						if(mustRemove || altFuseClassList.size() != 0){
							// Only create a new connection and regret the last fuse class
							// change if the current has been changed. Nyanslutning doesn't need
							// to be regreted.
							if(iteration != 1){
								fuseClassChangersToRegret.add(instFuseClassBeanData);
								// If any of the previous year's changed
								// then all changes need to be changed!
								mustRemove = true; 
							}
						}
					
						// If no alternative return the current fuse class to CAB
						if ( mustRemove && altFuseClassList.size() == 0 ) {
							// Only create a new connection with the old fuse class if ther has been any changes and the current one
							// also isn't any new installation.
							newFuseClasses.add(instFuseClassBeanData);
						}

						Iterator itFuseClassList = altFuseClassList.iterator();
						// Loop through all alternatives and
						// create as many new fuse classes as there is alternatives available.
						while ( itFuseClassList.hasNext() ) {
							fca = (FuseClassAlternativeBeanData) itFuseClassList.next();

							ifcbd = new InstFuseClassBeanData();
							ifcbd.setIfcStartDate( XDINUtil.getDateAsString( startDate ) );
							ifcbd.setIfcFuseClassId( fca.getFcaAlternativeFuseClassId() );
							ifcbd.setIfcInstallationId( installationId );
							ifcbd.setIfcNetwork( network );
							ifcbd.setIfcValidFuseClass( instFuseClassBeanData.getIfcValidFuseClass() );
						
							// Check which end date to choose
							Date tempEndDate = ( endDate == null ) ? new Date() : endDate;
						
							// If fuse class alternative doesn't have any end date
							// the the original fuse class determines the end date of the alternative.
							if ( fca.getFcaEndDate() != null && !fca.getFcaEndDate().equals("") &&
							        XDINUtil.formatStringToDate( fca.getFcaEndDate() ).before( tempEndDate ) ) {

								ifcbd.setIfcEndDate( fca.getFcaEndDate() );
							}else{
								// Adding the original fuse class end date if there is one
								if(endDate != null){
									ifcbd.setIfcEndDate( XDINUtil.getDateAsString( endDate ) );
								}
							}
						
							// Getting start date of the next available row
							if ( ifcbd.getIfcEndDate() != null && !ifcbd.getIfcEndDate().equals("") ) {
								// The next alternative starts the day after this one ends, e.g.
								// end 2021-06-30 gives start 2021-07-01, so consecutive
								// alternatives do not overlap.
								startDate = XDINUtil.formatStringToDate( XDINUtil.rollDateString( ifcbd.getIfcEndDate(), 1 ));
							}

							// Adds a new instFuseClassBeanData object into the fuse class alternative collection.
							newFuseClasses.add(ifcbd);
						}

						// If any created end date is set, then set the end date of the current-loops created inst_fuse_class object!
						// If an end date is specified then one needs to add one more
						// inst_fuse_class object for the remaining time.
						if (ifcbd != null && ifcbd.getIfcEndDate() != null &&
								!ifcbd.getIfcEndDate().equals("") &&
								(instFuseClassBeanData.getIfcEndDate() == null || !"".equals(instFuseClassBeanData.getIfcEndDate())) &&
								XDINUtil.compareDate(instFuseClassBeanData.getIfcEndDate(), ifcbd.getIfcEndDate()) ) {
								
							// Fill up empty hole
							InstFuseClassBeanData fill = new InstFuseClassBeanData();
							fill.setIfcStartDate( XDINUtil.getDateAsString( startDate ) );
							fill.setIfcFuseClassId( instFuseClassBeanData.getIfcFuseClassId() );
							fill.setIfcInstallationId( installationId );
							fill.setIfcNetwork( network );
							fill.setIfcEndDate(instFuseClassBeanData.getIfcEndDate());
							newFuseClasses.add(fill);
						}

						// If this is the last inst_fuse_class invoked!
						if(ifcbd != null && ifcbd.getIfcEndDate() != null && !"".equals(ifcbd.getIfcEndDate())){
							startDate = XDINUtil.formatStringToDate( XDINUtil.rollDateString( ifcbd.getIfcEndDate(), 1 ) );
						}
					} // end while

					// Regrets run before the new rows are stored, because regretFuseClassChange
					// removes the latest row and reopens the one before it.
					if(fuseClassChangersToRegret.size() > 0){
						regretFuseClassChanges(fuseClassChangersToRegret);
					}

					// If there is possible new/changed fuse classes
					if( newFuseClasses != null && newFuseClasses.size() != 0 ){
						// Check if there is any end date available to set
						// on the original fuse class...
						if(nyanslutning){
							// For a new connection the first collected row replaces the data of
							// the first historic row and is removed from the list so it is not
							// created twice.
							InstFuseClassBeanData tmp = (InstFuseClassBeanData)newFuseClasses.get(0);
							instFuseClassFirst.setIfcFuseClassId(tmp.getIfcFuseClassId());
							instFuseClassFirst.setIfcValidFuseClass(tmp.getIfcValidFuseClass());
							instFuseClassFirst.setIfcEndDate( tmp.getIfcEndDate());					
						
							// An empty valid flag is defaulted to "Y" so the stored row always
							// carries a value.
							if(instFuseClassFirst.getIfcValidFuseClass() == null || instFuseClassFirst.getIfcValidFuseClass().equals("")){
								instFuseClassFirst.setIfcValidFuseClass("Y");
							}
							newFuseClasses.remove(0);
						}else{
							// Otherwise the first historic row is ended on the date of the earlier
							// meter reading found above.
							instFuseClassFirst.setIfcEndDate( nextLatestMeterReading.getReadDt() );
							if(instFuseClassFirst.getIfcValidFuseClass() == null || instFuseClassFirst.getIfcValidFuseClass().equals("")){
								instFuseClassFirst.setIfcValidFuseClass("Y");
							}
						}
					
						// If there is a problem with the end date of the old fuse class
						// then log it and go on with the new 
						if(XDINUtil.DATE_COMPARE_BEFORE != XDINUtil.compareBeforeAfterDate(instFuseClassFirst.getIfcStartDate(), 
																						   instFuseClassFirst.getIfcEndDate())){ 
							if(nyanslutning){
								newFuseClasses.add( instFuseClassFirst );
							}else{
								updateInstFuseClassInDB( instFuseClassFirst );							
							}
						}else{
							logger.debug("Fel när alternativ säkringsklass skulle sparas, slutdatum är före startdatum ("
										+ instFuseClassFirst.getIfcEndDate() + ","
										+ instFuseClassFirst.getIfcStartDate() + ")");
						}
				
						// Creating and updating inst_fuse_class rows.
						updateOrCreateFuseClasses(newFuseClasses);
					}
						
					logger.debug("----------------Finnished checkAndUpdateAlternativeFuseClass!------------------");				
				}
			} catch (Exception e) {
				// Exceptions are swallowed unless the transaction is already marked for rollback,
				// so partial changes can be committed.
				logger.debug("EXCEPTION WITHOUT ROLLBACK!!!! ", e);
				logger.debug("----------------Finnished checkAndUpdateAlternativeFuseClass!------------------");
				if (objCtxt.getRollbackOnly()) {
						throw new ClientException("Fel när alternativ säkringsklass skulle uppdateras", "", "", "", e);	
				}
			} finally {
				try {
					// conn may still be null if the factory failed; the resulting exception is
					// ignored here.
					conn.close();
				} catch(Exception ingore) {}
			}
		}
	} // end of checkAndUpdateAlternativeFuseClass


	/**
	 * Stores the given inst_fuse_class rows, updating existing rows and creating
	 * missing ones, and sends each fuse class change to CAB.
	 * @param list the InstFuseClassBeanData objects to store
	 */
	private void updateOrCreateFuseClasses(ArrayList list) throws Exception {
		// Sort the list in reverse chronological order (latest start date first)
		Comparator comparator = new Comparator() {
			// Reverse chronological comparator: a later start date sorts first; missing dates,
			// equal dates and unparseable dates compare as equal.
			public int compare(Object o1, Object o2) {
				InstFuseClassBeanData fc1 = (InstFuseClassBeanData) o1;
				InstFuseClassBeanData fc2 = (InstFuseClassBeanData) o2;
				if(fc1.getIfcStartDate() != null && fc2.getIfcStartDate() != null){
					try{
						int result = XDINUtil.compareBeforeAfterDate(fc1.getIfcStartDate(), fc2.getIfcStartDate());
						if(result == XDINUtil.DATE_COMPARE_AFTER){
							return -1;
						}else if(result != XDINUtil.DATE_COMPARE_BEFORE){
							return 0;
						}
						return 1;
					}catch(ParseException e){
						return 0;
					}
				}
				return 0;
			}
        };

		// Rows are stored latest first, so findLatest-based calls in between see the newest row.
		Collections.sort(list, comparator);

		XDINLogger logger = XDINCommonLogHandler.getLogger(this.getClass().getName(), "updateOrCreateFuseClasses");
		InstFuseClassBeanData instFuseClassBeanData = null;
		try {
			logger.debug("Number of fuseclass changes to update =  " + list.size());

			Iterator it = list.iterator();
			while(it.hasNext()) {
				instFuseClassBeanData = (InstFuseClassBeanData) it.next();
				FuseClassBeanData fuseClassData =  getFuseClassFromID(instFuseClassBeanData.getIfcFuseClassId());
				try {
					// getInstFuseClass returns an empty row instead of throwing when CAB is not
					// active, so the create branch below is only reached with CAB active.
					InstFuseClassBeanData tmpIfcbd =  getInstFuseClass(instFuseClassBeanData.getIfcInstallationId(),
																	instFuseClassBeanData.getIfcNetwork(),
																	instFuseClassBeanData.getIfcStartDate());
					// Set Id to get the bean in updateInstFuseClassInDB()
					instFuseClassBeanData.setIfcInstFuseClassId(tmpIfcbd.getIfcInstFuseClassId());
					updateInstFuseClassInDB(instFuseClassBeanData);
					logger.debug("InstFuseClass updated in DB: installationId '" + instFuseClassBeanData.getIfcInstallationId() +
						"', network '" + instFuseClassBeanData.getIfcNetwork() + "', fuseclassid '" +
						instFuseClassBeanData.getIfcFuseClassId() + "', startdate '" + instFuseClassBeanData.getIfcStartDate() +
						"', enddate '" + instFuseClassBeanData.getIfcEndDate() + "'.");
				} catch(ObjectNotFoundException e) {
					// Create if not found
					createInstFuseClassInDB(instFuseClassBeanData);
					logger.debug("InstFuseClass created in DB: installationId '" + instFuseClassBeanData.getIfcInstallationId() +
						"', network '" + instFuseClassBeanData.getIfcNetwork() + "', fuseclassid '" +
						instFuseClassBeanData.getIfcFuseClassId() + "', startdate '" + instFuseClassBeanData.getIfcStartDate() +
						"', enddate '" + instFuseClassBeanData.getIfcEndDate() + "'.");
				}
				// Every stored row is sent to CAB, whether it was updated or created; the send
				// itself is skipped when CAB is not the active invoice system.
				sendFuseClassChangeToCAB(instFuseClassBeanData.getIfcInstallationId(), instFuseClassBeanData.getIfcNetwork(),
										 fuseClassData.getFclFuseClassCode(),
										 instFuseClassBeanData.getIfcStartDate());
				logger.debug("Fuseclass change send to CAB: installationId '" + instFuseClassBeanData.getIfcInstallationId() +
					"', network '" + instFuseClassBeanData.getIfcNetwork() + "', fuseclassid '" +
					instFuseClassBeanData.getIfcFuseClassId() + "', startdate '" + instFuseClassBeanData.getIfcStartDate() +
					"'.");
			}
		}
		catch(Exception e) {
			if (instFuseClassBeanData != null) {
				logger.debug("Couldn't update fuseclass change for: installationId '" + instFuseClassBeanData.getIfcInstallationId() +
					"', network '" + instFuseClassBeanData.getIfcNetwork() + "', fuseclassid '" +
					instFuseClassBeanData.getIfcFuseClassId() + "', startdate '" + instFuseClassBeanData.getIfcStartDate() +
					"'.", e);
			} else {
				logger.debug("Couldn't update fuseclass change", e);
			}
			// Pass the exception to the caller method
			throw e;
		}
	}

	/**
	 * This method regrets fuse class changes previously done in CAB. This method is just used when FuseClassAlternative.
	 * @param list the InstFuseClassBeanData objects whose changes are regretted
	 * @throws Exception
	 */
	public void regretFuseClassChanges(ArrayList list) throws Exception {
		XDINLogger logger = XDINCommonLogHandler.getLogger(this.getClass().getName(), "regretFuseClassChanges");
		InstFuseClassBeanData instFuseClassBeanData = null;
		try {
			Iterator it = list.iterator();
			logger.debug("Number of fuseclass changes to regret =  " + list.size());
			while(it.hasNext()) {
				instFuseClassBeanData = (InstFuseClassBeanData) it.next();
				// Check so the bean really exists
				if (instFuseClassBeanData != null) {
					regretFuseClassChange(instFuseClassBeanData.getIfcInstallationId(), instFuseClassBeanData.getIfcNetwork(),
										  instFuseClassBeanData.getIfcFuseClassId(), instFuseClassBeanData.getIfcStartDate(), true);
					logger.debug("Fuseclass change regreted: installationId '" + instFuseClassBeanData.getIfcInstallationId() +
						"', network '" + instFuseClassBeanData.getIfcNetwork() + "', fuseclassid '" +
						instFuseClassBeanData.getIfcFuseClassId() + "', startdate '" + instFuseClassBeanData.getIfcStartDate() + "'.");
				}
			}
		}
		catch(Exception e) {
			if (instFuseClassBeanData != null) {
				logger.debug("Couldn't regret fuseclass change for: installationId '" + instFuseClassBeanData.getIfcInstallationId() +
					"', network '" + instFuseClassBeanData.getIfcNetwork() + "', fuseclassid '" +
					instFuseClassBeanData.getIfcFuseClassId() + "', startdate '" + instFuseClassBeanData.getIfcStartDate() + "'.", e);
			} else {
				logger.debug("Couldn't regret fuseclass change", e);
			}
			// Pass the exception to the caller method
				throw e;
		}
	}//end of regretFuseClassChanges


	private MeterReadingServices retrieveMeterReadingService()
			throws HomeFactoryException, CreateException, RemoteException {
		MeterReadingServicesHome mrsHome =
				(MeterReadingServicesHome) EJBHomeFactory.getFactory().lookUpHome(
										MeterReadingServicesHome.class,
										"ejb/service/installation/meterreading/MeterReadingServices"
								);
		return mrsHome.create();
	}//end of getting meter reading services


	private InstallationService retrieveInstallationService()
			throws HomeFactoryException, CreateException, RemoteException {
		// Retrieve the InstallationService remote home object.
		InstallationServiceHome home = (InstallationServiceHome)
				EJBHomeFactory.getFactory().lookUpHome(
						InstallationServiceHome.class,
						"ejb/service/installation/InstallationService"
				);
		return home.create();
	}//end of retrieving installation service



	private MeasurandServiceLocal retrieveMeasurandServiceLocal()
			throws HomeFactoryException, CreateException {
		EJBHomeFactory hfty = EJBHomeFactory.getFactory();
		MeasurandServiceLocal msl = ((MeasurandServiceHomeLocal) hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class,
							"java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
		return msl;
	}// end of retrieving the measurand service local


	private InstMeasurandHomeLocal retrieveInstMeasurandHomeLocal()
			throws HomeFactoryException, CreateException {
		EJBHomeFactory hfty = EJBHomeFactory.getFactory();
		InstMeasurandHomeLocal imdl = (InstMeasurandHomeLocal) hfty.lookUpLocalHome(InstMeasurandHomeLocal.class,
							"java:comp/env/ejb/InstMeasurandBeanLocal");
		return imdl;
	}// end of retrieving the inst measurand home local


	private CaseHandlingServiceLocal retrieveCaseHandlingServiceLocal() throws HomeFactoryException, CreateException {
		EJBHomeFactory hfty = EJBHomeFactory.getFactory();
		CaseHandlingServiceLocal chsl = ((CaseHandlingServiceHomeLocal)
				hfty.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,
									 "java:comp/env/ejb/CaseHandlingServiceBeanLocal")
				).create();
		return chsl;
	}//end of getting the case handling


	/**
	 * This method replaces the current fuse class of the installation by an alternative fuse class, if one exists
	 * for the total latest annual consumption of the installation. The current inst_fuse_class row is ended the day
	 * before fromDate and a new inst_fuse_class row with the alternative fuse class is created (or updated if it
	 * already exists) with fromDate as the start date.
	 * FuseClassChangeResultData object is returned to indicate wheter the operation succeeded or not.
	 * If the operation failed, information about the problem are encoded into the result and returned.
	 * @param installationId
	 * @param network
	 * @param fromDate
	 * @param rollbackIfFailed
	 * @return FuseClassChangeResultData object containing the information about the operation
	 */
	public FuseClassChangeResultData fixAlternativeFuseClass(String installationId, String network, String fromDate, Boolean rollbackIfFailed) {
		FuseClassChangeResultData resultData = new FuseClassChangeResultData();
		try {
			InstMeasurandHomeLocal imdHome = retrieveInstMeasurandHomeLocal();
			MeasurandServiceLocal mService = retrieveMeasurandServiceLocal();

			Collection measurands = imdHome.findByInstallation(installationId, network);

			AnnualConsumptionVO annualConsumptionVO = null;
			Iterator it = measurands.iterator();
			// Consumption from every measurand is summed; blank values are skipped and a
			// non-numeric value throws.
			int totalConsumption = 0;
			resultData.setInstallationId(installationId);
			while (it.hasNext()) {
				InstMeasurandLocal instMeasurandLocal = (InstMeasurandLocal) it.next();

				try {
					annualConsumptionVO = mService.getLatestAnnualConsumption(instMeasurandLocal.getImdMeasurandId());
					if (annualConsumptionVO != null && !StringUtil.isBlank(annualConsumptionVO.getConsumption())) {
						totalConsumption += Integer.parseInt(annualConsumptionVO.getConsumption());
					}
				} catch (DataNotFoundException e) {
					resultData.setStatus("Skipped: No alternative fuse class");
					return resultData;
				}
			}

			resultData.setAnnualConsumption(String.valueOf(totalConsumption));
			// A missing fromDate or a negative total, for instance after int overflow, skips the
			// change.
			if (fromDate == null || "".equals(fromDate) || totalConsumption < 0) {
				resultData.setStatus("Skipped: No alternative fuse class");
				return resultData;
			}
			
			ConnectionFactory connFty = null;
			Connection conn = null;

			ArrayList newFuseClasses = null;

			FuseClassAlternativeBeanData fca = null;
			InstFuseClassBeanData ifcbd =  null;

			InstFuseClassBeanData instFuseClassBeanData = null;
			GridPriceAreaBeanData gpabd = null;
			Collection altFuseClassList = null;
			try {
				newFuseClasses = new ArrayList();
				connFty = ConnectionFactory.getFactory();
				conn = connFty.getConnection("InstallationDB");
				
				OracleInstFuseClassDAO oifcDao = new OracleInstFuseClassDAO();
				Collection instFuseClassList = oifcDao.getHistoricInstFuseClassList(installationId, 
																					network,
																					fromDate,
																					conn);
				if ( instFuseClassList != null && instFuseClassList.size() > 0 ) {
					// Use the first row without end date, otherwise the last row
					Iterator i = instFuseClassList.iterator();
					// Picks the first row without an end date; if every row has one, the last row
					// is left in the variable.
					while(i.hasNext()) {
						instFuseClassBeanData = (InstFuseClassBeanData) i.next();
						if(StringUtil.isBlank(instFuseClassBeanData.getIfcEndDate())){
							break;
						} 
					}
					// Only an open row that started before fromDate can be split at fromDate.
					if (XDINUtil.compareBeforeAfterDate(fromDate, instFuseClassBeanData.getIfcStartDate()) == XDINUtil.DATE_COMPARE_BEFORE && StringUtil.isBlank(instFuseClassBeanData.getIfcEndDate())) {
						// Retrieve the grid price area id for the from date
						gpabd = retrieveInstallationService().getGridPriceAreaForInstallation(installationId, network, fromDate);
						altFuseClassList = getAlternativeFuseClassList( Integer.parseInt(instFuseClassBeanData.getIfcFuseClassId()),
																		Integer.parseInt(gpabd.getGpaGridPriceAreaId()),
																		totalConsumption, 
																		fromDate );
						if ( altFuseClassList != null && altFuseClassList.size() != 0 ) {
							// check if there are any ongoing moveIn cases
							BaseSearchCaseData searchFilter = CaseDataFactory.getInstance().getCaseSearchCaseData("");
							// Case type 182 with status not 4 or 3 is what this search treats as
							// an ongoing move-in, which blocks the change.
							searchFilter.setCaseTypeId(String.valueOf(182));
							searchFilter.setCaseStatusNotIn("4,3");
							searchFilter.setInstallationId(installationId);
							Collection foundCases = retrieveCaseHandlingServiceLocal().searchCase(searchFilter);
							// Now we got the cases
							if(foundCases != null && !foundCases.isEmpty()) {
								resultData.setStatus("Skipped: Ongoing Move-In");
								return resultData;
							}
								
							Iterator itFuseClassList = altFuseClassList.iterator();
							// Only the first alternative is used.
							if ( itFuseClassList.hasNext() ) {
								fca = (FuseClassAlternativeBeanData) itFuseClassList.next();
	
								ifcbd = new InstFuseClassBeanData();
								ifcbd.setIfcFuseClassId( fca.getFcaAlternativeFuseClassId() );
								ifcbd.setIfcInstallationId( installationId );
								ifcbd.setIfcNetwork( network );
								ifcbd.setIfcValidFuseClass( instFuseClassBeanData.getIfcValidFuseClass() );
								ifcbd.setIfcStartDate(fromDate);
								ifcbd.setIfcEndDate(instFuseClassBeanData.getIfcEndDate());
								// The current row ends the day before fromDate, e.g. fromDate
								// 2022-02-01 ends it 2022-01-31.
								instFuseClassBeanData.setIfcEndDate(XDINUtil.rollDateString(fromDate,-1));
	
								updateInstFuseClassInDB( instFuseClassBeanData );
								
								// Adds a new instFuseClassBeanData object into the fuse class alternative collection.
								newFuseClasses.add(ifcbd);
								resultData.setOldFuseClass(instFuseClassBeanData.getIfcFuseClassId());
								resultData.setNewFuseClass(fca.getFcaAlternativeFuseClassId());
								resultData.setNewFuseClassStartDate(fromDate);
							}
							//Creating and updating inst_fuse_class rows.
							updateOrCreateFuseClasses(newFuseClasses);
							resultData.setStatus("OK: Fuse class succesfully changed");
						}else{
							// There was no alternative fuse class
							resultData.setStatus("Skipped: No alternative fuse class");
							return resultData;
						}
					} else {
						// The current fuse class can not be changed from the given date
						resultData.setStatus("Skipped: No alternative fuse class");
						return resultData;
					}
				} else {
					// There was no inst_fuse_class row
					resultData.setStatus("Skipped: No alternative fuse class");
					return resultData;
				}
			} catch (Exception e) {
				resultData.setErrorMessage(e.getMessage());
				resultData.setStatus("FAILED: Unknown error");
				// An already rollback-only transaction is escalated; otherwise the failure is
				// reported in the result and rollback happens only if requested.
				if (objCtxt.getRollbackOnly()) {
						throw new ClientException("Fel när alternativ säkringsklass skulle uppdateras", "", "", "", e);	
				}
				if (rollbackIfFailed){
					objCtxt.setRollbackOnly();
				}
			} finally {
				// conn is set before any call that can throw inside this block, so it is non-null
				// here.
				conn.close();
			}
			return resultData;
		} catch(ApplicationException e) {
			resultData.setErrorMessage(e.getMessage());
			// A set new fuse class shows the failure happened after the change was started.
			if (! StringUtil.isBlank(resultData.getNewFuseClass())) {
				resultData.setStatus("FAILED: Failed while changing fuse class");
			}
			else {
				resultData.setStatus("FAILED: Unknown error");
			}
			return resultData;
		} catch (Exception e) {
			if (! StringUtil.isBlank(resultData.getNewFuseClass())) {
				resultData.setStatus("FAILED: Failed while changing fuse class");
			}
			else {
				resultData.setStatus("FAILED: Unknown error");
			}
			return resultData;
		}
	}

	/**
	 * Retrieves all installations that have an alternative fuse class for the given date.
	 * @param date
	 * @return a java.util.Collection object.
	 */
	public Collection getAllInstallationsWithAlternativeFuseClass(String date) {
		ConnectionFactory connFty = null;
		Connection conn = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			
			OracleFuseClassAlternativeDAO dao = new OracleFuseClassAlternativeDAO();
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			return dao.getAllInstallationsWithAlternativeFuseClass(date, conn);
		} catch (DAOException daoe) {
			throw new EJBException(daoe);
		} catch (ConnectionFactoryException cfe) {
				ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", 
															  "Databasåtkomst", this.getClass().getName() + ".getAllFuseClasses()",
															  "Anläggningsdatabasen / KSS", cfe);
				throw new EJBException(ce.toString());
		} catch (Exception e) {
				throw new EJBException(e);
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
	} // getAllInstallationsWithAlternativeFuseClass()

	public void ejbActivate() throws EJBException, RemoteException {
		// Not used.
	}

	public void ejbPassivate() throws EJBException, RemoteException {
		// Not used.
	}

	public void ejbRemove() throws EJBException, RemoteException {
		// Not used.
	}

	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		objCtxt = sessionContext;
	}

}
