package se.melritix.kss.ejb.entity.propertydata;

/**
 * Serializable value holder for one property record. Fields default to empty strings, but the
 * setters and the parameter constructor accept null, so every reader must tolerate null.
 */
public class PropertyDataBeanData implements java.io.Serializable{

	/** The serial version UID */
	static final long serialVersionUID = 5427725047588935873L;

	/** Holds value of property pdPropertyNo [Fastighetsnummer] */
	protected String pdPropertyNo = "";

	/** Holds value of property pdStreet [Utdelningsadress Gatunamn] */
	protected String pdStreet = "";

	/** Holds value of property pdStreetNo [Utdelningsadress Husnummer] */
	protected String pdStreetNo = "";

	/** Holds value of property pdLetter [Utdelningsadress Bokstav] */
	protected String pdLetter = "";

	/** Holds value of property pdPostCode [Utdelningsadress Postnummer] */
	protected String pdPostCode = "";

	/** Holds value of property pdPostAddress [Utdelningsadress Ortnamn] */
	protected String pdPostAddress = "";

	/** Holds value of property pdBlock [Fastighetskoordinat Block] */
	protected String pdBlock = "";

	/** Holds value of property pdPlot [Fastighetskoordinat Tesselering] */
	protected String pdPlot = "";

	/** Holds value of property pdCounty [Län] */
	protected String pdCounty = "";

	/** Holds value of property pdMunicipality [Kommun] */
	protected String pdMunicipality = "";

	/** Holds value of property pdParish [Socken] */
	protected String pdParish = "";

	/**
	 * Holds the pattern vector for generic toString method. The Vector must
	 * contain names of methods to be included in the pattern, e.g. "Current",
	 * "Message". The toString-method will then include only the methods
	 * getCurrent() and getMessage().
	 */
	private java.util.Vector patternVec = null;

	/** Creates new PropertyDataBeanData */
	public PropertyDataBeanData() {
		super();
	}

	/** Creates new PropertyDataBeanData with parameters */
	public PropertyDataBeanData(String pdPropertyNo, String pdStreet, String pdStreetNo, String pdLetter,
		String pdPostCode, String pdPostAddress, String pdBlock, String pdPlot, String pdCounty,
		String pdMunicipality, String pdParish) {
		// Arguments are stored as given, with no null-to-empty conversion, so passing null here
		// replaces the empty-string defaults.
		super();
		this.pdPropertyNo = pdPropertyNo;
		this.pdStreet = pdStreet;
		this.pdStreetNo = pdStreetNo;
		this.pdLetter = pdLetter;
		this.pdPostCode = pdPostCode;
		this.pdPostAddress = pdPostAddress;
		this.pdBlock = pdBlock;
		this.pdPlot = pdPlot;
		this.pdCounty = pdCounty;
		this.pdMunicipality = pdMunicipality;
		this.pdParish = pdParish;
	}

	/** Creates new PropertyDataBeanData using another PropertyDataBeanData object */
	public PropertyDataBeanData(PropertyDataBeanData otherData) {
		// Copies field references only. The pattern vector is not copied, so the copy prints every
		// getter until setMehodMapping is called on it. A null otherData throws
		// NullPointerException.
		super();

		this.pdPropertyNo = otherData.pdPropertyNo;
		this.pdStreet = otherData.pdStreet;
		this.pdStreetNo = otherData.pdStreetNo;
		this.pdLetter = otherData.pdLetter;
		this.pdPostCode = otherData.pdPostCode;
		this.pdPostAddress = otherData.pdPostAddress;
		this.pdBlock = otherData.pdBlock;
		this.pdPlot = otherData.pdPlot;
		this.pdCounty = otherData.pdCounty;
		this.pdMunicipality = otherData.pdMunicipality;
		this.pdParish = otherData.pdParish;
	}

	/**
	 * Getter for property pdPropertyNo [Fastighetsnummer].
	 * 
	 * @return Value of property pdPropertyNo.
	 *  
	 */
	public String getPdPropertyNo() {
		return this.pdPropertyNo;
	}

	/**
	 * Setter for property pdPropertyNo [Fastighetsnummer].
	 * 
	 * @param pdPropertyNo
	 *            New value of property pdPropertyNo.
	 *  
	 */
	public void setPdPropertyNo(String pdPropertyNo) {
		this.pdPropertyNo = pdPropertyNo;
	}

	/**
	 * Getter for property pdStreet [Utdelningsadress Gatunamn].
	 * 
	 * @return Value of property pdStreet.
	 *  
	 */
	public String getPdStreet() {
		return this.pdStreet;
	}

	/**
	 * Setter for property pdStreet [Utdelningsadress Gatunamn].
	 * 
	 * @param pdStreet
	 *            New value of property pdStreet.
	 *  
	 */
	public void setPdStreet(String pdStreet) {
		this.pdStreet = pdStreet;
	}

