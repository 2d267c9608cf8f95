/*
 * Produces a sample work order report: main unmarshals a work order XML file, converts it into a
 * WorkOrderReport, fills in meter, register and timestamp data according to the task type id, and
 * marshals the result to a UTF-8 XML file. Each populate method edits the report's data object
 * directly and reaches timestamps through getTimestampOnAMMWorkorder, which finds or appends the
 * entry for one timestamp type id. The static meterNo and date fields feed several populate
 * methods, so changing them changes every report built from them. All failures are caught in main
 * and only printed.
 */
package com.lannezo.wms.test;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.converter.WorkOrderToWorkOrderReportConverter;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.ReadingCategoryType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.ReadingType;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Enumeration;

import org.exolab.castor.xml.Marshaller;

import se.melritix.kss.util.KSSUtil;

public class TestAmmWorkorders {
	private static String meterNo = "7350028740436478";
	/**
	 * Parsed with KSSUtil.formatStringToDate for the old meter's end reading and for the meter
	 * change timestamps, so both carry the same day.
	 */
	private static String date = "2008-07-03";

	public static void main(String[] args) {
        try {
        	
    		// The input name is fixed, and the output file below uses the same name with _REPORT
    		// before .xml.
    		FileReader reader = new FileReader("J:\\_WMSEK_485_080703161411.xml");
    		WorkOrder woDataIn = WorkOrder.unmarshal(reader);
    		reader.close();
        	
        	// All later steps edit this converted report; woDataIn is only read again for its task
        	// type id.
        	WorkOrderReport woData = WorkOrderToWorkOrderReportConverter.convert(woDataIn);
        	
        	
    		//meter change
    		if(Integer.parseInt(woDataIn.getData().getTaskTypeId())==151) {
    			// At most one populate method runs, picked by the first branch whose id matches;
    			// each branch parses the id again, a non-numeric id throws NumberFormatException
    			// into the catch below, and an id matching no branch leaves the report as
    			// converted.
    			populateMeterChange(woData);
    		} else if(Integer.parseInt(woDataIn.getData().getTaskTypeId())==203) {
    			//Activate AMM module
    			populateActivateAMM(woData);
    		} else if(Integer.parseInt(woDataIn.getData().getTaskTypeId())==177) {
    			//Field service 
    			populateFieldServiceWO(woData);
    		} else if(Integer.parseInt(woDataIn.getData().getTaskTypeId())==206) {
    			//Set service 
    			populateSetServiceWO(woData);
    		} else if(Integer.parseInt(woDataIn.getData().getTaskTypeId())==190) {
    			//Disconnection
    			populateDisconnectionWO(woData);
    		} else if(Integer.parseInt(woDataIn.getData().getTaskTypeId())==207) {
    			//Initiate meter
    			populateInitiateMeterWO(woData);
    		} else if(Integer.parseInt(woDataIn.getData().getTaskTypeId())==175) {
    			// Unlike the meter change branch, this adds only a new meter and its start
    			// reading; the current registers get no end reading.
    			populateNewMeter(woData);
    		} 
    		
    		// Runs after the type-specific step for every task type, including ids that matched no
    		// branch.
    		populateMaterialList(woData);
    		FileOutputStream fWriter = new FileOutputStream("J:\\_WMSEK_485_080703161411_REPORT.xml");
    		OutputStreamWriter writer = new OutputStreamWriter(fWriter, "UTF-8");
    		Marshaller marshaller = new Marshaller(writer);
    		
            // Sets the encoding named in the XML declaration; it has to match the writer's UTF-8,
            // or text such as "Ställning" would be decoded wrongly when read back.
            marshaller.setEncoding("UTF-8");
            marshaller.marshal(woData);
            // Closing the writer flushes its buffer and closes the FileOutputStream under it;
            // without this the report file can be left short or empty.
            writer.close();
        	
		} catch (Exception e) {
			// A failure before the output stream is opened leaves no report file; one during
			// marshalling can leave a partial file.
			e.printStackTrace();
		}
	}

