/*
 * Loads the consumption prognosis for an installation from the measurand DAO. It stamps the
 * command's installation and date range onto the result and passes it, with the task date, to the
 * EdifactService. The setters must be called before execution.
 */
package com.lannezo.wms.integration.mdms.command;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.data.ConsumptionPrognosisData;
import com.lannezo.wms.integration.services.EdifactService;
import com.lannezo.wms.meterreading.command.RequestConsumptionPrognosisCommand;

import java.sql.SQLException;
import java.util.Date;

import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Fetches the consumption prognosis and hands it to the EdifactService
 * for further handling.
 */

public class RequestConsumptionPrognosisMDMSCommandImpl extends WMSEJBCommandBase implements RequestConsumptionPrognosisCommand {

    /**
     * Logger
     */
    private static final BaseLogHandler log = BaseLogHandler.getInstance(RequestConsumptionPrognosisMDMSCommandImpl.class);

    /**
     * Also written onto the result as the delivery site EAN code.
     */
    private String installationId;

    /**
     * Start date of the interval
     */
    private Date startDate;

    /**
     * End date of the interval
     */
    private Date endDate;
    
    /**
     * Only passed on to the EdifactService; it does not affect the database query or the log line.
     */
    private Date taskDate;


    /**
     * Each setter returns this so that calls can be chained.
     */
    public RequestConsumptionPrognosisCommand setInstallationId(String installationId) {
        this.installationId = installationId;
        return this;
    }

    public RequestConsumptionPrognosisCommand setStartDate(Date startDate) {
        this.startDate = startDate;
        return this;
    }

    public RequestConsumptionPrognosisCommand setEndDate(Date endDate) {
        this.endDate = endDate;
        return this;
    }
    
    /**
     * Returns this class's type rather than the interface type.
     */
    public RequestConsumptionPrognosisMDMSCommandImpl setTaskDate(Date taskDate){
    	this.taskDate = taskDate;
    	return this;
    }
    
    @Override
    protected void myExecute() throws ApplicationException {
        // Logs the input parameters before the database is touched.
        log.info("Execution with the following parameters: installationId = " + installationId + ", "
                + "startDate = " + startDate + ", endDate = " + endDate);

        // Fetch data from DB
        MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
        ConsumptionPrognosisData consumptionPrognosisData = null;
        try {
            // Only the installation and the start date are passed to the query; endDate is used
            // only on the result.
            consumptionPrognosisData = dao.getConsumptionPrognosis(installationId, startDate);
        } catch (ConnectionFactoryException e) {
            log.error("Failed to get consumption prognosis for installation " + installationId
                    + ", startDate " + startDate + ", endDate " + endDate, e);
            throw new ApplicationException(e);
        } catch (SQLException e) {
            log.error("Failed to get consumption prognosis for installation " + installationId
                    + ", startDate " + startDate + ", endDate " + endDate, e);
            throw new ApplicationException(e);
        }

        // Set values, overwriting any already in the consumptionPrognosisData object.
        consumptionPrognosisData.setDeliverySiteEANCode(installationId);
        // These values replace whatever the DAO loaded, so the result always reflects the
        // requested interval.
        consumptionPrognosisData.setStartDate(startDate);
        consumptionPrognosisData.setEndDate(endDate);

        // Handle consumption prognosis
        EdifactService service = SimpleContainer.getObject(EdifactService.class);
        // Both the DAO and the service are looked up from SimpleContainer on each execution.
        service.handleConsumptionPrognosis(consumptionPrognosisData, taskDate);
    }
}
