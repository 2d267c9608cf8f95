/*
 * Forwards rollout planning, batch, follow-up, key-order and AMM region and area requests to a
 * remote PlanRollOutService EJB and turns its failures into application exceptions. init must run
 * first: it initializes the base delegate with the principal, looks up the home interface under a
 * JNDI name and creates the remote service, which it stores in the one field that every other
 * method shares. Each other method makes exactly one call on that service, passes its arguments
 * through unchanged and returns the result as is. An EJBException becomes a ClientException with a
 * message, a title and a location label. A RemoteException is handled in one of three ways,
 * depending on the method: it is passed to ExceptionParser, it is wrapped in a ClientException, or
 * it is printed and an empty collection or zero is returned.
 */
package com.lannezo.wms.planrollout.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.amm.data.ammregion.AmmRegionData;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.planrollout.data.EditBatchManuallyData;
import com.lannezo.wms.planrollout.data.PlanRollOutFollowUpResultData;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.planrollout.data.searchcriterias.FollowUpRollOutSearchCriteria;
import com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria;
import com.lannezo.wms.planrollout.data.searchcriterias.SpecifySearchCriteriaData;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutService;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHome;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBException;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Inherits init and lookUpHome from BaseDelegate; this class adds only the service lookup and the
 * per-method exception translation.
 */
public class PlanRollOutServicesDelegate extends BaseDelegate
{
    /**
     * Remote stub shared by every method and held for the delegate's lifetime; it stays null until
     * init succeeds. Calling any other method first therefore ends in a NullPointerException,
     * which none of the EJBException or RemoteException catch blocks handle.
     */
    PlanRollOutService service = null;
    
    /**
     * Must be called before any other method; calling it again replaces the stored stub with a
     * newly created one.
     */
    public void init( FortumGenericPrincipal principal ) throws ClientException
    {
        try
        {
            // Base initialization runs before the lookup, so if it throws, no lookup or create is
            // attempted and service keeps its previous value.
            super.init( principal );
            
            // Looks the home up by its interface class and the JNDI name
            // ejb/service/PlanRollOutService; if the bound object is of another type, the cast
            // throws ClassCastException, which the general catch below wraps.
            PlanRollOutServiceHome theHome = (PlanRollOutServiceHome) lookUpHome( PlanRollOutServiceHome.class, "ejb/service/PlanRollOutService" );
            // create() returns the remote business interface; a RemoteException or creation
            // failure here also ends in the general catch.
            service = theHome.create();
        }
        catch ( ClientException e )
        {
            BaseLogHandler.error("com.lannezo.wms.planrollout.delegate.PlanRollOutServicesDelegate", true, e);
            // ClientException is caught before the general Exception handler, so it is logged and
            // rethrown unchanged instead of being wrapped a second time.
            throw e;
        }
        catch ( Exception e )
        {
            BaseLogHandler.error("com.lannezo.wms.planrollout.delegate.PlanRollOutServicesDelegate", true, e);
            // Only the cause's message text goes into the new ClientException; if the cause has no
            // message, string concatenation puts the word null at the end of the text.
            throw new ClientException( "Exception in PlanRollOutServicesDelegate, could not look up PlanRollOutServicesDelegate: " + e.getMessage() );
        }
    }

	/**
	 * @param searchCriteria
	 * @return
	 * @throws ApplicationException
	 */
	public Collection followUpRollOutStatus( FollowUpRollOutSearchCriteria searchCriteria ) throws ApplicationException
	{
		try
		{
			// Returns the service's collection without inspecting or copying it here; the type of
			// its elements is set by the service.
			return service.followUpRollOutStatus( searchCriteria );
		}
		catch ( EJBException ejbe )
		{
			// The location argument is the class name followed directly by the method name, with
			// no separator, e.g.
			// com.lannezo.wms.planrollout.delegate.PlanRollOutServicesDelegatefollowUpRollOutStatus();
			// the fourth argument here is a single space.
			throw new ClientException( "An unexpected error occurred when a search to follow up roll out was made", "Unexpected Error", getClass().getName() + "followUpRollOutStatus()" , " ", ejbe );
		}
		catch ( RemoteException re )
		{
			// The RemoteException goes to ExceptionParser.parse and the exception it returns is
			// thrown; most methods below use this same two-branch pattern.
			throw ExceptionParser.parse( re );
		}
	}

