/*
 * Declares the in-process client view of the HourValues entity. It has the same getData/setData
 * holder pair and the same fifty single-field getters and setters as the remote HourValues
 * interface, but no RemoteException, because local calls stay inside the container's JVM.
 * Instances come from HourValuesLocalHome. Callers choose between reading or writing one field per
 * call and moving every field at once through an HourValuesBeanData.
 */
package se.melritix.kss.ejb.entity.hourvalues.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.hourvalues.HourValuesBeanData;

/**
 * Local interface for HourValues.
 */
public interface HourValuesLocal
   extends EJBLocalObject
{
   /**
    * Returns all fields as one HourValuesBeanData. Use it when several fields are needed, rather
    * than calling the single-field getters in turn.
    */
   HourValuesBeanData getData();
   /**
    * The from-date is a plain String here too; this interface declares no date parsing or format
    * check.
    */
   String getHvFromDate();
   String getHvMeasurandId();
   /**
    * Status getters run from suffix 1 to 24 in text order (1, 10 to 19, 2, 20 to 24, 3 to 9).
    * Match a status to its value by the shared suffix, not by position in this list.
    */
   String getHvRvStatusId1();
   String getHvRvStatusId10();
   String getHvRvStatusId11();
   String getHvRvStatusId12();
   String getHvRvStatusId13();
   String getHvRvStatusId14();
   String getHvRvStatusId15();
   String getHvRvStatusId16();
   String getHvRvStatusId17();
   String getHvRvStatusId18();
   String getHvRvStatusId19();
   String getHvRvStatusId2();
   String getHvRvStatusId20();
   String getHvRvStatusId21();
   String getHvRvStatusId22();
   String getHvRvStatusId23();
   String getHvRvStatusId24();
   String getHvRvStatusId3();
   String getHvRvStatusId4();
   String getHvRvStatusId5();
   String getHvRvStatusId6();
   String getHvRvStatusId7();
   String getHvRvStatusId8();
   String getHvRvStatusId9();
   /**
    * Value getters use the same suffixes. Values are Strings, so numeric handling is left to the
    * caller.
    */
   String getHvValue1();
   String getHvValue10();
   String getHvValue11();
   String getHvValue12();
   String getHvValue13();
   String getHvValue14();
   String getHvValue15();
   String getHvValue16();
   String getHvValue17();
   String getHvValue18();
   String getHvValue19();
   String getHvValue2();
   String getHvValue20();
   String getHvValue21();
   String getHvValue22();
   String getHvValue23();
   String getHvValue24();
   String getHvValue3();
   String getHvValue4();
   String getHvValue5();
   String getHvValue6();
   String getHvValue7();
   String getHvValue8();
   String getHvValue9();
   /**
    * Replaces the fields from one holder; it is the counterpart of getData.
    */
   void setData(HourValuesBeanData dataHolder);
   void setHvFromDate(String hvFromDate);
   void setHvMeasurandId(String hvMeasurandId);
   /**
    * Status and value setters keep the getters' suffixes and text ordering.
    */
   void setHvRvStatusId1(String hvRvStatusId1);
   void setHvRvStatusId10(String hvRvStatusId10);
   void setHvRvStatusId11(String hvRvStatusId11);
   void setHvRvStatusId12(String hvRvStatusId12);
   void setHvRvStatusId13(String hvRvStatusId13);
   void setHvRvStatusId14(String hvRvStatusId14);
   void setHvRvStatusId15(String hvRvStatusId15);
   void setHvRvStatusId16(String hvRvStatusId16);
   void setHvRvStatusId17(String hvRvStatusId17);
   void setHvRvStatusId18(String hvRvStatusId18);
   void setHvRvStatusId19(String hvRvStatusId19);
   void setHvRvStatusId2(String hvRvStatusId2);
   void setHvRvStatusId20(String hvRvStatusId20);
   void setHvRvStatusId21(String hvRvStatusId21);
   void setHvRvStatusId22(String hvRvStatusId22);
   void setHvRvStatusId23(String hvRvStatusId23);
   void setHvRvStatusId24(String hvRvStatusId24);
   void setHvRvStatusId3(String hvRvStatusId3);
   void setHvRvStatusId4(String hvRvStatusId4);
   void setHvRvStatusId5(String hvRvStatusId5);
   void setHvRvStatusId6(String hvRvStatusId6);
   void setHvRvStatusId7(String hvRvStatusId7);
   void setHvRvStatusId8(String hvRvStatusId8);
   void setHvRvStatusId9(String hvRvStatusId9);
   void setHvValue1(String hvValue1);
   void setHvValue10(String hvValue10);
   void setHvValue11(String hvValue11);
   void setHvValue12(String hvValue12);
   void setHvValue13(String hvValue13);
   void setHvValue14(String hvValue14);
   void setHvValue15(String hvValue15);
   void setHvValue16(String hvValue16);
   void setHvValue17(String hvValue17);
   void setHvValue18(String hvValue18);
   void setHvValue19(String hvValue19);
   void setHvValue2(String hvValue2);
   void setHvValue20(String hvValue20);
   void setHvValue21(String hvValue21);
   void setHvValue22(String hvValue22);
   void setHvValue23(String hvValue23);
   void setHvValue24(String hvValue24);
   void setHvValue3(String hvValue3);
   void setHvValue4(String hvValue4);
   void setHvValue5(String hvValue5);
   void setHvValue6(String hvValue6);
   void setHvValue7(String hvValue7);
   void setHvValue8(String hvValue8);
   void setHvValue9(String hvValue9);

}