	/**
	 * The three calls share one entry: the first call for type 25 may append it, and the next two
	 * find that same entry.
	 */
	private static void populateFieldServiceWO(WorkOrderReport woData) throws Exception {
		getTimestampOnAMMWorkorder(woData,"25").setTimestampDate(KSSUtil.formatStringToDate("2007-01-01"));
		getTimestampOnAMMWorkorder(woData,"25").setTimestampFixedComment("1005");
		getTimestampOnAMMWorkorder(woData,"25").setTimestampUser("xtestuser");
		
	}

	private static void populateDisconnectionWO(WorkOrderReport woData) throws Exception {
//		Disconnection  	
		getTimestampOnAMMWorkorder(woData,"539").setTimestampDate(new Date());
		getTimestampOnAMMWorkorder(woData,"539").setTimestampUser("xtestuser");
		getTimestampOnAMMWorkorder(woData,"25").setTimestampDate(new Date());
		getTimestampOnAMMWorkorder(woData,"25").setTimestampUser("xtestuser");
		getTimestampOnAMMWorkorder(woData,"25").setTimestampFixedComment("1015");
		
	}

	private static void populateSetServiceWO(WorkOrderReport woData) throws Exception {
		getTimestampOnAMMWorkorder(woData,"556").setTimestampDate(new Date());
		getTimestampOnAMMWorkorder(woData,"556").setTimestampUser("xtestuser");
		getTimestampOnAMMWorkorder(woData,"25").setTimestampDate(new Date());
		getTimestampOnAMMWorkorder(woData,"25").setTimestampUser("xtestuser");
		
	}

	/**
	 * Reuses the meter change data, so the old register gets its end reading and a new meter is
	 * added, but every timestamp here is dated with the run time instead of the date field.
	 */
	private static void populateInitiateMeterWO(WorkOrderReport woData) throws Exception {
		populateMeterChangeOnWO(woData, meterNo);
		getTimestampOnAMMWorkorder(woData,"502").setTimestampDate(new Date());
		getTimestampOnAMMWorkorder(woData,"502").setTimestampUser("xtestuser");
		getTimestampOnAMMWorkorder(woData,"527").setTimestampDate(new Date());
		getTimestampOnAMMWorkorder(woData,"527").setTimestampUser("xtestuser");
		getTimestampOnAMMWorkorder(woData,"528").setTimestampDate(new Date());
		getTimestampOnAMMWorkorder(woData,"528").setTimestampUser("xtestuser");
		getTimestampOnAMMWorkorder(woData,"202").setTimestampDate(new Date());
		getTimestampOnAMMWorkorder(woData,"202").setTimestampUser("xtestuser");
		getTimestampOnAMMWorkorder(woData,"25").setTimestampDate(new Date());
		getTimestampOnAMMWorkorder(woData,"25").setTimestampUser("xtestuser");
		
	}

	/**
	 * Type 498 is looked up three times; if the first call appends a new entry, the second and
	 * third find it, so date, user and comment all land on one timestamp.
	 */
	private static void populateActivateAMM(WorkOrderReport woData) throws Exception {
		//Activate AMM 
		getTimestampOnAMMWorkorder(woData,"498").setTimestampDate(new Date());
		getTimestampOnAMMWorkorder(woData,"498").setTimestampUser("xtestuser");
		getTimestampOnAMMWorkorder(woData,"498").setTimestampFixedComment("1000");
		getTimestampOnAMMWorkorder(woData,"25").setTimestampDate(new Date());
		getTimestampOnAMMWorkorder(woData,"25").setTimestampUser("xtestuser");
		getTimestampOnAMMWorkorder(woData,"25").setTimestampFixedComment("1000");
		
	}

