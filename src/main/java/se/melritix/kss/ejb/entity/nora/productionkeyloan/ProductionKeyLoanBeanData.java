/*
 * Holds one loan record as fifteen String fields with plain getters and setters, filled either
 * argument by argument or by copying another instance. toString builds a listing by reflection
 * over the public zero-argument methods whose names start with "get", optionally limited to the
 * names in a Vector set through setMehodMapping, and formats each value with objectToString.
 * equals compares all fifteen fields pairwise, treating two nulls as equal. Every field starts as
 * the empty string except pklNumberOfKeysInStorage, which starts as null.
 */
package se.melritix.kss.ejb.entity.nora.productionkeyloan;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * <b>The Nonpersistent form of a PRODUCTION_KEY_LOANS database row.
 * This is the Nonpersitent class used by the <i>ProductionKeyLoanBean Entity bean</i>.</b><br>
 * This class is responsible for administrating and handling the data contained in a
 * <i>PRODUCTION_KEY_LOANS</i> data row in the database.<br>
 * The ProductionKeyLoanBeanData class is used as a datacontainer and is implemented
 * to be used as a wrapper to fetch data from the <i>PRODUCTION_KEY_LOANS</i> database table.<br>
 * All the attributes and methodes in the class are self explanatory and uses the
 * same naming standard as the database table.
 */
public class ProductionKeyLoanBeanData implements Serializable
{
	//serial version UID
	static final long serialVersionUID = 8028292560128508593L;

	protected String pklId = "";
	protected String pklBorId = "";
	protected String pklStartDate = "";
	protected String pklPlannedEndDate = "";
	protected String pklEndDate = "";
	protected String pklChanged = "";
	protected String pklChangedUserId = "";
	protected String pklCreated = "";
	protected String pklCreatedUserId = "";
	protected String pklPltId = "";
	protected String pklPktId = "";
	protected String pklKeyNumber = "";
	protected String pklAntiTheftBadge = "";
	protected String pklAttId = "";
	/**
	 * Has no initializer, so it stays null until set; toString then prints it as a line break
	 * followed by "null", and equals takes its null branch.
	 */
	protected String pklNumberOfKeysInStorage;

	//names of the get-methods (without 'get') listed by toString, null lists all
	private Vector patternVec = null;

	/**
	 * Initier en tom ProductionKeyLoanBeanData instans.
	 */
	public ProductionKeyLoanBeanData()
	{
	}

	/**
	 * Initier en ProductionKeyLoanBeanData instans med angivna värden.
	 */
	public ProductionKeyLoanBeanData( String pklId, String pklBorId, String pklStartDate, String pklPlannedEndDate, String pklEndDate, String pklChanged, String pklChangedUserId, String pklCreated, String pklCreatedUserId, String pklPltId, String pklPktId, String pklKeyNumber, String pklAntiTheftBadge, String pklAttId, String pklNumberOfKeysInStorage )
	{
		// Arguments are stored as given, nulls included, which is why equals checks each field for
		// null before calling equals on it.
		this.pklId = pklId;
		this.pklBorId = pklBorId;
		this.pklStartDate = pklStartDate;
		this.pklPlannedEndDate = pklPlannedEndDate;
		this.pklEndDate = pklEndDate;
		this.pklChanged = pklChanged;
		this.pklChangedUserId = pklChangedUserId;
		this.pklCreated = pklCreated;
		this.pklCreatedUserId = pklCreatedUserId;
		this.pklPltId = pklPltId;
		this.pklPktId = pklPktId;
		this.pklKeyNumber = pklKeyNumber;
		this.pklAntiTheftBadge = pklAntiTheftBadge;
		this.pklAttId = pklAttId;
		this.pklNumberOfKeysInStorage = pklNumberOfKeysInStorage;
	}

