/*
 * A serializable holder for thirty String fields, each starting as an empty string, with one
 * getter and setter per field, a no-argument constructor, an all-fields constructor and a copy
 * constructor. toString finds public zero-argument getters by reflection and prints one name and
 * value line per getter, optionally limited to the names given through setMehodMapping. equals and
 * hashCode both cover the same thirty fields in the same order, so objects that are equal also
 * hash alike. The name filter patternVec is left out of equals, hashCode and the copy constructor.
 */
package se.melritix.kss.ejb.entity.cases.preinstallationnotification;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Every data field is protected, so subclasses and classes in this package can read and write them
 * directly without the setters.
 */
public class PreInstallationNotificationBeanData
    implements Serializable
{
	
	/**
	 * Fixed serial version, so previously serialized instances still deserialize after a
	 * recompile; changing this number makes those older streams fail to load.
	 */
	static final long serialVersionUID = -8512522118928803138L;
	
	/**
	 * Each field defaults to an empty string rather than null, so two instances from the
	 * no-argument constructor are equal and toString prints blank values; null can still arrive
	 * through the constructors or setters.
	 */
	protected String caseId = "";
	
	protected String network = "";
	
	protected String street = "";
	
	protected String streetNo = "";
	
	protected String letter = "";
	
	protected String stairs = "";
	
	protected String apartmentNo = "";
	
	protected String postCode = "";
	
	protected String postAddress = "";
	
	protected String block = "";
	
	protected String plot = "";
	
	protected String meterboard = "";
	
	protected String concessionArea = "";
	
	protected String noOfSubscription = "";
	
	protected String consumerGroup = "";
	
	protected String meterPlacement = "";
	
	protected String fuse = "";
	
	protected String illumination = "";
	
	protected String heating = "";
	
	protected String installedPower = "";
	
	protected String totalEngine = "";
	
	protected String largestEngine = "";
	
	protected String annualConsumption = "";
	
	protected String servisOperation = "";
	
	protected String heatingOption = "";
	
	protected String connectionDate = "";
	
	protected String information = "";
	
	protected String customerId = "";
	
	protected String complementaryInformation = "";
	
	protected String phaseNo = "";
	/**
	 * Getter names without their leading "get" (for example "CaseId") that toString may print;
	 * null means every public getter is printed. Not transient, so it is serialized along with the
	 * data.
	 */
	private Vector patternVec = null;

	/**
	 * Leaves all thirty fields as empty strings and patternVec null, so toString prints every
	 * getter.
	 */
	public PreInstallationNotificationBeanData()
	 {
	 }
	 
	/**
	 * Arguments are stored as given with no null or format checks. Because all thirty are Strings
	 * in declaration order, swapping two arguments compiles silently and only shows up as wrong
	 * field values.
	 */
	public PreInstallationNotificationBeanData(String caseId, String network, String street, String streetNo, 
		String letter, String stairs, String apartmentNo, String postCode, String postAddress, 
		String block, String plot, String meterboard, String concessionArea, String noOfSubscription, 
		String consumerGroup, String meterPlacement, String fuse, String illumination, String heating, 
		String installedPower, String totalEngine, String largestEngine, String annualConsumption, 
		String servisOperation, String heatingOption, String connectionDate, String information, 
		String customerId, String complementaryInformation, String phaseNo)
	{
		this.caseId = caseId;
		this.network = network;
		this.street = street;
		this.streetNo = streetNo;
		this.letter = letter;
		this.stairs = stairs;
		this.apartmentNo = apartmentNo;
		this.postCode = postCode;
		this.postAddress = postAddress;
		this.block = block;
		this.plot = plot;
		this.meterboard = meterboard;
		this.concessionArea = concessionArea;
		this.noOfSubscription = noOfSubscription;
		this.consumerGroup = consumerGroup;
		this.meterPlacement = meterPlacement;
		this.fuse = fuse;
		this.illumination = illumination;
		this.heating = heating;
		this.installedPower = installedPower;
		this.totalEngine = totalEngine;
		this.largestEngine = largestEngine;
		this.annualConsumption = annualConsumption;
		this.servisOperation = servisOperation;
		this.heatingOption = heatingOption;
		this.connectionDate = connectionDate;
		this.information = information;
		this.customerId = customerId;
		this.complementaryInformation = complementaryInformation;
		this.phaseNo = phaseNo;
	}
	/**
	 * Copies the thirty field references from otherData; Strings are immutable, so later setter
	 * calls on either object do not affect the other. patternVec is not copied, so the copy prints
	 * all getters until setMehodMapping is called on it. A null otherData throws
	 * NullPointerException at the first read.
	 */
	public PreInstallationNotificationBeanData(PreInstallationNotificationBeanData otherData)
	 {
	  caseId = otherData.caseId;
	  network = otherData.network;
	  street = otherData.street;
	  streetNo = otherData.streetNo;
	  letter = otherData.letter;
	  stairs = otherData.stairs;
	  apartmentNo = otherData.apartmentNo;
	  postCode = otherData.postCode;
	  postAddress = otherData.postAddress;
	  block = otherData.block;
	  plot = otherData.plot;
	  meterboard = otherData.meterboard;
	  concessionArea = otherData.concessionArea;
	  noOfSubscription = otherData.noOfSubscription;
	  consumerGroup = otherData.consumerGroup;
	  meterPlacement = otherData.meterPlacement;
	  fuse = otherData.fuse;
	  illumination = otherData.illumination;
	  heating = otherData.heating;
	  installedPower = otherData.installedPower;
	  totalEngine = otherData.totalEngine;
	  largestEngine = otherData.largestEngine;
	  annualConsumption = otherData.annualConsumption;
	  servisOperation = otherData.servisOperation;
	  heatingOption = otherData.heatingOption;
	  connectionDate = otherData.connectionDate;
	  information = otherData.information;
	  customerId = otherData.customerId;
	  complementaryInformation = otherData.complementaryInformation;
	  phaseNo = otherData.phaseNo;
	}
	/*
	 *  Getters / Setters
	 */
	public String getCaseId()
	{
		return caseId;
	}
	public void setCaseId(String caseId)
	{
		// Setters store any value, null included. A null field prints as "null" on its own line in
		// toString, and it is equal only to another null, never to an empty string.
		this.caseId = caseId;
	}
	
	public String getNetwork()
	{
		return network;
	}
	public void setNetwork(String network)
	{
		this.network = network;
	}
	
	public String getStreet()
	{
		return street;
	}
	public void setStreet(String street)
	{
		this.street = street;
	}
	
	public String getStreetNo()
	{
		return streetNo;
	}
	public void setStreetNo(String streetNo)
	{
		this.streetNo = streetNo;
	}
	
	public String getLetter()
	{
		return letter;
	}
	public void setLetter(String letter)
	{
		this.letter = letter;
	}
	
	public String getStairs()
	{
		return stairs;
	}
	public void setStairs(String stairs)
	{
		this.stairs = stairs;
	}
	
	public String getApartmentNo()
	{
		return apartmentNo;
	}
	public void setApartmentNo(String apartmentNo)
	{
		this.apartmentNo = apartmentNo;
	}
	
	public String getPostCode()
	{
		return postCode;
	}
	public void setPostCode(String postCode)
	{
		this.postCode = postCode;
	}
	
	public String getPostAddress()
	{
		return postAddress;
	}
	public void setPostAddress(String postAddress)
	{
		this.postAddress = postAddress;
	}
	
	public String getBlock()
	{
		return block;
	}
	public void setBlock(String block)
	{
		this.block = block;
	}
	
	public String getPlot()
	{
		return plot;
	}
	public void setPlot(String plot)
	{
		this.plot = plot;
	}
	
	public String getMeterboard()
	{
		return meterboard;
	}
	public void setMeterboard(String meterboard)
	{
		this.meterboard = meterboard;
	}
	
	public String getConcessionArea()
	{
		return concessionArea;
	}
	public void setConcessionArea(String concessionArea)
	{
		this.concessionArea = concessionArea;
	}
	
	public String getNoOfSubscription()
	{
		return noOfSubscription;
	}
	public void setNoOfSubscription(String noOfSubscription)
	{
		this.noOfSubscription = noOfSubscription;
	}
	
	public String getConsumerGroup()
	{
		return consumerGroup;
	}
	public void setConsumerGroup(String consumerGroup)
	{
		this.consumerGroup = consumerGroup;
	}
	
	public String getMeterPlacement()
	{
		return meterPlacement;
	}
	public void setMeterPlacement(String meterPlacement)
	{
		this.meterPlacement = meterPlacement;
	}
	
	public String getFuse()
	{
		return fuse;
	}
	public void setFuse(String fuse)
	{
		this.fuse = fuse;
	}
	
	public String getIllumination()
	{
		return illumination;
	}
	public void setIllumination(String illumination)
	{
		this.illumination = illumination;
	}
	
	public String getHeating()
	{
		return heating;
	}
	public void setHeating(String heating)
	{
		this.heating = heating;
	}
	
	public String getInstalledPower()
	{
		return installedPower;
	}
	public void setInstalledPower(String installedPower)
	{
		this.installedPower = installedPower;
	}
	
	public String getTotalEngine()
	{
		return totalEngine;
	}
	public void setTotalEngine(String totalEngine)
	{
		this.totalEngine = totalEngine;
	}
	
	public String getLargestEngine()
	{
		return largestEngine;
	}
	public void setLargestEngine(String largestEngine)
	{
		this.largestEngine = largestEngine;
	}
	
	public String getAnnualConsumption()
	{
		return annualConsumption;
	}
	public void setAnnualConsumption(String annualConsumption)
	{
		this.annualConsumption = annualConsumption;
	}
	
	public String getServisOperation()
	{
		return servisOperation;
	}
	public void setServisOperation(String servisOperation)
	{
		this.servisOperation = servisOperation;
	}
	
	public String getHeatingOption()
	{
		return heatingOption;
	}
	public void setHeatingOption(String heatingOption)
	{
		this.heatingOption = heatingOption;
	}
	
	public String getConnectionDate()
	{
		return connectionDate;
	}
	public void setConnectionDate(String connectionDate)
	{
		this.connectionDate = connectionDate;
	}
	
	public String getInformation()
	{
		return information;
	}
	public void setInformation(String information)
	{
		this.information = information;
	}
	
	public String getCustomerId()
	{
		return customerId;
	}
	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}
	
	public String getComplementaryInformation()
	{
		return complementaryInformation;
	}
	public void setComplementaryInformation(String complementaryInformation)
	{
		this.complementaryInformation = complementaryInformation;
	}
	
	public String getPhaseNo()
	{
		return phaseNo;
	}
	public void setPhaseNo(String phaseNo)
	{
		this.phaseNo = phaseNo;
	}
	
	
	// utillity methods
	public void setMehodMapping(Vector myMapping) {
		// Keeps the caller's Vector itself, so later changes the caller makes to that Vector
		// change what toString prints. Entries are matched with contains, i.e. equals, so "CaseId"
		// selects getCaseId, while "caseId" or "getCaseId" selects nothing.
		patternVec = myMapping;
	}

	    public String toString() {
	    	// getClass() returns the runtime class, so for a subclass the reflection below also
	    	// finds the subclass's public getters.
	    	Class beanClass = this.getClass();
	    	StringBuffer beanString = new StringBuffer();
	    	Method[] beanMethods = null;
	    	Object value = null;
	    	String valueString = "";
	    	// The START and END marker lines name the runtime class, so a subclass's output
	    	// carries the subclass name.
	    	beanString.append("********** " + this.getClass().getName() + " [ START ] **********"+"\n");
	    	boolean append = false;
	    	try 	{
	    		// getMethods returns all public methods, inherited ones included, in no fixed
	    		// order, so the order of printed lines is not guaranteed. Object's getClass is
	    		// among them and is printed as "Class" when no filter is set.
	    		beanMethods = beanClass.getMethods();
		    	for (int i = 0; i < beanMethods.length; i++) {
					if (beanMethods[i].getName().startsWith("get")) {
						// With patternVec null every getter passes; otherwise the name after the
						// three-character "get" prefix must be an entry, e.g. getPostCode passes
						// only if "PostCode" is in the Vector.
						if ((patternVec == null) || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {
							try {
								// Getters that take parameters are skipped, because they cannot be
								// invoked with no arguments.
								if (beanMethods[i].getParameterTypes().length == 0) {
									// A null argument array is accepted for a zero-parameter
									// method and treated as no arguments.
									value = beanMethods[i].invoke(this,null);
									// objectToString never returns null, so valueString is always
									// a String (possibly empty).
									valueString = ""+ objectToString(value);
									append = true;
									// Produces one line per getter, e.g. getCaseId returning "42"
									// gives "CaseId", two tabs, "42" and a newline.
									beanString.append(beanMethods[i].getName().substring(3)).append("\t\t").append(valueString).append("\n");
								}
							} catch (IllegalAccessException ex) {
								// Reflection failures are printed to standard output and the loop
								// moves on to the next method, so one failing getter does not stop
								// the others from printing.
								System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + ex.getMessage());
							} catch (IllegalArgumentException ex) {
								System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + ex.getMessage());
							} catch (InvocationTargetException ex) {
								System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + ex.getMessage());
							}
						}
					}
				}

		    }catch(Exception ex){
		    	// Catches anything the inner handlers do not, such as a failure from getMethods.
		    	// Because the END marker is appended after this catch, the output is always
		    	// bracketed even when reflection fails partway.
		    	System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		    }
			beanString.append("********** " + this.getClass().getName() + " [ END ] **********"+"\n");
	        return beanString.toString();
	    }

	    /**
	     * Formats a getter result by type: a String is returned as is, a String array becomes a
	     * braced, comma-separated list, a Class uses its own toString, and anything else, null
	     * included, is prefixed with a newline. So a null field prints as a newline followed by
	     * "null".
	     */
	    private String objectToString(Object o){
	    	String returnString = "";
		    	try {
					if(o instanceof String){
						returnString = (String)o;
					}else if(o instanceof String[]){
						String[] array = (String[])o;
						StringBuffer buff = new StringBuffer();
						buff.append("{");
						for(int i=0; i<array.length; i++){
							// The last element gets no separator, so {"a","b"} becomes "{a, b}"
							// and an empty array becomes "{}". Null elements inside the array
							// print as "null".
							if(i == array.length - 1){
								buff.append(array[i]).append("");
							}else{
								buff.append(array[i]).append(", ");
							}
						}
						buff.append("}");
						returnString = buff.toString();
					}else if(o instanceof Class){
						returnString = o.toString();
		    		}else{
		    			// String concatenation turns null into the text "null" instead of
		    			// throwing, so this branch cannot fail on a null value.
		    			returnString = "\n"+o;
					}
		    	}catch(Exception ex){
	    			System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
	    		}
	    	return returnString;
	    }

	    /**
	     * @see java.lang.Object#hashCode()
	     */
	    public int hashCode()
	    {
	        // Lists the same thirty fields as equals, in the same order, so objects equal under
	        // equals always get the same hash. A field added to one method must be added to the
	        // other as well.
	        String[] lFields = { caseId, network, street, streetNo, letter, stairs, apartmentNo,
	            postCode, postAddress, block, plot, meterboard, concessionArea, noOfSubscription,
	            consumerGroup, meterPlacement, fuse, illumination, heating, installedPower,
	            totalEngine, largestEngine, annualConsumption, servisOperation, heatingOption,
	            connectionDate, information, customerId, complementaryInformation, phaseNo };
	        // The usual 17 and 31 scheme: each step multiplies the running value by 31 and adds
	        // the field's hash, with null counting as 0. For example, a first field "a" (hash 97)
	        // gives 31*17+97 = 624. Overflow simply wraps around in int arithmetic.
	        int lHash = 17;
	        for (int i = 0; i < lFields.length; i++)
	        {
	            lHash = 31 * lHash + (lFields[i] == null ? 0 : lFields[i].hashCode());
	        }
	        return lHash;
	    }

		/**
	     * @see java.lang.Object#equals(java.lang.Object)
	     */
	    public boolean equals(Object pOther)
	    {
	        // A null argument fails instanceof and falls to the final false. Subclass instances
	        // pass this test and are compared on these thirty fields only.
	        if (pOther instanceof PreInstallationNotificationBeanData)
	        {
	            PreInstallationNotificationBeanData lTest = (PreInstallationNotificationBeanData) pOther;
	            // Collects the result field by field instead of returning at the first difference.
	            // Once it becomes false, the && stops the later String.equals calls from running.
	            boolean lEquals = true;
	            
	            // Each field follows the same null-aware rule: null matches only null, and a
	            // non-null value uses String.equals, which returns false against null. So an
	            // empty-string default and a null set through a setter make the objects unequal,
	            // in either direction.
	            if (caseId == null)
	            {
	                lEquals = (lEquals && (lTest.caseId == null));
	            }
	            else
	            {
	                // Exact, case-sensitive comparison: "A1" and "a1" differ, and so do values
	                // that differ only in surrounding spaces.
	                lEquals = (lEquals && caseId.equals(lTest.caseId));
	            }

	            if (network == null)
	            {
	                lEquals = (lEquals && (lTest.network == null));
	            }
	            else
	            {
	                lEquals = (lEquals && network.equals(lTest.network));
	            }

	            if (street == null)
	            {
	                lEquals = (lEquals && (lTest.street == null));
	            }
	            else
	            {
	                lEquals = (lEquals && street.equals(lTest.street));
	            }

	            if (streetNo == null)
	            {
	                lEquals = (lEquals && (lTest.streetNo == null));
	            }
	            else
	            {
	                lEquals = (lEquals && streetNo.equals(lTest.streetNo));
	            }

	            if (letter == null)
	            {
	                lEquals = (lEquals && (lTest.letter == null));
	            }
	            else
	            {
	                lEquals = (lEquals && letter.equals(lTest.letter));
	            }

	            if (stairs == null)
	            {
	                lEquals = (lEquals && (lTest.stairs == null));
	            }
	            else
	            {
	                lEquals = (lEquals && stairs.equals(lTest.stairs));
	            }

	            if (apartmentNo == null)
	            {
	                lEquals = (lEquals && (lTest.apartmentNo == null));
	            }
	            else
	            {
	                lEquals = (lEquals && apartmentNo.equals(lTest.apartmentNo));
	            }

	            if (postCode == null)
	            {
	                lEquals = (lEquals && (lTest.postCode == null));
	            }
	            else
	            {
	                lEquals = (lEquals && postCode.equals(lTest.postCode));
	            }

	            if (postAddress == null)
	            {
	                lEquals = (lEquals && (lTest.postAddress == null));
	            }
	            else
	            {
	                lEquals = (lEquals && postAddress.equals(lTest.postAddress));
	            }

	            if (block == null)
	            {
	                lEquals = (lEquals && (lTest.block == null));
	            }
	            else
	            {
	                lEquals = (lEquals && block.equals(lTest.block));
	            }

	            if (plot == null)
	            {
	                lEquals = (lEquals && (lTest.plot == null));
	            }
	            else
	            {
	                lEquals = (lEquals && plot.equals(lTest.plot));
	            }

	            if (meterboard == null)
	            {
	                lEquals = (lEquals && (lTest.meterboard == null));
	            }
	            else
	            {
	                lEquals = (lEquals && meterboard.equals(lTest.meterboard));
	            }

	            if (concessionArea == null)
	            {
	                lEquals = (lEquals && (lTest.concessionArea == null));
	            }
	            else
	            {
	                lEquals = (lEquals && concessionArea.equals(lTest.concessionArea));
	            }

	            if (noOfSubscription == null)
	            {
	                lEquals = (lEquals && (lTest.noOfSubscription == null));
	            }
	            else
	            {
	                lEquals = (lEquals && noOfSubscription.equals(lTest.noOfSubscription));
	            }

	            if (consumerGroup == null)
	            {
	                lEquals = (lEquals && (lTest.consumerGroup == null));
	            }
	            else
	            {
	                lEquals = (lEquals && consumerGroup.equals(lTest.consumerGroup));
	            }

	            if (meterPlacement == null)
	            {
	                lEquals = (lEquals && (lTest.meterPlacement == null));
	            }
	            else
	            {
	                lEquals = (lEquals && meterPlacement.equals(lTest.meterPlacement));
	            }

	            if (fuse == null)
	            {
	                lEquals = (lEquals && (lTest.fuse == null));
	            }
	            else
	            {
	                lEquals = (lEquals && fuse.equals(lTest.fuse));
	            }

	            if (illumination == null)
	            {
	                lEquals = (lEquals && (lTest.illumination == null));
	            }
	            else
	            {
	                lEquals = (lEquals && illumination.equals(lTest.illumination));
	            }

	            if (heating == null)
	            {
	                lEquals = (lEquals && (lTest.heating == null));
	            }
	            else
	            {
	                lEquals = (lEquals && heating.equals(lTest.heating));
	            }

	            if (installedPower == null)
	            {
	                lEquals = (lEquals && (lTest.installedPower == null));
	            }
	            else
	            {
	                lEquals = (lEquals && installedPower.equals(lTest.installedPower));
	            }

	            if (totalEngine == null)
	            {
	                lEquals = (lEquals && (lTest.totalEngine == null));
	            }
	            else
	            {
	                lEquals = (lEquals && totalEngine.equals(lTest.totalEngine));
	            }

	            if (largestEngine == null)
	            {
	                lEquals = (lEquals && (lTest.largestEngine == null));
	            }
	            else
	            {
	                lEquals = (lEquals && largestEngine.equals(lTest.largestEngine));
	            }

	            if (annualConsumption == null)
	            {
	                lEquals = (lEquals && (lTest.annualConsumption == null));
	            }
	            else
	            {
	                lEquals = (lEquals && annualConsumption.equals(lTest.annualConsumption));
	            }

	            if (servisOperation == null)
	            {
	                lEquals = (lEquals && (lTest.servisOperation == null));
	            }
	            else
	            {
	                lEquals = (lEquals && servisOperation.equals(lTest.servisOperation));
	            }

	            if (heatingOption == null)
	            {
	                lEquals = (lEquals && (lTest.heatingOption == null));
	            }
	            else
	            {
	                lEquals = (lEquals && heatingOption.equals(lTest.heatingOption));
	            }

	            if (connectionDate == null)
	            {
	                lEquals = (lEquals && (lTest.connectionDate == null));
	            }
	            else
	            {
	                lEquals = (lEquals && connectionDate.equals(lTest.connectionDate));
	            }

	            if (information == null)
	            {
	                lEquals = (lEquals && (lTest.information == null));
	            }
	            else
	            {
	                lEquals = (lEquals && information.equals(lTest.information));
	            }

	            if (customerId == null)
	            {
	                lEquals = (lEquals && (lTest.customerId == null));
	            }
	            else
	            {
	                lEquals = (lEquals && customerId.equals(lTest.customerId));
	            }
	            
	            if (complementaryInformation == null)
	            {
	                lEquals = (lEquals && (lTest.complementaryInformation == null));
	            }
	            else
	            {
	                lEquals = (lEquals && complementaryInformation.equals(lTest.complementaryInformation));
	            }
	            
	            if (phaseNo == null)
	            {
	                lEquals = (lEquals && (lTest.phaseNo == null));
	            }
	            else
	            {
	                lEquals = (lEquals && phaseNo.equals(lTest.phaseNo));
	            }

            // True only when all thirty fields matched. patternVec is not compared, so two objects
            // that differ only in their print filter are still equal.
            return lEquals;
            
        }
        else
        {
            // Reached for null and for any object that is not this class or a subclass of it.
            return false;
        }
    
	    }
	
}