	/**
	 * Getter for property pdStreetNo [Utdelningsadress Husnummer].
	 * 
	 * @return Value of property pdStreetNo.
	 *  
	 */
	public String getPdStreetNo() {
		return this.pdStreetNo;
	}

	/**
	 * Setter for property pdStreetNo [Utdelningsadress Husnummer].
	 * 
	 * @param pdStreetNo
	 *            New value of property pdStreetNo.
	 *  
	 */
	public void setPdStreetNo(String pdStreetNo) {
		this.pdStreetNo = pdStreetNo;
	}

	/**
	 * Getter for property pdLetter [Utdelningsadress Bokstav].
	 * 
	 * @return Value of property pdLetter.
	 *  
	 */
	public String getPdLetter() {
		return this.pdLetter;
	}

	/**
	 * Setter for property pdLetter [Utdelningsadress Bokstav].
	 * 
	 * @param pdLetter
	 *            New value of property pdLetter.
	 *  
	 */
	public void setPdLetter(String pdLetter) {
		this.pdLetter = pdLetter;
	}

	/**
	 * Getter for property pdPostCode [Utdelningsadress Postnummer].
	 * 
	 * @return Value of property pdPostCode.
	 *  
	 */
	public String getPdPostCode() {
		return this.pdPostCode;
	}

	/**
	 * Setter for property pdPostCode [Utdelningsadress Postnummer].
	 * 
	 * @param pdPostCode
	 *            New value of property pdPostCode.
	 *  
	 */
	public void setPdPostCode(String pdPostCode) {
		this.pdPostCode = pdPostCode;
	}

	/**
	 * Getter for property pdPostAddress [Utdelningsadress Ortnamn].
	 * 
	 * @return Value of property pdPostAddress.
	 *  
	 */
	public String getPdPostAddress() {
		return this.pdPostAddress;
	}

	/**
	 * Setter for property pdPostAddress [Utdelningsadress Ortnamn].
	 * 
	 * @param pdPostAddress
	 *            New value of property pdPostAddress.
	 *  
	 */
	public void setPdPostAddress(String pdPostAddress) {
		this.pdPostAddress = pdPostAddress;
	}

	/**
	 * Getter for property pdBlock [Fastighetskoordinat Block].
	 * 
	 * @return Value of property pdBlock.
	 *  
	 */
	public String getPdBlock() {
		return this.pdBlock;
	}

	/**
	 * Setter for property pdBlock [Fastighetskoordinat Block].
	 * 
	 * @param pdBlock
	 *            New value of property pdBlock.
	 *  
	 */
	public void setPdBlock(String pdBlock) {
		this.pdBlock = pdBlock;
	}

	/**
	 * Getter for property pdPlot [Fastighetskoordinat Tesselering].
	 * 
	 * @return Value of property pdPlot.
	 *  
	 */
	public String getPdPlot() {
		return this.pdPlot;
	}

	/**
	 * Setter for property pdPlot [Fastighetskoordinat Tesselering].
	 * 
	 * @param pdPlot
	 *            New value of property pdPlot.
	 *  
	 */
	public void setPdPlot(String pdPlot) {
		this.pdPlot = pdPlot;
	}

	/**
	 * Getter for property pdCounty [Län].
	 * 
	 * @return Value of property pdCounty.
	 *  
	 */
	public String getPdCounty() {
		return this.pdCounty;
	}

	/**
	 * Setter for property pdCounty [Län].
	 * 
	 * @param pdCounty
	 *            New value of property pdCounty.
	 *  
	 */
	public void setPdCounty(String pdCounty) {
		this.pdCounty = pdCounty;
	}

	/**
	 * Getter for property pdMunicipality [Kommun].
	 * 
	 * @return Value of property pdMunicipality.
	 *  
	 */
	public String getPdMunicipality() {
		return this.pdMunicipality;
	}

	/**
	 * Setter for property pdMunicipality [Kommun].
	 * 
	 * @param pdMunicipality
	 *            New value of property pdMunicipality.
	 *  
	 */
	public void setPdMunicipality(String pdMunicipality) {
		this.pdMunicipality = pdMunicipality;
	}

	/**
	 * Getter for property pdParish [Socken].
	 * 
	 * @return Value of property pdParish.
	 *  
	 */
	public String getPdParish() {
		return this.pdParish;
	}

	/**
	 * Setter for property pdParish [Socken].
	 * 
	 * @param pdParish
	 *            New value of property pdParish.
	 *  
	 */
	public void setPdParish(String pdParish) {
		this.pdParish = pdParish;
	}

