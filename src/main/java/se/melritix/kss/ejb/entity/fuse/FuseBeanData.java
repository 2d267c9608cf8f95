/*
 * Serializable value object carrying one fuse record, made of the key fuFuse, a description and an
 * active flag, between the entity bean, its DAO and callers. All fields default to empty strings.
 * toString lists the record by reflection, calling every public no-argument getter, optionally
 * limited by a name list set through setMehodMapping, and formats each value through
 * objectToString. equals compares the three data fields with null handled explicitly.
 */
package se.melritix.kss.ejb.entity.fuse;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class FuseBeanData implements Serializable {

	static final long serialVersionUID = -64270898359144447L;

	protected String fuFuse = "";

	protected String fuFuseDesc = "";

	protected String fuActive = "";


    /**
     * Optional filter for toString, holding getter names without their get prefix, such as FuFuse;
     * null means every getter is listed. It is not copied by the copy constructor and takes no
     * part in equals.
     */
    private Vector patternVec = null;

	public FuseBeanData() {
	}


	public FuseBeanData(
	String fuFuse,
	String fuFuseDesc,
	String fuActive
	) {
		this.fuFuse = fuFuse;
		this.fuFuseDesc = fuFuseDesc;
		this.fuActive = fuActive;
	}


	/**
	 * Copies only the three data fields; the String values are shared, which is harmless because
	 * they are immutable, and patternVec stays null.
	 */
	public FuseBeanData(
	FuseBeanData otherData
	) {
		this.fuFuse = otherData.fuFuse;
		this.fuFuseDesc = otherData.fuFuseDesc;
		this.fuActive = otherData.fuActive;
	}


	public String getFuFuse() {
		return this.fuFuse;
	}

	public void setFuFuse(String fuFuse) {
		this.fuFuse = fuFuse;
	}

	public String getFuFuseDesc() {
		return this.fuFuseDesc;
	}

	public void setFuFuseDesc(String fuFuseDesc) {
		this.fuFuseDesc = fuFuseDesc;
	}

	public String getFuActive() {
		return this.fuActive;
	}

	public void setFuActive(String fuActive) {
		this.fuActive = fuActive;
	}



    /**
    * Method to set which methods should be used when printing the object
    */
    public void setMehodMapping(Vector myMapping) {
        // The vector is kept by reference, so later changes to it also change what toString
        // prints.
        this.patternVec = myMapping;
    }


    /**
     * Method to print the data for this bean
     * @return the toString result
     */
    public String toString() {

        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();

        // Give "beanMethods" a default value in case of exception
        Method[] beanMethods = null;

        // Used on get[] methods to hold the values of the method
        Object  value  = null;
        String valueString = "";

        beanString.append("********** " + this.getClass().getName()
                + " [ START ] **********\n");

        // get[] method found
        boolean append = false;

        try
        {

            // getMethods also returns inherited public methods, so getClass is listed as Class
            // unless filtered out. The order of the returned methods is not specified, so the line
            // order can vary.
            beanMethods = beanClass.getMethods();
            for (int i = 0; i < beanMethods.length; i++)
            {

                // Only list get[] methods
                if (beanMethods[i].getName().startsWith("get") &&
                    ((patternVec == null) || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))))
                {

                    try
                    {

                        // Method called needs to have no parameters
                        if (beanMethods[i].getParameterTypes().length == 0)
                        {

                            // Get the data
                            value  = beanMethods[i].invoke(this, null);
                            // For example, a getFuFuse returning F1 produces the line FuFuse, two
                            // tabs, F1 and a newline.
                            valueString = "" + this.objectToString(value);

                            append = true;



                            // Add the value to bean string object
                            beanString.append(beanMethods[i].getName().substring(3));

							// Create some room for "long" methodes
                            beanString.append("\t\t").append(valueString)
                                .append("\n");

                        } // End if (beanMethods.getParameterTypes().length=0)

                    } // End try
                    catch (IllegalAccessException e)
                    {
                        // A getter that cannot be invoked is reported on standard output and left
                        // out, so printing carries on with the next method.
                        System.out.println("IllegalAccessException: The method "
                            + beanMethods[i]
                            + " found. No permission to " +
                            "invoke it. Check access modifiers: "
                            + e.getMessage());
                    } // End catch
                    catch (IllegalArgumentException e)
                    {
                        System.out.println("IllegalArgumentException: The "
                            + "method " + beanMethods[i]
                            + " threw an exception: "
                            + e.getMessage());
                    } // End catch
                    catch (InvocationTargetException e)
                    {
                        System.out.println("InvocationTargetException: The "
                            + "method "
                            + beanMethods[i]
                            + " threw an exception: "
                            + e.getMessage());
                    } // End catch

                }// End if get[] found
            } // End for
        }
        catch (Exception ex)
        {
            // Any other failure stops the listing early, but the END banner below is still
            // appended.
            System.out.println("Exception in " + this.getClass().getName()
                + ".getBeanInfo() " + ex.getMessage());
        }

        beanString.append("********** " + this.getClass().getName()
            + " [ END ] **********\n");

        return beanString.toString();

    }

    /**
     * Method to perform translations on data
     * @param o the object to translate
     * @return the toString result
     */
    private String objectToString(Object o) {

        // Strings are returned unchanged, a String array as a braced list, and a Class by its own
        // toString. Anything else is put on a new line, so a null value prints as a line break
        // followed by null.
        String returnString = "";

        try
        {

            if (o instanceof String)
            {
                returnString = (String)o;
            }
            else if (o instanceof String[])
            {

                String[] array = (String[])o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");

                for (int i=0; i < array.length; i++)
                {
                    // The last element gets no separator, so the elements a and b give {a, b} and
                    // an empty array gives {}.
                    if (i == array.length-1) {
                        buff.append(array[i]).append("");
                    }
                    else {
                        buff.append(array[i]).append(", ");
                    }
                }
                buff.append("}");
                returnString = buff.toString();

                // Format Class data
            }
            else if (o instanceof Class)
            {
                returnString = o.toString();

            }
            else
            {

                returnString = "\n" + o;

            }

        }
        catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName()
                + ".objectToString() " + ex.getMessage());
        }

        return returnString;

    }

    /**
     * Two nulls in the same field count as equal, while a null on only one side makes the objects
     * unequal; patternVec is ignored.
     */
    public boolean equals(Object pOther) {
        if (pOther instanceof FuseBeanData) {
            FuseBeanData lTest = (FuseBeanData) pOther;
            boolean lEquals = true;

            if (this.fuFuse == null) {
                lEquals = lEquals && (lTest.fuFuse == null);
            } else {
                lEquals = lEquals && this.fuFuse.equals(lTest.fuFuse);
            }

            if (this.fuFuseDesc == null) {
                lEquals = lEquals && (lTest.fuFuseDesc == null);
            } else {
                lEquals = lEquals && this.fuFuseDesc.equals(lTest.fuFuseDesc);
            }

            if (this.fuActive == null) {
                lEquals = lEquals && (lTest.fuActive == null);
            } else {
                lEquals = lEquals && this.fuActive.equals(lTest.fuActive);
            }

            return lEquals;

        } else {

            return false;

        }
    }


}