	/**
	 * Klona en ProductionKeyLoanBeanData-instans.
	 */
	public ProductionKeyLoanBeanData( ProductionKeyLoanBeanData otherData )
	{
		// Only the fifteen data fields are copied; patternVec is not, so the copy's toString lists
		// every getter until setMehodMapping is called on it.
		this.pklId = otherData.pklId;
		this.pklBorId = otherData.pklBorId;
		this.pklStartDate = otherData.pklStartDate;
		this.pklPlannedEndDate = otherData.pklPlannedEndDate;
		this.pklEndDate = otherData.pklEndDate;
		this.pklChanged = otherData.pklChanged;
		this.pklChangedUserId = otherData.pklChangedUserId;
		this.pklCreated = otherData.pklCreated;
		this.pklCreatedUserId = otherData.pklCreatedUserId;
		this.pklPltId = otherData.pklPltId;
		this.pklPktId = otherData.pklPktId;
		this.pklKeyNumber = otherData.pklKeyNumber;
		this.pklAntiTheftBadge = otherData.pklAntiTheftBadge;
		this.pklAttId = otherData.pklAttId;
		this.pklNumberOfKeysInStorage = otherData.pklNumberOfKeysInStorage;
	}
	//--------------------------------------------------------------------------------------------
	//methode definition
	//--------------------------------------------------------------------------------------------
	public String getPklId()
	{
		return pklId;
	}

	public void setPklId( String pklId )
	{
		this.pklId = pklId;
	}

	public String getPklBorId()
	{
		return pklBorId;
	}

	public void setPklBorId( String pklBorId )
	{
		this.pklBorId = pklBorId;
	}

	public String getPklStartDate()
	{
		return pklStartDate;
	}

	public void setPklStartDate( String pklStartDate )
	{
		this.pklStartDate = pklStartDate;
	}

	public String getPklPlannedEndDate()
	{
		return pklPlannedEndDate;
	}

	public void setPklPlannedEndDate( String pklPlannedEndDate )
	{
		this.pklPlannedEndDate = pklPlannedEndDate;
	}

	public String getPklEndDate()
	{
		return pklEndDate;
	}

	public void setPklEndDate( String pklEndDate )
	{
		this.pklEndDate = pklEndDate;
	}

	public String getPklChanged()
	{
		return pklChanged;
	}

	public void setPklChanged( String pklChanged )
	{
		this.pklChanged = pklChanged;
	}

	public String getPklChangedUserId()
	{
		return pklChangedUserId;
	}

	public void setPklChangedUserId( String pklChangedUserId )
	{
		this.pklChangedUserId = pklChangedUserId;
	}

	public String getPklCreated()
	{
		return pklCreated;
	}

	public void setPklCreated( String pklCreated )
	{
		this.pklCreated = pklCreated;
	}

	public String getPklCreatedUserId()
	{
		return pklCreatedUserId;
	}

	public void setPklCreatedUserId( String pklCreatedUserId )
	{
		this.pklCreatedUserId = pklCreatedUserId;
	}

	public String getPklPltId()
	{
		return pklPltId;
	}

	public void setPklPltId( String pklPltId )
	{
		this.pklPltId = pklPltId;
	}

	public String getPklPktId()
	{
		return pklPktId;
	}

	public void setPklPktId( String pklPktId )
	{
		this.pklPktId = pklPktId;
	}

	public String getPklKeyNumber()
	{
		return pklKeyNumber;
	}

	public void setPklKeyNumber( String pklKeyNumber )
	{
		this.pklKeyNumber = pklKeyNumber;
	}

	public String getPklAntiTheftBadge()
	{
		return pklAntiTheftBadge;
	}

	public void setPklAntiTheftBadge( String pklAntiTheftBadge )
	{
		this.pklAntiTheftBadge = pklAntiTheftBadge;
	}

	public String getPklAttId()
	{
		return pklAttId;
	}

	public void setPklAttId( String pklAttId )
	{
		this.pklAttId = pklAttId;
	}

	/**
	 * Entries must be getter names without the "get" prefix, for example "PklId" or
	 * "PklKeyNumber"; null restores listing of all getters. The Vector is stored by reference, so
	 * later changes to it change what toString prints.
	 */
	public void setMehodMapping( Vector myMapping )
	{
		this.patternVec = myMapping;
	}

	public String getPklNumberOfKeysInStorage()
	{
		return pklNumberOfKeysInStorage;
	}

	public void setPklNumberOfKeysInStorage( String pklNumberOfKeysInStorage )
	{
		this.pklNumberOfKeysInStorage = pklNumberOfKeysInStorage;
	}

