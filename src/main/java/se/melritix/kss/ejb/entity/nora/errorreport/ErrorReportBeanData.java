/*
 * Holds the values of one error report as 42 string properties and offers three ways to fill them:
 * all empty strings, every value given positionally, or a field-by-field copy of another instance.
 * Each property has a plain getter and setter. equals and hashCode both cover exactly the same 42
 * fields and treat null as equal only to null, so equal instances always share a hash code.
 * toString builds a multi-line dump by reflection over the public parameterless getters,
 * optionally limited to a list of property names stored with setMehodMapping. That list is the
 * only state outside equality and hashing, and the copy constructor leaves it unset.
 */
package se.melritix.kss.ejb.entity.nora.errorreport;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

/**
 * The ErrorReportBeanData is a bean data class holding the field values of an error report.
 */
public class ErrorReportBeanData implements Serializable {

    /**
     * The fixed value keeps serialized instances readable after recompiling; changing it makes
     * previously serialized instances fail with InvalidClassException. A field added later and
     * missing from an older stream is left null on deserialization, not the empty string, because
     * this class's constructors do not run then.
     */
    static final long serialVersionUID = 7577202730368187339L;

    /**
     * Every property is a String, including ones that look numeric or like identifiers; the class
     * never parses or validates them. The fields are protected, so subclasses and classes in the
     * same package can set them directly, bypassing the setters.
     */
    protected String errId;
    protected String errBorId;
    protected String errErtId;
    protected String errErpId;
    protected String errArcId;
    protected String errErsId;
    protected String errCkbId;
    protected String errPropertyNo;
    protected String errAddressSeq;
    protected String errBlock;
    protected String errPlot;
    protected String errStreet;
    protected String errStreetNo;
    protected String errLetter;
    protected String errStairs;
    protected String errEntrance;
    protected String errKeyNumber;
    protected String errMeterStreet;
    protected String errMeterStreetNo;
    protected String errMeterLetter;
    protected String errMeterStairs;
    protected String errMeterEntrance;
    protected String errInstallationId;
    protected String errMeterNo;
    protected String errMeterboard;
    protected String errOrgNo;
    protected String errComment;
    protected String errMessage;
    protected String errCustContactPhone;
    protected String errCustContactLetter;
    /**
     * errChanged, errCreated and errExternalReplyDate are kept as text like every other property;
     * their format is entirely up to whoever fills them.
     */
    protected String errChanged;
    protected String errChangedUserId;
    protected String errCreated;
    protected String errCreatedUserId;
    protected String errMeasurandNo;
    protected String errExternalCaseId;
    protected String errExsId;
    protected String errKeeperPhone;
    protected String errCustomerId;
    protected String errCFirstName;
    protected String errCLastName;
    protected String errExternalReplyDate;

    /**
     * Names of the properties toString may list, compared against getter names with the leading
     * get removed; null means every getter is listed. It is not part of equals or hashCode, is not
     * copied by the copy constructor, and holds the caller's Vector itself, so later changes to
     * that Vector change what toString prints.
     */
    private Vector patternVec = null;

    /** <p>Creates a new ErrorReportBeanData object and initializes local variables.</p> */
    public ErrorReportBeanData() {
        // Starting every field at the empty string means a freshly built instance returns no null
        // from any getter and prints blank values in toString; two such instances are equal and
        // have the same hash code.
        errId = "";
        errBorId = "";
        errErtId = "";
        errErpId = "";
        errArcId = "";
        errErsId = "";
        errCkbId = "";
        errPropertyNo = "";
        errAddressSeq = "";
        errBlock = "";
        errPlot = "";
        errStreet = "";
        errStreetNo = "";
        errLetter = "";
        errStairs = "";
        errEntrance = "";
        errKeyNumber = "";
        errMeterStreet = "";
        errMeterStreetNo = "";
        errMeterLetter = "";
        errMeterStairs = "";
        errMeterEntrance = "";
        errInstallationId = "";
        errMeterNo = "";
        errMeterboard = "";
        errOrgNo = "";
        errComment = "";
        errMessage = "";
        errCustContactPhone = "";
        errCustContactLetter = "";
        errChanged = "";
        errChangedUserId = "";
        errCreated = "";
        errCreatedUserId = "";
        errMeasurandNo = "";
        errExternalCaseId = "";
        errExsId = "";
        errKeeperPhone = "";
        errCustomerId = "";
        errCFirstName = "";
        errCLastName = "";
        errExternalReplyDate = "";
    }


