/*
 * Applies queued timestamps to one case in the order they were added, after the case and
 * timestamps have been set through the chaining setCaseData and addTimestampDataToSet.
 */
package com.lannezo.wms.casehandling.command;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Command class to perform setTimestamp on a Case
 *
 */
public class SetTimestampCommand extends WMSEJBCommandBase implements Serializable
{
   /** Instance variables set by fluent methods */
   private SimpleCaseData caseData;
   /**
    * Entries must be TimestampData, since myExecute casts each one; with no entries myExecute does
    * nothing.
    */
   private ArrayList tsArrayList=new ArrayList();

   // Set timestamp
   protected void myExecute() throws ApplicationException {
      TimestampData tsData;

      for (int i=0; i< tsArrayList.size(); i++)
      {
         tsData=(TimestampData) (tsArrayList.get(i));
         // Each call gets the case returned by the previous one, so later timestamps build on
         // earlier results.
         caseData = getCaseService().setTimestamp(caseData, tsData);
      }
   }

   public SetTimestampCommand setCaseData(SimpleCaseData caseData) {
      this.caseData = caseData;
      return this;
   }

   public SetTimestampCommand addTimestampDataToSet(TimestampData timestampData) {
      tsArrayList.add(timestampData);
      return this;
   }
}