	/**
	 * Skriv ut beanens attributvärden
	 * 
	 * @return Strängrepresentation av beanen.
	 */
	@Override
	public String toString()
	{
		Class beanClass = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";

		// Header and footer lines frame the listing, so even an empty result still yields both
		// lines with the class name.
		beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
		boolean append = false;

		try
		{
			// getMethods returns public methods including inherited ones in no fixed order, so
			// getClass also matches the "get" test and its Class value is printed through the
			// Class branch of objectToString.
			beanMethods = beanClass.getMethods();
			for ( int i = 0; i < beanMethods.length; i++ )
			{
				// börjar metodens namn med 'get'
				if ( beanMethods[i].getName().startsWith( "get" ) )
				{
					// The filter compares the name after the first three characters, so "getPklId"
					// passes only if the Vector holds "PklId"; zero-parameter methods are then
					// invoked, since a getter taking arguments cannot be called without them.
					try
					{
						// kontrollera om bara vissa get-metoder ska
						// listas
						if ( ( patternVec == null ) || ( patternVec != null && patternVec.contains( beanMethods[i].getName().substring( 3 ) ) ) )
						{
							// är denna metoden en get method med 0 parametrar
							if ( beanMethods[i].getParameterTypes().length == 0 )
							{
								// Passing null as the argument array is accepted for a method
								// declared with no parameters.
								value = beanMethods[i].invoke( this, null );

								valueString = "" + objectToString( value );

								append = true;
								// Each entry is the property name, two tabs, the value and a
								// newline, for example "PklKeyNumber\t\t17\n".
								beanString.append( beanMethods[i].getName().substring( 3 ) );
								beanString.append( "\t\t" ).append( valueString ).append( "\n" );
							}
						}
					}
					catch ( IllegalAccessException e )
					{
						// A failure in one getter is written to standard output and the loop
						// continues with the next method, so one bad getter drops only its own
						// line.
						System.out.println( "IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage() );
					}
					catch ( IllegalArgumentException e )
					{
						System.out.println( "IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage() );
					}
					catch ( InvocationTargetException e )
					{
						System.out.println( "InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage() );
					}
				}
			}
		}
		catch ( Exception ex )
		{
			// Catches failures outside the per-method handling, such as from getMethods itself;
			// the footer is still appended after whatever was collected.
			System.out.println( "Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage() );
		}

		beanString.append( "********** " + this.getClass().getName() + " [ END ] **********\n" );
		return beanString.toString();
	}

	/**
	 * Gets a string representation of the given object. Handles
	 * java.lang.String, String arrays and java.lang.Class; any other
	 * object is prefixed with a line break.
	 * 
	 * @param o the object to be converted to a string.
	 * @return a string representation of the given object.
	 */
	private String objectToString( Object o )
	{
		String returnString = "";

		try
		{
			// Strings are returned unchanged, so an empty field prints as nothing after the tabs.
			if ( o instanceof String )
			{
				returnString = ( String ) o;
			}
			else if ( o instanceof String[] )
			{
				String[] array = ( String[] ) o;
				StringBuffer buff = new StringBuffer();

				buff.append( "{" );
				for ( int i = 0; i < array.length; i++ )
				{
					// The last element gets no trailing separator, so {"a","b"} becomes "{a, b}"
					// and an empty array becomes "{}".
					if ( i == array.length - 1 )
						buff.append( array[i] ).append( "" );
					else
						buff.append( array[i] ).append( ", " );
				}
				buff.append( "}" );

				returnString = buff.toString();
			}
			else
				if ( o instanceof Class )
				{
					// Class values print inline, for example "class " followed by the fully
					// qualified name.
					returnString = o.toString();
				}
				else
				{
					// Every other value, null included, gets a leading line break, so an Integer 3
					// becomes "\n3" and a null becomes "\nnull".
					returnString = "\n" + o;
				}
		}
		catch ( Exception ex )
		{
			// If converting the value throws, the message goes to standard output and the empty
			// string initialised above is returned.
			System.out.println( "Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage() );
		}

		return returnString;
	}

	/**
	 * Override method so that the identity of the beans works
	 * properly, i.e. testing if two beandata objects are equal
	 * only when the primitive values equals
	 * 
	 * @param pOther the object to compare with
	 * @return true if all fields are equal
	 */
	@Override
	public boolean equals( Object pOther )
	{
		// A null argument or any object that is not this type or a subclass returns false at once.
		if ( ( pOther instanceof ProductionKeyLoanBeanData ) )
		{
			ProductionKeyLoanBeanData lTest = ( ProductionKeyLoanBeanData ) pOther;
			// The result is accumulated across all fields; once it turns false, the short-circuit
			// && skips the remaining String.equals calls but the checks still run in sequence.
			boolean lEquals = true;
			// Same pattern for every field: a null field matches only a null field, otherwise
			// String.equals decides, so "" and null count as different.
			if ( this.pklId == null )
			{
				lEquals = lEquals && ( lTest.pklId == null );
			}
			else
			{
				lEquals = lEquals && this.pklId.equals( lTest.pklId );
			}
			if ( this.pklBorId == null )
			{
				lEquals = lEquals && ( lTest.pklBorId == null );
			}
			else
			{
				lEquals = lEquals && this.pklBorId.equals( lTest.pklBorId );
			}
			if ( this.pklStartDate == null )
			{
				lEquals = lEquals && ( lTest.pklStartDate == null );
			}
			else
			{
				lEquals = lEquals && this.pklStartDate.equals( lTest.pklStartDate );
			}
			if ( this.pklPlannedEndDate == null )
			{
				lEquals = lEquals && ( lTest.pklPlannedEndDate == null );
			}
			else
			{
				lEquals = lEquals && this.pklPlannedEndDate.equals( lTest.pklPlannedEndDate );
			}
			if ( this.pklEndDate == null )
			{
				lEquals = lEquals && ( lTest.pklEndDate == null );
			}
			else
			{
				lEquals = lEquals && this.pklEndDate.equals( lTest.pklEndDate );
			}
			if ( this.pklChanged == null )
			{
				lEquals = lEquals && ( lTest.pklChanged == null );
			}
			else
			{
				lEquals = lEquals && this.pklChanged.equals( lTest.pklChanged );
			}
			if ( this.pklChangedUserId == null )
			{
				lEquals = lEquals && ( lTest.pklChangedUserId == null );
			}
			else
			{
				lEquals = lEquals && this.pklChangedUserId.equals( lTest.pklChangedUserId );
			}
			if ( this.pklCreated == null )
			{
				lEquals = lEquals && ( lTest.pklCreated == null );
			}
			else
			{
				lEquals = lEquals && this.pklCreated.equals( lTest.pklCreated );
			}
			if ( this.pklCreatedUserId == null )
			{
				lEquals = lEquals && ( lTest.pklCreatedUserId == null );
			}
			else
			{
				lEquals = lEquals && this.pklCreatedUserId.equals( lTest.pklCreatedUserId );
			}
			if ( this.pklPltId == null )
			{
				lEquals = lEquals && ( lTest.pklPltId == null );
			}
			else
			{
				lEquals = lEquals && this.pklPltId.equals( lTest.pklPltId );
			}
			if ( this.pklPktId == null )
			{
				lEquals = lEquals && ( lTest.pklPktId == null );
			}
			else
			{
				lEquals = lEquals && this.pklPktId.equals( lTest.pklPktId );
			}
			if ( this.pklKeyNumber == null )
			{
				lEquals = lEquals && ( lTest.pklKeyNumber == null );
			}
			else
			{
				lEquals = lEquals && this.pklKeyNumber.equals( lTest.pklKeyNumber );
			}
			if ( this.pklAntiTheftBadge == null )
			{
				lEquals = lEquals && ( lTest.pklAntiTheftBadge == null );
			}
			else
			{
				lEquals = lEquals && this.pklAntiTheftBadge.equals( lTest.pklAntiTheftBadge );
			}
			if ( this.pklAttId == null )
			{
				lEquals = lEquals && ( lTest.pklAttId == null );
			}
			else
			{
				lEquals = lEquals && this.pklAttId.equals( lTest.pklAttId );
			}
			// This field defaults to null while the others default to "", so two instances built
			// with the no-argument constructor still compare equal here.
			if ( this.pklNumberOfKeysInStorage == null )
			{
				lEquals = lEquals && ( lTest.pklNumberOfKeysInStorage == null );
			}
			else
			{
				lEquals = lEquals && this.pklNumberOfKeysInStorage.equals( lTest.pklNumberOfKeysInStorage );
			}

			// True only if all fifteen pairwise checks held.
			return lEquals;
		}
		else
		{
			return false;
		}
	}
}
