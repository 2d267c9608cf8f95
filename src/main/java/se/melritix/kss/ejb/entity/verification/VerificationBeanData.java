/*
 * Holds one verification record as 33 String properties, each with a getter and setter, and adds
 * reflective text output and value-based equality. The fields start as empty strings and can be
 * filled by the 33-argument constructor, copied from another instance or set one by one. toString
 * finds every public no-argument method whose name starts with "get", calls it on this object and
 * prints its name and value, one per line. setMehodMapping can narrow that to a chosen set of
 * names. equals and hashCode both use exactly the 33 ver* fields and treat null as a value of its
 * own, so the two stay consistent.
 */
package se.melritix.kss.ejb.entity.verification;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

/**
 * Data class contains methods and fields that are common for several version of the bean.
 */
public class VerificationBeanData implements Serializable {
    /**
     * A fixed serialVersionUID lets stored or remote copies still deserialize after recompiling,
     * as long as the fields stay compatible. Without it, Java derives a value from the class
     * shape, and adding or removing any member would make older serialized copies unreadable.
     */
    static final long serialVersionUID = 5837971392119937525L;

    /**
     * Every ver* field starts as the empty string, so an object from the no-argument constructor
     * has no null fields. The 33-argument constructor and the setters can still store null, and
     * equals and hashCode both handle that. The fields are protected, so subclasses read and write
     * them directly without going through the setters.
     */
    protected String verVerificationId = "";
    protected String verStatus = "";
    protected String verInstallationId = "";
    protected String verNetwork = "";
    protected String verVerificationDate = "";
    protected String verNextVerificationDate = "";
    protected String verNotes = "";
    protected String verChanged = "";
    protected String verChangeUserId = "";
    protected String verCreated = "";
    protected String verCreateUserId = "";
    protected String verContactIdContractor = "";
    protected String verRoleIdContractor = "";
    protected String verContactIdResponsible = "";
    protected String verRoleIdResponsible = "";
    protected String verMeaInsecMarkCapacity100P = "";
    protected String verMeaInsecSubscrCapacity100P = "";
    protected String verMeaInsecSubscrCapacity20P = "";
    protected String verMeterMarkCapacity100P = "";
    protected String verMeterSubscrCapacity100P = "";
    protected String verMeterSubscrCapacity20P = "";
    protected String verFuse = "";
    protected String verFuseType = "";
    protected String verVoltageBiConductorArea = "";
    protected String verVoltageBiConductorLength = "";
    protected String verVoltageMeasuredLoad = "";
    protected String verVoltageReduction = "";
    protected String verCurrentBiConductorArea = "";
    protected String verCurrentBiConductorLength = "";
    protected String verCurrentCalculatedLoad = "";
    protected String verCurrentMeasuredLoad = "";
    protected String verCurrentTurnover100P = "";
    protected String verCurrentTurnover20P = "";
    /**
     * Optional filter read by toString: when null, every no-argument getter is printed; otherwise
     * only getters whose name after "get" is in this Vector. It is not transient, so it is
     * serialized with the data. None of the three constructors sets it; a copy made with the
     * copying constructor starts with it null.
     */
    private Vector patternVec = null;

    /**
     * Creates a new empty VerificationBeanData
     */
    public VerificationBeanData() {            
    }
    
