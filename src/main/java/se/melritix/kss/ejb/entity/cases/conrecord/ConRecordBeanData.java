/*
 * Holds a record's case id, record number, inspection date, meter description, report title, row
 * vector and hash table as one serializable value. The constructors and setters only store
 * references. toString builds a labelled dump by calling the object's public no-argument getters
 * through reflection, optionally limited by the names given to setMehodMapping. equals compares
 * the seven data fields null-safely and ignores that name filter.
 */
package se.melritix.kss.ejb.entity.cases.conrecord;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

/**
* A class containing the attributes from the RecordBean.
*
*/
public class ConRecordBeanData implements Serializable
{

static final long serialVersionUID = 4214119667721107519L;
	
/*
* Attributes 
*/
    protected String caseId = "";
	protected String recordNr = "";
	protected String inspectionDate = "";
	protected String meterDesc = "";
	protected String reportTitle = "";
	/**
	 * Null until set by a constructor or setter; the default constructor leaves this and hash null
	 * while the string fields start as empty strings.
	 */
	protected Vector recordRowVec = null;
	protected Hashtable hash = null;
	    
	// names (without "get") of the getters that toString() includes; null means all
	private Vector patternVec = null;
/***
 * Public constructor
 * 
 * @param caseId The case id
 * @param recordNr The record nr
 * @param inspectionDate The inspection date
 * @param meterDesc The meter description
 * @param reportTitle The report title
 * @param recordRowVec A vector with the rows
 * @param hash A hash connecting the row number and select remark code
 */
public ConRecordBeanData(	String      caseId,
							String      recordNr,
							String      inspectionDate,
							String      meterDesc,
							String      reportTitle,
							Vector      recordRowVec,
							Hashtable   hash
						)
	{
		this.caseId = caseId;
		this.recordNr = recordNr;
		this.inspectionDate = inspectionDate;
		this.meterDesc = meterDesc;
		this.reportTitle = reportTitle;
		this.recordRowVec = recordRowVec;
		this.hash = hash;
	}
	
	/*
	* Public constructor
	* */
	public ConRecordBeanData()
	{
	}
	/**
	* Public constructor
	* @param	bd		ConRecordBeanData
	*/
	public ConRecordBeanData( ConRecordBeanData bd )
	{
		this.caseId = bd.caseId;
		this.recordNr = bd.recordNr;
		this.inspectionDate = bd.inspectionDate;
		this.meterDesc = bd.meterDesc;
		this.reportTitle = bd.reportTitle;
		// The vector and hash table are shared rather than copied, so changing rows through either
		// object shows in both. patternVec is not copied, so the copy's toString lists every
		// getter.
		this.recordRowVec = bd.recordRowVec;
		this.hash = bd.hash;
	}

	// -------- get methods --------
	public String getCaseId()
		{ return caseId; }
	public String getRecordNr()
		{ return recordNr; }
	public String getInspectionDate()
		{ return inspectionDate; }
	public String getMeterDesc()
		{ return meterDesc; }
	public String getReportTitle()
		{ return reportTitle; }
	public Vector getRecordRowVec()
		{ return recordRowVec; }
	public Hashtable getHash()
		{ return hash; }
	
	// -------- set methods --------
	public void setCaseId(String caseId)
		{ this.caseId = caseId; }
	public void setRecordNr(String recordNr)
		{ this.recordNr = recordNr; }
	public void setInspectionDate(String inspectionDate)
		{ this.inspectionDate = inspectionDate; }
	public void setMeterDesc(String meterDesc)
		{ this.meterDesc = meterDesc; }
	public void setReportTitle(String reportTitle)
		{ this.reportTitle = reportTitle; }
	public void setRecordRowVec(Vector recordRowVec)
		{ this.recordRowVec = recordRowVec; }
	public void setHash(Hashtable hash)
		{ this.hash = hash; }
		
		/**
		 * Entries are compared with Vector.contains, so they must be Strings equal to the getter
		 * name minus "get", case included; for example "CaseId" keeps getCaseId. Passing null
		 * restores the full listing.
		 */
		public void setMehodMapping(Vector myMapping) {
			
			this.patternVec = myMapping;
		}
	
