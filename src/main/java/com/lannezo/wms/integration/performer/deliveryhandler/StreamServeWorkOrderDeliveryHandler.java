/*
 * Builds a StreamServe work order for a case, writes it as an XML file in a per-batch temporary
 * directory, and stores a copy of the message on the case through saveMessageOnTimestamp.
 * sendWorkorder gets delivery sites from the AMM StreamServe EJB. It names the subdirectory after
 * the first site's batch id, or its task id when that is null, and names the file after the first
 * site's message id. It then picks a Castor mapping by main case type and marshals the work order.
 * On failure, cleanUp moves the written file to the configured error directory before the
 * exception is rethrown. The other handler methods are empty or return fixed values.
 */
package com.lannezo.wms.integration.performer.deliveryhandler;

import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.ejb.service.itf.AmmStreamServeServiceHomeLocal;
import com.lannezo.wms.amm.ejb.service.itf.AmmStreamServeServiceLocal;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.integration.performer.deliveryhandler.data.WorkorderData;
import com.lannezo.wms.integration.performer.deliveryhandler.util.BaseWorkOrderDataUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Marshaller;
import org.xml.sax.InputSource;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Concreate impl of the BaseWorkOrderDeliverHandler to handle the
 *	deliveries of work orders to StreamServe 
 *
 */
public class StreamServeWorkOrderDeliveryHandler extends BaseWorkOrderDeliveryHandler implements WorkOrderDeliveryHandler<BaseCaseData>{
	/**
	 * Used both for the file writer's bytes and for the marshaller's XML declaration, so the two
	 * agree.
	 */
	public static final String ENCODING = "ISO-8859-1";
		
	private BaseWorkOrderDataUtil baseWorkOrderDataUtil = new BaseWorkOrderDataUtil();
	
	// batch id held per thread
	private static ThreadLocal batchFormUI = new ThreadLocal();
	  
	/**
	 * The value is held in a static ThreadLocal, so only the calling thread sees it.
	 */
	public static void setBatchId(String batchId) {
		batchFormUI.set(batchId);
	}
	
	/**
	 * Returns null if the current thread never called setBatchId.
	 */
	public static String getBatchId() {
		return (String) batchFormUI.get();
	}			
	
	/**
	 * The same prefix that AmmWorkOrderPopulator looks for on timestamp signatures.
	 */
	protected String getUserPrefix() {
		return "AMM/";
	}
	
	/**
	 *  Search for workorder for this case and try to send it to StreamServe via the WMS-STREAMSERVE API EJB
	 */
	public void sendWorkorder(BaseCaseData caseData) throws ApplicationException {
		// Receives a second, in-memory marshal of the work order, which is saved on the case at
		// the end.
		StringWriter messageWriter = new StringWriter();
		com.lannezo.wms.streamserve.data.WorkOrder streameServeWorkOrder = new com.lannezo.wms.streamserve.data.WorkOrder();
		String ongoingDirPath = null;
		String workOrderDirName = null;
		String fileName = null;
		
		try {
			streameServeWorkOrder.setExecutionDate(XDINUtil.getCurrentDateAsPattern("yyyyMMdd"));	
			streameServeWorkOrder.setProgramVersion("WMS");
			
			// The list must hold at least one site, because get(0) below throws otherwise. That
			// error ends in the generic catch as a ClientException. The cast on the next line
			// needs an ArrayList.
			List meterDeliverySites = getAmmStreamServeService().getAmmWorkorder(caseData.getCaseId());
			
			streameServeWorkOrder.setDeliverySites((ArrayList) meterDeliverySites);
			
			ongoingDirPath = com.lannezo.wms.properties.WMSConfig.getAmmProperty().getTemporaryWorkOrderDirectory();
			// For example, a null batch id and task id "T1" give the directory <temporary dir>/T1.
			workOrderDirName = ((com.lannezo.wms.streamserve.data.DeliverySite)meterDeliverySites.get(0)).getBatchId();
			
			if(workOrderDirName == null)
				workOrderDirName = ((com.lannezo.wms.streamserve.data.DeliverySite)meterDeliverySites.get(0)).getTaskId();
			
			// For example, message id "M42" gives "M42.xml".
			fileName = ((com.lannezo.wms.streamserve.data.DeliverySite)meterDeliverySites.get(0)).getMessageId() + ".xml";
			
			// Skapa sub directory
			File workOrderDir = new File(ongoingDirPath, workOrderDirName);
			
			// mkdir creates one level only, so the temporary directory itself must already exist.
			// An existing batch directory is reused.
			if (!workOrderDir.exists() && !workOrderDir.mkdir())
			{
				throw new LogicException("Kan ej skapa katalog för utgående arbetsordrar: " + ongoingDirPath);
			}
			
			BaseLogHandler.info(StreamServeWorkOrderDeliveryHandler.class, "workOrderDir "+ workOrderDir.getAbsolutePath() );
			
			Mapping map = new Mapping();
			/*
				Mapping depends on case type
			*/
			if(String.valueOf(157).equals(caseData.getMainCaseTypeId())) {
				URL mappingResource = getClass().getClassLoader().getResource("com/lannezo/wms/streamserve/mapping/mapping_out.xml");
				map.loadMapping(new InputSource(mappingResource.openStream()));
			} else {
				URL mappingResource = getClass().getClassLoader().getResource("com/lannezo/wms/streamserve/mapping/mapping_out_controlreading.xml");
				map.loadMapping(new InputSource(mappingResource.openStream()));
			} 			
			
			OutputStreamWriter out = null;
			try {
				out = new OutputStreamWriter(new FileOutputStream(new File(workOrderDir, fileName)), ENCODING);
				// Bound to the writer itself: a marshaller on a DocumentHandler (BaseWorkOrderDataUtil) refuses setEncoding.
				Marshaller marshaller = new Marshaller(out);
				marshaller.setMapping(map);
				marshaller.setEncoding(ENCODING);
				marshaller.marshal(streameServeWorkOrder);
				// This static call writes to messageWriter without the loaded mapping.
				Marshaller.marshal(streameServeWorkOrder, messageWriter);
			}
			finally {
				// Errors from close are swallowed so they do not replace an exception from
				// marshalling.
				try {
					if (out != null) {
						out.close();
					}
				} catch (Exception e) {
					// OK
				}
			}
			// Reached only after the file has been written and closed.
			saveMessageOnTimestamp(caseData, messageWriter);
		}catch (ApplicationException e) {
			//if we have an errorpath specified move file
        	cleanUp(ongoingDirPath, workOrderDirName, fileName, com.lannezo.wms.properties.WMSConfig.getAmmProperty().getErrorWorkOrderDirectory());
            // An ApplicationException is rethrown unchanged after the file is moved. The path,
            // directory name or file name may still be null if the failure came early, in which
            // case cleanUp does nothing.
            BaseLogHandler.debug(this.getClass().getName(), "sendWorkorder", "Exception", e);
			throw e;
		} catch (Exception e) {
			//if we have an errorpath specified move file
        	cleanUp(ongoingDirPath, workOrderDirName, fileName, com.lannezo.wms.properties.WMSConfig.getAmmProperty().getErrorWorkOrderDirectory());
			BaseLogHandler.log(this.getClass().getName(), "sendWorkorder", "Exception", e);
			// Any other failure is logged and wrapped, with the original exception as the cause.
			throw new ClientException("Det gick inte att skicka arbetsorder. ","","","",e);
		}
	}
	