    /**
     * Creates a new VerificationBeanData
     *
     * @param verVerificationId
     * @param verStatus
     * @param verInstallationId
     * @param verNetwork
     * @param verVerificationDate
     * @param verNextVerificationDate
     * @param verNotes
     * @param verChanged
     * @param verChangeUserId
     * @param verCreated
     * @param verCreateUserId
     * @param verContactIdContractor
     * @param verRoleIdContractor
     * @param verContactIdResponsible
     * @param verRoleIdResponsible
     * @param verMeaInsecMarkCapacity100P
     * @param verMeaInsecSubscrCapacity100P
     * @param verMeaInsecSubscrCapacity20P
     * @param verMeterMarkCapacity100P
     * @param verMeterSubscrCapacity100P
     * @param verMeterSubscrCapacity20P
     * @param verFuse
     * @param verFuseType
     * @param verVoltageBiConductorArea
     * @param verVoltageBiConductorLength
     * @param verVoltageMeasuredLoad
     * @param verVoltageReduction
     * @param verCurrentBiConductorArea
     * @param verCurrentBiConductorLength
     * @param verCurrentCalculatedLoad
     * @param verCurrentMeasuredLoad
     * @param verCurrentTurnover100P
     * @param verCurrentTurnover20P
     */
    public VerificationBeanData(String verVerificationId,
                                String verStatus,
                                String verInstallationId,
                                String verNetwork,
                                String verVerificationDate,
                                String verNextVerificationDate,
                                String verNotes,
                                String verChanged,
                                String verChangeUserId,
                                String verCreated,
                                String verCreateUserId,
                                String verContactIdContractor,
                                String verRoleIdContractor,
                                String verContactIdResponsible,
                                String verRoleIdResponsible,
                                String verMeaInsecMarkCapacity100P,
                                String verMeaInsecSubscrCapacity100P,
                                String verMeaInsecSubscrCapacity20P,
                                String verMeterMarkCapacity100P,
                                String verMeterSubscrCapacity100P,
                                String verMeterSubscrCapacity20P,
                                String verFuse,
                                String verFuseType,
                                String verVoltageBiConductorArea,
                                String verVoltageBiConductorLength,
                                String verVoltageMeasuredLoad,
                                String verVoltageReduction,
                                String verCurrentBiConductorArea,
                                String verCurrentBiConductorLength,
                                String verCurrentCalculatedLoad,
                                String verCurrentMeasuredLoad,
                                String verCurrentTurnover100P,
                                String verCurrentTurnover20P) {
        // Values are stored exactly as passed, replacing the "" defaults with no trimming or null
        // check. All 33 parameters are Strings, so the compiler cannot catch two arguments given
        // in the wrong order; the order must match the parameter list above.
        this.verVerificationId = verVerificationId;
        this.verStatus = verStatus;
        this.verInstallationId = verInstallationId;
        this.verNetwork = verNetwork;
        this.verVerificationDate = verVerificationDate;
        this.verNextVerificationDate = verNextVerificationDate;
        this.verNotes = verNotes;
        this.verChanged = verChanged;
        this.verChangeUserId = verChangeUserId;
        this.verCreated = verCreated;
        this.verCreateUserId = verCreateUserId;
        this.verContactIdContractor = verContactIdContractor;
        this.verRoleIdContractor = verRoleIdContractor;
        this.verContactIdResponsible = verContactIdResponsible;
        this.verRoleIdResponsible = verRoleIdResponsible;
        this.verMeaInsecMarkCapacity100P = verMeaInsecMarkCapacity100P;
        this.verMeaInsecSubscrCapacity100P = verMeaInsecSubscrCapacity100P;
        this.verMeaInsecSubscrCapacity20P = verMeaInsecSubscrCapacity20P;
        this.verMeterMarkCapacity100P = verMeterMarkCapacity100P;
        this.verMeterSubscrCapacity100P = verMeterSubscrCapacity100P;
        this.verMeterSubscrCapacity20P = verMeterSubscrCapacity20P;
        this.verFuse = verFuse;
        this.verFuseType = verFuseType;
        this.verVoltageBiConductorArea = verVoltageBiConductorArea;
        this.verVoltageBiConductorLength = verVoltageBiConductorLength;
        this.verVoltageMeasuredLoad = verVoltageMeasuredLoad;
        this.verVoltageReduction = verVoltageReduction;
        this.verCurrentBiConductorArea = verCurrentBiConductorArea;
        this.verCurrentBiConductorLength = verCurrentBiConductorLength;
        this.verCurrentCalculatedLoad = verCurrentCalculatedLoad;
        this.verCurrentMeasuredLoad = verCurrentMeasuredLoad;
        this.verCurrentTurnover100P = verCurrentTurnover100P;
        this.verCurrentTurnover20P = verCurrentTurnover20P;
    }
    
    /**
     * Creates a new VerificationBeanData
     *
     * @param otherData
     */
    public VerificationBeanData(VerificationBeanData otherData) {
        // Copies the 33 values field by field and shares the String references, which is harmless
        // because String is immutable. patternVec is not copied, so the new object prints all
        // getters until setMehodMapping is called on it. A null otherData throws
        // NullPointerException at this first access.
        this.verVerificationId = otherData.verVerificationId;
        this.verStatus = otherData.verStatus;
        this.verInstallationId = otherData.verInstallationId;
        this.verNetwork = otherData.verNetwork;
        this.verVerificationDate = otherData.verVerificationDate;
        this.verNextVerificationDate = otherData.verNextVerificationDate;
        this.verNotes = otherData.verNotes;
        this.verChanged = otherData.verChanged;
        this.verChangeUserId = otherData.verChangeUserId;
        this.verCreated = otherData.verCreated;
        this.verCreateUserId = otherData.verCreateUserId;
        this.verContactIdContractor = otherData.verContactIdContractor;
        this.verRoleIdContractor = otherData.verRoleIdContractor;
        this.verContactIdResponsible = otherData.verContactIdResponsible;
        this.verRoleIdResponsible = otherData.verRoleIdResponsible;
        this.verMeaInsecMarkCapacity100P = otherData.verMeaInsecMarkCapacity100P;
        this.verMeaInsecSubscrCapacity100P = otherData.verMeaInsecSubscrCapacity100P;
        this.verMeaInsecSubscrCapacity20P = otherData.verMeaInsecSubscrCapacity20P;
        this.verMeterMarkCapacity100P = otherData.verMeterMarkCapacity100P;
        this.verMeterSubscrCapacity100P = otherData.verMeterSubscrCapacity100P;
        this.verMeterSubscrCapacity20P = otherData.verMeterSubscrCapacity20P;
        this.verFuse = otherData.verFuse;
        this.verFuseType = otherData.verFuseType;
        this.verVoltageBiConductorArea = otherData.verVoltageBiConductorArea;
        this.verVoltageBiConductorLength = otherData.verVoltageBiConductorLength;
        this.verVoltageMeasuredLoad = otherData.verVoltageMeasuredLoad;
        this.verVoltageReduction = otherData.verVoltageReduction;
        this.verCurrentBiConductorArea = otherData.verCurrentBiConductorArea;
        this.verCurrentBiConductorLength = otherData.verCurrentBiConductorLength;
        this.verCurrentCalculatedLoad = otherData.verCurrentCalculatedLoad;
        this.verCurrentMeasuredLoad = otherData.verCurrentMeasuredLoad;
        this.verCurrentTurnover100P = otherData.verCurrentTurnover100P;
        this.verCurrentTurnover20P = otherData.verCurrentTurnover20P;
    }

