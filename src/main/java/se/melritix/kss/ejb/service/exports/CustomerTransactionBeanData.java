package se.melritix.kss.ejb.service.exports;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;

/******************************************************************************
 * <P>Description: JavaBean Class to hold Data for a customer transaction.
 ******************************************************************************/
public class CustomerTransactionBeanData implements Serializable
{

		private String ctCustomerId = "";
		private String ctAddressId = "";
		private String ctAddressType = "";
		private String ctDMLType = "";
		// Getter names (without "get") to include in toString(); null includes all
		private Vector patternVec = null;

/**
 *	Default const.
 */

		public CustomerTransactionBeanData()
		{

		}

/**
 * @param ctCustomerId
 * @param ctAddressId
 * @param ctAddressType
 * @param ctDMLType
 */

		public CustomerTransactionBeanData(String ctCustomerId, String ctAddressId, String ctAddressType, String ctDMLType)
		{
				// Initializes patternVec to null, so toString lists every getter.
				super();
				this.ctCustomerId = ctCustomerId;
				this.ctAddressId = ctAddressId;
				this.ctAddressType = ctAddressType;
				this.ctDMLType = ctDMLType;
		}

/**
 * @return the cTCustomerId.
 */

		public String getCtCustomerId()
		{
				return ctCustomerId;
		}

/**
 * @param customerId_p the cTCustomerId to set.
 */

		public void setCtCustomerId(String customerId_p)
		{
				this.ctCustomerId = customerId_p;
		}

/**
 * @return the cTAddressId.
 */

		public String getCtAddressId()
		{
				return ctAddressId;
		}

/**
 * @param addressId_p the cTAddressId to set.
 */

		public void setCtAddressId(String addressId_p)
		{
				this.ctAddressId = addressId_p;
		}

/**
 * @return the cTAddressType.
 */

		public String getCtAddressType()
		{
				return ctAddressType;
		}

/**
 * @param addressType_p the cTAddressType to set.
 */

		public void setCtAddressType(String addressType_p)
		{
				this.ctAddressType = addressType_p;
		}

/**
 * @return the cTDMLType.
 */

		public String getCtDMLType()
		{
				return ctDMLType;
		}

/**
 * @param dmlType_p the cTDMLType to set.
 */

		public void setCtDMLType(String dmlType_p)
		{
				this.ctDMLType = dmlType_p;
		}

	/**
	 * Lists the values of all public no-argument getters, optionally
	 * restricted to the names in patternVec.
	 */

	@Override
	public String toString()
	{
			// getMethods returns only public methods, including inherited ones. getClass, for
			// example, is listed and printed through the Class branch of objectToString.
			Class beanClass = this.getClass();
			StringBuffer beanString = new StringBuffer();
			Method[] beanMethods = null;
			Object value = null;
			String valueString = "";
			beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
			boolean append = false;
			try
			{

					beanMethods = beanClass.getMethods();

					for (int i = 0; i < beanMethods.length; i++)
					{
							// The name is taken after "get", so "getCtCustomerId" is printed and
							// matched against patternVec as "CtCustomerId".
							if (beanMethods[i].getName().startsWith("get")) {
							if (patternVec == null || (patternVec != null && 
									patternVec.contains(
											beanMethods[i].getName().substring(3))))
							{

									try
									{	//Check whether the method has any parameters or not
											// Getters that take arguments are skipped, because
											// invoke is called with no arguments.
											if (beanMethods[i].getParameterTypes().length == 0)
											{
													value = beanMethods[i].invoke(this, (Object[]) null); // Invoking a method with no parameters
													// Exceptions from a getter are logged and skipped,
													// so one failing getter does not stop the rest of
													// the dump.
													valueString = "" + objectToString(value);
													append = true;

													beanString.append(beanMethods[i].getName().substring(3));
													beanString.append("\t\t").append(valueString).append("\n");
											}
									}
									catch (IllegalAccessException e)
									{
											BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.CustomerTransactionBeanData", true, "IllegalAccessException: " +
																						       "The method " + beanMethods[i] + " found. No permission to invoke it. " +
																						       "Check access modifiers: " + e.getMessage());
									}
									catch (IllegalArgumentException e)
									{
											BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.CustomerTransactionBeanData", true, "IllegalArgumentException: " +
																						       "The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
									}
									catch (InvocationTargetException e)
									{
											BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.CustomerTransactionBeanData", true, "InvocationTargetException: " +
																						       "The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
									}

							}
							
							}

					} //end for loop
			} catch (Exception ex)
			{
					// A failure outside a single invoke still returns the header and footer
					// together with whatever was added before it.
					BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.CustomerTransactionBeanData", true, "Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
			}
			beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
			return beanString.toString();
	}

	/**
	* A helper method to convert the objects value to a string.
	* 
	* @param value - Object to be converted to a string.
	* 
	* @return A string value of the object.
	*/
	private String objectToString(Object value)
	{
			String returnString = "";

			try
			{
					// String value
					if (value instanceof String)
					{
							returnString = (String) value;
					} // String array value
					else if (value instanceof String[])
					{
							String[] array = (String[]) value;
							StringBuffer buff = new StringBuffer();

							buff.append("{");
							for (int i = 0; i < array.length; i++)
							{
									// The last element gets no trailing separator. For example,
									// {"a","b"} becomes "{a, b}" and an empty array becomes "{}".
									if (i == array.length - 1)
									{
											buff.append(array[i]).append("");
									}
									else
									{
											buff.append(array[i]).append(", ");
									}
							}
							buff.append("}");
							returnString = buff.toString();
					} // Class value
					else if (value instanceof Class)
					{
							returnString = value.toString();
					} // All other values
					else
					{
							// Values other than String, String[] and Class go on a new line. A
							// null value gives "\nnull".
							returnString = "\n" + value;
					}
			} catch (Exception ex)
			{
					BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.CustomerTransactionBeanData", true, "Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
			}
			return returnString;
	}

}
