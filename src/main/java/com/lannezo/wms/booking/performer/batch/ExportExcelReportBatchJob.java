package com.lannezo.wms.booking.performer.batch;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingService;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceHome;

import java.util.Calendar;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchLogVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Batch job for the booking order excel export. Exports the next day's work
 * orders, and those of Sunday and Monday as well when the next day is a
 * Saturday.
 */

public class ExportExcelReportBatchJob extends BatchJob {

  public ExportExcelReportBatchJob() {
  }

  /**
   * The batchjob of bookingorders excel file export.
   *
   * @param batchResultVO The result of the batch job
   */
  @Override
  public BatchResultCompositeVO execute(BatchResultCompositeVO batchResultVO)
      throws Exception {

    // Fetches the transaction id first, because every log line and the result record are keyed by
    // it.
    String batchTxId = this.getNextTransactionId();

    BatchResultBeanData brb = batchResultVO.getBatchResult();
    brb.setBrDatabase("ARENDEDB");
    brb.setBrTransactionId(batchTxId);
    brb.setBrStatus(BatchJob.NOT_READY);

    // Log information.
    int logRowNo = 1;
    // Log items are numbered from 1 and go up by one for each message; the number is passed as a
    // string.
    int itemNumber = 1; // Log item number.

    try {
      logMessage(batchTxId, String.valueOf(itemNumber++), "OK", null,
          null, "Starting work order export.");

      EJBHomeFactory hFact = EJBHomeFactory.getFactory("", "");
      BookingServiceHome home = (BookingServiceHome) hFact.lookUpHome(
          BookingServiceHome.class, "ejb/service/booking/BookingService");

      BookingService bookingService = home.create();

      // Get the next day to export
      Calendar date = Calendar.getInstance();
      // This is the day after the current date. When that day is a Saturday, the exports for
      // Sunday and Monday use offsets of 2 and 3 from today.
      date.add(Calendar.DATE, 1);

      logMessage(batchTxId, String.valueOf(itemNumber++), "OK", null,
          null, "Exporting work orders...");
      bookingService.doExcelExportJob(date.getTime());

      // A Saturday is followed by Sunday and Monday
      if (date.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {

        Calendar nextSunday = Calendar.getInstance();

        nextSunday.add(Calendar.DATE, 2);

        logMessage(batchTxId, String.valueOf(itemNumber++), "OK", null,
            null, "Exporting work orders for sunday...");
        bookingService.doExcelExportJob(nextSunday.getTime());

        Calendar nextMonday = Calendar.getInstance();

        nextMonday.add(Calendar.DATE, 3);

        logMessage(batchTxId, String.valueOf(itemNumber++), "OK", null,
            null, "Exporting work orders for monday...");
        bookingService.doExcelExportJob(nextMonday.getTime());

      }

      logMessage(batchTxId, String.valueOf(itemNumber++), "OK", null,
          null, "Export finished.");

      // Everything is ok
      brb.setBrStatus(BatchJob.OK);
      batchResultVO.setStatus(BatchJob.OK);

      brb.setBrResult("Exported Report");
    } catch (Exception e) {
      // On failure both the composite result and the bean are set to ERROR, and the job returns
      // normally instead of throwing.
      batchResultVO.setStatus(BatchJob.ERROR);
      brb.setBrStatus(BatchJob.ERROR);
      BaseLogHandler.log(this.getClass().getName(), "execute", "Exception", e);
      String msg = "Fel uppstod: " + e.getMessage();
      logFail(msg, batchTxId, logRowNo++);
    }

    return batchResultVO;
  }

  /**
   * Logs a failure with a time stamp both to the debug log and to the batch log as an error entry.
   * Despite its name, nextFileNumber receives the transaction id.
   */
  private void logFail(String msg, String nextFileNumber, int j)
      throws Exception {

    msg = KSSUtil.getDateTimeAsString() + " " + msg;
    BaseLogHandler.debug(this.getClass().getName(), "execute", msg);
    logMessage(nextFileNumber, String.valueOf(j), BatchLogVO.LOG_ERR,
        null, null, msg);
  }

}
