package se.melritix.kss.ejb.service.nora.propertykey;

import java.io.Serializable;
import java.text.Collator;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;

import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;

/**
 * Value object for fields in Property
 * A Value Object is an object that is similar to a data-transfer object but
 * does not lead to a loss of data abstraction because its methods access
 * only the object state that is local to the Value Object.
 */
public class SearchPropertyKeyVO implements Serializable {

    /**
     * Street
     */
    private String street = "";

    /**
     * Street number
     */
    private String streetNo = "";

    /**
     * Letter
     */
    private String letter = "";

    /**
     * Post code
     */
    private String postCode = "";

    /**
     * Post address
     */
    private String postAddress = "";

    /**
     * Block
     */
    private String block = "";

    /**
     * Plot
     */
    private String plot = "";

    /**
     * County
     */
    private String county = "";

    /**
     * Municipality
     */
    private String municipality = "";

    /**
     * Parish
     */
    private String parish = "";

    /**
     * Property information
     */
    private String propertyInformation = "";

    /**
     * Electricity
     */
    private String electricity = "";

    /**
     * District heating
     */
    private String districtHeating = "";

    /**
     * Gas
     */
    private String gas = "";

    /**
     * Near heat
     */
    private String nearHeat = "";

    /**
     * District chill
     */
    private String districtChill = "";

    /**
     * High voltage
     */
    private String highVoltage = "";

    /**
     * Contact name
     */
    private String contactName = "";

    /**
     * Contact phone
     */
    private String contactPhone = "";

    /**
     * Keeper name
     */
    private String keeperName = "";

    /**
     * Keeper company
     */
    private String keeperCompany = "";

    /**
     * Key number
     */
    private String ckeKeyNumber = "";

    /**
     * End date
     */
    private String endDate = "";

    /**
     * Key information
     */
    private String keyInformation = "";

    /**
     * Name of not addressed 
     */
    private String notAddressed = "";

    /**
     * Company of not addressed 
     */
    private String notAddressedCompany = "";

    /**
     * Phone of not addressed 
     */
    private String notAddressedPhone = "";

    /**
     * Key identity
     */
    private String ckbKeyIdentity = "";

    /**
     * Order by
     */
    private String orderBy = "";

    /**
     * Customer key id
     */
    private String ckeId = "";

    /**
     * Property id
     */
    private String proId = "";

    /**
     * Not in use
     */
    private String notInUse = "";

    /**
     *  Park 
     */
    private String arcId = "";

    /**
     * Customer key number
     */
    private String ckeNumber = "";

    /**
     * Collection with Property key beans
     */
    private Collection propertyKeys = new Vector();

    /**
     * Collection with customer key beans
     */
    private Collection customerKeys = new Vector();

    /**
     * Collection with property addresses beans
     */
    private Collection propertyAddresses = new Vector();

    /**
     * Constructor
     */
    public SearchPropertyKeyVO() {
    }

    /**
     * Returns the street
     *
     * @return String street
     */
    public String getStreet() {
        return this.street;
    } //getStreet()

    /**
     * Sets the street
     *
     * @param newStreet
     */
    public void setStreet(String newStreet) {
        this.street = newStreet;
    } //setStreet()

    /**
     * Returns the streetNo
     *
     * @return String streetNo
     */
    public String getStreetNo() {
        return this.streetNo;
    } //getStreetNo()

    /**
     * Sets the streetNo
     *
     * @param newStreetNo
     */
    public void setStreetNo(String newStreetNo) {
        this.streetNo = newStreetNo;
    } //setStreetNo()

    /**
     * Returns the letter
     *
     * @return String letter
     */
    public String getLetter() {
        return this.letter;
    } //getLetter()

    /**
     * Sets the letter
     *
     * @param newLetter
     */
    public void setLetter(String newLetter) {
        this.letter = newLetter;
    } //setLetter()

    /**
     * Returns the postCode
     *
     * @return String postCode
     */
    public String getPostCode() {
        return this.postCode;
    } //getPostCode()

    /**
     * Sets the postCode
     *
     * @param newPostCode
     */
    public void setPostCode(String newPostCode) {
        this.postCode = newPostCode;
    } //setPostCode()

    /**
     * Returns the postAddress
     *
     * @return String postAddress
     */
    public String getPostAddress() {
        return this.postAddress;
    } //getPostAddress()

