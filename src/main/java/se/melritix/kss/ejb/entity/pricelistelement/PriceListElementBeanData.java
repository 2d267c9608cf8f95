/*
 * Serializable holder for the nine string columns of a price list element, each defaulting to an
 * empty string, passed between the bean and its DAO. The copy constructor copies field references,
 * which is enough because strings are immutable. toString lists values found by reflection over
 * public no-argument getters, optionally filtered by a name list given to setMehodMapping. equals
 * compares all nine fields, treating null as equal only to null.
 */
package se.melritix.kss.ejb.entity.pricelistelement;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class PriceListElementBeanData implements Serializable
{
	static final long serialVersionUID = -5309965232843445701L;
	protected String plePriceListElementId = "";
	protected String plePriceListId = "";
	protected String pleElementTypeId = "";
	protected String pleStartDate = "";
	protected String pleEndDate = "";
	protected String pleFuse = "";
	protected String pleUnitId = "";
	protected String plePeriodId = "";
	protected String plePrice = "";
	/**
	 * Names of the getters that toString may list, without the "get" prefix; null means all
	 * getters are listed.
	 */
	private Vector patternVec = null;

	public PriceListElementBeanData()
	{
	}

	/**
	 * Arguments are stored as given, so null values are kept rather than replaced by the
	 * empty-string defaults.
	 */
	public PriceListElementBeanData(String plePriceListElementId, String plePriceListId, String pleElementTypeId, String pleStartDate, String pleEndDate, String pleFuse, String pleUnitId, String plePeriodId, String plePrice)
	{
		this.plePriceListElementId = plePriceListElementId;
		this.plePriceListId = plePriceListId;
		this.pleElementTypeId = pleElementTypeId;
		this.pleStartDate = pleStartDate;
		this.pleEndDate = pleEndDate;
		this.pleFuse = pleFuse;
		this.pleUnitId = pleUnitId;
		this.plePeriodId = plePeriodId;
		this.plePrice = plePrice;
	}

	/**
	 * Reads the other holder's fields directly; its patternVec filter is not copied.
	 */
	public PriceListElementBeanData(PriceListElementBeanData otherData)
	{
		plePriceListElementId = otherData.plePriceListElementId;
		plePriceListId = otherData.plePriceListId;
		pleElementTypeId = otherData.pleElementTypeId;
		pleStartDate = otherData.pleStartDate;
		pleEndDate = otherData.pleEndDate;
		pleFuse = otherData.pleFuse;
		pleUnitId = otherData.pleUnitId;
		plePeriodId = otherData.plePeriodId;
		plePrice = otherData.plePrice;
	}

	public String getPlePriceListElementId()
	{
		return plePriceListElementId;
	}

	public void setPlePriceListElementId(String plePriceListElementId)
	{
		this.plePriceListElementId = plePriceListElementId;
	}

	public String getPlePriceListId()
	{
		return plePriceListId;
	}

	public void setPlePriceListId(String plePriceListId)
	{
		this.plePriceListId = plePriceListId;
	}

	public String getPleElementTypeId()
	{
		return pleElementTypeId;
	}

	public void setPleElementTypeId(String pleElementTypeId)
	{
		this.pleElementTypeId = pleElementTypeId;
	}

	public String getPleStartDate()
	{
		return pleStartDate;
	}

	public void setPleStartDate(String pleStartDate)
	{
		this.pleStartDate = pleStartDate;
	}

	public String getPleEndDate()
	{
		return pleEndDate;
	}

	public void setPleEndDate(String pleEndDate)
	{
		this.pleEndDate = pleEndDate;
	}

	public String getPleFuse()
	{
		return pleFuse;
	}

	public void setPleFuse(String pleFuse)
	{
		this.pleFuse = pleFuse;
	}

	public String getPleUnitId()
	{
		return pleUnitId;
	}

	public void setPleUnitId(String pleUnitId)
	{
		this.pleUnitId = pleUnitId;
	}

	public String getPlePeriodId()
	{
		return plePeriodId;
	}

	public void setPlePeriodId(String plePeriodId)
	{
		this.plePeriodId = plePeriodId;
	}

	public String getPlePrice()
	{
		return plePrice;
	}

	public void setPlePrice(String plePrice)
	{
		this.plePrice = plePrice;
	}

	/**
	 * Stores the given Vector itself, not a copy, so later changes to it change what toString
	 * prints.
	 */
	public void setMehodMapping(Vector myMapping)
	{
		patternVec = myMapping;
	}

	/**
	 * Invokes each public getter that takes no parameters and appends its name without "get", two
	 * tabs and its value; getMethods returns the methods in no particular order.
	 */
	public String toString()
	{
		Class beanClass = getClass();
		StringBuffer beanString = new StringBuffer();
		Method beanMethods[] = null;
		Object value = null;
		String valueString = "";
		beanString.append("********** " + getClass().getName() + " [ START ] **********\n");
		boolean append = false;
		try
		{
			beanMethods = beanClass.getMethods();
			// getClass is also a public no-argument getter, so with no filter a "Class" line
			// showing the Class's toString is printed; with a filter it appears only if the Vector
			// contains "Class". Example: a filter holding only "PlePrice" prints just "PlePrice",
			// two tabs and the price.
			for(int i = 0; i < beanMethods.length; i++)
				if(beanMethods[i].getName().startsWith("get") && (patternVec == null || patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))
					try
					{
						// Getters that take parameters are skipped here, not by the filter.
						if(beanMethods[i].getParameterTypes().length == 0)
						{
							value = beanMethods[i].invoke(this, null);
							valueString = "" + objectToString(value);
							append = true;
							beanString.append(beanMethods[i].getName().substring(3));
							beanString.append("\t\t").append(valueString).append("\n");
						}
					}
					catch(IllegalAccessException e)
					{
						// A failing getter is logged to standard output, and the loop goes on with
						// the next method.
						System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
					}
					catch(IllegalArgumentException e)
					{
						System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
					}
					catch(InvocationTargetException e)
					{
						System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
					}
		}
		catch(Exception ex)
		{
			// Any other exception stops the loop; the END line is still appended.
			System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
		}
		beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
		return beanString.toString();
	}

	/**
	 * Strings are returned as they are, and a String array such as {"a","b"} as "{a, b}". A Class
	 * is returned by its toString, and anything else, null included, as a newline followed by its
	 * string form, so null gives a newline and "null".
	 */
	private String objectToString(Object o)
	{
		String returnString = "";
		try
		{
			if(o instanceof String)
				returnString = (String)o;
			else
			if(o instanceof String[])
			{
				String array[] = (String[])o;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for(int i = 0; i < array.length; i++)
					if(i == array.length - 1)
						buff.append(array[i]).append("");
					else
						buff.append(array[i]).append(", ");

				buff.append("}");
				returnString = buff.toString();
			} else
			if(o instanceof Class)
				returnString = o.toString();
			else
				returnString = "\n" + o;
		}
		catch(Exception ex)
		{
			System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
		}
		return returnString;
	}

	/**
	 * True only when every field matches; a null field matches only null, and an instance of a
	 * subclass can compare equal because the check uses instanceof.
	 */
	public boolean equals(Object pOther)
	{
		if(pOther instanceof PriceListElementBeanData)
		{
			PriceListElementBeanData lTest = (PriceListElementBeanData)pOther;
			boolean lEquals = true;
			if(plePriceListElementId == null)
				lEquals = lEquals && lTest.plePriceListElementId == null;
			else
				lEquals = lEquals && plePriceListElementId.equals(lTest.plePriceListElementId);
			if(plePriceListId == null)
				lEquals = lEquals && lTest.plePriceListId == null;
			else
				lEquals = lEquals && plePriceListId.equals(lTest.plePriceListId);
			if(pleElementTypeId == null)
				lEquals = lEquals && lTest.pleElementTypeId == null;
			else
				lEquals = lEquals && pleElementTypeId.equals(lTest.pleElementTypeId);
			if(pleStartDate == null)
				lEquals = lEquals && lTest.pleStartDate == null;
			else
				lEquals = lEquals && pleStartDate.equals(lTest.pleStartDate);
			if(pleEndDate == null)
				lEquals = lEquals && lTest.pleEndDate == null;
			else
				lEquals = lEquals && pleEndDate.equals(lTest.pleEndDate);
			if(pleFuse == null)
				lEquals = lEquals && lTest.pleFuse == null;
			else
				lEquals = lEquals && pleFuse.equals(lTest.pleFuse);
			if(pleUnitId == null)
				lEquals = lEquals && lTest.pleUnitId == null;
			else
				lEquals = lEquals && pleUnitId.equals(lTest.pleUnitId);
			if(plePeriodId == null)
				lEquals = lEquals && lTest.plePeriodId == null;
			else
				lEquals = lEquals && plePeriodId.equals(lTest.plePeriodId);
			if(plePrice == null)
				lEquals = lEquals && lTest.plePrice == null;
			else
				lEquals = lEquals && plePrice.equals(lTest.plePrice);
			return lEquals;
		} else
		{
			return false;
		}
	}
}
