/*
 * Carries the fourteen String columns of one key-loan record as a serializable value, so the
 * entity bean can hand out and accept a whole record at once. The bean fills one in getData by
 * calling every setter and reads one back in setData through every getter. A new column therefore
 * needs a field, an accessor pair, a line in both bean methods, and a block in equals and
 * hashCode. toString finds getters by reflection, optionally filtered by the name list set through
 * setMehodMapping, while equals and hashCode compare the fourteen fields and ignore that list.
 */
package se.melritix.kss.ejb.entity.nora.customerkeyloan;

public class CustomerKeyLoanBeanData implements java.io.Serializable {

    static final long serialVersionUID = 6368857190274425241L;

    protected String cklId;
    protected String cklBorId;
    protected String cklCkbId;
    protected String cklCkeId;
    protected String cklAsgId;
    protected String cklStartDate;
    protected String cklPlannedEndDate;
    protected String cklEndDate;
    protected String cklComment;
    protected String cklBorrowerName;
    protected String cklChanged;
    protected String cklChangedUserId;
    protected String cklCreated;
    protected String cklCreatedUserId;

    /**
     * Names of getters, without the leading "get", that toString should print; null means print
     * every public no-argument getter. Not used by equals, hashCode or the copy constructor.
     */
    private java.util.Vector patternVec = null;

    /**
     * Every field starts as an empty string rather than null, so a holder filled only partly still
     * returns non-null values from its unset getters, and two fresh holders compare equal.
     */
    public CustomerKeyLoanBeanData() {
        cklId = "";
        cklBorId = "";
        cklCkbId = "";
        cklCkeId = "";
        cklAsgId = "";
        cklStartDate = "";
        cklPlannedEndDate = "";
        cklEndDate = "";
        cklComment = "";
        cklBorrowerName = "";
        cklChanged = "";
        cklChangedUserId = "";
        cklCreated = "";
        cklCreatedUserId = "";
    }

    /**
     * Stores each stored argument exactly as given, nulls included; unlike the no-argument
     * constructor it applies no empty-string default.
     */
    public CustomerKeyLoanBeanData(String cklId, 
    							   String cklBorId, 
    							   String cklCkbId, 
    							   String cklCkeId, 
    							   String cklAsgId, 
    							   String cklStartDate,
    							   String cklPlannedEndDate, 
    							   String cklEndDate, 
    							   String cklComment, 
    							   String cklBorrowerName,
    							   String cklChanged, 
    							   String cklChangedUserId, 
    							   String cklCreated, 
    							   String cklCreatedUserId,
    							   String cklSecurityTag) {
    	
        this.cklId = cklId;
        this.cklBorId = cklBorId;
        this.cklCkbId = cklCkbId;
        this.cklCkeId = cklCkeId;
        this.cklAsgId = cklAsgId;
        this.cklStartDate = cklStartDate;
        this.cklPlannedEndDate = cklPlannedEndDate;
        this.cklEndDate = cklEndDate;
        this.cklComment = cklComment;
        this.cklBorrowerName = cklBorrowerName;
        this.cklChanged = cklChanged;
        this.cklChangedUserId = cklChangedUserId;
        this.cklCreated = cklCreated;
        this.cklCreatedUserId = cklCreatedUserId;
    }

    /**
     * Shares the other holder's String references, which is enough because String is immutable.
     * The pattern list is not carried over, so the new holder's toString prints every getter until
     * setMehodMapping is called on it. A null argument throws NullPointerException at the first
     * field read.
     */
    public CustomerKeyLoanBeanData(CustomerKeyLoanBeanData otherData) {
        this.cklId = otherData.cklId;
        this.cklBorId = otherData.cklBorId;
        this.cklCkbId = otherData.cklCkbId;
        this.cklCkeId = otherData.cklCkeId;
        this.cklAsgId = otherData.cklAsgId;
        this.cklStartDate = otherData.cklStartDate;
        this.cklPlannedEndDate = otherData.cklPlannedEndDate;
        this.cklEndDate = otherData.cklEndDate;
        this.cklComment = otherData.cklComment;
        this.cklBorrowerName = otherData.cklBorrowerName;
        this.cklChanged = otherData.cklChanged;
        this.cklChangedUserId = otherData.cklChangedUserId;
        this.cklCreated = otherData.cklCreated;
        this.cklCreatedUserId = otherData.cklCreatedUserId;
    }

