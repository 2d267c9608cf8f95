package se.melritix.kss.ejb.entity.acsadmin.acsuser;

import com.norlelor.utility.model.UtilityType;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * <p/>
 * Data object that is transported within the application.
 * 
 * 
 */

public class AcsUserBeanData implements Serializable {

    /**
     * Fixed stream id for Java serialization; changing it makes previously serialized instances
     * unreadable, so keep it unless the field layout is meant to break compatibility.
     */
    static final long       serialVersionUID   = -8792843923486044822L;

    /**
     * String fields start as empty strings, not null, when built by the default constructor, but
     * the constructors and setters accept null, so callers and equals must still allow for null.
     */
    protected String        userId             = "";
    protected String        userName           = "";
    protected String        email              = "";
    protected String        workPhone          = "";
    protected String        cellPhone          = "";
    protected String        faxPhone           = "";
    protected String        external           = "";
    protected String        startPageId        = "";
    protected String        startTabId         = "";
    protected String        firstName          = "";
    protected String        lastName           = "";
    protected String        preferedContactId  = "";
    protected String        company            = "";
    protected String        active             = "";
    protected String        regionId           = "";
    protected String        districtId         = "";
    protected String        okInLdap           = "";
    /**
     * The group list is held by reference: the constructors, getter and setter share the caller's
     * Vector, so changes made through one holder are seen by every holder of the same list.
     */
    protected Vector        userGroupList      = null;
    protected String        personalPage       = "";
    /**
     * Only set by the copy constructor and its setter; the many-argument constructor leaves it
     * null.
     */
    protected UtilityType   preferredUtilityType = null;

    /**
     * When null, toString dumps every getter; when set, only getters whose name after "get" is in
     * this vector. It is not part of equals or the copy constructor.
     */
    private Vector          patternVec         = null;

    /**
     * Default constructor
     */
    public AcsUserBeanData() {
    }

    /**
     * Constructor with all fields except the preferred utility type
     * 
     * @param userId User primary key
     * @param userName User name
     * @param email Users e-mail
     * @param workPhone
     * @param cellPhone
     * @param faxPhone
     * @param external
     * @param startPageId
     * @param startTabId
     * @param firstName
     * @param lastName
     * @param preferedContactId
     * @param company
     * @param active
     * @param regionId
     * @param districtId
     * @param okInLdap
     * @param userGroupList
     * @param personalPage
     */
    public AcsUserBeanData(String userId, String userName, String email, String workPhone, String cellPhone, String faxPhone, String external, String startPageId,
            String startTabId, String firstName, String lastName, String preferedContactId, String company, String active, String regionId, String districtId, String okInLdap,
            Vector userGroupList, String personalPage) {

        // Arguments are stored as given, so null arguments replace the empty-string defaults.
        this.userId = userId;
        this.userName = userName;
        this.email = email;
        this.workPhone = workPhone;
        this.cellPhone = cellPhone;
        this.faxPhone = faxPhone;
        this.external = external;
        this.startPageId = startPageId;
        this.startTabId = startTabId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.preferedContactId = preferedContactId;
        this.company = company;
        this.active = active;
        this.regionId = regionId;
        this.districtId = districtId;
        this.okInLdap = okInLdap;
        this.userGroupList = userGroupList;
        this.personalPage = personalPage;

    }

    /**
     * Constructs a new AcsUserBeanData with the same values.
     */
    public AcsUserBeanData(AcsUserBeanData otherData) {

        // Shallow copy: userGroupList and preferredUtilityType end up shared with otherData, and
        // patternVec is not copied, so the copy dumps all getters. A null otherData throws
        // NullPointerException.
        this.userId = otherData.userId;
        this.userName = otherData.userName;
        this.email = otherData.email;
        this.workPhone = otherData.workPhone;
        this.cellPhone = otherData.cellPhone;
        this.faxPhone = otherData.faxPhone;
        this.external = otherData.external;
        this.startPageId = otherData.startPageId;
        this.startTabId = otherData.startTabId;
        this.firstName = otherData.firstName;
        this.lastName = otherData.lastName;
        this.preferedContactId = otherData.preferedContactId;
        this.company = otherData.company;
        this.active = otherData.active;
        this.regionId = otherData.regionId;
        this.districtId = otherData.districtId;
        this.okInLdap = otherData.okInLdap;
        this.userGroupList = otherData.userGroupList;
        this.personalPage = otherData.personalPage;
        this.preferredUtilityType = otherData.preferredUtilityType;

    }

