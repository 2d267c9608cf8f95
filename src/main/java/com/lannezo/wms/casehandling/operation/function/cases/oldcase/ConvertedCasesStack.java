package com.lannezo.wms.casehandling.operation.function.cases.oldcase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

//Static class 
public class ConvertedCasesStack 
{
  /**
   * This map is shared across all threads and is synchronized. Key and value are both the case
   * id.
   */
  private static Map cases = Collections.synchronizedMap(new HashMap());
  
  public static void addCaseUnderConversion(String caseId) 
  {
    cases.put(caseId, caseId);
  }
  
  public static void removeCaseUnderConversion(String caseId)
  {
    cases.remove(caseId);
  }
  
  /**
   * Returns true only while the id has been added and not yet removed.
   */
  public static boolean checkCaseUnderConversion(String caseId)
  {
    return ((cases.get(caseId) != null) ? true : false);
  }
}
