package se.melritix.kss.ejb.service.installation;

import com.norlelor.wms.core.service.additional.InstallationService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.internal.dao.verification.VerificationDAO;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DatabaseUtil;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.dao.installation.InstallationTypeDAO;
import com.lannezo.dsm.dao.installation.OracleInstallationTypeDAO;
import com.lannezo.dsm.data.installation.CompositeSimpleInstallationVO;
import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.command.ammservice.GetAmmServicesForInstallationCommand;
import com.lannezo.wms.amm.command.ammservice.GetAvailableAmmServicesForInstallationCommand;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.installation.OracleInstallationDAO;
import se.melritix.kss.ejb.dao.search.BaseSearchInstCustDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.history.CompositeCalcMeasureHistoryVO;
import se.melritix.kss.ejb.service.history.itf.HistoryServiceHomeLocal;
import se.melritix.kss.ejb.service.history.itf.HistoryServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class InstallationServiceBean implements SessionBean
{
    public SessionContext objCtxt;
    
    /**
     * Returns the active installation/customer matches for the given search data. Two connections
     * are needed because customer and installation data live in separate databases; the customer
     * database name comes from the DAO.
     */
    @SuppressWarnings({ "unchecked" })
    public Collection searchInstallationById(InstallationBeanData obj)
    throws ApplicationException
    {
        Connection conn_cus = null;
        Connection conn_inst = null;
        Vector instCustVec = null;
        InstallationBeanData instData = null;
        CompositeInstCustomerVO instcustVO = null;
    
        try
        {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            BaseSearchInstCustDAO ccdao = (BaseSearchInstCustDAO)FocusDAOFactory.getInstance("SEARCH_INST_CUST_DAO_FACTORY").getDAO();
            conn_cus = connFty.getConnection(ccdao.getCustomerDBName());
            conn_inst = connFty.getConnection("InstallationDB");
        	// The status filter "active" restricts the search to active rows.
        	instCustVec = (Vector) ccdao.searchInstallationCustomer(obj,"active", conn_inst, conn_cus);
            return instCustVec;
        } catch(ConnectionFactoryException cfe)
        {
            throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
            ,"Databasfel",getClass().getName()+".searchInstallationById()","Anläggningsdatabasen",cfe);
        } catch (Exception ce) {
            throw new EJBException(ce); 
        } finally{    
            // Both connections are closed on every path, including when only the first was opened.
            DatabaseUtil.closeSocket(conn_cus);
            DatabaseUtil.closeSocket(conn_inst);
        }
    }
    
    /*************************************************************
     * Get Connection from ConnectionFactory for given database. *
     *************************************************************/
    private Connection getConnection(String database) throws ClientException
    {
        try
        {
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            return connFact.getConnection(database);
        } catch (ConnectionFactoryException hfe)
        {
            throw new ClientException("Systemet kunde inte komma en koppling mot databasen "+database+"."
            ,"Applikationsfel",getClass().getName()+".getConnection()","Kss",hfe);    
        }
    }
    
    /**
     * Returns the installation id matching the EAN code in the given data.
     */
    public String searchInstallationIdByEanCode(InstallationBeanData idata)
    throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleSearchInstallationDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
            return dao.searchInstallationIdByEanCode(idata, conn);
        } catch(ConnectionFactoryException cfe)
        {
            throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
            ,"Databasfel",getClass().getName()+".searchInstallationIdByEanCode()","Anläggningsdatabasen",cfe);
        } catch (Exception ce) {
            throw new EJBException(ce); 
        } finally {    
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Update installation type and sub type in an installation
     * 
     */ 
    public CompositeSimpleInstallationVO saveInstallationType(CompositeSimpleInstallationVO inData) throws ApplicationException{
    	
    	Connection conn = null;
    	try{
    		//get connecton
    		conn = ConnectionFactory.getFactory().getConnection("InstallationDB");

    		// The installation is reloaded before saving so the type is stored against the id of
    		// the loaded installation, not whatever id the caller's copy held.
    		inData.setInst(getInstallation(inData.getInst()));
    		//saving installationType and installationSubType
    		InstallationTypeDAO itDao = new OracleInstallationTypeDAO();
    		// The saved type data replaces the input so the caller sees what the DAO stored.
    		InstallationTypeData itData = itDao.saveInstallationType(inData.getInstType(),inData.getInst().getIInstallationId(), conn);
    		inData.setInstType(itData);
    		
    		return inData;
    	}catch(Exception e){
    		// Every failure, including a failed connection, is wrapped in the same
    		// ClientException.
    		throw new ClientException("unknown Excpetion", "", "",getClass().getName(), e);
    	}
    	finally
    	{
    		DatabaseUtil.closeSocket(conn);
    	}
    }
    
    /**
     * Fetches data for an installation and its installation type
     * 
     * @param iBeanData
     */
    public CompositeSimpleInstallationVO changeInstallationType(InstallationBeanData iBeanData) throws ApplicationException
    {
    	Connection conn = null;
    	try
    	{
    		CompositeSimpleInstallationVO data = new CompositeSimpleInstallationVO();
    		// Either the current or the old installation id is enough to search; with both blank
    		// an empty VO is returned without touching the database.
    		if(!StringUtil.isBlank(iBeanData.getIInstallationId()) || !StringUtil.isBlank(iBeanData.getIInstallationIdOld()) ) {
    			Collection col = searchInstallationById(iBeanData);
    			// Only the first hit is used if the search returns several rows; with no hits the
    			// returned VO has neither installation nor type set.
    			if(col.size() > 0){
		    		CompositeInstCustomerVO instVO = (CompositeInstCustomerVO)col.iterator().next();	    		
		   			data.setInst(instVO.getInstallationBeanData());
		   			
		    		//get connection
		   			conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
		    		//search for installation type and installation subtype 
		    		InstallationTypeDAO itDao = new OracleInstallationTypeDAO();
		    		InstallationTypeData itData = itDao.getInstallationType(instVO.getInstallationBeanData().getIInstallationId(), instVO.getInstallationBeanData().getINetwork(), conn);
		    		data.setInstType(itData);
    			}
    		}
    		return data;
    	}catch(Exception e){
    		throw new ClientException("unknown Excpetion", "", "",getClass().getName(), e);
    	}
    	finally
    	{
    		DatabaseUtil.closeSocket(conn);
    	}
    }
    
    /**
     * Sets the AMM status of one installation in the installation database.
     */
    public void updateInstallationAMMStatus(String installationId, String newStatus) 
    throws ApplicationException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            OracleInstallationDAO dao = new OracleInstallationDAO();
            dao.updateInstallationAMMStatus(installationId, newStatus, conn);
        } catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        } catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce)
        {
            throw new EJBException(ce);
        } finally{    
            DatabaseUtil.closeSocket(conn);
        }
    }

    /**
     * Answers whether the installation was hourly measured on the given date, judged from its
     * calculation and measure method history. Every failure, including lookup and create failures,
     * is logged and rethrown as EJBException.
     */
    public boolean isHouryMeasuredOnDate(String installationId, String date)throws ApplicationException{
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			HistoryServiceHomeLocal hiHome = (HistoryServiceHomeLocal)hFact.lookUpLocalHome(HistoryServiceHomeLocal.class,
					"java:comp/env/ejb/HistoryServiceBeanLocal");
			HistoryServiceLocal historyService = hiHome.create();

			//Get installation data.
			InstallationBeanData inst = getInstallation(installationId);
		
			//Look up calculation and measure method history for the installation.
			CompositeCalcMeasureHistoryVO compCalcMeasureHistVO = historyService.getCalcMeasuremethodHistory(inst.getIInstallationId(), inst.getINetwork());
			Collection historyList = compCalcMeasureHistVO.getHistoryList();
			
			if(!historyList.isEmpty()){
				Iterator itMeasurand = historyList.iterator();
				InstCalcMethodBeanData icmbd;
				while(itMeasurand.hasNext()){
					icmbd = (InstCalcMethodBeanData)itMeasurand.next();
					//If measurement date is within the history interval.
					if(XDINUtil.isDateWithinDateInterval(date,icmbd.getIcmStartDate(),icmbd.getIcmEndDate())){
						// Either condition is enough: a matching calculation method "Z32" or a
						// matching measure method "Z02" within an interval covering the date makes
						// the installation count as hourly measured. The first matching interval
						// ends the loop.
						if(StringUtil.equals(icmbd.getIcmCalculationMethod(),"Z32") || StringUtil.equals(icmbd.getIcmMeasureMethod(),"Z02")){
							return true;
						}//if	
					}//if
				}//while
			}//if

			// Reached when the history is empty or no interval covering the date carries either
			// code.
			return false;
		}catch (HomeFactoryException hfe)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+": "+hfe.getMessage());
			throw new EJBException(hfe);    
		}catch (CreateException ejbe)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+": "+ejbe.getMessage());
			throw new EJBException(ejbe);   
		}
		catch(Exception ex){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+": "+ex.getMessage());
			throw new EJBException(ex);   
		}
	}

    /**
     * Checks if the specified delivery site has a CAB contract on the specified date
     * 
     */
    public boolean isCABInstallationOnDate(String installationId, String network, String date)throws ApplicationException{
    	boolean isCABInstallation=false;
    	try{
    		EJBHomeFactory hfty=EJBHomeFactory.getFactory();
    		ContractServiceLocal contractService=((ContractServiceHomeLocal)hfty.lookUpLocalHome(
    									ContractServiceHomeLocal.class,
    									"java:comp/env/ejb/ContractServiceBeanLocal")).create();
    		BaseLogHandler.debug(getClass().getName(),"isCABInstallationOnDate","Checking if delivery site "+installationId +" is a CAB delivery site on date "+date);
    		ContractVO cvo=contractService.getContractByDate(installationId, network, date);
    		
    		//true only if contract is a CAB service
    		ProductServiceLocal pService = ((ProductServiceHomeLocal)hfty.lookUpLocalHome(
    		ProductServiceHomeLocal.class,
    		"java:comp/env/ejb/ProductServiceBeanLocal")).create();
    		
    		String debitSystem = pService.getProduct(cvo.getProductId()).getPrDebitSystemId();
    		if("2".equals(debitSystem))
    			isCABInstallation = true;
    		
    		return isCABInstallation;
    		}catch (Exception e){
	    		throw new ClientException("Unable to check if delivery site is a CAB delivery site.", "", "",getClass().getName(), e);
    		}
    			
	}

	/**
	 * Delegates to a command built with this bean's session context; the command's own result
	 * object replaces the one sent in.
	 */
	public Collection getAvailableServicesForInstallation(InstallationBeanData instData) throws ApplicationException 
	{
		GetAvailableAmmServicesForInstallationCommand command = (GetAvailableAmmServicesForInstallationCommand)CommandUtil.getCommand(GetAvailableAmmServicesForInstallationCommand.class, objCtxt);
		command.setInstallationId(instData.getIInstallationId());
		command = (GetAvailableAmmServicesForInstallationCommand)command.execute();
		Collection services = command.getAvailableServices();
		return services;
	}
	
	public Collection getActiveAmmServicesForInstallation(InstallationBeanData instData) throws ApplicationException
	{
		GetAmmServicesForInstallationCommand ammServicesCommand = (GetAmmServicesForInstallationCommand)CommandUtil.getCommand(GetAmmServicesForInstallationCommand.class, objCtxt);
		ammServicesCommand.setInstallationId(instData.getIInstallationId());
		// false limits the result to active services only.
		ammServicesCommand.setGetNoneActive(false);
		ammServicesCommand = (GetAmmServicesForInstallationCommand)ammServicesCommand.execute();
		Collection activeServices = ammServicesCommand.getServices();
		return activeServices;
	}
	
	/**
	 * Finds the correct concession area_id using a specified network id as reference.
	 * 
	 */
	@SuppressWarnings({ "unchecked" })
	public String findConcessionArea(String networkId) throws ApplicationException {
		SearchInstallationDAO dao = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		
	    try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
	        dao = new OracleSearchInstallationDAO();
	        return dao.findConcessionArea(networkId, conn);		
	  	}catch (Exception ce)
	  	{
	  		BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+"findConcessionArea(): "+ce.getMessage());
	  		throw new EJBException(ce);
	  	} finally
		{
			DatabaseUtil.closeSocket(conn);
		}  		
	}
	
	/**
	 * Find tariff valid at specified date.
	 * 
	 */
	@SuppressWarnings({ "unchecked" })
	public String findTariffByDate(String installationId, java.sql.Date refDate) throws ApplicationException {
		SearchInstallationDAO dao = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		
	    try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
	        dao = new OracleSearchInstallationDAO();
	        return dao.findTariffByDate(installationId, refDate, conn);		
	  	}catch (Exception ce) {
	  		// The logged method name differs from this method's name, so search logs for
	  		// "findProductByDate()" when tracing this call.
	  		BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+"findProductByDate(): "+ce.getMessage());
	  		throw new EJBException(ce);
	  	} finally {
			DatabaseUtil.closeSocket(conn);
		}  		
	}
	
	/**
	 * Find fuse size valid at specified date.
	 * 
	 */
	@SuppressWarnings({ "unchecked" })
	public String findFuseSizeByDate(String installationId, java.sql.Date refDate) throws ApplicationException {
		SearchInstallationDAO dao = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		
	    try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
	        dao = new OracleSearchInstallationDAO();
	        return dao.findFuseSizeByDate(installationId, refDate, conn);		
	  	}catch (Exception ce) {
	  		BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+"findFuseSizeByDate(): "+ce.getMessage());
	  		throw new EJBException(ce);
	  	} finally {
			DatabaseUtil.closeSocket(conn);
		}  		
	}

	/**
	 * Find settlement type valid at specified date.
	 * 
	 */
	@SuppressWarnings({ "unchecked" })
	public String findSettlementTypeByDate(String installationId, java.sql.Date refDate) throws ApplicationException {
		SearchInstallationDAO dao = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		
	    try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
	        dao = new OracleSearchInstallationDAO();
	        return dao.findSettlementTypeByDate(installationId, refDate, conn);		
	  	}catch (Exception ce) {
	  		BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+"findSettlementTypeByDate(): "+ce.getMessage());
	  		throw new EJBException(ce);
	  	} finally {
			DatabaseUtil.closeSocket(conn);
		}  		
	}

	/**
	 * Find customer status valid at specified date.
	 * 
	 */
	@SuppressWarnings({ "unchecked" })
	public String findCustStatusByDate(String installationId, java.sql.Date refDate) throws ApplicationException {
		SearchInstallationDAO dao = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		
	    try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
	        dao = new OracleSearchInstallationDAO();
	        return dao.findCustStatusByDate(installationId, refDate, conn);		
	  	}catch (Exception ce) {
	  		BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+"findCustStatusByDate(): "+ce.getMessage());
	  		throw new EJBException(ce);
	  	} finally {
			DatabaseUtil.closeSocket(conn);
		}  		
	}

	/**
	 * Create new instService.
	 * 
	 */
	@SuppressWarnings({ "unchecked" })
	public void createInstService(InstallationBeanData objAddMe) throws ApplicationException {
		OracleInstallationDAO dao = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		
	    try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleInstallationDAO();
			dao.createInstService(objAddMe, conn);		
	  	}catch (Exception ce) {
	  		BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+"createInstService(): "+ce.getMessage());
	  		throw new EJBException(ce);
	  	} finally {
			DatabaseUtil.closeSocket(conn);
		}  		
	}

	/**
	 * Find valid service installations for a customer.
	 * 
	 */
	@SuppressWarnings({ "unchecked" })
	public Collection findInstallationsForServiceCustomer(String customerId) throws ApplicationException {
		OracleInstallationDAO dao = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		
	    try { 
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleInstallationDAO();
			return dao.findInstallationsForServiceCustomer(customerId, conn);		
	  	}catch (Exception ce) {
	  		BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+"findInstallationsForServiceCustomer(): "+ce.getMessage());
	  		throw new EJBException(ce);
	  	} finally {
			DatabaseUtil.closeSocket(conn);
		}  		
	}

	/**
	 * Get a list of all the production types
	 */
	@SuppressWarnings({ "unchecked" })
	public Collection getProductionTypeList(){
		Connection conn = null;
		try{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			InstallationTypeDAO dao = new OracleInstallationTypeDAO();
			Collection col = dao.getProductionTypeList(conn);
			return col;
		}catch (Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce); 
		}
		finally{    
			DatabaseUtil.closeSocket(conn);
		}
	}
	
	/**
	 * Get a list of all the production sub types
	 */
	@SuppressWarnings({ "unchecked" })
	public Collection getProductionSubTypeList(){
		Connection conn = null;
		try{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			InstallationTypeDAO dao = new OracleInstallationTypeDAO();
			Collection col = dao.getProductionSubTypeList(conn);
			return col;
		}catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce); 
		}
		finally
		{    
			DatabaseUtil.closeSocket(conn);
		}
	}

	@SuppressWarnings({ "unchecked" })
	public Collection getInstallationSubTypeListFull(){
		Connection conn = null;
		try{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			InstallationTypeDAO dao = new OracleInstallationTypeDAO();
			Collection col = dao.getInstallationSubTypeListFull(conn);
			return col;
		}catch (Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce); 
		} finally{    
			DatabaseUtil.closeSocket(conn);
		}

	}

	/**
	 * The id comes from the installation service held by the service container, not from the
	 * installation database.
	 */
	public String generateDeliverySiteId()
			throws ApplicationException {
		InstallationService installationService = ServiceContainer.get(InstallationService.class);
		return installationService.generateInstallationId();
	}

	@SuppressWarnings({ "unchecked" })
	public InstallationBeanData createInstallationWithSetId(InstallationBeanData installationDataToAdd)
	        throws ApplicationException {
	    Connection conn = null;
	    try {
	        String installationId = installationDataToAdd.getIInstallationId();
	        // Split an 18 digit EAN id into its country, industry, company and installation parts
	        if ((installationId != null) && (installationId.length() == 18)) {
	            installationDataToAdd.setIEanInstallationId(installationId.substring(installationId.length() - 9));
	            installationDataToAdd.setIEanCompanyCode(installationId.substring(installationId.length() - 12, installationId.length() - 9));
	            installationDataToAdd.setIEanIndustryCode(installationId.substring(installationId.length() - 16, installationId.length() - 12));
	            installationDataToAdd.setIEanCountryCode(installationId.substring(installationId.length() - 18, installationId.length() - 16));
	        }
	        ConnectionFactory connFty = ConnectionFactory.getFactory();
	        conn = connFty.getConnection("InstallationDB");
	        OracleInstallationDAO dao = new OracleInstallationDAO();
	        // The returned object is reloaded on the same connection, so the caller gets the
	        // stored row rather than only the values it sent in.
	        InstallationBeanData installation = dao.createInstallationWithSetId(installationDataToAdd, conn);
	        dao.loadInstallation(installation, conn);
	        return installation;
	    }
	    catch (Exception ce) {
	    	BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.InstallationServiceBean",false,getClass().getName()+": "+ce.getMessage());
	    	throw new EJBException(ce);
	    }
	    finally {
	        DatabaseUtil.closeSocket(conn);
	    }
	}

	/**
	 * Fetched from the service locator on each call rather than cached in the bean.
	 */
	private VerificationDAO getVerificationDAO()
	{
		VerificationDAO verificationDAO = ServiceLocator.getLocalService( VerificationDAO.class );
		return verificationDAO;
	}
	
}
