/*
 * Checks an object's fields against per-class rules taken from ErrorHandling's validation list,
 * reading each field through its getter by reflection. The public validate wrappers fix the
 * routine name ("create", "load", "save", "findByPK"), and that name decides which mandatory flag
 * applies. Field problems are collected as error descriptions in the returned Vector. A missing
 * mandatory key under findByPK throws DataNotFoundException, and other failures become a
 * DAOException. Date and post code values are reformatted and written back onto the object. Getter
 * names put on the skip list stay skipped for every later call on the same instance.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;

public class ValidationDAO extends BaseDAO
{
    /**
     * Getter names whose rules validate skips. It stays null until the first addNotValidatedMethod
     * call, and names stay skipped for every later validation until removed.
     */
    protected ArrayList NotValidatedMethods;

    /**
     * Linear scan comparing each stored name with equals; returns false when the list was never
     * created. A null name never matches, because equals(null) is false.
     */
    public boolean isNotValidatedMethod(String name)
    {
        if(NotValidatedMethods != null)
        {
            Iterator i = NotValidatedMethods.iterator();
            while (i.hasNext())
            {
                if (((String)i.next()).equals(name))
                {
                    return true;
                }
            }

        }
        return false;
    }

    public void addNotValidatedMethod(String name)
    {
        if(NotValidatedMethods == null)
        {
          NotValidatedMethods = new ArrayList();
        }
        // Duplicates are refused, so one removeNotValidatedMethod call, which drops only one
        // matching entry, is enough to re-enable a name.
        if (!isNotValidatedMethod(name))
        {
          NotValidatedMethods.add(name);
        }
    }

    public void removeNotValidatedMethod(String name)
    {
        if(NotValidatedMethods != null)
        {
            NotValidatedMethods.remove(name);
        }
    }

    /**
     * True when the rule's object name, which is the getter it reads, is on the skip list.
     */
    private boolean disableValidation(ValidationBean validator)
    {
        if(NotValidatedMethods != null)
        {
            if(isNotValidatedMethod(validator.getObjectName()))
            {
                return true;
            }
        }
        return false;
    }

	public Vector validate(Object pkObject,Connection dbConnection, String rutin) throws DAOException, ConstraintException, 
	DataNotFoundException
	{
		PreparedStatement pst = null;
		ResultSet rset        = null;
		String str=""; 
		boolean methodExists=false;
		Method metod=null;
		Method setMethod=null;
		Vector error = new Vector();
		String tmpString = null;
        
		String[] strings = null;        
		// Setter lookups use this one-element parameter array, so the date and post code setters
		// must take a single String.
		Class[] parametrar = new Class[1];
		parametrar[0] = str.getClass();
							  
		String value = null;
		
		try
		{
			ErrorHandling odao = ErrorHandling.instance(dbConnection);
			// Rules are keyed by the simple class name, for example se.x.VoltageTransfPK becomes
			// VoltageTransfPK. A name with no dot gives index -1, and substring(0) keeps it whole.
			String namn=pkObject.getClass().getName();
			int index = namn.lastIndexOf('.');
			if (index!=0)
			{
			   namn=namn.substring(index+1);
			}

			if (rutin.equals("findByPK"))
			{
			   // A PK class is looked up under its bean data rules: VoltageTransfPK is cut at the
			   // last "PK" and becomes VoltageTransfBeanData. A name without "PK" makes substring
			   // throw, which surfaces as a DAOException.
			   namn = namn.substring(0, namn.lastIndexOf("PK")) + "BeanData";
			}

			Vector fields = (Vector) odao.getValidationList().get(namn);

			// No rules for this class means nothing to check, so the empty error list is returned.
			if (fields==null)
			{
				return error;
			}

			for (int i=0;i<fields.size();i++)
			{
				ValidationBean valbean = (ValidationBean) fields.elementAt(i);

				if (!disableValidation(valbean))
				{
					// Probes whether the PK object has this getter at all, because findByPK
					// tolerates a missing getter for fields that are not load-mandatory.
					if ("findByPK".equals(rutin))
					{
						try
						{
							metod = pkObject.getClass().getMethod(valbean.getObjectName(),(Class[]) null);
							methodExists = true;
						}
						catch (NoSuchMethodException e)
						{
							methodExists = false;
						}
					}

					// For findByPK, skip fields that are not load mandatory and have no getter on the PK
					if ("findByPK".equals(rutin) && "N".equals(valbean.getIsLoadMandatory()) && methodExists == false)
					{
						continue;
					}			
							
					try
					{
						// For every other routine, and for load-mandatory fields under findByPK, a
						// missing getter aborts the whole validation with a DAOException.
						metod = pkObject.getClass().getMethod(valbean.getObjectName(),(Class[]) null);
					}
					catch (Exception e)
					{
						throw new Exception("No such method: "+valbean.getObjectName());
					}
	
					// The getter is invoked and null becomes an empty string, so null and empty
					// values both count as missing.
					String obj = ((metod.invoke(pkObject,(Object[]) null)) != null ? metod.invoke(pkObject,(Object[]) null).toString():"");

					// Load and findByPK read the load flag, while create and save read their own;
					// validateDelete passes "load", so delete uses the load flags.
					if ("load".equals(rutin) || "findByPK".equals(rutin) )
					{
						value = valbean.getIsLoadMandatory();
					}

					else if ("create".equals(rutin))
					{
						value = valbean.getIsCreateMandatory();
					}

					else if ("save".equals(rutin))
					{
						value = valbean.getIsSaveMandatory();
					}


					// An empty mandatory field is fatal under findByPK, because the key lookup
					// cannot go on. For other routines it only adds error 200 with the field's
					// display name, and checking continues.
					if ("Y".equals(value) && "".equals(obj))
					{
						if ("findByPK".equals(rutin))
						{
							throw new DataNotFoundException("PK saknas");
						}

						else
						{
							strings = new String[1];
							strings[0]=valbean.getRealName();
							error.addElement(ErrorMessages.getErrorDesc(strings,200));
						}
					}

					// Format checks run only on non-empty values, so an optional empty field gives
					// no error.
					if (!"".equals(obj))
					{
						// An empty max length reads as 0, and 0 means no limit. With max length 10
						// and a 12-character value, error 210 gets the name, the value and "10". A
						// non-numeric max length makes parseInt throw, which becomes a
						// DAOException.
						if (obj.length() > Integer.parseInt("".equals(valbean.getMaxLength()) ? "0" : valbean.getMaxLength() ) && Integer.parseInt("".equals(valbean.getMaxLength()) ? "0" : valbean.getMaxLength()) != 0)
						{
							strings = new String[3];
							strings[0]=valbean.getRealName();
							strings[1]=obj;
							strings[2]=("".equals(valbean.getMaxLength()) ? "0" : valbean.getMaxLength());
							error.addElement(ErrorMessages.getErrorDesc(strings,210));
						}

						if ("Y".equals(valbean.getIsValidDate()))
						{
							// The setter name is the getter name with its first letter replaced by
							// "s", so getFromDate gives setFromDate. The formatted date is written
							// back before the check below.
							setMethod = pkObject.getClass().getMethod(("s" + valbean.getObjectName().substring(1)).trim(), parametrar );
							tmpString = ErrorMessages.formatDate(obj);
							setMethod.invoke(pkObject,tmpString);
						}
						
						// A message is added only when the checker returns a non-empty string;
						// this check runs on the date formatted just above.
						if ("Y".equals(valbean.getIsValidDate()) && !"".equals(ErrorMessages.checkValidDate(tmpString,valbean.getRealName())))
						{
							error.addElement(ErrorMessages.checkValidDate(obj,valbean.getRealName()+": "+tmpString));
						}

						if ("Y".equals(valbean.getIsNumeric()) && !"".equals(ErrorMessages.checkValidNumber(obj,valbean.getRealName())))
						{
							error.addElement(ErrorMessages.checkValidNumber(obj,valbean.getRealName()+": "+obj));
						}
						
						if ("Y".equals(valbean.getIsValidPostCode()))
						{
							// Post codes are likewise reformatted and written back through the
							// matching setter, but the check below uses the value read before the
							// rewrite.
							setMethod = pkObject.getClass().getMethod(("s" + valbean.getObjectName().substring(1)).trim(), parametrar );
							tmpString = ErrorMessages.formatPostCode(obj);
							setMethod.invoke(pkObject,tmpString);
						}
						
						if ("Y".equals(valbean.getIsValidPostCode()) && !"".equals(ErrorMessages.checkValidPostCode(obj,valbean.getRealName())))
						{
							error.addElement(ErrorMessages.checkValidPostCode(obj,valbean.getRealName()+": "+obj));
						}
		
					}
				}
			}
			
		}
		catch (DataNotFoundException e)
		{
			// Rethrown unchanged so the caller can tell a missing key from a technical failure,
			// which the next catch wraps as a DAOException with code 999.
			throw e;
		}
		catch (Exception e)
		{
            throw new DAOException("Error in ValidationDAO",
                                   String.valueOf(999),
                                   String.valueOf(999),
                                   "DATABASE_NAME: ValidationDAO.validate: - Exception",
                                   e);
		}
		finally
		{
			try {if (pst  != null)pst.close(); } catch (Exception ignore) {}
			try {if (rset != null)rset.close();} catch (Exception ignore) {}
		}
		return error;
	}

	public Vector validateCreate(Object pkObject,Connection dbConnection) throws DAOException, ConstraintException, 
																			  DataNotFoundException
	{
		return validate(pkObject,dbConnection,"create");
	}

	public Vector validateLoad(Object pkObject,Connection dbConnection) throws DAOException, ConstraintException, 
																			  DataNotFoundException
	{
		return validate(pkObject,dbConnection,"load");
	}

	public Vector validateSave(Object pkObject,Connection dbConnection) throws DAOException, ConstraintException, 
																			  DataNotFoundException
	{
		return validate(pkObject,dbConnection,"save");
	}

	public Vector validateDelete(Object pkObject,Connection dbConnection) throws DAOException, ConstraintException, 
																			  DataNotFoundException
	{
		return validate(pkObject,dbConnection,"load");
	}

	public Vector validateFindByPK(Object pkObject,Connection dbConnection) throws DAOException, ConstraintException, 
																			 	   DataNotFoundException
	{
		return validate(pkObject,dbConnection,"findByPK");
	}

}
