/*
 * Writes booking results into .xls workbooks, one file per performer unit. createExcelFile builds
 * a directory from the batch result directory plus "/bookingorders/" and the formatted date, then
 * walks the collection. For each booking, prepareWorkSheet opens a new WorkSheet with a title row
 * whenever the unit name differs from the current sheet's, saving the previous sheet first, and
 * the booking is added as a row. The last sheet is saved after the loop. Because a sheet is
 * switched only when the unit changes, input should be grouped by unit: a unit that reappears
 * later gets a fresh workbook that replaces the earlier file of the same name.
 */
package com.lannezo.wms.booking.performer.batch;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.booking.performer.data.BookingResultComposite;
import com.lannezo.wms.properties.WMSConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Creates excel export files with booking info
 *
 */
public class CreateExcel {

  /**
   * Holds the workbook being filled; it stays set between prepareWorkSheet calls so consecutive
   * rows of one unit share a sheet.
   */
  private WorkSheet currentCheet = null;
  /**
   * Must be set by createExcelFile before prepareWorkSheet creates any WorkSheet, because it is
   * passed to the WorkSheet constructor.
   */
  private String dirPath = null; // persistent for the workbooks

  /**
   * Each call returns a new object, so sheet and directory state never carries over between
   * callers of this method.
   */
  public static CreateExcel getInstance() {
    return new CreateExcel();
  }

  /**
   * Export collection of BookingResultComposite to one excel file per
   * workforce/calendar
   *
   * @param exportList
   * @throws ApplicationException
   */
  public void createExcelFile(Collection exportList, Date date)
      throws ApplicationException {

    Iterator it = exportList.iterator();
    Calendar theDate = Calendar.getInstance();
    theDate.setTime(date);

    // An empty collection writes nothing and creates no directory.
    if (!exportList.isEmpty()) {

      try {

        String dirPath = WMSConfig.getServerProperty()
            .getBatchJobResultDirectory()
            + "/bookingorders";

        String dateDir = KSSUtil.formatDate(date);
        dirPath += "/" + dateDir;
        // The local variable shadows the field, so its value is copied here for the WorkSheet
        // constructor to use.
        this.dirPath = dirPath;

        while (it.hasNext()) {

          BookingResultComposite bookingResultComposite = (BookingResultComposite) it
              .next();

          prepareWorkSheet(bookingResultComposite);

          currentCheet.putRow(bookingResultComposite);

        }
        // Saves only the last sheet; earlier sheets are saved in prepareWorkSheet when the unit
        // changes.
        currentCheet.save();

      } catch (Exception e) {
        BaseLogHandler.error(this.getClass().getName(), false, e);
        // Any failure, including file I/O, is logged and rethrown as a ClientException that wraps
        // the cause.
        throw new ClientException("", "", "", "", e);
      }
    }
  }

  private void prepareWorkSheet(BookingResultComposite bookingResultComposite)
      throws IOException {

    String workForce = bookingResultComposite.getPerformerUnitName();

    if (currentCheet == null) {

      currentCheet = new WorkSheet(dirPath, workForce);
      currentCheet.putTitleRow();

    } else if (!workForce.equals(currentCheet.workForce)) {

      // The finished sheet is written before it is replaced, or its rows would be lost. For
      // example, units A, A, B give one file for A with a title and two rows, then a file for B.
      currentCheet.save();

      currentCheet = new WorkSheet(dirPath, workForce);
      currentCheet.putTitleRow();

    }
  }

  public static final String PHONE_HOME = "HEM";
  public static final String PHONE_WORK = "ARBETE";
  public static final String PHONE_MOBILE = "MOBIL";
  public static final String PHONE_FAX = "FAX";
  public static final String PHONE_MAIL = "E-POST";

  /**
   * Returns the communication value stored under the given type key, or "" when the map is null or
   * has no such key.
   */
  protected static String getPhoneNumber(Map numbers, String type) {

    if (numbers != null && numbers.containsKey(type)) {

      CommunicationBeanData number = (CommunicationBeanData) numbers.get(type);
      return number.getCoCommunication();

    } else {
      return "";
    }
  }

  /**
   * Wraps one workbook with a single "Booking List" sheet; rowNumber is the index of the next row
   * to create, and the title takes row 0.
   */
  private class WorkSheet {

    private HSSFWorkbook workBook;
    private HSSFSheet sheet;
    private FileOutputStream out;
    private int rowNumber = 0;
    private String dir;
    protected String workForce = null;

    /**
     * Instantiates a new workbook for the specified workforce
     *
     * @param dirPath
     * @param workForce
     */
    public WorkSheet(String dirPath, String workForce) {
      this.dir = dirPath;
      this.workForce = workForce;
      workBook = new HSSFWorkbook();
      sheet = workBook.createSheet("Booking List");
    }