    /**
     * Sets the postAddress
     *
     * @param newPostAddress
     */
    public void setPostAddress(String newPostAddress) {
        this.postAddress = newPostAddress;
    } //setPostAddress()

    /**
     * Returns the block
     *
     * @return String block
     */
    public String getBlock() {
        return this.block;
    } //getBlock()

    /**
     * Sets the block
     *
     * @param newBlock
     */
    public void setBlock(String newBlock) {
        this.block = newBlock;
    } //setBlock()

    /**
     * Returns the plot
     *
     * @return String plot
     */
    public String getPlot() {
        return this.plot;
    } //getPlot()

    /**
     * Sets the plot
     *
     * @param newPlot
     */
    public void setPlot(String newPlot) {
        this.plot = newPlot;
    } //setPlot()

    /**
     * Returns the county
     *
     * @return String county
     */
    public String getCounty() {
        return this.county;
    } //getCounty()

    /**
     * Sets the county
     *
     * @param newCounty
     */
    public void setCounty(String newCounty) {
        this.county = newCounty;
    } //setCounty()

    /**
     * Returns the municipality
     *
     * @return String municipality
     */
    public String getMunicipality() {
        return this.municipality;
    } //getMunicipality()

    /**
     * Sets the municipality
     *
     * @param newMunicipality
     */
    public void setMunicipality(String newMunicipality) {
        this.municipality = newMunicipality;
    } //setMunicipality()

    /**
     * Returns the parish
     *
     * @return String parish
     */
    public String getParish() {
        return this.parish;
    } //getParish()

    /**
     * Sets the parish
     *
     * @param newParish
     */
    public void setParish(String newParish) {
        this.parish = newParish;
    } //setParish()

    /**
     * Returns the propertyInformation
     *
     * @return String propertyInformation
     */
    public String getPropertyInformation() {
        return this.propertyInformation;
    } //getPropertyInformation()

    /**
     * Sets the propertyInformation
     *
     * @param newPropertyInformation
     */
    public void setPropertyInformation(String newPropertyInformation) {
        this.propertyInformation = newPropertyInformation;
    } //setPropertyInformation()

    /**
     * Returns the electricity
     *
     * @return String electricity
     */
    public String getElectricity() {
        return this.electricity;
    } //getElectricity()

    /**
     * Sets the electricity
     *
     * @param newElectricity
     */
    public void setElectricity(String newElectricity) {
        this.electricity = newElectricity;
    } //setElectricity()

    /**
     * Returns the districtHeating
     *
     * @return String districtHeating
     */
    public String getDistrictHeating() {
        return this.districtHeating;
    } //getDistrictHeating()

    /**
     * Sets the districtHeating
     *
     * @param newDistrictHeating
     */
    public void setDistrictHeating(String newDistrictHeating) {
        this.districtHeating = newDistrictHeating;
    } //setDistrictHeating()

    /**
     * Returns the gas
     *
     * @return String gas
     */
    public String getGas() {
        return this.gas;
    } //getGas()

    /**
     * Sets the gas
     *
     * @param newGas
     */
    public void setGas(String newGas) {
        this.gas = newGas;
    } //setGas()

    /**
     * Returns the nearHeat
     *
     * @return String nearHeat
     */
    public String getNearHeat() {
        return this.nearHeat;
    } //getNearHeat()

    /**
     * Sets the nearHeat
     *
     * @param newNearHeat
     */
    public void setNearHeat(String newNearHeat) {
        this.nearHeat = newNearHeat;
    } //setNearHeat()

    /**
     * Returns the districtChill
     *
     * @return String districtChill
     */
    public String getDistrictChill() {
        return this.districtChill;
    } //getDistrictChill()

    /**
     * Sets the districtChill
     *
     * @param newDistrictChill
     */
    public void setDistrictChill(String newDistrictChill) {
        this.districtChill = newDistrictChill;
    } //setDistrictChill()

    /**
     * Returns the highVoltage
     *
     * @return String highVoltage
     */
    public String getHighVoltage() {
        return this.highVoltage;
    } //getHighVoltage()

    /**
     * Sets the highVoltage
     *
     * @param newHighVoltage
     */
    public void setHighVoltage(String newHighVoltage) {
        this.highVoltage = newHighVoltage;
    } //setHighVoltage()

