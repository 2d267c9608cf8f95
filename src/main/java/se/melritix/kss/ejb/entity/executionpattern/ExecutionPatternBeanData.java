/*
 * Holds one execution pattern as a serializable value object: an application id, a start and end
 * date, date, week, day and hour ids, the last and next planned execution, a restricted flag and a
 * version. Callers fill it through the constructors or the setters. equals and hashCode compare
 * every field except the optional method mapping, which only filters what toString prints.
 * toString finds the values by reflection, calling each public no-argument getter, so adding a
 * getter changes its output without any other edit.
 */
package se.melritix.kss.ejb.entity.executionpattern;

import java.io.Serializable;

public class ExecutionPatternBeanData implements Serializable {
    /**
     * Fixed serial version id; changing it makes instances serialized earlier fail to deserialize.
     */
    static final long serialVersionUID = -267513367521040050L;

    /**
     * The string fields start as the empty string rather than null, so two freshly constructed
     * objects compare equal and print empty values; constructors and setters can still set them to
     * null.
     */
    protected String appId = "";
    protected String startDate = "";
    protected String endDate = "";
    protected String dateId = "";
    protected String weekId = "";
    protected String dayId = "";
    protected String hourId = "";
    protected String lastExecuted = "";
    protected String nextPlannedExecution = "";
    protected boolean restrictedPattern = false;

    /**
     * Names of getters, without their get prefix, that toString may print; null means print all of
     * them. It takes no part in equals or hashCode.
     */
    private java.util.Vector patternVec = null;
    /**
     * Stays null until setVersion or the copy constructor sets it; equals treats two null versions
     * as equal.
     */
    private Integer version = null;

    public ExecutionPatternBeanData() {
    }

    /**
     * @deprecated  Leaves the version unset.
     */
    @Deprecated
    public ExecutionPatternBeanData(String appId, String startDate, String endDate, String dateId, String weekId, String dayId, String hourId, String lastExecuted, String nextPlannedExecution, boolean restrictedPattern) {
        this.appId = appId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.dateId = dateId;
        this.weekId = weekId;
        this.dayId = dayId;
        this.hourId = hourId;
        this.lastExecuted = lastExecuted;
        this.nextPlannedExecution = nextPlannedExecution;
        this.restrictedPattern = restrictedPattern;
    }

