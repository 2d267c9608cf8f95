package com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre;

import java.io.Serializable;

/**
 * Class Resultat.
 */
@SuppressWarnings({"serial", "unused"})
public class Resultat implements Serializable {


    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _STATUSID
     */
    private int _STATUSID;

    /**
     * keeps track of state for field: _STATUSID
     */
    private boolean _has_STATUSID;

    /**
     * Field _RESULTATSTRING
     */
    private String _RESULTATSTRING;


    //----------------/
    //- Constructors -/
    //----------------/

    public Resultat() {
        super();
    }


    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Method deleteSTATUSID
     */
    public void deleteSTATUSID() {
        // Clearing the flag leaves the stored number unchanged; getSTATUSID keeps returning it, so
        // hasSTATUSID must be checked first.
        this._has_STATUSID = false;
    } //-- void deleteSTATUSID()

    /**
     * Returns the value of field 'RESULTATSTRING'.
     * 
     * @return the value of field 'RESULTATSTRING'.
     */
    public String getRESULTATSTRING() {
        return this._RESULTATSTRING;
    } //-- String getRESULTATSTRING()

    /**
     * Returns the value of field 'STATUSID'.
     * 
     * @return the value of field 'STATUSID'.
     */
    public int getSTATUSID() {
        // Returns 0 when never set, which is the same value as an explicit 0; use hasSTATUSID to
        // distinguish.
        return this._STATUSID;
    } //-- int getSTATUSID()

    /**
     * Method hasSTATUSID
     */
    public boolean hasSTATUSID() {
        // True only after setSTATUSID and until deleteSTATUSID is called.
        return this._has_STATUSID;
    } //-- boolean hasSTATUSID()

    /**
     * Sets the value of field 'RESULTATSTRING'.
     * 
     * @param RESULTATSTRING the value of field 'RESULTATSTRING'.
     */
    public void setRESULTATSTRING(String RESULTATSTRING) {
        this._RESULTATSTRING = RESULTATSTRING;
    } //-- void setRESULTATSTRING(String) 

    /**
     * Sets the value of field 'STATUSID'.
     * 
     * @param STATUSID the value of field 'STATUSID'.
     */
    public void setSTATUSID(int STATUSID) {
        this._STATUSID = STATUSID;
        // Every set, even to 0, marks the status as present.
        this._has_STATUSID = true;
    } //-- void setSTATUSID(int) 

}