    /**
     * Returns the contactName
     *
     * @return String contactName
     */
    public String getContactName() {
        return this.contactName;
    } //getContactName()

    /**
     * Sets the contactName
     *
     * @param newContactName
     */
    public void setContactName(String newContactName) {
        this.contactName = newContactName;
    } //setContactName()

    /**
     * Returns the contactPhone
     *
     * @return String contactPhone
     */
    public String getContactPhone() {
        return this.contactPhone;
    } //getContactPhone()

    /**
     * Sets the contactPhone
     *
     * @param newContactPhone
     */
    public void setContactPhone(String newContactPhone) {
        this.contactPhone = newContactPhone;
    } //setContactPhone()

    /**
     * Returns the keeperName
     *
     * @return String keeperName
     */
    public String getKeeperName() {
        return this.keeperName;
    } //getKeeperName()

    /**
     * Sets the keeperName
     *
     * @param newKeeperName
     */
    public void setKeeperName(String newKeeperName) {
        this.keeperName = newKeeperName;
    } //setKeeperName()

    /**
     * Returns the keeperCompany
     *
     * @return String keeperCompany
     */
    public String getKeeperCompany() {
        return this.keeperCompany;
    } //getKeeperCompany()

    /**
     * Sets the keeperCompany
     *
     * @param newKeeperCompany
     */
    public void setKeeperCompany(String newKeeperCompany) {
        this.keeperCompany = newKeeperCompany;
    } //setKeeperCompany()

    /**
     * Returns the ckeKeyNumber
     *
     * @return String ckeKeyNumber
     */
    public String getCkeKeyNumber() {
        return this.ckeKeyNumber;
    } //getCkeKeyNumber()

    /**
     * Sets the ckeKeyNumber
     *
     * @param newCkeKeyNumber
     */
    public void setCkeKeyNumber(String newCkeKeyNumber) {
        this.ckeKeyNumber = newCkeKeyNumber;
    } //setCkeKeyNumber()

    /**
     * Returns the endDate
     *
     * @return String endDate
     */
    public String getEndDate() {
        return this.endDate;
    } //getEndDate()

    /**
     * Sets the endDate
     *
     * @param newEndDate
     */
    public void setEndDate(String newEndDate) {
        this.endDate = newEndDate;
    } //setEndDate()

    /**
     * Returns the keyInformation
     *
     * @return String keyInformation
     */
    public String getKeyInformation() {
        return this.keyInformation;
    } //getKeyInformation()

    /**
     * Sets the keyInformation
     *
     * @param newKeyInformation
     */
    public void setKeyInformation(String newKeyInformation) {
        this.keyInformation = newKeyInformation;
    } //setKeyInformation()

    /**
     * Returns the notAddressed
     *
     * @return String notAddressed
     */
    public String getNotAddressed() {
        return this.notAddressed;
    } //getNotAddressed()

    /**
     * Sets the notAddressed
     *
     * @param newNotAddressed
     */
    public void setNotAddressed(String newNotAddressed) {
        this.notAddressed = newNotAddressed;
    } //setNotAddressed()

    /**
     * Returns the notAddressedCompany
     *
     * @return String notAddressedCompany
     */
    public String getNotAddressedCompany() {
        return this.notAddressedCompany;
    } //getNotAddressedCompany()

    /**
     * Sets the notAddressedCompany
     *
     * @param newNotAddressedCompany
     */
    public void setNotAddressedCompany(String newNotAddressedCompany) {
        this.notAddressedCompany = newNotAddressedCompany;
    } //setNotAddressedCompany()

    /**
     * Returns the notAddressedPhone
     *
     * @return String notAddressedPhone
     */
    public String getNotAddressedPhone() {
        return this.notAddressedPhone;
    } //getNotAddressedPhone()

    /**
     * Sets the notAddressedPhone
     *
     * @param newNotAddressedPhone
     */
    public void setNotAddressedPhone(String newNotAddressedPhone) {
        this.notAddressedPhone = newNotAddressedPhone;
    } //setNotAddressedPhone()

    /**
     * Returns the ckbKeyIdentity
     *
     * @return String ckbKeyIdentity
     */
    public String getCkbKeyIdentity() {
        return this.ckbKeyIdentity;
    } //getCkbKeyIdentity()

