/*
 * Holds the twenty-one string fields of one inspection case record as a serializable value object,
 * filled through either constructor and read or written through plain getter/setter pairs. equals
 * and hashCode both use exactly those twenty-one fields, so two instances with the same field
 * values match whatever their print filter is. toString builds a report by reflection: it calls
 * every public zero-argument method whose name starts with "get" and formats each result through
 * objectToString. Once setMehodMapping has supplied a vector, it prints only the getters whose
 * names appear in it.
 */
package se.melritix.kss.ejb.entity.cases.coninspection;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class ConInspectionBeanData implements Serializable {
    /**
     * Kept fixed so serialized instances stay compatible; patternVec is not transient and is
     * serialized along with the strings, so the vector's contents must be serializable too.
     */
    static final long serialVersionUID = 1709800030482528169L;
    /**
     * Every field starts as the empty string rather than null, but the constructors and setters
     * store whatever they are given, including null; equals and hashCode handle null fields
     * explicitly.
     */
    protected String inspected = "";
    protected String unInspected = "";
    protected String unApproved = "";
    protected String placedMeter = "";
    protected String collectedMeter = "";
    protected String securityControl = "";
    protected String reservedMeterJob = "";
    protected String inspectedServis = "";
    protected String postInspection = "";
    protected String note = "";
    protected String inspectionDate = "";
    protected String newConInspection = "";
    protected String inspectionResp = "";
    protected String reminder = "";
    protected String lastDeliveryDate = "";
    protected String recordDelivered = "";
    protected String caseId = "";
    protected String sealedMeter = "";
    protected String sealBreak = "";
    protected String sealWatch = "";
    protected String installationAddress = "";
    /**
     * Optional filter for toString, holding getter names with the leading "get" removed, such as
     * "CaseId". Null means no filter. The copy constructor does not copy it, and it takes no part
     * in equals or hashCode.
     */
    private Vector patternVec = null;

    /**
     * Leaves all twenty-one fields at the empty string and the print filter null.
     */
    public ConInspectionBeanData() {}

    /**
     * Stores each argument as given, in the same order as the field declarations; no argument is
     * checked, so a null becomes a null field. The print filter stays null.
     */
    public ConInspectionBeanData(String inspected, String unInspected, String unApproved, String placedMeter,
                                 String collectedMeter, String securityControl,
                                 String reservedMeterJob, String inspectedServis,
                                 String postInspection, String note,
                                 String inspectionDate, String newConInspection,
                                 String inspectionResp, String reminder,
                                 String lastDeliveryDate, String recordDelivered,
                                 String caseId, String sealedMeter,
                                 String sealBreak, String sealWatch, String installationAddress) {
        this.inspected = inspected;
        this.unInspected = unInspected;
        this.unApproved = unApproved;
        this.placedMeter = placedMeter;
        this.collectedMeter = collectedMeter;
        this.securityControl = securityControl;
        this.reservedMeterJob = reservedMeterJob;
        this.inspectedServis = inspectedServis;
        this.postInspection = postInspection;
        this.note = note;
        this.inspectionDate = inspectionDate;
        this.newConInspection = newConInspection;
        this.inspectionResp = inspectionResp;
        this.reminder = reminder;
        this.lastDeliveryDate = lastDeliveryDate;
        this.recordDelivered = recordDelivered;
        this.caseId = caseId;
        this.sealedMeter = sealedMeter;
        this.sealBreak = sealBreak;
        this.sealWatch = sealWatch;
        this.installationAddress = installationAddress;
    }

    /**
     * Copies the twenty-one field references from otherData; sharing them is enough because
     * strings are immutable. The print filter is not copied, so the copy prints every getter until
     * setMehodMapping is called on it. A null otherData throws NullPointerException on the first
     * field read.
     */
    public ConInspectionBeanData(ConInspectionBeanData otherData) {
        this.inspected = otherData.inspected;
        this.unInspected = otherData.unInspected;
        this.unApproved = otherData.unApproved;
        this.placedMeter = otherData.placedMeter;
        this.collectedMeter = otherData.collectedMeter;
        this.securityControl = otherData.securityControl;
        this.reservedMeterJob = otherData.reservedMeterJob;
        this.inspectedServis = otherData.inspectedServis;
        this.postInspection = otherData.postInspection;
        this.note = otherData.note;
        this.inspectionDate = otherData.inspectionDate;
        this.newConInspection = otherData.newConInspection;
        this.inspectionResp = otherData.inspectionResp;
        this.reminder = otherData.reminder;
        this.lastDeliveryDate = otherData.lastDeliveryDate;
        this.recordDelivered = otherData.recordDelivered;
        this.caseId = otherData.caseId;
        this.sealedMeter = otherData.sealedMeter;
        this.sealBreak = otherData.sealBreak;
        this.sealWatch = otherData.sealWatch;
        this.installationAddress = otherData.installationAddress;
    }

    public String getInspected() {
        return inspected;
    }

    public void setInspected(String inspected) {
        this.inspected = inspected;
    }

    public String getUnInspected() {
        return unInspected;
    }

    public void setUnInspected(String unInspected) {
        this.unInspected = unInspected;
    }

    public String getUnApproved() {
        return unApproved;
    }

    public void setUnApproved(String unApproved) {
        this.unApproved = unApproved;
    }

    public String getPlacedMeter() {
        return placedMeter;
    }

    public void setPlacedMeter(String placedMeter) {
        this.placedMeter = placedMeter;
    }

    public String getCollectedMeter() {
        return collectedMeter;
    }

    public void setCollectedMeter(String collectedMeter) {
        this.collectedMeter = collectedMeter;
    }

    public String getSecurityControl() {
        return securityControl;
    }

    public void setSecurityControl(String securityControl) {
        this.securityControl = securityControl;
    }

    public String getReservedMeterJob() {
        return reservedMeterJob;
    }

    public void setReservedMeterJob(String reservedMeterJob) {
        this.reservedMeterJob = reservedMeterJob;
    }

    public String getInspectedServis() {
        return inspectedServis;
    }

    public void setInspectedServis(String inspectedServis) {
        this.inspectedServis = inspectedServis;
    }

    public String getPostInspection() {
        return postInspection;
    }

    public void setPostInspection(String postInspection) {
        this.postInspection = postInspection;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getInspectionDate() {
        return inspectionDate;
    }

    public void setInspectionDate(String inspectionDate) {
        this.inspectionDate = inspectionDate;
    }

    public String getNewConInspection() {
        return newConInspection;
    }

    public void setNewConInspection(String newConInspection) {
        this.newConInspection = newConInspection;
    }

    public String getInspectionResp() {
        return inspectionResp;
    }

    public void setInspectionResp(String inspectionResp) {
        this.inspectionResp = inspectionResp;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public String getLastDeliveryDate() {
        return lastDeliveryDate;
    }

    public void setLastDeliveryDate(String lastDeliveryDate) {
        this.lastDeliveryDate = lastDeliveryDate;
    }

    public String getRecordDelivered() {
        return recordDelivered;
    }

    public void setRecordDelivered(String recordDelivered) {
        this.recordDelivered = recordDelivered;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getSealedMeter() {
        return sealedMeter;
    }

    public void setSealedMeter(String sealedMeter) {
        this.sealedMeter = sealedMeter;
    }

    public String getSealBreak() {
        return sealBreak;
    }

    public void setSealBreak(String sealBreak) {
        this.sealBreak = sealBreak;
    }

    public String getSealWatch() {
        return sealWatch;
    }

    public void setSealWatch(String sealWatch) {
        this.sealWatch = sealWatch;
    }

    public String getInstallationAddress() {
        return installationAddress;
    }

    public void setInstallationAddress(String installationAddress) {
        this.installationAddress = installationAddress;
    }

    /**
     * Stores the caller's vector itself, so later changes to it alter what toString prints.
     * Entries are matched with Vector.contains, which uses equals, so they must match exactly and
     * case-sensitively, e.g. "InspectionDate" and not "inspectionDate". Passing null restores
     * printing of all getters.
     */
    public void setMehodMapping(Vector myMapping) {
        patternVec = myMapping;
    }

    /**
     * Emits a START banner, one label/value line per selected getter, then an END banner.
     * getMethods returns public methods in no guaranteed order, including inherited ones such as
     * Object.getClass, so without a filter the output also carries a "Class" line. For example,
     * caseId "4711" with a filter holding only "CaseId" yields the two banners around the single
     * line "CaseId\t\t4711".
     */
    public String toString() {
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;
        // Get the bean methods
        try {
            beanMethods = beanClass.getMethods();
            for (int i = 0; i < beanMethods.length; i++) {
                if (beanMethods[i].getName().startsWith("get")) {
                    // The null test comes first so an unset filter lets every getter through; the
                    // name is compared with "get" stripped, so "getSealBreak" is looked up as
                    // "SealBreak".
                    if ((patternVec == null) || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {
                        try {
                            // Getters that take parameters cannot be called without arguments and
                            // are skipped silently.
                            if (beanMethods[i].getParameterTypes().length == 0) {
                                // Method.invoke accepts a null argument array as meaning no
                                // arguments.
                                value = beanMethods[i].invoke(this, null);
                                valueString = "" + objectToString(value);
                                append = true;
                                // The label is the getter name without "get", the same form the
                                // filter entries use.
                                beanString.append(beanMethods[i].getName().substring(3));
                                beanString.append("\t\t").append(valueString).append("\n");
                            }
                        } catch (IllegalAccessException e) {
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
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Formats one getter result: strings unchanged, string arrays in braces, classes through their
     * own toString, and anything else preceded by a line break. A null result matches none of the
     * instanceof tests and becomes a line break followed by "null". Any exception is printed and
     * leaves the empty string.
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
                    // The last element gets no trailing separator, so {"x","y","z"} becomes "{x,
                    // y, z}" and an empty array becomes "{}".
                    if (i == array.length - 1) {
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
                // Other values start on the line below their label, so a getter returning Integer
                // 5 prints its label, two tabs, then 5 on the next line.
                returnString = "\n" + o;
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }

    /**
     * Compares the twenty-one fields one by one: a null field equals only a null field, and any
     * other value must match under String.equals. The print filter is ignored. Any object that is
     * not a ConInspectionBeanData, including null, gives false; instances of subclasses pass the
     * instanceof test.
     */
    public boolean equals(Object pOther) {

        if (pOther instanceof ConInspectionBeanData) {
            ConInspectionBeanData lTest = (ConInspectionBeanData) pOther;
            // lEquals only ever moves from true to false; after the first mismatch the &&
            // short-circuits, so the remaining String.equals calls are not made.
            boolean lEquals = true;
            if (this.inspected == null) {
                lEquals = lEquals && (lTest.inspected == null);
            } else {
                lEquals = lEquals && this.inspected.equals(lTest.inspected);
            }
            if (this.unInspected == null) {
                lEquals = lEquals && (lTest.unInspected == null);
            } else {
                lEquals = lEquals && this.unInspected.equals(lTest.unInspected);
            }
            if (this.unApproved == null) {
                lEquals = lEquals && (lTest.unApproved == null);
            } else {
                lEquals = lEquals && this.unApproved.equals(lTest.unApproved);
            }
            if (this.placedMeter == null) {
                lEquals = lEquals && (lTest.placedMeter == null);
            } else {
                lEquals = lEquals && this.placedMeter.equals(lTest.placedMeter);
            }
            if (this.collectedMeter == null) {
                lEquals = lEquals && (lTest.collectedMeter == null);
            } else {
                lEquals = lEquals && this.collectedMeter.equals(lTest.collectedMeter);
            }
            if (this.securityControl == null) {
                lEquals = lEquals && (lTest.securityControl == null);
            } else {
                lEquals = lEquals && this.securityControl.equals(lTest.securityControl);
            }
            if (this.reservedMeterJob == null) {
                lEquals = lEquals && (lTest.reservedMeterJob == null);
            } else {
                lEquals = lEquals && this.reservedMeterJob.equals(lTest.reservedMeterJob);
            }
            if (this.inspectedServis == null) {
                lEquals = lEquals && (lTest.inspectedServis == null);
            } else {
                lEquals = lEquals && this.inspectedServis.equals(lTest.inspectedServis);
            }
            if (this.postInspection == null) {
                lEquals = lEquals && (lTest.postInspection == null);
            } else {
                lEquals = lEquals && this.postInspection.equals(lTest.postInspection);
            }
            if (this.note == null) {
                lEquals = lEquals && (lTest.note == null);
            } else {
                lEquals = lEquals && this.note.equals(lTest.note);
            }

            if (this.inspectionDate == null) {
                lEquals = lEquals && (lTest.inspectionDate == null);
            } else {
                lEquals = lEquals && this.inspectionDate.equals(lTest.inspectionDate);
            }

            if (this.newConInspection == null) {
                lEquals = lEquals && (lTest.newConInspection == null);
            } else {
                lEquals = lEquals && this.newConInspection.equals(lTest.newConInspection);
            }

            if (this.inspectionResp == null) {
                lEquals = lEquals && (lTest.inspectionResp == null);
            } else {
                lEquals = lEquals && this.inspectionResp.equals(lTest.inspectionResp);
            }

            if (this.reminder == null) {
                lEquals = lEquals && (lTest.reminder == null);
            } else {
                lEquals = lEquals && this.reminder.equals(lTest.reminder);
            }

            if (this.lastDeliveryDate == null) {
                lEquals = lEquals && (lTest.lastDeliveryDate == null);
            } else {
                lEquals = lEquals && this.lastDeliveryDate.equals(lTest.lastDeliveryDate);
            }

            if (this.recordDelivered == null) {
                lEquals = lEquals && (lTest.recordDelivered == null);
            } else {
                lEquals = lEquals && this.recordDelivered.equals(lTest.recordDelivered);
            }

            if (this.caseId == null) {
                lEquals = lEquals && (lTest.caseId == null);
            } else {
                lEquals = lEquals && this.caseId.equals(lTest.caseId);
            }

            if (this.sealedMeter == null) {
                lEquals = lEquals && (lTest.sealedMeter == null);
            } else {
                lEquals = lEquals && this.sealedMeter.equals(lTest.sealedMeter);
            }

            if (this.sealBreak == null) {
                lEquals = lEquals && (lTest.sealBreak == null);
            } else {
                lEquals = lEquals && this.sealBreak.equals(lTest.sealBreak);
            }

            if (this.sealWatch == null) {
                lEquals = lEquals && (lTest.sealWatch == null);
            } else {
                lEquals = lEquals && this.sealWatch.equals(lTest.sealWatch);
            }

            if (this.installationAddress == null) {
                lEquals = lEquals && (lTest.installationAddress == null);
            } else {
                lEquals = lEquals && this.installationAddress.equals(lTest.installationAddress);
            }

            // True only when all twenty-one pairs matched.
            return lEquals;
        } else {
            return false;
        }
    }

    /**
     * Combines the same twenty-one fields that equals compares. A null field contributes zero.
     * patternVec is not included.
     */
    public int hashCode() {
        String[] lFields = {inspected, unInspected, unApproved, placedMeter, collectedMeter,
                            securityControl, reservedMeterJob, inspectedServis, postInspection, note,
                            inspectionDate, newConInspection, inspectionResp, reminder,
                            lastDeliveryDate, recordDelivered, caseId, sealedMeter, sealBreak,
                            sealWatch, installationAddress};
        // A 17/31 polynomial over the fields in the same order as equals; overflow wraps silently
        // in int arithmetic. Since "".hashCode() is 0, a freshly built instance hashes to 17
        // multiplied by 31 twenty-one times, wrapped to int. A null field hashes the same as an
        // empty one, which is consistent with equals because it only makes unequal objects
        // collide.
        int lHash = 17;
        for (int i = 0; i < lFields.length; i++) {
            lHash = 31 * lHash + (lFields[i] == null ? 0 : lFields[i].hashCode());
        }
        return lHash;
    }
}
