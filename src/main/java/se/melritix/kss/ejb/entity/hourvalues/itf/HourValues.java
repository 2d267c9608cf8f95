/*
 * Declares the remote client view of an entity bean that holds a from-date, a measurand id,
 * twenty-four numbered value strings and twenty-four numbered status strings. Clients get an
 * instance through HourValuesHome, by create or findByPrimaryKey. They then read or write one
 * field at a time through the paired getters and setters, or all fields at once through getData
 * and setData with an HourValuesBeanData holder. Every method declares RemoteException because
 * each call crosses the EJB remote boundary, so communication or container failures can reach the
 * caller even on a single field read.
 */
package se.melritix.kss.ejb.entity.hourvalues.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.hourvalues.HourValuesBeanData;

/**
 * Remote interface for HourValues.
 */
public interface HourValues
   extends EJBObject
{
   /**
    * Returns every field in one HourValuesBeanData. One remote call here replaces up to fifty
    * single-field getter calls, and each of those is a separate round trip.
    */
   HourValuesBeanData getData() throws RemoteException;
   /**
    * The from-date travels as a String. This interface applies no date type or format, so parsing
    * and validation belong to the caller or the bean.
    */
   String getHvFromDate() throws RemoteException;
   String getHvMeasurandId() throws RemoteException;
   /**
    * Status getters are numbered 1 to 24 but declared in text order (1, 10 to 19, 2, 20 to 24, 3
    * to 9), not numeric order. The status with suffix n belongs with the value getter that has the
    * same suffix, not with its neighbour in this list.
    */
   String getHvRvStatusId1() throws RemoteException;
   String getHvRvStatusId10() throws RemoteException;
   String getHvRvStatusId11() throws RemoteException;
   String getHvRvStatusId12() throws RemoteException;
   String getHvRvStatusId13() throws RemoteException;
   String getHvRvStatusId14() throws RemoteException;
   String getHvRvStatusId15() throws RemoteException;
   String getHvRvStatusId16() throws RemoteException;
   String getHvRvStatusId17() throws RemoteException;
   String getHvRvStatusId18() throws RemoteException;
   String getHvRvStatusId19() throws RemoteException;
   String getHvRvStatusId2() throws RemoteException;
   String getHvRvStatusId20() throws RemoteException;
   String getHvRvStatusId21() throws RemoteException;
   String getHvRvStatusId22() throws RemoteException;
   String getHvRvStatusId23() throws RemoteException;
   String getHvRvStatusId24() throws RemoteException;
   String getHvRvStatusId3() throws RemoteException;
   String getHvRvStatusId4() throws RemoteException;
   String getHvRvStatusId5() throws RemoteException;
   String getHvRvStatusId6() throws RemoteException;
   String getHvRvStatusId7() throws RemoteException;
   String getHvRvStatusId8() throws RemoteException;
   String getHvRvStatusId9() throws RemoteException;
   /**
    * Value getters use the same 1 to 24 suffixes and the same text ordering as the status getters.
    * Values come back as Strings, so any numeric conversion happens outside this interface.
    */
   String getHvValue1() throws RemoteException;
   String getHvValue10() throws RemoteException;
   String getHvValue11() throws RemoteException;
   String getHvValue12() throws RemoteException;
   String getHvValue13() throws RemoteException;
   String getHvValue14() throws RemoteException;
   String getHvValue15() throws RemoteException;
   String getHvValue16() throws RemoteException;
   String getHvValue17() throws RemoteException;
   String getHvValue18() throws RemoteException;
   String getHvValue19() throws RemoteException;
   String getHvValue2() throws RemoteException;
   String getHvValue20() throws RemoteException;
   String getHvValue21() throws RemoteException;
   String getHvValue22() throws RemoteException;
   String getHvValue23() throws RemoteException;
   String getHvValue24() throws RemoteException;
   String getHvValue3() throws RemoteException;
   String getHvValue4() throws RemoteException;
   String getHvValue5() throws RemoteException;
   String getHvValue6() throws RemoteException;
   String getHvValue7() throws RemoteException;
   String getHvValue8() throws RemoteException;
   String getHvValue9() throws RemoteException;
   /**
    * Writes all fields from one holder in a single remote call; it is the counterpart of getData.
    */
   void setData(HourValuesBeanData dataHolder) throws RemoteException;
   /**
    * Each single-field setter below is its own remote call. Setting many fields this way costs one
    * round trip per field, whereas setData carries them all together.
    */
   void setHvFromDate(String hvFromDate) throws RemoteException;
   void setHvMeasurandId(String hvMeasurandId) throws RemoteException;
   /**
    * Status setters keep the same 1 to 24 suffixes and text ordering as the status getters.
    */
   void setHvRvStatusId1(String hvRvStatusId1) throws RemoteException;
   void setHvRvStatusId10(String hvRvStatusId10) throws RemoteException;
   void setHvRvStatusId11(String hvRvStatusId11) throws RemoteException;
   void setHvRvStatusId12(String hvRvStatusId12) throws RemoteException;
   void setHvRvStatusId13(String hvRvStatusId13) throws RemoteException;
   void setHvRvStatusId14(String hvRvStatusId14) throws RemoteException;
   void setHvRvStatusId15(String hvRvStatusId15) throws RemoteException;
   void setHvRvStatusId16(String hvRvStatusId16) throws RemoteException;
   void setHvRvStatusId17(String hvRvStatusId17) throws RemoteException;
   void setHvRvStatusId18(String hvRvStatusId18) throws RemoteException;
   void setHvRvStatusId19(String hvRvStatusId19) throws RemoteException;
   void setHvRvStatusId2(String hvRvStatusId2) throws RemoteException;
   void setHvRvStatusId20(String hvRvStatusId20) throws RemoteException;
   void setHvRvStatusId21(String hvRvStatusId21) throws RemoteException;
   void setHvRvStatusId22(String hvRvStatusId22) throws RemoteException;
   void setHvRvStatusId23(String hvRvStatusId23) throws RemoteException;
   void setHvRvStatusId24(String hvRvStatusId24) throws RemoteException;
   void setHvRvStatusId3(String hvRvStatusId3) throws RemoteException;
   void setHvRvStatusId4(String hvRvStatusId4) throws RemoteException;
   void setHvRvStatusId5(String hvRvStatusId5) throws RemoteException;
   void setHvRvStatusId6(String hvRvStatusId6) throws RemoteException;
   void setHvRvStatusId7(String hvRvStatusId7) throws RemoteException;
   void setHvRvStatusId8(String hvRvStatusId8) throws RemoteException;
   void setHvRvStatusId9(String hvRvStatusId9) throws RemoteException;
   /**
    * Value setters mirror the value getters. No conversion of the String argument is declared
    * here.
    */
   void setHvValue1(String hvValue1) throws RemoteException;
   void setHvValue10(String hvValue10) throws RemoteException;
   void setHvValue11(String hvValue11) throws RemoteException;
   void setHvValue12(String hvValue12) throws RemoteException;
   void setHvValue13(String hvValue13) throws RemoteException;
   void setHvValue14(String hvValue14) throws RemoteException;
   void setHvValue15(String hvValue15) throws RemoteException;
   void setHvValue16(String hvValue16) throws RemoteException;
   void setHvValue17(String hvValue17) throws RemoteException;
   void setHvValue18(String hvValue18) throws RemoteException;
   void setHvValue19(String hvValue19) throws RemoteException;
   void setHvValue2(String hvValue2) throws RemoteException;
   void setHvValue20(String hvValue20) throws RemoteException;
   void setHvValue21(String hvValue21) throws RemoteException;
   void setHvValue22(String hvValue22) throws RemoteException;
   void setHvValue23(String hvValue23) throws RemoteException;
   void setHvValue24(String hvValue24) throws RemoteException;
   void setHvValue3(String hvValue3) throws RemoteException;
   void setHvValue4(String hvValue4) throws RemoteException;
   void setHvValue5(String hvValue5) throws RemoteException;
   void setHvValue6(String hvValue6) throws RemoteException;
   void setHvValue7(String hvValue7) throws RemoteException;
   void setHvValue8(String hvValue8) throws RemoteException;
   void setHvValue9(String hvValue9) throws RemoteException;
}
