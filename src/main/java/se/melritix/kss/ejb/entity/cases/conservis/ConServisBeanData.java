/*
 * Holds the text properties of one record as a serializable, mutable bean, and every property
 * starts as an empty string. An instance is filled in one of three ways: the no-argument
 * constructor followed by setters, the positional all-fields constructor, or a copy of another
 * instance. toString finds the public no-argument getters by reflection and can keep only those
 * whose name after "get" appears in the Vector given to setMehodMapping. It formats each returned
 * value through objectToString. equals compares all fifty-four properties with null-aware string
 * comparison, while hashCode mixes only servisNo and caseId, so equal beans still get equal hash
 * codes.
 */
package se.melritix.kss.ejb.entity.cases.conservis;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class ConServisBeanData implements Serializable {
  
    /**
     * Fixed stream version for Java serialization; because it is declared rather than computed,
     * adding members does not by itself change it and make previously serialized instances
     * unreadable.
     */
    static final long serialVersionUID = -3191341829814012460L;
    
    /** Define the variables for the bean data.
     *
     *
    */
    protected String servisNo = "";
    /**
     * Each property starts as the empty string, so a bean built with the no-argument constructor
     * returns "" rather than null from every getter until something else is stored; the all-fields
     * constructor and the setters can still store null.
     */
    protected String initialCost = "";
    protected String utlContractor = "";
    protected String note = "";
    protected String invoicePayed = "";
    protected String servisResp = "";
    protected String replaceServis= "";
    protected String vatId = "";
    protected String contractorId = "";
    /**
     * Costs, dates, counts and identifiers are all held as plain text; nothing in this class
     * parses or validates them, so any format rules must be enforced by whoever fills the bean.
     */
    protected String addingCost = "";
	protected String connectionCostWithVat = "";
    protected String connectionCostWithoutVat = "";
    protected String contractorCost = "";
    protected String installationStarted = "";
    protected String newServisType = "";
    protected String newCableType = "";
    protected String newFuse = "";
    protected String newCableFuse = "";
    protected String caseId = "";
    protected String connectionDate = "";
    protected String orderNr = "";
    protected String newServisNo = "";
    protected String newStreet = "";
    protected String newPostAddress = "";
    protected String newTotalLength = "";
    protected String newMaxSCC = "";
    protected String newMaxSCCDate = "";
    protected String newSCImp = "";
    protected String newSCImpDate = "";
    protected String newConnectionPoint = "";
    protected String newConnectionCapacity = "";
    protected String meterFuse = "";
    /**
     * Because the getters for this field and the next two are named getIMeterPlacement,
     * getIAddress and getIPropertyNo, toString reports them as IMeterPlacement, IAddress and
     * IPropertyNo, and those exact spellings are what a mapping Vector must contain to select
     * them.
     */
    protected String iMeterPlacement = "";
    protected String iAddress = "";
    protected String iPropertyNo = "";
    protected String newNoOfCables = "";
    protected String newDistrict = "";
    protected String district = "";
    protected String gisServerId = "";
    protected String newGisServerId = "";
    protected String assembler = "";
    protected String workDirector = "";
    protected String technicalNo = "";        
    protected String customerCategory = "";
    protected String schemaNr = "";
    protected String voltageDate = ""; 
    protected String reportedFinishDate = "";
    protected String newCableArea = "";
    protected String newGCC = "";
    protected String newGCCDate = "";
    protected String newGCImp = "";
    protected String newGCImpDate = "";
    protected String pGPlan = "";
    protected String newZone = "";
    
    /**
     * Creates a new ConServisBeanData object.
     */
    public ConServisBeanData(){
    
    }

    /**
     * Creates a new ConServisBeanData object with all fields set.
     */
    public ConServisBeanData(String servisNo, String initialCost, String utlContractor, String note,
                          String invoicePayed, String servisResp, String replaceServis, String vatId,
                          String contractorId,String addingCost ,String connectionCostWithVat,
                          String connectionCostWithoutVat, String contractorCost,String installationStarted,
                          String servisType,String cableType, String fuse,String cableFuse, String caseId, 
                          String connectionDate,String orderNr,String newServisNo, String newStreet,String newPostAddress,
                          String newTotalLength, String newMaxSCC, String newMaxSCCDate, 
                          String newSCImp, String newSCImpDate ,String newConnectionPoint, String newConnectionCapacity,
                          String meterFuse,String iMeterPlacement, String iAddress, String iPropertyNo,
                          String newNoOfCables, String newDistrict,String district, String gisServerId, String newGisServerId,
                          String assembler,String workDirector, String technicalNo, String customerCategory, String schemaNr,
                          String voltageDate, String reportedFinishDate, String newCableArea,
                          String newGCC, String newGCCDate, String newGCImp, String newGCImpDate,
                          String pGPlan, String newZone) {        
            // Assigns each argument positionally in the same order as the field declarations;
            // since all fifty-four parameters are Strings, swapping two arguments still compiles
            // and silently stores values in the wrong properties. No argument is checked, so a
            // null argument stays null and later matches only null in equals.
            this.servisNo = servisNo;
            this.initialCost=initialCost;
            this.utlContractor=utlContractor;
            this.note=note;
            this.invoicePayed=invoicePayed;
            this.servisResp=servisResp;
            this.replaceServis=replaceServis;
            this.vatId=vatId;
            this.contractorId=contractorId;
            this.addingCost=addingCost;
            this.connectionCostWithVat=connectionCostWithVat;
            this.connectionCostWithoutVat=connectionCostWithoutVat;
            this.contractorCost=contractorCost;
            this.installationStarted=installationStarted;
            // The parameters servisType, cableType, fuse and cableFuse fill the fields that carry
            // the new prefix, newServisType, newCableType, newFuse and newCableFuse; no unprefixed
            // fields exist for them.
            this.newServisType=servisType;
            this.newCableType=cableType;
            this.newFuse=fuse;
            this.newCableFuse=cableFuse;
            this.caseId=caseId;
            this.connectionDate=connectionDate;
            this.orderNr=orderNr;
            this.newServisNo=newServisNo;
            this.newStreet=newStreet;
            this.newPostAddress=newPostAddress;
            this.newTotalLength=newTotalLength;
            this.newMaxSCC=newMaxSCC;
            this.newMaxSCCDate=newMaxSCCDate;
            this.newSCImp=newSCImp;
            this.newSCImpDate=newSCImpDate;
            this.newConnectionPoint=newConnectionPoint;
            this.newConnectionCapacity=newConnectionCapacity;
            this.meterFuse=meterFuse;
            this.iMeterPlacement=iMeterPlacement;
            this.iAddress=iAddress;
            this.iPropertyNo=iPropertyNo;
            this.newNoOfCables=newNoOfCables;
            this.newDistrict=newDistrict;
            this.district=district;
            this.gisServerId=gisServerId;
            this.newGisServerId=newGisServerId;
            this.assembler=assembler;
            this.workDirector=workDirector;
            this.technicalNo=technicalNo;
            this.customerCategory = customerCategory;
            this.schemaNr = schemaNr;
            this.voltageDate = voltageDate; 
            this.reportedFinishDate = reportedFinishDate; 
            this.newCableArea = newCableArea;
            this.newGCC = newGCC;
            this.newGCCDate = newGCCDate;
            this.newGCImp = newGCImp;
            this.newGCImpDate = newGCImpDate;
            this.pGPlan = pGPlan;
            this.newZone = newZone;
    }

    /* This is the copy constructor */
    public ConServisBeanData(ConServisBeanData otherData) {
        // Copies every property reference from otherData; sharing the String objects is harmless
        // because Strings are immutable. The mapping Vector is not copied, so the copy keeps a
        // null mapping and its toString lists every getter until setMehodMapping is called on it.
        // A null otherData raises NullPointerException here.
        servisNo = otherData.servisNo;
        initialCost=otherData.initialCost;
        utlContractor=otherData.utlContractor;
        note=otherData.note;
        invoicePayed=otherData.invoicePayed;
        servisResp=otherData.servisResp;
        replaceServis=otherData.replaceServis;
        vatId=otherData.vatId;
        contractorId=otherData.contractorId;
        addingCost=otherData.addingCost;
        connectionCostWithVat=otherData.connectionCostWithVat;
        connectionCostWithoutVat=otherData.connectionCostWithoutVat;
        contractorCost=otherData.contractorCost;
        installationStarted=otherData.installationStarted;
        newServisType=otherData.newServisType;
        newCableType=otherData.newCableType;
        newFuse=otherData.newFuse;
        newCableFuse=otherData.newCableFuse;
        caseId=otherData.caseId;
        connectionDate=otherData.connectionDate;
        orderNr=otherData.orderNr;
        newServisNo=otherData.newServisNo;
        newStreet=otherData.newStreet;
        newPostAddress=otherData.newPostAddress;
        newTotalLength=otherData.newTotalLength;
        newMaxSCC=otherData.newMaxSCC;
        newMaxSCCDate=otherData.newMaxSCCDate;
        newSCImp=otherData.newSCImp;
        newSCImpDate=otherData.newSCImpDate;
        newConnectionPoint=otherData.newConnectionPoint;
        newConnectionCapacity=otherData.newConnectionCapacity;
        meterFuse=otherData.meterFuse;
        iMeterPlacement=otherData.iMeterPlacement;
        iAddress=otherData.iAddress;
        iPropertyNo=otherData.iPropertyNo;
        newNoOfCables=otherData.newNoOfCables;
        newDistrict=otherData.newDistrict;
        district=otherData.district;
        gisServerId=otherData.gisServerId;
        newGisServerId=otherData.newGisServerId;
        assembler=otherData.assembler;
        workDirector=otherData.workDirector;
        technicalNo=otherData.technicalNo;
        customerCategory = otherData.customerCategory;
        schemaNr = otherData.schemaNr;
        voltageDate = otherData.voltageDate;
        reportedFinishDate = otherData.reportedFinishDate;
        newCableArea = otherData.newCableArea;
        newGCC = otherData.newGCC;
        newGCCDate = otherData.newGCCDate;
        newGCImp = otherData.newGCImp;
        newGCImpDate = otherData.newGCImpDate;
        pGPlan = otherData.pGPlan;
        newZone = otherData.newZone;
    }

    /** Contains the servisno.
     *
     * @return servis no
    */
    public String getServisNo() {
        return servisNo;
    }

    /** Sets the servisNo of the bean.
     *
     * @param servisNo servis no
    */
    public void setServisNo(String servisNo) {
        // Setters store the argument as given, null included; a null property later prints as null
        // on the line after its name in toString and equals only a bean whose same property is
        // also null.
        this.servisNo = servisNo;
    }
    
    /** Contains the initial cost.
     *
     * @return initial cost
    */
    public String getInitialCost() {
        return initialCost;
    }

    /** Sets the initialCost of the bean.
     *
     * @param initialCost initial cost
    */
    public void setInitialCost(String initialCost) {
        this.initialCost = initialCost;
    }

    /** Contains the utlContractor of the bean.
     *
     * @return utl contractor
    */
    public String getUtlContractor() {
        return utlContractor;
    }

    /** Sets the utlContractor of the bean.
     *
     * @param utlContractor utl contractor
    */
    public void setUtlContractor(String utlContractor) {
        this.utlContractor = utlContractor;
    }

    /** Contains the note of the bean.
     *
     * @return note
    */
    public String getNote() {
        return note;
    }

    /** Sets the note of the bean.
     *
     * @param note note
    */
    public void setNote(String note) {
        this.note = note;
    }

    /** Contains the invoicePayed of the bean.
     *
     * @return invoicePayed
    */
    public String getInvoicePayed() {
        return invoicePayed;
    }

    /** Sets the invoicePayed of the bean.
     *
     * @param invoicePayed invoice payed
    */
    public void setInvoicePayed(String invoicePayed) {
        this.invoicePayed = invoicePayed;
    }


    /** Contains the servisResp of the bean.
     *
     * @return servisResp
    */
    public String getServisResp() {
        return servisResp;
    }

    /** Sets the servisResp of the bean.
     *
     * @param servisResp servis resp
    */
    public void setServisResp(String servisResp) {
        this.servisResp = servisResp;
    }
        
    /** Contains the replaceServis of the bean.
     *
     * @return replaceServis
    */
    public String getReplaceServis() {
        return replaceServis;
    }

    /** Sets the replaceServis of the bean.
     *
     * @param replaceServis replace servis
    */
    public void setReplaceServis(String replaceServis) {
        this.replaceServis = replaceServis;
    }
    
    /** Contains the vatId of the bean.
     *
     * @return vatId
    */
    public String getVatId() {
        return vatId;
    }

    /** Sets the vatId of the bean.
     *
     * @param vatId vat id
    */
    public void setVatId(String vatId) {
        this.vatId = vatId;
    }
    
     /** Contains the contractorId of the bean.
     *
     * @return contractorId
    */
    public String getContractorId() {
        return contractorId;
    }

    /** Sets the contractorId of the bean.
     *
     * @param contractorId contractorId
    */
    public void setContractorId(String contractorId) {
        this.contractorId = contractorId;
    }
    
    /** Contains the addingCost of the bean.
     *
     * @return addingCost
    */
    public String getAddingCost() {
        return addingCost;
    }

    /** Sets the addingCost of the bean.
     *
     * @param addingCost adding cost
    */
    public void setAddingCost(String addingCost) {
        this.addingCost = addingCost;
    }
    
    /** Contains the connectionCostWithVat of the bean.
     *
     * @return connectionCostWithVat
    */
    public String getConnectionCostWithVat() {
        return connectionCostWithVat;
    }

    /** Sets the connectionCostWithVat of the bean.
     *
     * @param connectionCostWithVat connection cost with vat
    */
    public void setConnectionCostWithVat(String connectionCostWithVat) {
        this.connectionCostWithVat = connectionCostWithVat;
    }
    
    /** Contains the connectionCostWithoutVat of the bean.
     *
     * @return connectionCostWithoutVat
    */
    public String getConnectionCostWithoutVat() {
        return connectionCostWithoutVat;
    }

    /** Sets the connectionCostWithoutVat of the bean.
     *
     * @param connectionCostWithoutVat connection cost without vat
    */
    public void setConnectionCostWithoutVat(String connectionCostWithoutVat) {
        this.connectionCostWithoutVat = connectionCostWithoutVat;
    }
    
     /** Contains the contractorCost of the bean.
     *
     * @return contractorCost
    */
    public String getContractorCost() {
        return contractorCost;
    }

    /** Sets the contractorCost of the bean.
     *
     * @param contractorCost contractor cost
    */
    public void setContractorCost(String contractorCost) {
        this.contractorCost = contractorCost;
    }
    

 /**
  * These accessors behave like the documented ones above: each getter returns its field unchanged
  * and each setter overwrites it, and toString reaches them through their get names.
  */
 public String getInstallationStarted() {
        return installationStarted;
    }

    public void setInstallationStarted(String installationStarted) {
        this.installationStarted = installationStarted;
    }
    public String getNewServisType() {
        return newServisType;
    }

    /**
     * The value lands in newServisType even though the parameter is called Type; the key toString
     * uses is NewServisType, taken from the getter name.
     */
    public void setNewServisType(String Type) {
        this.newServisType = Type;
    }
    
    public String getNewCableType() {
        return newCableType;
    }

    public void setNewCableType(String cableType) {
        this.newCableType = cableType;
    }
    
    public String getNewFuse() {
        return newFuse;
    }

    public void setNewFuse(String fuse) {
        this.newFuse = fuse;
    }
    
    public String getNewCableFuse() {
        return newCableFuse;
    }

    public void setNewCableFuse(String cableFuse) {
        this.newCableFuse = cableFuse;
    }
    
    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }
    
    public String getConnectionDate() {
        return connectionDate;
    }

    public void setConnectionDate(String connectionDate) {
        this.connectionDate = connectionDate;
    }
    
    public String getOrderNr() {
        return orderNr;
    }

    public void setOrderNr(String orderNr) {
        this.orderNr = orderNr;
    }
    
    public String getNewServisNo() {
        return newServisNo;
    }

    public void setNewServisNo(String servisNo) {
        // The parameter servisNo hides the field of the same name inside this method, so only
        // newServisNo changes and the servisNo field is left as it was.
        this.newServisNo = servisNo;
    }
    
    public String getNewStreet() {
        return newStreet;
    }

    public void setNewStreet(String street) {
        this.newStreet = street;
    }
    
    public String getNewPostAddress() {
        return newPostAddress;
    }

    public void setNewPostAddress(String postAddress) {
        this.newPostAddress = postAddress;
    }
    
    public String getNewTotalLength() {
        return newTotalLength;
    }

    public void setNewTotalLength(String totalLength) {
        this.newTotalLength = totalLength;
    }
    
    public String getNewMaxSCC() {
        return newMaxSCC;
    }

    public void setNewMaxSCC(String maxSCC) {
        this.newMaxSCC = maxSCC;
    }
    
    public String getNewMaxSCCDate() {
        return newMaxSCCDate;
    }

    public void setNewMaxSCCDate(String maxSCCDate) {
        this.newMaxSCCDate = maxSCCDate;
    }
    
    public String getNewSCImp() {
        return newSCImp;
    }

    public void setNewSCImp(String SCImp) {
        this.newSCImp = SCImp;
    }
    
    public String getNewSCImpDate() {
        return newSCImpDate;
    }

    public void setNewSCImpDate(String SCImpDate) {
        this.newSCImpDate = SCImpDate;
    }
    
    public String getNewConnectionPoint() {
        return newConnectionPoint;
    }

    public void setNewConnectionPoint(String newConnectionPoint) {
        this.newConnectionPoint = newConnectionPoint;
    }
    
    public String getNewConnectionCapacity() {
        return newConnectionCapacity;
    }

    public void setNewConnectionCapacity(String newConnectionCapacity) {
        this.newConnectionCapacity = newConnectionCapacity;
    }
    
    public String getMeterFuse() {
        return meterFuse;
    }

    public void setMeterFuse(String meterFuse) {
        this.meterFuse = meterFuse;
    }
    
    public String getIMeterPlacement() {
        return iMeterPlacement;
    }

    public void setIMeterPlacement(String iMeterPlacement) {
        this.iMeterPlacement = iMeterPlacement;
    }
    
    public String getIAddress() {
        return iAddress;
    }

    public void setIAddress(String iAddress) {
        this.iAddress = iAddress;
    }
    
    public String getIPropertyNo() {
        return iPropertyNo;
    }

    public void setIPropertyNo(String iPropertyNo) {
        this.iPropertyNo = iPropertyNo;
    }
    
    public String getNewNoOfCables() {
        return newNoOfCables;
    }

    public void setNewNoOfCables(String noOfCables) {
        this.newNoOfCables = noOfCables;
    }
    
    public String getNewDistrict() {
        return newDistrict;
    }

    public void setNewDistrict(String district) {
        // The parameter district hides the district field here, so this setter changes only
        // newDistrict; the separate district property is set through setDistrict.
        this.newDistrict = district;
    }
    
    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
    
    public String getGisServerId() {
        return gisServerId;
    }

    public void setGisServerId(String gisServerId) {
        this.gisServerId = gisServerId;
    }
    
    public String getNewGisServerId() {
        return newGisServerId;
    }

    public void setNewGisServerId(String newGisServerId) {
        this.newGisServerId = newGisServerId;
    }
    
    public String getAssembler() {
        return assembler;
    }

    public void setAssembler(String assembler) {
        this.assembler = assembler;
    }
    
    public String getWorkDirector() {
        return workDirector;
    }

    public void setWorkDirector(String workDirector) {
        this.workDirector = workDirector;
    }
    
    public String getTechnicalNo() {
        return technicalNo;
    }

    public void setTechnicalNo(String technicalNo) {
        this.technicalNo = technicalNo;
    }   
    
    /**
     * The accessors from here to the end are written on one line each but follow the same rule:
     * the getter returns the field and the setter replaces it with the argument, null included.
     */
    public String getCustomerCategory() { return customerCategory; }
    public void setCustomerCategory(String value) { this.customerCategory = value; }    

    public String getSchemaNr() { return schemaNr; }
    public void setSchemaNr(String value) { this.schemaNr = value; }    

    public String getVoltageDate() { return voltageDate; }
    public void setVoltageDate(String value) { this.voltageDate = value; }  
    
    public String getReportedFinishDate() { return reportedFinishDate; }
    public void setReportedFinishDate(String value) { this.reportedFinishDate = value; } 
  
    public String getNewCableArea() { return newCableArea; }
    public void setNewCableArea(String value) { this.newCableArea = value; } 

    public String getNewGCC() { return newGCC; }
    public void setNewGCC(String value) { this.newGCC = value; } 
    
    public String getNewGCCDate() { return newGCCDate; }
    public void setNewGCCDate(String value) { this.newGCCDate = value; } 
    
    public String getNewGCImp() { return newGCImp; }
    public void setNewGCImp(String value) { this.newGCImp = value; } 
    
    public String getNewGCImpDate() { return newGCImpDate; }
    public void setNewGCImpDate(String value) { this.newGCImpDate = value; } 
    
    /**
     * pGPlan is exposed as getPGPlan and setPGPlan, so its key in toString and in a mapping Vector
     * is PGPlan.
     */
    public String getPGPlan() { return pGPlan; }
    public void setPGPlan(String value) { this.pGPlan = value; } 
    
    public String getNewZone() { return newZone; }
    public void setNewZone(String value) { this.newZone = value; } 
  
    
    //***************************************************************************************************
    // toString methods
    //***************************************************************************************************
    private Vector patternVec = null;
    /**
     * Keeps the caller's Vector itself rather than a copy, so later changes to that Vector change
     * which getters toString prints. Entries are matched with contains against the getter name
     * minus "get": "ServisNo" selects getServisNo, while "servisNo" selects nothing. Passing null
     * brings back the full listing. The field is not transient, so the Vector is serialized with
     * the bean.
     */
    public void setMehodMapping(Vector myMapping) {
        patternVec = myMapping;
    }
    public String toString() {

        // getClass returns the runtime class, so when a subclass calls toString its own extra
        // public getters are listed too.
        Class beanClass = getClass();
         
        StringBuffer beanString = new StringBuffer();

        Method[] beanMethods = null;
        Object value = null;
        String valueString = "";

        // The output is framed by START and END lines carrying the class name, and each selected
        // getter adds one line made of its name, two tabs and its formatted value.
        beanString.append("********** " + getClass().getName() + " [ START ] **********\n");
        
        boolean append = false;
        try {

            // getMethods returns every public method, inherited ones included, in no particular
            // order, so the order of output lines is not fixed; without a mapping the list also
            // contains Object.getClass, which prints as Class.
            beanMethods = beanClass.getMethods();
            for (int i=0; i < beanMethods.length; i++) {
                // Keeps a method when its name starts with "get" and, if a mapping is set, when
                // the rest of the name is in it. Example: with a mapping holding only "CaseId" and
                // "Note", getCaseId and getNote pass, while getServisNo and getClass are skipped.
                if (beanMethods[i].getName().startsWith("get")
                    && 
                   ( patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3))))
                   ){
                    // Getter methods, optionally restricted to the mapped property names
                    try {
                        // Methods without parameters only
                        if (beanMethods[i].getParameterTypes().length == 0) {
                            // Invokes the getter on this bean with no arguments; the
                            // parameter-count check just above keeps out any get method that would
                            // need arguments.
                            value = beanMethods[i].invoke(this, (Object[]) null);
                            valueString = "" + objectToString(value);
                            append = true;
                            // substring(3) drops the get prefix, so getNewZone is listed as
                            // NewZone, the same key a mapping Vector uses.
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                        }
                    } catch (IllegalAccessException e) {
                        // A getter that fails is reported on standard output and skipped, and the
                        // loop carries on with the next method, so one failing getter does not
                        // stop the others from printing.
                        System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                    } catch (IllegalArgumentException e) {
                        System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                    }
                }
            }

        } catch (Exception ex) {
            // Catches failures outside the per-getter handling, such as a SecurityException from
            // getMethods; the message is printed and the method still goes on to close the frame.
            System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        // Appended after the try block, so the END line appears even when the listing stopped
        // part-way.
        beanString.append("********** " + getClass().getName() + " [ END ] **********\n");

        return beanString.toString();
        
    }

    private String objectToString(Object o) {
        // Formats one getter result: Strings as they are, String arrays in braces, Class objects
        // through their toString, and anything else, null included, after a line break.
        String returnString = "";
        try {
            // instanceof is false for null, so a null value skips the first three branches and
            // reaches the last one.
            if (o instanceof String) {
                returnString = (String) o;
            }
            else if (o instanceof String[]) {
                // Example: an array holding "a", "b" and "c" becomes {a, b, c}; the last element
                // gets no separator after it, an empty array gives {}, and null elements appear as
                // null.
                String[] array = (String[]) o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for (int i=0; i < array.length; i++) {
                    if (i == array.length - 1)
                        buff.append(array[i]).append("");
                    else
                        buff.append(array[i]).append(", ");
                }
                buff.append("}");
                returnString = buff.toString();
            }
            else if (o instanceof java.lang.Class) {
                // Reached for getClass when no mapping filters it out, giving text such as the
                // word class followed by the fully qualified class name.
                returnString = o.toString();
            }
            else {
                // Every getter in this class returns String, so apart from getClass only null
                // values and getters added by subclasses end up here; string concatenation turns
                // null into the word null, giving a line break followed by null.
                returnString = "\n" + o;
            }
        } catch (Exception ex) {
            // Any exception during formatting is printed, and the method then returns whatever
            // returnString held at that point, which may still be the empty string.
            System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }

    //  Overriding the equals methods
    //**********************************
    public boolean equals(Object pOther) {
        // instanceof is false for null, so equals(null) returns false without reading any field; a
        // subclass instance passes the check and is compared only on the properties declared here.
        if (pOther instanceof ConServisBeanData) {
            ConServisBeanData lTest = (ConServisBeanData)pOther;
            boolean lEquals = true;
            // Each block applies one rule to one property: a null value matches only null, and a
            // non-null value matches through String.equals, which gives false when the other side
            // is null. Once lEquals is false, && skips the later String.equals calls.
            if (servisNo ==  null) {
                lEquals = lEquals && (lTest.servisNo == null);
            }
            else {
                lEquals = lEquals && (servisNo.equals(lTest.servisNo));
            }
		    if (initialCost ==  null) {
                lEquals = lEquals && (lTest.initialCost == null);
            }
            else {
                lEquals = lEquals && (initialCost.equals(lTest.initialCost));
            }
            if (utlContractor ==  null) {
                lEquals = lEquals && (lTest.utlContractor == null);
            }
            else {
                lEquals = lEquals && (utlContractor.equals(lTest.utlContractor));
            }
            if (note ==  null) {
                lEquals = lEquals && (lTest.note == null);
            }
            else {
                lEquals = lEquals && (note.equals(lTest.note));
            }
            if (invoicePayed ==  null) {
                lEquals = lEquals && (lTest.invoicePayed == null);
            }
            else {
                lEquals = lEquals && (invoicePayed.equals(lTest.invoicePayed));
            }
            
            if (servisResp ==  null) {
                lEquals = lEquals && (lTest.servisResp == null);
            }
            else {
                lEquals = lEquals && (servisResp.equals(lTest.servisResp));
            }
            
            if (replaceServis ==  null) {
                lEquals = lEquals && (lTest.replaceServis == null);
            }
            else {
                lEquals = lEquals && (replaceServis.equals(lTest.replaceServis));
            }

            if (vatId ==  null) {
                lEquals = lEquals && (lTest.vatId == null);
            }
            else {
                lEquals = lEquals && (vatId.equals(lTest.vatId));
            }
            
             if (contractorId ==  null) {
                lEquals = lEquals && (lTest.contractorId == null);
            }
            else {
                lEquals = lEquals && (contractorId.equals(lTest.contractorId));
            }
            
             if (addingCost ==  null) {
                lEquals = lEquals && (lTest.addingCost == null);
            }
            else {
                lEquals = lEquals && (addingCost.equals(lTest.addingCost));
            }
            
            if (connectionCostWithVat ==  null) {
                lEquals = lEquals && (lTest.connectionCostWithVat == null);
            }
            else {
                lEquals = lEquals && (connectionCostWithVat.equals(lTest.connectionCostWithVat));
            }
            
            if (connectionCostWithoutVat ==  null) {
                lEquals = lEquals && (lTest.connectionCostWithoutVat == null);
            }
            else {
                lEquals = lEquals && (connectionCostWithoutVat.equals(lTest.connectionCostWithoutVat));
            }
            
            if (contractorCost ==  null) {
                lEquals = lEquals && (lTest.contractorCost == null);
            }
            else {
                lEquals = lEquals && (contractorCost.equals(lTest.contractorCost));
            }
            
            if (installationStarted ==  null) {
                lEquals = lEquals && (lTest.installationStarted == null);
            }
            else {
                lEquals = lEquals && (installationStarted.equals(lTest.installationStarted));
            }
            
            if (newServisType ==  null) {
                lEquals = lEquals && (lTest.newServisType == null);
            }
            else {
                lEquals = lEquals && (newServisType.equals(lTest.newServisType));
            }
            
            if (newCableType ==  null) {
                lEquals = lEquals && (lTest.newCableType == null);
            }
            else {
                lEquals = lEquals && (newCableType.equals(lTest.newCableType));
            }
            
            if (newFuse ==  null) {
                lEquals = lEquals && (lTest.newFuse == null);
            }
            else {
                lEquals = lEquals && (newFuse.equals(lTest.newFuse));
            }
            
            if (newCableFuse ==  null) {
                lEquals = lEquals && (lTest.newCableFuse == null);
            }
            else {
                lEquals = lEquals && (newCableFuse.equals(lTest.newCableFuse));
            }
            
            if (caseId ==  null) {
                lEquals = lEquals && (lTest.caseId == null);
            }
            else {
                lEquals = lEquals && (caseId.equals(lTest.caseId));
            }
            
            if (connectionDate ==  null) {
                lEquals = lEquals && (lTest.connectionDate == null);
            }
            else {
                lEquals = lEquals && (connectionDate.equals(lTest.connectionDate));
            }
            
            if (orderNr ==  null) {
                lEquals = lEquals && (lTest.orderNr == null);
            }
            else {
                lEquals = lEquals && (orderNr.equals(lTest.orderNr));
            }
            
            if (newServisNo ==  null) {
                lEquals = lEquals && (lTest.newServisNo == null);
            }
            else {
                lEquals = lEquals && (newServisNo.equals(lTest.newServisNo));
            }
            
            if (newStreet ==  null) {
                lEquals = lEquals && (lTest.newStreet == null);
            }
            else {
                lEquals = lEquals && (newStreet.equals(lTest.newStreet));
            }
            
            if (newPostAddress ==  null) {
                lEquals = lEquals && (lTest.newPostAddress == null);
            }
            else {
                lEquals = lEquals && (newPostAddress.equals(lTest.newPostAddress));
            }
            
            if (newTotalLength ==  null) {
                lEquals = lEquals && (lTest.newTotalLength == null);
            }
            else {
                lEquals = lEquals && (newTotalLength.equals(lTest.newTotalLength));
            }

            if (newMaxSCC ==  null) {
                lEquals = lEquals && (lTest.newMaxSCC == null);
            }
            else {
                lEquals = lEquals && (newMaxSCC.equals(lTest.newMaxSCC));
            }
            
            if (newMaxSCCDate ==  null) {
                lEquals = lEquals && (lTest.newMaxSCCDate == null);
            }
            else {
                lEquals = lEquals && (newMaxSCCDate.equals(lTest.newMaxSCCDate));
            }
            
            if (newSCImp ==  null) {
                lEquals = lEquals && (lTest.newSCImp == null);
            }
            else {
                lEquals = lEquals && (newSCImp.equals(lTest.newSCImp));
            }
            
            if (newSCImpDate ==  null) {
                lEquals = lEquals && (lTest.newSCImpDate == null);
            }
            else {
                lEquals = lEquals && (newSCImpDate.equals(lTest.newSCImpDate));
            }
            
            if (newConnectionPoint ==  null) {
                lEquals = lEquals && (lTest.newConnectionPoint == null);
            }
            else {
                lEquals = lEquals && (newConnectionPoint.equals(lTest.newConnectionPoint));
            }
            
            if (newConnectionCapacity ==  null) {
                lEquals = lEquals && (lTest.newConnectionCapacity == null);
            }
            else {
                lEquals = lEquals && (newConnectionCapacity.equals(lTest.newConnectionCapacity));
            }
            
            if (meterFuse ==  null) {
                lEquals = lEquals && (lTest.meterFuse == null);
            }
            else {
                lEquals = lEquals && (meterFuse.equals(lTest.meterFuse));
            }
            
            if (iMeterPlacement ==  null) {
                lEquals = lEquals && (lTest.iMeterPlacement == null);
            }
            else {
                lEquals = lEquals && (iMeterPlacement.equals(lTest.iMeterPlacement));
            }
            
            if (iAddress ==  null) {
                lEquals = lEquals && (lTest.iAddress == null);
            }
            else {
                lEquals = lEquals && (iAddress.equals(lTest.iAddress));
            }
            
            if (iPropertyNo ==  null) {
                lEquals = lEquals && (lTest.iPropertyNo == null);
            }
            else {
                lEquals = lEquals && (iPropertyNo.equals(lTest.iPropertyNo));
            }
            
            if (newNoOfCables ==  null) {
                lEquals = lEquals && (lTest.newNoOfCables == null);
            }
            else {
                lEquals = lEquals && (newNoOfCables.equals(lTest.newNoOfCables));
            }
            
            if (newDistrict ==  null) {
                lEquals = lEquals && (lTest.newDistrict == null);
            }
            else {
                lEquals = lEquals && (newDistrict.equals(lTest.newDistrict));
            }
            
            if (district ==  null) {
                lEquals = lEquals && (lTest.district == null);
            }
            else {
                lEquals = lEquals && (district.equals(lTest.district));
            }
            
            if (gisServerId ==  null) {
                lEquals = lEquals && (lTest.gisServerId == null);
            }
            else {
                lEquals = lEquals && (gisServerId.equals(lTest.gisServerId));
            }
            
            if (newGisServerId ==  null) {
                lEquals = lEquals && (lTest.newGisServerId == null);
            }
            else {
                lEquals = lEquals && (newGisServerId.equals(lTest.newGisServerId));
            }
            
           if (assembler ==  null) {
                lEquals = lEquals && (lTest.assembler == null);
            }
            else {
                lEquals = lEquals && (assembler.equals(lTest.assembler));
            }
            
            if (workDirector ==  null) {
                lEquals = lEquals && (lTest.workDirector == null);
            }
            else {
                lEquals = lEquals && (workDirector.equals(lTest.workDirector));
            }
                 
            if (technicalNo ==  null) {
                lEquals = lEquals && (lTest.technicalNo == null);
            }
            else {
                lEquals = lEquals && (technicalNo.equals(lTest.technicalNo));
            }
            
            if (customerCategory ==  null) {
                lEquals = lEquals && (lTest.customerCategory == null);
            }
            else {
                lEquals = lEquals && (customerCategory.equals(lTest.customerCategory));
            }
            
            if (schemaNr ==  null) {
                lEquals = lEquals && (lTest.schemaNr == null);
            }
            else {
                lEquals = lEquals && (schemaNr.equals(lTest.schemaNr));
            }
            
            if (voltageDate ==  null) {
                lEquals = lEquals && (lTest.voltageDate == null);
            }
            else {
                lEquals = lEquals && (voltageDate.equals(lTest.voltageDate));
            }
            
            if (reportedFinishDate ==  null) {
                lEquals = lEquals && (lTest.reportedFinishDate == null);
            }
            else {
                lEquals = lEquals && (reportedFinishDate.equals(lTest.reportedFinishDate));
            }
            
            if (newCableArea ==  null) {
                lEquals = lEquals && (lTest.newCableArea == null);
            }
            else {
                lEquals = lEquals && (newCableArea.equals(lTest.newCableArea));
            }
            
            if (newGCC ==  null) {
                lEquals = lEquals && (lTest.newGCC == null);
            }
            else {
                lEquals = lEquals && (newGCC.equals(lTest.newGCC));
            }
            
            if (newGCCDate ==  null) {
                lEquals = lEquals && (lTest.newGCCDate == null);
            }
            else {
                lEquals = lEquals && (newGCCDate.equals(lTest.newGCCDate));
            }
            
            if (newGCImp ==  null) {
                lEquals = lEquals && (lTest.newGCImp == null);
            }
            else {
                lEquals = lEquals && (newGCImp.equals(lTest.newGCImp));
            }
            
            if (newGCImpDate ==  null) {
                lEquals = lEquals && (lTest.newGCImpDate == null);
            }
            else {
                lEquals = lEquals && (newGCImpDate.equals(lTest.newGCImpDate));
            }
            
            if (pGPlan ==  null) {
                lEquals = lEquals && (lTest.pGPlan == null);
            }
            else {
                lEquals = lEquals && (pGPlan.equals(lTest.pGPlan));
            }
            
            if (newZone ==  null) {
                lEquals = lEquals && (lTest.newZone == null);
            }
            else {
                lEquals = lEquals && (newZone.equals(lTest.newZone));
            }
            
            // The mapping Vector is not compared, so two beans with the same properties are equal
            // whatever their toString would print. Example: beans that differ only in note being
            // "" on one and null on the other are not equal.
            return lEquals;
        }
        else {
            return false;
        }
    }

    /**
     * Consistent with equals: beans that compare equal share servisNo and caseId, so they get the
     * same hash code.
     */
    public int hashCode() {
        // Starts at 17 and folds in servisNo and then caseId with multiplier 31, using 0 for null.
        // Example: with both null the result is 31 * (31 * 17 + 0) + 0 = 16337. Since equals needs
        // both fields to match, equal beans hash alike, while beans differing only in other
        // properties may share a hash, which is allowed.
        int lHash = 17;
        lHash = 31 * lHash + (servisNo == null ? 0 : servisNo.hashCode());
        // Setters can change these two fields, so a bean kept as a HashMap key or HashSet element
        // must not have servisNo or caseId changed while stored, or lookups will stop finding it.
        lHash = 31 * lHash + (caseId == null ? 0 : caseId.hashCode());
        return lHash;
    }
}