	/**
	 * Sets the new pattern for generic toString method.
	 * 
	 * @param myMapping
	 *            The pattern vector
	 */
	public void setMehodMapping(java.util.Vector myMapping) {
		// The vector is kept by reference, so later changes by the caller alter what toString
		// prints. Entries are getter names without the "get" prefix, e.g. "PdStreet". Passing null
		// restores output of all getters.
		this.patternVec = myMapping;
	}

	/**
	 * String representation of object. The output is formatted with new line
	 * chars so that it can be printed directly.
	 * 
	 * @return A string representation of the object.
	 */
	public String toString() {

		// This is the class of the bean
		Class beanClass = getClass();

		// Output is built by reflection over public getters, so any public getX() added to this
		// class or a subclass appears automatically.
		StringBuffer beanString = new StringBuffer();

		java.lang.reflect.Method[] beanMethods = null;
		Object value = null;
		String valueString = "";

		// Uses the runtime class name, so subclasses print their own name in the header and
		// footer.
		beanString.append("********** " + this.getClass().getName()
				+ " [ START ] **********\n");

		boolean append = false;

		try {
			// Get information of all get methods of the bean.
			beanMethods = beanClass.getMethods();
			// getMethods() returns no particular order, so the line order of the output is not
			// stable between runs or platforms.
			for (int i = 0; i < beanMethods.length; i++) {

				// getClass() is also matched here, so "Class" shows up as a line unless a pattern
				// vector excludes it.
				if (beanMethods[i].getName().startsWith("get")) {
					// If there is a pattern vector, only those methods in the
					// vector will be used.
					if (patternVec == null
							|| (patternVec != null && patternVec
									.contains(beanMethods[i].getName().substring(
											3)))) {

						// Each getter gets its own try, so one failing getter is logged and
						// skipped while the rest are still printed.
						try {
							// Only getters without parameters are invoked
							if (beanMethods[i].getParameterTypes().length == 0) {
								// A null argument array is accepted by invoke for a method with no
								// parameters.
								value = beanMethods[i].invoke(this, null);
								// The "" prefix turns the result into a String even if
								// objectToString changes. Null values reach the else branch there
								// and print as a newline followed by "null".
								valueString = "" + objectToString(value);
								append = true;

								// append was set to true just above, so this test always passes.
								if (append) {
									// Prints the name without its "get" prefix, then two tabs and
									// the value, e.g. "PdStreet\t\tStorgatan".
									beanString.append(
											beanMethods[i].getName().substring(3))
											.append("\t\t").append(valueString).append(
											"\n");
								}
							}
						}
						catch (IllegalAccessException e) {
							System.out.println(
									"IllegalAccessException: The method "
											+ beanMethods[i]
											+
											" found. No permission to invoke it. Check access modifiers: "
											+ e.getMessage());
						}
						catch (IllegalArgumentException e) {
							System.out.println(
									"IllegalArgumentException: The method "
											+ beanMethods[i]
											+
											" threw an exception: "
											+ e.getMessage());
						}
						catch (java.lang.reflect.InvocationTargetException e) {
							// The getter's own exception is the cause of this one, and only the
							// wrapper's message is logged.
							System.out.println(
									"InvocationTargetException: The method "
											+ beanMethods[i]
											+
											" threw an exception: "
											+ e.getMessage());
						}
					}
				}
			}
		}
		catch (Exception ex) {
			// Failures are printed to stdout instead of thrown, so toString never fails because of
			// a getter. The log text names getBeanInfo although the method is toString.
			System.out.println(
					"Exception in " + this.getClass().getName()
							+ ".getBeanInfo() " + ex.getMessage());
		}

		beanString.append("********** " + this.getClass().getName()
				+ " [ END ] **********\n");

		return beanString.toString();
	}

	/**
	 * Changes a java.lang.Object to a string representation. This method only
	 * returns custom string values on java.lang.String, java.lang.String[] and
	 * java.lang.Class. For all other objects toString on the object is invoked
	 * and the result is prefixed with a new line. If you wish to do custom
	 * handling on these objects they can be included in the if-statements
	 * before the check of other objects starts.
	 * 
	 * @param o
	 *            The java.lang.Object to examine.
	 *  
	 */
	private String objectToString(Object o) {
		// Returns an empty string if formatting throws.
		String returnString = "";

		try {
			if (o instanceof java.lang.String) {
				returnString = (String) o;
			}
			else if (o instanceof java.lang.String[]) {
				String[] array = (String[]) o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for (int i = 0; i < array.length; i++) {
					// The last element gets no trailing separator, e.g. {"a","b"} gives "{a, b}"
					// and an empty array gives "{}".
					if (i == array.length - 1) {
						buff.append(array[i]).append("");
					}
					else {
						buff.append(array[i]).append(", ");
					}
				}
				buff.append("}");
				returnString = buff.toString();
			}
			else if (o instanceof java.lang.Class) {
				returnString = o.toString();
			}
			else {
				// A leading newline puts multi-line output from nested beans below its label. The
				// Java string concatenation rules print null as "\nnull".
				returnString = "\n" + o;
			}
		}
		catch (Exception ex) {
			System.out.println(
					"Exception in " + this.getClass().getName()
							+ ".objectToString() " + ex.getMessage());
		}

		return returnString;
	}

