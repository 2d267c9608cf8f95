package com.lannezo.wms.adoptations.skagerak.amm.integration.sendbrev;

import java.io.Serializable;

/**
 * Serializable letter record sent to the SendBrev web service; the int fields carry a separate
 * has-flag so "not set" can be told apart from zero.
 */
public  class Brevdata implements Serializable {
    private String _kundeID;
    private int _kundetypeID;
    private boolean _has_kundetypeID;
    private int _brevtypeID;
    private boolean _has_brevtypeID;
    private String _NAVN;
    private String _COADRESSE;
    private String _ADRESSE_2;
    private String _POSTNR;
    private String _POSTSTED;
    private String _GATENAVN;
    private String _HUSNR;
    private String _OENSKET_UTFOERT_DATO;
    private String _TIDSPUNKT_FRA;
    private String _TIDSPUNKT_TIL;




   /**
    * Only clears the flag; the stored number keeps its old value and getBrevtypeID still returns
    * it.
    */
   public void deleteBrevtypeID()
   {
      this._has_brevtypeID= false;
   } //-- void deleteBrevtypeID() 

   /**
    * Only clears the flag; getKundetypeID still returns the last value set.
    */
   public void deleteKundetypeID()
   {
      this._has_kundetypeID= false;
   } //-- void deleteKundetypeID() 

   /**
    * Returns the value of field 'ADRESSE_2'.
    * 
    * @return the value of field 'ADRESSE_2'.
    */
   public String getADRESSE_2()
   {
      return this._ADRESSE_2;
   } //-- String getADRESSE_2() 

   /**
    * Returns the value of field 'brevtypeID'.
    * 
    * @return the value of field 'brevtypeID'.
    */
   public int getBrevtypeID()
   {
      return this._brevtypeID;
   } //-- int getBrevtypeID() 

   /**
    * Returns the value of field 'COADRESSE'.
    * 
    * @return the value of field 'COADRESSE'.
    */
   public String getCOADRESSE()
   {
      return this._COADRESSE;
   } //-- String getCOADRESSE() 

   /**
    * Returns the value of field 'GATENAVN'.
    * 
    * @return the value of field 'GATENAVN'.
    */
   public String getGATENAVN()
   {
      return this._GATENAVN;
   } //-- String getGATENAVN() 

   /**
    * Returns the value of field 'HUSNR'.
    * 
    * @return the value of field 'HUSNR'.
    */
   public String getHUSNR()
   {
      return this._HUSNR;
   } //-- String getHUSNR() 

   /**
    * Returns the value of field 'kundeID'.
    * 
    * @return the value of field 'kundeID'.
    */
   public String getKundeID()
   {
      return this._kundeID;
   } //-- String getKundeID() 

   /**
    * Returns the value of field 'kundetypeID'.
    * 
    * @return the value of field 'kundetypeID'.
    */
   public int getKundetypeID()
   {
      return this._kundetypeID;
   } //-- int getKundetypeID() 

   /**
    * Returns the value of field 'NAVN'.
    * 
    * @return the value of field 'NAVN'.
    */
   public String getNAVN()
   {
      return this._NAVN;
   } //-- String getNAVN() 

   /**
    * Returns the value of field 'OENSKET_UTFOERT_DATO'.
    * 
    * @return the value of field 'OENSKET_UTFOERT_DATO'.
    */
   public String getOENSKET_UTFOERT_DATO()
   {
      return this._OENSKET_UTFOERT_DATO;
   } //-- String getOENSKET_UTFOERT_DATO() 

   /**
    * Returns the value of field 'POSTNR'.
    * 
    * @return the value of field 'POSTNR'.
    */
   public String getPOSTNR()
   {
      return this._POSTNR;
   } //-- String getPOSTNR() 

   /**
    * Returns the value of field 'POSTSTED'.
    * 
    * @return the value of field 'POSTSTED'.
    */
   public String getPOSTSTED()
   {
      return this._POSTSTED;
   } //-- String getPOSTSTED() 

   /**
    * Returns the value of field 'TIDSPUNKT_FRA'.
    * 
    * @return the value of field 'TIDSPUNKT_FRA'.
    */
   public String getTIDSPUNKT_FRA()
   {
      return this._TIDSPUNKT_FRA;
   } //-- String getTIDSPUNKT_FRA() 

   /**
    * Returns the value of field 'TIDSPUNKT_TIL'.
    * 
    * @return the value of field 'TIDSPUNKT_TIL'.
    */
   public String getTIDSPUNKT_TIL()
   {
      return this._TIDSPUNKT_TIL;
   } //-- String getTIDSPUNKT_TIL() 

