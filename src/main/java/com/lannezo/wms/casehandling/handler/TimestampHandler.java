/*
 * Lazily created singleton that answers fixed rules about timestamp ids. It says which ids create
 * work orders or sub cases or mean the case is finished, maps each work-order id to its finished
 * counterpart and some to a group, and uses a static map to decide whether a dated timestamp
 * creates a case of a given type. The id lists must be kept in step. Every id accepted by
 * isCreateWorkorderTimestamp has a counterpart in getCorrespondingWorkorderFinishedTimestampId,
 * and every counterpart returned is accepted by isFinishWorkorderTimestamp.
 */
package com.lannezo.wms.casehandling.handler;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * TimestampHandler innehåller metoder som hanterar tidslägenhanteringen i ett ärende förutom caseservicemetoder
 * */
public class TimestampHandler {

  /**
   * Set on the first getInstance call and reused afterwards. The class holds no per-instance
   * state.
   */
  private static TimestampHandler instance = null;
  
  public static TimestampHandler getInstance() throws ApplicationException {
    if (instance == null) {
      synchronized (TimestampHandler.class) {
        if (instance == null) {
        	instance = new TimestampHandler();
        }
      }
    }
    return instance;
  }
  
  private TimestampHandler(){
  }
  
  
  /**
   * Maps a timestamp id to the case type id it creates, both stored as strings, for example "76"
   * to "184". isTimestampCreatingCase and caseContainsTimestampCreatingCase read it.
   */
  private static final Map<String, String> timestampCreatesCase = new HashMap<String, String>();
  /**
   * Här definierar man vilka timestamps som skapar ärenden och i vilket typ de skapar
   * */
  static{
	  timestampCreatesCase.put("76", String.valueOf(184));
  }

  /**
	 * Kontrollerar om det givna tidsläget skapar arbetsorder
	 */
  public boolean isCreateWorkorderTimestamp(TimestampData tsData) throws ApplicationException {
      return isCreateWorkorderTimestamp(tsData.getTimestampId());
  }

  /**
	 * Kontrollerar om det givna tidsläget skapar arbetsorder
	 * @param tsId
	 */
  public boolean isCreateWorkorderTimestamp(String tsId) throws ApplicationException {
	  // Exact string matches only, and a null tsId throws NullPointerException. These 17 ids are
	  // the same set that has a counterpart in getCorrespondingWorkorderFinishedTimestampId.
	  return 	tsId.equals("443") ||
                tsId.equals("446") ||
      		  	tsId.equals("701") ||
      		  	tsId.equals("448") ||
      		  	tsId.equals("447") ||
      		  	tsId.equals("453") ||
      		  	tsId.equals("101") ||
      		  	tsId.equals("512") ||
      		  	tsId.equals("323") ||
                tsId.equals("599") ||
      		  	tsId.equals("844") ||
                tsId.equals("131") ||
                tsId.equals("132") ||
                tsId.equals("1364") ||
                tsId.equals("1365") ||
                tsId.equals("1368") ||
                tsId.equals("782");
  }
  
  /**
	 * Kontrollerar om det givna tidsläget skapar ärende
	 */
  public boolean isCreateSubCaseTimestamp(TimestampData tsData) throws ApplicationException {
      return isCreateSubCaseTimestamp(tsData.getTimestampId());
  }

  /**
	 * Kontrollerar om det givna tidsläget skapar ärende
	 */
  public boolean isCreateSubCaseTimestamp(String tsId) throws ApplicationException {
	  // Only "445" counts. A null tsId throws NullPointerException.
	  if(tsId.equals("445")) return true;
	  else return false;
  }
  
  
  /**
	 * Kontrollerar om det givna tidsläget är // Ärendet är färdigt
	 */
  public boolean isFinishedReportTimestamp(TimestampData tsData) throws ApplicationException {
      return isFinishedReportTimestamp(tsData.getTimestampId());
  }
  /**
	 * Kontrollerar om det givna tidsläget är // Ärendet är färdigt
	 * @param tsId
	 */
  public boolean isFinishedReportTimestamp(String tsId) throws ApplicationException {
      // Only "14" counts.
      return tsId.equals("14");
  }

  
  
