package se.melritix.kss.ejb.entity.installation;

import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.installationchanges.util.SyncCaseUtil;
import com.lannezo.wms.integration.command.EdielEnqueueWMSEventCommand;

import java.sql.Connection;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OracleInstallationDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

public class InstallationBean implements EntityBean {
   

    
    /**
     * Set by the container through setEntityContext and cleared by unsetEntityContext; every
     * persistence method reads the caller name and primary key from it.
     */
    public EntityContext objCtx;
    /**
     * Together with iNetwork this forms the primary key of the bean.
     */
    public String iInstallationId = "";
    public String iInstallationIdOld = "";
    public String iNetwork = "";
    public String iStatus = "";
    public String iStreet = "";
    public String iStreetNo = "";
    public String iLetter = "";
    public String iStairs = "";
    public String iEntrance = "";
    public String iApartmentNo = "";
    public String iObjectNo = "";
    public String iPostCode = "";
    public String iPostAddress = "";
    public String iDistrict = "";
    public String iBlock = "";
    public String iCounty = "";
    public String iMunicipality = "";
    public String iParish = "";
    public String iPropertyNo = "";
    public String iPlot = "";
    public String iServisNo = "";
    public String iMeterboard = "";
    public String iFuse = "";
    public String iFuseType = "";
    public String iTerminalId = "";
    public String iReadingPathNo = "";
    public String iMultiMeter = "";
    public String iMeterPlacement = "";
    public String iActiveDate = "";
    public String iStatusDate = "";
    public String iReadingInterval = "";
    public String iReadingMethod = "";
    public String iCalculationMethod = "";
    public String iReasonCode = "";
    public String iMeasureMethod = "";
    public String iThread = "";
    public String iInvoiceInfo = "";
    public String iHouseType = "";
    public String iTechnicalNo = "";
    public String iScbCode = "";
    public String iSniCode = "";
    public String iCategoryCode = "";
    public String iSelfReading = "";
    public String iKeyNo = "";
    public String iVoltage = "";
    public String iContractNo = "";
    public String iPropertySpecialId = "";
    public String iPropertyOwnerLastName = "";
    public String iReadingInfo = "";
    public String iPhaseNo = "";
    public String iHouseTypeOther = "";
    public String iConcessionArea = "";
    public String iMeterStreet = "";
    public String iMeterStreetNo = "";
    public String iMeterLetter = "";
    public String iMeterStairs = "";
    public String iMeterEntrance = "";
    public String iTemporary = "";
    public String iConnectedPower = "";
    public String iConnectedPowerStartDate = "";
    public String iReadingArea = "";
	public String iWorkDistrict = "";	
    public String iGisServerId = "";
	public String iCategoryLevel = "";
	public String iGas = "";
    public String iApartment = "";  
	public String iApartmentExemption = "";
    public String iApartmentFuseExemption = "";
	public String iReadingMonth = "";	
    public String iEanCountryCode = "";   
    public String iEanIndustryCode = "";
    public String iEanCompanyCode = "";
    public String iEanInstallationId = "";
    public String iEanLabel = "";
    public String iAmmStatus = "";
    public String iSubStationId = "";
    /**
     * Primitive int, so an unset position reads as 0 rather than null.
     */
    public int iSubStationXPosition = 0;
    public int iSubStationYPosition = 0;	  
    public boolean iExtranet = false;
    public String iInstallationType = "";
    public String iInstallationSubType = "";
    /**
     * Passed to the change-case sync in ejbStore as the case id to leave out.
     */
    public String iExcludedUpdateCaseId = "";
    /**
     * When true, ejbStore does not send the update to CAB.
     */
    public boolean iChangeInitiatedFromCAB = false;
    /**
     * When true, ejbStore logs and skips the EDIEL update event.
     */
    public boolean iIgnoreEdielCallOnUpdate = false;
    /**
     * When true, ejbStore does not send the update to CAB, the same as iChangeInitiatedFromCAB.
     */
    public boolean iDontSendToCAB = false;
    public String iActivateLocalIFace = "";
    public String iCustomerLocalIFace = "";
    public String iInvoiceFromDate = "";
    public String iInvoiceToDate = "";
    public String iInvoicePeriod = "";
    public String iInvoiceFee = "";
    public boolean officialAddress;
	public boolean unclearLocation;
	/**
	 * These wrapper fields start as null, unlike the String fields which start as empty strings.
	 */
	public Integer overloadProtectionId;
	public Integer overloadProtectionFuse;
	public Integer overloadProtectionPhase;
	public boolean noraInstallation = false;
	public Integer iLeasehold;
	public Integer iSection;
	public String heatedMeterPlacement;


    /* =============================================================================
       Methods of EJB                                          
       ============================================================================= */
       