    /**
     * Get the value of userId
     * @return Value of userId.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Set the value of userId
     * @param pUserId Value to assign to userId.
     */
    public void setUserId(String pUserId) {
        userId = pUserId;
    }

    /**
     * Get the value of userName
     * @return Value of userName.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Set the value of userName
     * @param pUserName Value to assign to userName.
     */
    public void setUserName(String pUserName) {
        userName = pUserName;
    }

    /**
     * Get the value of email
     * @return Value of email.
     */
    public String getEmail() {
        return email;
    }

    /**
     * Set the value of email
     * @param pEmail Value to assign to email.
     */
    public void setEmail(String pEmail) {
        email = pEmail;
    }

    /**
     * Get the value of workPhone
     * @return Value of workPhone.
     */
    public String getWorkPhone() {
        return workPhone;
    }

    /**
     * Set the value of workPhone
     * @param pWorkPhone Value to assign to workPhone.
     */
    public void setWorkPhone(String pWorkPhone) {
        workPhone = pWorkPhone;
    }

    /**
     * Get the value of cellPhone
     * @return Value of cellPhone.
     */
    public String getCellPhone() {
        return cellPhone;
    }

    /**
     * Set the value of cellPhone
     * @param pCellPhone Value to assign to cellPhone.
     */
    public void setCellPhone(String pCellPhone) {
        cellPhone = pCellPhone;
    }

    /**
     * Get the value of faxPhone
     * @return Value of faxPhone.
     */
    public String getFaxPhone() {
        return faxPhone;
    }

    /**
     * Set the value of faxPhone
     * @param pFaxPhone Value to assign to faxPhone.
     */
    public void setFaxPhone(String pFaxPhone) {
        faxPhone = pFaxPhone;
    }

    /**
     * Get the value of external
     * @return Value of external.
     */
    public String getExternal() {
        return external;
    }

    /**
     * Set the value of external
     * @param pExternal Value to assign to external.
     */
    public void setExternal(String pExternal) {
        external = pExternal;
    }

    /**
     * Get the value of startPageId
     * @return Value of startPageId.
     */
    public String getStartPageId() {
        return startPageId;
    }

    /**
     * Set the value of startPageId
     * @param pStartPageId Value to assign to startPageId.
     */
    public void setStartPageId(String pStartPageId) {
        startPageId = pStartPageId;
    }

    /**
     * Get the value of startTabId
     * @return Value of startTabId.
     */
    public String getStartTabId() {
        return startTabId;
    }

    /**
     * Set the value of startTabId
     * @param pStartTabId Value to assign to startTabId.
     */
    public void setStartTabId(String pStartTabId) {
        startTabId = pStartTabId;
    }

    /**
     * Get the value of firstName
     * @return Value of firstName.
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Set the value of firstName
     * @param pFirstName Value to assign to firstName.
     */
    public void setFirstName(String pFirstName) {
        firstName = pFirstName;
    }

    /**
     * Get the value of lastName
     * @return Value of lastName.
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Set the value of lastName
     * @param pLastName Value to assign to lastName.
     */
    public void setLastName(String pLastName) {
        lastName = pLastName;
    }

    /**
     * Get the value of preferedContactId
     * @return Value of preferedContactId.
     */
    public String getPreferedContactId() {
        return preferedContactId;
    }

    /**
     * Set the value of preferedContactId
     * @param pPreferedContactId Value to assign to preferedContactId.
     */
    public void setPreferedContactId(String pPreferedContactId) {
        preferedContactId = pPreferedContactId;
    }

    /**
     * Get the value of company
     * @return Value of company.
     */
    public String getCompany() {
        return company;
    }

    /**
     * Set the value of company
     * @param pCompany Value to assign to company.
     */
    public void setCompany(String pCompany) {
        company = pCompany;
    }

    /**
     * Get the value of active
     * @return Value of active.
     */
    public String getActive() {
        return active;
    }

    /**
     * Set the value of active
     * @param pActive Value to assign to active.
     */
    public void setActive(String pActive) {
        active = pActive;
    }

    /**
     * Get the value of regionId
     * @return Value of regionId.
     */
    public String getRegionId() {
        return regionId;
    }

    /**
     * Set the value of regionId
     * @param pRegionId Value to assign to regionId.
     */
    public void setRegionId(String pRegionId) {
        regionId = pRegionId;
    }

    /**
     * Get the value of districtId
     * @return Value of districtId.
     */
    public String getDistrictId() {
        return districtId;
    }