    public String getCklId() {
        return this.cklId;
    }

    public void setCklId(String cklId) {
        this.cklId = cklId;
    }

    public String getCklBorId() {
        return this.cklBorId;
    }

    public void setCklBorId(String cklBorId) {
        this.cklBorId = cklBorId;
    }
    public String getCklCkbId() {
        return this.cklCkbId;
    }

    public void setCklCkbId(String cklCkbId) {
        this.cklCkbId = cklCkbId;
    }
    public String getCklCkeId() {
        return this.cklCkeId;
    }

    public void setCklCkeId(String cklCkeId) {
        this.cklCkeId = cklCkeId;
    }

    public String getCklAsgId() {
        return this.cklAsgId;
    }

    public void setCklAsgId(String cklAsgId) {
        this.cklAsgId = cklAsgId;
    }
    
    public String getCklStartDate() {
        return this.cklStartDate;
    }

    public void setCklStartDate(String cklStartDate) {
        this.cklStartDate = cklStartDate;
    }
    
    public String getCklPlannedEndDate() {
        return this.cklPlannedEndDate;
    }

    public void setCklPlannedEndDate(String cklPlannedEndDate) {
        this.cklPlannedEndDate = cklPlannedEndDate;
    }
    
    public String getCklEndDate() {
        return this.cklEndDate;
    }

    public void setCklEndDate(String cklEndDate) {
        this.cklEndDate = cklEndDate;
    }
    
    public String getCklComment() {
        return this.cklComment;
    }

    public void setCklComment(String cklComment) {
        this.cklComment = cklComment;
    }
    
    public String getCklBorrowerName() {
        return this.cklBorrowerName;
    }

    public void setCklBorrowerName(String cklBorrowerName) {
        this.cklBorrowerName = cklBorrowerName;
    }
    
	public String getCklChanged() {
		return this.cklChanged;
	}
	
	public void setCklChanged(String cklChanged) {
		this.cklChanged = cklChanged;
	}
	
	public String getCklChangedUserId() {
		return this.cklChangedUserId;
	}

	public void setCklChangedUserId(String cklChangedUserId) {
		this.cklChangedUserId = cklChangedUserId;
	}
   
	public String getCklCreated() {
		return this.cklCreated;
	}

	public void setCklCreated(String cklCreated) {
		this.cklCreated = cklCreated;
	}
	
	public String getCklCreatedUserId() {
		return this.cklCreatedUserId;
	}

	public void setCklCreatedUserId(String cklCreatedUserId) {
		this.cklCreatedUserId = cklCreatedUserId;
	}
    
    /**
     * toString([String]) The specified methods of this bean will be printed If
     * nothing is set, all methods will be printed
     */
    public void setMehodMapping(java.util.Vector myMapping) {
        // Keeps the caller's Vector itself, so later additions or removals on that Vector change
        // what toString prints.
        patternVec = myMapping;
    }