	/**
	 * @param region
	 * @return
	 * @throws ApplicationException
	 */
	public Collection getMilestoneAreaByRegion(String region) throws ApplicationException 
	{
		try
		{
			// The region string is forwarded without a null or empty check; any validation happens
			// in the service.
			return service.getMilestoneAreaByRegion(region);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when a search to get Areas by Region", "Unexpected Error", getClass().getName() + "getMilestoneAreaByRegion()" , " ", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

	/**
	 * Unlike most finders here, this one is typed as List, so callers get index access to the
	 * service's result.
	 */
	public List getPredefinedSearchCriteriaList() throws ApplicationException 
	{
		try
		{
			return service.getPredefinedSearchCriteriaList();
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when a search for TimestampComments was made", "Unexpected Error", getClass().getName() + "findTimestampCommentByData()" , "FocusRegisterHantering", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

	public PlanRollOutListData loadRollOutBatch(PlanRollOutListData data, boolean loadInstallationData) throws ApplicationException 
	{
		try
		{
			// The loadInstallationData flag is forwarded as is. Callers should use the returned
			// object, because this method does not write anything back into the argument.
			return service.loadRollOutBatch(data, loadInstallationData);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when loading AMM-area data", "Unexpected Error", getClass().getName() + "loadRollOutBatch()" , "PlanRollOut", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

	/**
	 * @param listId
	 * @param caseId
	 * @return
	 * @throws ApplicationException
	 */
	public Collection loadRollOutBatchList(String listId, String caseId) throws ApplicationException 
	{
		try
		{
			// listId and caseId reach the service in this order, and neither is checked here.
			return service.loadRollOutBatchList(listId, caseId);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when loading AMM-area data", "Unexpected Error", getClass().getName() + "loadRollOutBatchList()" , "PlanRollOut", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

	public PlanRolloutSearchCriteria loadSpecifiedSearchCriteria(SpecifySearchCriteriaData data) throws ApplicationException 
	{
		try
		{
			// Shares its argument and return types with saveSpecifiedSearchCriteria; this one
			// loads criteria, while the other persists them.
			return service.loadSpecifiedSearchCriteria(data);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when a search for planned sites was done", "Unexpected Error", getClass().getName() + "countSitesInSearch()" , "CountSitesInSearch", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

	public PlanRollOutListData moveInstallationsManually(PlanRollOutListData batchData, EditBatchManuallyData editData) throws ApplicationException 
	{
		try
		{
			// Takes the current batch plus the manual edit description and returns the batch data
			// as the service produced it; the caller should replace its copy with the result.
			return service.moveInstallationsManually(batchData, editData);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when a search for planned sites was done", "Unexpected Error", getClass().getName() + "countSitesInSearch()" , "CountSitesInSearch", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

	public PlanRollOutListData addInstallationToBatch(PlanRollOutListData batchData, PlanRollOutSearchResultData installation) throws ApplicationException 
	{
		try
		{
			// Adds one search-result installation to the given batch; as with the manual move, the
			// updated batch is whatever the service returns.
			return service.addInstallationToBatch(batchData, installation);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when a search for planned sites was done", "Unexpected Error", getClass().getName() + "countSitesInSearch()" , "CountSitesInSearch", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

	/**
	 * @param selectedBackground 
	 */
	public void runSearchCriteriasOnAllRolloutAreas(BackgroundJobMonitor selectedBackground) throws ApplicationException 
	{
		try
		{
			// Returns nothing, so the caller learns that the run succeeded only because no
			// exception is thrown; the monitor is handed to the service untouched.
			service.runSearchCriteriasOnAllRolloutAreas(selectedBackground);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when a search for planned sites was done", "Unexpected Error", getClass().getName() + "runSearchCriteriasOnAllRolloutAreas()" , "CountSitesInSearch", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

	public int countSitesInSearch(PlanRollOutListData data, BackgroundJobMonitor selectedBackgroundJob) throws ApplicationException 
	{
		try
		{
			// The count is passed straight back; on a RemoteException this method throws rather
			// than returning a default.
			return service.countSitesInSearch(data, selectedBackgroundJob);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when a search for planned sites was done", "Unexpected Error", getClass().getName() + "countSitesInSearch()" , "CountSitesInSearch", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

	/**
	 * @param data
	 * @return
	 * @throws ApplicationException 
	 */
	public PlanRollOutListData searchSitesForRollOut(PlanRollOutListData data) throws ApplicationException 
	{
		try
		{
			// Returns a PlanRollOutListData from the service rather than modifying the argument in
			// place.
			return service.searchSitesForRollOut(data);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when a search for planned sites was done", "Unexpected Error", getClass().getName() + "searchSitesForRollOut()" , "SearchSitesForRollOut", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

	/**
	 * @param code
	 * @return
	 * @throws ApplicationException 
	 */
	public Collection addSearchCriteriaToList(String code) throws ApplicationException 
	{
		try
		{
			// Takes a single code string and returns the service's whole resulting collection, not
			// just the added item.
			return service.addSearchCriteriaToList(code);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when a search for planned sites was done", "Unexpected Error", getClass().getName() + "searchSitesForRollOut()" , "SearchSitesForRollOut", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

	/**
	 * @param items
	 * @return
	 * @throws ApplicationException 
	 */
	public Collection removeSearchCriteriaFromList(Collection items) throws ApplicationException 
	{
		try
		{
			// The collection of items to remove is passed by reference to the service call; this
			// class neither copies nor checks it.
			return service.removeSearchCriteriaFromList(items);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when a search for planned sites was done", "Unexpected Error", getClass().getName() + "searchSitesForRollOut()" , "SearchSitesForRollOut", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

	/**
	 * @return
	 * @throws ApplicationException 
	 */
	public Collection getSelectedSearchCriteriaList() throws ApplicationException 
	{
		try
		{
			// Takes no argument, so whatever selection it reports is held on the service side, not
			// in this delegate.
			return service.getSelectedSearchCriteriaList();
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when a search for planned sites was done", "Unexpected Error", getClass().getName() + "searchSitesForRollOut()" , "SearchSitesForRollOut", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

	public PlanRolloutSearchCriteria saveSpecifiedSearchCriteria( SpecifySearchCriteriaData data ) throws ApplicationException
	{
		try
		{
			// Returns the saved criteria object from the service, which the caller can use in
			// place of the input data.
			return service.saveSpecifiedSearchCriteria( data );
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when a search for planned sites was done", "Unexpected Error", getClass().getName() + "searchSitesForRollOut()" , "SearchSitesForRollOut", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

	public PlanRollOutListData createRollOutBatch(PlanRollOutListData data, BackgroundJobMonitor selectedBackground) throws ApplicationException 
	{
		try
		{
			// The background job monitor is passed with the batch data so the service can receive
			// it during a long-running create.
			return service.createRollOutBatch(data, selectedBackground);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when trying to create a Rollout-Batch", "Unexpected Error", getClass().getName() + "createRollOutBatch()" , "createRollOutBatch", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

	public PlanRollOutListData deliverBatch(PlanRollOutListData data, boolean getKeys, String keyDeliveryDate, String keyBorId, BackgroundJobMonitor selectedBackground) throws ApplicationException 
	{
		try
		{
			// The five arguments keep their order: the batch, the getKeys flag, keyDeliveryDate
			// and keyBorId as plain strings, then the job monitor. No date parsing or validation
			// happens in this class.
			return service.deliverBatch(data, getKeys, keyDeliveryDate, keyBorId, selectedBackground);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when trying to deliver a Rollout-Batch", "Unexpected Error", getClass().getName() + "deliverBatch()" , "deliverBatch", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

	/**
	 * @param data
	 * @return
	 * @throws ApplicationException 
	 */
	public Collection searchRollOutBatch(PlanRollOutListData data) throws ApplicationException 
	{
		try
		{
			return service.searchRollOutBatch(data);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when a search for planned sites was done", "Unexpected Error", getClass().getName() + "searchRollOutBatch()" , "searchRollOutBatch", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

    public PlanRollOutFollowUpResultData searchRollOutFollowUp( PlanRollOutListData data ) throws ApplicationException
    {
        try
 		{
 			// Returns a single follow-up result object, while searchRollOutFollowUpList below
 			// returns a collection for the same input type.
 			return service.searchRollOutFollowUp( data );
 		}
 		catch ( EJBException ejbe )
 		{
 			throw new ClientException( "An unexpected error occurred when a search for planned sites was done", "Unexpected Error", getClass().getName() + "searchRollOutBatch()" , "searchRollOutBatch", ejbe );
 		}
 		catch ( RemoteException re )
 		{
 			throw ExceptionParser.parse( re );
 		}
    }

	public Collection searchRollOutFollowUpList(PlanRollOutListData data) throws ApplicationException 
	{
		try
 		{
 			// Same input as searchRollOutFollowUp, but the result is a Collection, so callers must
 			// not assume the result object type.
 			return service.searchRollOutFollowUpList( data );
 		}
 		catch ( EJBException ejbe )
 		{
 			throw new ClientException( "An unexpected error occurred when a search for planned sites was done", "Unexpected Error", getClass().getName() + "searchRollOutBatch()" , "searchRollOutBatch", ejbe );
 		}
 		catch ( RemoteException re )
 		{
 			throw ExceptionParser.parse( re );
 		}
	}

	public Collection createRollOutInspectionExcelReport(PlanRollOutListData data) throws ApplicationException 
	{
		try
 		{
 			// The report comes back as a Collection from the service; this method neither builds
 			// nor formats any spreadsheet data itself.
 			return service.createRollOutInspectionExcelReport( data );
 		}
 		catch ( EJBException ejbe )
 		{
 			throw new ClientException( "An unexpected error occurred when a search for planned sites was done", "Unexpected Error", getClass().getName() + "createRollOutInspectionExcelReport()" , "createRollOutInspectionExcelReport", ejbe );
 		}
 		catch ( RemoteException re )
 		{
 			throw ExceptionParser.parse( re );
 		}
	}

	public PlanRollOutFollowUpResultData searchRollOutFollowUpDetailed(PlanRollOutListData data) throws ApplicationException 
	{
		try
 		{
 			// Detailed variant of the follow-up search; it returns the same result type as
 			// searchRollOutFollowUp.
 			return service.searchRollOutFollowUpDetailed( data );
 		}
 		catch ( EJBException ejbe )
 		{
 			throw new ClientException( "An unexpected error occurred when a search for planned sites was done", "Unexpected Error", getClass().getName() + "searchRollOutBatch()" , "searchRollOutBatch", ejbe );
 		}
 		catch ( RemoteException re )
 		{
 			throw ExceptionParser.parse( re );
 		}
	}

	public PlanRollOutListData savePlanRollOutOverview(PlanRollOutListData data) throws ApplicationException 
	{
		try
		{
			// Returns the batch data the service produced after saving, which the caller should
			// keep instead of the argument.
			return service.savePlanRollOutOverview(data);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when trying to update a Rollout-Batch", "Unexpected Error", getClass().getName() + "savePlanRollOutOverview()" , "savePlanRollOutOverview", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
		
	}

    public void saveKeyOrder( String caseId, String date, String borId ) throws ApplicationException
    {
		try
		{
	        // caseId, date and borId are forwarded as strings in this order; the method returns
	        // nothing, so success is signalled only by the absence of an exception.
	        service.saveKeyOrder( caseId, date, borId  );
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when trying to order keys", "Unexpected Error", getClass().getName() + "orderKeys()" , "deliverBatch", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
    }

	public PlanRollOutListData createCaseAmmInfo(PlanRollOutListData data) throws ApplicationException 
	{
		try
 		{
 			// Returns the PlanRollOutListData from the service; the caller should take it as the
 			// current state after the create.
 			return service.createCaseAmmInfo( data );
 		}
 		catch ( EJBException ejbe )
 		{
 			throw new ClientException( "An unexpected error occurred when saving the Amm Info", "Unexpected Error", getClass().getName() + "createCaseAmmInfo()" , "createCaseAmmInfo", ejbe );
 		}
 		catch ( RemoteException re )
 		{
 			throw ExceptionParser.parse( re );
 		}
	}

	public Collection loadCaseAmmInfo(CaseAmmInfoData caseAmmInfo, boolean loadData) throws ApplicationException 
	{
		try
 		{
 			// The loadData flag is forwarded unchanged together with the CaseAmmInfoData that
 			// selects what to load.
 			return service.loadCaseAmmInfo( caseAmmInfo, loadData );
 		}
 		catch ( EJBException ejbe )
 		{
 			throw new ClientException( "An unexpected error occurred when loading case amm info", "Unexpected Error", getClass().getName() + "loadCaseAmmInfo()" , "loadCaseAmmInfo", ejbe );
 		}
 		catch ( RemoteException re )
 		{
 			throw ExceptionParser.parse( re );
 		}
	}

	public Collection findPostcodesForNetworks(Collection networksSelected) throws ApplicationException 
	{
		try
		{
			// An EJBException still becomes a ClientException; only the RemoteException branch
			// below differs from the usual pattern.
			return service.findPostcodesForNetworks(networksSelected);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException("An unexpected error occurred when searching for postcodes related to networks.", "Unexpected Error", getClass().getName() + "findPostcodesForNetworks()", "findPostcodesForNetworks", ejbe);
		}
		catch ( RemoteException e )
		{
			// On RemoteException the trace goes to standard error and control falls through to
			// return a new empty ArrayList, so the caller gets an empty collection and no
			// exception.
			e.printStackTrace(); 
		}
		// Reached only after a RemoteException; each call creates a fresh, mutable list.
		return new ArrayList();
	}

	public Collection findReadingAreasForNetworks(Collection networksSelected) throws ApplicationException 
	{
		try
		{
			// Same fallback shape as findPostcodesForNetworks: an EJBException is wrapped, while a
			// RemoteException yields a new empty list.
			return service.findReadingAreasForNetworks(networksSelected);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException("An unexpected error occurred when searching for reading areas related to networks.", "Unexpected Error", getClass().getName() + "findPostcodesForNetworks()", "findPostcodesForNetworks", ejbe);
		}
		catch ( RemoteException e )
		{
			e.printStackTrace(); 
		}
		return new ArrayList();
	}

	public Collection getPostcodesInAmmAreas() throws ApplicationException 
	{
		try
		{
			// Takes no arguments; on a RemoteException the caller receives an empty list, not an
			// error.
			return service.getPostcodesInAmmAreas();
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException("An unexpected error occurred when searching for reading areas related to networks.", "Unexpected Error", getClass().getName() + "findPostcodesForNetworks()", "findPostcodesForNetworks", ejbe);
		}
		catch ( RemoteException e )
		{
			e.printStackTrace(); 
		}
		return new ArrayList();
	}

	public AmmRegionData createAmmRegion(String region) throws ApplicationException 
	{
		try
		{
			// Unlike the lookup methods around it, this method sends a RemoteException through
			// ExceptionParser, so a remote failure always reaches the caller as an exception.
			return service.createAmmRegion(region);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException("An unexpected error occurred when searching for reading areas related to networks.", "Unexpected Error", getClass().getName() + "findPostcodesForNetworks()", "findPostcodesForNetworks", ejbe);
		}
		catch ( RemoteException e )
		{
			throw ExceptionParser.parse( e );
		}
	}

	public Collection loadAmmRegions(AmmRegionData region_data) throws ApplicationException 
	{
		try
		{
			// On a RemoteException the stack trace is printed and the empty list below is returned
			// in place of the regions.
			return service.loadAmmRegions( region_data );
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException("An unexpected error occurred when searching for reading areas related to networks.", "Unexpected Error", getClass().getName() + "findPostcodesForNetworks()", "findPostcodesForNetworks", ejbe);
		}
		catch ( RemoteException e )
		{
			e.printStackTrace(); 
		}
		
		return new ArrayList();

	}

	public Collection getMilestoneArea() throws ApplicationException 
	{
		try
		{
			// Returns the service's areas; on a RemoteException the method falls through to the
			// empty list.
			return service.getMilestoneArea();
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException("An unexpected error occurred when searching for reading areas related to networks.", "Unexpected Error", getClass().getName() + "findPostcodesForNetworks()", "findPostcodesForNetworks", ejbe);
		}
		catch ( RemoteException e )
		{
			e.printStackTrace(); 
		}
		
		return new ArrayList();
	}

	public Collection getMilestoneAreaWithBatch() throws ApplicationException 
	{
		try
		{
			// On a RemoteException the caller gets an empty ArrayList, just as
			// getMilestoneAreaWithoutBatch does.
			return service.getMilestoneAreaWithBatch();
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException("An unexpected error occurred when searching for reading areas related to networks.", "Unexpected Error", getClass().getName() + "getMilestoneAreaWithBatch()", "getMilestoneAreaWithBatch", ejbe);
		}
		catch ( RemoteException e )
		{
			e.printStackTrace(); 
		}
		return new ArrayList();
	}
	
	public Collection getMilestoneAreaWithoutBatch() throws ApplicationException 
	{
		try
		{
			// Mirror of getMilestoneAreaWithBatch, with the same empty-list result on a
			// RemoteException.
			return service.getMilestoneAreaWithoutBatch();
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException("An unexpected error occurred when searching for reading areas related to networks.", "Unexpected Error", getClass().getName() + "getMilestoneAreaWithoutBatch()", "getMilestoneAreaWithoutBatch", ejbe);
		}
		catch ( RemoteException e )
		{
			e.printStackTrace(); 
		}
		return new ArrayList();
	}
	
	public Collection getMilestoneRegion() throws ApplicationException 
	{
		try
		{
			// Same pattern again: an EJBException is wrapped, while a RemoteException is printed
			// and produces an empty list.
			return service.getMilestoneRegion();
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException("An unexpected error occurred when searching for reading areas related to networks.", "Unexpected Error", getClass().getName() + "getMilestoneAreaWithoutBatch()", "getMilestoneAreaWithoutBatch", ejbe);
		}
		catch ( RemoteException e )
		{
			e.printStackTrace(); 
		}
		
		return new ArrayList();
	}

	/**
	 * @param batchData
	 * @param job
	 * @return
	 * @throws ApplicationException
	 */
	public Collection searchInstallationNotIncludedForData(PlanRollOutListData batchData, BackgroundJobMonitor job) throws ApplicationException 
	{
		try
		{
			// The job monitor is passed to the service together with the batch; on a
			// RemoteException an empty list is returned instead.
			return service.searchInstallationNotIncludedForData( batchData, job );
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException("An unexpected error occurred when searching for reading areas related to networks.", "Unexpected Error", getClass().getName() + "findPostcodesForNetworks()", "findPostcodesForNetworks", ejbe);
		}
		catch ( RemoteException e )
		{
			e.printStackTrace(); 
		}
		return new ArrayList();
	}

	/**
	 * @param networksSelected
	 * @param readingAreas
	 * @param postcodes
	 * @return
	 * @throws ApplicationException
	 */
	public int checkIfSearchCriteriaIsUnique(Collection networksSelected, Collection readingAreas, Collection postcodes) throws ApplicationException 
	{
		try
		{
			// The three collections reach the service in the order networks, reading areas,
			// postcodes, and the int result is returned unchanged.
			return service.checkIfSearchCriteriaIsUnique( networksSelected, readingAreas, postcodes );
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException("An unexpected error occurred when searching for reading areas related to networks.", "Unexpected Error", getClass().getName() + "findPostcodesForNetworks()", "findPostcodesForNetworks", ejbe);
		}
		catch ( RemoteException e )
		{
			e.printStackTrace();
		}

		// Reached only after a RemoteException: the method returns 0, so a caller receives 0 with
		// no exception.
		return 0;	}

	/**
	 * @param data
	 * @return
	 * @throws ApplicationException
	 */
	public CaseAmmInfoData getFollowUpStatistics( CaseAmmInfoData data) throws ApplicationException 
	{
		try
		{
			// Returns the CaseAmmInfoData from the service, not the argument, so the caller should
			// read the statistics from the returned object.
			return service.getFollowUpStatistics( data );
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when searching for reading areas related to networks.",
					"Unexpected Error",
					getClass().getName() + "findPostcodesForNetworks()",
					"findPostcodesForNetworks",
					ejbe );
		}
		catch ( RemoteException e )
		{
			// Here a RemoteException is wrapped directly in a ClientException with the remote
			// exception as cause, instead of being passed to ExceptionParser.
			throw new ClientException( "An unexpected error occurred when searching for reading areas related to networks.",
					"Unexpected Error",
					getClass().getName() + "findPostcodesForNetworks()",
					"findPostcodesForNetworks",
					e );
		}
	}

	/**
	 * @param caseAmmInfo
	 * @throws ApplicationException
	 */
	public void removeCaseAmmInfo(CaseAmmInfoData caseAmmInfo) throws ApplicationException 
	{
		try
		{
			// Void call; the method either completes or throws, with the usual two-branch
			// translation.
			service.removeCaseAmmInfo( caseAmmInfo );
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when loading case amm info", "Unexpected Error", getClass().getName() + "loadCaseAmmInfo()" , "loadCaseAmmInfo", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

	/**
	 * 
	 * @param readingArea
	 * @param MSAIdFrom
	 * @param MSAIdTo
	 * @param validateOnly
	 * @return
	 * @throws ApplicationException
	 */
	public Collection changeMSAIdForReadingArea(String readingArea, String MSAIdFrom, String MSAIdTo, boolean validateOnly) throws ApplicationException 
	{
		try
		{
			// validateOnly is forwarded as is. The same call returns a collection whether the
			// service only validates or also applies the change from MSAIdFrom to MSAIdTo.
			return service.changeMSAIdForReadingArea( readingArea, MSAIdFrom, MSAIdTo, validateOnly );
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when loading case amm info", "Unexpected Error", getClass().getName() + "loadCaseAmmInfo()" , "loadCaseAmmInfo", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

	/**
	 * @param MSAId
	 * @return
	 * @throws ApplicationException
	 */
	public Collection getReadingAreasByMSA(String MSAId) throws ApplicationException
	{
		try
		{
			// The MSAId string is forwarded unchanged, and the service's collection of reading
			// areas is returned as is.
			return service.getReadingAreasByMSA( MSAId );
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException( "An unexpected error occurred when loading case amm info", "Unexpected Error", getClass().getName() + "getReadingAreasByMSA()" , "loadCaseAmmInfo", ejbe );
		}
		catch ( RemoteException re )
		{
			throw ExceptionParser.parse( re );
		}
	}

}
