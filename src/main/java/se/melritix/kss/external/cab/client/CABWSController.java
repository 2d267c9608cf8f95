/*
 * Sends customer, address, communication, delivery-site, contract, meter, meter-value and
 * one-time-product data from local beans and value objects to the CAB SOAP web service, and offers
 * two liveness checks against that service. Most delivery-site, contract and meter writes first
 * ask isCABInstallation whether the installation's debit system routes it to CAB; the customer,
 * address and communication writes make no such check. Each write builds a proxy structure,
 * attaches the common header from getRequest, logs it, calls the proxy from CABProxyProvider and
 * passes the reply to checkResponse, which throws CABResponseException on a non-empty error code.
 * The public methods catch exceptions and hand them, with a Swedish message, to handleException
 * from BaseCABController. Installation ids are mapped to the identifier CAB is sent by
 * convertInstallationId or getInstallationId, and the EJB services used for these lookups are
 * found by JNDI name through lookUpHome.
 */
package se.melritix.kss.external.cab.client;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.integration.services.FuseClassServiceInterface;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBHome;

import org.apache.log4j.MDC;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractService;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHome;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.ejb.service.product.OneTimeProductVO;
import se.melritix.kss.ejb.service.product.itf.ProductService;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHome;
import se.melritix.kss.external.cab.CABConstants;
import se.melritix.kss.external.cab.CABConverter;
import se.melritix.kss.external.cab.SimpleMeterVO;
import se.melritix.kss.external.cab.exception.CABResponseException;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.logging.ObjectSerializer;
import se.melritix.kss.util.KSSUtil;
import se.fortum.focus.integration.cab.client.proxy.CAB_WEBSERVICESoap;
import se.fortum.focus.integration.cab.client.proxy.Contract;
import se.fortum.focus.integration.cab.client.proxy.ContractRequest;
import se.fortum.focus.integration.cab.client.proxy.ContractResponse;
import se.fortum.focus.integration.cab.client.proxy.Customer;
import se.fortum.focus.integration.cab.client.proxy.CustomerRequest;
import se.fortum.focus.integration.cab.client.proxy.CustomerResponse;
import se.fortum.focus.integration.cab.client.proxy.DeliverySite;
import se.fortum.focus.integration.cab.client.proxy.DeliverySiteEAN;
import se.fortum.focus.integration.cab.client.proxy.DeliverySiteEANRequest;
import se.fortum.focus.integration.cab.client.proxy.DeliverySiteEANResponse;
import se.fortum.focus.integration.cab.client.proxy.DeliverySiteRequest;
import se.fortum.focus.integration.cab.client.proxy.DeliverySiteResponse;
import se.fortum.focus.integration.cab.client.proxy.HSRequest;
import se.fortum.focus.integration.cab.client.proxy.HSResponse;
import se.fortum.focus.integration.cab.client.proxy.HS_ExtRequest;
import se.fortum.focus.integration.cab.client.proxy.HS_ExtResponse;
import se.fortum.focus.integration.cab.client.proxy.Meter;
import se.fortum.focus.integration.cab.client.proxy.MeterRequest;
import se.fortum.focus.integration.cab.client.proxy.MeterResponse;
import se.fortum.focus.integration.cab.client.proxy.MeterValue;
import se.fortum.focus.integration.cab.client.proxy.MeterValueRequest;
import se.fortum.focus.integration.cab.client.proxy.MeterValueResponse;
import se.fortum.focus.integration.cab.client.proxy.OneTimeProduct;
import se.fortum.focus.integration.cab.client.proxy.OneTimeProductRequest;
import se.fortum.focus.integration.cab.client.proxy.OneTimeProductResponse;
import se.fortum.focus.integration.cab.client.proxy.Request;
import se.fortum.focus.integration.cab.client.proxy.Response;

public class CABWSController extends BaseCABController {
	/**
	 * Name of the JVM system property read by disableIsAliveCheck. When it holds exactly "true",
	 * cabIsAlive and cabIsAliveSimple make no remote call and report CAB as alive.
	 */
	private String DISABLE_IS_ALIVE_FLAG = "cab.disable.isalive.check";  
	/**
	 * Static, so one count is shared by every instance and by both alive checks. It only decides
	 * whether the "Checking if CAB is OK." line is written.
	 */
	private static	int callsToIsAlive = 0;
	/**
	 * Upper length for the street number and letter string built in populateDeliverySite and
	 * populateDeliverySiteExtended; longer strings are shortened with substring before they are
	 * set on the structure.
	 */
	private static final int MAXLENGTH_DELSITE_STREETNO = 15;
	
	/**
	 * Package-private, so instances are created from within this package. The user and the flag go
	 * to BaseCABController; focusUser is later used as requesting user in the header, as meter
	 * value user and as the user for the EJB home factory.
	 */
	CABWSController(String focusUser, boolean ignoreExceptions) {
		super(focusUser, ignoreExceptions);
	}
	
    /**
     * Updates an existing customer. Unlike createCustomer it sets the customer number, which tells
     * writeCustomerData which customer to write. No isCABInstallation check is made for customer
     * data, and ForceDuplicateOrgperno is set to "1" here as in createCustomer.
     */
    public void saveCustomer(CustomerBeanData cIn) throws ApplicationException {
    	try {
	        // A proxy is fetched from the CABProxyProvider singleton on each call; this class
	        // keeps no proxy of its own.
	        CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
	        Customer cOut = new Customer();
	        cOut.setCustomerNo(cIn.getCCustomerId());
	        cOut.setCustType(CABConverter.getCABCustomerType(cIn.getCCustomerType()));
	        cOut.setFirstName(cIn.getCFirstName());
	        cOut.setComplastName(cIn.getCLastName());
	        cOut.setOrgperNo(cIn.getCOrgNo());
	        cOut.setSNICode(cIn.getCSniCode());
	        cOut.setForceDuplicateOrgperno("1");
	        
	        CustomerRequest cRequest = new CustomerRequest();
	        cRequest.setCustomerData(cOut);
	        // The common header from getRequest supplies the message id, country, language and
	        // requesting user for this write.
	        cRequest.setRequestStruct(this.getRequest());

	        log(10000, "Saving customer in CAB", cOut);
	        CustomerResponse cResponse = proxy.writeCustomerData(cRequest);
	        // checkResponse throws CABResponseException when CAB returns an error code; the catch
	        // below passes that, as well as proxy or converter failures, to handleException.
	        checkResponse(cResponse.getResponseStruct(), "Kunde ej uppdatera kund i CAB", new Object[] {cOut});
    	} catch(Exception e) {
    		handleException(e, "Kunde ej uppdatera kund i CAB");
    	}
    }
    
    /**
     * Creates a customer and returns the customer number CAB assigns in the response. If
     * handleException returns instead of throwing, the method returns null, so callers must be
     * ready for a null id.
     */
    public String createCustomer(CustomerBeanData cIn) throws ApplicationException {
    	try {
	        CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
	        Customer cOut = new Customer();
	        // We leave customer id empty to get one set for us.
	        cOut.setCustType(CABConverter.getCABCustomerType(cIn.getCCustomerType()));
	        cOut.setFirstName(cIn.getCFirstName());
	        cOut.setComplastName(cIn.getCLastName());
	        cOut.setOrgperNo(cIn.getCOrgNo());
	        cOut.setSNICode(cIn.getCSniCode());
	        cOut.setForceDuplicateOrgperno("1");
	        
	        CustomerRequest cRequest = new CustomerRequest();
	        cRequest.setCustomerData(cOut);
	        cRequest.setRequestStruct(this.getRequest());

	        log(10000, "Creating customer in CAB", cOut);
	        CustomerResponse cResponse = proxy.writeCustomerData(cRequest);
	        // The MDC gets the new customer id before checkResponse runs, so even the error log of
	        // a failed reply carries it.
	        BaseLogHandler.setMDC("customerId", cResponse.getCustomerNo());
	        checkResponse(cResponse.getResponseStruct(), "Kunde ej skapa kund i CAB", new Object[] {cOut});
	        return cResponse.getCustomerNo();
    	} catch(Exception e) {
    		handleException(e, "Kunde ej skapa kund i CAB");
    		return null;
    	}
    }
    
