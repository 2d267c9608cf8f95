/*
 * Writes delivery-site records as rows of a CSV file. initialize opens the file at the configured
 * path with the chosen charset and separator, then writes a title row and a header row of 49
 * names. Each addLineToFile call flattens one DeliverySiteDetailedInfo, plus a net-owner id and
 * name, into one 49-cell row, and destroy closes the file. The CSVWriter field is the state these
 * calls share, so initialize must run before any addLineToFile, which otherwise fails with a
 * NullPointerException on the unset writer. The Generator methods addLine and getResult only
 * throw, so the output exists only in the file.
 */
package com.norlelor.wms.ext.customer.hafslund.batch.job.csvGenerator;

import au.com.bytecode.opencsv.CSVWriter;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.ext.model.DeliverySiteDetailedInfo;
import com.norlelor.wms.ext.utils.generators.Generator;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;

public class ElsaCSVFileGenerator implements Generator<DeliverySiteDetailedInfo> {
   public final static String DEFAULT_FILE_CHARSET = "UTF-8";
   public final static char DEFAULT_CSV_SEPARATOR = ',';

   public static final String TITLE = "ELSA_WMS_Export";
   public static final String VERSION = "1.0";

   /**
    * Gives the column order of every data row. addLineToFile fills cells by position, not by name,
    * so reordering, adding or removing a name here needs the same change in the fill sequence.
    * There are 49 names, and SERVIS_SERVIS_TYPE occurs twice, at the 4th and the 13th position.
    */
   private static final String[] HEADER = { "NET_OWNER_ID", "NET_OWNER_NAME", "SERVIS_SERVIS_NO",
         "SERVIS_SERVIS_TYPE", "SERVIS_CONNECTIONPOINT", "SERVIS_VOLTAGE", "SERVIS_SERVIS_SYSTEM",
         "SERVIS_NO_OF_CABLES", "SERVIS_CABLE_AREA", "SERVIS_CABLE_TYPE", "SERVIS_PHASE", "SERVIS_FUSE",
         "SERVIS_SERVIS_TYPE",
         "INST_OVLD_PHASE", "INST_OVLD_FUSE", "INST_STREET", "INST_STREETNO", "INST_LETTER", "INST_STAIRS",
         "INST_APARTMENTNO", "INST_POSTCODE", "INST_POSTADRESS", "INST_BLOCK", "INST_PLOT", "INST_SECTION",
         "INST_LEASEHOLD", "INST_MUNICIPALITY", "INST_METER_BOARD", "INST_SCB_CODE", "INST_HOUSE_TYPE_OTHER",
         "INST_ACTIVE_DATE", "INST_SNI_CODE", "INST_MEASURING_POINT_ID", "INST_METERNO", "PRODUCT_CODE",
         "INST_METER_PLACEMENT", "INST_READING_INFO", "MAIN_ORGNAME", "MAIN_LASTNAME", "MAIN_FIRSTNAME",
         "MAIN_STREET", "MAIN_CO", "MAIN_POSTCODE", "MAIN_POSTADRESS", "MAIN_COUNTRY_NAME", "MAIN_STREET_NO",
         "CUSTOMER_NO", "MOBILE_NO", "MAIN_PHONE_NO" };

   /**
    * Shared by the title row (the current day) and the INST_ACTIVE_DATE column, both rendered as
    * eight digits: year, month, day. As a static field it is one instance used by every generator
    * object.
    */
   private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

   private String filePath;
   private String fileCharset;
   private char csvSeparator;

   /**
    * Stays null until initialize runs; addLineToFile and destroy both go through it.
    */
   private CSVWriter writer;

   /**
    * Uses UTF-8 and a comma separator.
    */
   public ElsaCSVFileGenerator(String filePath) {
      this.filePath = filePath;
      this.fileCharset = DEFAULT_FILE_CHARSET;
      this.csvSeparator = DEFAULT_CSV_SEPARATOR;
   }

   /**
    * An unknown charset name is not caught here; it surfaces only in initialize, as the
    * UnsupportedEncodingException thrown by OutputStreamWriter.
    */
   public ElsaCSVFileGenerator(String filePath, String fileCharset, char csvSeparator) {
      this.filePath = filePath;
      this.fileCharset = fileCharset;
      this.csvSeparator = csvSeparator;
   }

