/*
 * Implements EdielGenericServiceI in two ways. enqueueWMSEvent flattens a WMSEvent into key=value
 * text and sends it to the EDIELQ queue through a stored procedure on its own JDBC connection.
 * Every other method delegates to an EdielIntegrationServiceI that the constructor takes from
 * WMSContainer. The lookups and removeMSCons call the delegate only when the EDIEL property's
 * enqueueWMSEvents flag is set; otherwise they log that EDIEL is inactive, and the lookups return
 * an empty collection. The meter reading, export and bookmark calls are passed on without that
 * flag check.
 */
package com.lannezo.wms.integration.ediel.impl;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.threadhandling.ThreadHandler;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.integration.ediel.EdielGenericServiceI;
import com.lannezo.wms.integration.ediel.EdielIntegrationServiceI;
import com.lannezo.wms.integration.ediel.prodat.ProdatSearchData;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.integration.WMSEvent;
import com.lannezo.wms.util.ioc.WMSContainer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

public class EdielGenericServiceImpl implements EdielGenericServiceI {

	private static final BaseLogHandler log = BaseLogHandler.getInstance(EdielGenericServiceImpl.class);

	/**
	 * Property keys of the enqueued message body, one for each WMSEvent field written by
	 * enqueueWMSEvent.
	 */
	private static final String CASE_ID = "case.id";
	private static final String CASE_TYPE_ID = "case.type";
	private static final String INSTALLATION_ID = "installation.id";
	private static final String NETWORK = "network";
	private static final String WMS_EDIEL_EVENT = "event";
	private static final String CASE_DATE = "case.date";
	private static final String CUSTOMER_ID = "case.customerId";
	private static final String DISTRICT_ID = "case.districtId";
	private static final String PARENT_CASE_ID = "case.parentCaseId";
	/**
	 * Delegate for every call except enqueueWMSEvent; each instance gets a new one through
	 * WMSContainer.getNewObject.
	 */
	EdielIntegrationServiceI edielIntegrationService = null;

	public EdielGenericServiceImpl()
	{
		this.edielIntegrationService = (EdielIntegrationServiceI)WMSContainer.getNewObject(EdielIntegrationServiceI.class);
	}

	public void enqueueWMSEvent(WMSEvent wmsEdielEvent) throws ApplicationException {
			Properties properties = new Properties();
			// Properties is a Hashtable and rejects null values, so each field goes through
			// XDINUtil.NVL before it is put.
			properties.put(CASE_ID, XDINUtil.NVL(wmsEdielEvent.getCaseId()));
			properties.put(CASE_TYPE_ID, XDINUtil.NVL(wmsEdielEvent.getCaseTypeId()));
			properties.put(INSTALLATION_ID, XDINUtil.NVL(wmsEdielEvent.getInstallationId()));
			properties.put(NETWORK, XDINUtil.NVL(wmsEdielEvent.getNetwork()));
			properties.put(CASE_DATE, XDINUtil.NVL(wmsEdielEvent.getCaseDate()));
			properties.put(CUSTOMER_ID, XDINUtil.NVL(wmsEdielEvent.getCustomerId()));
			properties.put(DISTRICT_ID, XDINUtil.NVL(wmsEdielEvent.getDistrictId()));
			properties.put(PARENT_CASE_ID, XDINUtil.NVL(wmsEdielEvent.getParentCaseId()));
			properties.put(WMS_EDIEL_EVENT, XDINUtil.NVL(wmsEdielEvent.getWmsEdielEvent()));

			Connection connection = null;
			PreparedStatement callableStatement = null;
			try {
				// The properties are sent as message body to the AQ queue through a stored procedure
				StringWriter stringWriter = new StringWriter();
				PrintWriter printWriter = new PrintWriter(stringWriter);
				// Written in the layout of Properties.list (a "-- listing properties --" header and
				// key=value lines), but without its cutting of values longer than 40 characters.
				printWriter.println("-- listing properties --");
				// Entries come out in Hashtable order, not in the order they were put above, so
				// the line order in the body is not fixed by this method.
				for (Map.Entry<Object, Object> entry : properties.entrySet()) {
					printWriter.println(entry.getKey() + "=" + entry.getValue());
				}
				printWriter.flush();
				printWriter.close();

				String body = stringWriter.toString();

				ConnectionFactory connectionFactory = ConnectionFactory.getFactory();
				// The statement and connection are closed in the finally block whether the call
				// succeeds or fails.
				connection = connectionFactory.getConnection("jdbc/ejb/FocusEDIELJMSDS");

				// Parameter 1 is the queue name and parameter 2 the text body built above.
				callableStatement = connection.prepareStatement("{call JMS_Q.SendJMSMessageToAQ(?,?)}");
				callableStatement.setString(1, "EDIELQ");
				callableStatement.setString(2, body);
				callableStatement.executeUpdate();
			} catch (Exception ex) {
				// Any failure, including the datasource lookup, reaches the caller as an
				// ApplicationException wrapping the cause.
				throw new ApplicationException(ex);
			} finally {
				BaseDAO.closeSocket(callableStatement);
				ConnectionFactory.closeConnection(connection);
			}
	}