	private static void populateCustomerContact(WorkOrderReport woData) throws Exception {
		MeterReading mr = new MeterReading();
		mr.setReadingCategory(ReadingCategoryType.LATEST);
		org.exolab.castor.types.Date date = new org.exolab.castor.types.Date(KSSUtil.formatStringToDate("2006-04-01")); 
		mr.setReadingDate(KSSUtil.formatStringToDate("2006-04-01"));
		mr.setReadingType(ReadingType.VALUE_1);
		// Copies the first current register's estimated reading into the new reading and attaches
		// it to that same register; an empty register array throws ArrayIndexOutOfBoundsException.
		mr.setReading(woData.getData().getCurrentRegisterList().getCurrentRegister()[0].getEstimatedReading());
		woData.getData().getCurrentRegisterList().getCurrentRegister()[0].setMeterReading(mr);
		
		getTimestampOnAMMWorkorder(woData,"2").setTimestampDate(new Date());
		getTimestampOnAMMWorkorder(woData,"2").setTimestampUser("xtestuser");
		
		
		getTimestampOnAMMWorkorder(woData,"25").setTimestampDate(new Date());
		getTimestampOnAMMWorkorder(woData,"25").setTimestampUser("xtestuser");
		
		
	}

	/**
	 * Builds the same new meter and register as populateNewMeter, but with a start reading of 0.0
	 * and other timestamp types, two of them dated from the date field.
	 */
	private static void populateNewInstallation(WorkOrderReport woData) throws Exception {
		woData.getData().setNewMeter(new NewMeter());
		woData.getData().getNewMeter().setMeterId(meterNo);
		woData.getData().getNewMeter().setCapacity(5);
		woData.getData().getNewMeter().setCapacityDecimal(1);
		woData.getData().setNewRegisterList(new NewRegisterList());
		woData.getData().getNewRegisterList().addNewRegister(new NewRegister());
		woData.getData().getNewRegisterList().getNewRegister()[0].setConstant(1);
		woData.getData().getNewRegisterList().getNewRegister()[0].setMeasurandName("Test123");
		woData.getData().getNewRegisterList().getNewRegister()[0].setMeasurandUnit("kWh");
		woData.getData().getNewRegisterList().getNewRegister()[0].setMeasureUnit("Ställning");
		MeterReading mr = new MeterReading();
		mr.setReadingCategory(ReadingCategoryType.START);
		mr.setReadingType(ReadingType.VALUE_1);
		mr.setReadingDate(new Date());
		mr.setReading(0.0);
		woData.getData().getNewRegisterList().getNewRegister()[0].setMeterReading(mr);
		woData.getData().getNewRegisterList().getNewRegister()[0].setSvkCode("101");
		
		
		getTimestampOnAMMWorkorder(woData,"2").setTimestampDate(new Date());
		getTimestampOnAMMWorkorder(woData,"2").setTimestampUser("xtestuser");
		
		getTimestampOnAMMWorkorder(woData,"481").setTimestampDate(new Date());
		getTimestampOnAMMWorkorder(woData,"481").setTimestampUser("xtestuser");
		
		getTimestampOnAMMWorkorder(woData,"499").setTimestampDate(new Date());
		getTimestampOnAMMWorkorder(woData,"499").setTimestampUser("xtestuser");
		
		
		getTimestampOnAMMWorkorder(woData,"336").setTimestampDate(KSSUtil.formatStringToDate(date));
		getTimestampOnAMMWorkorder(woData,"336").setTimestampUser("xtestuser");
		
		
		getTimestampOnAMMWorkorder(woData,"498").setTimestampDate(KSSUtil.formatStringToDate(date));
		getTimestampOnAMMWorkorder(woData,"498").setTimestampUser("xtestuser");
		
		
	}

	private static void populateMaterialList(WorkOrderReport woData) throws Exception {
	}

