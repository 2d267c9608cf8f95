package com.lannezo.wms.adoptations.skagerak.amm.integration.updatePhone;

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
        // Only the flag is cleared; the int keeps its last value, so readers must test hasSTATUSID
        // before trusting getSTATUSID.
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
        // Yields 0 both when the status was never set and when it was set to 0; hasSTATUSID
        // separates the two cases.
        return this._STATUSID;
    } //-- int getSTATUSID()

    /**
     * Method hasSTATUSID
     */
    public boolean hasSTATUSID() {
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
        // Any call, including one with 0, marks the status as present.
        this._has_STATUSID = true;
    } //-- void setSTATUSID(int)

}