    /**
     * Sets the ckbKeyIdentity
     *
     * @param newCkbKeyIdentity
     */
    public void setCkbKeyIdentity(String newCkbKeyIdentity) {
        this.ckbKeyIdentity = newCkbKeyIdentity;
    } //setCkbKeyIdentity()

    /**
     * Returns the orderBy
     *
     * @return String orderBy
     */
    public String getOrderBy() {
        return this.orderBy;
    } //getOrderBy()

    /**
     * Sets the orderBy
     *
     * @param newOrderBy
     */
    public void setOrderBy(String newOrderBy) {
        this.orderBy = newOrderBy;
    } //setOrderBy()

    /**
     * Returns the ckeId
     *
     * @return String ckeId
     */
    public String getCkeId() {
        return this.ckeId;
    } //getCkeId()

    /**
     * Sets the ckeId
     *
     * @param newCkeId
     */
    public void setCkeId(String newCkeId) {
        this.ckeId = newCkeId;
    } //setCkeId()

    /**
     * Returns the proId
     *
     * @return String proId
     */
    public String getProId() {
        return this.proId;
    } //getProId()

    /**
     * Sets the proId
     *
     * @param newProId
     */
    public void setProId(String newProId) {
        this.proId = newProId;
    } //setProId()

    /**
     * Returns the notInUse
     *
     * @return String notInUse
     */
    public String getNotInUse() {
        return this.notInUse;
    } //getNotInUse()

    /**
     * Sets the notInUse
     *
     * @param newNotInUse
     */
    public void setNotInUse(String newNotInUse) {
        this.notInUse = newNotInUse;
    } //setNotInUse()

    /**
     * Returns the arcId
     *
     * @return String arcId
     */
    public String getArcId() {
        return this.arcId;
    } //getArcId()

    /**
     * Sets the arcId
     *
     * @param newArcId
     */
    public void setArcId(String newArcId) {
        this.arcId = newArcId;
    } //setArcId()

    /**
     * Returns the ckeNumber
     *
     * @return String ckeNumber
     */
    public String getCkeNumber() {
        return this.ckeNumber;
    } //getCkeNumber()

    /**
     * Sets the ckeNumber
     *
     * @param newCkeNumber
     */
    public void setCkeNumber(String newCkeNumber) {
        this.ckeNumber = newCkeNumber;
    } //setCkeNumber()

    /**
     * Returns the propertyAddresses
     *
     * @return Collection propertyAddresses
     */
    public Collection getPropertyAddresses() {
        return this.propertyAddresses;
    } //getPropertyAddresses()

    /**
     * Sets the propertyAddresses
     *
     * @param newPropertyAddresses
     */
    public void setPropertyAddresses(Collection newPropertyAddresses) {
        this.propertyAddresses = newPropertyAddresses;
    } //setPropertyAddresses()

    /**
     * Returns the propertyKeys
     *
     * @return Collection propertyKeys
     */
    public Collection getPropertyKeys() {
        return this.propertyKeys;
    } //getPropertyKeys()

    /**
     * Sets the propertyKeys
     *
     * @param newPropertyKeys
     */
    public void setPropertyKeys(Collection newPropertyKeys) {
        this.propertyKeys = newPropertyKeys;
    } //setPropertyKeys()

    /**
     * Returns the customerKeys
     *
     * @return Collection customerKeys
     */
    public Collection getCustomerKeys() {
        return this.customerKeys;
    } //getCustomerKeys()

    /**
     * Sets the customerKeys
     *
     * @param newCustomerKeys
     */
    public void setCustomerKeys(Collection newCustomerKeys) {
        this.customerKeys = newCustomerKeys;
    } //setCustomerKeys()