	/**
	 * All timestamps use the date field, so they fall on the same day as the old meter's end
	 * reading, while the new register's start reading is dated at run time.
	 */
	private static void populateMeterChange(WorkOrderReport woData) throws Exception {
		populateMeterChangeOnWO(woData, meterNo);
		
		getTimestampOnAMMWorkorder(woData,"499").setTimestampDate(KSSUtil.formatStringToDate(date));
		getTimestampOnAMMWorkorder(woData,"499").setTimestampUser("fieldtech");
		getTimestampOnAMMWorkorder(woData,"500").setTimestampDate(KSSUtil.formatStringToDate(date));
		getTimestampOnAMMWorkorder(woData,"500").setTimestampUser("fieldtech");

		getTimestampOnAMMWorkorder(woData,"501").setTimestampDate(KSSUtil.formatStringToDate(date));
		getTimestampOnAMMWorkorder(woData,"501").setTimestampUser("fieldtech");
		getTimestampOnAMMWorkorder(woData,"502").setTimestampDate(KSSUtil.formatStringToDate(date));
		getTimestampOnAMMWorkorder(woData,"502").setTimestampUser("fieldtech");

		getTimestampOnAMMWorkorder(woData,"202").setTimestampDate(KSSUtil.formatStringToDate(date));
		getTimestampOnAMMWorkorder(woData,"202").setTimestampUser("fieldtech");

		getTimestampOnAMMWorkorder(woData,"25").setTimestampDate(KSSUtil.formatStringToDate(date));
		getTimestampOnAMMWorkorder(woData,"25").setTimestampUser("fieldtech");
		getTimestampOnAMMWorkorder(woData,"25").setTimestampFixedComment("1000");
		
		
	}

	/**
	 * Writes both halves of a meter swap: an END reading of 34 on the first current register, and
	 * a new meter with one register starting at 0.0. The current register list needs at least one
	 * register, or the indexing throws ArrayIndexOutOfBoundsException.
	 */
	private static void populateMeterChangeOnWO(WorkOrderReport woData, String meterNo) throws ParameterException, UnsupportedEncodingException {
		MeterReading mr = new MeterReading();
		mr.setReadingCategory(ReadingCategoryType.END);
		KSSUtil.formatStringToDate(TestAmmWorkorders.date);
		mr.setReadingDate(KSSUtil.formatStringToDate(TestAmmWorkorders.date));
		mr.setReadingType(ReadingType.VALUE_1);
		mr.setReading(34);
		woData.getData().getCurrentRegisterList().getCurrentRegister()[0].setMeterReading(mr);
		
		woData.getData().setNewMeter(new NewMeter());
		woData.getData().getNewMeter().setMeterId(meterNo);
		woData.getData().getNewMeter().setCapacity(8);
		woData.getData().getNewMeter().setCapacityDecimal(0);
		woData.getData().setNewRegisterList(new NewRegisterList());
		woData.getData().getNewRegisterList().addNewRegister(new NewRegister());
		woData.getData().getNewRegisterList().getNewRegister()[0].setConstant(1);
		woData.getData().getNewRegisterList().getNewRegister()[0].setMeasurandName("Test");
		woData.getData().getNewRegisterList().getNewRegister()[0].setMeasurandUnit("kWh");
		woData.getData().getNewRegisterList().getNewRegister()[0].setMeasureUnit("Ställning");
		// Reassigning mr leaves the END reading already attached to the current register
		// untouched; a fresh object keeps the two readings separate.
		mr = new MeterReading();
		mr.setReadingCategory(ReadingCategoryType.START);
		mr.setReadingType(ReadingType.VALUE_1);
		mr.setReadingDate(new Date());
		mr.setReading(0.0);
		woData.getData().getNewRegisterList().getNewRegister()[0].setMeterReading(mr);
		woData.getData().getNewRegisterList().getNewRegister()[0].setSvkCode("101");
	}

