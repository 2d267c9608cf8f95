package com.lannezo.wms.adoptations.skagerak.amm.integration.sendbrev;

import java.io.Serializable;

/**
 * Serializable result record returned by the SendBrev web service, one per letter sent.
 */
public  class Resultat implements Serializable {
    private int _STATUSID;
    private boolean _has_STATUSID;
    private String _RESULTATSTRING;




   /**
    * Clears only the flag; getSTATUSID keeps returning the old number.
    */
   public void deleteSTATUSID()
   {
      this._has_STATUSID= false;
   } //-- void deleteSTATUSID() 

   /**
    * Returns the value of field 'RESULTATSTRING'.
    * 
    * @return the value of field 'RESULTATSTRING'.
    */
   public String getRESULTATSTRING()
   {
      return this._RESULTATSTRING;
   } //-- String getRESULTATSTRING() 

   /**
    * Returns the value of field 'STATUSID'.
    * 
    * @return the value of field 'STATUSID'.
    */
   public int getSTATUSID()
   {
      return this._STATUSID;
   } //-- int getSTATUSID() 

   /**
    * Method hasSTATUSID
    * 
    * @return true if STATUSID has been set
    */
   public boolean hasSTATUSID()
   {
      return this._has_STATUSID;
   } //-- boolean hasSTATUSID() 

   /**
    * Sets the value of field 'RESULTATSTRING'.
    * 
    * @param RESULTATSTRING the value of field 'RESULTATSTRING'.
    */
   public void setRESULTATSTRING(String RESULTATSTRING)
   {
      this._RESULTATSTRING = RESULTATSTRING;
   } //-- void setRESULTATSTRING(String) 

   /**
    * Sets the value of field 'STATUSID'.
    * 
    * @param STATUSID the value of field 'STATUSID'.
    */
   public void setSTATUSID(int STATUSID)
   {
      // Setting the status, even to 0, makes hasSTATUSID return true.
      this._STATUSID = STATUSID;
      this._has_STATUSID = true;
   } //-- void setSTATUSID(int) 
    /**
     * Used for debug logging of the first result in SendBrevUtil.
     */
    public String toString(){
      String retVal = "Resultat - ";
      retVal += "StatusID: " + _STATUSID + ". ";
      retVal += "ResultatString: " + _RESULTATSTRING + ". ";
      return retVal;
    }



}