    /**
     * Returns the verVerificationId
     *
     * @return the verVerificationId
     */
    public String getVerVerificationId() {
        // Each getter here is public, starts with "get" and takes no arguments, so toString picks
        // it up; this one prints as "VerVerificationId", two tabs, then the value.
        return this.verVerificationId;
    }

    /**
     * Sets the verVerificationId
     *
     * @param verVerificationId the verVerificationId to set
     */
    public void setVerVerificationId(String verVerificationId) {
        // Setters do no validation or conversion. A null argument is stored as null and later
        // prints as "\nnull" in toString, because objectToString sends null to its last branch.
        this.verVerificationId = verVerificationId;
    }

    /**
     * Returns the verStatus
     *
     * @return the verStatus
     */
    public String getVerStatus() {
        return this.verStatus;
    }

    /**
     * Sets the verStatus
     *
     * @param verStatus the verStatus to set
     */
    public void setVerStatus(String verStatus) {
        this.verStatus = verStatus;
    }

    /**
     * Returns the verInstallationId
     *
     * @return the verInstallationId
     */
    public String getVerInstallationId() {
        // The installation id is plain text here; nothing in this class checks that it refers to
        // anything.
        return this.verInstallationId;
    }

    /**
     * Sets the verInstallationId
     *
     * @param verInstallationId the verInstallationId to set
     */
    public void setVerInstallationId(String verInstallationId) {
        this.verInstallationId = verInstallationId;
    }

    /**
     * Returns the verNetwork
     *
     * @return the verNetwork
     */
    public String getVerNetwork() {
        return this.verNetwork;
    }

    /**
     * Sets the verNetwork
     *
     * @param verNetwork the verNetwork to set
     */
    public void setVerNetwork(String verNetwork) {
        this.verNetwork = verNetwork;
    }

    /**
     * Returns the verVerificationDate
     *
     * @return the verVerificationDate
     */
    public String getVerVerificationDate() {
        return this.verVerificationDate;
    }

    /**
     * Sets the verVerificationDate
     *
     * @param verVerificationDate the verVerificationDate to set
     */
    public void setVerVerificationDate(String verVerificationDate) {
        this.verVerificationDate = verVerificationDate;
    }

    /**
     * Returns the verNextVerificationDate
     *
     * @return the verNextVerificationDate
     */
    public String getVerNextVerificationDate() {
        return this.verNextVerificationDate;
    }

    /**
     * Sets the verNextVerificationDate
     *
     * @param verNextVerificationDate the verNextVerificationDate to set
     */
    public void setVerNextVerificationDate(String verNextVerificationDate) {
        this.verNextVerificationDate = verNextVerificationDate;
    }

    /**
     * Returns the verNotes
     *
     * @return the verNotes
     */
    public String getVerNotes() {
        return this.verNotes;
    }

    /**
     * Sets the verNotes
     *
     * @param verNotes the verNotes to set
     */
    public void setVerNotes(String verNotes) {
        this.verNotes = verNotes;
    }

    /**
     * Returns the verChanged
     *
     * @return the verChanged
     */
    public String getVerChanged() {
        return this.verChanged;
    }

    /**
     * Sets the verChanged
     *
     * @param verChanged the verChanged to set
     */
    public void setVerChanged(String verChanged) {
        // Nothing in this class updates verChanged or verChangeUserId when another setter runs;
        // callers must set them explicitly if they are to change.
        this.verChanged = verChanged;
    }

    /**
     * Returns the verChangeUserId
     *
     * @return the verChangeUserId
     */
    public String getVerChangeUserId() {
        return this.verChangeUserId;
    }

    /**
     * Sets the verChangeUserId
     *
     * @param verChangeUserId the verChangeUserId to set
     */
    public void setVerChangeUserId(String verChangeUserId) {
        this.verChangeUserId = verChangeUserId;
    }

    /**
     * Returns the verCreated
     *
     * @return the verCreated
     */
    public String getVerCreated() {
        return this.verCreated;
    }

    /**
     * Sets the verCreated
     *
     * @param verCreated the verCreated to set
     */
    public void setVerCreated(String verCreated) {
        this.verCreated = verCreated;
    }

    /**
     * Returns the verCreateUserId
     *
     * @return the verCreateUserId
     */
    public String getVerCreateUserId() {
        return this.verCreateUserId;
    }

    /**
     * Sets the verCreateUserId
     *
     * @param verCreateUserId the verCreateUserId to set
     */
    public void setVerCreateUserId(String verCreateUserId) {
        this.verCreateUserId = verCreateUserId;
    }

    /**
     * Returns the verContactIdContractor
     *
     * @return the verContactIdContractor
     */
    public String getVerContactIdContractor() {
        return this.verContactIdContractor;
    }

    /**
     * Sets the verContactIdContractor
     *
     * @param verContactIdContractor the verContactIdContractor to set
     */
    public void setVerContactIdContractor(String verContactIdContractor) {
        this.verContactIdContractor = verContactIdContractor;
    }

    /**
     * Returns the verRoleIdContractor
     *
     * @return the verRoleIdContractor
     */
    public String getVerRoleIdContractor() {
        return this.verRoleIdContractor;
    }

    /**
     * Sets the verRoleIdContractor
     *
     * @param verRoleIdContractor the verRoleIdContractor to set
     */
    public void setVerRoleIdContractor(String verRoleIdContractor) {
        this.verRoleIdContractor = verRoleIdContractor;
    }

