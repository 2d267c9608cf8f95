/*
 * Bundles the data of one case, such as related cases, installation, meter, clock, counters, meter
 * readings, timestamps, transformers and tariffs, into one serializable object. It can be filled
 * at once through the ten-argument constructor or piece by piece through setters, and every getter
 * returns the stored reference rather than a copy. Four boolean flags, read through doSave
 * methods, are only carried here; no method in this class acts on them. It implements Serializable
 * directly without extending KSSSerializer.
 */
package se.melritix.kss.ejb.service.cases;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Description: Composite VO to transfer Case data (EJB)
 */

public class CompositeCaseVO implements Serializable {
    
    /**
     * Protected fields, so subclasses and classes in this package can reach them directly as well
     * as through the accessors.
     */
    protected CaseBeanData caseBeanData = null;
    protected CaseInstallationBeanData caseInstallationBeanData = null;
    protected CaseMeterBeanData caseMeterBeanData = null;
    protected CaseClockBeanData caseClockBeanData = null;
    /**
     * Raw HashMap and Vector types throughout: keys and elements are untyped, so code reading them
     * must cast what it takes out.
     */
    protected HashMap caseMeterReadingBeanMap = null;
    protected Vector caseBeanVec = null;
    protected HashMap caseCounterBeanMap = null;
    protected Vector timestampVec = null;
    protected HashMap timestampMap = null;
    protected Vector caseCurrentTransfBeanVec = null;
    protected Vector caseVoltageTransfBeanVec = null;
    /**
     * Declared as Collection despite its name, so any collection type may be stored and read back.
     */
    protected Collection tariffVec = null;
    /**
     * Not tied to caseCounterBeanMap: it holds whatever count was last set and is never recomputed
     * from the map's size.
     */
    protected int numOfCounters = 0;
    protected String timestampEndDate = null;
    protected CaseMeterReadingBeanData caseMeterReadingBeanData = null;

    /**
     * A second meter reading, reached through setCaseMeterReadingBeanDataLL and
     * getCaseMeterReadingBeanDataLL, kept apart from caseMeterReadingBeanData; setting one leaves
     * the other unchanged.
     */
    private CaseMeterReadingBeanData cmrDataLL = null;
    /**
     * All four flags start false and change only through their setters; reading them through the
     * doSave methods has no side effect.
     */
    private boolean saveCaseMeterChange = false;
    private boolean saveCaseInstallation = false;
    private boolean saveCaseClock = false;
    private boolean saveCaseClockChange = false;
    private InstallationBeanData installationBeanData = null;


    /**
     * Leaves every field at its default: references null, flags false and numOfCounters zero.
     */
    public CompositeCaseVO() {
    }

    /**
     * Assigns ten references straight to fields; the parameter order differs from the field order,
     * with the case vector second and the transformer vectors last, so positional callers must
     * follow this signature. Meter-reading data, tariffs, counter count, end date, installation
     * data and the save flags are not set here and keep their defaults.
     */
    public CompositeCaseVO(CaseBeanData caseBeanData,
                           Vector caseBeanVec,
                           CaseInstallationBeanData caseInstallationBeanData,
                           CaseMeterBeanData caseMeterBeanData,
                           CaseClockBeanData caseClockBeanData,
                           Vector timeStampVec,
                           HashMap timeStampMap,
                           HashMap caseCounterBeanMap,
                           Vector currentTransf,
                           Vector voltageTransf) {
        this.caseBeanData = caseBeanData;
        this.caseInstallationBeanData = caseInstallationBeanData;
        this.caseMeterBeanData = caseMeterBeanData;
        this.caseClockBeanData = caseClockBeanData;
        this.caseBeanVec = caseBeanVec;
        this.timestampVec = timeStampVec;
        this.timestampMap=timeStampMap;
        this.caseCounterBeanMap = caseCounterBeanMap;
        this.caseCurrentTransfBeanVec = currentTransf;
        this.caseVoltageTransfBeanVec = voltageTransf;
    }

    public CaseBeanData getCaseBeanData() {
        return caseBeanData;
    }

    public void setCaseBeanData(CaseBeanData caseBeanData) {
        this.caseBeanData = caseBeanData;
    }

    /**
     * Named for a vector while the field is caseBeanVec; both accessors work on that same stored
     * reference.
     */
    public Vector getCaseBeanVector() {
        return caseBeanVec;
    }

    public void setCaseBeanVector(Vector caseVector) {
        this.caseBeanVec = caseVector;
    }

    public HashMap getCaseCounterBeanMap() {
        return caseCounterBeanMap;
    }

    public void setCaseCounterBeanMap(HashMap caseCounterBeanMap) {
        this.caseCounterBeanMap = caseCounterBeanMap;
    }