    /**
     * Writes the workbook to a file
     *
     * @throws IOException
     */
    public void save() throws IOException {
      try {

        // The out field is reassigned on every save, and the finally block closes whichever stream
        // was opened.
        out = new FileOutputStream(getPreparedFile());
        workBook.write(out);
      } finally {
        if (out != null)
          out.close();
      }
    }

    /**
     * Returning the file and creating the directories if needed.
     *
     * @return the emptied output file
     * @throws IOException
     */
    private File getPreparedFile() throws IOException {

      // A relative path is made absolute by prefixing "/", for example "data/x" becomes "/data/x".
      if (!dir.startsWith("/"))
        dir = "/" + dir;

      File theOutDir = new File(dir);
      if (!theOutDir.exists())
        theOutDir.mkdirs();

      // The file name is built from the unit name, for example unit "North" gives
      // export_North.xls.
      File theOutFile = new File(dir + "/" + "export_" + workForce + ".xls");

      // An existing file is deleted and recreated, so each save replaces the file's earlier
      // contents.
      if (!theOutFile.exists()) {
        theOutFile.createNewFile();
      } else {
        theOutFile.delete();
        theOutFile.createNewFile();
      }
      return theOutFile;
    }

    /**
     * Creates the titleRow
     */
    protected void putTitleRow() {

      // The ten headings line up with cells 0 to 9 written by putRow.
      HSSFRow currentRow = sheet.createRow(rowNumber++);

      currentRow.createCell((short) 0).setCellValue("Utf\u00f6rarenhet");
      currentRow.createCell((short) 1).setCellValue("Utf\u00f6rare");
      currentRow.createCell((short) 2).setCellValue("Datum");
      currentRow.createCell((short) 3).setCellValue("Tid");
      currentRow.createCell((short) 4).setCellValue("Kund");
      currentRow.createCell((short) 5).setCellValue("Telefon");
      currentRow.createCell((short) 6).setCellValue("Gatuadress");
      currentRow.createCell((short) 7).setCellValue("Postadress");
      currentRow.createCell((short) 8).setCellValue("Anl.-id");
      currentRow.createCell((short) 9).setCellValue("Kommentar");

    }

    /**
     * Creates a table row from the booking result
     *
     * @param rowData
     */
    protected void putRow(BookingResultComposite rowData) {
      try {

        CompositePerformerVO performer = rowData.getPerformer();
        InstallationBeanData installation = rowData.getCaseData().getInstallationInfo();
        CompositeCustomerVO customer = rowData.getCustomer();
        HSSFRow currentRow = sheet.createRow(rowNumber++);

        currentRow.createCell((short) 0).setCellValue(
            rowData.getPerformerUnitName());
        currentRow.createCell((short) 1).setCellValue(
            performer.getFirstName() + " " + performer.getLastName());
        currentRow.createCell((short) 2).setCellValue(
            KSSUtil.formatDateToStringByPattern(rowData.getStartDate(),
                "yyyy-MM-dd"));

        // Produces text such as "08:00 till 09:30" from the start and end times.
        currentRow.createCell((short) 3).setCellValue(
            KSSUtil.formatDateToStringByPattern(rowData.getStartDate(),
                "HH:mm")
                + " till "
                + KSSUtil.formatDateToStringByPattern(rowData.getEndDate(), "HH:mm"));

        currentRow.createCell((short) 4).setCellValue(
            customer.getCustomerBeanData().getCFirstName()
                + " "
                + customer.getCustomerBeanData().getCLastName());

        // The mobile number is preferred, and the home number is used when the mobile is blank or
        // absent.
        String phone = getPhoneNumber(customer.getCommunicationTypes(),
            PHONE_MOBILE);

        if (StringUtil.isBlank(phone)) {
          phone = getPhoneNumber(customer.getCommunicationTypes(), PHONE_HOME);
        }

        currentRow.createCell((short) 5).setCellValue(phone);

        currentRow.createCell((short) 6).setCellValue(
            installation.getIStreet() + " " + installation.getIStreetNo());
        currentRow.createCell((short) 7).setCellValue(
            installation.getIPostCode() + " " + installation.getIPostAddress());
        currentRow.createCell((short) 8).setCellValue(
            rowData.getInstallation().getIInstallationId());
        currentRow.createCell((short) 9).setCellValue(rowData.getComment());

      } catch (Exception e) {
        // A failure while filling a row is logged, not thrown. If it happens after the row was
        // created, the row stays partly filled and its index is still used.
        BaseLogHandler.error(this.getClass().getName(), "putRow", e);
      }
    }
  }

}