	/**
	 * Passed straight on; the delegate's two-argument form declares no checked exception.
	 */
	public void createMeterReading(MeterReadingVO meterReading, int battery)
	{
		edielIntegrationService.createMeterReading(meterReading, battery);
	}
	public void createMeterReading(MeterReadingVO meterReading, int battery, ThreadHandler threadHandler) throws ApplicationException {
		edielIntegrationService.createMeterReading(meterReading, battery, threadHandler);
	}

	/**
	 * Unlike the lookups below, this and resetBookmark run without checking the enqueue flag.
	 */
	public void markForExport() throws ApplicationException
	{
	    edielIntegrationService.markForExport();
	}

	public void resetBookmark() throws ApplicationException
	{
	    edielIntegrationService.resetBookmark();
	}

	public HashMap getMSConsStatus(String installationId, String network, boolean sendedToCpCompany) throws ApplicationException
	{
		if (installationId == null) {
			throw new ParameterException("InstallationId must contain a value");
		}
		if (network == null) {
			throw new ParameterException("network must contain a value");
		}
		// When the flag is off, the log call is the only statement in the else branch, and the
		// method then reaches the empty HashMap return.
		if (WMSConfig.getEDIELProperty().enqueueWMSEvents())
			return edielIntegrationService.getMSConsStatus(installationId, network, sendedToCpCompany);
		else
			logEDIELIsNotActive();
			return new HashMap();
	}

	public Collection getUtiltsStatus(String installationId, String network) throws ApplicationException
	{
		if (installationId == null) {
			throw new ParameterException("InstallationId must contain a value");
		}
		if (network == null) {
			throw new ParameterException("network must contain a value");
		}
		if (WMSConfig.getEDIELProperty().enqueueWMSEvents())
			return edielIntegrationService.getUtiltsStatus(installationId, network);
		else
			logEDIELIsNotActive();
		return new ArrayList();
	}

	public Collection getUtiltsStatus(String installationId, String network, boolean sendedToCpCompany) throws ApplicationException
	{
            if (installationId == null)
            {
                throw new ParameterException("InstallationId must contain a value");

            }
            if (network == null)
            {
                throw new ParameterException("network must contain a value");
            }
            if (WMSConfig.getEDIELProperty().enqueueWMSEvents())
            {
                return edielIntegrationService.getUtiltsStatus(installationId, network, sendedToCpCompany);
            }
            else
            {
                logEDIELIsNotActive();
            }
            return new ArrayList();
	}

