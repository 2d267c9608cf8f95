package se.melritix.kss.ejb.entity.sender;

/**
 * This class is used to store values of the model object Sender.
 */
public class SenderBeanData
	implements
		java.io.Serializable {
	//	Attributes
	static final long serialVersionUID = -5978299684107520068L;
	/**
	 * Fields default to empty strings, but constructors and setters accept null, which equals
	 * handles.
	 */
	protected String idSender = "";
	protected String name = "";
	//	end of Attributes

	private java.util.Vector patternVec = null;
	/**
	 * Default constructor.
	 */
	public SenderBeanData() {
	}

	public SenderBeanData(String idSender, String name) {
		this.idSender = idSender;
		this.name = name;
	}

	/**
	 * Value object copy construcor.
	 * @param otherData is the source data holder.
	 */
	public SenderBeanData(SenderBeanData otherData) {
		// patternVec is not copied, so the copy's toString lists every getter.
		this.idSender = otherData.idSender;
		this.name = otherData.name;
	}

	// Start getters and setter for attributes
	public String getIdSender() {
		return idSender;
	}
	public void setIdSender(String idSender) {
		this.idSender = idSender;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	// end of getters and setters for attributes
	public void setMehodMapping(java.util.Vector myMapping) {
		// Entries are getter names without the "get" prefix, e.g. "Name" for getName; null means
		// every getter is listed.
		patternVec = myMapping;
	}
	/**
	 * This method represents this class in a human readable string.
	 * @return a string representation of this class.
	 */
	public String toString() {
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		java.lang.reflect.Method[] beanMethods = null;
		Object value = null;
		String valueString = "";
		beanString.append(
			"********** " + this.getClass().getName() + " [ START ] **********" + "\n");
		boolean append = false;
		try {
			beanMethods = beanClass.getMethods();
			for (int i = 0; i < beanMethods.length; i++) {
				// getClass also matches, so with no mapping the output holds Class, IdSender and
				// Name lines, in the order getMethods returns them.
				if ((beanMethods[i].getName().startsWith("get"))
					&& (patternVec == null
						|| (patternVec != null
							&& (patternVec.contains(beanMethods[i].getName().substring(3)))))) {
					try {
						// Only zero-argument getters are invoked; others are skipped silently.
						if (beanMethods[i].getParameterTypes().length == 0) {
							value = beanMethods[i].invoke(this, null);
							valueString = "" + objectToString(value);
							append = true;
							beanString.append(
								beanMethods[i].getName().substring(3) + "\t\t" + valueString + "\n");
						}
					} catch (IllegalAccessException e) {
						System.out.println(
							"IllegalAccessException: The method "
								+ beanMethods[i]
								+ " found. No permission to invoke it. Check access modifiers: "
								+ e.getMessage());
					} catch (IllegalArgumentException e) {
						System.out.println(
							"IllegalArgumentException: The method "
								+ beanMethods[i]
								+ " threw an exception: "
								+ e.getMessage());
					} catch (java.lang.reflect.InvocationTargetException e) {
						System.out.println(
							"InvocationTargetException: The method "
								+ beanMethods[i]
								+ " threw an exception: "
								+ e.getMessage());
					}
				}
			}
		} catch (Exception ex) {
			System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}
		beanString.append("********** " + this.getClass().getName() + " [ END ] **********" + "\n");
		return beanString.toString();
	}
	/**
	 * This method return a proper String represantion of an Object, depending on object type.
	 * @param o is the object to be rendered as String representation.
	 * @return a string representation of o.
	 */
	private String objectToString(Object o) {
		String returnString = "";
		try {
			/*
			 * Handle/convert objects of type String, String[] and other objects that have special string representations.
			 */
			if (o instanceof String) {
				returnString = (String) o;
			} else if (o instanceof String[]) {
				String array[] = (String[]) o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for (int i = 0; i < array.length; i++) {
					// No separator after the last element: {"a", "b"} gives "{a, b}".
					if (i == array.length -1)
						buff.append(array[i] + "");
					else
						buff.append(array[i] + ", ");
					
				}
				buff.append("}");
				returnString = buff.toString();
			} else if (o instanceof Class) {
				returnString = o.toString();
			} else {
				// Other values, null included, start on a new line: null gives a newline followed
				// by "null".
				returnString = "\n" + o;
			}
		} catch (Exception ex) {
			System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
		}
		return returnString;
	}
		/**
		 * Both fields are compared, and two null values count as equal.
		 */
		public boolean equals(Object pOther) {
		if (pOther instanceof SenderBeanData) {
			SenderBeanData lTest = (SenderBeanData) pOther;
			boolean lEquals = true;

			if (this.idSender== null) {
				lEquals = lEquals && (lTest.idSender== null);
			} else {
				lEquals = lEquals && (this.idSender.equals(lTest.idSender));
			}

			if (this.name== null) {
				lEquals = lEquals && (lTest.name== null);
			} else {
				lEquals = lEquals && (this.name.equals(lTest.name));
			}

			
			return lEquals;
		}
		else  {
		    return false;
		}
	}
    
}