  /**
	 * Returnerar <b>den korresponderande</b> typen av "arbetsorder-färdig"tidsläget för det givna tidsläget
	 * @throws ApplicationException om det ej finns något korresponderande färdigt tidsläge
	 */
  public String getCorrespondingWorkorderFinishedTimestampId(String timestampId) throws ApplicationException {
      // Several ids share a counterpart: "443" and "844" both give "449", and "101", "599" and
      // "782" all give "324".
      if (timestampId.equals("448"))
          return "452";

      if (timestampId.equals("443"))
          return "449";

      if (timestampId.equals("844"))
          return "449";
      
      if (timestampId.equals("453"))
          return "454";

      if (timestampId.equals("446"))
          return "450";

      if (timestampId.equals("701"))
          return "702";

      if (timestampId.equals("447"))
          return "451";

      if (timestampId.equals("101"))
          return "324";

      if (timestampId.equals("323"))
          return "331";
      
      if (timestampId.equals("512"))
          return "513";

      if (timestampId.equals("599"))
          return "324";
      
      if (timestampId.equals("131"))
          return "809";
      
      if (timestampId.equals("132"))
          return "810";
      
      if (timestampId.equals("782"))
          return "324";
      
      if (timestampId.equals("1364"))
          return "1366";
      
      if (timestampId.equals("1365"))
          return "1367";
      
      if (timestampId.equals("1368"))
          return "1369";
      
      // Any id not listed, including null-safe misses such as "108", ends here with a
      // LogicException. A null timestampId fails earlier with NullPointerException.
      throw new LogicException("Tidsläge: " + timestampId + " har inget korresponderande färdig tidsläge");
  }

  /**
	 * Returnerar sant om timestamp är något av färdig arbetsorder tidslägena
	 */
  public boolean isFinishWorkorderTimestamp(String tsId) {
      // The constant-first equals makes a null tsId return false. "108" is accepted even though no
      // work-order id maps to it.
      if ("452".equals(tsId) ||
      		"449".equals(tsId) ||
              "454".equals(tsId) ||
      		"450".equals(tsId) ||
      		"702".equals(tsId) ||
      		"451".equals(tsId) ||
      		"324".equals(tsId) ||
      		"331".equals(tsId) ||
      		"1366".equals(tsId) ||
      		"1367".equals(tsId) ||
      		"1369".equals(tsId) ||
          "331".equals(tsId) ||
          "513".equals(tsId) ||
          "809".equals(tsId) ||
          "810".equals(tsId) ||
      		"108".equals(tsId))
          return true;
      else 
          return false;
  }
  
  
  /**
   * Returnerar tidslägesgruppen för angivet tidsläge
   */
  public String getCaseTimestampGroup(String timestampId) throws ApplicationException {
      // Only seven ids have a group. Others, such as "844" or "701", get an empty string rather
      // than an exception.
      if (timestampId.equals("448"))
          return "5";

      if (timestampId.equals("443"))
          return "1";

      if (timestampId.equals("453"))
          return "6";

      if (timestampId.equals("446"))
          return "2";

      if (timestampId.equals("447"))
          return "4";

      if (timestampId.equals("323"))
          return "8";

      if (timestampId.equals("101"))
          return "11";

      return "";
  }

    /**
     * Returns true only when the map gives a case type for the timestamp id that equals the case's
     * type ignoring case, the timestamp is dated, and its date equals the date of the case's
     * latest "1" timestamp after both pass through DateUtil.nullTime. Example: a dated "76"
     * timestamp on a case of type "184" whose latest "1" timestamp falls on the same normalized
     * date returns true.
     */
    public boolean isTimestampCreatingCase(TimestampData timestampData, BaseCaseData caseData) {
        if(timestampData == null || caseData == null) return false;
        if(StringUtil.isBlank(timestampData.getTimestampId()) || StringUtil.isBlank(caseData.getCaseTypeId())) return false;
        if(timestampData.getTimestampDate() == null) return false;
        if(timestampCreatesCase.get(timestampData.getTimestampId())!=null && timestampCreatesCase.get(timestampData.getTimestampId()).equalsIgnoreCase(caseData.getCaseTypeId())){
            TimestampList timestampList = caseData.getTimestampList();
            if(timestampList != null && timestampList.size() > 0){
                // Reads the list again through caseData rather than reusing timestampList. If
                // there is no "1" timestamp, the result is false.
                TimestampData timestampCreated = caseData.getTimestampList().getLatestTimestampOfType("1");
                if(timestampCreated != null && timestampData.getTimestampDate() != null && timestampCreated.getTimestampDate() != null){
                    Date timestampDate = DateUtil.nullTime(timestampData.getTimestampDate());
                    Date  createdDate = DateUtil.nullTime(timestampCreated.getTimestampDate());
                    if(timestampDate.compareTo(createdDate) == 0){
                        return true;
                    }
                }
            }
        }

        return false;

    }

    /**
     * Kontrollerar om det givna tidsläget är ett giltigt tidsläge som direkt skapar ett nytt ärende
     *
     * @param timestampData
     * @return true om tidsläget har ett datum och skapar ett nytt ärende, annars false
     */
    public boolean caseContainsTimestampCreatingCase(TimestampData timestampData) {
        // Unlike isTimestampCreatingCase, this ignores the case type and the creation date. It
        // only requires a non-blank id with a date and a key in timestampCreatesCase.
        if (timestampData == null){
            return false;
        }
        if (StringUtil.isBlank(timestampData.getTimestampId())){
            return false;
        }
        if (timestampData.getTimestampDate() == null){
            return false;
        }
        return timestampCreatesCase.containsKey(timestampData.getTimestampId());
    }



}