	/**
	 * Sets a new meter with a start reading and its timestamps on the work order.
	 * @param woData
	 * @throws Exception
	 */
	private static void populateNewMeter(WorkOrderReport woData) throws Exception {
		woData.getData().setNewMeter(new NewMeter());
		woData.getData().getNewMeter().setMeterId(meterNo);
		woData.getData().getNewMeter().setCapacity(5);
		woData.getData().getNewMeter().setCapacityDecimal(1);
		woData.getData().setNewRegisterList(new NewRegisterList());
		woData.getData().getNewRegisterList().addNewRegister(new NewRegister());
		woData.getData().getNewRegisterList().getNewRegister()[0].setConstant(1);
		woData.getData().getNewRegisterList().getNewRegister()[0].setMeasurandName("Test123");
		woData.getData().getNewRegisterList().getNewRegister()[0].setMeasurandUnit("kWh");
		woData.getData().getNewRegisterList().getNewRegister()[0].setMeasureUnit("Ställning");
		MeterReading mr = new MeterReading();
		mr.setReadingCategory(ReadingCategoryType.START);
		mr.setReadingType(ReadingType.VALUE_1);
		mr.setReadingDate(new Date());
		// Unlike the meter change, the new register starts at 89000039.0 rather than 0.0; the
		// other new-meter fields match populateNewInstallation.
		mr.setReading(89000039.0);
		woData.getData().getNewRegisterList().getNewRegister()[0].setMeterReading(mr);
		woData.getData().getNewRegisterList().getNewRegister()[0].setSvkCode("101");
		
		
		// These timestamps use fixed dates rather than the date field, so this branch's report
		// does not follow changes to that field.
		getTimestampOnAMMWorkorder(woData,"499").setTimestampDate(KSSUtil.formatStringToDate("2006-11-01"));
		getTimestampOnAMMWorkorder(woData,"499").setTimestampUser("fieldtech");
		
		getTimestampOnAMMWorkorder(woData,"481").setTimestampDate(KSSUtil.formatStringToDate("2006-11-01"));
		getTimestampOnAMMWorkorder(woData,"481").setTimestampUser("fieldtech");
		
		getTimestampOnAMMWorkorder(woData,"459").setTimestampDate(KSSUtil.formatStringToDate("2006-11-01"));
		getTimestampOnAMMWorkorder(woData,"459").setTimestampUser("fieldtech");
		
		getTimestampOnAMMWorkorder(woData,"25").setTimestampDate(KSSUtil.formatStringToDate("2007-01-01"));
		getTimestampOnAMMWorkorder(woData,"25").setTimestampUser("fieldtech");
	}
		
	private static TimestampInfo getAmmTimestamp(String name, String timestampId) {
		TimestampInfo out = new TimestampInfo();
			out.setTimestampFixedComment(null);
			out.setTimestampId(0);
			out.setTimestampName(name);
			out.setTimestampTypeId(Integer.parseInt(timestampId));
			out.setTimestampDate(new Date());
			out.setTimestampUser("testuser");
		return out;
	}
	
	/**
	 * Scans the report's timestamp list for the given type id and, when none matches, appends an
	 * empty entry with only its type id set, so callers can set fields on the result. With no
	 * timestamp list at all it returns null, and the chained setters in the populate methods then
	 * throw NullPointerException.
	 */
	private static TimestampInfo getTimestampOnAMMWorkorder(WorkOrderReport workorder,String timestampTypeId) throws ApplicationException {
		if(workorder.getData().getTimestampList()==null){
			return null;
		} 
		Enumeration en = workorder.getData().getTimestampList().enumerateTimestampInfo();
		TimestampInfo tmp;
		while(en.hasMoreElements()){
			tmp = (TimestampInfo)en.nextElement();
			// The id string is parsed again for each element, and if type ids repeat, the first
			// match in enumeration order is returned.
			if(tmp.getTimestampTypeId()==Integer.parseInt(timestampTypeId)){
				return tmp;
			} 
		}
		// Not present yet: add a new timestamp of this type
		TimestampInfo info = new TimestampInfo();
		info.setTimestampTypeId(Integer.parseInt(timestampTypeId));
		// The appended entry stays in the list, so the next lookup of the same id returns it
		// instead of adding another.
		workorder.getData().getTimestampList().addTimestampInfo(info);
		return info;
	}

	
}