    /**
     * Writes one address of a customer through writeCustomerData. CABConverter maps the local
     * address type; the mapped value "HA" fills the main address fields and "BA" the visiting
     * address fields of the Customer structure.
     */
    public void saveAddress(AddressBeanData aIn) throws ApplicationException {
    	try {
	        CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
	        Customer cOut = new Customer();
	        cOut.setCustomerNo(aIn.getACustomerId());
	        if(CABConverter.getFocusAddressType(aIn.getAAddressType()).equals("HA")) {
	        	// Main address
	        	cOut.setMainAddressCO(aIn.getACo());
	        	cOut.setMainAddressCountryCode(aIn.getACountry());
	        	cOut.setMainAddressPostalCode(aIn.getAPostCode());
	        	cOut.setMainAddressPostalPlace(aIn.getAPostAddress());
	        	cOut.setMainAddressStreetName(aIn.getAStreet());
	        	cOut.setMainAddressStreetNo(aIn.getAStreetNo());
	        	cOut.setMainAddressFloorNo(aIn.getAFloorNo());
	        	cOut.setMainAddressApartmentNo(aIn.getAApartmentNo());
	        	
	        } else if(CABConverter.getFocusAddressType(aIn.getAAddressType()).equals("BA")) {
	        	// Visiting address
	        	cOut.setVisitingAddressCO(aIn.getACo());
	        	cOut.setVisitingAddressCountryCode(aIn.getACountry());
	        	cOut.setVisitingAddressPostalCode(aIn.getAPostCode());
	        	cOut.setVisitingAddressPostalPlace(aIn.getAPostAddress());
	        	cOut.setVisitingAddressStreetName(aIn.getAStreet());
	        	cOut.setVisitingAddressStreetNo(aIn.getAStreetNo());
	        	cOut.setVisitingAddressFloorNo(aIn.getAFloorNo());
	        	cOut.setVisitingAddressApartmentNo(aIn.getAApartmentNo());
	        }
	        
	        CustomerRequest cRequest = new CustomerRequest();
	        cRequest.setRequestStruct(this.getRequest());
	        cRequest.setCustomerData(cOut);
	        // The customer id is placed in the MDC before the call, so both the request log and
	        // the response log are tagged with it.
	        BaseLogHandler.setMDC("customerId", cOut.getCustomerNo());

	        log(10000, "Saving address in CAB", cOut);
	        CustomerResponse cResponse = proxy.writeCustomerData(cRequest);
	        // Error code "10236" is checked before checkResponse so that this reply becomes a
	        // ParameterException naming the post code instead of a generic CABResponseException.
	        // The null check comes first because a successful reply may have no error code; the
	        // exception thrown here is still caught below and handed to handleException.
	        if(cResponse.getResponseStruct().getErrorCode() != null &&
	        		cResponse.getResponseStruct().getErrorCode().equals("10236")) {
	        	throw new ParameterException("Postnummer: " + aIn.getAPostCode() + " hittades inte i CAB");
	        }
	        checkResponse(cResponse.getResponseStruct(), "Kunde ej spara kund i CAB", new Object[] {cOut});
    	} catch(Exception e) {
    		handleException(e, "Kunde ej spara kund i CAB");
    	}
    }
    
    /**
     * Creating and saving an address are the same CAB write, since writeCustomerData is used for
     * both.
     */
    public void createAddress(AddressBeanData aIn) throws ApplicationException {
    	saveAddress(aIn);
    }

    /**
     * Writes one communication method into the matching Customer field. CABConverter gives the CAB
     * type code, and codes "10", "1", "2", "3" and "4" select email, home phone, fax, work phone
     * and mobile phone respectively.
     */
    public void saveCommunication(CommunicationBeanData cIn) throws ApplicationException {
    	try {
	        CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
	        Customer cOut = new Customer();
	        cOut.setCustomerNo(cIn.getCoCustomerId());
	        
	        String cType = CABConverter.getCABCommunicationType(cIn.getCoCommunicationType());
	        if(cType.equals("10")) {
	        	cOut.setEmail(cIn.getCoCommunication());
	        } else if(cType.equals("1")) {
	        	cOut.setPhoneNoHome(cIn.getCoCommunication());
	        } else if(cType.equals("2")) {
	        	cOut.setFaxNo(cIn.getCoCommunication());
	        } else if(cType.equals("3")) {
	        	cOut.setPhoneNoWork(cIn.getCoCommunication());
	        } else if(cType.equals("4")) {
	        	cOut.setPhoneNoMobile(cIn.getCoCommunication());
	        } else {
	        	// Any other type code raises a DAOException before anything is sent to CAB; the
	        	// catch then passes it to handleException with the communication message.
	        	throw new DAOException("Can not save communication with type: " + cType + " in CAB Web Service", "", "", "CABWSController.saveCommunication");
	        }
	        
	        CustomerRequest cRequest = new CustomerRequest();
	        cRequest.setRequestStruct(this.getRequest());
	        cRequest.setCustomerData(cOut);
	        BaseLogHandler.setMDC("customerId", cOut.getCustomerNo());

	        log(10000, "Saving communication in CAB", cOut);
	        CustomerResponse cResponse = proxy.writeCustomerData(cRequest);
	        checkResponse(cResponse.getResponseStruct(), "Kunde ej spara kommunikationssätt på kund i CAB", new Object[] {cOut});
    	} catch(Exception e) {
    		handleException(e, "Kunde ej spara kommunikationssätt på kund i CAB");
    	}
    }
    
