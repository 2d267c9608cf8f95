package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;

public class CustomerValidationDAO extends BaseCustomerAccessDAO {

    protected String User = "";
    protected String Application = "";

    /**
     * @param beanData - object that contains data for all attributes that
     *                 should be validated.
     * @param conn     - the SQL connection.
     * @return Vector - the Vector of strings with error messages from the database.
     * @throws DAOException            - if an error occurs.
     */
    public Vector validate(Object beanData, Connection conn, String method)
            throws DAOException, ConstraintException, DataNotFoundException {

        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        boolean methodExists = false;
        Method metod = null;
        Method setMethod = null;
        Vector v = new Vector();
        String tmpString = null;
        CustomerValidationBean valbean;
        String[] strings = null;
        Class[] parametrar = new Class[1];
        parametrar[0] = str.getClass();
        String value = null ;  // To get Mandatory field in load / save / delete / create method.
        try {
            CustomerErrorHandling odao = CustomerErrorHandling.instance(conn);
            String namn = beanData.getClass().getName();
            int index = namn.lastIndexOf('.');
            // lastIndexOf gives -1 when there is no package, so substring(0) keeps the whole name.
            if (index != 0) {
                namn = namn.substring(index + 1);
            }
            if (method.equals("findByPK")) {
                // A PK class name must contain "PK"; "CustomerPK" maps to the rules stored for
                // "CustomerBeanData".
                namn = namn.substring(0, namn.lastIndexOf("PK")) + "BeanData";
            }
            // A class with no stored rules gives null here, and the loop throws a
            // NullPointerException that is wrapped below.
            Vector fields = (Vector) odao.getValidationList().get(namn);
            for (int i = 0; i < fields.size(); i++) {
                valbean = (CustomerValidationBean) fields.elementAt(i);
                if ("findByPK".equals(method)) {
                    try {
                        metod = beanData.getClass().getMethod(valbean.getObjectName(), (Class[]) null);
                        methodExists = true;
                    } catch (NoSuchMethodException e) {
                        methodExists = false;
                    }
                }
                /*
                For findByPK, fields that are not load-mandatory are only
                validated when the PK class has a getter for them.
                */
                if ((!"findByPK".equals(method) || !"N".equals(valbean.getIsLoadMandatory())) || (("findByPK".equals(method)) && methodExists)) {
                    try {
                        metod = beanData.getClass().getMethod(valbean.getObjectName(), (Class[]) null);
                    } catch (Exception e) {
                        // A mandatory field whose getter is missing aborts the whole validation as
                        // a DAOException.
                        throw new Exception("No such method: " + valbean.getObjectName());
                    }

                    // A getter returning null counts as empty. The getter runs twice, so it should
                    // have no side effects.
                    String obj = metod.invoke(beanData, (Object[]) null) != null ? metod.invoke(beanData, (Object[]) null).toString() : "";
                    if (("load".equals(method)) || ("findByPK".equals(method))) {
                        // Delete validation also passes "load", so it uses the load-mandatory
                        // flag.
                        value = valbean.getIsLoadMandatory() ;
                    } else if ("create".equals(method)) {
                        value = valbean.getIsCreateMandatory() ;
                    } else if ("save".equals(method)) {
                        value = valbean.getIsSaveMandatory() ;
                    }
                    //      errorcode for a mandatory field is 200
                    if (("Y".equals(value)) &&
                            ("".equals(obj))) {
                        strings = new String[1];
                        strings[0] = valbean.getRealName();
                        v.addElement(CustomerErrorMessages.getErrorDesc(strings, 200));
                    }
                    if (!"".equals(obj)) {
                        //      errorcode for length exceed is 210
                        if (obj.length() > Integer.parseInt("".equals(valbean.getMaxLength()) ? "0" : valbean.getMaxLength())) {
                            if (0 != Integer.parseInt("".equals(valbean.getMaxLength()) ? "0" : valbean.getMaxLength())) {
                                strings = new String[3];
                                strings[0] = valbean.getRealName();
                                strings[1] = obj;
                                strings[2] = "".equals(valbean.getMaxLength()) ? "0" : valbean.getMaxLength();
                                // Code 210 takes the name, the value and the limit as %s1% to
                                // %s3%.
                                v.addElement(CustomerErrorMessages.getErrorDesc(strings, 210));
                            }
                        }
                        if ("Y".equals(valbean.getIsValidDate())) {
                            // The setter name comes from the getter name by swapping the first
                            // letter: "getDate" becomes "setDate". The formatted date is written
                            // back into the bean before it is checked.
                            setMethod = beanData.getClass().getMethod(("s" + valbean.getObjectName().substring(1)).trim(), parametrar);
                            tmpString = CustomerErrorMessages.formatDate(obj);
                            setMethod.invoke(beanData, tmpString);
                        }
                        //      errorcode for date is given from the class CustomerErrorMessage
                        if ("Y".equals(valbean.getIsValidDate()) && !"".equals(CustomerErrorMessages.checkValidDate(tmpString, valbean.getRealName()))) {
                            v.addElement(CustomerErrorMessages.checkValidDate(obj, valbean.getRealName() + ": " + tmpString));
                        }
                        //      errorcode for number is given from the class CustomerErrorMessage
                        if ("Y".equals(valbean.getIsNumeric()) && !"".equals(CustomerErrorMessages.checkValidNumber(obj, valbean.getRealName()))) {
                            v.addElement(CustomerErrorMessages.checkValidNumber(obj, valbean.getRealName() + ": " + obj));
                        }

                        if ("Y".equals(valbean.getIsValidPostCode())) {
                            // The formatted post code is written back into the bean, but the raw
                            // value is the one validated.
                            setMethod = beanData.getClass().getMethod(("s" + valbean.getObjectName().substring(1)).trim(), parametrar);
                            tmpString = CustomerErrorMessages.formatPostCode(obj);
                            setMethod.invoke(beanData, tmpString);
                        }
                        if ("Y".equals(valbean.getIsValidPostCode()) && !"".equals(CustomerErrorMessages.checkValidPostCode(obj, valbean.getRealName()))) {
                            v.addElement(CustomerErrorMessages.checkValidPostCode(obj, valbean.getRealName() + ": " + obj));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Every failure, including reflection errors, is reported as a DAOException with code
            // 999.
            throw new DAOException("Error in CustomerValidationDAO", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: CustomerValidationDAO.validate: - Exception", ex);
        } finally {
            try {
                if (null != pst) pst.close();
                if (null != rset) rset.close();
            } catch (Exception ex) {
                //ignore
            }
        }
        return v;
    }


    /**
     * @param beanData - object that contains data for all attributes that
     *                 should be validated at create.
     * @param conn     - the SQL connection.
     * @return Vector - the Vector of strings with error messages from the database.
     * @throws DAOException            - if an error occurs.
     */
    public Vector validateCreate(Object beanData, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {

        return validate(beanData, conn, "create");
    }

    /**
     * @param beanData - object that contains data for all attributes that
     *                 should be validated at load.
     * @param conn     - the SQL connection.
     * @return Vector - the Vector of strings with error messages from the database.
     * @throws DAOException            - if an error occurs.
     */
    public Vector validateLoad(Object beanData, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        return validate(beanData, conn, "load");
    }

    /**
     * @param beanData - object that contains data for all attributes that
     *                 should be validated at save.
     * @param conn     - the SQL connection.
     * @return Vector - the Vector of strings with error messages from the database.
     * @throws DAOException            - if an error occurs.
     */
    public Vector validateSave(Object beanData, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        return validate(beanData, conn, "save");
    }

    /**
     * @param beanData - object that contains data for all attributes that
     *                 should be validated at delete.
     * @param conn     - the SQL connection.
     * @return Vector - the Vector of strings with error messages from the database.
     * @throws DAOException            - if an error occurs.
     */
    public Vector validateDelete(Object beanData, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        // Delete reuses the load rules.
        return validate(beanData, conn, "load");
    }

    /**
     * @param beanData - object that contains data for all attributes that
     *                 should be validated at findByPK.
     * @param conn     - the SQL connection.
     * @return Vector - the Vector of strings with error messages from the database.
     * @throws DAOException            - if an error occurs.
     */
    public Vector validateFindByPK(Object beanData, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
        return validate(beanData, conn, "findByPK");
    }


    /**
     * @param Application - the information of which application that is using
     *                    this interface.
     */
    public void setApplication(String Application) {
        this.Application = Application;
    }

    /**
     * @param User - the information of which user that is using
     *             this interface.
     */
    public void setUser(String User) {
        this.User = User;
    }

    /**
     * @return String - the information of which application that is using
     *         this interface.
     */
    public String getApplication() {
        return Application;
    }

    /**
     * @return String - the information of which user that is using
     *         this interface.
     */
    public String getUser() {
        return User;
    }

}
