/*
 * Holds one performer-group-user record as a serializable value object. It has four key fields
 * that match PerformerGroupUserPK, plus a sort order, a previous sort order and a preferred
 * contact id. The remote and local PerformerGroupUser interfaces pass it whole through getData,
 * setData, create and storePerformerGroupUserByOldVal. equals and hashCode both use all seven
 * fields, so two objects with the same key but different sort orders are unequal. toString builds
 * a dump by reflection over the public getters, which setMehodMapping can limit to a list of
 * names.
 */
package se.melritix.kss.ejb.entity.performergroupuser;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class PerformerGroupUserBeanData implements Serializable
{
    static final long serialVersionUID = 5038427373448338921L;

    /**
     * Only the no-arg constructor leaves these at their initial values. The seven-argument
     * constructor and the setters accept null, which equals and hashCode treat as a distinct
     * value.
     */
    protected String districtId = "";               	/** @Is PK */
    protected String caseTypeId = "";               	/** @Is PK */
    protected String performerUnitId = "";          	/** @Is PK */
    protected String userId = "";                   	/** @Is PK */
    protected String sortOrder ="";
    protected String oldSortOrder = "";
    protected String preferedContactId = "";

    // Property names included by toString(); null includes all getters.
    private Vector patternVec = null;


    public PerformerGroupUserBeanData()
    {
    }

    /**
     * Assigns each argument as given, with no null checks or validation, and leaves patternVec
     * null.
     */
    public PerformerGroupUserBeanData(String districtId,
                                String caseTypeId,
                                String performerUnitId,
                                String userId,
                                String sortOrder,
                                String oldSortOrder,
                                String preferedContactId)
    {
        this.districtId = districtId;
        this.caseTypeId = caseTypeId;
        this.performerUnitId = performerUnitId;
        this.userId = userId;
        this.sortOrder =sortOrder;
        this.oldSortOrder = oldSortOrder;
        this.preferedContactId = preferedContactId;
    }

    /**
     * Copies the seven data fields by reference but not patternVec, so the copy's toString lists
     * every getter until setMehodMapping is called on it. A null otherData throws
     * NullPointerException.
     */
    public PerformerGroupUserBeanData(PerformerGroupUserBeanData otherData)
    {
        this.districtId = otherData.districtId;
        this.caseTypeId = otherData.caseTypeId;
        this.performerUnitId = otherData.performerUnitId;
        this.userId = otherData.userId;
        this.sortOrder = otherData.sortOrder;
        this.oldSortOrder = otherData.oldSortOrder;
        this.preferedContactId = otherData.preferedContactId;
    }



    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public String getPerformerUnitId() {
        return performerUnitId;
    }

    public void setPerformerUnitId(String performerUnitId) {
        this.performerUnitId = performerUnitId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
    public String getOldSortOrder() {
        return oldSortOrder;
    }

    public void setOldSortOrder(String oldSortOrder) {
        this.oldSortOrder = oldSortOrder;
    }

    public String getPreferedContactId() {
        return preferedContactId;
    }

    public void setPreferedContactId(String preferedContactId) {
        this.preferedContactId = preferedContactId;
    }

    /**
     * Keeps the given Vector itself, so later changes to it alter what toString prints. Entries
     * are getter names without the get prefix, such as UserId, matched with Vector.contains.
     * Passing null restores the dump of every getter.
     */
    public void setMehodMapping(Vector myMapping) {
        this.patternVec = myMapping;
    }

    /**
     * Walks getMethods in the order it returns them. It calls each public getter that takes no
     * parameters and whose suffix passes the patternVec filter, and appends a suffix-tab-value
     * line between the START and END banners.
     */
    public String toString(){
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method [] beanMethods = null;   // Store all methods.
        Object value = null;            // Store return value.
        String valueString = "";        // Store return value as String.
        // Dump the Start of this object.
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;
        try {
            beanMethods = beanClass.getMethods(); // Get all methods for this object.
            for (int i = 0; i < beanMethods.length; i++){
                // With no filter, inherited getters count too: getClass is matched and printed as
                // Class, which objectToString renders through Class.toString.
                if ((beanMethods[i].getName().startsWith("get")) && ((patternVec == null)  ||
                    (((patternVec != null) && patternVec.contains((beanMethods[i].getName().substring(3))))))){
                    // Find all getter methods.
                    try {
                        // Getters with parameters share the prefix but cannot be invoked without
                        // arguments, so they are skipped.
                        if (beanMethods[i].getParameterTypes().length == 0 ) {
                            value = beanMethods[i].invoke(this , null);
                            valueString = "" + objectToString(value);
                            append = true;
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                        }
                    } catch (IllegalAccessException e){
                        // Invocation failures are printed to standard output and the loop
                        // continues, so one failing getter only drops its own line from the dump.
                        System.out.println("IllegalAccessException: The method "
                                            + beanMethods[i]
                                            + " found. No permission to invoke it. "
                                            + "Check access modifiers: "
                                            + e.getMessage());
                    } catch (IllegalArgumentException e){
                        System.out.println("IllegalArgumentException: The method "
                                            + beanMethods[i]
                                            + " threw an exception: "
                                            + e.getMessage());
                    } catch  (InvocationTargetException e){
                        System.out.println("InvocationTargetException: The method "
                                            + beanMethods[i]
                                            + " threw an exception: "
                                            + e.getMessage());
                    }
                }
            }
        } catch (Exception ex){
            // Any other exception stops the remaining getters, but the END banner is still
            // appended.
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Renders a getter result. A String is used as is, a String array becomes braces around
     * comma-separated items, and a Class uses its toString. Anything else, null included, goes on
     * a new line after the tab, so null prints as a line reading null.
     */
    private String objectToString(Object o){
        String returnString = "";
    try{
      if (o instanceof String){
        returnString = (String)o;
      } else if (o instanceof String[]){
        String[] array = (String[])o;
        StringBuffer buff = new StringBuffer();
        buff.append("{");
        for (int i = 0; i < array.length; i++){
          // The last item gets no separator, so x, y and z become {x, y, z} and an empty array
          // becomes {}.
          if (i == array.length -1){
            buff.append(array[i]).append("");
          } else {
            buff.append(array[i]).append(", ");
          }
        }
        buff.append("}");
        returnString = buff.toString();
      }else if (o instanceof Class){
        returnString = o.toString();
      } else {
        returnString = "\n" + o;
      }
    } catch (Exception ex){
      System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
    }
    return returnString;
  }

    /**
     * Compares all seven fields pairwise and treats two nulls as equal. Any object of another
     * type, and null, gives false, while subclass instances pass the instanceof test.
     */
    public boolean equals(Object pOther){
        if (pOther instanceof PerformerGroupUserBeanData){
            PerformerGroupUserBeanData lTest = (PerformerGroupUserBeanData)pOther;
            boolean lEquals = true;

            // Calling equals on the non-null side keeps a null field here from throwing. A null
            // field on the other side then makes String.equals return false.
            if (this.districtId == null){
                lEquals = lEquals && lTest.districtId == null;
            }
            else {
                lEquals = lEquals && this.districtId.equals(lTest.districtId);
            }

            if (this.caseTypeId == null){
                lEquals = lEquals && lTest.caseTypeId == null;
            }
            else {
                lEquals = lEquals && this.caseTypeId.equals(lTest.caseTypeId);
            }

            if (this.performerUnitId == null){
                lEquals = lEquals && lTest.performerUnitId == null;
            }
            else {
                lEquals = lEquals && this.performerUnitId.equals(lTest.performerUnitId);
            }

            if (this.userId == null){
                lEquals = lEquals && lTest.userId == null;
            }
            else {
                lEquals = lEquals && this.userId.equals(lTest.userId);
            }

            if (this.sortOrder == null){
                lEquals = lEquals && lTest.sortOrder == null;
            }
            else {
                lEquals = lEquals && this.sortOrder.equals(lTest.sortOrder);
            }

            if (this.oldSortOrder == null){
                lEquals = lEquals && lTest.oldSortOrder == null;
            }
            else {
                lEquals = lEquals && this.oldSortOrder.equals(lTest.oldSortOrder);
            }

            if (this.preferedContactId == null){
                lEquals = lEquals && lTest.preferedContactId == null;
            }
            else {
                lEquals = lEquals && this.preferedContactId.equals(lTest.preferedContactId);
            }

            return lEquals;
        }
        return false;
    }

    /**
     * Hashes the same seven fields that equals compares, so equal objects hash alike.
     */
    public int hashCode(){
        int lHash = 17;
        // A null field contributes 0, matching equals, where two nulls compare as equal.
        lHash = 31 * lHash + (districtId == null ? 0 : districtId.hashCode());
        lHash = 31 * lHash + (caseTypeId == null ? 0 : caseTypeId.hashCode());
        lHash = 31 * lHash + (performerUnitId == null ? 0 : performerUnitId.hashCode());
        lHash = 31 * lHash + (userId == null ? 0 : userId.hashCode());
        lHash = 31 * lHash + (sortOrder == null ? 0 : sortOrder.hashCode());
        lHash = 31 * lHash + (oldSortOrder == null ? 0 : oldSortOrder.hashCode());
        lHash = 31 * lHash + (preferedContactId == null ? 0 : preferedContactId.hashCode());
        return lHash;
    }
}