    /**
     * Set the value of districtId
     * @param pDistrictId Value to assign to districtId.
     */
    public void setDistrictId(String pDistrictId) {
        districtId = pDistrictId;
    }

    /**
     * Get the value of okInLdap
     * @return Value of okInLdap.
     */
    public String getOkInLdap() {
        return okInLdap;
    }

    /**
     * Set the value of okInLdap
     * @param pOkInLdap Value to assign to okInLdap.
     */
    public void setOkInLdap(String pOkInLdap) {
        okInLdap = pOkInLdap;
    }

    /**
     * Get the value of userGroupList
     * @return Value of userGroupList.
     */
    public Vector getUserGroupList() {
        return userGroupList;
    }

    /**
     * Set the value of userGroupList
     * @param pUserGroupList Value to assign to userGroupList.
     */
    public void setUserGroupList(Vector pUserGroupList) {
        userGroupList = pUserGroupList;
    }

    /**
     * Get the value of personalPage
     * @return Value of personalPage.
     */
    public String getPersonalPage() {
        return personalPage;
    }

    /**
     * Set the value of personalPage
     * @param pPersonalPage Value to assign to personalPage.
     */
    public void setPersonalPage(String pPersonalPage) {
        personalPage = pPersonalPage;
    }

    /**
     * Get the value of preferredUtilityType
     * @return Value of preferredUtilityType.
     */
    public UtilityType getPreferredUtilityType() {
        return preferredUtilityType;
    }

    /**
     * Set the value of preferredUtilityType
     * @param preferredUtilType Value to assign to preferredUtilityType.
     */
    public void setPreferredUtilityType(UtilityType preferredUtilType) {
        preferredUtilityType = preferredUtilType;
    }

    /**
     * Limits the toString dump to the getters named in the mapping (without the "get" prefix).
     * @param myMapping
     */
    public void setMehodMapping(Vector myMapping) {
        // Names must match the getter name without its "get" prefix, case included, for example
        // "UserId" or "Email"; an empty vector suppresses every property line.
        patternVec = myMapping;
        return;
    }

    /**
     * Generates a pretty printed dump of the bean's content.
     */

