/*
 * Declares the remote client view of one Installation entity, which a client gets from
 * InstallationHome through create, findByPrimaryKey or its collection finders. Each method is a
 * separate remote call that may throw RemoteException, so reading fields one at a time costs a
 * round trip apiece, while getData and setData move an InstallationBeanData in one call. Most
 * fields are Strings, a few are boolean flags and the two substation positions are int. Status
 * fields can also be written together through updateInstallationStatus. Three ejbFind methods
 * return collections straight from the remote object.
 */
package se.melritix.kss.ejb.entity.installation.itf;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Remote interface for the Installation Bean
 */
public interface Installation   extends javax.ejb.EJBObject
{
   /**
    * Installation id and network match the two fields of InstallationPK. InstallationPK.equals
    * treats two keys as equal only when each field is equal in both keys or null in both.
    */
   public String getIInstallationId() throws java.rmi.RemoteException;
   public String getINetwork() throws java.rmi.RemoteException;
   public String getIInstallationType() throws java.rmi.RemoteException;
   public String getIInstallationSubType() throws java.rmi.RemoteException;
   public String getITechnicalNo() throws java.rmi.RemoteException;
   public String getIKeyNo() throws java.rmi.RemoteException;
   /**
    * The old installation id is a field separate from the key id. ejbFindByIInstallationIdOld and
    * InstallationHome.findByIInstallationIdOld search on it and return Collections, not a single
    * entity.
    */
   public String getIInstallationIdOld() throws java.rmi.RemoteException;
   public String getIMunicipality() throws java.rmi.RemoteException;
   public boolean isOfficialAddress() throws java.rmi.RemoteException;
   public boolean isUnclearLocation() throws java.rmi.RemoteException;
   public String getIStreet() throws java.rmi.RemoteException;
   public String getIStreetNo() throws java.rmi.RemoteException;
   public String getIBlock() throws java.rmi.RemoteException;
   public String getIEntrance() throws java.rmi.RemoteException;
   public String getIStairs() throws java.rmi.RemoteException;
   public String getIApartmentNo() throws java.rmi.RemoteException;
   public String getIApartment() throws java.rmi.RemoteException;
   public String getILetter() throws java.rmi.RemoteException;
   public String getIApartmentExemption() throws java.rmi.RemoteException;
   public String getIApartmentFuseExemption() throws java.rmi.RemoteException;
   public String getIPostAddress() throws java.rmi.RemoteException;
   public String getIParish() throws java.rmi.RemoteException;
   public String getIPostCode() throws java.rmi.RemoteException;
   public String getIPlot() throws java.rmi.RemoteException;
   public String getIPropertyNo() throws java.rmi.RemoteException;
   public String getIPropertyOwnerLastName() throws java.rmi.RemoteException;
   public String getIHouseTypeOther() throws java.rmi.RemoteException;
   public String getIMeterboard() throws java.rmi.RemoteException;
   /**
    * The IMeter street, number, entrance, stairs and letter fields are separate values from the
    * installation address fields above. Each has its own getter and setter, and nothing here keeps
    * the two addresses in step.
    */
   public String getIMeterStreet() throws java.rmi.RemoteException;
   public String getIMeterStreetNo() throws java.rmi.RemoteException;
   public String getIMeterEntrance() throws java.rmi.RemoteException;
   public String getIMeterStairs() throws java.rmi.RemoteException;
   public String getIMeterLetter() throws java.rmi.RemoteException;
   public String getIMeterPlacement() throws java.rmi.RemoteException;
   public String getIGisServerId() throws java.rmi.RemoteException;
   public String getIConcessionArea() throws java.rmi.RemoteException;
   /**
    * Active, status, invoice and other dates are typed as String, so this interface enforces no
    * format on them. Callers and the bean must agree on one.
    */
   public String getIActiveDate() throws java.rmi.RemoteException;
   /**
    * Status, status date and reason code can be read and set one at a time here, or written
    * together through updateInstallationStatus.
    */
   public String getIStatus() throws java.rmi.RemoteException;
   public String getIStatusDate() throws java.rmi.RemoteException;
   public String getIReasonCode() throws java.rmi.RemoteException;
   public String getIVoltage() throws java.rmi.RemoteException;
   public String getIConnectedPower() throws java.rmi.RemoteException;
   public String getICategoryCode() throws java.rmi.RemoteException;
   public String getIFuse() throws java.rmi.RemoteException;
   public String getIPropertySpecialId() throws java.rmi.RemoteException;
   public String getICalculationMethod() throws java.rmi.RemoteException;
   public String getIHouseType() throws java.rmi.RemoteException;
   public String getIInvoicePeriod() throws java.rmi.RemoteException;
   public String getIInvoiceFee() throws java.rmi.RemoteException;
   public String getIInvoiceToDate() throws java.rmi.RemoteException;
   public String getIInvoiceFromDate() throws java.rmi.RemoteException;
   public String getIReadingInterval() throws java.rmi.RemoteException;
   public String getIReadingArea() throws java.rmi.RemoteException;
   public String getIReadingMonth() throws java.rmi.RemoteException;
   public String getIReadingPathNo() throws java.rmi.RemoteException;
   public String getIReadingMethod() throws java.rmi.RemoteException;
   public String getIMeasureMethod() throws java.rmi.RemoteException;
   public String getIMultiMeter() throws java.rmi.RemoteException;
   public String getISelfReading() throws java.rmi.RemoteException;
   public String getIReadingInfo() throws java.rmi.RemoteException;
   public String getISniCode() throws java.rmi.RemoteException;
   public String getIScbCode() throws java.rmi.RemoteException;
   /**
    * The EAN installation id, label and company, country and industry codes are independent String
    * fields. Nothing in this interface checks that they agree with each other.
    */
   public String getIEanInstallationId() throws java.rmi.RemoteException;
   public String getIEanLabel() throws java.rmi.RemoteException;
   public String getIInvoiceInfo() throws java.rmi.RemoteException;
   public String getIFuseType() throws java.rmi.RemoteException;
   public String getIAmmStatus() throws java.rmi.RemoteException;
   public String getIThread() throws java.rmi.RemoteException;
   public String getIPhaseNo() throws java.rmi.RemoteException;
   public String getIConnectedPowerStartDate() throws java.rmi.RemoteException;
   public String getICategoryLevel() throws java.rmi.RemoteException;
   public String getITerminalId() throws java.rmi.RemoteException;
   public String getIContractNo() throws java.rmi.RemoteException;
   public String getIServisNo() throws java.rmi.RemoteException;
   public String getIActivateLocalIFace() throws java.rmi.RemoteException;
   public String getICustomerLocalIFace() throws java.rmi.RemoteException;
   /**
    * From here on, booleans use a get prefix rather than is. This applies to the Ediel, CAB and
    * extranet flags.
    */
   public boolean getIIgnoreEdielCallOnUpdate() throws java.rmi.RemoteException;
   public String getIEanCompanyCode() throws java.rmi.RemoteException;
   public String getIEanCountryCode() throws java.rmi.RemoteException;
   public String getIEanIndustryCode() throws java.rmi.RemoteException;
   public String getICounty() throws java.rmi.RemoteException;
   public String getIDistrict() throws java.rmi.RemoteException;
   public String getIWorkDistrict() throws java.rmi.RemoteException;
   public boolean getIDontSendToCAB() throws java.rmi.RemoteException;
   public boolean getIChangeInitiatedFromCAB() throws java.rmi.RemoteException;
   public String getIExcludedUpdateCaseId() throws java.rmi.RemoteException;
   public boolean getIExtranet() throws java.rmi.RemoteException;
   public String getIGas() throws java.rmi.RemoteException;
   /**
    * The substation X and Y positions are primitive ints, so they always hold a number and cannot
    * be null as the String fields can. No marker for an unset position is declared here.
    */
   public int getISubStationXPosition() throws java.rmi.RemoteException;
   public int getISubStationYPosition() throws java.rmi.RemoteException;
   public String getISubStationId() throws java.rmi.RemoteException;
   public String getITemporary() throws java.rmi.RemoteException;
   /**
    * The setters mirror the getters above one for one, in the same order, with a p prefix on each
    * parameter. Every setter is its own remote call, so changing many fields is cheaper through
    * setData.
    */
   public void setIInstallationId( String pIInstallationId) throws java.rmi.RemoteException;
   public void setINetwork( String pINetwork) throws java.rmi.RemoteException;
   public void setIInstallationType( String pIInstallationType) throws java.rmi.RemoteException;
   public void setIInstallationSubType( String pIInstallationSubType) throws java.rmi.RemoteException;
   public void setITechnicalNo( String pITechnicalNo) throws java.rmi.RemoteException;
   public void setIKeyNo( String pIKeyNo) throws java.rmi.RemoteException;
   public void setIInstallationIdOld( String pIInstallationIdOld) throws java.rmi.RemoteException;
   public void setIMunicipality( String pIMunicipality) throws java.rmi.RemoteException;
   /**
    * This is the setter for the flag read by isOfficialAddress.
    */
   public void setOfficialAddress( boolean pOfficialAddress) throws java.rmi.RemoteException;
   public void setUnclearLocation( boolean pUnclearLocation) throws java.rmi.RemoteException;
   public void setIStreet( String pIStreet) throws java.rmi.RemoteException;
   public void setIStreetNo( String pIStreetNo) throws java.rmi.RemoteException;
   public void setIBlock( String pIBlock) throws java.rmi.RemoteException;
   public void setIEntrance( String pIEntrance) throws java.rmi.RemoteException;
   public void setIStairs( String pIStairs) throws java.rmi.RemoteException;
   public void setIApartmentNo( String pIApartmentNo) throws java.rmi.RemoteException;
   public void setIApartment( String pIApartment) throws java.rmi.RemoteException;
   public void setILetter( String pILetter) throws java.rmi.RemoteException;
   public void setIApartmentExemption( String pIApartmentExemption) throws java.rmi.RemoteException;
   public void setIApartmentFuseExemption( String pIApartmentFuseExemption) throws java.rmi.RemoteException;
   public void setIPostAddress( String pIPostAddress) throws java.rmi.RemoteException;
   public void setIParish( String pIParish) throws java.rmi.RemoteException;
   public void setIPostCode( String pIPostCode) throws java.rmi.RemoteException;
   public void setIPlot( String pIPlot) throws java.rmi.RemoteException;
   public void setIPropertyNo( String pIPropertyNo) throws java.rmi.RemoteException;
   public void setIPropertyOwnerLastName( String pIPropertyOwnerLastName) throws java.rmi.RemoteException;
   public void setIHouseTypeOther( String pIHouseTypeOther) throws java.rmi.RemoteException;
   public void setIMeterboard( String pIMeterboard) throws java.rmi.RemoteException;
   public void setIMeterStreet( String pIMeterStreet) throws java.rmi.RemoteException;
   public void setIMeterStreetNo( String pIMeterStreetNo) throws java.rmi.RemoteException;
   public void setIMeterEntrance( String pIMeterEntrance) throws java.rmi.RemoteException;
   public void setIMeterStairs( String pIMeterStairs) throws java.rmi.RemoteException;
   public void setIMeterLetter( String pIMeterLetter) throws java.rmi.RemoteException;
   public void setIMeterPlacement( String pIMeterPlacement) throws java.rmi.RemoteException;
   public void setIGisServerId( String pIGisServerId) throws java.rmi.RemoteException;
   public void setIConcessionArea( String pIConcessionArea) throws java.rmi.RemoteException;
   public void setIActiveDate( String pIActiveDate) throws java.rmi.RemoteException;
   public void setIStatus( String pIStatus) throws java.rmi.RemoteException;
   public void setIStatusDate( String pIStatusDate) throws java.rmi.RemoteException;
   public void setIReasonCode( String pIReasonCode) throws java.rmi.RemoteException;
   public void setIVoltage( String pIVoltage) throws java.rmi.RemoteException;
   public void setIConnectedPower( String pIConnectedPower) throws java.rmi.RemoteException;
   public void setICategoryCode( String pICategoryCode) throws java.rmi.RemoteException;
   public void setIFuse( String pIFuse) throws java.rmi.RemoteException;
   public void setIPropertySpecialId( String pIPropertySpecialId) throws java.rmi.RemoteException;
   public void setICalculationMethod( String pICalculationMethod) throws java.rmi.RemoteException;
   public void setIHouseType( String pIHouseType) throws java.rmi.RemoteException;
   public void setIInvoicePeriod( String pIInvoicePeriod) throws java.rmi.RemoteException;
   public void setIInvoiceFee( String pIInvoiceFee) throws java.rmi.RemoteException;
   /**
    * Invoice to and from dates have separate String setters, so nothing in this interface keeps
    * the from date at or before the to date.
    */
   public void setIInvoiceToDate( String pIInvoiceToDate) throws java.rmi.RemoteException;
   public void setIInvoiceFromDate( String pIInvoiceFromDate) throws java.rmi.RemoteException;
   public void setIReadingInterval( String pIReadingInterval) throws java.rmi.RemoteException;
   public void setIReadingArea( String pIReadingArea) throws java.rmi.RemoteException;
   public void setIReadingMonth( String pIReadingMonth) throws java.rmi.RemoteException;
   public void setIReadingPathNo( String pIReadingPathNo) throws java.rmi.RemoteException;
   public void setIReadingMethod( String pIReadingMethod) throws java.rmi.RemoteException;
   public void setIMeasureMethod( String pIMeasureMethod) throws java.rmi.RemoteException;
   public void setIMultiMeter( String pIMultiMeter) throws java.rmi.RemoteException;
   public void setISelfReading( String pISelfReading) throws java.rmi.RemoteException;
   public void setIReadingInfo( String pIReadingInfo) throws java.rmi.RemoteException;
   public void setISniCode( String pISniCode) throws java.rmi.RemoteException;
   public void setIScbCode( String pIScbCode) throws java.rmi.RemoteException;
   public void setIEanInstallationId( String pIEanInstallationId) throws java.rmi.RemoteException;
   public void setIEanLabel( String pIEanLabel) throws java.rmi.RemoteException;
   public void setIInvoiceInfo( String pIInvoiceInfo) throws java.rmi.RemoteException;
   public void setIFuseType( String pIFuseType) throws java.rmi.RemoteException;
   public void setIAmmStatus( String pIAmmStatus) throws java.rmi.RemoteException;
   public void setIThread( String pIThread) throws java.rmi.RemoteException;
   public void setIPhaseNo( String pIPhaseNo) throws java.rmi.RemoteException;
   public void setIConnectedPowerStartDate( String pIConnectedPowerStartDate) throws java.rmi.RemoteException;
   public void setICategoryLevel( String pICategoryLevel) throws java.rmi.RemoteException;
   public void setITerminalId( String pITerminalId) throws java.rmi.RemoteException;
   public void setIContractNo( String pIContractNo) throws java.rmi.RemoteException;
   public void setIServisNo( String pIServisNo) throws java.rmi.RemoteException;
   public void setIActivateLocalIFace( String pIActivateLocalIFace) throws java.rmi.RemoteException;
   public void setICustomerLocalIFace( String pICustomerLocalIFace) throws java.rmi.RemoteException;
   /**
    * Sets the stored flag that getIIgnoreEdielCallOnUpdate reads. It is distinct from the
    * pIgnoreEDIEL argument that one updateInstallationStatus overload takes per call.
    */
   public void setIIgnoreEdielCallOnUpdate( boolean pIIgnoreEdielCallOnUpdate) throws java.rmi.RemoteException;
   public void setIEanCompanyCode( String pIEanCompanyCode) throws java.rmi.RemoteException;
   public void setIEanCountryCode( String pIEanCountryCode) throws java.rmi.RemoteException;
   public void setIEanIndustryCode( String pIEanIndustryCode) throws java.rmi.RemoteException;
   public void setICounty( String pICounty) throws java.rmi.RemoteException;
   public void setIDistrict( String pIDistrict) throws java.rmi.RemoteException;
   public void setIWorkDistrict( String pIWorkDistrict) throws java.rmi.RemoteException;
   public void setIDontSendToCAB( boolean pIDontSendToCAB) throws java.rmi.RemoteException;
   public void setIChangeInitiatedFromCAB( boolean pIChangeInitiatedFromCAB) throws java.rmi.RemoteException;
   public void setIExcludedUpdateCaseId( String pIExcludedUpdateCaseId) throws java.rmi.RemoteException;
   public void setIExtranet( boolean pIExtranet) throws java.rmi.RemoteException;
   public void setIGas( String pIGas) throws java.rmi.RemoteException;
   /**
    * Takes a primitive int, so a caller cannot pass null to clear the position.
    */
   public void setISubStationXPosition( int pISubStationXPosition) throws java.rmi.RemoteException;
   public void setISubStationYPosition( int pISubStationYPosition) throws java.rmi.RemoteException;
   public void setISubStationId( String pISubStationId) throws java.rmi.RemoteException;
   public void setITemporary( String pITemporary) throws java.rmi.RemoteException;
//
// Data Interface Methods
//
   public InstallationBeanData getData() throws java.rmi.RemoteException;
   /**
    * Writes an InstallationBeanData in one remote call. It takes the same type that getData
    * returns and that InstallationHome.create and findByData accept.
    */
   public void setData(InstallationBeanData pData) throws java.rmi.RemoteException;
   /**
    * Takes the status, status date and reason code together as Strings in one remote call, instead
    * of three separate setter calls.
    */
   public void updateInstallationStatus(String pInstallationStatus, String pStatusDate, String pReasonCode) throws java.rmi.RemoteException ;
   /**
    * Takes the same three arguments plus a boolean pIgnoreEDIEL. The three-argument form above
    * takes no such flag.
    */
   public void updateInstallationStatus(String pInstallationStatus, String pStatusDate, String pReasonCode, boolean pIgnoreEDIEL) throws java.rmi.RemoteException ;
//
// Finder methods
//
   public java.util.Collection ejbFindByIInstallationIdOld(String pIId) throws java.rmi.RemoteException;
   /**
    * Returns a raw Collection with no declared element type, so callers must cast each element.
    * Unlike InstallationHome.findByData, it declares only RemoteException and no FinderException.
    */
   public java.util.Collection ejbFindByData(se.melritix.kss.ejb.entity.installation.InstallationBeanData data) throws java.rmi.RemoteException;
   /**
    * Takes an installation id without a network. Since the key pairs the id with a network, one id
    * can match several installations, and the method returns a Collection, as
    * InstallationHome.findByIInstallationId does.
    */
   public java.util.Collection ejbFindByIInstallationId(String pInstId) throws java.rmi.RemoteException;
}