    /**
     * Returns the verContactIdResponsible
     *
     * @return the verContactIdResponsible
     */
    public String getVerContactIdResponsible() {
        return this.verContactIdResponsible;
    }

    /**
     * Sets the verContactIdResponsible
     *
     * @param verContactIdResponsible the verContactIdResponsible to set
     */
    public void setVerContactIdResponsible(String verContactIdResponsible) {
        this.verContactIdResponsible = verContactIdResponsible;
    }

    /**
     * Returns the verRoleIdResponsible
     *
     * @return the verRoleIdResponsible
     */
    public String getVerRoleIdResponsible() {
        return this.verRoleIdResponsible;
    }

    /**
     * Sets the verRoleIdResponsible
     *
     * @param verRoleIdResponsible the verRoleIdResponsible to set
     */
    public void setVerRoleIdResponsible(String verRoleIdResponsible) {
        this.verRoleIdResponsible = verRoleIdResponsible;
    }

    /**
     * Returns the verMeaInsecMarkCapacity100P
     *
     * @return the verMeaInsecMarkCapacity100P
     */
    public String getVerMeaInsecMarkCapacity100P() {
        return this.verMeaInsecMarkCapacity100P;
    }

    /**
     * Sets the verMeaInsecMarkCapacity100P
     *
     * @param verMeaInsecMarkCapacity100P the verMeaInsecMarkCapacity100P to set
     */
    public void setVerMeaInsecMarkCapacity100P(String verMeaInsecMarkCapacity100P) {
        this.verMeaInsecMarkCapacity100P = verMeaInsecMarkCapacity100P;
    }

    /**
     * Returns the verMeaInsecSubscrCapacity100P
     *
     * @return the verMeaInsecSubscrCapacity100P
     */
    public String getVerMeaInsecSubscrCapacity100P() {
        // Filter names must match the whole getter suffix: a mapping holding
        // "VerMeaInsecSubscrCapacity100P" prints this property but not
        // getVerMeaInsecSubscrCapacity20P, because Vector.contains compares entire strings with
        // equals.
        return this.verMeaInsecSubscrCapacity100P;
    }

    /**
     * Sets the verMeaInsecSubscrCapacity100P
     *
     * @param verMeaInsecSubscrCapacity100P the verMeaInsecSubscrCapacity100P to set
     */
    public void setVerMeaInsecSubscrCapacity100P(String verMeaInsecSubscrCapacity100P) {
        this.verMeaInsecSubscrCapacity100P = verMeaInsecSubscrCapacity100P;
    }

    /**
     * Returns the verMeaInsecSubscrCapacity20P
     *
     * @return the verMeaInsecSubscrCapacity20P
     */
    public String getVerMeaInsecSubscrCapacity20P() {
        return this.verMeaInsecSubscrCapacity20P;
    }

    /**
     * Sets the verMeaInsecSubscrCapacity20P
     *
     * @param verMeaInsecSubscrCapacity20P the verMeaInsecSubscrCapacity20P to set
     */
    public void setVerMeaInsecSubscrCapacity20P(String verMeaInsecSubscrCapacity20P) {
        this.verMeaInsecSubscrCapacity20P = verMeaInsecSubscrCapacity20P;
    }

    /**
     * Returns the verMeterMarkCapacity100P
     *
     * @return the verMeterMarkCapacity100P
     */
    public String getVerMeterMarkCapacity100P() {
        return this.verMeterMarkCapacity100P;
    }

    /**
     * Sets the verMeterMarkCapacity100P
     *
     * @param verMeterMarkCapacity100P the verMeterMarkCapacity100P to set
     */
    public void setVerMeterMarkCapacity100P(String verMeterMarkCapacity100P) {
        this.verMeterMarkCapacity100P = verMeterMarkCapacity100P;
    }

    /**
     * Returns the verMeterSubscrCapacity100P
     *
     * @return the verMeterSubscrCapacity100P
     */
    public String getVerMeterSubscrCapacity100P() {
        return this.verMeterSubscrCapacity100P;
    }

    /**
     * Sets the verMeterSubscrCapacity100P
     *
     * @param verMeterSubscrCapacity100P the verMeterSubscrCapacity100P to set
     */
    public void setVerMeterSubscrCapacity100P(String verMeterSubscrCapacity100P) {
        this.verMeterSubscrCapacity100P = verMeterSubscrCapacity100P;
    }

    /**
     * Returns the verMeterSubscrCapacity20P
     *
     * @return the verMeterSubscrCapacity20P
     */
    public String getVerMeterSubscrCapacity20P() {
        return this.verMeterSubscrCapacity20P;
    }

    /**
     * Sets the verMeterSubscrCapacity20P
     *
     * @param verMeterSubscrCapacity20P the verMeterSubscrCapacity20P to set
     */
    public void setVerMeterSubscrCapacity20P(String verMeterSubscrCapacity20P) {
        this.verMeterSubscrCapacity20P = verMeterSubscrCapacity20P;
    }

    /**
     * Returns the verFuse
     *
     * @return the verFuse
     */
    public String getVerFuse() {
        // Measurement values such as this one are kept as text and never parsed. equals therefore
        // compares them character by character, so "16" and "16.0" count as different.
        return this.verFuse;
    }