    /**
     * Same CAB write as saveCommunication.
     */
    public void createCommunication(CommunicationBeanData cIn) throws ApplicationException {
    	saveCommunication(cIn);
    }
    
    
    /**
     * Deletes a meter reading in CAB by sending each MeterValue with Delete "1". Nothing is sent
     * unless isCABInstallation holds for the reading's installation and network.
     */
    public void deleteMeterValue(MeterReadingVO mrVO) throws ApplicationException {
    	try {
	    	if(isCABInstallation(mrVO.getInstallationId(), mrVO.getNetwork()))
	    	{
		        MeterValueRequest mRequest = new MeterValueRequest();
		        MeterValue[] mValues = null;
		        // A non-blank measurand id LL means the reading has a second value to delete. For
		        // example, measurandIdLL "X" gives an array of two, while null, "" or "  " gives
		        // an array of one.
		        if(mrVO.getMeasurandIdLL() != null && !mrVO.getMeasurandIdLL().trim().equals(""))
		        {
		        	// Two meter values must be sent
		        	mValues = new MeterValue[2];
		        }
		        else
		        {
		        	// One meter value should be sent.
		        	mValues = new MeterValue[1];
		        }
		        // Fields common to both values are copied on each pass; only the time frame and
		        // read value depend on the index.
		        for(int i = 0; i < mValues.length; i++ ) {
		        	MeterValue mOut = new MeterValue();
		        	mValues[i] = mOut;
		        	mOut.setCountryCode(CABConstants.COUNTRY_CODE);
		        	mOut.setDelete("1");
		        	// The installation id is converted to the identifier CAB is sent;
		        	// convertInstallationId decides whether it changes.
		        	mOut.setDeliverySiteCode(convertInstallationId(mrVO.getInstallationId()));
		        	mOut.setGridCode(mrVO.getNetwork());
		        	// The grid owner code comes from the actor configuration, not from the
		        	// reading.
		        	mOut.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());
		        	mOut.setMeterCode(mrVO.getMeterNo());
		        	mOut.setReadDate(mrVO.getReadDt());
		        	mOut.setReason(mrVO.getIdMeterReason());
		        	mOut.setUser(focusUser);
		        	// Index 0 takes the main time frame and reading, index 1 the LL time frame and
		        	// reading.
		        	if(i == 0) {
		        		mOut.setMeterTimeFrameCode(mrVO.getMeterTimeFrame());
		        		mOut.setReadValue(mrVO.getMeterReading());
		        	} else {
		        		// i == 1 (There is two values and this is the second)
		        		mOut.setMeterTimeFrameCode(mrVO.getMeterTimeFrameLL());
		        		mOut.setReadValue(mrVO.getMeterReadingLL());
		        	}
		        }
		        mRequest.setRequestStruct(this.getRequest());
		        
		        // Each MeterValue is logged on its own before the single request carrying all of
		        // them is sent.
		        BaseLogHandler.setMDC("installationId", mrVO.getInstallationId());
		        if(mValues != null) {
		        	for(int i = 0; i < mValues.length; i++ ) {
		        		log(10000, "Deleting meter value in CAB", mValues[i]);	
		        	}
		        }
		        mRequest.setMeterValues(mValues);
		        CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
		        MeterValueResponse mResponse = proxy.writeMeterValue(mRequest);
		        // The whole array is passed so a failure report lists every value in the request.
		        checkResponse(mResponse.getResponseStruct(), "Kunde ej ta bort mätarställning i CAB", mValues);
	    	}
    	} catch(Exception e) {
    		handleException(e, "Kunde ej ta bort mätarställning i CAB");
    	}
    }
    
    /**
     * Sends the full delivery-site data built by populateDeliverySite for an installation; nothing
     * is sent when it is not a CAB installation.
     */
    public void updateInstallation(InstallationBeanData ibd) throws ApplicationException {
    	try {
	        if(isCABInstallation(ibd.getIInstallationId(), ibd.getINetwork())) {
	        	
		        DeliverySite dsOut = populateDeliverySite(ibd);
		        DeliverySiteRequest dsRequest = new DeliverySiteRequest();
		        dsRequest.setDeliverySiteData(dsOut);
		        dsRequest.setRequestStruct(this.getRequest());
		        
		        BaseLogHandler.setMDC("installationId", ibd.getIInstallationId());
		        log(10000, "Updating installation in CAB", dsOut);
		        CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
		        DeliverySiteResponse dsResponse = proxy.writeDeliverySiteData(dsRequest);
		        checkResponse(dsResponse.getResponseStruct(), "Kunde ej uppdatera anläggning i CAB", new Object[] {dsOut});
	        } 
    	} catch(Exception e) {
    		handleException(e, "Kunde ej uppdatera anläggning i CAB");
    	}
    }

    /**
     * Overload without grid price area. It checks isCABInstallation and then calls the
     * four-argument overload, which makes the same check again, so the debit system lookup runs
     * twice per call.
     */
    public void createActiveInstallationInCAB(InstallationBeanData ibd,
    		String activatedDate) throws ApplicationException {
    	if(isCABInstallation(ibd.getIInstallationId(), ibd.getINetwork())) {
    		createActiveInstallationInCAB(ibd, null, null, activatedDate);
    	}
    }
    
    /**
     * Sends an installation together with a grid price area code and start date; null values for
     * both are passed on to CAB as given.
     */
    public void createActiveInstallationInCAB(InstallationBeanData ibd, String gridPriceAreaCode, 
    		String gridPriceAreaFrom, String activatedDate) throws ApplicationException {
    	
    	try {
	        if(isCABInstallation(ibd.getIInstallationId(), ibd.getINetwork())) {
	        	
	        	// The server property selects the structure. When isCabCommunicationUsingEAN is
	        	// false, a DeliverySiteEAN is sent through writeDeliverySiteDataEAN carrying the
	        	// old installation id as delivery site code and the new id as meter point number;
	        	// otherwise a DeliverySite from populateDeliverySite is sent through
	        	// writeDeliverySiteData.
	        	if(!WMSConfig.getServerProperty().isCabCommunicationUsingEAN()) {
	        		DeliverySiteEAN dsOut = populateDeliverySiteExtended(ibd);
	        		dsOut.setGridpriceArea(gridPriceAreaCode);
	        		dsOut.setGridpriceAreaStart(gridPriceAreaFrom);
	        		DeliverySiteEANRequest dsRequest = new DeliverySiteEANRequest();
	        		dsRequest.setDeliverySiteEANData(dsOut);
	        		dsRequest.setRequestStruct(this.getRequest());
	        		BaseLogHandler.setMDC("installationId", ibd.getIInstallationId());
	        		log(10000, "Create active installation in CAB", dsOut);
	        		CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
	        		DeliverySiteEANResponse dsResponse = proxy.writeDeliverySiteDataEAN(dsRequest);
	        		checkResponse(dsResponse.getResponseStruct(), 
	        				"Kunde ej skapa anläggning i CAB", 
	        				new Object[] {dsOut});
	        	} else {
	        		DeliverySite dsOut = populateDeliverySite(ibd);
	        		dsOut.setGridpriceArea(gridPriceAreaCode);
	        		dsOut.setGridpriceAreaStart(gridPriceAreaFrom);
	        		DeliverySiteRequest dsRequest = new DeliverySiteRequest();
	        		dsRequest.setDeliverySiteData(dsOut);
	        		dsRequest.setRequestStruct(this.getRequest());
	        		BaseLogHandler.setMDC("installationId", ibd.getIInstallationId());
	        		log(10000, "Create active installation in CAB", dsOut);
	        		CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
	        		DeliverySiteResponse dsResponse = proxy.writeDeliverySiteData(dsRequest);
	        		checkResponse(dsResponse.getResponseStruct(), 
	        				"Kunde ej skapa anläggning i CAB", 
	        				new Object[] {dsOut});
	        	}
			} 
    	} catch(Exception e) {
    		handleException(e, "Kunde ej skapa anläggning i CAB");
    	}
    }
    
    /**
     * Sends a move-in fee as a one-time product with the fixed product code "FD_Flyttavgift",
     * contract category "0", the given amount string unchanged and the case date as from date.
     */
    public void sendMoveInDebitFee(CaseBeanData cbd, String moveInFee) throws ApplicationException {
    	try {
	    	if(isCABInstallation(cbd.getIInstallationId(), cbd.getINetwork())) {
	    	  	
		    	OneTimeProduct otp = new OneTimeProduct();
		    	otp.setCustomerCode(cbd.getCCustomerId());
		    	otp.setDeliverySiteCode(convertInstallationId(cbd.getIInstallationId()));
		    	otp.setGridCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());
		    	otp.setProductCode("FD_Flyttavgift");
		    	otp.setContractCategory("0");
		    	otp.setAmount(moveInFee);
		    	otp.setFrom(cbd.getCaseDate());
		    	
		    	OneTimeProductRequest otpRequest = new OneTimeProductRequest();
		    	otpRequest.setOneTimeProductData(otp);
		    	otpRequest.setRequestStruct(this.getRequest());
		    	
		    	// Case, customer and installation ids are put in the MDC so the log lines of this
		    	// call can be tied to them.
		    	BaseLogHandler.setMDC("caseId", cbd.getCaseId());
				BaseLogHandler.setMDC("customerId", cbd.getCCustomerId());
		    	BaseLogHandler.setMDC("installationId", cbd.getIInstallationId());
		    	log(10000, "Sending debit move in fee to CAB", otp);
		    	CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
		    	OneTimeProductResponse otpResponse = proxy.writeOneTimeProduct(otpRequest);
		        checkResponse(otpResponse.getResponseStruct(), "Kunde ej skicka inflyttningsavgift till CAB", new Object[] {otp});
	    	}	
    	} catch(Exception e) {
    		handleException(e, "Kunde ej skicka inflyttningsavgift till CAB");
    	}
    }
    
    /**
     * Sends a one-time product chosen by the caller, using the chosen price as amount and the grid
     * owner from configuration as grid code.
     */
    public void sendOneTimeProduct(OneTimeProductVO otpIn) throws ApplicationException {
    	try {
	        if(isCABInstallation(otpIn.getInstallationId(), otpIn.getNetwork())) {
	        	
		        OneTimeProduct otp = new OneTimeProduct();
		        otp.setCustomerCode(otpIn.getCustomerId());
		        otp.setDeliverySiteCode(convertInstallationId(otpIn.getInstallationId()));
		        otp.setGridCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());
		        otp.setProductCode(otpIn.getProductCode());
		        otp.setContractCategory("0");
		        otp.setAmount(otpIn.getChoosenPrice());
		        // The percentage is set only when it is non-blank, so "" or "  " leaves it unset
		        // in the request.
		        if(otpIn.getPercentage() != null && !otpIn.getPercentage().trim().equals("")) {
		        	otp.setPercentage(otpIn.getPercentage());
		        }
		        
		        // A null debit date, or one that KSSUtil.isDate rejects, is replaced by the
		        // current date string from KSSUtil.
		        if(otpIn.getProductDebitDate() != null && KSSUtil.isDate(otpIn.getProductDebitDate())) {
		        	otp.setFrom(otpIn.getProductDebitDate());
		        } else {
			        otp.setFrom(KSSUtil.getCurrentDateAsString());
		        }
		        
		        OneTimeProductRequest otpRequest = new OneTimeProductRequest();
		        otpRequest.setOneTimeProductData(otp);
		        otpRequest.setRequestStruct(this.getRequest());
		        
				BaseLogHandler.setMDC("customerId", otpIn.getCustomerId());
		    	BaseLogHandler.setMDC("installationId", otpIn.getInstallationId());
		        log(20000, "Sending one time product to CAB", otp);
		        CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
		        OneTimeProductResponse otpResponse = proxy.writeOneTimeProduct(otpRequest);
		        checkResponse(otpResponse.getResponseStruct(), "Kunde ej skicka engångsprodukt (" + otpIn.getProductCode() + ") till CAB", new Object[] {otp});
	        }	
    	} catch(Exception e) {
    		// The product code is put into the message so the failure names the product that could
    		// not be sent.
    		handleException(e, "Kunde ej skicka engångsprodukt (" + otpIn.getProductCode() + ") till CAB");
    	}
    }
    
    /**
     * This method can be used to send several contracts with just a single request to CAB. The 
     * collection of contracts is then parceled out in one Contract[] that is sent to CAB. 
     * 
     * @param contracts The collection of contracts
     * @throws ApplicationException In case of problems.
     */
    public void writeContracts(Collection contracts) throws ApplicationException {
    	// Each ContractVO is checked with isCABInstallation on its own, and contracts for other
    	// installations are left out of the array. Every included contract gets category "0",
    	// product type "1", the grid owner from configuration and the fixed country code. Once the
    	// loop ends, the MDC holds the ids of the last included contract.
    	try {
	    	ArrayList contractsToSend = new ArrayList(contracts.size());
	    	StringBuffer sentStrings = new StringBuffer();
	    	Iterator iterator = contracts.iterator();
	    	while(iterator.hasNext()) {
	    		ContractVO contractTx = (ContractVO)iterator.next();
	    		if(isCABInstallation(contractTx.getInstallationId(), contractTx.getNetwork())) {
	    			Contract contract = new Contract();
	    			contract.setContractCategory("0");
			    	contract.setCustomerCode(contractTx.getCustomerId());
			    	contract.setDeliverySiteCode(convertInstallationId(contractTx.getInstallationId()));
			    	contract.setGridAreaCode(contractTx.getNetwork());
			    	contract.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());
			    	contract.setProductType("1");
			    	contract.setProductCode(contractTx.getProductId());
			    	contract.setProductFrom(contractTx.getStartDate());
			    	contract.setProductTo(contractTx.getEndDate());
			    	contract.setCountryCode(CABConstants.COUNTRY_CODE);
			    	
			    	BaseLogHandler.setMDC("installationId", contractTx.getInstallationId());
					BaseLogHandler.setMDC("customerId", contractTx.getCustomerId());
					
			    	contractsToSend.add(contract);
			    	// sentStrings collects a compact form of each included contract for the single
			    	// log line written before sending.
			    	sentStrings.append(ObjectSerializer.objectToCompactString(contract));
	    		}
	    	}
	    	
    		// One request carries all included contracts, so CAB answers once for the whole batch
    		// and one error code fails the whole call.
    		ContractRequest cRequest = new ContractRequest();
    		// toArray with a typed array of the list's size yields the Contract[] the request
    		// needs; the cast is needed because the list is raw.
    		cRequest.setContractData((Contract[]) contractsToSend.toArray(new Contract[contractsToSend.size()]));
    		cRequest.setRequestStruct(this.getRequest());
    		
    		log(10000, "Writing multiple contract transactions to CAB", sentStrings);
    		CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
    		ContractResponse response = proxy.writeContract(cRequest);
    		// The count in the message is the number of contracts actually sent; for example 5
    		// input contracts of which 3 are on CAB installations give "(3 st.)".
    		checkResponse(response.getResponseStruct(), "Kunde ej skicka kontraktstransaktioner (" + contractsToSend.size() + " st.) till CAB", cRequest.getContractData());
    	} catch(Exception e) {
    		handleException(e, "Kunde ej skicka kontraktstransaktioner till CAB");
    	}
    }
    
    /**
     * Sends new external supplier data for a delivery site. The DeliverySite is built before the
     * isCABInstallation check and outside the try block, so an exception thrown while building it
     * reaches the caller without passing through the catch below.
     */
    public void changeExternalSuppliers(String installationId, String network, String supplierEdielNo, String supplierOrgNo,
			String supplierFromDate, String supplierToDate, String balanceEdielNo) throws ApplicationException {
    	DeliverySite dsOut = getDeliverySiteForSupplierChange(installationId, network, supplierEdielNo,
    			supplierOrgNo, supplierFromDate, supplierToDate, balanceEdielNo);
    	
    	try {
	        if(isCABInstallation(installationId, network)) {
	        	
		        DeliverySiteRequest dsRequest = new DeliverySiteRequest();
		        dsRequest.setDeliverySiteData(dsOut);
		        dsRequest.setRequestStruct(this.getRequest());
		        BaseLogHandler.setMDC("installationId", installationId);
		        log(10000, "Changing external suppliers in CAB", dsOut);
		        CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
		        DeliverySiteResponse dsResponse = proxy.writeDeliverySiteData(dsRequest);
		        checkResponse(dsResponse.getResponseStruct(), "Kunde ej byta extern elleverantör i CAB", new Object[] {dsOut});
	        }
    	} catch(Exception e) {
    		handleException(e, "Kunde ej byta extern elleverantör i CAB");
    	}
    }
    
    /**
     * Builds and sends the same DeliverySite as changeExternalSuppliers; here it is built only for
     * CAB installations, and only the log and error texts differ.
     */
    public void endExternalSupplier(String installationId, String network, String supplierEdielNo, String supplierOrgNo,
			String supplierFromDate, String supplierToDate, String balanceEdielNo) throws ApplicationException {
    	if(isCABInstallation(installationId, network)) {
    		DeliverySite dsOut = getDeliverySiteForSupplierChange(installationId, network, supplierEdielNo,
        			supplierOrgNo, supplierFromDate, supplierToDate, balanceEdielNo);
        	
        	try {
		        DeliverySiteRequest dsRequest = new DeliverySiteRequest();
		        dsRequest.setDeliverySiteData(dsOut);
		        dsRequest.setRequestStruct(this.getRequest());
		        BaseLogHandler.setMDC("installationId", installationId);
		        log(10000, "Ending external supplier in CAB", dsOut);
		        CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
		        DeliverySiteResponse dsResponse = proxy.writeDeliverySiteData(dsRequest);
		        checkResponse(dsResponse.getResponseStruct(), "Kunde ej avsluta extern elleverantör i CAB", new Object[] {dsOut});
        	} catch(Exception e) {
        		handleException(e, "Kunde ej avsluta extern elleverantör i CAB");
        	}
    	}
    }
    
    /**
     * Sends the supplier data without a balance number and with SupplierRegret set to "1".
     */
    public void regretChangeExternalSuppliers(String installationId, String network, String supplierEdielNo, String supplierOrgNo,
			String supplierFromDate, String supplierToDate) throws ApplicationException {
    	
    	if(isCABInstallation(installationId, network)) {
    		DeliverySite dsOut = getDeliverySiteForSupplierChange(installationId, network, supplierEdielNo,
        			supplierOrgNo, supplierFromDate, supplierToDate, null);
        	// The flag is set on the built structure before the request is made, so the logged
        	// DeliverySite shows it.
        	dsOut.setSupplierRegret("1");
        	
        	try {
		        DeliverySiteRequest dsRequest = new DeliverySiteRequest();
		        dsRequest.setDeliverySiteData(dsOut);
		        dsRequest.setRequestStruct(this.getRequest());
		        BaseLogHandler.setMDC("installationId", installationId);
		        log(10000, "Regretting change of external suppliers in CAB", dsOut);
		        CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
		        DeliverySiteResponse dsResponse = proxy.writeDeliverySiteData(dsRequest);
		        checkResponse(dsResponse.getResponseStruct(), "Kunde ej ångra byte av extern elleverantör i CAB", new Object[] {dsOut});
        	} catch(Exception e) {
        		handleException(e, "Kunde ej ångra byte av extern elleverantör i CAB");
        	}
    	}
    }
    
    /**
     * Sends a fuse size and its start date for a CAB installation, using the structure from
     * getDeliverySiteForFuseChange.
     */
    public void changeFuseClass(String installationId, String network, String fuseClass, String fuseFromDate) throws ApplicationException {
    	if(isCABInstallation(installationId, network)) {
    		DeliverySite dsOut = getDeliverySiteForFuseChange(installationId, network, fuseClass, fuseFromDate);
    		
    		try {
		        DeliverySiteRequest dsRequest = new DeliverySiteRequest();
		        dsRequest.setDeliverySiteData(dsOut);
		        dsRequest.setRequestStruct(this.getRequest());
		        BaseLogHandler.setMDC("installationId",installationId);
		        log(10000, "Changing fuse class in CAB", dsOut);
		        CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
		        DeliverySiteResponse dsResponse = proxy.writeDeliverySiteData(dsRequest);
		        checkResponse(dsResponse.getResponseStruct(), "Kunde ej byta säkringsklass i CAB", new Object[] {dsOut});
    		} catch(Exception e) {
    			handleException(e, "Kunde ej byta säkringsklass i CAB");
    		}
    	}
    }
    
    public void regretFuseClassChange(String installationId, String network, String fuseClass, String fuseFromDate) throws ApplicationException {
    	if(isCABInstallation(installationId, network)) {
    		DeliverySite dsOut = getDeliverySiteForFuseChange(installationId, network, fuseClass, fuseFromDate);
    		// Same fuse data as changeFuseClass, with FuseSizeDelete set to "1".
    		dsOut.setFuseSizeDelete("1");
    		
    		try {
		        DeliverySiteRequest dsRequest = new DeliverySiteRequest();
		        dsRequest.setDeliverySiteData(dsOut);
		        dsRequest.setRequestStruct(this.getRequest());
		        BaseLogHandler.setMDC("installationId", installationId);
		        log(10000, "Regretting fuse change in CAB", dsOut);
		        CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
		        DeliverySiteResponse dsResponse = proxy.writeDeliverySiteData(dsRequest);
		        checkResponse(dsResponse.getResponseStruct(), "Kunde ej ångra byte av säkringsklass i CAB", new Object[] {dsOut});
    		} catch(Exception e) {
    			handleException(e, "Kunde ej ångra byte av säkringsklass i CAB");
    		}
    	}
    }
    
    /**
     * Sends a new grid price area and its start date, using the structure from
     * getDeliverySiteForGridPriceChange.
     */
    public void changeGridPriceArea(String installationId, String network, String gridPriceArea, String gridPriceAreaFromDate) throws ApplicationException {
    	if(isCABInstallation(installationId, network)) {
    		DeliverySite dsOut = getDeliverySiteForGridPriceChange(installationId, network, gridPriceArea, gridPriceAreaFromDate);
    		
    		try {
		        DeliverySiteRequest dsRequest = new DeliverySiteRequest();
		        dsRequest.setDeliverySiteData(dsOut);
		        dsRequest.setRequestStruct(this.getRequest());
		        BaseLogHandler.setMDC("installationId",installationId);
		        log(10000, "Changing grid price area in CAB", dsOut);
		        CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
		        DeliverySiteResponse dsResponse = proxy.writeDeliverySiteData(dsRequest);
		        checkResponse(dsResponse.getResponseStruct(), "Kunde ej byta nätprisområde i CAB", new Object[] {dsOut});
    		} catch(Exception e) {
    			handleException(e, "Kunde ej byta nätprisområde i CAB");
    		}
    	}
    }
    
    public void regretChangeGridPriceArea(String installationId, String network, String gridPriceArea, String gridPriceAreaFromDate) throws ApplicationException {
    	if(isCABInstallation(installationId, network)) {
    		DeliverySite dsOut = getDeliverySiteForGridPriceChange(installationId, network, gridPriceArea, gridPriceAreaFromDate);
    		// Same grid price data as changeGridPriceArea, with GridpriceAreaStartDelete set to
    		// "1".
    		dsOut.setGridpriceAreaStartDelete("1");
    		
    		try {
		        DeliverySiteRequest dsRequest = new DeliverySiteRequest();
		        dsRequest.setDeliverySiteData(dsOut);
		        dsRequest.setRequestStruct(this.getRequest());
		        BaseLogHandler.setMDC("installationId", installationId);
		        log(10000, "Regret changing grid price area in CAB", dsOut);
		        CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
		        DeliverySiteResponse dsResponse = proxy.writeDeliverySiteData(dsRequest);
		        checkResponse(dsResponse.getResponseStruct(), "Kunde ej ångra byte av nätprisområde i CAB", new Object[] {dsOut});
    		} catch(Exception e) {
    			handleException(e, "Kunde ej ångra byte av nätprisområde i CAB");
    		}
    	}
    }
    
    /**
     * Sends invoice stop start, end and reason for a CAB installation.
     */
    public void sendInvoiceStop(String installationId, String network, String invoiceStopStart, String invoiceStopEnd, String invoiceStopReason) throws ApplicationException {
    	if(isCABInstallation(installationId, network)) {
    		DeliverySite dsOut = getDeliverySiteForInvoiceStop(installationId, network, invoiceStopStart, invoiceStopEnd, invoiceStopReason);
    		
    		try {
		        DeliverySiteRequest dsRequest = new DeliverySiteRequest();
		        dsRequest.setDeliverySiteData(dsOut);
		        dsRequest.setRequestStruct(this.getRequest());
		        BaseLogHandler.setMDC("installationId", installationId);
		        log(10000, "Sending invoice stop to CAB", dsOut);
		        CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
		        DeliverySiteResponse dsResponse = proxy.writeDeliverySiteData(dsRequest);
		        checkResponse(dsResponse.getResponseStruct(), "Kunde ej skicka fakturastopp till CAB", new Object[] {dsOut});
    		} catch(Exception e) {
    			handleException(e, "Kunde ej skicka fakturastopp till CAB");
    		}
    	}
    }
    
    public void regretInvoiceStop(String installationId, String network, String invoiceStopStart, String invoiceStopEnd, String invoiceStopReason) throws ApplicationException {
    	if(isCABInstallation(installationId, network)) {
    		DeliverySite dsOut = getDeliverySiteForInvoiceStop(installationId, network, invoiceStopStart, invoiceStopEnd, invoiceStopReason);
    		// Same invoice stop data as sendInvoiceStop, with InvoiceStopRegret set to "1".
    		dsOut.setInvoiceStopRegret("1");
    		
    		try {
		        DeliverySiteRequest dsRequest = new DeliverySiteRequest();
		        dsRequest.setDeliverySiteData(dsOut);
		        dsRequest.setRequestStruct(this.getRequest());
		        BaseLogHandler.setMDC("installationId", installationId);
		        log(10000, "Regretting invoice stop in CAB", dsOut);
		        CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
		        DeliverySiteResponse dsResponse = proxy.writeDeliverySiteData(dsRequest);
		        checkResponse(dsResponse.getResponseStruct(), "Kunde ej ångra fakturastopp i CAB", new Object[] {dsOut});
    		} catch(Exception e) {
    			handleException(e, "Kunde ej ångra fakturastopp i CAB");
    		}
    	}
    }
    
    /**
     * Writes a single distribution contract through writeContract. When an invoice address is
     * given its fields fill the invoice part of the contract; with null the invoice fields stay
     * unset.
     */
    public void createOrUpdateDistributionContract(String customerCode, String installationId, String network, String productCode,
			String productFrom, String productTo, AddressBeanData invoiceAddress) throws ApplicationException {
    	if(isCABInstallation(installationId, network)) {
    		Contract contract = new Contract();
    		contract.setContractCategory("0");
    		contract.setCustomerCode(customerCode);
    		contract.setDeliverySiteCode(convertInstallationId(installationId));
    		contract.setGridAreaCode(network);
    		contract.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());
    		contract.setProductType("1");
    		contract.setProductCode(productCode);
    		contract.setProductFrom(productFrom);
    		contract.setProductTo(productTo);
    		contract.setCountryCode(CABConstants.COUNTRY_CODE);
    		
    		if(invoiceAddress != null) {
    			contract.setInvoiceAttention(invoiceAddress.getAAttention());
    			contract.setInvoiceCoAddress(invoiceAddress.getACo());
    			// The c/o attention is always sent as an empty string, whatever the address holds.
    			contract.setInvoiceCoAttention("");
    			contract.setInvoiceCountryCode(invoiceAddress.getACountry());
    			contract.setInvoiceFlatNo(invoiceAddress.getAApartmentNo());
    			contract.setInvoiceFloorNo(invoiceAddress.getAFloorNo());
    			contract.setInvoicePostalCode(invoiceAddress.getAPostCode());
    			contract.setInvoicePostalPlace(invoiceAddress.getAPostAddress());
    			contract.setInvoiceStreetName(invoiceAddress.getAStreet());
    			contract.setInvoiceStreetNo(invoiceAddress.getAStreetNo());
    		}
    		
    		try {
    			ContractRequest cRequest = new ContractRequest();
    			// The single contract is wrapped in a one-element array because writeContract
    			// takes a Contract[].
    			cRequest.setContractData(new Contract[] {contract});
    			cRequest.setRequestStruct(this.getRequest());
    			
	    		BaseLogHandler.setMDC("installationId", installationId);
				BaseLogHandler.setMDC("customerId", customerCode);
				
				log(10000, "Creating distribution contract in CAB", contract);
				CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
				ContractResponse cResponse = proxy.writeContract(cRequest);
				checkResponse(cResponse.getResponseStruct(), "Kunde ej skapa nätkontrakt i CAB", new Object[] {contract});
			} catch(Exception e) {
				handleException(e, "Kunde ej skapa nätkontrakt i CAB");
			}
    	}
    }
    
    /**
     * Builds the same contract as createOrUpdateDistributionContract, invoice address handling
     * included; only the log and error texts differ.
     */
    public void changeProduct(String customerCode, String installationId, String network, String productCode, 
    		String productFrom, String productTo, AddressBeanData invoiceAddress) throws ApplicationException {
    	if(isCABInstallation(installationId, network)) {
    		Contract contract = new Contract();
    		contract.setContractCategory("0");
    		contract.setCustomerCode(customerCode);
    		contract.setDeliverySiteCode(convertInstallationId(installationId));
    		contract.setGridAreaCode(network);
    		contract.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());
    		contract.setProductType("1");
    		contract.setProductCode(productCode);
    		contract.setProductFrom(productFrom);
    		contract.setProductTo(productTo);
    		contract.setCountryCode(CABConstants.COUNTRY_CODE);
    		
    		if(invoiceAddress != null) {
    			contract.setInvoiceAttention(invoiceAddress.getAAttention());
    			contract.setInvoiceCoAddress(invoiceAddress.getACo());
    			contract.setInvoiceCoAttention("");
    			contract.setInvoiceCountryCode(invoiceAddress.getACountry());
    			contract.setInvoiceFlatNo(invoiceAddress.getAApartmentNo());
    			contract.setInvoiceFloorNo(invoiceAddress.getAFloorNo());
    			contract.setInvoicePostalCode(invoiceAddress.getAPostCode());
    			contract.setInvoicePostalPlace(invoiceAddress.getAPostAddress());
    			contract.setInvoiceStreetName(invoiceAddress.getAStreet());
    			contract.setInvoiceStreetNo(invoiceAddress.getAStreetNo());
    		}
    		
    		try {
    			ContractRequest cRequest = new ContractRequest();
    			cRequest.setContractData(new Contract[] {contract});
    			cRequest.setRequestStruct(this.getRequest());
    			
	    		BaseLogHandler.setMDC("installationId", installationId);
				BaseLogHandler.setMDC("customerId", customerCode);
				
				log(10000, "Changing product in CAB", contract);
				CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
				ContractResponse cResponse = proxy.writeContract(cRequest);
				checkResponse(cResponse.getResponseStruct(), "Kunde ej utföra produktbyte i CAB", new Object[] {contract});
			} catch(Exception e) {
				handleException(e, "Kunde ej utföra produktbyte i CAB");
			}
    	}
    }
 
    public void regretChangeProduct(String customerCode, String installationId, String network, 
    		String productCode, String productFrom, String productTo) throws ApplicationException {
    	if(isCABInstallation(installationId, network)) {
    		Contract contract = new Contract();
    		contract.setContractCategory("0");
    		contract.setCustomerCode(customerCode);
    		contract.setDeliverySiteCode(convertInstallationId(installationId));
    		contract.setGridAreaCode(network);
    		contract.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());
    		contract.setProductType("1");
    		contract.setProductCode(productCode);
    		contract.setProductFrom(productFrom);
    		contract.setProductTo(productTo);
    		// Regret is set to "1" on a contract otherwise built like changeProduct, but without
    		// any invoice address.
    		contract.setRegret("1");
    		contract.setCountryCode(CABConstants.COUNTRY_CODE);
    		
    		try {
    			ContractRequest cRequest = new ContractRequest();
    			cRequest.setContractData(new Contract[] {contract});
    			cRequest.setRequestStruct(this.getRequest());
    			
	    		BaseLogHandler.setMDC("installationId", installationId);
				BaseLogHandler.setMDC("customerId", customerCode);
				
				log(10000, "Regret product change in CAB", contract);
				CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
				ContractResponse cResponse = proxy.writeContract(cRequest);
				checkResponse(cResponse.getResponseStruct(), "Kunde ej ångra produktbyte i CAB", new Object[] {contract});
			} catch(Exception e) {
				handleException(e, "Kunde ej ångra produktbyte i CAB");
			}
    	}
    }
    
    /**
     * Sends meter data for a CAB installation with the given start date. SimpleMeterVO fields map
     * straight onto the Meter structure, except the counter codes, which may be reduced first.
     */
    public void writeMeter(SimpleMeterVO mvo, String startDate) throws ApplicationException {
    	if(isCABInstallation(mvo.getInstallationId(), mvo.getNetwork())) {
    		
    		// A two counter meter with counter codes 101 and 202 is sent as a single counter meter;
    		// the counter with code 202 is dropped.
    		if (mvo.getNoOfCounters().equals("2") && 
    				(mvo.getCounterCodeMap().containsValue("101") &&
    				mvo.getCounterCodeMap().containsValue("202"))) {
    			// Example: counters "2" with map {1="101", 2="202"} ends with counters "1" and map
    			// {1="101"}, so counterCode1 becomes "101" and counterCode2 stays unset.
    			mvo.setNoOfCounters("1");
    			for (Iterator counterNo = mvo.getCounterCodeMap().keySet().iterator(); counterNo.hasNext();) {
    				Integer iCounterNo = (Integer)counterNo.next();
    				// The loop breaks right after the removal, so the keySet iterator is not
    				// advanced after the map was changed, which would otherwise risk a
    				// ConcurrentModificationException.
    				if(mvo.getCounterCodeMap().get(iCounterNo).equals("202")) {
    					mvo.getCounterCodeMap().remove(iCounterNo);
    					break;
    				}
    			}
    		}
    		
    		Meter meter = new Meter();
    		meter.setCapacity(mvo.getCapacity());
    		meter.setCounters(mvo.getNoOfCounters());
    		meter.setCountryCode(CABConstants.COUNTRY_CODE);
    		meter.setDeductionType(mvo.getCalculateMethod());
    		// The installation id goes through convertInstallationId like the other writes.
    		meter.setDeliverySiteCode(convertInstallationId(mvo.getInstallationId()));
    		meter.setGridAreaCode(mvo.getNetwork());
    		meter.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());
    		meter.setMeasurementType(mvo.getMeasureMethod());
    		meter.setMeterCode(mvo.getMeterNo());
    		meter.setStartDate(startDate);
    		// Only the first two values in the map's iteration order are sent. An empty map leaves
    		// both counter codes unset, and a single entry sets only counterCode1.
    		if(!mvo.getCounterCodeMap().isEmpty()) {
    			Iterator<String> counterCodeIterator = mvo.getCounterCodeMap().values().iterator();
    			meter.setCounterCode1(counterCodeIterator.next());
    			if(mvo.getCounterCodeMap().size() > 1) {
    				meter.setCounterCode2(counterCodeIterator.next());
    			}
    		}
    		meter.setKFactor(mvo.getDebitConstant());
    		meter.setKFactorFrom(mvo.getDebitConstantStartDate());
    		
    		try {
        		MeterRequest mRequest = new MeterRequest();
        		mRequest.setMeterData(meter);
        		mRequest.setRequestStruct(this.getRequest());
        		
        		BaseLogHandler.setMDC("installationId", mvo.getInstallationId());
        		
        		log(10000, "Save meter to CAB", meter);		
        		CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
        		MeterResponse mResponse = proxy.writeMeter(mRequest);
        		checkResponse(mResponse.getResponseStruct(), "Kunde ej skicka mätare till CAB", new Object[] {meter});
    		} catch(Exception e) {
    			handleException(e, "Kunde ej skicka mätare till CAB");
    		}
    	}
    }
    
	/**
	 * This method checks for errors in a response from CAB. If the error code is
	 * not OK, this method will throw an exception that contains a summary of the
	 * fault and the objects that failed.
	 * 
	 * @param response The served response from CAB.
	 * @param errorMessage The error message summarizing the failure.
	 * @param sentObjects An array of failed objects.
	 * @throws CABResponseException
	 */
    protected void checkResponse(Response response, String errorMessage, Object[] sentObjects) throws CABResponseException {
    	// A null or empty error code counts as success and the response is logged. Any other
    	// value, for example "10236", is logged and turned into an exception.
    	if(response.getErrorCode() == null || response.getErrorCode().equals("")) {
    		log(10000, "Response from CAB", response); 
    	} else {
    		log(40000, "Error in response from CAB", response);
    		String[] sentStrings = null;
    		// Sent objects are serialized only on failure; with null or an empty array the
    		// exception gets null for them.
    		if(sentObjects != null && sentObjects.length > 0) {
    			sentStrings = new String[sentObjects.length];
    			for(int i=0; i < sentObjects.length; i++) {
    				sentStrings[i] = ObjectSerializer.objectToCompactString(sentObjects[i]);
    			}
    		}
    		// The exception carries the CAB error code, activity, message, source and type
    		// together with the serialized objects, and names "CABWSController" as its origin.
    		throw new CABResponseException(errorMessage, response.getErrorCode(), "CABWSController", response.getErrorActivity(),
    				response.getErrorMessage(), response.getErrorSource(), response.getErrorType(), sentStrings);
    	}
    }
    
    
    /**
     * Builds the DeliverySite for a fuse change; the site is identified by converted installation
     * id, network, grid owner and country code, as in the other change builders.
     */
    private DeliverySite getDeliverySiteForFuseChange(String installationId, String network, String fuseClass, String fuseFromDate) throws ApplicationException {
    	DeliverySite dsOut = new DeliverySite();
		dsOut.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());
		dsOut.setDeliverySiteCountryCode(CABConstants.COUNTRY_CODE);
		dsOut.setDeliverySiteCode(convertInstallationId(installationId));
		dsOut.setGridCode(network);
		
		String fuseClassToCAB = "";
		FuseClassServiceInterface fService = SimpleContainer.getSingleton(FuseClassServiceInterface.class); 
		// A failure in the fuse class service is logged and passed to handleException; if that
		// returns, the structure is still built and returned.
		try {
			fuseClassToCAB = fService.getFuseClass(installationId, network, fuseClass);

		} catch(Exception e) {
			log(40000, "ERROR: Could not find fuse class for delivery site " + installationId);
			handleException(e, "ERROR: Could not find fuse class for delivery site " + installationId);
		}
		
		dsOut.setFuseSize(fuseClass);
		dsOut.setFuseSizeStartDate(fuseFromDate);
		
    	return dsOut;
    }
    
    /**
     * Builds the DeliverySite for a grid price area change with the common site identifiers plus
     * the area and its start date.
     */
    private DeliverySite getDeliverySiteForGridPriceChange(String installationId, String network, String gridPriceArea, String gridPriceAreaFromDate) throws ApplicationException {
    	DeliverySite dsOut = new DeliverySite();
		dsOut.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());
		dsOut.setDeliverySiteCountryCode(CABConstants.COUNTRY_CODE);
		dsOut.setDeliverySiteCode(convertInstallationId(installationId));
		dsOut.setGridCode(network);
		
		dsOut.setGridpriceArea(gridPriceArea);
		dsOut.setGridpriceAreaStart(gridPriceAreaFromDate);
		
    	return dsOut;
    }
    
    /**
     * Builds the DeliverySite for supplier changes; balanceEdielNo may be null, as
     * regretChangeExternalSuppliers passes it.
     */
    private DeliverySite getDeliverySiteForSupplierChange(String installationId, 
    		String network, String supplierEdielNo, String supplierOrgNo,
			String supplierFromDate, String supplierToDate, String balanceEdielNo) throws ApplicationException {
    	DeliverySite dsOut = new DeliverySite();
    	dsOut.setDeliverySiteCode(convertInstallationId(installationId));
		dsOut.setGridCode(network);
		dsOut.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());
		dsOut.setDeliverySiteCountryCode(CABConstants.COUNTRY_CODE);
		
		dsOut.setSupplierEdielNo(supplierEdielNo);
		dsOut.setSupplierOrgNo(supplierOrgNo);
		dsOut.setSupplierFromDate(supplierFromDate);
		dsOut.setSupplierToDate(supplierToDate);
		dsOut.setBalanceEdielNo(balanceEdielNo);
		
		return dsOut;
    }
    
    /**
     * Builds the DeliverySite for invoice stops with the common site identifiers plus start, end
     * and reason.
     */
    private DeliverySite getDeliverySiteForInvoiceStop(String installationId, 
    		String network, String invoiceStopStart, String invoiceStopEnd, 
			String invoiceStopReason) throws ApplicationException {
		DeliverySite dsOut = new DeliverySite();
		dsOut.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());
		dsOut.setDeliverySiteCountryCode(CABConstants.COUNTRY_CODE);
		dsOut.setDeliverySiteCode(convertInstallationId(installationId));
		dsOut.setGridCode(network);
		dsOut.setInvoiceStopStart(invoiceStopStart);
		dsOut.setInvoiceStopEnd(invoiceStopEnd);
		dsOut.setInvoiceStopReason(invoiceStopReason);
		
		return dsOut;
    }
    
    /**
     * Method that handles the general parts of a request for all types of requests which should be sent to CAB.
     * 
     * @return the generic request to CAB
     */
    protected Request getRequest() {
    	// A new Request is built on each call, and each gets the message id returned by
    	// BaseLogHandler.setNewCABTxIdToMDC, so every request sent needs its own getRequest call.
    	Request request = new Request();
    	// The header's country code comes from installation configuration, while the data
    	// structures use CABConstants.COUNTRY_CODE.
    	request.setCountryCode(WMSConfig.getInstallationProperty().getCountryCode());
    	request.setLanguageCode("sv"); // Swedish
    	request.setRequestingSystem("FOCUS");
    	request.setRequestingUser(focusUser);
    	request.setRequestMessageId(BaseLogHandler.setNewCABTxIdToMDC());
    	// The requesting user is put in the log4j MDC under "sign", so log lines written after
    	// this call carry it.
    	MDC.put("sign", request.getRequestingUser());
    	return request;
    }
    
    /**
     * Maps an InstallationBeanData onto a DeliverySite. Post code and street number must not be
     * null, since replaceAll and trim are called on them directly.
     */
    private DeliverySite populateDeliverySite(InstallationBeanData ibd) throws ApplicationException {
    	DeliverySite dsOut = new DeliverySite();
    	
		// Connected power and its start date are sent together, and only when the power is
		// non-null and non-empty.
		if(ibd.getIConnectedPower() != null && !ibd.getIConnectedPower().equals("")) {
			dsOut.setConnectedEffect(ibd.getIConnectedPower());
			dsOut.setConnectedEffectFrom(ibd.getIConnectedPowerStartDate());
		}
		dsOut.setConsessionNo(ibd.getIConcessionArea());
		dsOut.setDeliverySiteApartmentNo(ibd.getIApartmentNo());
		dsOut.setObjNo(ibd.getIObjectNo());
		// getInstallationId picks the new or old id according to the server EAN property.
		dsOut.setDeliverySiteCode(getInstallationId(ibd)); //Old or new ID
		dsOut.setDeliverySiteCountryCode(CABConstants.COUNTRY_CODE);
		dsOut.setDeliverySiteDescription("");
		dsOut.setDeliverySiteFloorNo(ibd.getIStairs());
		// Spaces are removed, for example "123 45" becomes "12345".
		dsOut.setDeliverySitePostalCode(ibd.getIPostCode().replaceAll(" ", ""));
		dsOut.setDeliverySitePostalPlace(ibd.getIPostAddress());
		dsOut.setDeliverySiteStreetName(ibd.getIStreet());
		
    	String deliverySiteStreetNoToCAB = "";
    	// Street number and letter are trimmed and joined with one space, for example " 12 " and
    	// "B" give "12 B"; with a null or empty letter the trimmed number alone is used.
    	if(ibd.getILetter() != null && !ibd.getILetter().equals("")) {
    		deliverySiteStreetNoToCAB = ibd.getIStreetNo().trim() + " " + ibd.getILetter().trim();
    	} else {
    		deliverySiteStreetNoToCAB = ibd.getIStreetNo().trim();	
    	}
    	if(deliverySiteStreetNoToCAB.length() > MAXLENGTH_DELSITE_STREETNO) {
    		deliverySiteStreetNoToCAB = deliverySiteStreetNoToCAB.substring(0, MAXLENGTH_DELSITE_STREETNO - 1);
    	}
    	dsOut.setDeliverySiteStreetNo(deliverySiteStreetNoToCAB);
		dsOut.setGridCode(ibd.getINetwork());
		dsOut.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());
		dsOut.setMeterBoardCode(ibd.getIMeterboard());
		// Reading method and installation status are translated into CAB codes by CABConverter.
		dsOut.setIsRemotelyRead(CABConverter.getCABDeliverySiteRemotelyRead(ibd.getIReadingMethod()));
		dsOut.setSCBCode(ibd.getIScbCode());
		dsOut.setSNICode(ibd.getISniCode());
		dsOut.setDeliverySiteTechnicalStatus(CABConverter.getCABDeliverySiteStatus(ibd.getIStatus()));
		dsOut.setDeliverySiteTechnicalStatusDate(ibd.getIStatusDate());
		
		// Block and plot are combined by getPropertyNo; the EAN variant sets no property number.
		dsOut.setPropertyNo(getPropertyNo(ibd));
		
		// If the reason code is 3 and the installation status is Completed,
		// the day before the status date is sent as connect end date
		if(ibd.getIReasonCode() != null && ibd.getIReasonCode().equals("3") && 
				ibd.getIStatus() != null && InstallationStatusLangComparator.compare(ibd.getIStatus(), "Completed")) {
			dsOut.setConnectEndDate(KSSUtil.rollDateString(ibd.getIStatusDate(), -1));
		}
		
		return dsOut;
    }

    /**
     * Joins block and plot with one space, for example block "Berga 1" and plot "12" give "Berga 1
     * 12". A blank plot leaves the block alone, and a blank block gives the plot as it is, which
     * may itself be null or blank.
     */
    private String getPropertyNo(InstallationBeanData installationBeanData) {
    	String propertyNo = installationBeanData.getIBlock();    	
    	if (!StringUtil.isBlank(propertyNo)) {
			propertyNo += StringUtil.isBlank(installationBeanData.getIPlot()) ? "" : " "+installationBeanData.getIPlot();
		} else {
			propertyNo = installationBeanData.getIPlot();
		}
		return propertyNo;
	}
    
    /**
     * Same mapping as populateDeliverySite for the EAN structure, except that the delivery site
     * code is the old installation id, the meter point number is the new id, and no property
     * number is set.
     */
    private DeliverySiteEAN populateDeliverySiteExtended(InstallationBeanData ibd) throws ApplicationException {
    	DeliverySiteEAN dsOut = new DeliverySiteEAN();
    	
		if(ibd.getIConnectedPower() != null && !ibd.getIConnectedPower().equals("")) {
			dsOut.setConnectedEffect(ibd.getIConnectedPower());
			dsOut.setConnectedEffectFrom(ibd.getIConnectedPowerStartDate());
		}
		dsOut.setConsessionNo(ibd.getIConcessionArea());
		dsOut.setDeliverySiteApartmentNo(ibd.getIApartmentNo());
		// Unlike populateDeliverySite, the id choice here does not depend on the server EAN
		// property.
		dsOut.setDeliverySiteCode(ibd.getIInstallationIdOld()); //Old ID
		dsOut.setMeterpointNo(ibd.getIInstallationId()); //New ID
		dsOut.setDeliverySiteCountryCode(CABConstants.COUNTRY_CODE);
		dsOut.setDeliverySiteDescription("");
		dsOut.setDeliverySiteFloorNo(ibd.getIStairs());
		dsOut.setDeliverySitePostalCode(ibd.getIPostCode().replaceAll(" ", ""));
		dsOut.setDeliverySitePostalPlace(ibd.getIPostAddress());
		dsOut.setDeliverySiteStreetName(ibd.getIStreet());
		
    	String deliverySiteStreetNoToCAB = "";
    	if(ibd.getILetter() != null && !ibd.getILetter().equals("")) {
    		deliverySiteStreetNoToCAB = ibd.getIStreetNo().trim() + " " + ibd.getILetter().trim();
    	} else {
    		deliverySiteStreetNoToCAB = ibd.getIStreetNo().trim();	
    	}
    	if(deliverySiteStreetNoToCAB.length() > MAXLENGTH_DELSITE_STREETNO) {
    		deliverySiteStreetNoToCAB = deliverySiteStreetNoToCAB.substring(0, MAXLENGTH_DELSITE_STREETNO - 1);
    	}
    	dsOut.setDeliverySiteStreetNo(deliverySiteStreetNoToCAB);
		dsOut.setGridCode(ibd.getINetwork());
		dsOut.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());
		dsOut.setMeterBoardCode(ibd.getIMeterboard());
		dsOut.setIsRemotelyRead(CABConverter.getCABDeliverySiteRemotelyRead(ibd.getIReadingMethod()));
		dsOut.setSCBCode(ibd.getIScbCode());
		dsOut.setSNICode(ibd.getISniCode());
		dsOut.setDeliverySiteTechnicalStatus(CABConverter.getCABDeliverySiteStatus(ibd.getIStatus()));
		dsOut.setDeliverySiteTechnicalStatusDate(ibd.getIStatusDate());
		
		// If the reason code is 3 and the installation status is Completed,
		// the day before the status date is sent as connect end date
		if(ibd.getIReasonCode() != null && ibd.getIReasonCode().equals("3") && 
				ibd.getIStatus() != null && InstallationStatusLangComparator.compare(ibd.getIStatus(), "Completed")) {
			dsOut.setConnectEndDate(KSSUtil.rollDateString(ibd.getIStatusDate(), -1));
		}
		
		return dsOut;
    }
    
    /**
     * This method is used to check if CAB can be accessed.
	 * 
	 * This method is a simpler variant of the cabIsAlive() method and calls HS.
     * 
     * @throws ApplicationException Exception that wraps errors.
     * @return boolean Whether CAB is operational or not.
     */
    public boolean cabIsAliveSimple() throws ApplicationException {
    	boolean isAlive = true;
    	// With the check disabled, isAlive keeps its start value true and no request is made.
    	if(!disableIsAliveCheck()) {
    		try {
      	        HSRequest request = new HSRequest();
    	        request.setRequestStruct(this.getRequest());

    	        CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
        		// Pre-increment makes the 10th, 20th and later multiples log; calls 1 to 9 stay
        		// silent. The count also includes calls from cabIsAlive.
        		if (++callsToIsAlive%10==0) {
        			// Only every tenth check is logged to keep the log small.
        			log(10000, "Checking if CAB is OK.");
        		}

    	        HSResponse response = proxy.HS(request);
    	        
    	        // A null response or a missing response struct counts as not alive. A struct with
    	        // a non-empty error code is not alive and is logged with its code and message.
    	        if(response != null && response.getResponseStruct() != null) {
    	        	if(response.getResponseStruct().getErrorCode() != null && !response.getResponseStruct().getErrorCode().equals("")) {
    	        		isAlive = false;
    	        		log(40000, new StringBuilder()
    	        						.append("CAB is not OK! Returned error code = '")
    	        						.append(response.getResponseStruct().getErrorCode())
    	        						.append("'")
    	        						.append(" Error message: '").append(response.getResponseStruct().getErrorMessage()).append("'")
    	        						.toString());
    	        	}
    	        	
    	        } else {
    	        	isAlive = false;	
    	        }
    		} catch(Exception e ) {
    			// isAlive is set to false before handleException is called; if handleException
    			// returns, false is returned.
    			isAlive = false;
    			log(40000, "CAB is not OK! Exception while calling CAB: " + e.getClass().getName());
    			handleException(e, "Kunde ej anropa HS_ext");
    		}
    	}
    	return isAlive;
    }
    
    /**
     * This method is used to check if CAB can be accessed.
	 * 
	 * This method calls HS_ext.
     * 
     * @throws ApplicationException Exception that wraps errors.
     * @return boolean Whether CAB is operational or not.
     */
    public boolean cabIsAlive() throws ApplicationException {
    	boolean isAlive = true;
    	if(!disableIsAliveCheck()) {
    		try {
    			
      	        HS_ExtRequest request = new HS_ExtRequest();
    	        request.setRequestStruct(this.getRequest());

    	        CAB_WEBSERVICESoap proxy = CABProxyProvider.getInstance().getCABProxy();
        		if (++callsToIsAlive%10==0) {
        			// Only every tenth check is logged to keep the log small.
        			log(10000, "Checking if CAB is OK.");
        		}

    	        // Evaluated the same way as cabIsAliveSimple, but with the HS_Ext request and
    	        // response types.
    	        HS_ExtResponse response = proxy.HS_Ext(request);
    	        
    	        if(response != null && response.getResponseStruct() != null) {
    	        	if(response.getResponseStruct().getErrorCode() != null && !response.getResponseStruct().getErrorCode().equals("")) {
    	        		isAlive = false;
    	        		log(40000, new StringBuilder()
    	        						.append("CAB is not OK! Returned error code = '")
    	        						.append(response.getResponseStruct().getErrorCode())
    	        						.append("'")
    	        						.append(" Error message: '").append(response.getResponseStruct().getErrorMessage()).append("'")
    	        						.toString());
    	        	}
    	        	
    	        } else {
    	        	isAlive = false;	
    	        }
    		} catch(Exception e ) {
    			isAlive = false;
    			log(40000, "CAB is not OK! Exception while calling CAB: " + e.getClass().getName());
    			handleException(e, "Kunde ej anropa HS_ext");
    		}
    	}
    	return isAlive;
    }
    
    /**
     * Absent, or any value other than exactly "true" (case-sensitive), keeps the check enabled.
     */
    private boolean disableIsAliveCheck() {
    	return System.getProperty(DISABLE_IS_ALIVE_FLAG) != null && 
    			System.getProperty(DISABLE_IS_ALIVE_FLAG).equals("true");
    }

    /**
     * Method that checks if this installation is a CAB installation.
     * 
     * When the debit system is 99, the tariff of a single pending case for the
     * installation decides the debit system.
     * 
     * @param installationId
     * @param network
     * @return true if this is a CAB installation, otherwise false
     * @throws ApplicationException 
     */
    private boolean isCABInstallation(String installationId, String network) throws ApplicationException {
    	// The result stays false unless the resolved debit system is "2"; if a lookup fails and
    	// handleException returns, false is returned too.
    	boolean isCABInstallation = false;
    	
    	try {
    		ContractService contractService = getContractService();
    		// The contract service reports the debit system for the installation and network; only
    		// "99" and "2" are acted on below.
    		String debitSystem = contractService.getDebitSystem(installationId, network);
    		
    		// Debit system 99: look for a pending case whose product may decide the debit system.
    		if("99".equals(debitSystem)) {
    			// The filter limits the search to status ids "1,2" and case type ids "180,160,170"
    			// for this installation and network.
    			BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
    			caseFilter.setStatusId("1,2");
    			caseFilter.setInstallationId(installationId);
    			caseFilter.setNetwork(network);
    			caseFilter.setCaseTypeId("180,160,170");
    			CaseHandlingService caseService = getCaseService();
    			Collection cases = caseService.searchCase(caseFilter);
    			// No match or several matches leave the debit system at "99", so the installation
    			// is not treated as a CAB installation.
    			if(cases.size() == 1) {
    				// OK. There should be only one pending case for the installation
    				BaseSearchCaseData caseSearch = (BaseSearchCaseData) cases.iterator().next();
    				// The found case is read in full and cast to InstallationChangeCase; the
    				// tariff of its CHANGED installation info is used as a product id.
    				InstallationChangeCase caseData = (InstallationChangeCase) caseService.getCaseDataAll(caseSearch.getCaseId());
					
					String productId = caseData.getCaseInstallationInfo("CHANGED").getTariff();
					if(!KSSUtil.isBlank(productId)) {
						// A blank product means the product is unchanged
						ProductService productService = getProductService();
						ProductBeanData product = productService.getProduct(productId);
						// Example: a pending case whose changed tariff is a product with debit
						// system "2" makes the installation a CAB installation.
						debitSystem = product.getPrDebitSystemId();
					}
    			}
    		}
    		
    		
    		if("2".equals(debitSystem)) {
    			isCABInstallation = true;
    		}
    	} catch(Exception e) {
    		handleException(e, "Kunde inte kontrollera om anläggingen är en CAB anläggning.");
    	}
    	
    	return isCABInstallation;
    }
    
    /**
     * Only 18-character ids are candidates; null, empty or other lengths are logged and returned
     * unchanged. With the EAN property set, an 18-character id is also returned as it is;
     * otherwise the installation is looked up and its old id returned.
     */
    private String convertInstallationId(String installationId) throws ApplicationException {
    	if(installationId == null || installationId.equals("") || installationId.length() != 18) {
    		log(10000, "No conversion was made: " + installationId);
    		return installationId;
    	}
    	try {
        	if(WMSConfig.getServerProperty().isCabCommunicationUsingEAN()) {
        		return installationId;
    		} else {
            	InstallationService installationService = getInstallationService();
            	InstallationBeanData ibd = new InstallationBeanData();
            	ibd.setIInstallationId(installationId);
        		Vector installationVec = installationService.getInstallationByInstallationId(ibd);
        		// Exactly one match is required. None or several raise a LogicException, which the
        		// catch logs and passes to handleException, returning the unconverted id if that
        		// returns.
        		if(installationVec != null && installationVec.size() == 1) {
        			ibd = (InstallationBeanData) installationVec.elementAt(0);
        			log(10000, "Converting to installationIdOld :" + installationId + " -> " + ibd.getIInstallationIdOld());
                	return ibd.getIInstallationIdOld();	
        		} else {
        			throw new LogicException("Inget installationIdOld kunde hittas för anläggningen!");
        		}
    		}
    	} catch(Exception e) {
    		log(40000, "FEL vid konvertering av installationId: " + installationId);
    		handleException(e, "FEL vid konvertering av installationId.");
    		return installationId;
    	}
	}
    
    /**
     * Unlike convertInstallationId, this reads both ids from the bean itself, with no service
     * lookup and no length check.
     */
    private String getInstallationId(InstallationBeanData inst) throws ApplicationException {
    	if(WMSConfig.getServerProperty().isCabCommunicationUsingEAN()) {
    		log(10000, "No conversion was made: " + inst.getIInstallationId());
    		return inst.getIInstallationId();
    	} else {
    		log(10000, "converted to: " + inst.getIInstallationIdOld());
    		return inst.getIInstallationIdOld();
    	}
    }
    
    /**
     * Each service getter looks up its home by JNDI name through lookUpHome and calls create. A
     * ClientException from the lookup is rethrown unchanged, while other failures are logged and
     * wrapped in a new ClientException.
     */
    private ContractService getContractService() throws ClientException {
    	try {
			ContractServiceHome home = (ContractServiceHome) lookUpHome(ContractServiceHome.class, "ejb/service/contract/ContractService");
			return home.create();
    	} catch(ClientException e) {
    		throw e;
    	} catch(Exception e) {
    		BaseLogHandler.error(this.getClass().getName(), true, e);
    		throw new ClientException("Exception in CABWSController, could not look up ContractServiceHome: " + e.getMessage());
    	}
    }

    /**
     * Looked up afresh on each call; one isCABInstallation check may call both this and
     * getProductService.
     */
    private CaseHandlingService getCaseService() throws ClientException {
    	try {
			CaseHandlingServiceHome home = (CaseHandlingServiceHome) lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
			return home.create();
    	} catch(ClientException e) {
    		throw e;
    	} catch(Exception e) {
    		BaseLogHandler.error(this.getClass().getName(), true, e);
    		throw new ClientException("Exception in CABWSController, could not look up ContractServiceHome: " + e.getMessage());
    	}
    }

    private ProductService getProductService() throws ClientException {
    	try {
			ProductServiceHome home = (ProductServiceHome) lookUpHome(ProductServiceHome.class, "ejb/service/product/ProductService");
			return home.create();
    	} catch(ClientException e) {
    		throw e;
    	} catch(Exception e) {
    		BaseLogHandler.error(this.getClass().getName(), true, e);
    		throw new ClientException("Exception in CABWSController, could not look up ContractServiceHome: " + e.getMessage());
    	}
    }
    
    /**
     * Used in this class only by convertInstallationId, when the EAN property is not set.
     */
    private InstallationService getInstallationService() throws ClientException {
    	try {
    		InstallationServiceHome home = (InstallationServiceHome) lookUpHome(InstallationServiceHome.class, "ejb/service/installation/InstallationService");
    		return home.create();
    	} catch(ClientException e) {
    		throw e;
    	} catch(Exception e) {
    		BaseLogHandler.error(this.getClass().getName(), true, e);
    		throw new ClientException("Exception in CABWSController, could not look up InstallationServiceHome: " + e.getMessage());
    	}
    }

    /**
     * A factory is obtained with focusUser for each lookup; any failure becomes a ClientException
     * naming the home class and the cause.
     */
    private EJBHome lookUpHome(Class homeClass, String bindName) throws ClientException {
		EJBHomeFactory homeFactory = null;
		EJBHome home = null;
		try {
			homeFactory = EJBHomeFactory.getFactory(focusUser, "");
			home = homeFactory.lookUpHome(homeClass, bindName);
		} catch (Exception e) {
			throw new ClientException("Exception in " + this.getClass().getName() + ", could not look up home for EJB, " + homeClass + " : " + e.getMessage());
		}			
    	return home;
    }
    
}
