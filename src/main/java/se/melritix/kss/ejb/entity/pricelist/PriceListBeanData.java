/*
 * Holds the fourteen string attributes of a price list as a serializable value object. The
 * attributes are filled through the full constructor, through the setters, or by copying another
 * instance. equals and hashCode use the same fourteen fields with null-aware comparison, so equal
 * objects always hash alike. toString builds a debug listing by calling the public no-argument
 * getters through reflection, and setMehodMapping can narrow that listing to a list of names.
 */
package se.melritix.kss.ejb.entity.pricelist;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 *  tariff information
 */
public class PriceListBeanData implements Serializable {

	/**
	 * This fixed value keeps serialized instances readable after the class is recompiled; changing
	 * it makes streams written earlier fail to deserialize.
	 */
	static final long serialVersionUID = -7957063288833522340L;
	
	/**
	 * Every field starts as the empty string rather than null, so two objects from the empty
	 * constructor compare equal. The full constructor and the setters can still store null, and
	 * equals and hashCode handle that.
	 */
	protected String   plPriceListId             =  "";

	protected String   plPriceListCode           =  "";

	protected String   plPriceListNameId         =  "";

	protected String   plPriceListNameInternal   =  "";

	protected String   plStartDate               =  "";

	protected String   plEndDate                 =  "";

	protected String   plParentPriceListId       =  "";

	protected String   plParentTypeId            =  "";

	protected String   plFixedChargeTypeId       =  "";

	/**
	 * Counts and fuse limits are kept as strings like every other field; nothing in this class
	 * parses or range-checks them.
	 */
	protected String   plNoOfCounters            =  "";

	protected String   plMaxFuseNewConnect       =  "";

	protected String   plMaxFuseExistingConnect  =  "";

	protected String   plMaxFusePermanentConnect =  "";

	protected String   plShowOnExtranet         =  "";

	// Empty constructor
	public PriceListBeanData () {

	}

	/**
	 * Assigns each argument as given without checks, so a null argument replaces the empty-string
	 * default for that field.
	 */
	public PriceListBeanData ( String plPriceListId, String plPriceListCode, String plPriceListNameId, String plPriceListNameInternal, String plStartDate, String plEndDate, String plParentPriceListId, String plParentTypeId, String plFixedChargeTypeId, String plNoOfCounters, String plMaxFuseNewConnect, String plMaxFuseExistingConnect, String plMaxFusePermanentConnect, String plShowOnExtranet  ) {
		this.plPriceListId             = plPriceListId;
		this.plPriceListCode           = plPriceListCode;
		this.plPriceListNameId         = plPriceListNameId;
		this.plPriceListNameInternal   = plPriceListNameInternal;
		this.plStartDate               = plStartDate;
		this.plEndDate                 = plEndDate;
		this.plParentPriceListId       = plParentPriceListId;
		this.plParentTypeId            = plParentTypeId;
		this.plFixedChargeTypeId       = plFixedChargeTypeId;
		this.plNoOfCounters            = plNoOfCounters;
		this.plMaxFuseNewConnect       = plMaxFuseNewConnect;
		this.plMaxFuseExistingConnect  = plMaxFuseExistingConnect;
		this.plMaxFusePermanentConnect = plMaxFusePermanentConnect;
		this.plShowOnExtranet          = plShowOnExtranet;
	}

	/**
	 * Copies references only, which is enough because String is immutable. patternVec is not
	 * copied, so the copy's toString lists every getter. A null argument throws
	 * NullPointerException.
	 */
	public PriceListBeanData ( PriceListBeanData otherData ) {
		this.plPriceListId             = otherData.plPriceListId;
		this.plPriceListCode           = otherData.plPriceListCode;
		this.plPriceListNameId         = otherData.plPriceListNameId;
		this.plPriceListNameInternal   = otherData.plPriceListNameInternal;
		this.plStartDate               = otherData.plStartDate;
		this.plEndDate                 = otherData.plEndDate;
		this.plParentPriceListId       = otherData.plParentPriceListId;
		this.plParentTypeId            = otherData.plParentTypeId;
		this.plFixedChargeTypeId       = otherData.plFixedChargeTypeId;
		this.plNoOfCounters            = otherData.plNoOfCounters;
		this.plMaxFuseNewConnect       = otherData.plMaxFuseNewConnect;
		this.plMaxFuseExistingConnect  = otherData.plMaxFuseExistingConnect;
		this.plMaxFusePermanentConnect = otherData.plMaxFusePermanentConnect;
		this.plShowOnExtranet          = otherData.plShowOnExtranet;

	}