    /**
     * Sets the verFuse
     *
     * @param verFuse the verFuse to set
     */
    public void setVerFuse(String verFuse) {
        this.verFuse = verFuse;
    }

    /**
     * Returns the verFuseType
     *
     * @return the verFuseType
     */
    public String getVerFuseType() {
        return this.verFuseType;
    }

    /**
     * Sets the verFuseType
     *
     * @param verFuseType the verFuseType to set
     */
    public void setVerFuseType(String verFuseType) {
        this.verFuseType = verFuseType;
    }

    /**
     * Returns the verVoltageBiConductorArea
     *
     * @return the verVoltageBiConductorArea
     */
    public String getVerVoltageBiConductorArea() {
        return this.verVoltageBiConductorArea;
    }

    /**
     * Sets the verVoltageBiConductorArea
     *
     * @param verVoltageBiConductorArea the verVoltageBiConductorArea to set
     */
    public void setVerVoltageBiConductorArea(String verVoltageBiConductorArea) {
        this.verVoltageBiConductorArea = verVoltageBiConductorArea;
    }

    /**
     * Returns the verVoltageBiConductorLength
     *
     * @return the verVoltageBiConductorLength
     */
    public String getVerVoltageBiConductorLength() {
        return this.verVoltageBiConductorLength;
    }

    /**
     * Sets the verVoltageBiConductorLength
     *
     * @param verVoltageBiConductorLength the verVoltageBiConductorLength to set
     */
    public void setVerVoltageBiConductorLength(String verVoltageBiConductorLength) {
        this.verVoltageBiConductorLength = verVoltageBiConductorLength;
    }

    /**
     * Returns the verVoltageMeasuredLoad
     *
     * @return the verVoltageMeasuredLoad
     */
    public String getVerVoltageMeasuredLoad() {
        return this.verVoltageMeasuredLoad;
    }

    /**
     * Sets the verVoltageMeasuredLoad
     *
     * @param verVoltageMeasuredLoad the verVoltageMeasuredLoad to set
     */
    public void setVerVoltageMeasuredLoad(String verVoltageMeasuredLoad) {
        this.verVoltageMeasuredLoad = verVoltageMeasuredLoad;
    }

    /**
     * Returns the verVoltageReduction
     *
     * @return the verVoltageReduction
     */
    public String getVerVoltageReduction() {
        return this.verVoltageReduction;
    }

    /**
     * Sets the verVoltageReduction
     *
     * @param verVoltageReduction the verVoltageReduction to set
     */
    public void setVerVoltageReduction(String verVoltageReduction) {
        this.verVoltageReduction = verVoltageReduction;
    }

    /**
     * Returns the verCurrentBiConductorArea
     *
     * @return the verCurrentBiConductorArea
     */
    public String getVerCurrentBiConductorArea() {
        return this.verCurrentBiConductorArea;
    }

    /**
     * Sets the verCurrentBiConductorArea
     *
     * @param verCurrentBiConductorArea the verCurrentBiConductorArea to set
     */
    public void setVerCurrentBiConductorArea(String verCurrentBiConductorArea) {
        this.verCurrentBiConductorArea = verCurrentBiConductorArea;
    }

    /**
     * Returns the verCurrentBiConductorLength
     *
     * @return the verCurrentBiConductorLength
     */
    public String getVerCurrentBiConductorLength() {
        return this.verCurrentBiConductorLength;
    }

    /**
     * Sets the verCurrentBiConductorLength
     *
     * @param verCurrentBiConductorLength the verCurrentBiConductorLength to set
     */
    public void setVerCurrentBiConductorLength(String verCurrentBiConductorLength) {
        this.verCurrentBiConductorLength = verCurrentBiConductorLength;
    }

    /**
     * Returns the verCurrentCalculatedLoad
     *
     * @return the verCurrentCalculatedLoad
     */
    public String getVerCurrentCalculatedLoad() {
        return this.verCurrentCalculatedLoad;
    }

    /**
     * Sets the verCurrentCalculatedLoad
     *
     * @param verCurrentCalculatedLoad the verCurrentCalculatedLoad to set
     */
    public void setVerCurrentCalculatedLoad(String verCurrentCalculatedLoad) {
        this.verCurrentCalculatedLoad = verCurrentCalculatedLoad;
    }

    /**
     * Returns the verCurrentMeasuredLoad
     *
     * @return the verCurrentMeasuredLoad
     */
    public String getVerCurrentMeasuredLoad() {
        return this.verCurrentMeasuredLoad;
    }

    /**
     * Sets the verCurrentMeasuredLoad
     *
     * @param verCurrentMeasuredLoad the verCurrentMeasuredLoad to set
     */
    public void setVerCurrentMeasuredLoad(String verCurrentMeasuredLoad) {
        this.verCurrentMeasuredLoad = verCurrentMeasuredLoad;
    }

    /**
     * Returns the verCurrentTurnover100P
     *
     * @return the verCurrentTurnover100P
     */
    public String getVerCurrentTurnover100P() {
        // getVerCurrentTurnover100P and getVerCurrentTurnover20P pass the toString filter
        // independently; a mapping holding only "VerCurrentTurnover20P" prints the second and
        // leaves out the first.
        return this.verCurrentTurnover100P;
    }

    /**
     * Sets the verCurrentTurnover100P
     *
     * @param verCurrentTurnover100P the verCurrentTurnover100P to set
     */
    public void setVerCurrentTurnover100P(String verCurrentTurnover100P) {
        this.verCurrentTurnover100P = verCurrentTurnover100P;
    }

