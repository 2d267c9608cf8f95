package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.Z1ISU_NOT_CUST_ADRSEGMENTType;

/**
 * Class Z1ISU_NOT_CUST_ADR.
 */
@SuppressWarnings("serial")
public class Z1ISU_NOT_CUST_ADR implements java.io.Serializable {

   /**
    * The fields below are all plain strings with no checks of their own. Values are only checked
    * against the schema in validate() or during marshalling.
    */
   private Z1ISU_NOT_CUST_ADRSEGMENTType _SEGMENT;

   private String _POST_CODE;

   private String _CITY1;

   private String _CITY2;

   private String _STREET;

   private String _HOUSE_NUM1;

   private String _REGION;

   private String _FLOOR;

   private String _ROOMNUMBER;

   private String _LOCATION;

   private String _TIME_ZONE;

   private String _NAME_CO;

   private String _HOUSE_NUM2;

   private String _STR_SUPPL1;

   private String _STR_SUPPL2;

   private String _BUILDING;

   /**
    * Returns the value of field 'BUILDING'.
    * 
    * @return the value of field 'BUILDING'.
    */
   public String getBUILDING() {
      return this._BUILDING;
   }

   /**
    * Returns the value of field 'CITY1'.
    * 
    * @return the value of field 'CITY1'.
    */
   public String getCITY1() {
      return this._CITY1;
   }

   /**
    * Returns the value of field 'CITY2'.
    * 
    * @return the value of field 'CITY2'.
    */
   public String getCITY2() {
      return this._CITY2;
   }

   /**
    * Returns the value of field 'FLOOR'.
    * 
    * @return the value of field 'FLOOR'.
    */
   public String getFLOOR() {
      return this._FLOOR;
   }

   /**
    * Returns the value of field 'HOUSE_NUM1'.
    * 
    * @return the value of field 'HOUSE_NUM1'.
    */
   public String getHOUSE_NUM1() {
      return this._HOUSE_NUM1;
   }

   /**
    * Returns the value of field 'HOUSE_NUM2'.
    * 
    * @return the value of field 'HOUSE_NUM2'.
    */
   public String getHOUSE_NUM2() {
      return this._HOUSE_NUM2;
   }

   /**
    * Returns the value of field 'LOCATION'.
    * 
    * @return the value of field 'LOCATION'.
    */
   public String getLOCATION() {
      return this._LOCATION;
   }

   /**
    * Returns the value of field 'NAME_CO'.
    * 
    * @return the value of field 'NAME_CO'.
    */
   public String getNAME_CO() {
      return this._NAME_CO;
   }

   /**
    * Returns the value of field 'POST_CODE'.
    * 
    * @return the value of field 'POST_CODE'.
    */
   public String getPOST_CODE() {
      return this._POST_CODE;
   }

   /**
    * Returns the value of field 'REGION'.
    * 
    * @return the value of field 'REGION'.
    */
   public String getREGION() {
      return this._REGION;
   }

   /**
    * Returns the value of field 'ROOMNUMBER'.
    * 
    * @return the value of field 'ROOMNUMBER'.
    */
   public String getROOMNUMBER() {
      return this._ROOMNUMBER;
   }

   /**
    * Returns the value of field 'SEGMENT'.
    * 
    * @return the value of field 'SEGMENT'.
    */
   public Z1ISU_NOT_CUST_ADRSEGMENTType getSEGMENT() {
      return this._SEGMENT;
   }

   /**
    * Returns the value of field 'STREET'.
    * 
    * @return the value of field 'STREET'.
    */
   public String getSTREET() {
      return this._STREET;
   }

   /**
    * Returns the value of field 'STR_SUPPL1'.
    * 
    * @return the value of field 'STR_SUPPL1'.
    */
   public String getSTR_SUPPL1() {
      return this._STR_SUPPL1;
   }

   /**
    * Returns the value of field 'STR_SUPPL2'.
    * 
    * @return the value of field 'STR_SUPPL2'.
    */
   public String getSTR_SUPPL2() {
      return this._STR_SUPPL2;
   }

   /**
    * Returns the value of field 'TIME_ZONE'.
    * 
    * @return the value of field 'TIME_ZONE'.
    */
   public String getTIME_ZONE() {
      return this._TIME_ZONE;
   }

   /**
    * Method isValid.
    * 
    * @return true if this object is valid according to the schema
    */
   public boolean isValid() {
      try {
         // Any schema violation becomes false. Call validate() directly to get the reason.
         validate();
      } catch (org.exolab.castor.xml.ValidationException vex) {
         return false;
      }
      return true;
   }

