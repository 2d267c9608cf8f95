/*
 * Turns a contract print record into a print order, asks a remote document service over SOAP to
 * create the document, then fetches the created file and keeps it as an attachment. myExecute runs
 * the two calls in order: generateDocument returns the document info, and its file id is passed to
 * retrieveDocument. Both service calls build their own port from the configured service URL and
 * turn any failure into ApplicationException. The print record must be set with setPrintContract
 * before execution, and getAttachment returns the result only after execution completes.
 */
package com.lannezo.wms.util.xpm.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.mail.AttachmentBean;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.xpm.integration.xpmservice.CreateAndReturnDocumentParams;
import com.lannezo.xpm.integration.xpmservice.CreateAndReturnDocumentResponse;
import com.lannezo.xpm.integration.xpmservice.DocumentInfoType;
import com.lannezo.xpm.integration.xpmservice.GetDocumentParams;
import com.lannezo.xpm.integration.xpmservice.GetDocumentResponse;
import com.lannezo.xpm.integration.xpmservice.PrintOrderType;
import com.lannezo.xpm.integration.xpmservice.XPMServiceSOAPBindingStub;
import com.lannezo.xpm.integration.xpmservice.XPMService_PortType;
import com.lannezo.xpm.integration.xpmservice.XPMService_ServiceLocator;

import java.io.ByteArrayOutputStream;
import java.net.URL;

import javax.activation.DataHandler;
import javax.xml.soap.AttachmentPart;

import se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractDocumentVO;

public class ImportDocumentFromXPMCommand extends WMSEJBCommandBase{
	
	private PrintContractDocumentVO printDocumentData;
	private AttachmentBean attachment;
	
	public void setPrintContract(PrintContractDocumentVO printDocumentData){	
		this.printDocumentData = printDocumentData;
	}
	
	/**
	 * A null record makes printOrderConverter throw a NullPointerException, which is not turned
	 * into ApplicationException because that conversion happens only inside the service calls.
	 */
	protected void myExecute() throws ApplicationException {			
		
		DocumentInfoType doc = generateDocument(printOrderConverter(this.printDocumentData));

		this.attachment = retrieveDocument(doc.getFileId());
	}
	
	public AttachmentBean getAttachment(){
		return attachment;
	}
	
	protected PrintOrderType printOrderConverter(PrintContractDocumentVO printContract) {
		PrintOrderType printOrder = new PrintOrderType();
		printOrder.setLetterType(printContract.getLetterType()); 
		printOrder.setDialogName(printContract.getLetterType());
			// The letter type chooses the party. A case-insensitive match on this literal fills
			// the name, id and address fields from the Av-prefixed getters. Any other value,
			// including null, since equalsIgnoreCase returns false for null, fills them from the
			// In-prefixed getters, which also supply the two phone numbers.
			if("Avflyttnings Brev".equalsIgnoreCase(printContract.getLetterType())){
				printOrder.setFirstName(printContract.getAvcFirstName());
				printOrder.setLastName(printContract.getAvcLastName());
				printOrder.setIdType(printContract.getAvcCustomerType());
				printOrder.setPersOrgNr(printContract.getAvcOrgNo());
				printOrder.setAddress(printContract.getAvaStreet());
				printOrder.setZipCode(printContract.getAvaPostCode());
				printOrder.setCity(printContract.getAvaPostAddress());
				printOrder.setCabKundNr(printContract.getAvcCustomerId());
				printOrder.setCoAddress(printContract.getAvaCo());
				printOrder.setCountryCode(printContract.getAvaCountryCode());
				printOrder.setCountryName(printContract.getAvaCountryName());
			}
			else{
				printOrder.setFirstName(printContract.getIncFirstName());
				printOrder.setLastName(printContract.getIncLastName());
				printOrder.setIdType(printContract.getIncCustomerType());
				printOrder.setPersOrgNr(printContract.getIncOrgNo());
				printOrder.setAddress(printContract.getInaStreet());
				printOrder.setZipCode(printContract.getInaPostCode());
				printOrder.setCity(printContract.getInaPostAddress());
				printOrder.setCabKundNr(printContract.getIncCustomerId());
				printOrder.setCoAddress(printContract.getInaCo());
				printOrder.setCountryCode(printContract.getInaCountryCode());
				printOrder.setCountryName(printContract.getInaCountryName());
				printOrder.setContractCategory(printContract.getcContractCategory());
				printOrder.setPhoneDay(printContract.getInWorkCoCommunication());
				printOrder.setPhoneEvening(printContract.getInHomeCoCommunication());
			}
		
		// The fields below are set for every letter type; the Av-prefixed name and customer id are
		// copied even when the In branch filled the main name fields.
		printOrder.setContractCategory(printContract.getcContractCategory());
		printOrder.setAvFirstname(printContract.getAvcFirstName());
		printOrder.setAvLastname(printContract.getAvcLastName());
		printOrder.setAvIdNr(printContract.getAvcCustomerId());
		printOrder.setInstallationId(printContract.getiInstallationId());
		printOrder.setNetwork(printContract.getiNetwork());
		printOrder.setInstAddress(printContract.getiStreet());
		printOrder.setInstZipcode(printContract.getiPostcode());
		printOrder.setInstCity(printContract.getiPostAddress());
		printOrder.setMeterNo(printContract.getMeterNo());
		printOrder.setFuse(printContract.getiFuse());
		printOrder.setMeterReading(printContract.getMeterReading());
		printOrder.setMeterReadingLL(printContract.getMeterReadingLL());
		printOrder.setMeterReadingDate(printContract.getReadDt());
		printOrder.setMoveDate(printContract.getInCaseDate());
		printOrder.setMeterboard(printContract.getMeterBoard());
		printOrder.setConcessionArea(printContract.getiConcessionArea());
		return printOrder;
	}

