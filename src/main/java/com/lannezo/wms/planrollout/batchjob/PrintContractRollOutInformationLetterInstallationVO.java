/*
 * Value object holding one installation's data for a roll-out information letter: current and old
 * ids, network, address, fuse, customer and case ids, case date, meter data and concession area,
 * all as strings. The constructor gives every field an empty string, so getters return "" rather
 * than null until a setter runs. Setters store exactly what they receive, null included.
 */
package com.lannezo.wms.planrollout.batchjob;

/**
 * The accessors follow the field spellings, so the java.beans Introspector reports getiNetwork as
 * property "iNetwork" and getICustomerId as "ICustomerId", because a name whose first two letters
 * are capitals is not lowercased.
 */
public class PrintContractRollOutInformationLetterInstallationVO {
	
	private String iInstallationId;
	private String iInstallationIdOld;
	private String iNetwork;
	private String iStreet;
	private String iApartmentNo;
	private String iPostcode;
	private String iPostAddress;
	private String iFuse;
	private String iCustomerId; 
	private String icaseId;
	private String iCaseDate;
	/**
	 * The meter number, board and both readings are plain strings without any numeric parsing, so
	 * readings keep whatever format the caller supplies.
	 */
	private	String meterNo;
	private	String meterBoard;
	private	String meterReading;
	private	String meterReadingLL;
	private String iConcessionArea;
	
	
	/**
	 * Initializes all fields to empty strings.
	 */
	public PrintContractRollOutInformationLetterInstallationVO() {

		// Empty defaults let the letter code concatenate fields without null checks, as long as no
		// setter has stored null.
		iInstallationId = "";
		iInstallationIdOld = "";
		iNetwork = "";
		iStreet = "";
		iApartmentNo = "";
		iPostcode = "";
		iPostAddress = "";
		iFuse = "";
		iCustomerId = "";
		icaseId = "";
		iCaseDate = "";
		meterNo = "";
		meterBoard = "";
		meterReading = "";
		meterReadingLL = "";
		iConcessionArea = "";


	}

	public String getiInstallationId() {
		return iInstallationId;
	}

	public String getiInstallationIdOld() {
		return iInstallationIdOld;
	}

        /**
         * No validation or trimming is done, so a null argument replaces the empty default and the
         * getter then returns null.
         */
        public void setiInstallationId(String string) {
                iInstallationId = string;
        }

        public void setiInstallationIdOld(String string) {
                iInstallationIdOld = string;
        }

        public String getiNetwork() {
                return iNetwork;
        }

        public void setiNetwork(String string) {
                iNetwork = string;
        }

        public String getiStreet() {
                return iStreet;
        }

        public void setiStreet(String string) {
                iStreet = string;
        }

        public String getiApartmentNo() {
                return iApartmentNo;
        }

        public void setiApartmentNo(String string) {
                iApartmentNo = string;
        }

        public String getiPostcode() {
                return iPostcode;
        }

        public void setiPostcode(String string) {
                iPostcode = string;
        }

        public String getiPostAddress() {
                return iPostAddress;
        }

        public void setiPostAddress(String string) {
                iPostAddress = string;
        }

        public String getiFuse() {
                return iFuse;
        }

        public void setiFuse(String string) {
                iFuse = string;
        }


        /**
         * The case date is kept as text; neither the getter nor the setter parses it or checks its
         * format.
         */
        public String getiCaseDate() {
                return iCaseDate;
        }

        public void setiCaseDate(String str) {
                iCaseDate = str;
        }
        
    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public String getMeterBoard() {
        return meterBoard;
    }

    public void setMeterBoard(String meterBoard) {
        this.meterBoard = meterBoard;
    }

    public String getMeterReading() {
        return meterReading;
    }

    public void setMeterReading(String meterReading) {
        this.meterReading = meterReading;
    }

    public String getMeterReadingLL() {
        return meterReadingLL;
    }

    public void setMeterReadingLL(String meterReadingLL) {
        this.meterReadingLL = meterReadingLL;
    }

	public String getICustomerId() {
		return iCustomerId;
	}

	public void setICustomerId(String string) {
		iCustomerId = string;
	}

	/**
	 * @return Returns the icaseId.
	 */
	public String getIcaseId() {
		return icaseId;
	}
	/**
	 * @param icaseId The icaseId to set.
	 */
	public void setIcaseId(String icaseId) {
		this.icaseId = icaseId;
	}

    public String getiConcessionArea() {
        return iConcessionArea;
    }

    public void setiConcessionArea(String iConcessionArea) {
        this.iConcessionArea = iConcessionArea;
    }

}