    /**
     * Compares SearchPropertyKeyVO by customer key number
     *
     * @return the comparator
     */
    public static Comparator getComparatorForKeyNumber() {
        // Orders by park id ascending, then by customer key number descending, using the flat
        // fields on this object. Every exception leads to 0, so the ordering may not be consistent
        // when some values cannot be parsed.
        return new Comparator() {

            public int compare(Object data1, Object data2) {

                // Initialize variables
                int num1 = 0;
                int num2 = 0;
                int retVal = 0;

                try {

                    // Cast to search property key
                    SearchPropertyKeyVO vo1 = (SearchPropertyKeyVO) data1;
                    SearchPropertyKeyVO vo2 = (SearchPropertyKeyVO) data2;

                    try {

                        // Compare them
                        retVal = vo1.getArcId().compareTo(vo2.getArcId());
                        
                        // Same park, list highest number first
                        if ( retVal == 0 ) {
                            // A key number that is empty or not an integer throws
                            // NumberFormatException, which the catch below turns into a result of
                            // 0.
                            num1 = Integer.parseInt(vo1.getCkeNumber());
                            num2 = Integer.parseInt(vo2.getCkeNumber());
                            // Within the same park the larger customer key number sorts first; for
                            // example 12 against 7 gives 7 - 12 = -5, so 12 comes before 7. The
                            // subtraction can overflow for numbers of opposite sign and large
                            // magnitude.
                            return num2 - num1;
                        }
                        // If parks not equal, let's have them alphabetically
                        else {
                            return retVal;
                        } // Else the same parks
                    } // Try catch numbers

                    // Some parse exception occurred, return no match
                    catch ( Exception e ) {
                    }
                } //Try cast
                // Let's assume wrong cast 
                catch ( Exception e ) {
                }

                // All else fails  
                return 0;
            } // compare
        }; // Comparator
    } // getComparatorForKeyNumber

    /**
     * Compares SearchPropertyKeyVO by customer key number collection
     *
     * @return the comparator
     */
    public static Comparator getComparatorForKeyNumberColl() {
        // The same ordering as getComparatorForKeyNumber, but read from the first element of each
        // customerKeys collection. Objects with no customer keys sort before those that have some.
        return new Comparator() {

            public int compare(Object data1, Object data2) {

                // Initialize variables
                int num1 = 0;
                int num2 = 0;
                int retVal = 0;
                String str1 = null;
                String str2 = null;

                try {

                    // Cast to search property key
                    SearchPropertyKeyVO vo1 = (SearchPropertyKeyVO) data1;
                    SearchPropertyKeyVO vo2 = (SearchPropertyKeyVO) data2;

                    try {
                        
                    	// Check that both have customer keys
                    	if ( vo1.getCustomerKeys().size() != 0 && vo2.getCustomerKeys().size() != 0 ) {
                        	
                            // Compare them
                            str1 = ((CustomerKeyBeanData)((Vector) vo1.getCustomerKeys()).elementAt(0)).getCkeArcId();
                            str2 = ((CustomerKeyBeanData)((Vector) vo2.getCustomerKeys()).elementAt(0)).getCkeArcId();
                            retVal = str1.compareTo(str2);
                            
                            // Same park, list highest number first
                            if ( retVal == 0 ) {
                    			// In this branch the parks are equal, so the larger key number is
                    			// listed first, as in the flat comparator. A non-numeric number
                    			// gives 0.
                    			num1 = Integer.parseInt( ((CustomerKeyBeanData)((Vector) vo1.getCustomerKeys()).elementAt(0)).getCkeNumber() );
                    			num2 = Integer.parseInt( ((CustomerKeyBeanData)((Vector) vo2.getCustomerKeys()).elementAt(0)).getCkeNumber() );
                    			return num2 - num1;
                            }
                            // If parks not equal, let's have them alphabetically                            
                            else {
                                return retVal;
                            } // Else the same parks
                    	} 
                    	// Put one without data first
                    	else {
                    		// At least one collection is empty here, so comparing the sizes puts
                    		// the empty one first. Two empty collections give 0.
                    		if ( vo1.getCustomerKeys().size() > vo2.getCustomerKeys().size() ) {
                    			return 1;
                    		} else {
                    			if ( vo1.getCustomerKeys().size() == vo2.getCustomerKeys().size() ) {                		
                    				return 0;
                    			} else {
                    				return -1;
                    			} // Else same number                    			
                    		} // Else if first included in second
                    	} // Else one of them doest have any CKB
                    } // Try compare 
                    // Some exception occurred, shouldn't happen
                    catch ( Exception e ) {
                    } // Try catch numbers
                } //Try cast
                // Let's assume wrong cast 
                catch ( Exception e ) {
                }

                // All else fails  
                return 0;
            } // compare
        }; // Comparator
    } // getComparatorForKeyNumberColl