    // implementation of the toString method
    public String toString(){
		
		Class oC = this.getClass();
		Object value = null;
		Method[] allMethods = null;
		String valueString = "";
		boolean append = false;
		StringBuffer beanString = new StringBuffer();
				
		beanString.append("********** " + getClass().getName() + " [ START ] **********\n");
				
        try {
		
		    // getMethods also returns inherited public methods, so getClass passes the "get" test
		    // and is printed as "Class" unless the filter excludes it. Reflection gives no fixed
		    // order, so line order in the output can vary.
		    allMethods = oC.getMethods();
		
        	for(int i=0; i<allMethods.length; i++)
			{
				if(allMethods[i].getName().startsWith("get"))
				{
					if (patternVec == null || (patternVec != null && patternVec.contains(allMethods[i].getName().substring(3)))) {
						
						try {
							
							// Getters that take parameters are skipped here, leaving append false
							// so nothing is printed for them.
							if (allMethods[i].getParameterTypes().length == 0) {
		        		    	
								// A null argument array is accepted for a method with no
								// parameters.
								value = allMethods[i].invoke(this, null);
								valueString = "" + objectToString(value);
								append = true;

							}
							
						}
						catch (IllegalAccessException iae) {
	
							System.out.println("IllegalAccessException: The method " +
							allMethods[i] + " found. No permission to invoke it. Check access modifiers: " + iae.getMessage() );
						}
						catch (IllegalArgumentException iae) {
	
							System.out.println("IllegalArgumentException: The method " +
							allMethods[i] + " threw an exception: " + iae.getMessage() );
						}
						catch (InvocationTargetException ite) {
	
							System.out.println("InvocationTargetException: The method " +
							allMethods[i] + " threw an exception: " + ite.getMessage() );
						}
							
						// append is reset after each line, so a getter whose invocation throws
						// prints nothing instead of repeating the previous value.
						if (append) { 
							
							beanString.append(allMethods[i].getName().substring(3));
							beanString.append("\t\t").append(valueString).append("\n");
							append = false;
							
						}
					}		    	
		        }				
			}
		}
		catch(Exception ex) {
			
			// An exception reaching here ends the loop early, but the END marker below is still
			// appended.
			System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
		
        beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
	}
	
    /**
     * Strings are returned unchanged, String arrays become a braced list and Class objects use
     * their toString. Anything else gets a leading newline, so a Vector's contents start on their
     * own line and null becomes a newline followed by "null".
     */
    private String objectToString(Object o) {

		String returnString = "";

		try {
		
			if (o instanceof String) { returnString = ((String)o); }
			else if (o instanceof String[]) {
				
				String[] array = (String[])o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for (int i=0; i<array.length; i++) {
			
					// The last element gets no separator, so {"a","b"} yields "{a, b}" and an
					// empty array yields "{}".
					if (i == array.length - 1) { buff.append(array[i]).append("");}
					else { buff.append(array[i]).append(", ");}
				}
				buff.append("}");
				returnString = buff.toString();
			}
			else if (o instanceof Class) { returnString = o.toString(); }
			else { returnString = "\n" + o; }
			
		}
		catch(Exception ex) { System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage()); }
		return returnString;
	}
	
	// compare equality
	public boolean equals(Object pOther)
	{
		// instanceof is false for null, so a null argument returns false.
		if ( pOther instanceof ConRecordBeanData )
		{
			ConRecordBeanData lTest = (ConRecordBeanData) pOther;
			boolean lEquals = true;

			if ( caseId == null )
			{ lEquals = lEquals && lTest.caseId == null;
			}
			else
			{ lEquals = lEquals && caseId.equals(lTest.caseId);}

			if ( recordNr == null )
			{ lEquals = lEquals && lTest.recordNr == null;
			}
			else
			{ lEquals = lEquals && recordNr.equals(lTest.recordNr);}

			if ( inspectionDate == null )
			{ lEquals = lEquals && lTest.inspectionDate == null;
			}
			else
			{ lEquals = lEquals && inspectionDate.equals(lTest.inspectionDate);}

			if ( meterDesc == null )
			{ lEquals = lEquals && lTest.meterDesc == null;
			}
			else
			{ lEquals = lEquals && meterDesc.equals(lTest.meterDesc);}

			if ( reportTitle == null )
			{ lEquals = lEquals && lTest.reportTitle == null;
			}
			else
			{ lEquals = lEquals && reportTitle.equals(lTest.reportTitle);}

			if ( recordRowVec == null )
			{ lEquals = lEquals && lTest.recordRowVec == null;
			}
			else
			{ lEquals = lEquals && recordRowVec.equals(lTest.recordRowVec);}

			if ( hash == null )
			{ lEquals = lEquals && lTest.hash == null;
			}
			else
			{ lEquals = lEquals && hash.equals(lTest.hash);}

			return lEquals;
		}
		else
		{ return false; }
	}
	
}