    /**
     * Copies every field except patternVec, so the copy's toString prints all getters whatever
     * mapping the source had. The String and Integer fields are immutable, so sharing their
     * references is enough.
     */
    public ExecutionPatternBeanData(ExecutionPatternBeanData otherData) {
        this.appId = otherData.appId;
        this.startDate = otherData.startDate;
        this.endDate = otherData.endDate;
        this.dateId = otherData.dateId;
        this.weekId = otherData.weekId;
        this.dayId = otherData.dayId;
        this.hourId = otherData.hourId;
        this.lastExecuted = otherData.lastExecuted;
        this.nextPlannedExecution = otherData.nextPlannedExecution;
        this.restrictedPattern = otherData.restrictedPattern;
        this.version = otherData.version;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDateId() {
        return dateId;
    }

    public void setDateId(String dateId) {
        this.dateId = dateId;
    }

    public String getWeekId() {
        return weekId;
    }

    public void setWeekId(String weekId) {
        this.weekId = weekId;
    }

    public String getDayId() {
        return dayId;
    }

    public void setDayId(String dayId) {
        this.dayId = dayId;
    }

    public String getHourId() {
        return hourId;
    }

    public void setHourId(String hourId) {
        this.hourId = hourId;
    }

    public String getLastExecuted() {
        return lastExecuted;
    }

    public void setLastExecuted(String lastExecuted) {
        this.lastExecuted = lastExecuted;
    }

    public String getNextPlannedExecution() {
        return nextPlannedExecution;
    }

    public void setNextPlannedExecution(String nextPlannedExecution) {
        this.nextPlannedExecution = nextPlannedExecution;
    }

    /**
     * Sets the filter that toString uses: an entry such as "AppId" keeps getAppId in the output,
     * and getters not listed are dropped. The vector is stored, not copied, so later changes to it
     * affect later toString calls.
     */
    public void setMehodMapping(java.util.Vector myMapping) {
        patternVec = myMapping;
    }

    public boolean isRestrictedPattern() {
        return restrictedPattern;
    }

    public void setRestrictedPattern(boolean restrictedPattern) {
        this.restrictedPattern = restrictedPattern;
    }

    public java.lang.Integer getVersion() {
        return version;
    }

    public void setVersion(java.lang.Integer version) {
        this.version = version;
    }

    /**
     * Builds a multi-line dump between START and END banner lines, with one row per public getter:
     * the getter name without get, two tabs, then the value. Row order follows Class.getMethods,
     * which the JVM does not guarantee. isRestrictedPattern is not listed because it does not
     * start with get, while the inherited getClass is, as the row Class.
     */
    public String toString() {
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        java.lang.reflect.Method[] beanMethods = null;
        Object value = null;
        String valueString = "";

        beanString.append("********** " + this.getClass().getName()
                          + " [ START ] **********\n");
        boolean append = false;
        try {
            beanMethods = beanClass.getMethods();

            for (int i = 0; i < beanMethods.length; i++) {
                // The prefix test alone would also match getters that take parameters; the
                // parameter-count check below skips those instead of invoking them with no
                // arguments.
                if (beanMethods[i].getName().startsWith("get")) {
                    // With the mapping ["AppId", "Version"], getAppId yields "AppId" and is kept,
                    // while getStartDate yields "StartDate" and is skipped; with no mapping every
                    // getter passes.
                    if (patternVec == null
                        || (patternVec != null
                            && patternVec.contains
                            (beanMethods[i].getName().
                             substring(3)))) {
                        try {
                            //invoke the method on the backing class
                            if (beanMethods[i].getParameterTypes().length ==
                                0) {
                                value = beanMethods[i].invoke(this, null);
                                valueString = ""
                                              + this.objectToString(value);

                                append = true;

                                beanString.append(beanMethods[i].getName().
                                                  substring(3));
                                beanString.append("\t\t").append(valueString).
                                append("\n");
                            }
                        } catch (IllegalAccessException e) {
                            // A reflection failure on one getter is printed and skipped, so
                            // toString still returns the remaining rows instead of throwing.
                            System.out.println
                                ("IllegalAccessException: The method "
                                 + beanMethods[i]
                                 +
                                 " found. No permission to invoke it. Check access modifiers: "
                                 + e.getMessage());
                        } catch (IllegalArgumentException e) {
                            System.out.println
                                ("IllegalArgumentException: The method "
                                 + beanMethods[i] + " threw an exception: "
                                 + e.getMessage());
                        } catch (java.lang.reflect.InvocationTargetException
                                 e) {
                            System.out.println
                                ("InvocationTargetException: The method "
                                 + beanMethods[i] + " threw an exception: "
                                 + e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Catches anything else thrown while listing the methods; the result then has the
            // START banner, whatever rows were already built, and the END banner.
            System.out.println("Exception in " + this.getClass().getName()
                               + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName()
                          + " [ END ] **********\n");

        return beanString.toString();
    }

    /**
     * Formats one getter result: a string as is, a string array as {a, b, c}, a class by
     * Class.toString, and anything else on a new line after the name. A null value falls through
     * to the last case and prints as a newline followed by null, which is how a null version or a
     * null string field appears.
     */
    private String objectToString(Object o) {
        String returnString = "";

        try {

            if (o instanceof String) {
                returnString = (String)o;
            } else if (o instanceof String[]) {

                String[] array = (String[])o;

                StringBuffer buff = new StringBuffer();

                buff.append("{");
                for (int i = 0; i < array.length; i++) {
                    // The last element gets no trailing separator, so ["x", "y"] becomes {x, y}
                    // and an empty array becomes {}.
                    if (i == (array.length - 1)) {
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
                returnString = "\n" + o;
            }

        } catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName()
                               + ".objectToString() " + ex.getMessage());
        }

        return returnString;
    }

    /**
     * Compares the nine string fields with null-aware equality, where null equals only null, then
     * the restricted flag and the version. The result is false for null or any other type, and
     * patternVec is ignored.
     */
    public boolean equals(final Object pOther) {
        boolean lEquals;
        if (pOther instanceof ExecutionPatternBeanData) {
            final ExecutionPatternBeanData lTest = (ExecutionPatternBeanData)pOther;
            lEquals = true;
            if(appId==null)
                lEquals = lEquals && lTest.appId==null;
            else
                lEquals = lEquals && appId.equals(lTest.appId);
            if(startDate==null)
                lEquals = lEquals && lTest.startDate==null;
            else
                lEquals = lEquals
                    && startDate.equals(lTest.startDate);
            if(endDate==null)
                lEquals = lEquals && lTest.endDate==null;
            else
                lEquals = lEquals
                    && endDate.equals(lTest.endDate);
            if(dateId==null)
                lEquals = lEquals && lTest.dateId==null;
            else
                lEquals = lEquals
                    && dateId.equals(lTest.dateId);
            if(weekId==null)
                lEquals = lEquals && lTest.weekId==null;
            else
                lEquals = lEquals
                    && weekId.equals(lTest.weekId);
            if(dayId==null)
                lEquals = lEquals && lTest.dayId==null;
            else
                lEquals = lEquals
                    && dayId.equals(lTest.dayId);
            if(hourId==null)
                lEquals = lEquals && lTest.hourId==null;
            else
                lEquals = lEquals
                    && hourId.equals(lTest.hourId);
            if(lastExecuted==null)
                lEquals = lEquals && lTest.lastExecuted==null;
            else
                lEquals = lEquals
                    && lastExecuted.equals(lTest.lastExecuted);
            if(nextPlannedExecution==null)
                lEquals = lEquals && lTest.nextPlannedExecution==null;
            else
                lEquals = lEquals
                    && nextPlannedExecution.equals(lTest.nextPlannedExecution);
            lEquals = lEquals
                && (restrictedPattern == lTest.restrictedPattern);
            lEquals = lEquals
                && (version == null ? lTest.version == null : version.equals(lTest.version));
        } else {
            lEquals = false;
        }
        return lEquals;
    }

    /**
     * Hashes the same fields that equals compares; patternVec is ignored.
     */
    public int hashCode() {
        return 31 * java.util.Arrays.hashCode(new Object[] {appId, startDate, endDate, dateId,
                weekId, dayId, hourId, lastExecuted, nextPlannedExecution, version})
            + (restrictedPattern ? 1 : 0);
    }
}