    /**
     * <p>Creates a new ErrorReportBeanData object and sets field values.</p>
     */
    public ErrorReportBeanData(
        String errId,
        String errBorId,
        String errErtId,
        String errErpId,
        String errArcId,
        String errErsId,
        String errCkbId,
        String errPropertyNo,
        String errAddressSeq,
        String errBlock,
        String errPlot,
        String errStreet,
        String errStreetNo,
        String errLetter,
        String errStairs,
        String errEntrance,
        String errKeyNumber,
        String errMeterStreet,
        String errMeterStreetNo,
        String errMeterLetter,
        String errMeterStairs,
        String errMeterEntrance,
        String errInstallationId,
        String errMeterNo,
        String errMeterboard,
        String errOrgNo,
        String errComment,
        String errMessage,
        String errCustContactPhone,
        String errCustContactLetter,
        String errChanged,
        String errChangedUserId,
        String errCreated,
        String errCreatedUserId,
        String errMeasurandNo,
        String errExternalCaseId,
        String errExsId,
        String errKeeperPhone,
        String errCustomerId,
        String errCFirstName,
        String errCLastName,
        String errExternalReplyDate) {
        // Arguments are stored exactly as passed, null included, in the same order as the field
        // declarations; since all 42 parameters are Strings, swapping two of them still compiles
        // and silently puts values into the wrong properties. A null stored here later prints as
        // null in toString and equals only another null.
        this.errId = errId;
        this.errBorId = errBorId;
        this.errErtId = errErtId;
        this.errErpId = errErpId;
        this.errArcId = errArcId;
        this.errErsId = errErsId;
        this.errCkbId = errCkbId;
        this.errPropertyNo = errPropertyNo;
        this.errAddressSeq = errAddressSeq;
        this.errBlock = errBlock;
        this.errPlot = errPlot;
        this.errStreet = errStreet;
        this.errStreetNo = errStreetNo;
        this.errLetter = errLetter;
        this.errStairs = errStairs;
        this.errEntrance = errEntrance;
        this.errKeyNumber = errKeyNumber;
        this.errMeterStreet = errMeterStreet;
        this.errMeterStreetNo = errMeterStreetNo;
        this.errMeterLetter = errMeterLetter;
        this.errMeterStairs = errMeterStairs;
        this.errMeterEntrance = errMeterEntrance;
        this.errInstallationId = errInstallationId;
        this.errMeterNo = errMeterNo;
        this.errMeterboard = errMeterboard;
        this.errOrgNo = errOrgNo;
        this.errComment = errComment;
        this.errMessage = errMessage;
        this.errCustContactPhone = errCustContactPhone;
        this.errCustContactLetter = errCustContactLetter;
        this.errChanged = errChanged;
        this.errChangedUserId = errChangedUserId;
        this.errCreated = errCreated;
        this.errCreatedUserId = errCreatedUserId;
        this.errMeasurandNo = errMeasurandNo;
        this.errExternalCaseId = errExternalCaseId;
        this.errExsId = errExsId;
        this.errKeeperPhone = errKeeperPhone;
        this.errCustomerId = errCustomerId;
        this.errCFirstName = errCFirstName;
        this.errCLastName = errCLastName;
        this.errExternalReplyDate = errExternalReplyDate;
    }


