/*
 * Entity bean with bean-managed persistence, built on a superclass that holds the notification
 * fields and does the loading and storing. Each setter passes the value to the superclass, sets a
 * dirty flag and drops a cached data-transfer snapshot. getData rebuilds that snapshot on demand,
 * and ejbStore writes to the superclass store only when the flag is set. setData copies a whole
 * data object in through the setters and then either stores or just clears the flag, depending on
 * doStore.
 */
package se.melritix.kss.ejb.entity.cases.preinstallationnotification;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class PreInstallationNotificationBeanBMP extends PreInstallationNotificationBean
implements EntityBean {

	/**
	 * Getters only read through to the superclass and leave the dirty flag and the cached snapshot
	 * untouched.
	 */
	public String getCaseId() {
		return super.getCaseId();
	}

	/**
	 * setData never calls this setter, but getData copies caseId into the snapshot.
	 */
	public void setCaseId(String caseId) {
		super.setCaseId( caseId );
		// The dirty mark makes the next ejbStore write. Clearing dataHolder makes the next getData
		// rebuild from current values, so a snapshot never holds a value older than the last
		// setter call.
		makeXDirty();
		dataHolder = null;
	}

	public String getNetwork() {
		return super.getNetwork();
	}

	public void setNetwork(String network) {
		super.setNetwork( network );
		makeXDirty();
		dataHolder = null;
	}

	public String getStreet() {
		return super.getStreet();
	}

	public void setStreet(String street) {
		super.setStreet( street );
		makeXDirty();
		dataHolder = null;
	}

	public String getStreetNo() {
		return super.getStreetNo();
	}

	public void setStreetNo(String streetNo) {
		super.setStreetNo( streetNo );
		makeXDirty();
		dataHolder = null;
	}

	public String getLetter() {
		return super.getLetter();
	}

	public void setLetter(String letter) {
		super.setLetter( letter );
		makeXDirty();
		dataHolder = null;
	}

	public String getStairs() {
		return super.getStairs();
	}

	public void setStairs(String stairs) {
		super.setStairs( stairs );
		makeXDirty();
		dataHolder = null;
	}

	public String getApartmentNo() {
		return super.getApartmentNo();
	}

	public void setApartmentNo(String apartmentNo) {
		super.setApartmentNo( apartmentNo );
		makeXDirty();
		dataHolder = null;
	}

	public String getPostCode() {
		return super.getPostCode();
	}

	public void setPostCode(String postCode) {
		super.setPostCode( postCode );
		makeXDirty();
		dataHolder = null;
	}

	public String getPostAddress() {
		return super.getPostAddress();
	}

	public void setPostAddress(String postAddress) {
		super.setPostAddress( postAddress );
		makeXDirty();
		dataHolder = null;
	}

	public String getBlock() {
		return super.getBlock();
	}

	public void setBlock(String block) {
		super.setBlock( block );
		makeXDirty();
		dataHolder = null;
	}

	public String getPlot() {
		return super.getPlot();
	}

	public void setPlot(String plot) {
		super.setPlot( plot );
		makeXDirty();
		dataHolder = null;
	}

	public String getMeterboard() {
		return super.getMeterboard();
	}

	public void setMeterboard(String meterboard) {
		super.setMeterboard( meterboard );
		makeXDirty();
		dataHolder = null;
	}

	public String getConcessionArea() {
		return super.getConcessionArea();
	}

	public void setConcessionArea(String concessionArea) {
		super.setConcessionArea( concessionArea );
		makeXDirty();
		dataHolder = null;
	}

	public String getNoOfSubscription() {
		return super.getNoOfSubscription();
	}

	public void setNoOfSubscription(String noOfSubscription) {
		super.setNoOfSubscription( noOfSubscription );
		makeXDirty();
		dataHolder = null;
	}

	public String getConsumerGroup() {
		return super.getConsumerGroup();
	}

	public void setConsumerGroup(String consumerGroup) {
		super.setConsumerGroup( consumerGroup );
		makeXDirty();
		dataHolder = null;
	}

	public String getMeterPlacement() {
		return super.getMeterPlacement();
	}

	public void setMeterPlacement(String meterPlacement) {
		super.setMeterPlacement( meterPlacement );
		makeXDirty();
		dataHolder = null;
	}
	/**
	 * Same pattern as the setters above: delegate, mark dirty, drop the snapshot.
	 */
	public String getFuse() {
		return super.getFuse();
	}
	public void setFuse(String fuse) {
		super.setFuse( fuse );
		makeXDirty();
		dataHolder = null;
	}
	public String getIllumination() {
		return super.getIllumination();
	}
	public void setIllumination(String illumination) {
		super.setIllumination( illumination );
		makeXDirty();
		dataHolder = null;
	}
	public String getHeating() {
		return super.getHeating();
	}
	public void setHeating(String heating) {
		super.setHeating( heating );
		makeXDirty();
		dataHolder = null;
	}
	public String getInstalledPower() {
		return super.getInstalledPower();
	}
	public void setInstalledPower(String installedPower) {
		super.setInstalledPower( installedPower );
		makeXDirty();
		dataHolder = null;
	}
	public String getTotalEngine() {
		return super.getTotalEngine();
	}
	public void setTotalEngine(String totalEngine) {
		super.setTotalEngine( totalEngine );
		makeXDirty();
		dataHolder = null;
	}
	public String getLargestEngine() {
		return super.getLargestEngine();
	}
	public void setLargestEngine(String largestEngine) {
		super.setLargestEngine( largestEngine );
		makeXDirty();
		dataHolder = null;
	}
	public String getAnnualConsumption() {
		return super.getAnnualConsumption();
	}
	public void setAnnualConsumption(String annualConsumption) {
		super.setAnnualConsumption( annualConsumption );
		makeXDirty();
		dataHolder = null;
	}

	public String getServisOperation() {
		return super.getServisOperation();
	}

	public void setServisOperation(String servisOperation) {
		super.setServisOperation( servisOperation );
		makeXDirty();
		dataHolder = null;
	}

	public String getHeatingOption() {
		return super.getHeatingOption();
	}

	public void setHeatingOption(String heatingOption) {
		super.setHeatingOption( heatingOption );
		makeXDirty();
		dataHolder = null;
	}

	public String getConnectionDate() {
		return super.getConnectionDate();
	}

	public void setConnectionDate(String connectionDate) {
		super.setConnectionDate( connectionDate );
		makeXDirty();
		dataHolder = null;
	}
	
	public String getInformation() {
		return super.getInformation();
	}

	public void setInformation(String information) {
		super.setInformation( information );
		makeXDirty();
		dataHolder = null;
	}
	
	public String getCustomerId() {
		return super.getCustomerId();
	}

	public void setCustomerId(String customerId) {
		super.setCustomerId( customerId );
		makeXDirty();
		dataHolder = null;
	}
	

	public String getComplementaryInformation() {
		return super.getComplementaryInformation();
	}

	public void setComplementaryInformation(String complementaryInformation) {
		super.setComplementaryInformation( complementaryInformation );
		makeXDirty();
		dataHolder = null;
	}

	public String getPhaseNo() {
		return super.getPhaseNo();
	}

	/**
	 * setPhaseNo is the last setter setData calls, so once it returns every copied field is marked
	 * dirty.
	 */
	public void setPhaseNo(String phaseNo) {
		super.setPhaseNo( phaseNo );
		makeXDirty();
		dataHolder = null;
	}

	// Helper methods for the X fields.
	public boolean isXModified() {
		// ejbStore reads this to decide whether the superclass write runs at all.
		return xdirty;
	}

	protected void makeXDirty() {
		xdirty = true;
	}

	protected void makeXClean() {
		xdirty = false;
	}

	/**
	 * Starts false. Any setter sets it; ejbLoad and ejbStore clear it, and so does setData when
	 * doStore is false.
	 */
	private boolean xdirty;

	/**
	 * Stays true except while setDataInternal runs, where it makes setData skip ejbStore.
	 */
	private boolean doStore = true;



	static final long serialVersionUID = 881066637879598041L;

	/**
	 * Copies every field except caseId from the given object, in order, through this class's
	 * setters, so each copied field is marked dirty. For example, a data object with fuse "16"
	 * leaves getFuse() returning "16" and isXModified() true before the store step.
	 */
	public void setData( PreInstallationNotificationBeanData dataHolder ) {
		try {
			setNetwork( dataHolder.getNetwork() );
			setStreet( dataHolder.getStreet());
			setStreetNo( dataHolder.getStreetNo() );
			setLetter( dataHolder.getLetter() );
			setStairs( dataHolder.getStairs() );
			setApartmentNo( dataHolder.getApartmentNo() );
			setPostCode( dataHolder.getPostCode() );
			setPostAddress( dataHolder.getPostAddress() );
			setBlock( dataHolder.getBlock() );
			setPlot( dataHolder.getPlot() );
			setMeterboard( dataHolder.getMeterboard() );
			setConcessionArea( dataHolder.getConcessionArea() );
			setNoOfSubscription( dataHolder.getNoOfSubscription() );
			setConsumerGroup( dataHolder.getConsumerGroup() );
			setMeterPlacement( dataHolder.getMeterPlacement() );
			setFuse( dataHolder.getFuse() );
			setIllumination( dataHolder.getIllumination() );
			setHeating( dataHolder.getHeating() );
			setInstalledPower( dataHolder.getInstalledPower() );
			setTotalEngine( dataHolder.getTotalEngine() );
			setLargestEngine( dataHolder.getLargestEngine() );
			setAnnualConsumption( dataHolder.getAnnualConsumption() );
			setServisOperation( dataHolder.getServisOperation() );
			setHeatingOption( dataHolder.getHeatingOption() );
			setConnectionDate( dataHolder.getConnectionDate() );
			setInformation( dataHolder.getInformation() );
			setCustomerId( dataHolder.getCustomerId() );
			setComplementaryInformation( dataHolder.getComplementaryInformation() );
			setPhaseNo( dataHolder.getPhaseNo() );
			// Keeps the cache empty, so the next getData builds a snapshot from the values just
			// copied rather than returning the passed-in object.
			this.dataHolder = null;
		} catch ( Exception e ) {
			// If the argument is null, the first getter call throws NullPointerException, which is
			// wrapped here. An exception partway through leaves the fields copied before it in
			// place and marked dirty.
			throw new EJBException( e );
		}

		try {
			// On the normal path ejbStore finds the bean dirty and writes, then clears the flag.
			// On the internal path only the flag is cleared, so the next ejbStore skips the write
			// unless another setter runs first.
			if ( doStore ) {
				ejbStore();
			} else {
				makeXClean();
			}
		} catch ( Exception re ) {
			// ejbStore declares RemoteException, which is wrapped here together with any other
			// failure.
			throw new EJBException( re );
		}
	}

	// Can call setXxx(), won't call ejbStore (don't use to update PK).
	protected void setDataInternal( PreInstallationNotificationBeanData dataHolder ) {
		// doStore is a field, so setData can only see the flag during this call. It is reset to
		// true after the copy.
		doStore = false;
		setData( dataHolder );
		doStore = true;
	}

	/**
	 * Cached snapshot returned by getData; null means it must be rebuilt. Setters, setData,
	 * ejbLoad and ejbPassivate clear it.
	 */
	private PreInstallationNotificationBeanData dataHolder;


	/**
	 * Builds the snapshot lazily and then returns the same instance on later calls. A caller that
	 * modifies the returned object therefore changes what later callers see, until the cache is
	 * cleared. For example, two calls with no setter in between return one object; after setStreet
	 * the next call builds a new one.
	 */
	public PreInstallationNotificationBeanData getData() {
		if ( dataHolder == null ) {
			try {
				dataHolder = new PreInstallationNotificationBeanData();
				dataHolder.setCaseId(  getCaseId() );
				dataHolder.setNetwork( getNetwork() );
				dataHolder.setStreet( getStreet());
				dataHolder.setStreetNo( getStreetNo() );
				dataHolder.setLetter( getLetter() );
				dataHolder.setStairs( getStairs() );
				dataHolder.setApartmentNo( getApartmentNo() );
				dataHolder.setPostCode( getPostCode() );
				dataHolder.setPostAddress( getPostAddress() );
				dataHolder.setBlock( getBlock() );
				dataHolder.setPlot( getPlot() );
				dataHolder.setMeterboard( getMeterboard() );
				dataHolder.setConcessionArea( getConcessionArea() );
				dataHolder.setNoOfSubscription( getNoOfSubscription() );
				dataHolder.setConsumerGroup( getConsumerGroup() );
				dataHolder.setMeterPlacement( getMeterPlacement() );
				dataHolder.setFuse( getFuse() );
				dataHolder.setIllumination( getIllumination() );
				dataHolder.setHeating( getHeating() );
				dataHolder.setInstalledPower( getInstalledPower() );
				dataHolder.setTotalEngine( getTotalEngine() );
				dataHolder.setLargestEngine( getLargestEngine() );
				dataHolder.setAnnualConsumption( getAnnualConsumption() );
				dataHolder.setServisOperation( getServisOperation() );
				dataHolder.setHeatingOption( getHeatingOption() );
				dataHolder.setConnectionDate( getConnectionDate() );
				dataHolder.setInformation( getInformation() );
				dataHolder.setCustomerId( getCustomerId() );
				dataHolder.setComplementaryInformation( getComplementaryInformation() );
				dataHolder.setPhaseNo( getPhaseNo() );

			} catch ( Exception e ) {
				// Getter failures while building are wrapped. dataHolder may then hold a partly
				// filled object, which later calls return as it is.
				throw new EJBException( e );
			}
		}
		return dataHolder;
	}

	/**
	 * After the superclass reloads, the fields match the store, so nothing is dirty and any
	 * snapshot built from earlier values is dropped.
	 */
	public void ejbLoad() throws EJBException {
		super.ejbLoad();
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore() throws EJBException , RemoteException{
		// Skips the superclass write when no setter ran since the last load or store. For example,
		// setFuse("16") followed by two ejbStore calls writes once: the first call sees the flag
		// set, and the second finds it already cleared.
		if ( isXModified() ) {
			super.ejbStore();
		}
		// Cleared whether or not a write happened, so a later store writes only after a new setter
		// call.
		makeXClean();
	}

//	Bean life cycle methods.
	public void ejbActivate() throws EJBException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();
		// Drops the snapshot on passivation, so getData on a reactivated instance builds a new one
		// from the loaded fields.
		dataHolder = null;
	}

	public void setEntityContext(EntityContext ctx) throws EJBException {
		super.setEntityContext( ctx );
	}

	public void unsetEntityContext() throws EJBException {
		super.unsetEntityContext();
	}

	public void ejbRemove() throws EJBException, RemoveException {
		// Removal only delegates. The dirty flag and the snapshot are left as they are.
		super.ejbRemove();
	}
}