   public void initialize() throws IOException {
      // FileOutputStream creates the file or truncates an existing one, so earlier content at the
      // same path is discarded.
      writer = new CSVWriter(new OutputStreamWriter(new FileOutputStream(filePath), fileCharset), csvSeparator);

      // The title row has three cells: the fixed title, today's date in yyyyMMdd form, and the
      // version.
      String[] entries = { TITLE, simpleDateFormat.format(new Date()), VERSION };
      writer.writeNext(entries);

      writer.writeNext(HEADER);
   }

   /**
    * Closing flushes the buffered rows to disk. A failure to write or close the file is thrown as
    * an unchecked exception; calling this when initialize never ran does nothing.
    */
   public void destroy() {
      if (writer != null) {
         try {
            writer.close();
            // The writer's error flag is tested after close and turned into an IOException, so
            // write failures it records are also wrapped by the catch below together with the file
            // path.
            if (writer.checkError()) {
               throw new IOException("Error while writing CSV file " + filePath);
            }
         } catch (IOException e) {
            throw new RuntimeException("Could not write CSV file " + filePath, e);
         }
      }
   }

   @Override
   @Deprecated
   public void addLine(DeliverySiteDetailedInfo object) {
      // A row needs the net-owner id and name, which this single-argument signature cannot supply,
      // so callers must use addLineToFile.
      throw new UnsupportedOperationException(
            "Do not use this method, it is too abstract, use the addLineToFile method instead.");
   }

   @Override
   @Deprecated
   public String getResult() {
      // Rows go straight to the file at filePath, so there is no in-memory result to return.
      throw new UnsupportedOperationException("Not implemented. The result is stored to file.");
   }