	/**
	 * Implementing the equals method.
	 * 
	 * @param pOther
	 *            The object to compare for equality.
	 * @return true if the objects contain the same values else false.
	 */
	public boolean equals(Object pOther) {

		// The instanceof test is false for null, so null returns false without a
		// NullPointerException.
		if ((pOther instanceof PropertyDataBeanData) == false)
			return false;
		// All eleven fields are compared, not only the property number, and a null field equals
		// only a null field. patternVec is not part of equality.
		PropertyDataBeanData lTest = (PropertyDataBeanData)pOther;
		boolean lEquals = true;

		// A null field here matches only a null field in the other object, so null and "" are
		// different values.
		if ( this.pdPropertyNo == null )
			lEquals = lEquals && lTest.pdPropertyNo == null;
		else
			lEquals = lEquals && this.pdPropertyNo.equals(lTest.pdPropertyNo);
		if ( this.pdStreet == null )
			lEquals = lEquals && lTest.pdStreet == null;
		else
			lEquals = lEquals && this.pdStreet.equals(lTest.pdStreet);
		if ( this.pdStreetNo == null )
			lEquals = lEquals && lTest.pdStreetNo == null;
		else
			lEquals = lEquals && this.pdStreetNo.equals(lTest.pdStreetNo);
		if ( this.pdLetter == null )
			lEquals = lEquals && lTest.pdLetter == null;
		else
			lEquals = lEquals && this.pdLetter.equals(lTest.pdLetter);
		if ( this.pdPostCode == null )
			lEquals = lEquals && lTest.pdPostCode == null;
		else
			lEquals = lEquals && this.pdPostCode.equals(lTest.pdPostCode);
		if ( this.pdPostAddress == null )
			lEquals = lEquals && lTest.pdPostAddress == null;
		else
			lEquals = lEquals && this.pdPostAddress.equals(lTest.pdPostAddress);
		if ( this.pdBlock == null )
			lEquals = lEquals && lTest.pdBlock == null;
		else
			lEquals = lEquals && this.pdBlock.equals(lTest.pdBlock);
		if ( this.pdPlot == null )
			lEquals = lEquals && lTest.pdPlot == null;
		else
			lEquals = lEquals && this.pdPlot.equals(lTest.pdPlot);
		if ( this.pdCounty == null )
			lEquals = lEquals && lTest.pdCounty == null;
		else
			lEquals = lEquals && this.pdCounty.equals(lTest.pdCounty);
		if ( this.pdMunicipality == null )
			lEquals = lEquals && lTest.pdMunicipality == null;
		else
			lEquals = lEquals && this.pdMunicipality.equals(lTest.pdMunicipality);
		if ( this.pdParish == null )
			lEquals = lEquals && lTest.pdParish == null;
		else
			lEquals = lEquals && this.pdParish.equals(lTest.pdParish);

		// hashCode uses the same eleven fields, so equal instances have equal hash codes.
		return lEquals;
	}

	/**
	 * Implementing the hashCode method, consistent with equals.
	 * 
	 * @return A hash code built from the same fields that equals compares.
	 */
	public int hashCode() {
		int lHash = 17;
		lHash = 31 * lHash + (this.pdPropertyNo == null ? 0 : this.pdPropertyNo.hashCode());
		lHash = 31 * lHash + (this.pdStreet == null ? 0 : this.pdStreet.hashCode());
		lHash = 31 * lHash + (this.pdStreetNo == null ? 0 : this.pdStreetNo.hashCode());
		lHash = 31 * lHash + (this.pdLetter == null ? 0 : this.pdLetter.hashCode());
		lHash = 31 * lHash + (this.pdPostCode == null ? 0 : this.pdPostCode.hashCode());
		lHash = 31 * lHash + (this.pdPostAddress == null ? 0 : this.pdPostAddress.hashCode());
		lHash = 31 * lHash + (this.pdBlock == null ? 0 : this.pdBlock.hashCode());
		lHash = 31 * lHash + (this.pdPlot == null ? 0 : this.pdPlot.hashCode());
		lHash = 31 * lHash + (this.pdCounty == null ? 0 : this.pdCounty.hashCode());
		lHash = 31 * lHash + (this.pdMunicipality == null ? 0 : this.pdMunicipality.hashCode());
		lHash = 31 * lHash + (this.pdParish == null ? 0 : this.pdParish.hashCode());
		return lHash;
	}

}
