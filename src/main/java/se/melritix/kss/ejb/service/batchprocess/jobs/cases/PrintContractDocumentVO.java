/*
 * Carries the data for one contract document letter as a plain mutable bean: a letter type, an
 * appendix sequence, an optional footer, two customer blocks with name, address and contact
 * fields, an installation and property block, and case, meter and actor values. Apart from the
 * footer every value is a String, and each setter stores its argument unchanged with no
 * validation, so the format of dates, amounts and readings is left to whoever fills and reads the
 * object. Most fields start as empty strings, which lets readers such as the sorters in
 * PrintContractVO call string methods on unset values; footer, meterType and iPropertyCo start as
 * null instead.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.cases;

import se.melritix.kss.ejb.service.batchprocess.jobs.PrintFooterVO;

public class PrintContractDocumentVO
{
   /**
    * Package-private rather than private, so classes in this package can read or assign it
    * directly as well as through the accessors; it stays null until setFooter is called, so
    * callers of getFooter must allow for null.
    */
   PrintFooterVO footer = null;
   /**
    * Empty string by default, like most fields below, so an unset value reads back as "" rather
    * than null.
    */
   private String appendixSeq = "";

   private String letterType = "";

   //Avflyttande kund
   private String avcCustomerId = "";
   private String avcFirstName = "";
   private String avcLastName = "";
   private String avcOrgNo = "";
   private String avcCustomerType = "";

   /**
    * Address block of the first customer; unlike the second customer's block it has a separate
    * street number field, so a full street line needs avaStreet and avaStreetNo together.
    */
   private String avaStreet = "";
   private String avaStreetNo = "";
   private String avaPostCode = "";
   private String avaPostAddress = "";
   private String avaCo = "";
   private String avHomeCoCommunication = "";
   private String avWorkCoCommunication = "";
   private String avaCountryCode = "";
   private String avaCountryName = "";

   //Inflyttande kund
   private String incCustomerId = "";
   private String incFirstName = "";
   private String incLastName = "";
   private String incOrgNo = "";
   private String incCustomerType = "";
   /**
    * The second customer's address has no street-number field; whatever street text is stored in
    * inaStreet is exactly what the InaPostCodeStreet sorter compares.
    */
   private String inaStreet = "";
   private String inaPostCode = "";
   private String inaPostAddress = "";
   private String inaCo = "";
   private String inHomeCoCommunication = "";
   private String inWorkCoCommunication = "";
   private String inaCountryCode = "";
   private String inaCountryName = "";

   /**
    * iNetwork, iPostcode and iStreet are sort keys for the sorters in PrintContractVO, so
    * replacing their default "" with null makes those sorters treat the object as equal to any
    * other.
    */
   private String iInstallationId = "";
   private String iInstallationIdOld = "";
   private String iNetwork = "";
   private String iStreet = "";//property address
   private String iApartmentNo = "";
   private String iObjectNo = "";
   private String iPostcode = "";
   private String iPostAddress = "";
   private String iFuse = "";
   private String iConcessionArea = "";
   /**
    * No initializer, so this stays null until setMeterType is called, unlike the neighbouring
    * fields.
    */
   private String meterType;
   private String iTariff = "";
   private String iPropertyOwnerFirstName = "";
   private String iPropertyOwnerLastName = "";
   /**
    * Also has no initializer and is null until setiPropertyCo is called.
    */
   private String iPropertyCo;
   private String iPropertyStreet = "";
   private String iPropertyPostCode = "";
   private String iPropertyCity = "";


   /**
    * Case, meter and actor values, including dates and the debt amount, are kept as raw strings;
    * nothing in this class parses or checks their format.
    */
   private String avCaseDate = "";
   private String inCaseDate = "";
   private String inCaseId = "";
   private String readDt = "";
   private String meterNo = "";
   private String meterBoard = "";
   private String meterReading = "";
   private String meterReadingLL = "";
   private String cContractCategory = "";
   private String dayOfInformation = "";
   private String debtAmount = "";
   private String netActorId = "";
   private String distActorId = "";
   private String mailAddress = "";
   private String aDisconnectionDate = "";

   public String getLetterType()
   {
      return letterType;
   }

   /**
    * Despite the parameter name, the value lands in letterType and is what getLetterType returns.
    */
   public void setLetterType(String letterTemplate)
   {
      this.letterType = letterTemplate;
   }

   public PrintFooterVO getFooter()
   {
      return footer;
   }

   public void setFooter(PrintFooterVO footer)
   {
      this.footer = footer;
   }

   /**
    * Parameter name aside, this writes inCaseId, which getInCaseId reads back.
    */
   public void setInCaseId(final String iCaseId)
   {
      this.inCaseId = iCaseId;
   }

   public String getInCaseId()
   {
      return inCaseId;
   }

   public String getAppendixSeq()
   {
      return appendixSeq;
   }

   public String getAvaPostAddress()
   {
      return avaPostAddress;
   }

   public String getAvaPostCode()
   {
      return avaPostCode;
   }

   /**
    * Secondary key of the AvaPostCodeStreet sorter, used only when two postcodes compare equal.
    */
   public String getAvaStreet()
   {
      return avaStreet;
   }

   public String getAvcCustomerId()
   {
      return avcCustomerId;
   }


   /**
    * Secondary key of the NetworkAvcLastName sorter, which lowercases the result, so a null stored
    * through setAvcLastName makes that comparison throw and count as equal.
    */
   public String getAvcLastName()
   {
      return avcLastName;
   }

   public String getAvcFirstName()
   {
      return avcFirstName;
   }

   public String getAvcOrgNo()
   {
      return avcOrgNo;
   }

   public String getAvcCustomerType()
   {
      return avcCustomerType;
   }

   public void setAppendixSeq(String string)
   {
      appendixSeq = string;
   }

   public void setAvaPostAddress(String string)
   {
      avaPostAddress = string;
   }

   public void setAvaPostCode(String string)
   {
      avaPostCode = string;
   }

   public void setAvaStreet(String string)
   {
      avaStreet = string;
   }

   public void setAvcCustomerId(String string)
   {
      avcCustomerId = string;
   }


   public void setAvcLastName(String string)
   {
      avcLastName = string;
   }

   public void setAvcFirstName(String string)
   {
      avcFirstName = string;
   }

   public void setAvcOrgNo(String string)
   {
      avcOrgNo = string;
   }

   public void setAvcCustomerType(String string)
   {
      avcCustomerType = string;
   }


   public String getAvaCo()
   {
      return avaCo;
   }

   public void setAvaCo(String string)
   {
      avaCo = string;
   }


   public String getIncCustomerId()
   {
      return incCustomerId;
   }

   /**
    * Secondary key of the NetworkIncLastName sorter; a null here is handled the same way as a null
    * avc last name.
    */
   public String getIncLastName()
   {
      return incLastName;
   }

   public String getIncFirstName()
   {
      return incFirstName;
   }

   public String getIncOrgNo()
   {
      return incOrgNo;
   }

   public String getIncCustomerType()
   {
      return incCustomerType;
   }

   public void setIncCustomerId(String string)
   {
      incCustomerId = string;
   }

   public void setIncLastName(String string)
   {
      incLastName = string;
   }

   public void setIncFirstName(String string)
   {
      incFirstName = string;
   }

   public void setIncOrgNo(String string)
   {
      incOrgNo = string;
   }

   public void setIncCustomerType(String string)
   {
      incCustomerType = string;
   }


   public String getiConcessionArea()
   {
      return iConcessionArea;
   }

   public String getInaCo()
   {
      return inaCo;
   }

   public String getInaStreet()
   {
      return inaStreet;
   }

   public String getiApartmentNo()
   {
      return iApartmentNo;
   }

   public String getiFuse()
   {
      return iFuse;
   }

   public String getiInstallationId()
   {
      return iInstallationId;
   }

   public String getiInstallationIdOld()
   {
      return iInstallationIdOld;
   }

   /**
    * Primary key of both network sorters; documents whose networks compare equal are then ordered
    * by one customer's last name.
    */
   public String getiNetwork()
   {
      return iNetwork;
   }

   public String getiObjectNo()
   {
      return iObjectNo;
   }

   public String getiPostAddress()
   {
      return iPostAddress;
   }

   /**
    * Primary key of the IPostCodeStreet sorter, compared as text rather than as a number.
    */
   public String getiPostcode()
   {
      return iPostcode;
   }

   /**
    * Secondary key of the IPostCodeStreet sorter after iPostcode.
    */
   public String getiStreet()
   {
      return iStreet;
   }

   public String getiTariff()
   {
      return iTariff;
   }

   public void setiConcessionArea(String string)
   {
      iConcessionArea = string;
   }

   public void setInaCo(String string)
   {
      inaCo = string;
   }

   public void setInaStreet(String string)
   {
      inaStreet = string;
   }

   public void setiApartmentNo(String string)
   {
      iApartmentNo = string;
   }

   public void setiFuse(String string)
   {
      iFuse = string;
   }

   public void setiInstallationId(String string)
   {
      iInstallationId = string;
   }

   public void setiInstallationIdOld(String string)
   {
      iInstallationIdOld = string;
   }

   public void setiNetwork(String string)
   {
      iNetwork = string;
   }

   public void setiObjectNo(String string)
   {
      iObjectNo = string;
   }

   public void setiPostAddress(String string)
   {
      iPostAddress = string;
   }

   public void setiPostcode(String string)
   {
      iPostcode = string;
   }

   public void setiStreet(String string)
   {
      iStreet = string;
   }

   public void setiTariff(String string)
   {
      iTariff = string;
   }

   public String getiPropertyCity()
   {
      return iPropertyCity;
   }

   /**
    * May return null, since iPropertyCo has no initializer.
    */
   public String getiPropertyCo()
   {
      return iPropertyCo;
   }

   public String getiPropertyOwnerFirstName()
   {
      return iPropertyOwnerFirstName;
   }

   public String getiPropertyOwnerLastName()
   {
      return iPropertyOwnerLastName;
   }

   public String getiPropertyPostCode()
   {
      return iPropertyPostCode;
   }

   public String getiPropertyStreet()
   {
      return iPropertyStreet;
   }

   public void setiPropertyCity(String string)
   {
      iPropertyCity = string;
   }

   public void setiPropertyCo(String string)
   {
      iPropertyCo = string;
   }

   public void setiPropertyOwnerFirstName(String string)
   {
      iPropertyOwnerFirstName = string;
   }

   public void setiPropertyOwnerLastName(String string)
   {
      iPropertyOwnerLastName = string;
   }

   public void setiPropertyPostCode(String string)
   {
      iPropertyPostCode = string;
   }

   public void setiPropertyStreet(String string)
   {
      iPropertyStreet = string;
   }

   public String getAvCaseDate()
   {
      return avCaseDate;
   }

   public String getInCaseDate()
   {
      return inCaseDate;
   }

   public void setAvCaseDate(String string)
   {
      avCaseDate = string;
   }

   public void setInCaseDate(String string)
   {
      inCaseDate = string;
   }

   public String getReadDt()
   {
      return readDt;
   }

   public void setReadDt(String string)
   {
      readDt = string;
   }

   public String getMeterNo()
   {
      return meterNo;
   }

   public void setMeterNo(String string)
   {
      meterNo = string;
   }

   public String getMeterBoard()
   {
      return meterBoard;
   }

   public void setMeterBoard(String string)
   {
      meterBoard = string;
   }


   public String getMeterReading()
   {
      return meterReading;
   }

   public void setMeterReading(String string)
   {
      meterReading = string;
   }

   public String getMeterReadingLL()
   {
      return meterReadingLL;
   }

   public void setMeterReadingLL(String s)
   {
      meterReadingLL = s;
   }

   public String getAvaCountryCode()
   {
      return avaCountryCode;
   }

   public void setAvaCountryCode(final String string)
   {
      avaCountryCode = string;
   }

   public String getAvaCountryName()
   {
      return avaCountryName;
   }

   public void setAvaCountryName(final String string)
   {
      avaCountryName = string;
   }

   public String getInaCountryCode()
   {
      return inaCountryCode;
   }

   public void setInaCountryCode(final String string)
   {
      inaCountryCode = string;
   }

   public String getInaCountryName()
   {
      return inaCountryName;
   }

   public void setInaCountryName(final String string)
   {
      inaCountryName = string;
   }

   public String getcContractCategory()
   {
      return cContractCategory;
   }

   public void setcContractCategory(final String string)
   {
      cContractCategory = string;
   }

   /**
    * Returns null if setMeterType was never called.
    */
   public String getMeterType()
   {
      return meterType;
   }

   public void setMeterType(final String string)
   {
      meterType = string;
   }

   public String getDebtAmount()
   {
      return debtAmount;
   }

   /**
    * Stores the amount exactly as given; no numeric conversion or rounding happens here.
    */
   public void setDebtAmount(final String s)
   {
      debtAmount = s;
   }


   public String getDayOfInformation()
   {
      return dayOfInformation;
   }

   public void setDayOfInformation(final String s)
   {
      dayOfInformation = s;
   }


   public String getDistActorId()
   {
      return distActorId;
   }

   public String getNetActorId()
   {
      return netActorId;
   }

   public void setDistActorId(final String string)
   {
      distActorId = string;
   }

   public void setNetActorId(final String string)
   {
      netActorId = string;
   }

   /**
    * The accessor names use an upper-case A while the field uses a lower-case a; both refer to
    * aDisconnectionDate.
    */
   public String getADisconnectionDate()
   {
      return aDisconnectionDate;
   }

   public void setADisconnectionDate(String s)
   {
      aDisconnectionDate = s;
   }

   /**
    * The street number is kept apart from avaStreet and is not a sort key, so two documents with
    * equal postcode and street compare equal whatever their numbers are.
    */
   public String getAvaStreetNo()
   {
      return avaStreetNo;
   }

   public void setAvaStreetNo(final String string)
   {
      avaStreetNo = string;
   }

   public String getAvHomeCoCommunication()
   {
      return avHomeCoCommunication;
   }

   public void setAvHomeCoCommunication(final String string)
   {
      avHomeCoCommunication = string;
   }

   public String getAvWorkCoCommunication()
   {
      return avWorkCoCommunication;
   }

   public void setAvWorkCoCommunication(final String string)
   {
      avWorkCoCommunication = string;
   }

   public String getInHomeCoCommunication()
   {
      return inHomeCoCommunication;
   }

   public void setInHomeCoCommunication(final String string)
   {
      inHomeCoCommunication = string;
   }


   public String getInWorkCoCommunication()
   {
      return inWorkCoCommunication;
   }

   public void setInWorkCoCommunication(final String string)
   {
      inWorkCoCommunication = string;
   }

   /**
    * Primary key of the InaPostCodeStreet sorter; compared as text, so "10000" sorts before
    * "9000".
    */
   public String getInaPostCode()
   {
      return inaPostCode;
   }

   public void setInaPostCode(final String string)
   {
      inaPostCode = string;
   }

   public String getInaPostAddress()
   {
      return inaPostAddress;
   }

   /**
    * Stores the value as given; this field is not a sort key, so its content has no effect on any
    * ordering in PrintContractVO.
    */
   public void setInaPostAddress(final String string)
   {
      inaPostAddress = string;
   }

}