    /**
     * Compares SearchPropertyKeyVO by block and plot
     *
     * @return the comparator
     */
    public static Comparator getComparatorForBlock() {
        // Orders by block ascending, then by plot number descending; within a block a non-numeric
        // plot sorts after every numeric plot. Any other failure, including a wrong type or a null
        // block, yields 0, so such pairs are treated as equal rather than rejected.
        return new Comparator() {
        	
        	// Each comparator returned gets its own collator. One comparator instance shares this
        	// field across calls, so it should not be used from several threads at once while the
        	// strength is being changed.
        	Collator collator = Collator.getInstance(new Locale("sv", "SV"));

            public int compare(Object data1, Object data2) {
                // Initialize variables
                int num1 = 0;
                int num2 = 0;
                int retVal = 0;

                try {

                    // Cast to search property key
                    SearchPropertyKeyVO vo1 = (SearchPropertyKeyVO) data1;
                    SearchPropertyKeyVO vo2 = (SearchPropertyKeyVO) data2;

                    try {

                    	// The strength is set on every call because the collator is a field of
                    	// this comparator instance. Setting it once when the field is initialised
                    	// would give the same result.
                    	collator.setStrength(Collator.PRIMARY);

                        // Compare them
                        retVal = vo1.getBlock().compareTo(vo2.getBlock());
                        
                        // Same block, list highest plot number first
                        if ( retVal == 0 ) {
                            // A plot that is not an integer, such as an empty string, sorts after
                            // every numeric plot and ties only with other non-numeric plots.
                            boolean numeric1 = true;
                            boolean numeric2 = true;
                            try {
                                num1 = Integer.parseInt(vo1.getPlot());
                            } catch (NumberFormatException nfe) {
                                numeric1 = false;
                            }
                            try {
                                num2 = Integer.parseInt(vo2.getPlot());
                            } catch (NumberFormatException nfe) {
                                numeric2 = false;
                            }
                            if (numeric1 != numeric2) {
                                return numeric1 ? -1 : 1;
                            }
                            if (!numeric1) {
                                return 0;
                            }
                            // Subtraction is used as the ordering result, so plots far apart can
                            // overflow int and reverse the sign. Equal plots return 0.
                            return num2 - num1;
                        }
                        // Blocks not equal, return result
                        else {
                            return retVal;
                        }
                    } // Try compare

                    // Some exception occurred, shouldn't happen
                    catch ( Exception e ) {
                    } // Try catch numbers
                } //Try cast
                // Let's assume wrong cast 
                catch ( Exception e ) {
                }

                // All else fails  
                return 0;
            } // compare
        }; // Comparator
    } // getComparatorForBlock

    /**
     * Compares SearchPropertyKeyVO by block and plot collection
     *
     * @return the comparator
     */
    public static Comparator getComparatorForBlockColl() {
        // Orders by the first property key's block followed by its plot, joined into a single
        // string. Objects without property keys sort first.
        return new Comparator() {
        	
        	Collator collator = Collator.getInstance(new Locale("sv", "SV"));

            public int compare(Object data1, Object data2) {
                // Initialize variables
                String str1 = null;
                String str2 = null;

                try {

                    // Cast to search property key
                    SearchPropertyKeyVO vo1 = (SearchPropertyKeyVO) data1;
                    SearchPropertyKeyVO vo2 = (SearchPropertyKeyVO) data2;

                    try {
                    	
                    	collator.setStrength(Collator.PRIMARY);

                        // Check that both have property keys
                        if ( vo1.getPropertyKeys().size() != 0 && vo2.getPropertyKeys().size() != 0 ) {

                            // Compare them
                            str1 = ((PropertyBeanData) ((Vector) vo1.getPropertyKeys()).elementAt(0)).getPBlock() + ((PropertyBeanData) ((Vector) vo1.getPropertyKeys()).elementAt(0)).getPPlot();
                            str2 = ((PropertyBeanData) ((Vector) vo2.getPropertyKeys()).elementAt(0)).getPBlock() + ((PropertyBeanData) ((Vector) vo2.getPropertyKeys()).elementAt(0)).getPPlot();
                            return str1.compareTo(str2);
                        } // Both have plot
                        // Put one without data first
                        else {
                            // One side is empty. The larger size sorts after the smaller, so the
                            // empty side comes first, and two empty sides give 0.
                            if ( vo1.getPropertyKeys().size() > vo2.getPropertyKeys().size() ) {
                                return 1;
                            } else if ( vo1.getPropertyKeys().size() == vo2.getPropertyKeys().size() ) {
                                return 0;
                            }
                            return -1;
                        } // Else one of them doest have any PL
                    } // Try compare

                    // Some exception occurred, shouldn't happen
                    catch ( Exception e ) {
                    } // Try catch numbers
                } //Try cast
                // Let's assume wrong cast 
                catch ( Exception e ) {
                }

                // All else fails  
                return 0;
            } // compare
        }; // Comparator
    } // getComparatorForBlockColl

