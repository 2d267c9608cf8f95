/*
 * Holds one move case as plain string fields grouped by topic: the case and meter, the
 * installation and its address, the fuse, the moving-in customer and date, the real estate and its
 * owner, the tariff, the move-out date, and a set of fields whose names start with i. Each field
 * starts as "" and every accessor only stores or returns it, with no checks, parsing or links
 * between fields. The class extends KSSSerializer and implements Serializable, so these fields
 * make up its serialized form.
 */
package se.melritix.kss.external.valtech.valtechservice;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Class that represents one move case in valtech extranet.
 */
public class ExtranetMoveCaseVO extends KSSSerializer implements Serializable {

	private String caseId = "";
	private String meterBoard = "";
	private String meterNumber = "";
	private String installationId = "";
	private String network = "";
	private String installationStreet = "";
	private String installationStreetNumber = "";
	private String installationCity = "";
	/**
	 * caseStartDate, moveInDate and moveOutDate are free-text strings; nothing here parses them or
	 * checks that they are in order, so callers must agree on a format.
	 */
	private String caseStartDate = "";
	private String contactId = "";
	private String apartmentNo = "";
	private String objectNo = "";
	/**
	 * fuse and fuseClass are stored as separate strings and are not checked against each other.
	 */
	private String fuse = "";
	private String fuseClass = "";

	/**
	 * Only the moving-in customer is held here; the move-out side is represented solely by
	 * moveOutDate.
	 */
	private String moveInCustomerId = "";
	private String moveInCustomerFirstName = "";
	private String moveInCustomerLastName = "";
	private String moveInDate = "";

	private String realEstateName = "";
	private String meterPlacement = "";
	private String houseType = "";
	/**
	 * orgNo and propertyOwnerName are set independently of each other and of realEstateName;
	 * nothing links them.
	 */
	private String orgNo = "";
	private String propertyOwnerName = "";

	private String tariff = "";

	private String moveOutDate = "";
	
	/**
	 * With no serialVersionUID declared, the JVM derives one from the class's members, so adding,
	 * removing or renaming a field such as this one makes previously serialized instances
	 * unreadable.
	 */
	private String propertyNo = "";
	
    /**
     * These fields keep their names as they stand. Their getters are named getIAmmStatus and so
     * on, and JavaBeans introspection leaves a name whose first two letters are capitals
     * unchanged, so tools built on it see properties IAmmStatus, ILetter, IServisNo, IBlock and
     * IPlot rather than iAmmStatus and the like.
     */
    private String iAmmStatus = "";
    private String iLetter = "";
    private String iServisNo = "";
    private String iBlock = "";
    private String iPlot = "";

	/**
	 * Creates an empty case; all values arrive through the setters.
	 */
	public ExtranetMoveCaseVO() {
	}

	public String getPropertyNo() {
		return propertyNo;
	}

	public void setPropertyNo(String propertyNo) {
		this.propertyNo = propertyNo;
	}
	
	public String getApartmentNo() {
		return apartmentNo;
	}

	public void setApartmentNo(String apartmentNo) {
		this.apartmentNo = apartmentNo;
	}

	public String getObjectNo() {
		return objectNo;
	}

	public void setObjectNo(String objectNo) {
		this.objectNo = objectNo;
	}

	public String getFuse() {
		return fuse;
	}

	public void setFuse(String fuse) {
		this.fuse = fuse;
	}

	public String getFuseClass() {
		return fuseClass;
	}

	public void setFuseClass(String fuseClass) {
		this.fuseClass = fuseClass;
	}

	public String getMoveInCustomerId() {
		return moveInCustomerId;
	}

	public void setMoveInCustomerId(String moveInCustomerId) {
		this.moveInCustomerId = moveInCustomerId;
	}

	public String getMoveInCustomerFirstName() {
		return moveInCustomerFirstName;
	}

	public void setMoveInCustomerFirstName(String moveInCustomerFirstName) {
		this.moveInCustomerFirstName = moveInCustomerFirstName;
	}

	public String getMoveInCustomerLastName() {
		return moveInCustomerLastName;
	}

	public void setMoveInCustomerLastName(String moveInCustomerLastName) {
		this.moveInCustomerLastName = moveInCustomerLastName;
	}

	public String getMoveInDate() {
		return moveInDate;
	}

	public void setMoveInDate(String moveInDate) {
		this.moveInDate = moveInDate;
	}

	public String getRealEstateName() {
		return realEstateName;
	}

	public void setRealEstateName(String realEstateName) {
		this.realEstateName = realEstateName;
	}

	public String getMeterPlacement() {
		return meterPlacement;
	}

	public void setMeterPlacement(String meterPlacement) {
		this.meterPlacement = meterPlacement;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public String getOrgNo() {
		return orgNo;
	}

	public void setOrgNo(String orgNo) {
		this.orgNo = orgNo;
	}

	public String getPropertyOwnerName() {
		return propertyOwnerName;
	}

	public void setPropertyOwnerName(String propertyOwnerName) {
		this.propertyOwnerName = propertyOwnerName;
	}

	public String getTariff() {
		return tariff;
	}

	public void setTariff(String tariff) {
		this.tariff = tariff;
	}

	public String getMoveOutDate() {
		return moveOutDate;
	}

	public void setMoveOutDate(String moveOutDate) {
		this.moveOutDate = moveOutDate;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getMeterBoard() {
		return meterBoard;
	}

	public void setMeterBoard(String meterBoard) {
		this.meterBoard = meterBoard;
	}

	public String getMeterNumber() {
		return meterNumber;
	}

	public void setMeterNumber(String meterNumber) {
		this.meterNumber = meterNumber;
	}

	/**
	 * installationId and network are kept side by side, but nothing here requires both to be set,
	 * so either can still be "" when the other is filled.
	 */
	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getInstallationStreet() {
		return installationStreet;
	}

	public void setInstallationStreet(String installationStreet) {
		this.installationStreet = installationStreet;
	}

	public String getInstallationStreetNumber() {
		return installationStreetNumber;
	}

	public void setInstallationStreetNumber(String installationStreetNumber) {
		this.installationStreetNumber = installationStreetNumber;
	}

	public String getInstallationCity() {
		return installationCity;
	}

	public void setInstallationCity(String installationCity) {
		this.installationCity = installationCity;
	}

	public String getCaseStartDate() {
		return caseStartDate;
	}

	public void setCaseStartDate(String caseStartDate) {
		this.caseStartDate = caseStartDate;
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

    public String getIAmmStatus() {
        return iAmmStatus;
    }

    /**
     * Setters store the argument unchanged, null included, so a null passed here is exactly what
     * getIAmmStatus returns.
     */
    public void setIAmmStatus(String iAmmStatus) {
        this.iAmmStatus = iAmmStatus;
    }

    public String getILetter() {
        return iLetter;
    }

    public void setILetter(String iLetter) {
        this.iLetter = iLetter;
    }

    public String getIServisNo() {
        return iServisNo;
    }

    public void setIServisNo(String iServisNo) {
        this.iServisNo = iServisNo;
    }

    public String getIBlock() {
        return iBlock;
    }

    public void setIBlock(String iBlock) {
        this.iBlock = iBlock;
    }

    public String getIPlot() {
        return iPlot;
    }

    public void setIPlot(String iPlot) {
        this.iPlot = iPlot;
    }
}