     public CaseInstallationBeanData getCaseInstallationBeanData() {
        return caseInstallationBeanData;
    }

    public void setCaseInstallationBeanData(CaseInstallationBeanData caseInstallationBeanData) {
        this.caseInstallationBeanData = caseInstallationBeanData;
    }

     public CaseMeterBeanData getCaseMeterBeanData() {
        return caseMeterBeanData;
    }

    public void setCaseMeterBeanData(CaseMeterBeanData caseMeterBeanData) {
        this.caseMeterBeanData = caseMeterBeanData;
    }

    public CaseClockBeanData getCaseClockBeanData() {
        return caseClockBeanData;
    }

    public void setCaseClockBeanData(CaseClockBeanData caseClockBeanData) {
        this.caseClockBeanData = caseClockBeanData;
    }

    public Vector getTimestampVec() {
        return timestampVec;
    }

    public void setTimestampVec(Vector timestampVec) {
        this.timestampVec = timestampVec;
    }

    public HashMap getTimestampMap() {
        return timestampMap;
    }

    public void setTimestampMap(HashMap timestampMap) {
        this.timestampMap = timestampMap;
    }

    /**
     * Returns the current transformer vector as stored; its element type is not fixed by this
     * class.
     */
    public Vector getCaseCurrentTransfBeanVec() {
        return caseCurrentTransfBeanVec;
    }

    public void setCaseCurrentTransfBeanVec(Vector caseCurrentTransfBeanVec) {
        this.caseCurrentTransfBeanVec = caseCurrentTransfBeanVec;
    }

    public Vector getCaseVoltageTransfBeanVec() {
        return caseVoltageTransfBeanVec;
    }

    public void setCaseVoltageTransfBeanVec(Vector caseVoltageTransfBeanVec) {
        this.caseVoltageTransfBeanVec = caseVoltageTransfBeanVec;
    }

    public Collection getTariffVec() {
        return tariffVec;
    }

    public void setTariffVec(Collection tariffVec) {
        this.tariffVec = tariffVec;
    }

    public int getNumOfCounters() {
        return numOfCounters ;
    }

    public void setNumOfCounters(int numOfCounters) {
        this.numOfCounters = numOfCounters;
    }

    public HashMap getCaseMeterReadingBeanMap() {
        return caseMeterReadingBeanMap;
    }

    /**
     * Replaces the whole map reference; entries are neither merged nor copied.
     */
    public void setCaseMeterReadingBeanMap(HashMap the_caseMeterReadingBeanMap) {
        this.caseMeterReadingBeanMap = the_caseMeterReadingBeanMap;
    }

    public String getTimestampEndDate() {
        return timestampEndDate;
    }

    public void setTimestampEndDate(String timestampEndDate) {
        this.timestampEndDate = timestampEndDate;
    }

    public CaseMeterReadingBeanData getCaseMeterReadingBeanData(){
        return  caseMeterReadingBeanData;
    }

    public void setCaseMeterReadingBeanData(CaseMeterReadingBeanData caseMeterReadingBeanData) {
        this.caseMeterReadingBeanData = caseMeterReadingBeanData;
    }

    /**
     * Independent of setCaseMeterReadingBeanData; both readings can be held at the same time.
     */
    public void setCaseMeterReadingBeanDataLL(CaseMeterReadingBeanData cmrDataLL) {
        this.cmrDataLL = cmrDataLL;
    }

    public CaseMeterReadingBeanData getCaseMeterReadingBeanDataLL(){
        return  cmrDataLL ;
    }

    /**
     * The doSave prefix is not a JavaBeans reader prefix, so introspection treats each of these
     * flags as a write-only property.
     */
    public boolean doSaveCaseInstallation(){
        return saveCaseInstallation;
    }
    public void setSaveCaseInstallation(boolean saveCaseInstallation ) {
        this.saveCaseInstallation = saveCaseInstallation;
    }

    public boolean doSaveCaseClock(){
        return saveCaseClock;
    }
    public void setSaveCaseClock(boolean saveCaseClock) {
        this.saveCaseClock = saveCaseClock;
    }

    public boolean doSaveCaseClockChange(){
        return saveCaseClockChange;
    }
    public void setSaveCaseClockChange(boolean saveCaseClockChange) {
        this.saveCaseClockChange=saveCaseClockChange;
    }

    public boolean doSaveCaseMeterChange(){
        return saveCaseMeterChange;
    }

    public void setSaveCaseMeterChange(boolean saveCaseMeterChange) {
        this.saveCaseMeterChange=saveCaseMeterChange;
    }

    public InstallationBeanData getInstallationBeanData() {
        return installationBeanData;
    }

    /**
     * Stores the given record as is; passing null clears any earlier value.
     */
    public void setInstallationBeanData(InstallationBeanData ibd){
        this.installationBeanData =ibd;
    }
    
}