    /**
     * <p>Creates a new ErrorReportBeanData object and copies the field values of another one.</p>
     *
     * @param otherData the instance to copy
     */
    public ErrorReportBeanData(ErrorReportBeanData otherData) {
        // Copies each field's reference from otherData; Strings are immutable, so the copy and the
        // original can afterwards be changed independently through the setters. A null otherData
        // throws NullPointerException on the first read. patternVec is not copied, so the copy's
        // toString lists all getters until setMehodMapping is called on it.
        this.errId = otherData.errId;
        this.errBorId = otherData.errBorId;
        this.errErtId = otherData.errErtId;
        this.errErpId = otherData.errErpId;
        this.errArcId = otherData.errArcId;
        this.errErsId = otherData.errErsId;
        this.errCkbId = otherData.errCkbId;
        this.errPropertyNo = otherData.errPropertyNo;
        this.errAddressSeq = otherData.errAddressSeq;
        this.errBlock = otherData.errBlock;
        this.errPlot = otherData.errPlot;
        this.errStreet = otherData.errStreet;
        this.errStreetNo = otherData.errStreetNo;
        this.errLetter = otherData.errLetter;
        this.errStairs = otherData.errStairs;
        this.errEntrance = otherData.errEntrance;
        this.errKeyNumber = otherData.errKeyNumber;
        this.errMeterStreet = otherData.errMeterStreet;
        this.errMeterStreetNo = otherData.errMeterStreetNo;
        this.errMeterLetter = otherData.errMeterLetter;
        this.errMeterStairs = otherData.errMeterStairs;
        this.errMeterEntrance = otherData.errMeterEntrance;
        this.errInstallationId = otherData.errInstallationId;
        this.errMeterNo = otherData.errMeterNo;
        this.errMeterboard = otherData.errMeterboard;
        this.errOrgNo = otherData.errOrgNo;
        this.errComment = otherData.errComment;
        this.errMessage = otherData.errMessage;
        this.errCustContactPhone = otherData.errCustContactPhone;
        this.errCustContactLetter = otherData.errCustContactLetter;
        this.errChanged = otherData.errChanged;
        this.errChangedUserId = otherData.errChangedUserId;
        this.errCreated = otherData.errCreated;
        this.errCreatedUserId = otherData.errCreatedUserId;
        this.errMeasurandNo = otherData.errMeasurandNo;
        this.errExternalCaseId = otherData.errExternalCaseId;
        this.errExsId = otherData.errExsId;
        this.errKeeperPhone = otherData.errKeeperPhone;
        this.errCustomerId = otherData.errCustomerId;
        this.errCFirstName = otherData.errCFirstName;
        this.errCLastName = otherData.errCLastName;
        this.errExternalReplyDate = otherData.errExternalReplyDate;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrId() {
        // The getter's name without get, here ErrId, is both the label toString prints and the key
        // a method mapping must contain to list this value; renaming a getter changes both.
        return errId;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrId(String errId) {
        // Setters store the value as given, with no trimming or null check; a stored null is
        // handled by equals and hashCode and prints as null in toString.
        this.errId = errId;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrBorId() {
        return errBorId;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrBorId(String errBorId) {
        this.errBorId = errBorId;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrErtId() {
        return errErtId;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrErtId(String errErtId) {
        this.errErtId = errErtId;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrErpId() {
        return errErpId;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrErpId(String errErpId) {
        this.errErpId = errErpId;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrArcId() {
        return errArcId;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrArcId(String errArcId) {
        this.errArcId = errArcId;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrErsId() {
        return errErsId;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrErsId(String errErsId) {
        this.errErsId = errErsId;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrCkbId() {
        return errCkbId;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrCkbId(String errCkbId) {
        this.errCkbId = errCkbId;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrPropertyNo() {
        return errPropertyNo;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrPropertyNo(String errPropertyNo) {
        this.errPropertyNo = errPropertyNo;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrAddressSeq() {
        return errAddressSeq;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrAddressSeq(String errAddressSeq) {
        this.errAddressSeq = errAddressSeq;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrBlock() {
        return errBlock;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrBlock(String errBlock) {
        this.errBlock = errBlock;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrPlot() {
        return errPlot;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrPlot(String errPlot) {
        this.errPlot = errPlot;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrStreet() {
        return errStreet;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrStreet(String errStreet) {
        this.errStreet = errStreet;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrStreetNo() {
        return errStreetNo;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrStreetNo(String errStreetNo) {
        this.errStreetNo = errStreetNo;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrLetter() {
        return errLetter;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrLetter(String errLetter) {
        this.errLetter = errLetter;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrStairs() {
        return errStairs;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrStairs(String errStairs) {
        this.errStairs = errStairs;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrEntrance() {
        return errEntrance;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrEntrance(String errEntrance) {
        this.errEntrance = errEntrance;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrKeyNumber() {
        return errKeyNumber;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrKeyNumber(String errKeyNumber) {
        this.errKeyNumber = errKeyNumber;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrMeterStreet() {
        return errMeterStreet;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrMeterStreet(String errMeterStreet) {
        this.errMeterStreet = errMeterStreet;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrMeterStreetNo() {
        return errMeterStreetNo;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrMeterStreetNo(String errMeterStreetNo) {
        this.errMeterStreetNo = errMeterStreetNo;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrMeterLetter() {
        return errMeterLetter;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrMeterLetter(String errMeterLetter) {
        this.errMeterLetter = errMeterLetter;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrMeterStairs() {
        return errMeterStairs;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrMeterStairs(String errMeterStairs) {
        this.errMeterStairs = errMeterStairs;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrMeterEntrance() {
        return errMeterEntrance;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrMeterEntrance(String errMeterEntrance) {
        this.errMeterEntrance = errMeterEntrance;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrInstallationId() {
        return errInstallationId;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrInstallationId(String errInstallationId) {
        this.errInstallationId = errInstallationId;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrMeterNo() {
        return errMeterNo;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrMeterNo(String errMeterNo) {
        this.errMeterNo = errMeterNo;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrMeterboard() {
        // toString labels this value ErrMeterboard, with a lower-case b, so a method mapping must
        // use that exact spelling to include it.
        return errMeterboard;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrMeterboard(String errMeterboard) {
        this.errMeterboard = errMeterboard;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrOrgNo() {
        return errOrgNo;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrOrgNo(String errOrgNo) {
        this.errOrgNo = errOrgNo;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrComment() {
        return errComment;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrComment(String errComment) {
        this.errComment = errComment;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrMessage() {
        return errMessage;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrCustContactPhone() {
        return errCustContactPhone;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrCustContactPhone(String errCustContactPhone) {
        this.errCustContactPhone = errCustContactPhone;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrCustContactLetter() {
        return errCustContactLetter;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrCustContactLetter(String errCustContactLetter) {
        this.errCustContactLetter = errCustContactLetter;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrChanged() {
        return errChanged;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrChanged(String errChanged) {
        this.errChanged = errChanged;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrChangedUserId() {
        return errChangedUserId;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrChangedUserId(String errChangedUserId) {
        this.errChangedUserId = errChangedUserId;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrCreated() {
        return errCreated;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrCreated(String errCreated) {
        this.errCreated = errCreated;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrCreatedUserId() {
        return errCreatedUserId;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrCreatedUserId(String errCreatedUserId) {
        this.errCreatedUserId = errCreatedUserId;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrMeasurandNo() {
        return errMeasurandNo;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrMeasurandNo(String errMeasurandNo) {
        this.errMeasurandNo = errMeasurandNo;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrExternalCaseId() {
        return errExternalCaseId;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrExternalCaseId(String errExternalCaseId) {
        this.errExternalCaseId = errExternalCaseId;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrExsId() {
        return errExsId;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrExsId(String errExsId) {
        this.errExsId = errExsId;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrKeeperPhone() {
        return errKeeperPhone;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrKeeperPhone(String errKeeperPhone) {
        this.errKeeperPhone = errKeeperPhone;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrCustomerId() {
        return errCustomerId;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrCustomerId(String errCustomerId) {
        this.errCustomerId = errCustomerId;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrCFirstName() {
        // The mapping key for this getter is ErrCFirstName; the match in toString is
        // case-sensitive, so ErrCfirstName would leave this value out.
        return errCFirstName;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrCFirstName(String errCFirstName) {
        this.errCFirstName = errCFirstName;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrCLastName() {
        return errCLastName;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrCLastName(String errCLastName) {
        this.errCLastName = errCLastName;
    }


    /** <p>Gets field attribute.</p> */
    public String getErrExternalReplyDate() {
        return errExternalReplyDate;
    }


    /** <p>Sets field attribute.</p> */
    public void setErrExternalReplyDate(String errExternalReplyDate) {
        this.errExternalReplyDate = errExternalReplyDate;
    }


    /**
     * <p>Sets the property names whose getters are listed by toString().</p>
     *
     * @param myMapping the property names (getter names without "get"), or null for all getters
     */
    public void setMehodMapping(Vector myMapping) {
        // Stores the reference itself rather than a copy. Entries are matched with
        // Vector.contains, that is with equals, against getter names minus their get prefix, so a
        // Vector holding ErrStreet and ErrStreetNo makes toString print exactly those two lines,
        // while errStreet or getErrStreet match nothing. Passing null restores the full listing;
        // an empty Vector lists no property and leaves only the START and END lines.
        patternVec = myMapping;
    }


    /**
     * <p>Lists the values of the public parameterless getters, restricted to the method mapping if
     * one is set.</p>
     *
     * @return String The attributes and its values.
     */
    @Override
    public String toString() {
        // Uses the runtime class, so getters added by a subclass are listed too and the marker
        // lines name the subclass.
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";

        // The START line is written before any reflection and the END line after the outer try, so
        // both markers appear even when an exception is caught, with zero or more property lines
        // between them.
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;

        try {
            // getMethods returns the public methods, including those inherited from Object such as
            // getClass, in no particular order, so the printed lines need not follow the field
            // order.
            beanMethods = beanClass.getMethods();

            for (int i = 0; i < beanMethods.length; i++) {
                // A method passes when its name starts with get and either no mapping is set or
                // the mapping contains the name after those three letters; for getErrStreet that
                // key is ErrStreet. A get method that takes parameters also passes here and is
                // dropped by the parameter count check below.
                if (beanMethods[i].getName().startsWith("get")
                        && ((patternVec == null)
                            || ((patternVec != null) && patternVec.contains(beanMethods[i].getName().substring(3))))) {
                    try {
                        // Only parameterless methods are invoked, so invoke needs no arguments; a
                        // get method with parameters is skipped without any output.
                        if (beanMethods[i].getParameterTypes().length == 0) {
                            value = beanMethods[i].invoke(this, null);
                            // Each property becomes one line: the name after get, two tabs, then
                            // the text from objectToString, so errStreet holding Main prints as
                            // ErrStreet, two tabs, Main. A null field prints as a line break
                            // followed by null, because objectToString puts a newline before any
                            // non-String value.
                            valueString = "" + objectToString(value);
                            append = true;
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                        }
                    } catch (IllegalAccessException e) {
                        System.out.println("IllegalAccessException: The method " +
                            beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " +
                            e.getMessage());
                    } catch (IllegalArgumentException e) {
                        System.out.println("IllegalArgumentException: The method " +
                            beanMethods[i] + " threw an exception: " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        // Raised when the getter itself throws; the getter's exception is wrapped,
                        // and only the wrapper's message is printed here.
                        System.out.println("InvocationTargetException: The method " +
                            beanMethods[i] + " threw an exception: " + e.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }

        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

        return beanString.toString();
    }


    /**
     * <p>Help method for attributes of type java.lang.Object. This method is called from the
     * toString() method and generates a simple string from the attribute.</p>
     *
     * @param o The attribute of type java.lang.Object.
     *
     * @return String A representation of the attribute.
     */
    private String objectToString(Object o) {
        // Stays empty if converting the value throws, so the caller still gets a string.
        String returnString = "";

        try {
            // Strings are returned unchanged; the getters of this class return only Strings, apart
            // from the Class returned by the inherited getClass.
            if (o instanceof String) {
                returnString = (String) o;
            } // a string array
            else if (o instanceof String[]) {
                // A String array becomes its elements in braces separated by comma and space: an
                // array of a, b and c gives {a, b, c}, an empty array gives {}, and a null element
                // prints as null.
                String[] array = (String[]) o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");

                for (int i = 0; i < array.length; i++) {
                    if (i == (array.length - 1)) {
                        buff.append(array[i]).append("");
                    } else {
                        buff.append(array[i]).append(", ");
                    }
                }

                buff.append("}");
                returnString = buff.toString();
            } else if (o instanceof java.lang.Class) {
                // Reached through the inherited getClass(), which passes the filter when no
                // mapping is set. The result is a line such as "Class  class
                // se.melritix...ErrorReportBeanData".
                returnString = o.toString();
            } else {
                // Any other value, including null, gets a leading line break followed by its
                // string form; with the getters shown, only a null field reaches this branch,
                // printing null on the next line.
                returnString = "\n" + o;
            }
        } catch (Exception ex) {
            // If a value's own toString throws, the message is printed and the empty string set
            // above is returned, so toString still produces a line for that property.
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }

        return returnString;
    }


    /**
     * <p>Implementation of the standard equals() method of the Object class. This method compares two
     * instances of the ErrorReportBeanData class and returns true if the value of all attributes are
     * equal.</p>
     *
     * @param pOther Object The instance to compare with.
     *
     * @return true if pOther is an ErrorReportBeanData with equal attributes
     */
    @Override
    public boolean equals(Object pOther) {
        // Any ErrorReportBeanData, including a subclass instance, is compared field by field; null
        // or any other type gives false.
        if (pOther instanceof ErrorReportBeanData) {
            ErrorReportBeanData lTest = (ErrorReportBeanData) pOther;
            // lEquals starts true and is combined with each field comparison; once it is false,
            // the short-circuit && skips the remaining String.equals calls, though every field
            // block is still visited.
            boolean lEquals = true;

            // A null field equals only a null field on the other side; a non-null field uses
            // String.equals, which is case-sensitive, so Main and main differ, and which returns
            // false when the other side holds null.
            if (this.errId == null) {
                lEquals = lEquals && (lTest.errId == null);
            } else {
                lEquals = lEquals && this.errId.equals(lTest.errId);
            }

            if (this.errBorId == null) {
                lEquals = lEquals && (lTest.errBorId == null);
            } else {
                lEquals = lEquals && this.errBorId.equals(lTest.errBorId);
            }

            if (this.errErtId == null) {
                lEquals = lEquals && (lTest.errErtId == null);
            } else {
                lEquals = lEquals && this.errErtId.equals(lTest.errErtId);
            }

            if (this.errErpId == null) {
                lEquals = lEquals && (lTest.errErpId == null);
            } else {
                lEquals = lEquals && this.errErpId.equals(lTest.errErpId);
            }

            if (this.errArcId == null) {
                lEquals = lEquals && (lTest.errArcId == null);
            } else {
                lEquals = lEquals && this.errArcId.equals(lTest.errArcId);
            }

            if (this.errErsId == null) {
                lEquals = lEquals && (lTest.errErsId == null);
            } else {
                lEquals = lEquals && this.errErsId.equals(lTest.errErsId);
            }

            if (this.errCkbId == null) {
                lEquals = lEquals && (lTest.errCkbId == null);
            } else {
                lEquals = lEquals && this.errCkbId.equals(lTest.errCkbId);
            }

            if (this.errPropertyNo == null) {
                lEquals = lEquals && (lTest.errPropertyNo == null);
            } else {
                lEquals = lEquals && this.errPropertyNo.equals(lTest.errPropertyNo);
            }

            if (this.errAddressSeq == null) {
                lEquals = lEquals && (lTest.errAddressSeq == null);
            } else {
                lEquals = lEquals && this.errAddressSeq.equals(lTest.errAddressSeq);
            }

            if (this.errBlock == null) {
                lEquals = lEquals && (lTest.errBlock == null);
            } else {
                lEquals = lEquals && this.errBlock.equals(lTest.errBlock);
            }

            if (this.errPlot == null) {
                lEquals = lEquals && (lTest.errPlot == null);
            } else {
                lEquals = lEquals && this.errPlot.equals(lTest.errPlot);
            }

            if (this.errStreet == null) {
                lEquals = lEquals && (lTest.errStreet == null);
            } else {
                lEquals = lEquals && this.errStreet.equals(lTest.errStreet);
            }

            if (this.errStreetNo == null) {
                lEquals = lEquals && (lTest.errStreetNo == null);
            } else {
                lEquals = lEquals && this.errStreetNo.equals(lTest.errStreetNo);
            }

            if (this.errLetter == null) {
                lEquals = lEquals && (lTest.errLetter == null);
            } else {
                lEquals = lEquals && this.errLetter.equals(lTest.errLetter);
            }

            if (this.errStairs == null) {
                lEquals = lEquals && (lTest.errStairs == null);
            } else {
                lEquals = lEquals && this.errStairs.equals(lTest.errStairs);
            }

            if (this.errEntrance == null) {
                lEquals = lEquals && (lTest.errEntrance == null);
            } else {
                lEquals = lEquals && this.errEntrance.equals(lTest.errEntrance);
            }

            if (this.errKeyNumber == null) {
                lEquals = lEquals && (lTest.errKeyNumber == null);
            } else {
                lEquals = lEquals && this.errKeyNumber.equals(lTest.errKeyNumber);
            }

            if (this.errMeterStreet == null) {
                lEquals = lEquals && (lTest.errMeterStreet == null);
            } else {
                lEquals = lEquals && this.errMeterStreet.equals(lTest.errMeterStreet);
            }

            if (this.errMeterStreetNo == null) {
                lEquals = lEquals && (lTest.errMeterStreetNo == null);
            } else {
                lEquals = lEquals && this.errMeterStreetNo.equals(lTest.errMeterStreetNo);
            }

            if (this.errMeterLetter == null) {
                lEquals = lEquals && (lTest.errMeterLetter == null);
            } else {
                lEquals = lEquals && this.errMeterLetter.equals(lTest.errMeterLetter);
            }

            if (this.errMeterStairs == null) {
                lEquals = lEquals && (lTest.errMeterStairs == null);
            } else {
                lEquals = lEquals && this.errMeterStairs.equals(lTest.errMeterStairs);
            }

            if (this.errMeterEntrance == null) {
                lEquals = lEquals && (lTest.errMeterEntrance == null);
            } else {
                lEquals = lEquals && this.errMeterEntrance.equals(lTest.errMeterEntrance);
            }

            if (this.errInstallationId == null) {
                lEquals = lEquals && (lTest.errInstallationId == null);
            } else {
                lEquals = lEquals && this.errInstallationId.equals(lTest.errInstallationId);
            }

            if (this.errMeterNo == null) {
                lEquals = lEquals && (lTest.errMeterNo == null);
            } else {
                lEquals = lEquals && this.errMeterNo.equals(lTest.errMeterNo);
            }

            if (this.errMeterboard == null) {
                lEquals = lEquals && (lTest.errMeterboard == null);
            } else {
                lEquals = lEquals && this.errMeterboard.equals(lTest.errMeterboard);
            }

            if (this.errOrgNo == null) {
                lEquals = lEquals && (lTest.errOrgNo == null);
            } else {
                lEquals = lEquals && this.errOrgNo.equals(lTest.errOrgNo);
            }

            if (this.errComment == null) {
                lEquals = lEquals && (lTest.errComment == null);
            } else {
                lEquals = lEquals && this.errComment.equals(lTest.errComment);
            }

            if (this.errMessage == null) {
                lEquals = lEquals && (lTest.errMessage == null);
            } else {
                lEquals = lEquals && this.errMessage.equals(lTest.errMessage);
            }

            if (this.errCustContactPhone == null) {
                lEquals = lEquals && (lTest.errCustContactPhone == null);
            } else {
                lEquals = lEquals && this.errCustContactPhone.equals(lTest.errCustContactPhone);
            }

            if (this.errCustContactLetter == null) {
                lEquals = lEquals && (lTest.errCustContactLetter == null);
            } else {
                lEquals = lEquals && this.errCustContactLetter.equals(lTest.errCustContactLetter);
            }

            if (this.errChanged == null) {
                lEquals = lEquals && (lTest.errChanged == null);
            } else {
                lEquals = lEquals && this.errChanged.equals(lTest.errChanged);
            }

            if (this.errChangedUserId == null) {
                lEquals = lEquals && (lTest.errChangedUserId == null);
            } else {
                lEquals = lEquals && this.errChangedUserId.equals(lTest.errChangedUserId);
            }

            if (this.errCreated == null) {
                lEquals = lEquals && (lTest.errCreated == null);
            } else {
                lEquals = lEquals && this.errCreated.equals(lTest.errCreated);
            }

            if (this.errCreatedUserId == null) {
                lEquals = lEquals && (lTest.errCreatedUserId == null);
            } else {
                lEquals = lEquals && this.errCreatedUserId.equals(lTest.errCreatedUserId);
            }

            if (this.errMeasurandNo == null) {
                lEquals = lEquals && (lTest.errMeasurandNo == null);
            } else {
                lEquals = lEquals && this.errMeasurandNo.equals(lTest.errMeasurandNo);
            }

            if (this.errExternalCaseId == null) {
                lEquals = lEquals && (lTest.errExternalCaseId == null);
            } else {
                lEquals = lEquals && this.errExternalCaseId.equals(lTest.errExternalCaseId);
            }

            if (this.errExsId == null) {
                lEquals = lEquals && (lTest.errExsId == null);
            } else {
                lEquals = lEquals && this.errExsId.equals(lTest.errExsId);
            }

            if (this.errKeeperPhone == null) {
                lEquals = lEquals && (lTest.errKeeperPhone == null);
            } else {
                lEquals = lEquals && this.errKeeperPhone.equals(lTest.errKeeperPhone);
            }

            if (this.errCustomerId == null) {
                lEquals = lEquals && (lTest.errCustomerId == null);
            } else {
                lEquals = lEquals && this.errCustomerId.equals(lTest.errCustomerId);
            }

            if (this.errCFirstName == null) {
                lEquals = lEquals && (lTest.errCFirstName == null);
            } else {
                lEquals = lEquals && this.errCFirstName.equals(lTest.errCFirstName);
            }

            if (this.errCLastName == null) {
                lEquals = lEquals && (lTest.errCLastName == null);
            } else {
                lEquals = lEquals && this.errCLastName.equals(lTest.errCLastName);
            }

            // The last of the 42 compared fields. A field added to the class also needs a block
            // here and an entry in hashCode, or equality and hashing would ignore it.
            if (this.errExternalReplyDate == null) {
                lEquals = lEquals && (lTest.errExternalReplyDate == null);
            } else {
                lEquals = lEquals && this.errExternalReplyDate.equals(lTest.errExternalReplyDate);
            }

            // patternVec is never compared, so two instances with the same values but different
            // method mappings are equal.
            return lEquals;
        } else {
            return false;
        }
    }


    /**
     * <p>Returns a hash code built from the same attributes that equals() compares.</p>
     *
     * @return int The hash code of the attribute values.
     */
    @Override
    public int hashCode() {
        // Arrays.hashCode combines the 42 values in this order and counts a null element as 0, so
        // it accepts the same nulls equals does, and equal instances get equal hash codes. A new
        // array is built on every call. Changing any property after the instance is put into a
        // HashSet or used as a HashMap key changes this value, and the entry can then no longer be
        // found.
        return Arrays.hashCode(new Object[] {
            errId, errBorId, errErtId, errErpId, errArcId, errErsId, errCkbId, errPropertyNo,
            errAddressSeq, errBlock, errPlot, errStreet, errStreetNo, errLetter, errStairs,
            errEntrance, errKeyNumber, errMeterStreet, errMeterStreetNo, errMeterLetter,
            errMeterStairs, errMeterEntrance, errInstallationId, errMeterNo, errMeterboard,
            errOrgNo, errComment, errMessage, errCustContactPhone, errCustContactLetter,
            errChanged, errChangedUserId, errCreated, errCreatedUserId, errMeasurandNo,
            errExternalCaseId, errExsId, errKeeperPhone, errCustomerId, errCFirstName,
            errCLastName, errExternalReplyDate});
    }
}