	protected AttachmentBean retrieveDocument(String documentId) throws ApplicationException{		
		
		// The service URL is read from configuration on every call rather than cached.
		String webserviceURL = WMSConfig.getDocumentProperty().getXpmWebServiceUrl();
		XPMService_ServiceLocator locator = new XPMService_ServiceLocator();
		try {
			XPMService_PortType port = locator.getXPMService(new URL(webserviceURL));
			GetDocumentParams params = new GetDocumentParams();
			params.setFileId(documentId);
			GetDocumentResponse resp = port.getDocument(params);			
			// The attachments arrive outside the response object, so the port is cast to the
			// generated binding stub to read them; only the first attachment is used, and its
			// whole content is buffered in memory.
			XPMServiceSOAPBindingStub stub = (XPMServiceSOAPBindingStub)port;
			Object[] response = stub.getAttachments();
			if( response != null && response.length > 0 ){
				AttachmentPart attachPart = (AttachmentPart)response[0];
				DataHandler handler =  attachPart.getDataHandler();								
				ByteArrayOutputStream myFOS = new ByteArrayOutputStream();
				handler.writeTo(myFOS);
				// The file name comes from the getDocument response, while the content type comes
				// from the attachment part.
				return new AttachmentBean(myFOS.toByteArray(), resp.getDocumentInfo().getFileName(), attachPart.getContentType() );				
			}
			else{
				// An empty or missing attachment list is reported as an ApplicationException
				// naming the requested id.
				throw new ApplicationException("No attachements retured for document [" + documentId + "]." );
			}
		}
		catch( ApplicationException e){
			// The exception is rethrown unchanged so that the message built above is not wrapped a
			// second time by the general catch below.
			throw e;
		}
		catch (Exception t) {
			// Any other failure, such as a malformed service URL, an error from the service call
			// or a failed cast, is wrapped in ApplicationException.
			throw new ApplicationException(t);
			}		
	}

	protected DocumentInfoType generateDocument(PrintOrderType printOrder) throws ApplicationException {
		
		String webserviceURL = WMSConfig.getDocumentProperty().getXpmWebServiceUrl();
		XPMService_ServiceLocator locator = new XPMService_ServiceLocator();
		try {
			XPMService_PortType port = locator.getXPMService(new URL(webserviceURL));
			CreateAndReturnDocumentParams parameters = new CreateAndReturnDocumentParams();
			parameters.setPrintOrder(printOrder);
			CreateAndReturnDocumentResponse response = port.createAndReturnDocument(parameters);
			// A null response and a response carrying an exception are both turned into
			// ApplicationException; only a response without an exception yields the document info.
			if( response== null){
				throw new ApplicationException("Web Service response retuned NULL for method: CreateAndReturnDocumentParams");
			}
			if(response.getException() != null ){
				throw new ApplicationException(response.getException().getMessage());
			}
			// myExecute reads the file id directly from this object.
			return response.getDocumentInfo();
		}
		catch( ApplicationException e){
			throw e;
		}
		catch (Exception t) {
			throw new ApplicationException(t);
		}		
	}
}
