/*
 * Server side of the processIntegrations SOAP port: each incoming errand becomes a case in the
 * case handling EJB, or is merged into an open case of the same type at the same installation.
 * Both createErrand and createErrands pass each errand with the request header to the private
 * createErrand(ErrandType, HeaderType), which reaches CaseHandlingService through getCaseService.
 * createErrandResponse then builds the result, code 0 with the case id on success and -1 with the
 * exception message on failure. The static main is a standalone client that sends one sample
 * errand to a running endpoint.
 */
package com.lannezo.wms.integration.process;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Collection;

import se.melritix.kss.util.KSSUtil;

public class ProcessIntegrationsSOAPBindingImpl 
		implements ProcessIntegrations_PortType 
{
    
	/**
	 * Message type written into every response header built by createHeaderData.
	 */
	private static final String CREATE_ERRAND = "CREATE_ERRAND";
    
    /**
     * Standalone client: sets JNDI system properties for an RMI initial context, builds a
     * CreateErrandsParams with one errand, calls createErrands on the port from the locator and
     * prints the first response's task id or error message.
     */
    public static void main(String[] args)
    {
        try {
            System.setProperty("java.naming.factory.initial", "com.evermind.server.rmi.RMIInitialContextFactory");
            System.setProperty("java.naming.provider.url", "ormi://localhost/WMSAPP");
            System.setProperty("java.naming.security.principal", "exampleuser");
            System.setProperty("java.naming.security.credentials", "<password>");
            
            CreateErrandsParams params = new CreateErrandsParams();
            HeaderType header = new HeaderType();
            header.setRequestingSystem( "local" );
            header.setRequestingUser( "sampleuser" );
            header.setMessageId( "" );
            header.setCorrelationId( "" );
            header.setMessageType( "" );
            header.setMessageVersion( "" );
            header.setRecordCount( new Integer( 0 ) );
            header.setRequestingUser( "" );
            header.setRequestingSystem( "" );
            header.setMessageReceivedTimestamp( Calendar.getInstance() );
            header.setMessageCreatedTimestamp( Calendar.getInstance() );
            params.setData(new ErrandType[] { createErrand( "735999102110205675" ) });
            params.setHeader( header );
            ProcessIntegrations_ServiceLocator locator = new ProcessIntegrations_ServiceLocator();
            // The endpoint can be overridden with the wms.processIntegrations.url system property.
            String webserviceURL = System.getProperty("wms.processIntegrations.url", "http://localhost:8888/WMS/services/processIntegrations");
            
            ProcessIntegrations_PortType port = locator.getprocessIntegrations( new URL(webserviceURL) );
            CreateErrandsResponse resp = port.createErrands( params );
            // Response code 0 marks success, as set by createErrandResponse; any other code prints
            // the message carried in the response header.
            if( resp.getErrand()[ 0 ].getResponseCode().equals( "0" ) ) {
                System.out.print( "Skapade " + resp.getErrand()[ 0 ].getTaskId() );
            }
            else {
                System.out.print( "Fel: " + resp.getErrand()[ 0 ].getHeader().getErrorMessage() );
            }
        }
        catch( Exception e ) {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds a sample errand for the given delivery site EAN code, dated now, with task type 231
     * and an empty customer id.
     */
    private static ErrandType createErrand( String ean ) {
        ErrandType data = new ErrandType();
        
        data.setCustomerId( "" );
        data.setDeliverySiteEANCode( ean );
        data.setErrandDate( Calendar.getInstance() );
        data.setTaskInfo( "Code: 1, Type: MISSING VALUES, Text: Missing 31 value(s) from date 2010-04-23" );
        data.setTaskName( "Kom. fel" );
        data.setTaskTypeId( "231" );
        
        return data;
    }
    

    /** 
     * Method from PortType
     */
    public CreateErrandResponse createErrand(CreateErrandParams parameters) throws java.rmi.RemoteException
    {
        BaseCaseData caseData;
        try 
        {
            caseData = createErrand(parameters.getData(), parameters.getHeader());
            return getResponse( parameters.getData(), parameters.getHeader(), caseData );
        }
        catch (Exception e) 
        {
            e.printStackTrace();
            // Any exception from creating the case, RemoteException included, is printed and
            // returned as a -1 response carrying its message instead of being thrown to the SOAP
            // caller.
            return getResponseError( parameters.getData(), parameters.getHeader(), e.getMessage() );
        }
    }
    
    /** 
     * Method from PortType
     */
    public CreateErrandsResponse createErrands(CreateErrandsParams parameters) throws java.rmi.RemoteException
    {
        // Each errand is processed on its own with the shared request header; a failure is counted
        // and reported in its slot, and later errands still run. resp[i] always answers
        // errands[i].
        ErrandType[] errands = parameters.getData();
        
        CreateErrandsResponse servresp = new CreateErrandsResponse();
        ErrandResponse[] resp = new ErrandResponse[errands.length];
        servresp.setErrand( resp );
        int nrOfFailed = 0;
        int nrOfSuccess = 0;
        for( int i = 0; i < errands.length; i++ ) {
            try {
                BaseCaseData caseData = createErrand(errands[i], parameters.getHeader());
                resp[ i ] = createErrandResponse( errands[i], parameters.getHeader(), caseData, null );
                nrOfSuccess++;
            }
            catch( Exception e ) {
                nrOfFailed++;
                resp[ i ] = createErrandResponse( errands[i], parameters.getHeader(), null, e.getMessage() );
            }
        }
        // nrOfFailed plus nrOfSuccess equals the number of errands, since each iteration
        // increments exactly one of them.
        servresp.setNrOfFailed( nrOfFailed );
        servresp.setNrOfSuccess( nrOfSuccess );
        return servresp;
    }

    /**
     * Creates a case for the errand, or updates an already active case of the same type
     * for the same installation.
     */
    private BaseCaseData createErrand( ErrandType errand, HeaderType header ) 
    	throws NotValidDateException, ApplicationException, RemoteException 
    {
        // The task type id selects the concrete case class from CaseDataFactory and becomes the
        // case type used in the search below.
        String caseTypeId = errand.getTaskTypeId();
        BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(caseTypeId);
        caseData.setCaseInfo( errand.getTaskInfo() );
        caseData.setCaseDateTime( errand.getErrandDate().getTime() );
        caseData.setInstallationId( errand.getDeliverySiteEANCode() );
        caseData.setCustomerId( errand.getCustomerId() );
        caseData.setCaseName( errand.getTaskName() );
        caseData.setExternalUser( header.getRequestingUser() );
        CaseHandlingService  caseServiceHandler = getCaseService();

        BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        searchData.setCaseTypeId( caseData.getCaseTypeId() );
        searchData.setInstallationId( caseData.getInstallationId() );
        // Cases in status 4 or 3 are excluded, so a match in either status leads to a new case
        // instead of an update.
        searchData.setCaseStatusNotIn( "4,3" );

        Collection existingCases = caseServiceHandler.searchCase( searchData );
        
        // With a match, the first case returned is loaded in full and replaces the freshly built
        // caseData, so only this errand's task info is carried over; its name, customer, date and
        // external user are not applied.
        if( existingCases != null && existingCases.size() > 0 ) {
        	// Hämta det befintliga ärendet och använd det istället för ett nytt
        	// Uppdatera ärendebeskrivningen
            caseData = caseServiceHandler.getCaseDataAll( 
            		((SimpleCaseData)(existingCases.iterator().next())).getCaseId() );

            TimestampData ts = null;
            // Finns timestamp, använd denna för uppdatering av case
            if( !StringUtil.isBlank( header.getUpdateTimestampOnActiveCase() ) ) {
                ts = caseData.getTimestampList().getLatestTimestampOfType( header.getUpdateTimestampOnActiveCase() );
            }
            else {
                ts = caseData.getTimestampList().getLatestTimestampOfType( "1" );
            }

            // The comment gets the current date and time appended, either after the header's
            // timestamp comment or after a fixed update text.
            if( !StringUtil.isBlank( header.getTimestampComment() ) ) {
                ts.setComment( header.getTimestampComment() + " " + KSSUtil.getDateTimeAsString() );
            }
            else {
            	ts.setComment( "Updaterad: " + KSSUtil.getDateTimeAsString() );
            }

            // The timestamp is sent to the case service before the case itself, as a separate
            // call.
            caseServiceHandler.updateTimestampInNewTX(caseData, ts);

            // Spara informationen i CaseInfo
            String caseInfoToAppend = XDINUtil.getCurrentDateAsString() + ": " + errand.getTaskInfo();

            // Example: existing info "A" and task info "B" give "A", a blank line, then the
            // current date, ": " and "B"; blank existing info is replaced by the dated line alone.
            if( StringUtil.isBlank( caseData.getCaseInfo() ) ) {
                caseData.setCaseInfo( caseInfoToAppend );
            }
            else {
                caseData.setCaseInfo( caseData.getCaseInfo() + "\n\n" +
                                      caseInfoToAppend );
            }
        }

        // Both the new and the merged case go through updateOrCreateCaseInNewTX, and the case it
        // returns is the one whose id the caller sends back as task id.
        caseData =
                (BaseCaseData)caseServiceHandler.updateOrCreateCaseInNewTX( caseData );

        return caseData;
    }

    /**
     * Looks up the remote CaseHandlingService home through EJBHomeFactory and creates a bean on
     * each call; any lookup or create failure is wrapped in a ClientException.
     */
    protected CaseHandlingService  getCaseService()
			throws ApplicationException
	{
		CaseHandlingService service = null;

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseHandlingServiceHome home =
                    (CaseHandlingServiceHome)hFact.lookUpHome(
                    		CaseHandlingServiceHome.class,
                    		"ejb/service/caseservice/CaseHandlingService");
			service = home.create();
		} catch (Exception e) {
			throw new ClientException(e);
		}

		return service;
	}

    /**
     * A null caseData marks failure: code -1 and an empty task id; otherwise code 0 and the case
     * id. The message, null on success, goes into the header.
     */
    private ErrandResponse createErrandResponse(ErrandType errand, HeaderType header, BaseCaseData caseData, String message) {
        ErrandResponse errandResponse = new ErrandResponse();
        HeaderType respheader = createHeaderData( errand, header, message );
        errandResponse.setHeader( respheader );
        if( caseData == null ) {
            errandResponse.setResponseCode( "-1" );
            errandResponse.setTaskId( "" );
        }
        else {
            errandResponse.setResponseCode( "0" );
            errandResponse.setTaskId( caseData.getCaseId() );
        }
        return errandResponse;
    }
    
    /**
     * errorCode is filled on success too, with the task type id, so type 231 gives "TYPEID:231"; a
     * null message becomes an empty error message. Requesting system and user are copied from the
     * incoming header, the rest is fixed text or the current time.
     */
    private HeaderType createHeaderData(ErrandType errand, HeaderType incheader, String message) {
        HeaderType header = new HeaderType();
        header.setCorrelationId( "" );
        header.setCountryCode( "SE" );
        header.setDispatchId( "" );
        header.setErrorCode( "TYPEID:" + errand.getTaskTypeId());
        header.setErrorMessage( message == null ? "" : message );
        header.setLanguageCode( "SV" );
        header.setMessageCreatedTimestamp( Calendar.getInstance() );
        header.setMessageId( "" );
        header.setMessageName( "" );
        header.setMessageReceivedTimestamp( Calendar.getInstance() );
        header.setMessageType( CREATE_ERRAND );
        header.setRecordCount( new Integer( 0 ) );
        header.setRequestingSystem( incheader.getRequestingSystem() );
        header.setRequestingUser( incheader.getRequestingUser() );
        
        return header;
    }

    /**
     * Wraps a single failed errand response for createErrand.
     */
    private CreateErrandResponse getResponseError(ErrandType errand, HeaderType header, String message) {
        CreateErrandResponse errandResponse = new CreateErrandResponse();
        errandResponse.setErrand( createErrandResponse( errand, header, null, message ) );
        return errandResponse;
    }
    
    /**
     * Wraps a single successful errand response, code 0 with the case id.
     */
    private CreateErrandResponse getResponse(ErrandType errand, HeaderType header, BaseCaseData caseData) {
        CreateErrandResponse errandResponse = new CreateErrandResponse();
        errandResponse.setErrand( createErrandResponse( errand, header, caseData, null ) );
        return errandResponse;
    }
}
