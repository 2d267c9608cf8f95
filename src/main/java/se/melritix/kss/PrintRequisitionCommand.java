/*
 * Prints NORA requisitions. The order service is asked for printable data on the given order ids,
 * that data is written as XML to a temporary file, and CrystalReportWrapper renders it for a named
 * printer. setPrintItems supplies the order ids, and setPrintReason and setDeactivate choose the
 * mode before execution. myExecute runs the print and then, for CREATE_REQUISITION with deactivate
 * set, deactivates each order id through the service reference fetched during printing. A print
 * failure is rethrown as ApplicationException unless the mode is CREATE_REQUISITION and failure
 * notification is Y; in that case it is mailed with its stack trace and no deactivation follows.
 */
package se.melritix.kss;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.PropertyManager;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.properties.NoraProperty;
import com.lannezo.wms.properties.WMSConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import org.xml.sax.SAXException;

import se.melritix.kss.ejb.service.nora.order.OrderPrinterComposite;
import se.melritix.kss.ejb.service.nora.order.itf.OrderServiceLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.crystal.CrystalReportWrapper;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.errorreport.ErrorReportXMLGenerator;

/**
 * 
 * <pre>
 *     $Description:
 *       Use this command for running NORA requisition printng
 *       Use setPrintReason to determine printing mode (PRINT_REQUISITION or CREATE_REQUISITION)
 * 
 *       The deactivate property denotes if requisition should be deactivated. Default is false. 
 * 
 *       You also have to send in the orders that should be printed on setPrintItems(..)
 *  </pre>
 * 
 */
public class PrintRequisitionCommand extends WMSEJBCommandBase implements Serializable {

	/**
	 * Maps the order value class names to XML element names, maps root to nora and maps the key
	 * class to DO_NOT_INCLUDE; the generator in printOrdersCollection reads it. It is filled once
	 * when the class loads and shared by all instances.
	 */
	private static Hashtable xmlMapping;
	static {
		xmlMapping = new Hashtable();
		xmlMapping.put("se.melritix.kss.ejb.service.nora.order.OrderPrinterVO", "order");
		xmlMapping.put("se.melritix.kss.ejb.service.nora.order.SearchOrderKeyVO", "key");
		xmlMapping.put("root", "nora");
		xmlMapping.put("class", "DO_NOT_INCLUDE");
	}
	
	/**
	 * Order ids; deactivateOrders casts each element to String.
	 */
	private Collection ordersCollection = null;
	private boolean deactivate = false;
	/**
	 * Defaults to PRINT_REQUISITION (0). Only CREATE_REQUISITION (1) changes behaviour, so any
	 * other value acts like PRINT_REQUISITION.
	 */
	private int printReason = PRINT_REQUISITION;
	
	public static int PRINT_REQUISITION = 0;
	public static int CREATE_REQUISITION = 1;
	private final static BaseLogHandler logger = BaseLogHandler.getInstance(PrintRequisitionCommand.class);

	/**
	 * Set in printOrdersCollection and reused by deactivateOrders, so deactivation depends on
	 * printing having run first. It is transient, so it is not serialized with the command.
	 */
	private transient OrderServiceLocal service;
	/**
	 * PrintRequisitionCommand tells the class whether we want to print a
	 * requisition or create and print a requisition.
	 * 
	 * @param printReason int
	 */
	public void setPrintReason(int printReason) {
		this.printReason = printReason;
	}

	/**
	 * The deactivate property denotes if the requisition should be deactivated.
	 * @param deactivate
	 */
	public void setDeactivate(boolean deactivate) {
		this.deactivate = deactivate;
	}

	protected void myExecute() throws ApplicationException {
		// A local copy lets a notified failure cancel deactivation for this run without changing
		// the configured field.
		boolean deactivate = this.deactivate;

		try {
			printOrdersCollection();
			logger.info("Printing successful");
		}
		catch(Exception e) {
			logger.info("Printing failed");
			// Only a CREATE_REQUISITION failure with the notification property equal to Y is
			// swallowed. Every other failure is rethrown and skips deactivation.
			if (printReason == CREATE_REQUISITION
				&& WMSConfig
					.getNotificationProperty()
					.getNotifyOnRequisitionPrintFailure()
					.equals("Y")) {
				
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw, true);
				// The full stack trace is rendered into a string so the mail body can hold the
				// exception message, a blank line, then the trace.
				e.printStackTrace(pw);
				
				StringBuffer message = new StringBuffer();
				message.append(e.getMessage() + "\n\n");
				message.append(sw.toString());
				sendMail(message.toString());
				// After a swallowed failure the orders are not deactivated, even if deactivate was
				// requested.
				deactivate = false;
			}
			else {
				throw new ApplicationException(e);
			}
		}