	public String getPlPriceListId() {
		return plPriceListId;
	}
	/**
	 * Setters store the value unchecked, and null is accepted; equals and hashCode treat a null
	 * field as a distinct value.
	 */
	public void setPlPriceListId(String plPriceListId) {
		this.plPriceListId=plPriceListId;
	}

	public String getPlPriceListCode() {
		return plPriceListCode;
	}
	public void setPlPriceListCode(String plPriceListCode) {
		this.plPriceListCode=plPriceListCode;
	}

	public String getPlPriceListNameId() {
		return plPriceListNameId;
	}
	public void setPlPriceListNameId(String plPriceListNameId) {
		this.plPriceListNameId=plPriceListNameId;
	}

	public String getPlPriceListNameInternal() {
		return plPriceListNameInternal;
	}
	public void setPlPriceListNameInternal(String plPriceListNameInternal) {
		this.plPriceListNameInternal=plPriceListNameInternal;
	}

	public String getPlStartDate() {
		return plStartDate;
	}
	public void setPlStartDate(String plStartDate) {
		this.plStartDate=plStartDate;
	}

	public String getPlEndDate() {
		return plEndDate;
	}
	public void setPlEndDate(String plEndDate) {
		this.plEndDate=plEndDate;
	}

	public String getPlParentPriceListId() {
		return plParentPriceListId;
	}
	public void setPlParentPriceListId(String plParentPriceListId) {
		this.plParentPriceListId=plParentPriceListId;
	}

	public String getPlParentTypeId() {
		return plParentTypeId;
	}
	public void setPlParentTypeId(String plParentTypeId) {
		this.plParentTypeId=plParentTypeId;
	}

	public String getPlFixedChargeTypeId() {
		return plFixedChargeTypeId;
	}
	public void setPlFixedChargeTypeId(String plFixedChargeTypeId) {
		this.plFixedChargeTypeId=plFixedChargeTypeId;
	}

	public String getPlNoOfCounters() {
		return plNoOfCounters;
	}
	public void setPlNoOfCounters(String plNoOfCounters) {
		this.plNoOfCounters=plNoOfCounters;
	}

	public String getPlMaxFuseNewConnect() {
		return plMaxFuseNewConnect;
	}
	public void setPlMaxFuseNewConnect(String plMaxFuseNewConnect) {
		this.plMaxFuseNewConnect=plMaxFuseNewConnect;
	}

	public String getPlMaxFuseExistingConnect() {
		return plMaxFuseExistingConnect;
	}
	public void setPlMaxFuseExistingConnect(String plMaxFuseExistingConnect) {
		this.plMaxFuseExistingConnect=plMaxFuseExistingConnect;
	}

	public String getPlMaxFusePermanentConnect() {
		return plMaxFusePermanentConnect;
	}
	public void setPlMaxFusePermanentConnect(String plMaxFusePermanentConnect) {
		this.plMaxFusePermanentConnect=plMaxFusePermanentConnect;
	}

	public String getPlShowOnExtranet() {
		return plShowOnExtranet;
	}
	public void setPlShowOnExtranet(String plShowOnExtranet) {
		this.plShowOnExtranet=plShowOnExtranet;
	}


	//for debug> holding the names of the getters (without "get") that toString should list; null lists all
	private Vector patternVec = null;

	/**
	 * Keeps the caller's Vector by reference, so later changes to it change what toString prints.
	 * Entries must be getter names without the get prefix, for example PlEndDate; null restores
	 * the full listing.
	 */
	public void setMehodMapping(Vector myMapping){
		patternVec = myMapping;
	}

