package com.lannezo.wms.adoptations.skagerak.amm.integration.updatePhone;

import java.io.Serializable;

/**
 * Class Kundedata.
 */
@SuppressWarnings({"serial", "unused"})
public class Kundedata implements Serializable {


    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    private String _kundeID;

    /**
     * Field _nummertype
     */
    private int _nummertype;

    /**
     * keeps track of state for field: _nummertype
     */
    private boolean _has_nummertype;

    /**
     * Field _phoneNo
     */
    private String _phoneNo;


    //----------------/
    //- Constructors -/
    //----------------/

    public Kundedata() {
        super();
    }


    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Method deleteNummertype
     */
    public void deleteNummertype() {
        // Clearing the flag leaves the stored number in place, so getNummertype still returns the
        // old value; callers must check hasNummertype first.
        this._has_nummertype = false;
    } //-- void deleteNummertype()

    /**
     * Returns the value of field 'kundeID'.
     *
     * @return the value of field 'KundeID'.
     */
    public String getKundeID() {
        return this._kundeID;
    } //-- String getKundeID()

    /**
     * Returns the value of field 'nummertype'.
     *
     * @return the value of field 'Nummertype'.
     */
    public int getNummertype() {
        // Returns 0 when no number type was ever set, which matches none of the TYPE_ constants;
        // hasNummertype tells an unset field apart.
        return this._nummertype;
    } //-- int getNummertype()

    /**
     * Returns the value of field 'phoneNo'.
     *
     * @return the value of field 'PhoneNo'.
     */
    public String getPhoneNo() {
        return this._phoneNo;
    } //-- String getPhoneNo()

    /**
     * Method hasNummertype
     */
    public boolean hasNummertype() {
        // False until setNummertype is called and again after deleteNummertype, whatever value the
        // int field holds.
        return this._has_nummertype;
    } //-- boolean hasNummertype()

    /**
     * Sets the value of field 'kundeID'.
     *
     * @param kundeID the value of field 'kundeID'.
     */
    public void setKundeID(String kundeID) {
        this._kundeID = kundeID;
    } //-- void setKundeID(String)

    /**
     * Sets the value of field 'nummertype'.
     *
     * @param nummertype the value of field 'nummertype'.
     */
    public void setNummertype(int nummertype) {
        this._nummertype = nummertype;
        // Setting the value always marks it present, so even an explicit 0 counts as set.
        this._has_nummertype = true;
    } //-- void setNummertype(int)

    /**
     * Sets the value of field 'phoneNo'.
     *
     * @param phoneNo the value of field 'phoneNo'.
     */
    public void setPhoneNo(String phoneNo) {
        this._phoneNo = phoneNo;
    } //-- void setPhoneNo(String)

    // Values for nummertype; setNummertype does not check that a value is one of these three.
    public static final int TYPE_ARBEID=2;
    public static final int TYPE_HJEMME=1;
    public static final int TYPE_MOBIL=3;

}