   /**
    * Method hasBrevtypeID
    * 
    * @return true if BrevtypeID has been set
    */
   public boolean hasBrevtypeID()
   {
      return this._has_brevtypeID;
   } //-- boolean hasBrevtypeID() 

   /**
    * Method hasKundetypeID
    * 
    * @return true if KundetypeID has been set
    */
   public boolean hasKundetypeID()
   {
      return this._has_kundetypeID;
   } //-- boolean hasKundetypeID() 

   /**
    * Sets the value of field 'ADRESSE_2'.
    * 
    * @param ADRESSE_2 the value of field 'ADRESSE_2'.
    */
   public void setADRESSE_2(String ADRESSE_2)
   {
      this._ADRESSE_2 = ADRESSE_2;
   } //-- void setADRESSE_2(String) 

   /**
    * Sets the value of field 'brevtypeID'.
    * 
    * @param brevtypeID the value of field 'brevtypeID'.
    */
   public void setBrevtypeID(int brevtypeID)
   {
      // The setter always marks the field as set, even when the value is 0.
      this._brevtypeID = brevtypeID;
      this._has_brevtypeID = true;
   } //-- void setBrevtypeID(int) 

   /**
    * Sets the value of field 'COADRESSE'.
    * 
    * @param COADRESSE the value of field 'COADRESSE'.
    */
   public void setCOADRESSE(String COADRESSE)
   {
      this._COADRESSE = COADRESSE;
   } //-- void setCOADRESSE(String) 

   /**
    * Sets the value of field 'GATENAVN'.
    * 
    * @param GATENAVN the value of field 'GATENAVN'.
    */
   public void setGATENAVN(String GATENAVN)
   {
      this._GATENAVN = GATENAVN;
   } //-- void setGATENAVN(String) 

   /**
    * Sets the value of field 'HUSNR'.
    * 
    * @param HUSNR the value of field 'HUSNR'.
    */
   public void setHUSNR(String HUSNR)
   {
      this._HUSNR = HUSNR;
   } //-- void setHUSNR(String) 

   /**
    * Sets the value of field 'kundeID'.
    * 
    * @param kundeID the value of field 'kundeID'.
    */
   public void setKundeID(String kundeID)
   {
      this._kundeID = kundeID;
   } //-- void setKundeID(String) 

   /**
    * Sets the value of field 'kundetypeID'.
    * 
    * @param kundetypeID the value of field 'kundetypeID'.
    */
   public void setKundetypeID(int kundetypeID)
   {
      // Setting any value, including 0, makes hasKundetypeID return true.
      this._kundetypeID = kundetypeID;
      this._has_kundetypeID = true;
   } //-- void setKundetypeID(int) 

   /**
    * Sets the value of field 'NAVN'.
    * 
    * @param NAVN the value of field 'NAVN'.
    */
   public void setNAVN(String NAVN)
   {
      this._NAVN = NAVN;
   } //-- void setNAVN(String) 

   /**
    * Sets the value of field 'OENSKET_UTFOERT_DATO'.
    * 
    * @param OENSKET_UTFOERT_DATO the value of field
    * 'OENSKET_UTFOERT_DATO'.
    */
   public void setOENSKET_UTFOERT_DATO(String OENSKET_UTFOERT_DATO)
   {
      this._OENSKET_UTFOERT_DATO = OENSKET_UTFOERT_DATO;
   } //-- void setOENSKET_UTFOERT_DATO(String) 

   /**
    * Sets the value of field 'POSTNR'.
    * 
    * @param POSTNR the value of field 'POSTNR'.
    */
   public void setPOSTNR(String POSTNR)
   {
      this._POSTNR = POSTNR;
   } //-- void setPOSTNR(String) 

   /**
    * Sets the value of field 'POSTSTED'.
    * 
    * @param POSTSTED the value of field 'POSTSTED'.
    */
   public void setPOSTSTED(String POSTSTED)
   {
      this._POSTSTED = POSTSTED;
   } //-- void setPOSTSTED(String) 

   /**
    * Sets the value of field 'TIDSPUNKT_FRA'.
    * 
    * @param TIDSPUNKT_FRA the value of field 'TIDSPUNKT_FRA'.
    */
   public void setTIDSPUNKT_FRA(String TIDSPUNKT_FRA)
   {
      this._TIDSPUNKT_FRA = TIDSPUNKT_FRA;
   } //-- void setTIDSPUNKT_FRA(String) 

   /**
    * Sets the value of field 'TIDSPUNKT_TIL'.
    * 
    * @param TIDSPUNKT_TIL the value of field 'TIDSPUNKT_TIL'.
    */
   public void setTIDSPUNKT_TIL(String TIDSPUNKT_TIL)
   {
      this._TIDSPUNKT_TIL = TIDSPUNKT_TIL;
   } //-- void setTIDSPUNKT_TIL(String) 




}