		// Deactivation happens here only for CREATE_REQUISITION; in print mode the deactivate flag
		// is passed to getOrdersForPrinter instead.
		if (printReason == CREATE_REQUISITION) {
			if (deactivate) {
				logger.info("Removing the requisition from list");
				deactivateOrders();
			}
		}
	}

	/**
	 * Specifies which orders that are requested for printing.
	 * @param ordersCollection
	 */
	public void setPrintItems(Collection ordersCollection) {
		this.ordersCollection = ordersCollection;
	}

	/**
	 * @throws SAXException 
	 * @throws IOException
	 * @throws ApplicationException
	 *  
	 */
	private void printOrdersCollection() throws SAXException, IOException, ApplicationException {
		OrderPrinterComposite printerVO = null;
		File xmlFile = null;
		BufferedWriter buff = null;
		DefaultXMLPoducer xmlProducer = new DefaultXMLPoducer();
		Collection printItems = null;
		ErrorReportXMLGenerator xmlGenerator = new ErrorReportXMLGenerator(xmlProducer, "", xmlMapping);
		printerVO = new OrderPrinterComposite();
		EJBHomeFactory hFact = null;

		logger.info("Starting the printing process");
		
		boolean deactivate;
		// In create mode the service is told not to deactivate, because myExecute deactivates
		// afterwards only when printing succeeded. In print mode the configured flag goes straight
		// to the service.
		if (printReason == PrintRequisitionCommand.CREATE_REQUISITION) {
			// When creating a requisition we dont want to
			// de-activate the order.
			deactivate = false;
		}
		else {
			deactivate = this.deactivate;
		}
		
		service = getOrderService();
		printItems = service.getOrdersForPrinter(ordersCollection, deactivate);
		
		// With no printable items nothing is written or rendered, and the method returns normally.
		if(printItems.size() > 0) {
			printerVO.setOrder(printItems);
			// The generator fills xmlProducer, and its toString() is what gets written to the file
			// below.
			xmlGenerator.generate(printerVO);

			//
			// Built up the Crystal Reports Wrapper object
			//
			xmlFile =
				File.createTempFile(
					"nora_rekvisitioner",
					".xml",
					CrystalReportWrapper.getCrystalWorkDir());
			// The temp file lives in the Crystal work directory and is removed only when the JVM
			// exits.
			xmlFile.deleteOnExit();

			// Written as ISO-8859-1; the writer is closed before the wrapper is given the file.
			buff = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlFile), "ISO-8859-1"));
			buff.write(xmlProducer.toString());
			buff.close();

			CrystalReportWrapper wrapper = new CrystalReportWrapper();
			wrapper.setPrinterName("Nyckelservice");
			wrapper.setTemplateType(CrystalReportWrapper.ORDER_TEMPLATE);
			wrapper.setOutputFileName("NoraRekvisitioner");
			wrapper.setOutputType(CrystalReportWrapper.PDF_TYPE);
			wrapper.setXmlFile(xmlFile); 
			wrapper.setCreateoutputFile(false);

			//
			// Crank on crystal reports
			//
			logger.info("Generating the document");
			// Any failure here propagates to myExecute, which chooses between mailing and
			// rethrowing.
			wrapper.generateDocument();
			
		}
	}

	private void sendMail(String text) throws ApplicationException {
		logger.info("Sending an email with stacktrace");
		SendMailServicesLocal smBean = null;
		String maillist = null;
		SendMailBean mailBean = new SendMailBean();
		smBean = getSendMailService();
		// Recipients come from the NORA property node. A null or empty list means no mail is sent,
		// though the completion message is still logged.
		maillist =
			((NoraProperty) PropertyManager.getInstance().getPropertyNode(
				NoraProperty.class))
				.getFailedPrintNotificationList();

		if (maillist != null && !maillist.equals("")) {
			mailBean.setToAddress(maillist);
			mailBean.setFromAddress(
				WMSConfig.getMailProperty().getMailFromAddress());
			mailBean.setSubject("Requisition printing exception");
			mailBean.setText(text);
			smBean.send(mailBean);
		}
		logger.info("Email with stacktrace successfully sent");
	}
	
	private void deactivateOrders() throws ApplicationException {
		// Each element is cast to String and used as an order id, so a non-String element throws
		// ClassCastException.
		Iterator iterator = ordersCollection.iterator();
		String id;
		while(iterator.hasNext()) {
			id = (String)iterator.next();
			service.deactivateOrder(id);
		}
	}
	

}