	//overwritting toString for checking
	public String toString() {
		// getClass returns the runtime class, so public getters added by a subclass are listed
		// too.
		Class beanClass = this.getClass();

		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";

		beanString.append("********** "+getClass().getName()+" [ START ] **********"+"\n");
		boolean append = false;

		try{
			// getMethods returns all public methods, inherited ones included, in no guaranteed
			// order. getClass therefore also matches the prefix and is printed under the name
			// Class.
			beanMethods = beanClass.getMethods();
			for ( int i = 0; i < beanMethods.length; i++ ) {
				if ( beanMethods[i].getName().startsWith("get") ) {
					// Drops the first three characters of the name before the lookup, so
					// getPlEndDate is matched against the entry PlEndDate.
					if(patternVec ==null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))){
						try {
							// Only getters without parameters are invoked; a get method that takes
							// arguments is skipped without output.
							if ( beanMethods[i].getParameterTypes().length == 0){
								// A null argument array is accepted for a method with no
								// parameters.
								value = beanMethods[i].invoke(this, null);
								valueString = "" + objectToString(value);
								append = true;
								beanString.append(beanMethods[i].getName().substring(3));
								beanString.append("\t\t").append(valueString).append("\n");
							}
						} catch(IllegalAccessException e) {
							// Each reflection failure is printed and the loop goes on, so a
							// failing getter only leaves its own line out of the listing.
							System.out.println("IllegalAccessException: The method "+beanMethods[i]+" found. No permission to invoke it. Check access modifiers: "+e.getMessage());
						} catch(IllegalArgumentException e) {
							System.out.println("IllegalArgumentException: The method "+beanMethods[i]+" threw an exception: "+e.getMessage());

						} catch(InvocationTargetException e) {
							System.out.println("InvocationTargetException: The method "+beanMethods[i]+" threw an exception: "+e.getMessage());
						}
					}
				}
			}
		} catch (Exception ex ) {
			// Any other exception stops the listing early, but the END marker below is still
			// appended, so the result keeps both delimiters.
			System.out.println("Exception in "+getClass().getName()+".getBeanInfo() "+ex.getMessage());
		}

		beanString.append("********** "+getClass().getName()+" [ END ] **********"+"\n");

		return beanString.toString();
	}
	/**
	 * Formats one getter result. A String is printed as it is. A String array becomes braces with
	 * comma-space separators, for example {a, b}. A Class prints through its own toString.
	 * Anything else, including null, is printed after a line break, so a null field prints as a
	 * new line followed by null.
	 */
	private String objectToString(Object o) {
		String returnString = "";
		try {
			if ( o instanceof String ) {
				returnString = (String) o;
			}
			else if ( o instanceof String[] ) {
				String[] array = (String[]) o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for ( int i = 0; i < array.length; i++ ) {
					// The last element gets no separator, so a one-element array gives {a} and an
					// empty array gives {}.
					if ( i == (array.length-1) ) {
						buff.append(array[i]).append("");
					}
					else {
						buff.append(array[i]).append(", ");
					}
				}
				buff.append("}");
				returnString = buff.toString();
			}
			else if ( o instanceof java.lang.Class ) {
				returnString = o.toString();
			}
			else {
				returnString = "\n" + o;
			}
		}
		catch (Exception ex ) {
			System.out.println("Exception in " +getClass().getName()+".objectToString() " + ex.getMessage());
		}
		return returnString;
	}

	/**
	 * The instanceof test makes null and other types return false, and it lets a subclass instance
	 * compare equal. A null field matches only a null field. All fourteen checks are chained into
	 * one flag rather than returning early. patternVec is not compared.
	 */
	public boolean equals(Object pOther) {
		if (pOther instanceof PriceListBeanData) {
			PriceListBeanData lTest = (PriceListBeanData) pOther;
			boolean lEquals = true;

			if (this.plPriceListId == null ) {
				lEquals = lEquals && (lTest.plPriceListId == null);
			} else {
				lEquals = lEquals && (this.plPriceListId.equals(lTest.plPriceListId));
			}
			if (this.plPriceListCode == null ) {
				lEquals = lEquals && (lTest.plPriceListCode == null);
			} else {
				lEquals = lEquals && (this.plPriceListCode.equals(lTest.plPriceListCode));
			}
			if (this.plPriceListNameId == null ) {
				lEquals = lEquals && (lTest.plPriceListNameId == null);
			} else {
				lEquals = lEquals && (this.plPriceListNameId.equals(lTest.plPriceListNameId));
			}
			if (this.plPriceListNameInternal == null ) {
				lEquals = lEquals && (lTest.plPriceListNameInternal == null);
			} else {
				lEquals = lEquals && (this.plPriceListNameInternal.equals(lTest.plPriceListNameInternal));
			}
			if (this.plStartDate == null ) {
				lEquals = lEquals && (lTest.plStartDate == null);
			} else {
				lEquals = lEquals && (this.plStartDate.equals(lTest.plStartDate));
			}
			if (this.plEndDate == null ) {
				lEquals = lEquals && (lTest.plEndDate == null);
			} else {
				lEquals = lEquals && (this.plEndDate.equals(lTest.plEndDate));
			}
			if (this.plParentPriceListId == null ) {
				lEquals = lEquals && (lTest.plParentPriceListId == null);
			} else {
				lEquals = lEquals && (this.plParentPriceListId.equals(lTest.plParentPriceListId));
			}
			if (this.plParentTypeId == null ) {
				lEquals = lEquals && (lTest.plParentTypeId == null);
			} else {
				lEquals = lEquals && (this.plParentTypeId.equals(lTest.plParentTypeId));
			}
			if (this.plFixedChargeTypeId == null ) {
				lEquals = lEquals && (lTest.plFixedChargeTypeId == null);
			} else {
				lEquals = lEquals && (this.plFixedChargeTypeId.equals(lTest.plFixedChargeTypeId));
			}
			if (this.plNoOfCounters == null ) {
				lEquals = lEquals && (lTest.plNoOfCounters == null);
			} else {
				lEquals = lEquals && (this.plNoOfCounters.equals(lTest.plNoOfCounters));
			}
			if (this.plMaxFuseNewConnect == null ) {
				lEquals = lEquals && (lTest.plMaxFuseNewConnect == null);
			} else {
				lEquals = lEquals && (this.plMaxFuseNewConnect.equals(lTest.plMaxFuseNewConnect));
			}
			if (this.plMaxFuseExistingConnect == null ) {
				lEquals = lEquals && (lTest.plMaxFuseExistingConnect == null);
			} else {
				lEquals = lEquals && (this.plMaxFuseExistingConnect.equals(lTest.plMaxFuseExistingConnect));
			}
			if (this.plMaxFusePermanentConnect == null ) {
				lEquals = lEquals && (lTest.plMaxFusePermanentConnect == null);
			} else {
				lEquals = lEquals && (this.plMaxFusePermanentConnect.equals(lTest.plMaxFusePermanentConnect));
			}
			if (this.plShowOnExtranet == null ) {
				lEquals = lEquals && (lTest.plShowOnExtranet == null);
			} else {
				lEquals = lEquals && (this.plShowOnExtranet.equals(lTest.plShowOnExtranet));
			}

			return lEquals;
		} else {
			return false;
		}
	}

	/**
	 * Combines the hash codes of the same fourteen fields that equals compares; a null field counts as 0.
	 */
	public int hashCode() {
		// The field order here decides the hash value; reordering it changes every hash but keeps
		// the class consistent with equals.
		String[] lFields = { plPriceListId, plPriceListCode, plPriceListNameId, plPriceListNameInternal, plStartDate, plEndDate, plParentPriceListId, plParentTypeId, plFixedChargeTypeId, plNoOfCounters, plMaxFuseNewConnect, plMaxFuseExistingConnect, plMaxFusePermanentConnect, plShowOnExtranet };
		int lHash = 17;
		for ( int i = 0; i < lFields.length; i++ ) {
			// Each step multiplies by 31 and adds the field's hash, wrapping silently on int
			// overflow. With an empty first field, the first step gives 31 * 17 + 0 = 527, and the
			// next field starts from that value.
			lHash = 31 * lHash + (lFields[i] == null ? 0 : lFields[i].hashCode());
		}
		return lHash;
	}
}
