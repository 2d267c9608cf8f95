/*
 * Models an address of seven string parts as a serializable value: street, street number, letter,
 * stairs, entrance, apartment number and object number. Equality and hashing cover all seven parts
 * and handle nulls, so instances can serve as hash keys as long as they are not changed while
 * stored. A looser one-sided comparison treats empty parts as wildcards, and a blank check reports
 * whether any part holds a value.
 */
package com.lannezo.wms.casehandling.data.caseinstallationinfo;

import com.lannezo.util.StringUtil;

import java.io.Serializable;

public class AddressInfo implements Serializable {

    private String street = "";
    private String streetno = "";
    private String letter = "";
    private String stairs = "";
    private String entrance = "";
    private String apartmentno = "";
    private String objectNo = "";


    public AddressInfo() {
    }

    /**
     * Stores each argument as given, nulls included; equals, hashCode and compareBlankIsEqual all
     * tolerate null parts.
     */
    public AddressInfo(String street, String streetno, String letter, String stairs, String entrance, String apartmentno, String objectNo) {
        this.street = street;
        this.streetno = streetno;
        this.letter = letter;
        this.stairs = stairs;
        this.entrance = entrance;
        this.apartmentno = apartmentno;
        this.objectNo = objectNo;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(final String street) {
        this.street = street;
    }

    public String getStreetno() {
        return streetno;
    }

    public void setStreetno(final String streetno) {
        this.streetno = streetno;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(final String letter) {
        this.letter = letter;
    }

    public String getStairs() {
        return stairs;
    }

    public void setStairs(final String stairs) {
        this.stairs = stairs;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(final String entrance) {
        this.entrance = entrance;
    }

    public String getApartmentno() {
        return apartmentno;
    }

    public void setApartmentno(final String apartmentno) {
        this.apartmentno = apartmentno;
    }

    public String getObjectNo() {
        return objectNo;
    }

    public void setObjectNo(final String objectno) {
        this.objectNo = objectno;
    }

    /**
     * Two addresses are equal only when they have the same runtime class and all seven parts
     * match, with two nulls counting as a match. A subclass instance is therefore never equal to a
     * plain AddressInfo.
     */
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final AddressInfo that = (AddressInfo) o;

        if (objectNo != null ? !objectNo.equals(that.objectNo) : that.objectNo != null) return false;
        if (apartmentno != null ? !apartmentno.equals(that.apartmentno) : that.apartmentno != null) return false;
        if (entrance != null ? !entrance.equals(that.entrance) : that.entrance != null) return false;
        if (letter != null ? !letter.equals(that.letter) : that.letter != null) return false;
        if (stairs != null ? !stairs.equals(that.stairs) : that.stairs != null) return false;
        if (street != null ? !street.equals(that.street) : that.street != null) return false;
        if (streetno != null ? !streetno.equals(that.streetno) : that.streetno != null) return false;
        return true;
    }

    /**
     * A one-sided match: each non-null, non-empty part of this address must equal the same part of
     * o, while a null or exactly empty part here matches anything. If this street is "" and o's is
     * "X" the check passes, but with the roles swapped it fails, so the result depends on which
     * object the method is called on. A part holding only spaces is not treated as empty here.
     */
    public boolean compareBlankIsEqual(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final AddressInfo that = (AddressInfo) o;

        if (objectNo != null && !objectNo.equals(that.objectNo) && !objectNo.equals("")) return false;
        if (apartmentno != null && !apartmentno.equals(that.apartmentno) && !apartmentno.equals("")) return false;
        if (entrance != null && !entrance.equals(that.entrance) && !entrance.equals("")) return false;
        if (letter != null && !letter.equals(that.letter) && !letter.equals("")) return false;
        if (stairs != null && !stairs.equals(that.stairs) && !stairs.equals("")) return false;
        if (street != null && !street.equals(that.street) && !street.equals("")) return false;
        if (streetno != null && !streetno.equals(that.streetno) && !streetno.equals("")) return false;
        return true;
    }

    /**
     * Returns false at the first part that StringUtil.isBlank does not accept, and true only when
     * it accepts all seven parts.
     */
    public boolean isBlank() {

        if (!StringUtil.isBlank(objectNo)) {
            return false;
        } else if (!StringUtil.isBlank(apartmentno)) {
            return false;
        } else if (!StringUtil.isBlank(entrance)) {
            return false;
        } else if (!StringUtil.isBlank(letter)) {
            return false;
        } else if (!StringUtil.isBlank(stairs)) {
            return false;
        } else if (!StringUtil.isBlank(street)) {
            return false;
        } else if (!StringUtil.isBlank(streetno)) {
            return false;
        } else
            return true;

    }

    /**
     * Multiplies the running value by 29 before adding each part's hash in declaration order,
     * using 0 for a null part, so the street hash ends up scaled by 29 to the sixth power and int
     * overflow wraps. It hashes the same seven parts that equals compares, so equal addresses
     * always get equal hashes.
     */
    public int hashCode() {
        int result = street != null ? street.hashCode() : 0;
        result = 29 * result + (streetno != null ? streetno.hashCode() : 0);
        result = 29 * result + (letter != null ? letter.hashCode() : 0);
        result = 29 * result + (stairs != null ? stairs.hashCode() : 0);
        result = 29 * result + (entrance != null ? entrance.hashCode() : 0);
        result = 29 * result + (apartmentno != null ? apartmentno.hashCode() : 0);
        result = 29 * result + (objectNo != null ? objectNo.hashCode() : 0);
        return result;
    }
}