	@Override
	public void sendCancelWorkorder(BaseCaseData caseData)throws ApplicationException{}
	
	public void receiveWorkorderAcknowledge(Object acknowledgeObject)throws ApplicationException{}
	public void receiveWorkorderRequest(Object workOrderRequestObject)throws ApplicationException{}
	
	@Override
	public TimestampList getTimestampListFromWorkorderReport(Object woReport)
	{
		// Returns null, so callers get no timestamps from this handler.
		return null;
	}
	
	public WorkorderData getWorkorderDataFromReport(Object worData) throws ApplicationException{
		return null;
	}

	@Override public byte[] getWorkOrderAsXML(String workorderCaseId) throws ApplicationException{
		// Returns an empty array rather than null.
		return new byte[0]; 
	}
	
    public String getLatestWorkorderVersion() {
    	return "1.0"; 
    }
	
	public void sendWorkOrderCancellation(BaseCaseData workOrderData)
	throws com.lannezo.exception.ApplicationException 
	{}
	
	@Override
	public void cancelWorkOrder(String workOrderId)
			throws ApplicationException {
	}

	public void sendWorkOrderAcknowledge(Object ackObject, int TRANSACTION_TYPE)throws ApplicationException{}
	
	/**
	 * Clean up resources.
	 */
	private void cleanUp(String srcPath, String workOrderDirName, String fileName, String destPath)
	{
		//we need to have the parameter defined otherwise no need to clean up
		if (srcPath == null || workOrderDirName == null || fileName == null)
		{
			// Without all three names there is no known file to move.
			return;
		}
		
		// Get relevant directory
		File srcDir = new File(srcPath, workOrderDirName);
		// The error directory mirrors the batch subdirectory name under destPath.
		File destDir = new File(destPath, workOrderDirName);

		
		if (srcDir.exists())
		{
			// Create target directory if necessary
			if (!destDir.exists())
			{
				// Try to create new directory.
				if (!destDir.mkdir())
				{
					BaseLogHandler.error(this.getClass ().getName (),"cleanUp","Could not create directory for moving faulty workorders.");
					// mkdir creates one level only, so destPath must already exist for the move to
					// happen.
					return; //leave the file in temporary directory
				}
			}
			
			// Move failed workorder to another directory
			File srcFile = new File(srcDir,fileName);
			
			// The file is moved by rename. If the rename fails, the file stays in the temporary
			// directory.
			if (srcFile.exists())
			{
				// Move failed workorder to another directory
				srcFile.renameTo(new File(destDir, fileName));
			}
		}
		
	}
	

	
	/**
	 * Returns a reference to AmmStreamServeServiceEJB.
	 * @return A reference to AmmStreamServeServiceEJB.
	 * @throws ApplicationException
	 * 
	 */
	protected AmmStreamServeServiceLocal getAmmStreamServeService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Each call looks up the local home by its JNDI name and creates a new bean reference.
			// Any lookup or create failure becomes a ClientException.
			AmmStreamServeServiceHomeLocal home = (AmmStreamServeServiceHomeLocal)hFact.lookUpLocalHome(AmmStreamServeServiceHomeLocal.class,"java:comp/env/ejb/AmmStreamServeServiceBeanLocal");
			return home.create();
		}catch(Exception e){
			throw new ClientException("Fel när AmmServiceLocal skulle hämtas","","","",e);
		}
	}
	
	
	@Override
	protected CaseHandlingServiceLocal getCaseHandlingService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Follows the same lookup-and-create pattern as getAmmStreamServeService.
			CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal)hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,"java:comp/env/ejb/CaseHandlingServiceBeanLocal");
			return home.create();
		}catch(Exception e){
			throw new ClientException("Fel när CaseHandlingServiceHomeLocal skulle hämtas","","","",e);
		}
	}

	@Override
	public void isErrorOnMeter(Object checkedObject, Object workorder) {
	}
}
