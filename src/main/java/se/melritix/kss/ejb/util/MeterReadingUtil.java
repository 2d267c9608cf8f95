package se.melritix.kss.ejb.util;

import com.lannezo.util.StringUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class MeterReadingUtil {
	
	/**
	 * Meter time frame code for which a single reading is enough.
	 */
	private static final String SVK_101 = "101";
	
	public static final String SYSTEM_CAB = "CAB";
	public static final String SYSTEM_WMS = "WMS";
	public static final String SYSTEM_FORTEX = "Fortex";
	public static final String SYSTEM_EDMS = "EDMS";
	
	/**
	 * External systems whose readings are never sent to EDMS for validation; names are compared
	 * ignoring case.
	 */
	private static final List<String> excludedExternalSystems = new ArrayList<String>();
	
	static{
		excludedExternalSystems.add(SYSTEM_EDMS);
	}
	
	/**
	 * Checks if meter reading VO should be included in message. For a meter time
	 * frame other than SVK 101 both mreading and mreadingLL must be present.
	 * Otherwise the reading is always included.
	 * 
	 * @param mrvo
	 * @return
	 */
	public static boolean hasAllMeterReadings(MeterReadingVO mrvo) {

		// The time frame is checked first; the LL time frame only matters when the time frame is
		// blank or 101.
		if (!StringUtil.isBlank(mrvo.getMeterTimeFrame()) && !SVK_101.equals(mrvo.getMeterTimeFrame())) {
			return hasBothMeterReadings(mrvo);
		} else if (!StringUtil.isBlank(mrvo.getMeterTimeFrameLL()) && !SVK_101.equals(mrvo.getMeterTimeFrameLL())) {
			return hasBothMeterReadings(mrvo);
		}		
		return true;
	}

	
	private static boolean hasBothMeterReadings(MeterReadingVO mrvo) {
		return !StringUtil.isBlank(mrvo.getMeterReading()) && !StringUtil.isBlank(mrvo.getMeterReadingLL());
	}

	
	/**
	 * Case-insensitive membership test; a null s matches nothing.
	 */
	private static boolean containsIgnoreCase(Collection<String> stringCollection,  String s){
		
		for(String stored : stringCollection){
			if(stored.equalsIgnoreCase(s))
				return true;
		}
		
		return false;
	}
	
	/**
	 * A null reading gives false, but instData and its calculation method must be non-null
	 * whenever the earlier checks pass.
	 */
	public static boolean getSendReadingToEDMSForValidation(MeterReadingVO reading, InstallationBeanData instData ){
		
		/**
		 * Validation is sent only if the reading is not a start or end reading,
		 * sending is enabled in the EDMS configuration, the reading does not come
		 * from an excluded external system and the calculation method is Z31.
		 */
		
		return reading != null &&
				! isStartOrEndReading(reading) &&
				WMSConfig.getEdmsProperty().getSendMeterReadingToEDMSForValidation() &&
				! containsIgnoreCase(excludedExternalSystems, reading.getExternalSystemName()) && 
				instData.getICalculationMethod().equals("Z31");
	}
	
	/**
	 * Maps a one-letter reading type to its EDMS name, for example "S" to "SELF_READ"; unknown
	 * codes give null and a null argument throws.
	 */
	public static String getEDMSReadingType( String readingType ){
		
		//CALCULATED, READ_FORTUM, READ_FORTEX, READ, SELF_READ, YEARLY, ESTIMATED
		
		 if( readingType.equals("A") )
			 return "READ";
		 else if( readingType.equals("S") )
			 return "SELF_READ";
		 else if( readingType.equals("B") )
			 return "CALCULATED";
		 else if( readingType.equals("E") )
			 return "ESTIMATED";
		 else if( readingType.equals("X") )
			 return "READ_FORTEX";
		 else if( readingType.equals("F") )
			 return "READ_FORTUM";
		 else if( readingType.equals("Å") )
			 return "YEARLY";
		 else
			 return null;
	}

	/**
	 * Collapses X to S and F to A; every other code passes through unchanged.
	 */
	public static String convertReadingType ( String readingType ){
		
	 if( readingType.equals( "X" ) ) 
		 return "S";
	 else if( readingType.equals( "F" ) )
		 return "A";
	 else
		 return readingType;
	}

	
	/**
	 * Restores the X or F code that convertReadingType collapsed, based on the EDMS type;
	 * otherwise keeps the given code.
	 */
	public static String rollbackReadingType ( String edmsReadingType, String readingType ){
		
		 if( edmsReadingType.equals("READ_FORTEX") )
			 return "X";
		 else if( edmsReadingType.equals("READ_FORTUM") )
			 return "F";
		 else
			 return readingType;
	}
	
	/**
	 * Meter reasons "4" and "5" count as start or end readings; a null VO counts as neither.
	 */
	public static boolean isStartOrEndReading( MeterReadingVO mrVO ){
		
		if( mrVO != null && ( "4".equals(mrVO.getIdMeterReason()) || "5".equals(mrVO.getIdMeterReason()) ) )
			return true;
		
		return false;
	}
	
	/**
	 * Returns true if the meter reading is not an actual reading
	 * (calculated, estimated or without reading type).
	 * @param mrvo
	 * @return
	 */
	public static boolean isNotRead(MeterReadingVO mrvo) {
		if (mrvo == null) {
			return true;
		}
		// A non-blank EDMS type takes precedence over the reading type codes.
		if (!StringUtil.isBlank(mrvo.getEdmsReadingType())) {
			return "CALCULATED".equals(mrvo.getEdmsReadingType()) || "ESTIMATED".equals(mrvo.getEdmsReadingType());
		}
		// Falls back to the reading type id when the reading type is blank; blank in both counts
		// as not read.
		String readingType = !StringUtil.isBlank(mrvo.getReadingType()) ? mrvo.getReadingType() : mrvo.getIdReadingType();
		return StringUtil.isBlank(readingType) || "B".equals(readingType) || "E".equals(readingType);
	}


	
	
}