   public void addLineToFile(DeliverySiteDetailedInfo deliverySiteDetailedInfo, String netOwnerId,
                                 String netOwnerName) {

      // Every section below writes a fixed number of cells in both its filled and its empty
      // branch, so later columns stay aligned. The cells add up as net owner 2, servis 11,
      // installation 20, meter number and product code 2, meter placement and reading info 2,
      // customer 8, and the trailing fields 4, which makes 49 and equals HEADER.length.
      String[] entries = new String[HEADER.length];
      int index = 0;

      // These four are filled inside the customer section but written last, because their columns
      // come after the address cells. They stay "" when no customer data sets them.
      String mainStreetNo = "";
      String customerNo = "";
      String mobileNo = "";
      String mainPhoneNo = "";

      // The first two columns come from the caller, not from the delivery site.
      entries[index++] = netOwnerId;
      entries[index++] = netOwnerName;

      // ----------------------------------------
      // servis beandata
      // ----------------------------------------
      if (deliverySiteDetailedInfo.getServisBeanData() != null) {
         // Eleven servis cells. The phase is converted with toString only when non-null, so a
         // missing phase gives a null cell instead of an exception.
         entries[index++] = deliverySiteDetailedInfo.getServisBeanData().getSServisNo();
         entries[index++] = deliverySiteDetailedInfo.getServisBeanData().getSServisType();
         entries[index++] = deliverySiteDetailedInfo.getServisBeanData().getSConnectionPoint();
         entries[index++] = deliverySiteDetailedInfo.getServisBeanData().getSVoltage();
         entries[index++] = deliverySiteDetailedInfo.getServisBeanData().getSSystem();
         entries[index++] = deliverySiteDetailedInfo.getServisBeanData().getSNoOfCables();
         entries[index++] = deliverySiteDetailedInfo.getServisBeanData().getSCableArea();
         entries[index++] = deliverySiteDetailedInfo.getServisBeanData().getSCableType();
         if (deliverySiteDetailedInfo.getServisBeanData().getSPhase() != null) {
            entries[index++] = deliverySiteDetailedInfo.getServisBeanData().getSPhase().toString();
         }
         else {
            entries[index++] = null;
         }
         entries[index++] = deliverySiteDetailedInfo.getServisBeanData().getSFuse();

         // The 13th column repeats the servis type, matching the duplicated header name.
         entries[index++] = deliverySiteDetailedInfo.getServisBeanData().getSServisType();
      }
      else {
         // Eleven nulls stand in for the eleven servis cells when no servis data exists.
         for (int i = 0; i < 11; i++) {
            entries[index++] = null;
         }
      }


      // ----------------------------------------
      // installation beandata
      // ----------------------------------------

      if (deliverySiteDetailedInfo.getInstallationBeanData() != null) {
         // Twenty installation cells. The four values converted with toString (overload phase,
         // overload fuse, section and leasehold) are null-checked first, so a missing value gives
         // a null cell.
         if (deliverySiteDetailedInfo.getInstallationBeanData().getOverloadProtectionPhase() != null) {
            entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getOverloadProtectionPhase()
                  .toString();
         }
         else {
            entries[index++] = null;
         }
         if (deliverySiteDetailedInfo.getInstallationBeanData().getOverloadProtectionFuse() != null) {
            entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getOverloadProtectionFuse()
                  .toString();
         }
         else {
            entries[index++] = null;
         }
         entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getIStreet();
         entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getIStreetNo();
         entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getILetter();
         entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getIStairs();
         entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getIApartmentNo();
         entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getIPostCode();
         entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getIPostAddress();
         entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getIBlock();
         entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getIPlot();
         if (deliverySiteDetailedInfo.getInstallationBeanData().getISection() != null) {
            entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getISection().toString();
         }
         else {
            entries[index++] = null;
         }
         if (deliverySiteDetailedInfo.getInstallationBeanData().getILeasehold() != null) {
            entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getILeasehold().toString();
         }
         else {
            entries[index++] = null;
         }
         entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getIMunicipality();
         entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getIMeterboard();

         entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getIScbCode();
         entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getIHouseTypeOther();

         // A blank active-date string gives a null cell. Otherwise the string is parsed by
         // DateUtil.parseSimpleDate and reformatted as yyyyMMdd.
         if (!StringUtil.isBlank(deliverySiteDetailedInfo.getInstallationBeanData().getIActiveDate())) {
            entries[index++] = simpleDateFormat.format(DateUtil.parseSimpleDate(deliverySiteDetailedInfo
                  .getInstallationBeanData().getIActiveDate()));
         }
         else {
            entries[index++] = null;
         }

         entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getISniCode();

         // The installation id fills the INST_MEASURING_POINT_ID column.
         entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getIInstallationId();
      }
      else {
         // Twenty nulls stand in for the twenty installation cells.
         for (int i = 0; i < 20; i++) {
            entries[index++] = null;
         }
      }

      // ----------------------------------------
      // components beandata
      // ----------------------------------------
      entries[index++] = deliverySiteDetailedInfo.getMeterNumber();

      // ----------------------------------------
      // deliverySiteDetailedInfo.getProductCode
      // ----------------------------------------
      entries[index++] = deliverySiteDetailedInfo.getProductCode();

      // Meter placement and reading info come from installation data again, because their columns
      // follow the meter number and product code, so the installation data is checked a second
      // time.
      if (deliverySiteDetailedInfo.getInstallationBeanData() != null) {
         entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getIMeterPlacement();
         entries[index++] = deliverySiteDetailedInfo.getInstallationBeanData().getIReadingInfo();
      }
      else {
         entries[index++] = null;
         entries[index++] = null;
      }

      // ----------------------------------------
      // customer beandata
      // ----------------------------------------

      if (deliverySiteDetailedInfo.getCompositeCustomerVO() != null) {
         // The customer section yields eight cells: three name cells here and five address cells
         // below. The customer id, street number and phone numbers are only stored for the
         // trailing columns.
         if (deliverySiteDetailedInfo.getCompositeCustomerVO().getCustomerBeanData() != null) {
            entries[index++] = deliverySiteDetailedInfo.getCompositeCustomerVO().getCustomerBeanData().getCOrgNo();
            entries[index++] = deliverySiteDetailedInfo.getCompositeCustomerVO().getCustomerBeanData().getCLastName();
            entries[index++] = deliverySiteDetailedInfo.getCompositeCustomerVO().getCustomerBeanData()
                  .getCFirstName();
            customerNo = deliverySiteDetailedInfo.getCompositeCustomerVO().getCustomerBeanData().getCCustomerId();
         }
         else {
            entries[index++] = null;
            entries[index++] = null;
            entries[index++] = null;
         }

         // Records whether any address source filled the five address cells. Only when none did
         // are nulls added below.
         boolean addBlankEntries = true;
         if (deliverySiteDetailedInfo.getCompositeCustomerVO().getMainAddressBeanData() != null) {
            entries[index++] = deliverySiteDetailedInfo.getCompositeCustomerVO().getMainAddressBeanData()
                  .getAStreet();
            entries[index++] = deliverySiteDetailedInfo.getCompositeCustomerVO().getMainAddressBeanData().getACo();
            entries[index++] = deliverySiteDetailedInfo.getCompositeCustomerVO().getMainAddressBeanData()
                  .getAPostCode();
            entries[index++] = deliverySiteDetailedInfo.getCompositeCustomerVO().getMainAddressBeanData()
                  .getAPostAddress();
            entries[index++] = deliverySiteDetailedInfo.getCompositeCustomerVO().getMainAddressBeanData()
                  .getACountryName();
            mainStreetNo = deliverySiteDetailedInfo.getCompositeCustomerVO().getMainAddressBeanData().getAStreetNo();
            addBlankEntries = false;
         }
         else {
            // With no main address set, the address list is scanned through a raw iterator. Only
            // AddressBeanData entries whose type is "HA" fill the five address cells and the
            // street number.
            if (deliverySiteDetailedInfo.getCompositeCustomerVO().getAddresses() != null) {
               @SuppressWarnings("rawtypes")
               Iterator it = deliverySiteDetailedInfo.getCompositeCustomerVO().getAddresses().iterator();
               while (it.hasNext()) {
                  Object object = it.next();
                  if (object instanceof AddressBeanData) {
                     AddressBeanData addressBeanData = (AddressBeanData)object;
                     if ("HA".equals(addressBeanData.getAAddressType())) {
                        entries[index++] = addressBeanData.getAStreet();
                        entries[index++] = addressBeanData.getACo();
                        entries[index++] = addressBeanData.getAPostCode();
                        entries[index++] = addressBeanData.getAPostAddress();
                        entries[index++] = addressBeanData.getACountryName();
                        mainStreetNo = addressBeanData.getAStreetNo();
                        addBlankEntries = false;
                     }
                  }
               }
            }
         }
         // Five nulls keep alignment when neither the main address nor an "HA" address was found.
         if (addBlankEntries) {
            for (int i = 0; i < 5; i++) {
               entries[index++] = null;
            }
         }

         // The "MOBIL" and "HEM" entries supply the mobile and main phone numbers. A missing key
         // leaves the matching local at "".
         if (deliverySiteDetailedInfo.getCompositeCustomerVO().getCommunicationTypes() != null) {
            Map<String, CommunicationBeanData> communicationMap = deliverySiteDetailedInfo.getCompositeCustomerVO()
                  .getCommunicationTypes();
            if (communicationMap.get("MOBIL") != null) {
               mobileNo = communicationMap.get("MOBIL").getCoCommunication();
            }
            if (communicationMap.get("HEM") != null) {
               mainPhoneNo = communicationMap.get("HEM").getCoCommunication();
            }
         }
      }
      else {
         // Eight nulls (three name cells and five address cells) stand in when there is no
         // composite customer; the four trailing locals stay "".
         for (int i = 0; i < 8; i++) {
            entries[index++] = null;
         }
      }

      // These four trailing columns hold "" if never assigned, the getter's value if one was read,
      // or null if a getter returned null.
      if (mainStreetNo != null) {
         entries[index++] = mainStreetNo;
      }
      else {
         entries[index++] = null;
      }
      if (customerNo != null) {
         entries[index++] = customerNo;
      }
      else {
         entries[index++] = null;
      }
      if (mobileNo != null) {
         entries[index++] = mobileNo;
      }
      else {
         entries[index++] = null;
      }
      if (mainPhoneNo != null) {
         entries[index++] = mainPhoneNo;
      }
      else {
         entries[index++] = null;
      }

      // Each call appends one row, in call order, after the title and header rows.
      writer.writeNext(entries);
   }

}