    /**
     * Compares SearchPropertyKeyVO by street
     *
     * @return the comparator
     */
    public static Comparator getComparatorForStreet() {
        // Orders by the street of the first property address, using Swedish primary-strength
        // collation. Primary strength ignores differences of case and accent, so "Åsgatan" and
        // "åsgatan" compare equal. Objects without addresses sort first.
        return new Comparator() {

        	Collator collator = Collator.getInstance(new Locale("sv", "SV"));
        	
            public int compare(Object data1, Object data2) {

                try {

                    // Cast to search property key
                    SearchPropertyKeyVO vo1 = (SearchPropertyKeyVO) data1;
                    SearchPropertyKeyVO vo2 = (SearchPropertyKeyVO) data2;

                    // Check if key has addresses
                    if ( vo1.getPropertyAddresses().size() == 0 || vo2.getPropertyAddresses().size() == 0 ) {

                        // Put one without data first
                        if ( vo1.getPropertyAddresses().size() > vo2.getPropertyAddresses().size() ) {
                            return 1;
                        } else {
                            if ( vo1.getPropertyAddresses().size() == vo2.getPropertyAddresses().size() ) {
                                return 0;
                            } else {
                                return -1;
                            } // Else same number
                        } // Else if first included in second
                    } // Empty key has no addresses
                    else {

                        // These casts sit outside the inner try, but the outer catch still turns a
                        // wrong element type into a result of 0.
                        PropertyAddressBeanData pabd1 = (PropertyAddressBeanData) ((Vector) vo1.getPropertyAddresses()).elementAt(0);
                        PropertyAddressBeanData pabd2 = (PropertyAddressBeanData) ((Vector) vo2.getPropertyAddresses()).elementAt(0);

                        try {
                        	
                        	collator.setStrength(Collator.PRIMARY);

                            // Compare them
                            return collator.compare(pabd1.getPaStreet(), pabd2.getPaStreet());
                        } // Try compare

                        // Some exception occurred, return no match
                        catch ( Exception e ) {
                        }
                    } // Else both hava address
                } //Try cast
                // Let's assume wrong cast 
                catch ( Exception e ) {
                }

                // All else fails  
                return 0;
            } // compare
        }; // Comparator
    } // getComparatorForStreet

    /**
     * Compares SearchPropertyKeyVO by key information
     *
     * @return the comparator
     */
    public static Comparator getComparatorForKeyInformation() {
        // Orders by keyInformation with Swedish primary-strength collation, ignoring differences
        // of case and accent. A null value or an object of the wrong type gives 0.
        return new Comparator() {
        	
        	Collator collator = Collator.getInstance(new Locale("sv", "SV"));
        	
            public int compare(Object data1, Object data2) {
            	
                try {

                    // Cast to search property key
                    SearchPropertyKeyVO vo1 = (SearchPropertyKeyVO) data1;
                    SearchPropertyKeyVO vo2 = (SearchPropertyKeyVO) data2;
    
                    try {
                    	
                    	collator.setStrength(Collator.PRIMARY);

                        // Compare them
                        return collator.compare(vo1.getKeyInformation(), vo2.getKeyInformation());

                    } // Try compare
    
                    // Some exception occurred, return no match
                    catch ( Exception e ) {
                    }
                } //Try cast
                // Let's assume wrong cast 
                catch ( Exception e ) {
                }

                // All else fails  
                return 0;
            } // compare
        }; // Comparator
    } // getComparatorForKeyInformation

} // end class SearchPropertyKeyVO