	/**
	 * The supplier id is handed to the delegate's overload that names it cpCompanyId.
	 */
	public Collection getUtiltsStatus(String installationId, String network, String assignedPowerSupplier) throws ApplicationException
	{
        if (installationId == null)
        {
            throw new ParameterException("InstallationId must contain a value");

        }
        if (network == null)
        {
            throw new ParameterException("network must contain a value");
        }
        if (WMSConfig.getEDIELProperty().enqueueWMSEvents())
        {
            return edielIntegrationService.getUtiltsStatus(installationId, network, assignedPowerSupplier);
        }
        else
        {
            logEDIELIsNotActive();
        }

        return new ArrayList();
	}

	/**
	 * Unlike the other lookups, searchData gets no null check and reaches the delegate as it is.
	 */
	public List getProdatBaseData(ProdatSearchData searchData) throws ApplicationException {
		if (WMSConfig.getEDIELProperty().enqueueWMSEvents())
			return edielIntegrationService.getProdatBaseData(searchData);
		else
			logEDIELIsNotActive();
			return new ArrayList();
	}

	public void removeMSCons(String msconsMetaMessageDbId) throws ApplicationException {
		if (msconsMetaMessageDbId == null)
			throw new ParameterException("MSConsMetaMessageDbId must contain a value");

		if (WMSConfig.getEDIELProperty().enqueueWMSEvents()) {
			// A delegate failure is rethrown as an ApplicationException carrying the id and the
			// cause's message, but not the cause itself.
			try {
				edielIntegrationService.removeMSCons(msconsMetaMessageDbId);
			} catch (Exception e) {
				throw new ApplicationException("Could not remove the MSCONS with msconsMetaMessageDbId " + msconsMetaMessageDbId + " due to:" + e.getMessage());
			}
		} else {
			logEDIELIsNotActive();
		}
	}

	public List getNotSentMSConsIds(String installationId, String network, String meterReadingDate, String meterReading) throws ApplicationException
	{
		if (installationId == null)
			throw new ParameterException("InstallationId must contain a value");
		if (network == null)
			throw new ParameterException("network must contain a value");
		if (meterReadingDate == null)
			throw new ParameterException("MeterReadingDate must contain a value");
		if (meterReading == null)
			throw new ParameterException("MeterReading must contain a value");

		if (WMSConfig.getEDIELProperty().enqueueWMSEvents()) {
			// A delegate failure becomes an ApplicationException with the installation id and the
			// cause's message only; getSentMSConsIds below does the same.
			try {
				return edielIntegrationService.getNotSentMSConsIds(installationId, network, meterReadingDate, meterReading);
			} catch(Exception e) {
				throw new ApplicationException("Could not get the removeable mscons-message-ids for the installation '" + installationId + "' due to:" + e.getMessage());
			}
		} else {
			logEDIELIsNotActive();
		}

		return new ArrayList();
	}

	public List getSentMSConsIds(String installationId, String network, String meterReadingDate, String meterReading) throws ApplicationException
	{
		if (installationId == null)
			throw new ParameterException("InstallationId must contain a value");
		if (network == null)
			throw new ParameterException("network must contain a value");
		if (meterReadingDate == null)
			throw new ParameterException("MeterReadingDate must contain a value");
		if (meterReading == null)
			throw new ParameterException("MeterReading must contain a value");

		if (WMSConfig.getEDIELProperty().enqueueWMSEvents()) {
			try {
				return edielIntegrationService.getSentMSConsIds(installationId, network, meterReadingDate, meterReading);
			} catch(Exception e) {
				throw new ApplicationException("Could not get the mscons-message-ids for the installation '" + installationId + "' due to:" + e.getMessage());
			}
		} else {
			logEDIELIsNotActive();
		}

		return new ArrayList();
	}

	/**
	 * The log entry always names getMSConsStatus as its method, whichever public method called it,
	 * and rereads the flag to show its value.
	 */
	private static void logEDIELIsNotActive()
	{
		BaseLogHandler.info(EdielGenericServiceImpl.class.getName(), "getMSConsStatus()", "The EDIEL-module will not be used sinde EDIELProperty.enqueue is '" + WMSConfig.getEDIELProperty().enqueueWMSEvents() + "'.");
	}
}
