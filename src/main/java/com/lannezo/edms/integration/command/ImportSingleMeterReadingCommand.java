/*
 * Imports one meter reading. The reading is first saved through SaveForceMeterReadingCommand; any
 * failure there is recorded with SaveFailedImportMeterReadingCommand and rethrown as an
 * ApplicationException. A saved reading that isSimpleReading accepts then takes one of two paths.
 * If it has no case id and no meter reading case exists for its installation and read date, a
 * reading with time frame "101" is passed to the Ediel service and its installation id is recorded
 * in caseIdListTouchedByReading. Otherwise it is enqueued on MeterReadingServiceInterface. Callers
 * configure the command through fluent setters that return this, and must set the meter reading,
 * plus the Ediel service for the Ediel path, before execute.
 */
package com.lannezo.edms.integration.command;

import com.norlelor.wms.core.service.integration.MeterReadingServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.threadhandling.ThreadHandler;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.ediel.EdielGenericServiceI;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.imports.CaseAndTimeStampVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class ImportSingleMeterReadingCommand extends WMSEJBCommandBase {

    // Static -----------------------------------------------
    private static final BaseLogHandler log = BaseLogHandler
            .getInstance(ImportSingleMeterReadingCommand.class);

    // Private members --------------------------------------
    private MeterReadingVO meterReading = null;
    /**
     * Not serialized; passed unchanged to the save command, which receives null if
     * setMeterReadingService was not called.
     */
    private transient MeterReadingServicesLocal meterReadingService = null;
    private transient EdielGenericServiceI edielService = null;
    /**
     * Looked up on first execution, then kept for later executions of this instance.
     */
    private transient MeterReadingServiceInterface meterReadingIntService;
    private int numberReadings;
    /**
     * Holds one CaseBeanData per reading sent to the Ediel service, with only the installation id
     * set. It is never cleared, so it accumulates across executions of this instance.
     */
    private Collection caseIdListTouchedByReading = new ArrayList();

    /**
	 * @return the threadHandler
	 */
	public ThreadHandler getThreadHandler() {
		// Returns whatever setThreadHandler stored, or null if it was never called.
		return threadHandler;
	}

    /**
     * Handed to the Ediel service together with numberReadings when a reading is created there.
     */
    private ThreadHandler threadHandler = null;
    // ------------------------------------------------------

    /**
     * Imports one meter reading
     */
    @Override
	protected void myExecute() throws ApplicationException {

        try {

            // The lookup sits inside the try, so a lookup failure is also saved as a failed
            // reading.
            if (meterReadingIntService == null) {
                meterReadingIntService = ServiceLocator
                        .getLocalService(MeterReadingServiceInterface.class);
            }
            ((SaveForceMeterReadingCommand) CommandUtil.getCommand(SaveForceMeterReadingCommand.class, ctx, 3))
            .setMeterReading(meterReading)
            .setMeterReadingService(meterReadingService)
            .execute();

        } catch (Throwable e) {
            
            // meterReadingSaved is false here, so if recording the failure itself fails, that
            // exception propagates instead of the wrapped one below.
            saveFailedMeterReading(meterReading, e, false);
            // Any Throwable, including an Error, is wrapped, so callers see only
            // ApplicationException from the save step.
            throw new ApplicationException(e);

        }

        // Readings that isSimpleReading rejects stop here, after being saved.
        if (isSimpleReading(meterReading)) {

            // A blank case id plus no case found for this installation and date leads to the Ediel
            // path. Otherwise the reading is enqueued in the else branch below.
            if (StringUtil.isBlank(meterReading.getCaseId())
                    && !isMeterReadingCase(meterReading.getInstallationId(),
                            meterReading.getReadDt())) {

                // Only the main time frame is checked here. A simple reading whose "101" is only
                // in the low-load time frame, or one with another time frame, does nothing
                // further.
                if (StringUtil.equals(meterReading.getMeterTimeFrame(), "101")) {
                    edielService.createMeterReading(meterReading,
                            numberReadings, threadHandler);
                    CaseBeanData cbd = new CaseBeanData();
                    cbd.setIInstallationId(meterReading.getInstallationId());
                    caseIdListTouchedByReading.add(cbd);
                }

            } else {
                try {
                    meterReadingIntService.enqueueImportMeterValue(meterReading);
                } catch (Exception e) {
                    // Passing true means a failure to record this error is only logged, so execute
                    // still completes normally after an enqueue failure.
                    saveFailedMeterReading(meterReading, e, true);
                }
            }
        }
    }

	/**
	 * Records a failed reading via SaveFailedImportMeterReadingCommand. When meterReadingSaved is
	 * false, that command's ApplicationException is rethrown; when true, it is logged and
	 * swallowed.
	 */
	private void saveFailedMeterReading(MeterReadingVO meterReading,
			Throwable e, boolean meterReadingSaved) throws ApplicationException {
		try{
		
			SaveFailedImportMeterReadingCommand singleValue = (SaveFailedImportMeterReadingCommand) 
			((SaveFailedImportMeterReadingCommand) CommandUtil.getCommand(SaveFailedImportMeterReadingCommand.class, ctx, 3))
			.setMeterReading(meterReading)
			.setThrowable(e)
			.setMeterReadingSaved(meterReadingSaved)
			.execute();
			
		}catch(ApplicationException ex){
			if (!meterReadingSaved){
				throw ex;
			}else{
				BaseLogHandler.error(getClass(),"Unexpected error when trying to save a failed meterreading in db!",ex);
			}
		}
	}

    /**
     * Checks for meter reading cases on the same date. TODO: Need to check for status too.
     * 
     * @param installationId
     * @param readDt
     * @throws ConstraintException
     */
    public boolean hasMeterReadingCase(String installationId, String readDt)
            throws ConstraintException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleTimeStampDAO cdao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            // A new connection to "ArendeDB" is opened on each call and closed in the finally
            // block on every path, including the early return.
            conn = connFty.getConnection("ArendeDB");
            cdao = new OracleTimeStampDAO();
            cdao.setApplication("FOCUS");
            // With no context, the DAO user is recorded as "Unknown".
            if (this.ctx != null) {
                cdao.setUser(this.ctx.getCallerPrincipal().getName());
            } else
                cdao.setUser("Unknown");

            Collection data = cdao.searchMeterReadingCaseInfo(installationId,
                    readDt, conn);

            // check if a case exists with the same date as the reading
            Iterator iter = data.iterator();
            // Unlike isMeterReadingCase, a returned case counts only when its date, formatted the
            // same way as readDt, is equal; the first match returns true.
            while (iter.hasNext()) {
                CaseAndTimeStampVO caseData = (CaseAndTimeStampVO) iter.next();
                String caseDate = XDINUtil.formatDate(caseData.getCaseDate());
                String readDate = XDINUtil.formatDate(readDt);
                if (caseDate.equals(readDate)) {
                    return true;
                }
            }
            return false;
        } catch (ConstraintException ce) {
            // ConstraintException passes through unchanged; any other exception is logged and
            // rethrown as an unchecked EJBException.
            throw ce;
        } catch (Exception ce) {
            log.error(ce);
            throw new EJBException(ce);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
    }

    /**
     * Checks if there are any meter reading cases with the specified ean and
     * readDt
     * 
     * @param installationId
     * @param readDt
     * @return true if at least one case was found
     * @throws ConstraintException
     */
    protected boolean isMeterReadingCase(String installationId, String readDt)
            throws ConstraintException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleTimeStampDAO cdao = null;
        try {

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            cdao = new OracleTimeStampDAO();
            cdao.setApplication("FOCUS");
            if (this.ctx != null) {
                cdao.setUser(this.ctx.getCallerPrincipal().getName());
            } else
                cdao.setUser("Unknown");

            Collection data = cdao.searchMeterReadingCaseInfo(installationId,
                    readDt, conn);

            // Any returned case counts, with no date comparison, so only an empty result gives
            // false.
            if (data.size() == 0)
                return false;
            else
                return true;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception ce) {
            log.error(ce);
            throw new EJBException(ce);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }

    }

    /**
     * Determines if a meter reading is a simple reading. The reading is
     * simple when its time frame (or low load time frame) is 101, or when it
     * contains both a meter reading and a low load meter reading.
     * 
     * @param meterReading
     *            the meter reading to check
     * @return boolean true if the meter reading is a simple reading.
     */
    private boolean isSimpleReading(MeterReadingVO meterReading) {

        String timeFrame = meterReading.getMeterTimeFrame();

        // A blank main time frame falls back to the low-load one, e.g. main "" and LL "101" gives
        // true.
        timeFrame = StringUtil.isBlank(timeFrame) ? meterReading
                .getMeterTimeFrameLL() : timeFrame;

        if (!StringUtil.equals(timeFrame, "101")) {
            // Outside "101", both readings must be non-blank: main "1200" with LL "800" gives
            // true, while main "1200" with a blank LL gives false.
            if (!StringUtil.isBlank(meterReading.getMeterReading())
                    && !StringUtil.isBlank(meterReading.getMeterReadingLL())) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public ImportSingleMeterReadingCommand setMeterReading(
            MeterReadingVO meterReading) {
        this.meterReading = meterReading;
        return this;
    }

    public ImportSingleMeterReadingCommand setMeterReadingService(
            MeterReadingServicesLocal meterReadingService) {
        this.meterReadingService = meterReadingService;
        return this;
    }

    public ImportSingleMeterReadingCommand setEdielService(
            EdielGenericServiceI edielService) {
        this.edielService = edielService;
        return this;
    }

    public ImportSingleMeterReadingCommand setNumberReadings(int numberReadings) {
        this.numberReadings = numberReadings;
        return this;
    }

    public ImportSingleMeterReadingCommand setThreadHandler(
            ThreadHandler threadHandler) {
        this.threadHandler = threadHandler;
        return this;
    }

    /**
     * Returns the live collection, not a copy.
     */
    public Collection getCaseIdListTouchedByReading() {
        return caseIdListTouchedByReading;
    }

}