    /**
     * Returns the verCurrentTurnover20P
     *
     * @return the verCurrentTurnover20P
     */
    public String getVerCurrentTurnover20P() {
        return this.verCurrentTurnover20P;
    }

    /**
     * Sets the verCurrentTurnover20P
     *
     * @param verCurrentTurnover20P the verCurrentTurnover20P to set
     */
    public void setVerCurrentTurnover20P(String verCurrentTurnover20P) {
        this.verCurrentTurnover20P = verCurrentTurnover20P;
    }

    /**
     * Sets the  methods mapping
     * @param myMapping
     */
    public void setMehodMapping(Vector myMapping)
    {
        // Keeps the caller's Vector by reference rather than copying it, so later additions or
        // removals in that Vector change what the next toString prints. Passing null switches back
        // to printing every getter. Entries are tested with contains, so they must be Strings
        // spelled like the getter suffix, e.g. "VerFuse" for getVerFuse, not the field name
        // "verFuse".
        patternVec = myMapping;
    }

    /**
     * Creates a string with names and values for all properties id bean data class.
     * @return String
     */
    public String toString() {
        // Uses the runtime class, so when this is a subclass its own public getters are listed and
        // any overridden getter prints the subclass value.
        Class<?> beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;

        Object value = null;
        String valueString = "";

        // Header line framing the dump; the footer appended after the loop uses the same class
        // name, so consecutive dumps in a log can be told apart.
        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;
        try {
            // getMethods returns every public method, including inherited ones, in no order the
            // platform guarantees, so line order in the output can differ between JVMs. It
            // includes Object.getClass. With no mapping, the output therefore also holds a "Class"
            // line, for example "class
            // se.melritix.kss.ejb.entity.verification.VerificationBeanData", produced by the Class
            // branch of objectToString.
            beanMethods = beanClass.getMethods();
            for(int i = 0; i < beanMethods.length; i++) {
                // Two tests: the method name begins with "get", and either no mapping is set or
                // the mapping holds the name minus its first three characters. For example,
                // "getVerNotes" becomes "VerNotes". With a mapping of just ["VerNotes"], the
                // result is header, that one line and footer; "Class" appears only if the mapping
                // contains it.
                if(beanMethods[i].getName().startsWith("get") && (patternVec==null||(patternVec!=null&&patternVec.contains(beanMethods[i].getName().substring(3))))) {
                    try {
                        // Methods starting with "get" that take parameters are skipped without any
                        // output, since they cannot be called with no arguments.
                        if(beanMethods[i].getParameterTypes().length == 0) {
                            // Passing null as the argument array invokes the no-argument getter on
                            // this object, so overridden getters in a subclass supply the printed
                            // value.
                            value = beanMethods[i].invoke(this, null);
                            valueString ="" + objectToString(value);
                            append = true;
                            // Each printed line is the property name (getter name without "get"),
                            // two tabs, the value and a newline. For example, verFuse set to "16"
                            // yields "VerFuse\t\t16\n".
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                        }
                    } catch (IllegalAccessException e) {
                        // The handlers sit inside the loop, so a getter that cannot be called or
                        // that throws is reported on standard output and left out of the result
                        // while the remaining getters are still printed. InvocationTargetException
                        // carries whatever the getter itself threw as its cause.
                        System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                    }catch(IllegalArgumentException  e) {
                        System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    }catch (InvocationTargetException e) {
                        System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    }
                }
            }
        } catch(Exception ex) {
            // Anything not handled per getter, such as getMethods failing, ends the loop here. The
            // lines already appended are kept and the footer below is still added, so the returned
            // text is always framed by header and footer.
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }


    /**
     * Converts a getter result to text by type. A String is returned as is, a String[] becomes
     * "{a, b, c}" and a Class uses its own toString. Anything else, including null, becomes a
     * newline followed by its string form, e.g. null gives "\nnull" and an Integer 5 gives "\n5".
     */
    private String objectToString(Object o) {

        // Stays the result when conversion throws, so a value whose own toString fails shows as an
        // empty value on its line.
        String returnString = "";

        try {
            // null fails every instanceof test here, so a null value always ends up in the last
            // branch.
            if(o instanceof java.lang.String) {
                returnString = (String) o;
            } else if(o instanceof java.lang.String[]) {
                String[] array = (String[]) o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                // The last element gets no separator and all others get ", ". For example,
                // {"a","b"} gives "{a, b}", an empty array gives "{}" and a null element prints as
                // "null".
                for (int i = 0; i < array.length; i++) {
                    if (i == (array.length - 1)) {
                        buff.append(array[i]).append("");
                    } else {
                        buff.append(array[i]).append(", ");
                    }
                }
                buff.append("}");
                returnString = buff.toString();
            } else if(o instanceof java.lang.Class) {
                returnString = o.toString();
            } else {
                // The leading newline puts the text of a non-String value on its own line below
                // the property name instead of after the tabs.
                returnString = "\n" + o;
            }
        } catch(Exception ex) {
            // Reports the failure on standard output; the empty default is returned so toString
            // can continue with the next getter.
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;

    }
    
    /**
     * Two objects are equal when pOther is a VerificationBeanData, or a subclass, and all 33 ver*
     * fields match. patternVec is ignored, so two objects that print different subsets can still
     * be equal. A null pOther fails instanceof and falls through to return false.
     */
    public boolean equals(Object pOther) {
        if (pOther instanceof VerificationBeanData) {
            VerificationBeanData lTest = (VerificationBeanData) pOther;
            // lEquals starts true and each block ANDs in one field. Once it is false, &&
            // short-circuits so later String.equals calls are skipped, though every if test still
            // runs.
            boolean lEquals = true;
            // Null-safe pattern used for every field: when this side is null, only a null on the
            // other side keeps lEquals true. When this side is set, String.equals returns false
            // for a null argument, so "" on one side and null on the other are unequal.
            if (this.verVerificationId == null) {
                lEquals = (lEquals && (lTest.verVerificationId == null));
            } else {
                lEquals = (lEquals && this.verVerificationId.equals(lTest.verVerificationId));
            }
            if (this.verStatus == null) {
                lEquals = (lEquals && (lTest.verStatus == null));
            } else {
                lEquals = (lEquals && this.verStatus.equals(lTest.verStatus));
            }
            if (this.verInstallationId == null) {
                lEquals = (lEquals && (lTest.verInstallationId == null));
            } else {
                lEquals = (lEquals && this.verInstallationId.equals(lTest.verInstallationId));
            }
            if (this.verNetwork == null) {
                lEquals = (lEquals && (lTest.verNetwork == null));
            } else {
                lEquals = (lEquals && this.verNetwork.equals(lTest.verNetwork));
            }
            if (this.verVerificationDate == null) {
                lEquals = (lEquals && (lTest.verVerificationDate == null));
            } else {
                lEquals = (lEquals && this.verVerificationDate.equals(lTest.verVerificationDate));
            }
            if (this.verNextVerificationDate == null) {
                lEquals = (lEquals && (lTest.verNextVerificationDate == null));
            } else {
                lEquals = (lEquals && this.verNextVerificationDate.equals(lTest.verNextVerificationDate));
            }
            if (this.verNotes == null) {
                lEquals = (lEquals && (lTest.verNotes == null));
            } else {
                lEquals = (lEquals && this.verNotes.equals(lTest.verNotes));
            }
            if (this.verChanged == null) {
                lEquals = (lEquals && (lTest.verChanged == null));
            } else {
                lEquals = (lEquals && this.verChanged.equals(lTest.verChanged));
            }
            if (this.verChangeUserId == null) {
                lEquals = (lEquals && (lTest.verChangeUserId == null));
            } else {
                lEquals = (lEquals && this.verChangeUserId.equals(lTest.verChangeUserId));
            }
            if (this.verCreated == null) {
                lEquals = (lEquals && (lTest.verCreated == null));
            } else {
                lEquals = (lEquals && this.verCreated.equals(lTest.verCreated));
            }
            if (this.verCreateUserId == null) {
                lEquals = (lEquals && (lTest.verCreateUserId == null));
            } else {
                lEquals = (lEquals && this.verCreateUserId.equals(lTest.verCreateUserId));
            }
            if (this.verContactIdContractor == null) {
                lEquals = (lEquals && (lTest.verContactIdContractor == null));
            } else {
                lEquals = (lEquals && this.verContactIdContractor.equals(lTest.verContactIdContractor));
            }
            if (this.verRoleIdContractor == null) {
                lEquals = (lEquals && (lTest.verRoleIdContractor == null));
            } else {
                lEquals = (lEquals && this.verRoleIdContractor.equals(lTest.verRoleIdContractor));
            }
            if (this.verContactIdResponsible == null) {
                lEquals = (lEquals && (lTest.verContactIdResponsible == null));
            } else {
                lEquals = (lEquals && this.verContactIdResponsible.equals(lTest.verContactIdResponsible));
            }
            if (this.verRoleIdResponsible == null) {
                lEquals = (lEquals && (lTest.verRoleIdResponsible == null));
            } else {
                lEquals = (lEquals && this.verRoleIdResponsible.equals(lTest.verRoleIdResponsible));
            }
            if (this.verMeaInsecMarkCapacity100P == null) {
                lEquals = (lEquals && (lTest.verMeaInsecMarkCapacity100P == null));
            } else {
                lEquals = (lEquals && this.verMeaInsecMarkCapacity100P.equals(lTest.verMeaInsecMarkCapacity100P));
            }
            if (this.verMeaInsecSubscrCapacity100P == null) {
                lEquals = (lEquals && (lTest.verMeaInsecSubscrCapacity100P == null));
            } else {
                lEquals = (lEquals && this.verMeaInsecSubscrCapacity100P.equals(lTest.verMeaInsecSubscrCapacity100P));
            }
            if (this.verMeaInsecSubscrCapacity20P == null) {
                lEquals = (lEquals && (lTest.verMeaInsecSubscrCapacity20P == null));
            } else {
                lEquals = (lEquals && this.verMeaInsecSubscrCapacity20P.equals(lTest.verMeaInsecSubscrCapacity20P));
            }
            if (this.verMeterMarkCapacity100P == null) {
                lEquals = (lEquals && (lTest.verMeterMarkCapacity100P == null));
            } else {
                lEquals = (lEquals && this.verMeterMarkCapacity100P.equals(lTest.verMeterMarkCapacity100P));
            }
            if (this.verMeterSubscrCapacity100P == null) {
                lEquals = (lEquals && (lTest.verMeterSubscrCapacity100P == null));
            } else {
                lEquals = (lEquals && this.verMeterSubscrCapacity100P.equals(lTest.verMeterSubscrCapacity100P));
            }
            if (this.verMeterSubscrCapacity20P == null) {
                lEquals = (lEquals && (lTest.verMeterSubscrCapacity20P == null));
            } else {
                lEquals = (lEquals && this.verMeterSubscrCapacity20P.equals(lTest.verMeterSubscrCapacity20P));
            }
            // As with the other fields, the comparison is exact and case-sensitive; no trimming or
            // numeric comparison happens, so " 16" and "16" differ.
            if (this.verFuse == null) {
                lEquals = (lEquals && (lTest.verFuse == null));
            } else {
                lEquals = (lEquals && this.verFuse.equals(lTest.verFuse));
            }
            if (this.verFuseType == null) {
                lEquals = (lEquals && (lTest.verFuseType == null));
            } else {
                lEquals = (lEquals && this.verFuseType.equals(lTest.verFuseType));
            }
            if (this.verVoltageBiConductorArea == null) {
                lEquals = (lEquals && (lTest.verVoltageBiConductorArea == null));
            } else {
                lEquals = (lEquals && this.verVoltageBiConductorArea.equals(lTest.verVoltageBiConductorArea));
            }
            if (this.verVoltageBiConductorLength == null) {
                lEquals = (lEquals && (lTest.verVoltageBiConductorLength == null));
            } else {
                lEquals = (lEquals && this.verVoltageBiConductorLength.equals(lTest.verVoltageBiConductorLength));
            }
            if (this.verVoltageMeasuredLoad == null) {
                lEquals = (lEquals && (lTest.verVoltageMeasuredLoad == null));
            } else {
                lEquals = (lEquals && this.verVoltageMeasuredLoad.equals(lTest.verVoltageMeasuredLoad));
            }
            if (this.verVoltageReduction == null) {
                lEquals = (lEquals && (lTest.verVoltageReduction == null));
            } else {
                lEquals = (lEquals && this.verVoltageReduction.equals(lTest.verVoltageReduction));
            }
            if (this.verCurrentBiConductorArea == null) {
                lEquals = (lEquals && (lTest.verCurrentBiConductorArea == null));
            } else {
                lEquals = (lEquals && this.verCurrentBiConductorArea.equals(lTest.verCurrentBiConductorArea));
            }
            if (this.verCurrentBiConductorLength == null) {
                lEquals = (lEquals && (lTest.verCurrentBiConductorLength == null));
            } else {
                lEquals = (lEquals && this.verCurrentBiConductorLength.equals(lTest.verCurrentBiConductorLength));
            }
            if (this.verCurrentCalculatedLoad == null) {
                lEquals = (lEquals && (lTest.verCurrentCalculatedLoad == null));
            } else {
                lEquals = (lEquals && this.verCurrentCalculatedLoad.equals(lTest.verCurrentCalculatedLoad));
            }
            if (this.verCurrentMeasuredLoad == null) {
                lEquals = (lEquals && (lTest.verCurrentMeasuredLoad == null));
            } else {
                lEquals = (lEquals && this.verCurrentMeasuredLoad.equals(lTest.verCurrentMeasuredLoad));
            }
            if (this.verCurrentTurnover100P == null) {
                lEquals = (lEquals && (lTest.verCurrentTurnover100P == null));
            } else {
                lEquals = (lEquals && this.verCurrentTurnover100P.equals(lTest.verCurrentTurnover100P));
            }
            // Last field in the chain. A new ver* field needs a block here and an entry in the
            // hashCode array, or objects differing only in that field would compare equal or hash
            // inconsistently.
            if (this.verCurrentTurnover20P == null) {
                lEquals = (lEquals && (lTest.verCurrentTurnover20P == null));
            } else {
                lEquals = (lEquals && this.verCurrentTurnover20P.equals(lTest.verCurrentTurnover20P));
            }
            return lEquals;
        }
        // Reached for null and for any object that is not a VerificationBeanData.
        return false;
    }

    /**
     * Hash code built from the same 33 ver* fields that equals compares.
     */
    public int hashCode() {
        // Arrays.hashCode folds the array as 31*h plus each element's hashCode, using 0 for null,
        // so objects equal under equals, nulls included, always get the same value. Reordering the
        // array changes the numbers but not that agreement. The fields are mutable, so changing
        // one after the object is placed in a HashMap or HashSet changes its hash and the entry
        // can no longer be found.
        return Arrays.hashCode(new Object[] {
            verVerificationId, verStatus, verInstallationId, verNetwork, verVerificationDate,
            verNextVerificationDate, verNotes, verChanged, verChangeUserId, verCreated,
            verCreateUserId, verContactIdContractor, verRoleIdContractor, verContactIdResponsible,
            verRoleIdResponsible, verMeaInsecMarkCapacity100P, verMeaInsecSubscrCapacity100P,
            verMeaInsecSubscrCapacity20P, verMeterMarkCapacity100P, verMeterSubscrCapacity100P,
            verMeterSubscrCapacity20P, verFuse, verFuseType, verVoltageBiConductorArea,
            verVoltageBiConductorLength, verVoltageMeasuredLoad, verVoltageReduction,
            verCurrentBiConductorArea, verCurrentBiConductorLength, verCurrentCalculatedLoad,
            verCurrentMeasuredLoad, verCurrentTurnover100P, verCurrentTurnover20P });
    }

}
