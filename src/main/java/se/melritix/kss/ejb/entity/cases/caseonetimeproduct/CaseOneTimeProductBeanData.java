/*
 * Holds one case one-time-product row as nine string fields and carries it as a single
 * serializable value. The remote and local interfaces pass it through getData and setData, and the
 * home interfaces take it in create. caseId and seqNo form the same pair as CaseOneTimeProductPK.
 * toString builds a labelled dump by reflection over the public getters, which setMehodMapping can
 * limit if called first. equals compares all nine fields, with null matching only null.
 */
package se.melritix.kss.ejb.entity.cases.caseonetimeproduct;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class CaseOneTimeProductBeanData implements Serializable {

	/**
	 * Fixed so serialized copies stay readable when the class is recompiled; change it only when
	 * the serialized form really changes.
	 */
	static final long serialVersionUID = -7142870925198252254L;

	/**
	 * Every value is kept as text, including price and the sentToInvoice and disabled flags; no
	 * field is checked or parsed here.
	 */
	protected String caseId;
	protected String seqNo;
	protected String productCode;
	protected String installationId;
	protected String network;
	protected String customerId;
	protected String price;
	protected String sentToInvoice;
	protected String disabled;

	/**
	 * Getter names without their get prefix, such as Price, that toString may print; null means
	 * every getter is printed.
	 */
	private Vector patternVec = null;

	//Constructors
	public CaseOneTimeProductBeanData() {
		super();
		// The no-argument form starts with empty strings rather than null, so equals and toString
		// see "" until a setter runs.
		caseId = "";
		seqNo = "";
		productCode = "";
		installationId = "";
		network = "";
		customerId = "";
		price = "";
		sentToInvoice = "";
		disabled = "";
	}
	
	public CaseOneTimeProductBeanData(String caseId,String seqNo,String productCode,String installationId,String network,String customerId,String price,String sentToInvoice,String disabled) {
		super();
		// Stores the arguments as given, nulls included; equals treats a null field as equal only
		// to another null.
		this.caseId = caseId;
		this.seqNo = seqNo;
		this.productCode = productCode;
		this.installationId = installationId;
		this.network = network;
		this.customerId = customerId;
		this.price = price;
		this.sentToInvoice = sentToInvoice;
		this.disabled = disabled;
	}
	
	public CaseOneTimeProductBeanData(CaseOneTimeProductBeanData otherData) {
		super();
		// Copies the nine field references but not patternVec, so the copy prints every getter
		// until setMehodMapping is called on it.
		this.caseId = otherData.caseId;
		this.seqNo = otherData.seqNo;
		this.productCode = otherData.productCode;
		this.installationId = otherData.installationId;
		this.network = otherData.network;
		this.customerId = otherData.customerId;
		this.price = otherData.price;
		this.sentToInvoice = otherData.sentToInvoice;
		this.disabled = otherData.disabled;
	}

	//Getters and setters
	public String getCaseId() { return caseId; }
	public void setCaseId(String caseId) { this.caseId = caseId; }

	public String getSeqNo() { return seqNo; }
	public void setSeqNo(String seqNo) { this.seqNo = seqNo; }

	public String getProductCode() {return productCode;	}
	public void setProductCode(String productCode) { this.productCode = productCode; }
	
	public String getInstallationId() { return installationId; }
	public void setInstallationId(String installationId) { this.installationId = installationId; }
	
	public String getNetwork() { return network; }
	public void setNetwork(String network) { this.network = network; }
	
	public String getCustomerId() {	return customerId; }
	public void setCustomerId(String customerId) { this.customerId = customerId; }
	
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	
	public String getSentToInvoice() { return sentToInvoice; }
	public void setSentToInvoice(String sentToInvoice) { this.sentToInvoice = sentToInvoice; }
	
	public String getDisabled() { return disabled; }
	public void setDisabled(String disabled) { this.disabled = disabled; }
	
	//The ToString functionality in the data values
	public void setMehodMapping(Vector myMapping) {
		this.patternVec = myMapping;
	}
	 
	public String toString() {
		Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
		beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;
        try {
            // getMethods returns public methods, inherited ones too, in no set order, so output
            // line order can vary; getClass also matches the prefix and prints as a Class line.
            beanMethods = beanClass.getMethods();

            for (int i = 0; i < beanMethods.length; i++) {
                if (beanMethods[i].getName().startsWith("get")) {
						// With a mapping, a getter prints only when its name minus the first three
						// letters is in the list; for example, getPrice is checked as Price.
						if ( (patternVec == null) || ( (patternVec != null) && patternVec.contains(beanMethods[i].getName().substring(3)) ) ) {
		                    try {
        	                    if (((beanMethods[i].getParameterTypes()).length == 0)) {
            	                    value = beanMethods[i].invoke(this, null);
                	                // Each printed line is the trimmed name, two tabs, the
                	                // formatted value and a newline, e.g. Price, tabs, 100.
                	                valueString = "" + this.objectToString(value);

                    	            append = true;
                        	        beanString.append(beanMethods[i].getName().substring(3));
                            	    beanString.append("\t\t").append(valueString).append("\n");
	                            }
    	                    } catch (IllegalAccessException e) {
        	                    // An invocation failure is printed to standard output and that
        	                    // getter is left out, but the dump still completes.
        	                    System.out.println("IllegalAccessException: The method " + beanMethods[i] +
            	                                   " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                	        } catch (IllegalArgumentException e) {
                    	        System.out.println("IllegalArgumentException: The method " + beanMethods[i] +
                        	                       " threw an exception: " + e.getMessage());
	                        } catch (InvocationTargetException e) {
    	                        System.out.println("InvocationTargetException: The method " + beanMethods[i] +
        	                                       " threw an exception: " + e.getMessage());
            	        	}
					}
                }
            }
        } catch (Exception ex) {
			// Any other failure stops the loop, but the END marker is still appended below.
			System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
		beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
	}

	/**
	 * Formats a getter result: strings as they are, string arrays as {a, b}, an empty array as {},
	 * a Class through its own toString, and anything else after a leading newline, so null gives a
	 * newline and then null.
	 */
	private String objectToString(Object o) {
	    String returnString = "";
    	try {
        	if (o instanceof String) {
	            returnString = (String)o;
            } else if(o instanceof String[] ) {
        		String[] array = (String[])o;
		        StringBuffer buff = new StringBuffer();

		        buff.append("{");
            	for(int i=0;i<array.length;i++) {
        		    if ( i == array.length-1 ) {
            			buff.append(array[i]).append("");
                    } else {
			            buff.append(array[i]).append(", ");
            		}
                }
		        buff.append("}");
        		returnString = buff.toString();
	        } else if (o instanceof Class) {
                returnString = o.toString();
            } else {
            	returnString = "\n" + o;
        	}
    	} catch (Exception ex) {
        	System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
    	}
    	return returnString;
	}

	public boolean equals(Object other) {
		if( other instanceof CaseOneTimeProductBeanData) {
			CaseOneTimeProductBeanData test = (CaseOneTimeProductBeanData)other;
			boolean result = true;

			// Each field is compared null-safe and the results are ANDed, so one mismatch makes
			// the result false; patternVec takes no part.
			if ( caseId == null ) {
				result = result && (test.caseId == null);
			} else {
				result = result && caseId.equals(test.caseId);
			}
			if ( seqNo == null ) {
				result = result && (test.seqNo == null);
			} else {
				result = result && seqNo.equals(test.seqNo);
			}
			if ( productCode == null ) {
				result = result && (test.productCode == null);
			} else {
				result = result && productCode.equals(test.productCode);
			}
			if ( installationId == null ) {
				result = result && (test.installationId == null);
			} else {
				result = result && installationId.equals(test.installationId);
			}
			if ( network == null ) {
				result = result && (test.network == null);
			} else {
				result = result && network.equals(test.network);
			}
			if ( customerId == null ) {
				result = result && (test.customerId == null);
			} else {
				result = result && customerId.equals(test.customerId);
			}
			if ( price == null ) {
				result = result && (test.price == null);
			} else {
				result = result && price.equals(test.price);
			}
			if ( sentToInvoice == null ) {
				result = result && (test.sentToInvoice == null);
			} else {
				result = result && sentToInvoice.equals(test.sentToInvoice);
			}
			if ( disabled == null ) {
				result = result && (test.disabled == null);
			} else {
				result = result && disabled.equals(test.disabled);
			}
			return result;
		} else {
			return false;
		}
	}
}
