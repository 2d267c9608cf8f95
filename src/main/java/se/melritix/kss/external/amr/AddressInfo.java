/*
 * Holds one street address as separate string parts, with an optional apartment number. The class
 * is mutable and does no validation, so any part may be null or empty.
 */
package se.melritix.kss.external.amr;

public class AddressInfo {
    private String street;
    private String streetNo;
    private String letter;
    private String stairs;
    private String entrance;
    private String apartmentNo;

    /**
     * apartmentNo is not set by this constructor and stays null until setApartmentNo is called.
     */
    public AddressInfo(String street, String streetNo, String letter, String stairs, String entrance) {
        this.street = street;
        this.streetNo = streetNo;
        this.letter = letter;
        this.stairs = stairs;
        this.entrance = entrance;
    }
    
    /**
     * This constructor sets the same five parts as the shorter one and also fills in apartmentNo.
     */
    public AddressInfo(String street, String streetNo, String letter, String stairs, String entrance, String apartmentNo) {
        this.street = street;
        this.streetNo = streetNo;
        this.letter = letter;
        this.stairs = stairs;
        this.entrance = entrance;
        this.apartmentNo = apartmentNo;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getStairs() {
        return stairs;
    }

    public void setStairs(String stairs) {
        this.stairs = stairs;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getApartmentNo() {
        return apartmentNo;
    }

    public void setApartmentNo(String apartmentNo) {
        this.apartmentNo = apartmentNo;
    }
}