    /**
     * ejbCreate for an InstallationBean
     * @param installationDataToAdd - the info for the new installation
     * @returns InstallationPK the primary key for the new installation 
     */
    public InstallationPK ejbCreate(InstallationBeanData installationDataToAdd) throws CreateException {

        // set up variables
        Connection conn = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            // A fresh DAO is built per call and tagged with the caller's name and the application
            // "Focus" before use.
            OracleInstallationDAO dao = new OracleInstallationDAO();;
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            conn = connFty.getConnection ("InstallationDB");
            dao.createInstallation(installationDataToAdd, conn);
            // The key fields are copied from the input data after the insert, so the returned key
            // and the bean fields match what was passed in.
            this.iInstallationId = installationDataToAdd.getIInstallationId(); 
            this.iNetwork = installationDataToAdd.getINetwork();
            setDataInternal(installationDataToAdd);
                        
            // The primary key is the pair of installation id and network.
            InstallationPK pk = new InstallationPK(installationDataToAdd.getIInstallationId(),
                                  installationDataToAdd.getINetwork());

            return pk;
		}
		catch(ConnectionFactoryException cfe){
			// Connection failures are turned into an EJBException carrying the text of a
			// ClientException rather than the exception object itself.
			ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbCreate()", "Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		} 
		catch(DAOException daoe) {
			throw new EJBException(daoe.toString());
		}		
		catch (ConstraintException pe){
			throw new EJBException(pe.toString());
		}
        finally {  
            // Close failures are swallowed so they do not replace an exception already thrown from
            // the try block.
            try {
                if (conn !=null ) { conn.close(); }    
            } catch (Exception ignore) {} 
        }
    }
    
    /**
     * ejbPostCreate, which is called by EJB-container
     * after ejbCreate
     * @param data - the bean with content
     */
    public void ejbPostCreate(InstallationBeanData data) {}
    
    /**
     * ejbActivate, which is called by EJB-container
     * when an EJB is activated
     */
    public void ejbActivate() throws EJBException {}
    
    /**
     * ejbLoad, which is called by EJB-container
     * when it wants to synchronize with proxy
     */

	public void ejbLoad() throws EJBException {

		// set up variables
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleInstallationDAO dao = new OracleInstallationDAO();;
		InstallationPK objKey = null;
		InstallationBeanData data = null;

		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// The key comes from the container's context; the id and network are set on both the
			// bean and the data holder before loading.
			objKey = (InstallationPK) objCtx.getPrimaryKey();
			data = new InstallationBeanData();
			this.setIInstallationId(objKey.getIInstallationId());
			this.setINetwork(objKey.getINetwork());
			data.setIInstallationId(objKey.getIInstallationId());
			data.setINetwork(objKey.getINetwork());
			// The DAO fills the holder in place from the database using the id and network set
			// just above.
			dao.loadInstallation(data, conn);
			setDataInternal(data);
		}
		catch(ConnectionFactoryException cfe) {		
			ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
										  "Databasåtkomst", this.getClass().getName()+".ejbLoad()", "Anläggningsdatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		} 
		catch(DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		catch (Exception e) {
			throw new EJBException(e);
		} 
		finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}
    
    /**
     * ejbPassivate, which is called by EJB-container
     * when an EJB is removed from memory
     */
    public void ejbPassivate() throws EJBException {}

	public void ejbRemove() throws RemoveException, EJBException {

		// set up variables
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleInstallationDAO dao = new OracleInstallationDAO();;
		InstallationPK objKey = null;
		InstallationBeanData data = new InstallationBeanData();
	
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			objKey = (InstallationPK) objCtx.getPrimaryKey();
			data.setIInstallationId(objKey.getIInstallationId());
			data.setINetwork(objKey.getINetwork());
			// Invoice info is removed before the installation row is deleted, in that order, on
			// the same connection.
			dao.removeInvoiceInfo(data, conn);
			dao.deleteInstallation(data, conn);
		}
		catch(ConnectionFactoryException cfe){
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbRemove()", "Ärendedatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		}
		catch(DAOException daoe){
			BaseLogHandler.error("se.melritix.kss.ejb.entity.installation.InstallationBean",false,daoe); 
			// Only a DAO failure marks the transaction for rollback; the other failures are
			// wrapped in an EJBException and rethrown.
			objCtx.setRollbackOnly();
			throw new EJBException(daoe.toString());
		}
		catch(ConstraintException cone) {
			throw new EJBException(cone.toString());
		}
		catch (Exception e) {
			throw new EJBException(e.toString());
		} 
		finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {}
		}
	}
    
    /**
     * ejbStore, which is called by EJB-container
     * when it wants to synchronize with underlying database
     */

	public void ejbStore() throws EJBException {

		// set up variables
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleInstallationDAO dao = new OracleInstallationDAO();;
		InstallationPK objKey = null;

		try {
			
			// The change case is synced before the connection is opened and before the save, so a
			// failure here aborts the store before anything is written by this method.
			SyncCaseUtil.syncInstallationChangeCaseForInstallation(this.getData(), iExcludedUpdateCaseId);

			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			objKey = (InstallationPK) objCtx.getPrimaryKey();
			
			dao.saveInstallation(this.getData(), conn);
			
			// Check if the installation status is not "Mantörsinmätt
			// (Connecting)", in which case the installation must not
			// be sent to KSS!
			if (!InstallationStatusLangComparator.compare(this.getIStatus(), "Connecting")) {

				// If CAB is not the active invoice system
				if(!CABControllerFactory.cabIsActiveInvoiceSystem()) {
		
					// Update the measurement place in Elegans
					ElegansController controller =
						ElegansControllerFactory.getDefaultController(objCtx.getCallerPrincipal().getName());
					InstMeterBeanData instMeter = new InstMeterBeanData();
		
					instMeter.setImInstallationId(this.getIInstallationId());
					instMeter.setImNetwork(this.getINetwork());
					// The measurement place update is dated today, not the installation's active
					// or status date.
					instMeter.setImStartDate(KSSUtil.getCurrentDateAsString());
					
					controller.updateMeasurentPlace(instMeter);
				}
				

				// Update installation in CAB
				if(iChangeInitiatedFromCAB || iDontSendToCAB) {
					// The change was initiated from CAB, or sending to CAB
					// is suppressed, so nothing is submitted to CAB.

				} 
				else {
						
					// The service is looked up on each store; an ApplicationException from it is
					// rethrown and, like every other exception here, ends up wrapped in an
					// EJBException by the outer catch.
					DeliverySiteServiceInterface deliverySiteServiceExt = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
					try {
						deliverySiteServiceExt.updateInstallation(this.getData());
					}
					catch (ApplicationException e) {
						throw e;
					}
				}
				
				// The EDIEL event is queued on every store unless the ignore flag is set; the flag
				// is never reset in this class, so it stays in effect for later stores of the same
				// instance.
				if (!iIgnoreEdielCallOnUpdate) {
					
					BaseLogHandler.debug(this.getClass().getName(), "ejbStore","Calling EDIEL update installation");
					
					// The two numeric arguments are passed to CommandUtil as they stand.
					EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand) CommandUtil.getCommand(
							EdielEnqueueWMSEventCommand.class,
							0,
							1);
					
					// Event type 6 is the update installation event
					command.setInstallationEvent(iInstallationId, iNetwork, "6");
					command.execute();
					
					BaseLogHandler.debug(this.getClass().getName(), "ejbStore","Done calling EDIEL update installation");

				} else {
					
					BaseLogHandler.debug(this.getClass().getName(), "ejbStore","ignoreEDIELFlag is set");

				}
			}
			
			// See if a remote case should be created to alert about a
			// change of smart meter status for the assigned customer.
			SyncCaseUtil.saveAmmStatusOnMeterChangeRemoteCase(iInstallationId, iNetwork, iAmmStatus);
		
			// Reloads the bean from the database after the save and the remote calls, so the
			// fields reflect what the DAO now holds rather than what was set in memory.
			ejbLoad();
		}
		catch(ConnectionFactoryException cfe){
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName()+".ejbStore()", "Ärendedatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		}
		catch(DAOException daoe){
			BaseLogHandler.error("se.melritix.kss.ejb.entity.installation.InstallationBean",false,daoe); 
			throw new EJBException(daoe.toString());
		}
		catch(ConstraintException cone) {
			throw new EJBException(cone.toString());
		}
		catch (Exception e) {
			// Wraps only the message text, so the original stack trace is not carried in the
			// EJBException.
			throw new EJBException(e.toString());
		} 
		finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {}
		}
	}
    
    /**
     * setEntityContext, which is called by EJB-container
     * when it wants to get information about the context
     */
    public void setEntityContext(EntityContext entityContext) throws EJBException { objCtx = entityContext; }
    
    /**
     * unsetEntityContext, which is called by EJB-container
     */
    public void unsetEntityContext() throws EJBException { objCtx = null; }
    
    
    // -----------------------------------------------
    // ------- find methods-------
    // -----------------------------------------------
    
    /**
     * ejbFindByPrimaryKey finds a specific Installation in the database from
     * its primary key
     * @param key for InstallationBean
     * @returns the primary key for the installation if it is found
     * @throws FinderException when an exception occurs
     */
    public InstallationPK ejbFindByPrimaryKey(InstallationPK key) throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        InstallationBeanData data = null;
        InstallationPK pk = null;
        OracleInstallationDAO dao = new OracleInstallationDAO();;
        
        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            // Set up variables
            data = new InstallationBeanData();
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            // These values are set on the holder, but the lookup below is done with the key
            // itself.
            data.setIInstallationId(key.getIInstallationId());
            data.setINetwork(key.getINetwork());
            // A missing row is expected to surface as DataNotFoundException, which becomes
            // ObjectNotFoundException as a finder requires.
            dao.findInstallationByPK(key, conn);
            
            // The method is successful, so returning here
            return key;
        } catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());            
        } catch(ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
                                          "Databasåtkomst", 
                                          this.getClass().getName()+".ejbFindByPrimaryKey()", 
                                          "Ärendedatabasen", cfe);
            throw new EJBException(ce.toString());
        } catch (ConstraintException ce) {
            // Constraint and DAO failures are also reported as "not found" rather than as system
            // errors.
            throw new ObjectNotFoundException(ce.toString());
        } catch(DAOException de) {
            throw new ObjectNotFoundException(de.toString());
        } finally {  
            try {
                if (conn !=null) { conn.close(); }    
            } catch (Exception ignore) {}        
        }
    }
    
    /**
     * ejbFindByData finds all installations which matches the criteria
     * entered in the data given as a parameter
     * @param data - the parameters entered
     * @returns a Collection of InstallationPK objects representing the 
     *          installations in the database
     */
    	public Collection ejbFindByData(InstallationBeanData data) {
  
		Connection conn = null;
		ConnectionFactory connFty = null;

		// The search DAO is not given a user or application, unlike the installation DAO in the
		// other methods.
		SearchInstallationDAO dao = new OracleSearchInstallationDAO();

		try {

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			// The result is cast to Vector, so the search must return a Vector of
			// InstallationBeanData.
			Vector searchResults = (Vector) dao.searchInstallations(data, conn);

			// An empty result is returned as is, since it is already an empty collection of keys.
			if (searchResults.isEmpty()) {
				return searchResults;
			}
			
			// Sized to the result count, since each found row gives exactly one key.
			Vector keys = new Vector(searchResults.size());
			
			// Iterates over all the beans and creates a
			// key for each found bean
			final Enumeration keyEnum = searchResults.elements();
			while (keyEnum.hasMoreElements()) {
				InstallationBeanData foundBean = (InstallationBeanData) keyEnum.nextElement();
				// Duplicates in the search result give duplicate keys; nothing here removes them.
				InstallationPK key = new InstallationPK(foundBean.getIInstallationId(),foundBean.getINetwork());
				keys.add(key);
			}

			return keys;
		}
		catch(ConnectionFactoryException cfe){
			throw new EJBException(cfe.toString());
		}
		catch(DAOException de) {
			throw new EJBException(de.toString());
		}
		finally {
			try	{ if (conn != null) { conn.close(); } }
			catch (Exception e) {}
		}
	}
	
	/**
	 * Finds installations by the "main" installation ID, i.e. without
	 * the network part. 
	 * @param iInstallationId
	 * @return the List of retrieved installations
	 */
	public Collection ejbFindByIInstallationId(final String iInstallationId) {

		Connection conn = null;
		ConnectionFactory connFty = null;

		SearchInstallationDAO dao = new OracleSearchInstallationDAO();
		
		try	{

			// Looks up connection to DB
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			
			InstallationBeanData ibd = new InstallationBeanData();
			// Only the installation id is set, so matches may span several networks and the result
			// can hold more than one key.
			ibd.setIInstallationId(iInstallationId);
			
			// Finds relevant instance(s) in the Installation
			// DB which matches the provided search criteria
			Vector searchResults = (Vector)dao.searchInstallations(ibd,conn);
			
			if (searchResults.isEmpty()) {
				return searchResults;
			}
			
			Vector keys = new Vector(searchResults.size());
			
			// Iterates over all the beans and creates a
			// key for each found bean
			final Enumeration keyEnum = searchResults.elements();
			while (keyEnum.hasMoreElements()) {
				final InstallationBeanData foundBean = (InstallationBeanData)keyEnum.nextElement();
				final InstallationPK key = new InstallationPK(foundBean.getIInstallationId(),
															foundBean.getINetwork());
				keys.add(key);
			}
			
			return keys;
			
		}
		catch(ConnectionFactoryException cfe){
			throw new EJBException(cfe.toString());
		}
		catch(DAOException de) {
			throw new EJBException(de.toString());
		}
		finally {
			try	{ if (conn != null) { conn.close(); } }
			catch (Exception e) {}
		}
	}

	/**
	 * Finds installations by the iInstallationIdOld
	 * @param iInstallationIdOld
	 * @return the List of retrieved installations
	 */
	public Collection ejbFindByIInstallationIdOld(final String iInstallationIdOld) {

		Connection conn = null;
		ConnectionFactory connFty = null;

		SearchInstallationDAO dao = new OracleSearchInstallationDAO();
		
		try	{

			// Looks up connection to DB
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			
			InstallationBeanData ibd = new InstallationBeanData();
			// Only the old installation id is set as search criterion; the returned keys still use
			// the current id and network.
			ibd.setIInstallationIdOld(iInstallationIdOld);;
			
			// Finds relevant instance(s) in the Installation
			// DB which matches the provided search criteria
			Vector searchResults = (Vector)dao.searchInstallations(ibd,conn);
			
			if (searchResults.isEmpty()) {
				return searchResults;
			}
			
			Vector keys = new Vector(searchResults.size());
			
			// Iterates over all the beans and creates a
			// key for each found bean
			final Enumeration keyEnum = searchResults.elements();
			while (keyEnum.hasMoreElements()) {
				final InstallationBeanData foundBean = (InstallationBeanData)keyEnum.nextElement();
				final InstallationPK key = new InstallationPK(foundBean.getIInstallationId(),
															foundBean.getINetwork());
				keys.add(key);
			}
			
			return keys;
			
		}
		catch(ConnectionFactoryException cfe){
			throw new EJBException(cfe.toString());
		}
		catch(DAOException de) {
			throw new EJBException(de.toString());
		}
		finally {
			try	{ if (conn != null) { conn.close(); } }
			catch (Exception e) {}
		}
	}
    
	
	/**
	 * Updates installation status.
	 */

	public void updateInstallationStatus(final String newStatus,
		 								 final String reasonCode,
										 final String newStatusDate) {
		// The three-argument form always sends the change on to CAB when the status allows it.
		this.updateInstallationStatus(newStatus, reasonCode, newStatusDate, true);
	}

    /**
     * Updates installation status.
     * @param newStatus - the new status
     * @param reasonCode - the reason code for the status
     * @param newStatusDate - the date the status changes
     */
	public void updateInstallationStatus(final String newStatus,
	 								 final String reasonCode,
                                     final String newStatusDate, final boolean updateInCAB) {
                                                                        
		Connection conn = null;
		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			// The new status, reason code and date are applied to the holder from getData before
			// it is saved.
			InstallationBeanData idata = this.getData();
			idata.setIStatus(newStatus);
			idata.setIReasonCode(reasonCode);
			idata.setIStatusDate(newStatusDate);
			
            setDataInternal(idata);

			OracleInstallationDAO dao = new OracleInstallationDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			// Only the status part is saved here, not the full installation as in ejbStore.
			dao.saveInstallationStatus(idata, conn);
			
			// Check if the installation status is not "Mantoersinmaett (Connecting)", in which case the installation must not be sent to KSS!
			if (!InstallationStatusLangComparator.compare(this.getIStatus(), "Connecting")) {
				
				// Update installation in CAB
				if(updateInCAB) {
						
					DeliverySiteServiceInterface deliverySiteServiceExt = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
					try {
						deliverySiteServiceExt.updateInstallation(this.getData());
					}
					catch (ApplicationException e) {
						throw e;
					}
				}
			} 
		}
		catch(ConnectionFactoryException cfe) {
			throw new EJBException(cfe.toString());
		}	
		catch(Exception ce){
			throw new EJBException(ce.toString());
		}
		finally {
			try	{ if (conn !=null) { conn.close(); } }
			catch (Exception ignore) {}
		}
	}
    
    // -----------------------------------------------
    // ------- Setters and Getters for Bean-data--
    // -----------------------------------------------

    /**
     * getIInstallationId gets the installation id
     * @returns String the installation id
     */
    public String getIInstallationId() { return iInstallationId; }
    
    /**
     * setIInstallationId sets the installation id
     * @param iInstallationId the installation id
     */
    public void setIInstallationId(String iInstallationId) { this.iInstallationId = iInstallationId; }

    /**
     * getIInstallationIdOld gets the old installation id
     * @returns String the old installation id
     */
    public String getIInstallationIdOld() { return iInstallationIdOld; }
    
    /**
     * setIInstallationIdOld sets the old installation id
     * @param iInstallationIdOld the old installation id
     */
    public void setIInstallationIdOld(String iInstallationIdOld) { this.iInstallationIdOld = iInstallationIdOld; }

    /**
     * getINetwork gets the network the installation belongs to
     * @returns String - the network
     */
    public String getINetwork() { return iNetwork; }
    
    /**
     * setINetwork sets the network the installation belongs to
     * @param iNetwork the network
     */
    public void setINetwork(String iNetwork) { this.iNetwork = iNetwork; }

    /**
     * getIStatus gets the status of the installation
     * @returns String the status
     */
    public String getIStatus() { return iStatus; }
    
    /**
     * setIStatus sets the status of the installation
     * @param iStatus the status
     */
    public void setIStatus(String iStatus) { this.iStatus = iStatus; }

    /**
     * getIStreet gets the installation address street
     * @returns String the street
     */
    public String getIStreet() { return iStreet; }
    
    /**
     * setIStreet sets the installation address street
     * @param iStreet the street
     */
    public void setIStreet(String iStreet) { this.iStreet = iStreet; }

    /**
     * getIStreetNo gets the installation address street no
     * @returns String the street no
     */
    public String getIStreetNo() { return iStreetNo; }
    
    /**
     * setIStreetNo sets the installation address street no
     * @param iStreetNo the street no
     */
    public void setIStreetNo(String iStreetNo) { this.iStreetNo = iStreetNo; }

    /**
     * getILetter gets the installation address letter
     * @returns String the installation address letter
     */
    public String getILetter() { return iLetter; }
    
    /**
     * setILetter sets the installation address letter
     * @param iLetter the installation address letter
     */
    public void setILetter(String iLetter) { this.iLetter = iLetter; }

    /**
     * getIStairs gets the installation address stairs no
     * @returns String the installation address stairs no 
     */
    public String getIStairs() { return iStairs; }
    
    /**
     * setIStairs sets the installation address stairs no
     * @param iStairs the installation address stairs no
     */
    public void setIStairs(String iStairs) { this.iStairs = iStairs; }

    /**
     * getIEntrance gets the installation address entrance id
     * @returns String the installation address entrance id
     */
    public String getIEntrance() { return iEntrance; }
    
    /**
     * setIEntrance sets the installation address entrance id
     * @param iEntrance the installation address entrance id
     */
    public void setIEntrance(String iEntrance) { this.iEntrance = iEntrance; }

    /**
     * getIApartmentNo gets the installation address apartment no
     * @returns String the installation address apartment no
     */
    public String getIApartmentNo() { return iApartmentNo; }
    
    /**
     * setIApartmentNo sets the installation address apartment no
     * @param iApartmentNo the installation address apartment no
     */
    public void setIApartmentNo(String iApartmentNo) { this.iApartmentNo = iApartmentNo; }

    /**
     * getIObjectNo gets the installation address object no
     * @returns String the installation address object no
     */
    public String getIObjectNo() { return iObjectNo; }
    
    /**
     * setIObjectNo sets the installation address object no
     * @param iObjectNo the installation address object no
     */
    public void setIObjectNo(String iObjectNo) { this.iObjectNo = iObjectNo; }

    /**
     * getIPostCode gets the installation address post code
     * @returns String the installation address post code
     */
    public String getIPostCode() { return iPostCode; }
    
    /**
     * setIPostCode sets the installation address post code
     * @param iPostCode the installation address post code
     */
    public void setIPostCode(String iPostCode) { this.iPostCode = iPostCode; }

    /**
     * getIBlock gets the installation address block
     * @returns String the installation address block
     */
    public String getIBlock() { return iBlock; }
    
    /**
     * setIBlock sets the installation address block
     * @param iBlock the installation address block
     */
    public void setIBlock(String iBlock) { this.iBlock = iBlock; }

    /**
     * getICounty gets the installation address county
     * @returns String the installation address county
     */
    public String getICounty() { return iCounty; }
    
    /**
     * setICounty sets the installation address county
     * @param iCounty the installation address county
     */
    public void setICounty(String iCounty) { this.iCounty = iCounty; }

    /**
     * getIMunicipality gets the installation address municipality
     * @returns String the installation address municipality
     */
    public String getIMunicipality() { return iMunicipality; }
    
    /**
     * setIMunicipality sets the installation address municipality
     * @param iMunicipality the installation address municipality
     */
    public void setIMunicipality(String iMunicipality )
    { this.iMunicipality = iMunicipality; }

    /**
     * getIParish gets the installation address parish
     * @returns String the installation address parish
     */
    public String getIParish() { return iParish; }
    
    /**
     * setIParish sets the installation address parish
     * @param iParish the installation address parish
     */
    public void setIParish(String iParish) { this.iParish = iParish; }

    /**
     * getIPropertyNo gets the installation address property no
     * @returns String the installation address property no
     */
    public String getIPropertyNo() { return iPropertyNo; }
    
    /**
     * setIPropertyNo sets the installation address property no
     * @param iPropertyNo the installation address property no
     */
    public void setIPropertyNo(String iPropertyNo) { this.iPropertyNo = iPropertyNo; }

    /**
     * getIPlot gets the installation address plot
     * @returns String the installation address plot
     */
    public String getIPlot() { return iPlot; }
    
    /**
     * setIPlot sets the installation address plot
     * @param iPlot the installation address plot
     */
    public void setIPlot(String iPlot) { this.iPlot = iPlot; }

    /**
     * Accepts a data holder for this bean; the bean's fields are left unchanged.
     * @param dataHolder - the holder for the bean
     */
	public void setData(InstallationBeanData dataHolder) 
	{
	}
	
    /**
     * Hook for setting the data of the bean; does nothing here.
     * @param dataHolder the bean
     */
    protected void setDataInternal(InstallationBeanData dataHolder) {     
    }
    
    /**
     * Returns a new, empty data holder.
     * @return the data holder
     */
    public InstallationBeanData getData() {
        return new InstallationBeanData();
    } 
    
    /**
     * getIServisNo gets the serviscenter no
     * @returns String the serviscenter no
     */
    public String getIServisNo() { return iServisNo; }

    /**
     * setIServisNo sets the serviscenter no
     * @param iServisNo the serviscenter no
     */
    public void setIServisNo(String iServisNo) { this.iServisNo = iServisNo; }

    /**
     * getIMeterboard gets the board name were the installation meters connects
     * @returns String the board name
     */
    public String getIMeterboard() { return iMeterboard; }

    /**
     * setIMeterboard sets the board name were the installation meters connects
     * @param iMeterboard the board name
     */
    public void setIMeterboard(String iMeterboard) { this.iMeterboard = iMeterboard; }

    /**
     * getIFuse gets the fuse for the installation
     * @returns String the fuse
     */
    public String getIFuse() { return iFuse; }

    /**
     * setIFuse sets the fuse for the installation
     * @param iFuse the fuse
     */
    public void setIFuse(String iFuse) { this.iFuse = iFuse; }

    /**
     * getIFuseType gets the fuse type for the installation
     * @returns String the fuse type
     */
    public String getIFuseType() { return iFuseType; }

    /**
     * setIFuseType sets the fuse type for the installation
     * @param iFuseType the fuse type
     */
    public void setIFuseType(String iFuseType) { this.iFuseType = iFuseType; }

    /**
     * getITerminalId gets the terminal id for the installation
     * @returns String the terminal id
     */
    public String getITerminalId() { return iTerminalId; }

    /**
     * setITerminalId sets the terminal id for the installation
     * @param iTerminalId the terminal id
     */
    public void setITerminalId(String iTerminalId) { this.iTerminalId = iTerminalId; }

    /**
     * getIPostAddress gets the post address
     * @returns String the post address
     */
    public String getIPostAddress() { return iPostAddress; }

    /**
     * setIPostAddress sets the post address
     * @param iPostAddress post address
     */
    public void setIPostAddress(String iPostAddress) { this.iPostAddress = iPostAddress; }

    /**
     * getIReadingPathNo gets the reading path number
     * @returns String the reading path number
     */
    public String getIReadingPathNo() { return iReadingPathNo; }

    /**
     * setIReadingPathNo sets the reading path number
     * @param iReadingPathNo the reading path number
     */
    public void setIReadingPathNo(String iReadingPathNo) { this.iReadingPathNo = iReadingPathNo; }

    /**
     * getIMultiMeter 
     * @returns String the multi meter
     */
    public String getIMultiMeter() { return iMultiMeter; }

    /**
     * setIMultiMeter
     * @param iMultiMeter the multi meter
     */
    public void setIMultiMeter(String iMultiMeter) { this.iMultiMeter = iMultiMeter; }
    
    public String getIDistrict() {
        return iDistrict;
    }

    public void setIDistrict(String iDistrict) {
        this.iDistrict = iDistrict;
    }

    /**
     * @return The IMeterPlacement
     */
    public String getIMeterPlacement() {
        return iMeterPlacement;
    }

    /**
     * @param Set the value of IMeterPlacement
     */
    public void setIMeterPlacement(String iMeterPlacement) {
        this.iMeterPlacement = iMeterPlacement;
    }

    /**
     * @return The IActiveDate
     */
    public String getIActiveDate() {
        return iActiveDate;
    }

    /**
     * @param Set the value of IActiveDate
     */
    public void setIActiveDate(String iActiveDate) {
        this.iActiveDate = iActiveDate;
    }

    /**
     * @return The IStatusDate
     */
    public String getIStatusDate() {
        return iStatusDate;
    }

    /**
     * @param Set the value of IStatusDate
     */
    public void setIStatusDate(String iStatusDate) {
        this.iStatusDate = iStatusDate;
    }

    /**
     * @return The IReadingInterval
     */
    public String getIReadingInterval() {
        return iReadingInterval;
    }

    /**
     * @param Set the value of IReadingInterval
     */
    public void setIReadingInterval(String iReadingInterval) {
        this.iReadingInterval = iReadingInterval;
    }

    /**
     * @return The IReadingMethod
     */
    public String getIReadingMethod() {
        return iReadingMethod;
    }

    /**
     * @param Set the value of IReadingMethod
     */
    public void setIReadingMethod(String iReadingMethod) {
        this.iReadingMethod = iReadingMethod;
    }

    /**
     * @return The ICalculationMethod
     */
    public String getICalculationMethod() {
        return iCalculationMethod;
    }

    /**
     * @param Set the value of ICalculationMethod
     */
    public void setICalculationMethod(String iCalculationMethod) {
        this.iCalculationMethod = iCalculationMethod;
    }

    /**
     * @return The IReasonCode
     */
    public String getIReasonCode() {
        return iReasonCode;
    }

    /**
     * @param Set the value of IReasonCode
     */
    public void setIReasonCode(String iReasonCode) {
        this.iReasonCode = iReasonCode;
    }

    /**
     * @return The IMeasureMethod
     */
    public String getIMeasureMethod() {
        return iMeasureMethod;
    }

    /**
     * @param Set the value of IMeasureMethod
     */
    public void setIMeasureMethod(String iMeasureMethod) {
        this.iMeasureMethod = iMeasureMethod;
    }

    /**
     * @return The IThread
     */
    public String getIThread() {
        return iThread;
    }

    /**
     * @param Set the value of IThread
     */
    public void setIThread(String iThread) {
        this.iThread = iThread;
    }

    /**
     * @return The IInvoiceInfo
     */
    public String getIInvoiceInfo() {
        return iInvoiceInfo;
    }

    /**
     * @param Set the value of IInvoiceInfo
     */
    public void setIInvoiceInfo(String iInvoiceInfo) {
        this.iInvoiceInfo = iInvoiceInfo;
    }

    /**
     * @return The IHouseType
     */
    public String getIHouseType() {
        return iHouseType;
    }

    /**
     * @param Set the value of IHouseType
     */
    public void setIHouseType(String iHouseType) {
        this.iHouseType = iHouseType;
    }

    /**
     * @return The ITechnicalNo
     */
    public String getITechnicalNo() {
        return iTechnicalNo;
    }

    /**
     * @param Set the value of ITechnicalNo
     */
    public void setITechnicalNo(String iTechnicalNo) {
        this.iTechnicalNo = iTechnicalNo;
    }

    /**
     * @return The IScbCode
     */
    public String getIScbCode() {
        return iScbCode;
    }

    /**
     * @param Set the value of IScbCode
     */
    public void setIScbCode(String iScbCode) {
        this.iScbCode = iScbCode;
    }

    /**
     * @return The ISniCode
     */
    public String getISniCode() {
        return iSniCode;
    }

    /**
     * @param Set the value of ISniCode
     */
    public void setISniCode(String iSniCode) {
        this.iSniCode = iSniCode;
    }

    /**
     * @return The ICategoryCode
     */
    public String getICategoryCode() {
        return iCategoryCode;
    }

    /**
     * @param Set the value of ICategoryCode
     */
    public void setICategoryCode(String iCategoryCode) {
        this.iCategoryCode = iCategoryCode;
    }

    /**
     * @return The ISelfReading
     */
    public String getISelfReading() {
        return iSelfReading;
    }

    /**
     * @param Set the value of ISelfReading
     */
    public void setISelfReading(String iSelfReading) {
        this.iSelfReading = iSelfReading;
    }

    /**
     * @return The IKeyNo
     */
    public String getIKeyNo() {
        return iKeyNo;
    }

    /**
     * @param Set the value of IKeyNo
     */
    public void setIKeyNo(String iKeyNo) {
        this.iKeyNo = iKeyNo;
    }

    /**
     * @return The IVoltage
     */
    public String getIVoltage() {
        return iVoltage;
    }

    /**
     * @param Set the value of IVoltage
     */
    public void setIVoltage(String iVoltage) {
        this.iVoltage = iVoltage;
    }

    /**
     * @return The IContractNo
     */
    public String getIContractNo() {
        return iContractNo;
    }

    /**
     * @param Set the value of IContractNo
     */
    public void setIContractNo(String iContractNo) {
        this.iContractNo = iContractNo;
    }

    /**
     * @return The getIPropertySpecialId
     */
    public String getIPropertySpecialId() {
        return iPropertySpecialId;
    }

    /**
     * @param Set the value of iPropertySpecialId
     */
    public void setIPropertySpecialId(String iPropertySpecialId) {
        this.iPropertySpecialId = iPropertySpecialId;
    }

    /**
     * @return The getIPropertyOwnerLastName
     */
    public String getIPropertyOwnerLastName() {
        return iPropertyOwnerLastName;
    }

    /**
     * @param Set the value of iPropertyOwnerLastName
     */
    public void setIPropertyOwnerLastName(String iPropertyOwnerLastName) {
        this.iPropertyOwnerLastName = iPropertyOwnerLastName;
    }

    /**
     * @return The getIReadingInfo
     */
    public String getIReadingInfo() {
        return iReadingInfo;
    }

    /**
     * @param Set the value of iReadingInfo
     */
    public void setIReadingInfo(String iReadingInfo) {
        this.iReadingInfo = iReadingInfo;
    }

    /**
     * @return The getIPhaseNo
     */
    public String getIPhaseNo() {
        return iPhaseNo;
    }

    /**
     * @param Set the value of iPhaseNo
     */
    public void setIPhaseNo(String iPhaseNo) {
        this.iPhaseNo = iPhaseNo;
    }

    /**
     * @return The getMeterEntrance
     */
    public String getIMeterEntrance() {
        return iMeterEntrance;
    }

    /**
     * @param Set the value of iMeterEntrance
     */
    public void setIMeterEntrance(String iMeterEntrance) {
        this.iMeterEntrance = iMeterEntrance;
    }

    /**
     * @return The getMeterStairs
     */
    public String getIMeterStairs() {
        return iMeterStairs;
    }

    /**
     * @param Set the value of iMeterStairs
     */
    public void setIMeterStairs(String iMeterStairs) {
        this.iMeterStairs = iMeterStairs;
    }

    /**
     * @return The getMeterLetter
     */
    public String getIMeterLetter() {
        return iMeterLetter;
    }

    /**
     * @param Set the value of iMeterLetter
     */
    public void setIMeterLetter(String iMeterLetter) {
        this.iMeterLetter = iMeterLetter;
    }

    /**
     * @return The getMeterStreetNo
     */
    public String getIMeterStreetNo() {
        return iMeterStreetNo;
    }

    /**
     * @param Set the value of iMeterStreetNo
     */
    public void setIMeterStreetNo(String iMeterStreetNo) {
        this.iMeterStreetNo = iMeterStreetNo;
    }

    /**
     * @return The getMeterStreet
     */
    public String getIMeterStreet() {
        return iMeterStreet;
    }

    /**
     * @param Set the value of iMeterStreet
     */
    public void setIMeterStreet(String iMeterStreet) {
        this.iMeterStreet = iMeterStreet;
    }

    /**
     * @return The getIConcessionArea
     */
    public String getIConcessionArea() {
        return iConcessionArea;
    }

    /**
     * @param Set the value of iConcessionArea
     */
    public void setIConcessionArea(String iConcessionArea) {
        this.iConcessionArea = iConcessionArea;
    }

    /**
     * @return The getIHouseTypeOther
     */
    public String getIHouseTypeOther() {
        return iHouseTypeOther;
    }

    /**
     * @param Set the value of iHouseTypeOther
     */
    public void setIHouseTypeOther(String iHouseTypeOther) {
        this.iHouseTypeOther = iHouseTypeOther;
    }

    /**
     * @return The getITemporary
     */
    public String getITemporary() {
        return iTemporary;
    }

    /**
     * @param Set the value of iTemporary
     */
    public void setITemporary(String iTemporary) {
        this.iTemporary = iTemporary;
    }

    /**
     * @return The getIConnectedPower
     */
    public String getIConnectedPower() {
        return iConnectedPower;
    }

    /**
     * @param Set the value of iConnectedPower
     */
    public void setIConnectedPower(String iConnectedPower) {
        this.iConnectedPower = iConnectedPower;
    }

    /**
     * @return The getIConnectedPowerStartDate
     */
    public String getIConnectedPowerStartDate() {
        return iConnectedPowerStartDate;
    }

    /**
     * @param Set the value of iConnectedPowerStartDate
     */
    public void setIConnectedPowerStartDate(String iConnectedPowerStartDate) {
        this.iConnectedPowerStartDate = iConnectedPowerStartDate;
    }

    /**
     * @return The getIReadingArea
     */
    public String getIReadingArea() {
        return iReadingArea;
    }

    /**
     * @param Set the value of iReadingArea
     */
    public void setIReadingArea(String iReadingArea) {
        this.iReadingArea = iReadingArea;
    }
    
    /**
     * @return The getIWorkDistrict
     */
    public String getIWorkDistrict() {
        return iWorkDistrict;
    }

    /**
     * @param Set the value of iWorkDistrict
     */
    public void setIWorkDistrict(String iWorkDistrict) {
        this.iWorkDistrict = iWorkDistrict;
    }

    /**
     * @return The GIS server id.
     */
    public String getIGisServerId() {
        return iGisServerId;
    }

    /**
     * @param Set the GIS server id.
     */
    public void setIGisServerId(String iGisServerId) {
        this.iGisServerId = iGisServerId;
    }
    
    /**
     * Get the Category Level.
     * @return CategoryLevel.
     */
    public String getICategoryLevel() {
        return iCategoryLevel;
    }
    
    /**
     * Set the value of the CategoryLevel.
     * @param iCategoryLevel
     */
    public void setICategoryLevel(String iCategoryLevel) {
        this.iCategoryLevel = iCategoryLevel;
    }

    /**
     * Get Gas
     * @return Gas
     */
    public String getIGas() {
        return iGas;
    }
    
    /**
     * Set value of Gas.
     * @param iGas
     */
    public void setIGas(String iGas) {
        this.iGas = iGas;
    }

    /**
     * @return The ChangeInitiatedFromCAB.
     */
    public boolean getIChangeInitiatedFromCAB() {
        return iChangeInitiatedFromCAB;
    }

    /**
     * @param Set the ChangeInitiatedFromCAB.
     */
    public void setIChangeInitiatedFromCAB(boolean iChangeInitiatedFromCAB) {
        this.iChangeInitiatedFromCAB = iChangeInitiatedFromCAB;
    }
    
    /**
     * Get Apartment
     * @return iApartment
     */
    public String getIApartment() {
        return iApartment;
    }
    
    /**
     * Set value of iApartment.
     * @param iApartment
     */
    public void setIApartment(String iApartment) {
        this.iApartment = iApartment;
    }

    /**
     * Get ApartmentExemption
     * @return iApartmentExemption
     */
    public String getIApartmentExemption() {
        return iApartmentExemption;
    }
    
    /**
     * Set value of iApartmentExemption
     * @param iApartmentExemption
     */
    public void setIApartmentExemption(String iApartmentExemption) {
        this.iApartmentExemption = iApartmentExemption;
    }

    /**
     * Get iApartmentFuseExemption
     * @return iApartmentFuseExemption
     */
    public String getIApartmentFuseExemption() {
        return iApartmentFuseExemption;
    }
    
    /**
     * Set value of iApartmentFuseExemption
     * @param iApartmentFuseExemption
     */
    public void setIApartmentFuseExemption(String iApartmentFuseExemption) {
        this.iApartmentFuseExemption = iApartmentFuseExemption;
    }
    
    /**
     * Get iReadingMonth. 
     * @return
     */
    public String getIReadingMonth() {
        return iReadingMonth;
    }
    
    /**
     * Set value of iReadingMonth.
     * @param iReadingMonth
     */
    public void setIReadingMonth(String iReadingMonth) {
        this.iReadingMonth = iReadingMonth;
    }
    
    /**
     * Get iEanCountryCode. 
     * @return
     */
    public String getIEanCountryCode() {
        return iEanCountryCode;
    }
    
    /**
     * Set value of iEanCountryCode.
     * @param iEanCountryCode
     */
    public void setIEanCountryCode(String iEanCountryCode) {
        this.iEanCountryCode = iEanCountryCode;
    }

    /**
     * Get iEanIndustryCode. 
     * @return
     */
    public String getIEanIndustryCode() {
        return iEanIndustryCode;
    }
    
    /**
     * Set value of iEanIndustryCode.
     * @param iEanIndustryCode
     */
    public void setIEanIndustryCode(String iEanIndustryCode) {
        this.iEanIndustryCode = iEanIndustryCode;
    }
    
    /**
     * Get iEanCompanyCode. 
     * @return
     */
    public String getIEanCompanyCode() {
        return iEanCompanyCode;
    }
    
    /**
     * Set value of iEanCompanyCode.
     * @param iEanCompanyCode
     */
    public void setIEanCompanyCode(String iEanCompanyCode) {
        this.iEanCompanyCode = iEanCompanyCode;
    }
    
    /**
     * Get iEanInstallationId. 
     * @return
     */
    public String getIEanInstallationId() {
        return iEanInstallationId;
    }
    
    /**
     * Set value of iEanInstallationId.
     * @param iEanInstallationId
     */
    public void setIEanInstallationId(String iEanInstallationId) {
        this.iEanInstallationId = iEanInstallationId;
    }
    
    /**
     * Get iEanLabel. 
     * @return
     */
    public String getIEanLabel() {
        return iEanLabel;
    }
    
    /**
     * Set value of iEanLabel.
     * @param iEanLabel
     */
	public void setIEanLabel(String iEanLabel) {
		this.iEanLabel = iEanLabel;
	}
	
	/**
	 * Get iAmmStatus. 
	 * @return
	 */
	public String getIAmmStatus() {
	    return iAmmStatus;
	}
	
	/**
	 * Set value of iAmmStatus.
	 * @param iAmmStatus
	 */
	public void setIAmmStatus(String iAmmStatus) {
		this.iAmmStatus = iAmmStatus;
	}

    /**
     * @return The ExcludedUpdateCaseId.
     */
    public String getIExcludedUpdateCaseId() {
        return iExcludedUpdateCaseId;
    }

    /**
     * @param Set the ExcludedUpdateCaseId.
     */
    public void setIExcludedUpdateCaseId(String value) {
        this.iExcludedUpdateCaseId = value;
    }
    
    /**
     * Returns the ignore flag that determines
     * whether the bean should not call 
     * EDIEL for notification regarding Installation Update.
     * 
     * @return
     */
    public boolean getIIgnoreEdielCallOnUpdate() {
    	return iIgnoreEdielCallOnUpdate;
    }
    
    /**
     * This method is used for setting the ignore flag
     * to determine should the bean not call 
     * EDIEL for notification regarding Installation Update.
     * 
     * @param flag
     */
    public void setIIgnoreEdielCallOnUpdate(boolean flag) {
    	iIgnoreEdielCallOnUpdate = flag;
    }
    
    /**
     * Returns the iDontSendToCAB used to stop an Installation
     * being sent to CAB.
     *  
     * @return the iDontSendToCAB.
     */
    public boolean getIDontSendToCAB() {
        return iDontSendToCAB;
    }
    
    /**
     * Sets the iDontSendToCAB used to stop an Installation
     * being sent to CAB.
     * 
     * @param value true or false.
     */
    public void setIDontSendToCAB(boolean value) {
        iDontSendToCAB = value;
    }

    /**
     * Returns the objCtx.
     * @return the objCtx.
     */
    public EntityContext getObjCtx() {
        return objCtx;
    }

    /**
     * Sets the objCtx.
     * @param objCtx objCtx.
     */
    public void setObjCtx(EntityContext objCtx) {
        this.objCtx = objCtx;
    }

    /**
     * Returns the iInstallationId.
     * @return the iInstallationId.
     */
    public String getiInstallationId() {
        // Returns the same field as getIInstallationId.
        return iInstallationId;
    }

    public String getISubStationId() {
        return iSubStationId;
    }

    public int getISubStationXPosition() {
        return iSubStationXPosition;
    }

    public int getISubStationYPosition() {
        return iSubStationYPosition;
    }

    public void setISubStationId(String iSubStationId) {
        this.iSubStationId = iSubStationId;
    }

    public void setISubStationXPosition(int iSubStationXPosition) {
        this.iSubStationXPosition = iSubStationXPosition;
    }

    public void setISubStationYPosition(int iSubStationYPosition) {
        this.iSubStationYPosition = iSubStationYPosition;
    }    
    
    /**
     * @return The Extranet.
     */
    public boolean getIExtranet() {
        return iExtranet;
    }
    /**
     * @param Set the Extranet.
     */
    public void setIExtranet(boolean iExtranet) {
        this.iExtranet = iExtranet;
    }
    
    public String getIActivateLocalIFace() {
    	return iActivateLocalIFace;
    }
    
    public void setIActivateLocalIFace(String iActivateLocalIFace) {
    	this.iActivateLocalIFace = iActivateLocalIFace;
    }
    
    public String getICustomerLocalIFace() {
        return iCustomerLocalIFace;
    }
    
    public void setICustomerLocalIFace(String iCustomerLocalIFace) {
        this.iCustomerLocalIFace = iCustomerLocalIFace;
    }
    
    public String getIInvoiceFromDate() {
        return iInvoiceFromDate;
    }
    
    public void setIInvoiceFromDate(String iInvoiceFromDate) {
        this.iInvoiceFromDate = iInvoiceFromDate;
    }
    
    public String getIInvoiceToDate() {
        return iInvoiceToDate;
    }
    
    public void setIInvoiceToDate(String iInvoiceToDate) {
        this.iInvoiceToDate = iInvoiceToDate;
    }
    
    public String getIInvoicePeriod() {
        return iInvoicePeriod;
    }
    
    public void setIInvoicePeriod(String iInvoicePeriod) {
        this.iInvoicePeriod = iInvoicePeriod;
    }
    
    public String getIInvoiceFee() {
        return iInvoiceFee;
    }
    
    public void setIInvoiceFee(String iInvoiceFee) {
        this.iInvoiceFee = iInvoiceFee;
    }

    public String getIInstallationType() {
        return iInstallationType;
    }

    public void setIInstallationType(String iInstallationType) {
        this.iInstallationType = iInstallationType;
    }

    public String getIInstallationSubType() {
        return iInstallationSubType;
    }

    public void setIInstallationSubType(String iInstallationSubType) {
        this.iInstallationSubType = iInstallationSubType;
    }

    public boolean isOfficialAddress() {
    	return officialAddress;
    }

    public void setOfficialAddress(boolean officialAddress) {
    	this.officialAddress = officialAddress;
    }

    public boolean isUnclearLocation() {
    	return unclearLocation;
    }

    public void setUnclearLocation(boolean unclearLocation) {
    	this.unclearLocation = unclearLocation;
    }

    public Integer getOverloadProtectionId() {
    	return overloadProtectionId;
    }

    public void setOverloadProtectionId(Integer overloadProtectionId) {
    	this.overloadProtectionId = overloadProtectionId;
    }

    public Integer getOverloadProtectionFuse() {
    	return overloadProtectionFuse;
    }

    public void setOverloadProtectionFuse(Integer overloadProtectionFuse) {
    	this.overloadProtectionFuse = overloadProtectionFuse;
    }

    public Integer getOverloadProtectionPhase() {
    	return overloadProtectionPhase;
    }

    public void setOverloadProtectionPhase(Integer overloadProtectionPhase) {
    	this.overloadProtectionPhase = overloadProtectionPhase;
    }

    public boolean isNoraInstallation() {
        return noraInstallation;
    }

    public void setNoraInstallation(boolean noraInstallation) {
        this.noraInstallation = noraInstallation;

    }

	public Integer getILeasehold() {
		return iLeasehold;
	}

	public void setILeasehold(Integer aLeasehold) {
		iLeasehold = aLeasehold;
	}

	public Integer getISection() {
		return iSection;
	}

	public void setISection(Integer aSection) {
		iSection = aSection;
	}

	public String getHeatedMeterPlacement() {
		return heatedMeterPlacement;
	}
	
	public void setHeatedMeterPlacement(String aHeatedMeterPlacement) {
		heatedMeterPlacement = aHeatedMeterPlacement;
	}
    
    
}