    public String toString() {

        // getClass() is the runtime class, so in a subclass its extra public getters are dumped as
        // well.
        Class beanClass = this.getClass();

        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;

        try {
            // getMethods returns public methods including inherited ones, in no set order, so line
            // order in the dump can vary; getClass is picked up too and printed as "Class".
            beanMethods = beanClass.getMethods();
            for (int i = 0; i < beanMethods.length; i++) {
                // Every public method starting with "get" qualifies, not only bean getters.
                if (beanMethods[i].getName().startsWith("get")) {
                    // Only dump specified methods
                    if ((patternVec == null) || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {
                        try {
                            // Getters taking parameters are skipped, since they are invoked with
                            // no arguments.
                            if (beanMethods[i].getParameterTypes().length == 0) {
                                // The null argument list is taken as zero arguments by
                                // Method.invoke.
                                value = beanMethods[i].invoke(this, null);
                                // Prefixing "" keeps the result a String; objectToString itself
                                // never returns null.
                                valueString = "" + objectToString(value);
                                // Set but never read afterwards.
                                append = true;

                                // Each line is the property name, two tabs, then the value, for
                                // example "Email\t\tx@y".
                                beanString.append(beanMethods[i].getName().substring(3));
                                beanString.append("\t\t").append(valueString).append("\n");
                            }
                        } catch (IllegalAccessException e) {
                            // Reflection failures are printed and skipped, so one failing getter
                            // drops its line without aborting the dump.
                            System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                        } catch (IllegalArgumentException e) {
                            System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        } catch (InvocationTargetException e) {
                            System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        }
                    }
                }
            }

        } catch (Exception ex) {
            // Any other failure stops the loop early, but the END marker is still appended below.
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }

        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Formats one getter result: strings as is, string arrays as "{a, b}", classes through
     * toString, anything else on a new line. Null falls to the last branch and gives "\nnull".
     */
    private String objectToString(Object o) {
        String returnString = "";

        try {
            if (o instanceof String) {
                returnString = (String) o;
            } else if (o instanceof String[]) {
                String[] array = (String[]) o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for (int i = 0; i < array.length; i++) {
                    if (i == array.length - 1) {
                        // The last element gets no separator, so {"a","b"} becomes "{a, b}" and an
                        // empty array "{}".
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
                // A leading newline puts multi-line values such as Vector contents or nested beans
                // under their name.
                returnString = "\n" + o;
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());

        }

        return returnString;
    }

    /**
     * Returns true if the fields are equal.
     */
    public boolean equals(Object pOther) {
        // Any subclass instance passes this check; patternVec is not compared. Two objects are
        // equal only when every listed field is null in both or equal by equals.
        if (pOther instanceof AcsUserBeanData) {
            AcsUserBeanData lTest = (AcsUserBeanData) pOther;
            boolean lEquals = true;

            // Each field is compared null-safely: null equals only null, so an empty string and
            // null differ.
            if (this.userId == null)
                lEquals = lEquals && (lTest.userId == null);
            else {
                lEquals = lEquals && (this.userId.equals(lTest.userId));
            }
            if (this.userName == null)
                lEquals = lEquals && (lTest.userName == null);
            else {
                lEquals = lEquals && (this.userName.equals(lTest.userName));
            }
            if (this.email == null)
                lEquals = lEquals && (lTest.email == null);
            else {
                lEquals = lEquals && (this.email.equals(lTest.email));
            }
            if (this.workPhone == null)
                lEquals = lEquals && (lTest.workPhone == null);
            else {
                lEquals = lEquals && (this.workPhone.equals(lTest.workPhone));
            }
            if (this.cellPhone == null)
                lEquals = lEquals && (lTest.cellPhone == null);
            else {
                lEquals = lEquals && (this.cellPhone.equals(lTest.cellPhone));
            }
            if (this.faxPhone == null)
                lEquals = lEquals && (lTest.faxPhone == null);
            else {
                lEquals = lEquals && (this.faxPhone.equals(lTest.faxPhone));
            }
            if (this.external == null)
                lEquals = lEquals && (lTest.external == null);
            else {
                lEquals = lEquals && (this.external.equals(lTest.external));
            }
            if (this.startPageId == null)
                lEquals = lEquals && (lTest.startPageId == null);
            else {
                lEquals = lEquals && (this.startPageId.equals(lTest.startPageId));
            }
            if (this.startTabId == null)
                lEquals = lEquals && (lTest.startTabId == null);
            else {
                lEquals = lEquals && (this.startTabId.equals(lTest.startTabId));
            }
            if (this.firstName == null)
                lEquals = lEquals && (lTest.firstName == null);
            else {
                lEquals = lEquals && (this.firstName.equals(lTest.firstName));
            }
            if (this.lastName == null)
                lEquals = lEquals && (lTest.lastName == null);
            else {
                lEquals = lEquals && (this.lastName.equals(lTest.lastName));
            }
            if (this.preferedContactId == null)
                lEquals = lEquals && (lTest.preferedContactId == null);
            else {
                lEquals = lEquals && (this.preferedContactId.equals(lTest.preferedContactId));
            }
            if (this.company == null)
                lEquals = lEquals && (lTest.company == null);
            else {
                lEquals = lEquals && (this.company.equals(lTest.company));
            }
            if (this.active == null)
                lEquals = lEquals && (lTest.active == null);
            else {
                lEquals = lEquals && (this.active.equals(lTest.active));
            }
            if (this.regionId == null)
                lEquals = lEquals && (lTest.regionId == null);
            else {
                lEquals = lEquals && (this.regionId.equals(lTest.regionId));
            }
            if (this.districtId == null)
                lEquals = lEquals && (lTest.districtId == null);
            else {
                lEquals = lEquals && (this.districtId.equals(lTest.districtId));
            }
            if (this.okInLdap == null)
                lEquals = lEquals && (lTest.okInLdap == null);
            else {
                lEquals = lEquals && (this.okInLdap.equals(lTest.okInLdap));
            }
            if (this.userGroupList == null)
                lEquals = lEquals && (lTest.userGroupList == null);
            else {
                // Vector equality compares elements in order, so the same groups in another order
                // are unequal.
                lEquals = lEquals && (this.userGroupList.equals(lTest.userGroupList));
            }
            if (this.personalPage == null)
                lEquals = lEquals && (lTest.personalPage == null);
            else {
                lEquals = lEquals && (this.personalPage.equals(lTest.personalPage));
            }
            if (this.preferredUtilityType == null)
                lEquals = lEquals && (lTest.preferredUtilityType == null);
            else {
                lEquals = lEquals && (this.preferredUtilityType.equals(lTest.preferredUtilityType));
            }
            // hashCode is not overridden, so equal instances can have different hash codes in
            // hash-based collections.
            return (lEquals);
        } else {
            return false;
        }

    }

}