   /**
    * 
    * 
    * @param out
    * @throws org.exolab.castor.xml.MarshalException if object is
    * null or if any SAXException is thrown during marshaling
    * @throws org.exolab.castor.xml.ValidationException if this
    * object is an invalid instance according to the schema
    */
   public void marshal(final java.io.Writer out)
         throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
      // Marshalling validates first, so an invalid address throws ValidationException and writes
      // nothing useful.
      org.exolab.castor.xml.Marshaller.marshal(this, out);
   }

   /**
    * 
    * 
    * @param handler
    * @throws java.io.IOException if an IOException occurs during
    * marshaling
    * @throws org.exolab.castor.xml.ValidationException if this
    * object is an invalid instance according to the schema
    * @throws org.exolab.castor.xml.MarshalException if object is
    * null or if any SAXException is thrown during marshaling
    */
   public void marshal(final org.xml.sax.ContentHandler handler)
         throws java.io.IOException, org.exolab.castor.xml.MarshalException,
         org.exolab.castor.xml.ValidationException {
      org.exolab.castor.xml.Marshaller.marshal(this, handler);
   }

   /**
    * Sets the value of field 'BUILDING'.
    * 
    * @param BUILDING the value of field 'BUILDING'.
    */
   public void setBUILDING(final String BUILDING) {
      this._BUILDING = BUILDING;
   }

   /**
    * Sets the value of field 'CITY1'.
    * 
    * @param CITY1 the value of field 'CITY1'.
    */
   public void setCITY1(final String CITY1) {
      this._CITY1 = CITY1;
   }

   /**
    * Sets the value of field 'CITY2'.
    * 
    * @param CITY2 the value of field 'CITY2'.
    */
   public void setCITY2(final String CITY2) {
      this._CITY2 = CITY2;
   }

   /**
    * Sets the value of field 'FLOOR'.
    * 
    * @param FLOOR the value of field 'FLOOR'.
    */
   public void setFLOOR(final String FLOOR) {
      this._FLOOR = FLOOR;
   }

   /**
    * Sets the value of field 'HOUSE_NUM1'.
    * 
    * @param HOUSE_NUM1 the value of field 'HOUSE_NUM1'.
    */
   public void setHOUSE_NUM1(final String HOUSE_NUM1) {
      this._HOUSE_NUM1 = HOUSE_NUM1;
   }

   /**
    * Sets the value of field 'HOUSE_NUM2'.
    * 
    * @param HOUSE_NUM2 the value of field 'HOUSE_NUM2'.
    */
   public void setHOUSE_NUM2(final String HOUSE_NUM2) {
      this._HOUSE_NUM2 = HOUSE_NUM2;
   }

   /**
    * Sets the value of field 'LOCATION'.
    * 
    * @param LOCATION the value of field 'LOCATION'.
    */
   public void setLOCATION(final String LOCATION) {
      this._LOCATION = LOCATION;
   }

   /**
    * Sets the value of field 'NAME_CO'.
    * 
    * @param NAME_CO the value of field 'NAME_CO'.
    */
   public void setNAME_CO(final String NAME_CO) {
      this._NAME_CO = NAME_CO;
   }

   /**
    * Sets the value of field 'POST_CODE'.
    * 
    * @param POST_CODE the value of field 'POST_CODE'.
    */
   public void setPOST_CODE(final String POST_CODE) {
      this._POST_CODE = POST_CODE;
   }

   /**
    * Sets the value of field 'REGION'.
    * 
    * @param REGION the value of field 'REGION'.
    */
   public void setREGION(final String REGION) {
      this._REGION = REGION;
   }

   /**
    * Sets the value of field 'ROOMNUMBER'.
    * 
    * @param ROOMNUMBER the value of field 'ROOMNUMBER'.
    */
   public void setROOMNUMBER(final String ROOMNUMBER) {
      this._ROOMNUMBER = ROOMNUMBER;
   }

   /**
    * Sets the value of field 'SEGMENT'.
    * 
    * @param SEGMENT the value of field 'SEGMENT'.
    */
   public void setSEGMENT(final Z1ISU_NOT_CUST_ADRSEGMENTType SEGMENT) {
      this._SEGMENT = SEGMENT;
   }

   /**
    * Sets the value of field 'STREET'.
    * 
    * @param STREET the value of field 'STREET'.
    */
   public void setSTREET(final String STREET) {
      this._STREET = STREET;
   }

   /**
    * Sets the value of field 'STR_SUPPL1'.
    * 
    * @param STR_SUPPL1 the value of field 'STR_SUPPL1'.
    */
   public void setSTR_SUPPL1(final String STR_SUPPL1) {
      this._STR_SUPPL1 = STR_SUPPL1;
   }

   /**
    * Sets the value of field 'STR_SUPPL2'.
    * 
    * @param STR_SUPPL2 the value of field 'STR_SUPPL2'.
    */
   public void setSTR_SUPPL2(final String STR_SUPPL2) {
      this._STR_SUPPL2 = STR_SUPPL2;
   }

   /**
    * Sets the value of field 'TIME_ZONE'.
    * 
    * @param TIME_ZONE the value of field 'TIME_ZONE'.
    */
   public void setTIME_ZONE(final String TIME_ZONE) {
      this._TIME_ZONE = TIME_ZONE;
   }

   /**
    * Method unmarshal.
    * 
    * @param reader
    * @throws org.exolab.castor.xml.MarshalException if object is
    * null or if any SAXException is thrown during marshaling
    * @throws org.exolab.castor.xml.ValidationException if this
    * object is an invalid instance according to the schema
    * @return the unmarshaled
    * com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.Z1ISU_NOT_CUST_ADR
    */
   public static Z1ISU_NOT_CUST_ADR unmarshal(final java.io.Reader reader)
         throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
      // Returns a new instance read from the reader. The reader is not closed here.
      return (Z1ISU_NOT_CUST_ADR) org.exolab.castor.xml.Unmarshaller
            .unmarshal(Z1ISU_NOT_CUST_ADR.class, reader);
   }

   /**
    * 
    * 
    * @throws org.exolab.castor.xml.ValidationException if this
    * object is an invalid instance according to the schema
    */
   public void validate() throws org.exolab.castor.xml.ValidationException {
      // A new validator is created on each call, so instances can be validated independently.
      org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
      validator.validate(this);
   }

}