    /**
     * Builds a multi-line dump framed by START and END marker lines, with one line per selected
     * getter: the name, two tabs, then the value. Reflection failures are printed to standard
     * output and the dump is still returned, possibly with some getters missing.
     */
    public String toString() {
        //initialise variables
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        java.lang.reflect.Method[] beanMethods = null;
        Object value = null;
        String valueString = "";

        //start toString
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");

        boolean append = false;

        try {
            // getMethods returns public methods, inherited ones included, in no guaranteed order,
            // so the line order in the dump can vary between runs.
            beanMethods = beanClass.getMethods();
            /*
             * For each method we checked if they start with get, take no
             * parameters, and if the method is in the pattern array
             */
            for (int i = 0; i < beanMethods.length; i++) {
                // Selection is by name only, so any public method whose name begins with get
                // qualifies, including getClass inherited from Object, which shows up as a Class
                // line.
                if (beanMethods[i].getName().startsWith("get")) {
                    // With a pattern set, the name minus its first three characters must be in the
                    // Vector; for getCklEndDate the checked entry is "CklEndDate", so entries must
                    // match in that exact case.
                    if (patternVec == null
                            || (patternVec != null && patternVec
                                    .contains(beanMethods[i].getName().substring(
                                            3)))) {
                        try {
                            // Getters that take parameters are skipped silently, because invoke is
                            // given no arguments.
                            if (beanMethods[i].getParameterTypes().length == 0) {
                                // Passing null as the argument array calls the method with no
                                // arguments.
                                value = beanMethods[i].invoke(this, null);
                                valueString = "" + objectToString(value);

                                append = true;

                                // The part to write, match name with value
                                beanString.append(beanMethods[i].getName()
                                        .substring(3));
                                // For cklComment set to "late" this adds CklComment, two tabs,
                                // late and a newline.
                                beanString.append("\t\t" + valueString + "\n");
                            }
                        } catch (java.lang.IllegalAccessException e) {
                            // Each reflection failure is printed and that getter is left out; the
                            // loop carries on with the next method.
                            System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                        }
                        catch (java.lang.IllegalArgumentException e) {
                            System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        }
                        catch (java.lang.reflect.InvocationTargetException  e ) {
                            System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any other failure ends the loop early, for example a SecurityException from
            // getMethods; lines appended so far are kept and the END marker is still added.
            System.out.println("Exception in " + this.getClass().getName()
                    + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName()
                + " [ END ] **********\n");
        return beanString.toString();
    }

    //Formats the value from an object.
    private String objectToString(Object o) {
        // Stays empty only if formatting itself throws; otherwise the result depends on the
        // runtime type of the value.
        String returnString = "";

        try {
            // Strings are returned unchanged, so an empty field prints as nothing after the tabs.
            if (o instanceof String) {
                returnString = (String) o;
            } else if (o instanceof String[]) {
                //format the string array
                String[] array = (String[]) o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for (int i = 0; i < array.length; i++) {
                    // The last element gets no trailing separator: an array of "a" and "b" becomes
                    // {a, b}, and an empty array becomes {}.
                    if (i == array.length - 1) {
                        buff.append(array[i]).append("");
                    } else {
                        buff.append(array[i]).append(", ");
                    }
                }
                buff.append("}");
                returnString = buff.toString();
            } else if (o instanceof java.lang.Class) {
                // This branch handles the getClass entry, e.g. "class
                // se.melritix....CustomerKeyLoanBeanData".
                returnString = o.toString();
            } else {
                // Any other value is put on its own line after a newline. Null also lands here
                // because instanceof is false for null, so a null field prints as a newline
                // followed by null.
                returnString = "\n" + o;
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName()
                    + ".objectToString() " + ex.getMessage());
        }
        return returnString;

    }

    /**
     * Two holders are equal only when the argument is an instance of this class and all fourteen
     * fields match, with null matching only null, so an empty string and null differ. The pattern
     * list plays no part, and a non-holder argument, null included, gives false.
     */
    public boolean equals(Object pOther) {
        if (pOther instanceof CustomerKeyLoanBeanData) {
            CustomerKeyLoanBeanData lTest = (CustomerKeyLoanBeanData) pOther;
            boolean lEquals = true;
            // Must do all tests!
            if (cklId == null) {
                lEquals = lEquals && lTest.cklId == null;
            } else {
                lEquals = lEquals && cklId.equals(lTest.cklId);
            }
            if (cklBorId == null) {
                lEquals = lEquals && lTest.cklBorId == null;
            } else {
                lEquals = lEquals && cklBorId.equals(lTest.cklBorId);
            }
            if (cklCkbId == null) {
                lEquals = lEquals && lTest.cklCkbId == null;
            } else {
                lEquals = lEquals && cklCkbId.equals(lTest.cklCkbId);
            }
            if (cklCkeId == null) {
                lEquals = lEquals && lTest.cklCkeId == null;
            } else {
                lEquals = lEquals && cklCkeId.equals(lTest.cklCkeId);
            }
            if (cklAsgId == null) {
                lEquals = lEquals && lTest.cklAsgId == null;
            } else {
                lEquals = lEquals && cklAsgId.equals(lTest.cklAsgId);
            }
            if (cklStartDate == null) {
                lEquals = lEquals && lTest.cklStartDate == null;
            } else {
                lEquals = lEquals && cklStartDate.equals(lTest.cklStartDate);
            }
            if (cklPlannedEndDate == null) {
                lEquals = lEquals && lTest.cklPlannedEndDate == null;
            } else {
                lEquals = lEquals && cklPlannedEndDate.equals(lTest.cklPlannedEndDate);
            }
            if (cklEndDate == null) {
                lEquals = lEquals && lTest.cklEndDate == null;
            } else {
                lEquals = lEquals && cklEndDate.equals(lTest.cklEndDate);
            }
            if (cklComment == null) {
                lEquals = lEquals && lTest.cklComment == null;
            } else {
                lEquals = lEquals && cklComment.equals(lTest.cklComment);
            }
            if (cklBorrowerName == null) {
                lEquals = lEquals && lTest.cklBorrowerName == null;
            } else {
                lEquals = lEquals && cklBorrowerName.equals(lTest.cklBorrowerName);
            }
            if (cklChanged == null) {
                lEquals = lEquals && lTest.cklChanged == null;
            } else {
                lEquals = lEquals && cklChanged.equals(lTest.cklChanged);
            }
            if (cklChangedUserId == null) {
                lEquals = lEquals && lTest.cklChangedUserId == null;
            } else {
                lEquals = lEquals && cklChangedUserId.equals(lTest.cklChangedUserId);
            }
            if (cklCreated == null) {
                lEquals = lEquals && lTest.cklCreated == null;
            } else {
                lEquals = lEquals && cklCreated.equals(lTest.cklCreated);
            }
            if (cklCreatedUserId == null) {
                lEquals = lEquals && lTest.cklCreatedUserId == null;
            } else {
                lEquals = lEquals && cklCreatedUserId.equals(lTest.cklCreatedUserId);
            }
            return lEquals;
        }
        return false;
    }

    /**
     * Built from the same fields as equals, so equal holders give the same hash.
     */
    public int hashCode() {
        // Starts at 17 and folds in each field as 31 times the running value plus the field hash,
        // letting int multiplication wrap on overflow. A holder whose fields are all empty strings
        // adds 0 at each step, giving 17 times 31 to the fourteenth power, wrapped to int.
        int lHash = 17;
        lHash = 31 * lHash + fieldHash(cklId);
        lHash = 31 * lHash + fieldHash(cklBorId);
        lHash = 31 * lHash + fieldHash(cklCkbId);
        lHash = 31 * lHash + fieldHash(cklCkeId);
        lHash = 31 * lHash + fieldHash(cklAsgId);
        lHash = 31 * lHash + fieldHash(cklStartDate);
        lHash = 31 * lHash + fieldHash(cklPlannedEndDate);
        lHash = 31 * lHash + fieldHash(cklEndDate);
        lHash = 31 * lHash + fieldHash(cklComment);
        lHash = 31 * lHash + fieldHash(cklBorrowerName);
        lHash = 31 * lHash + fieldHash(cklChanged);
        lHash = 31 * lHash + fieldHash(cklChangedUserId);
        lHash = 31 * lHash + fieldHash(cklCreated);
        lHash = 31 * lHash + fieldHash(cklCreatedUserId);
        return lHash;
    }

    /**
     * Null hashes to 0, the same as the empty string, so a null field and an empty field hash
     * alike even though equals tells them apart; unequal objects may share a hash.
     */
    private static int fieldHash(String pValue) {
        return pValue == null ? 0 : pValue.hashCode();
    }

}
