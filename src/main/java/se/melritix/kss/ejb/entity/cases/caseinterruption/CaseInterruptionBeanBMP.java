/*
 * Wraps the entity bean's field accessors so that each change made through a setter marks the
 * instance dirty and drops a cached bundle of its values. ejbStore uses that dirty flag to skip
 * the database write when nothing has changed, and ejbLoad clears the flag after refreshing from
 * the database. setData copies a data bundle into the bean through those setters and then either
 * stores it at once or, when reached through setDataInternal during create, load or remove, only
 * marks the bean clean. getData builds the bundle lazily and keeps it until the next setter call,
 * load or passivation.
 */
package se.melritix.kss.ejb.entity.cases.caseinterruption;

/**
 * The getter overrides only delegate to the parent's fields; the setter overrides add the dirty
 * flag and cache reset that the storing logic depends on.
 */
public class CaseInterruptionBeanBMP extends CaseInterruptionBean implements javax.ejb.EntityBean
{

  @Override
public String getCaseId() {
    return super.getCaseId();
  }

  /**
   * Each setter takes the same three steps: write the parent field, mark the bean dirty so the
   * next ejbStore writes it, and drop the cached data bundle so getData rebuilds it with the new
   * value.
   */
  @Override
public void setCaseId(final String caseId)
{
    super.setCaseId(caseId);
    makeXDirty();
    // Without this reset, getData would keep returning a bundle that holds the old case id.
    dataHolder = null;
  }

  @Override
public String getInterruptionStartDate() {
    return super.getInterruptionStartDate();
  }

  @Override
public void setInterruptionStartDate(final String interruptionStartDate)
{
    super.setInterruptionStartDate(interruptionStartDate);
    makeXDirty();
    dataHolder = null;
  }

  @Override
public String getInterruptionStartTime() {
    return super.getInterruptionStartTime();
  }

  @Override
public void setInterruptionStartTime(final String interruptionStartTime)
{
    super.setInterruptionStartTime(interruptionStartTime);
    makeXDirty();
    dataHolder = null;
  }

  @Override
public String getInterruptionEndDate() {
    return super.getInterruptionEndDate();
  }

  @Override
public void setInterruptionEndDate(final String interruptionEndDate)
{
    super.setInterruptionEndDate(interruptionEndDate);
    makeXDirty();
    dataHolder = null;
  }

  @Override
public String getInterruptionEndTime() {
    return super.getInterruptionEndTime();
  }

  @Override
public void setInterruptionEndTime(final String interruptionEndTime)
{
    super.setInterruptionEndTime(interruptionEndTime);
    makeXDirty();
    dataHolder = null;
  }

  @Override
public String getInterruptionTime() {
    return super.getInterruptionTime();
  }

  @Override
public void setInterruptionTime(final String interruptionTime)
{
    super.setInterruptionTime(interruptionTime);
    makeXDirty();
    dataHolder = null;
  }

  @Override
public String getPaymentStateId() {
    return super.getPaymentStateId();
  }

  @Override
public void setPaymentStateId(final String paymentStateId)
{
    super.setPaymentStateId(paymentStateId);
    makeXDirty();
    dataHolder = null;
  }

  @Override
public String getCompensation() {
    return super.getCompensation();
  }

  @Override
public void setCompensation(final String compensation)
{
    super.setCompensation(compensation);
    makeXDirty();
    dataHolder = null;
  }

  @Override
public String getCompensationInPercent() {
    return super.getCompensationInPercent();
  }

  @Override
public void setCompensationInPercent(final String compensationInPercent)
{
    super.setCompensationInPercent(compensationInPercent);
    makeXDirty();
    dataHolder = null;
  }

  @Override
public String getImportId() {
    return super.getImportId();
  }

  @Override
public void setImportId(final String importId)
{
    super.setImportId(importId);
    makeXDirty();
    dataHolder = null;
  }

  @Override
public String getReplaces() {
    return super.getReplaces();
  }

  @Override
public void setReplaces(final String replaces)
{
    super.setReplaces(replaces);
    makeXDirty();
    dataHolder = null;
  }

  @Override
public String getConcessionArea() {
    return super.getConcessionArea();
  }

  @Override
public void setConcessionArea(final String concessionArea)
{
    super.setConcessionArea(concessionArea);
    makeXDirty();
    dataHolder = null;
  }

  @Override
public String getExportedNet() {
    return super.getExportedNet();
  }

  @Override
public void setExportedNet(final String exportedNet)
{
    super.setExportedNet(exportedNet);
    makeXDirty();
    dataHolder = null;
  }
  
  @Override
public String getExportedAddress() {
    return super.getExportedAddress();
  }

  @Override
public void setExportedAddress(final String exportedAddress)
{
    super.setExportedAddress(exportedAddress);
    makeXDirty();
    dataHolder = null;
  }

  @Override
public String getExportedElegans() {
    return super.getExportedElegans();
  }

  @Override
public void setExportedElegans(final String exportedElegans)
{
    super.setExportedElegans(exportedElegans);
    makeXDirty();
    dataHolder = null;
  }

  @Override
public String getExportedToCAB() {
    return super.getExportedToCAB();
  }

  @Override
public void setExportedToCAB(final String exportedToCAB)
{
    super.setExportedToCAB(exportedToCAB);
    makeXDirty();
    dataHolder = null;
  }

  @Override
public String getCustomerLetterSent() {
    return super.getCustomerLetterSent();
  }

  @Override
public void setCustomerLetterSent(final String customerLetterSent)
{
    super.setCustomerLetterSent(customerLetterSent);
    makeXDirty();
    dataHolder = null;
  }

  @Override
public String getInterruptionInfo() {
    return super.getInterruptionInfo();
  }

  	@Override
public void setInterruptionInfo(final String interruptionInfo)
	{
		super.setInterruptionInfo(interruptionInfo);
		makeXDirty();
		dataHolder = null;
	}

	@Override
public String getReasonId() {
    return super.getReasonId();
  }

  	@Override
public void setReasonId(final String reasonId)
	{
		super.setReasonId(reasonId);
		makeXDirty();
		dataHolder = null;
	}

	@Override
public String getOriginId() {
    return super.getOriginId();
  }

  	@Override
public void setOriginId(final String originId)
	{
		super.setOriginId(originId);
		makeXDirty();
		dataHolder = null;
	}

	@Override
public String getReasonInfoOther() {
    return super.getReasonInfoOther();
  }

  	@Override
public void setReasonInfoOther(final String reasonInfoOther)
	{
		super.setReasonInfoOther(reasonInfoOther);
		makeXDirty();
		dataHolder = null;
	}

/**
 * True from the first setter call until the next makeXClean; ejbStore reads it to decide whether a
 * database write is needed.
 */
public boolean isXModified()
  {
    return xdirty;
  }
  
  protected void makeXDirty()
  {
    xdirty = true;
  }
  
  /**
   * Called after a load, after a store and on the setDataInternal path, so values that already
   * match the database do not cause another write.
   */
  protected void makeXClean()
  {
    xdirty = false;
  }
  
/*****************************************************************
  * THERE COMES THE DATA HANDLING PART                            *
  *****************************************************************/
  
  private boolean doStore = true;
  /**
   * Starts false, so a freshly set-up bean does not write to the database until a setter runs.
   */
  private boolean xdirty;
  static final long serialVersionUID = 3655325249445914714L;
  /**
   * Cached result of getData; null means the bundle must be rebuilt from the current fields.
   */
  private CaseInterruptionBeanData dataHolder;

  /**
   * Copies every field except the case id, so the key is left as it is; each setter call here
   * marks the bean dirty.
   */
  @Override
public void setData(final CaseInterruptionBeanData dataHolder)
  {
    try {
      setInterruptionStartDate(dataHolder.getInterruptionStartDate());
      setInterruptionStartTime(dataHolder.getInterruptionStartTime());
      setInterruptionEndDate(dataHolder.getInterruptionEndDate());
      setInterruptionEndTime(dataHolder.getInterruptionEndTime());
      setInterruptionTime(dataHolder.getInterruptionTime());
      setPaymentStateId(dataHolder.getPaymentStateId());
      setCompensation(dataHolder.getCompensation());
      setCompensationInPercent(dataHolder.getCompensationInPercent());
      setImportId(dataHolder.getImportId());
      setReplaces (dataHolder.getReplaces());
      setConcessionArea(dataHolder.getConcessionArea());
      setExportedNet( dataHolder.getExportedNet());
      setExportedAddress(dataHolder.getExportedAddress());
      setExportedElegans(dataHolder.getExportedElegans());
      setExportedToCAB(dataHolder.getExportedToCAB());
      setCustomerLetterSent(dataHolder.getCustomerLetterSent());
      setInterruptionInfo(dataHolder.getInterruptionInfo());
      setReasonId(dataHolder.getReasonId());
      setOriginId(dataHolder.getOriginId());
      setReasonInfoOther(dataHolder.getReasonInfoOther());
      // The parameter shadows the field, so the this. prefix is what clears the cache rather than
      // the argument; the setters above have cleared it as well.
      this.dataHolder = null;
    } catch (Exception e) {
      // Any failure while copying, including a null bundle, is rethrown as EJBException before any
      // store happens.
      throw new javax.ejb.EJBException(e);
    }
    
    try {
      // The setters have left the bean dirty, so ejbStore below runs the parent's DAO update and
      // then clears the flag; with doStore false nothing is written and the flag is only cleared.
      if(doStore)
        ejbStore();
      else
        makeXClean();
    } catch (Exception re) {
      throw new javax.ejb.EJBException(re);
    }
  }

  @Override
protected void setDataInternal(final CaseInterruptionBeanData dataHolder)
  {
      // "internal" meaning that the data is carried
      // into the bean by the bean itself (create, load, remove),
      // so the ejbStore is skipped and the bean marked clean
      doStore = false;
      // The parent's create, load and remove all call this, reaching setData with storing switched
      // off; after ejbCreate, for example, the new values are already in the database and the bean
      // ends up clean.
      this.setData(dataHolder);
      // Switched back on so that later client calls to setData store again.
      doStore = true;
  }
  
  @Override
public CaseInterruptionBeanData getData()
  {
    // Built only when no bundle is cached; repeated calls with no setter call in between return
    // the same object.
    if((dataHolder == null) )
    {
      try {
        dataHolder = new CaseInterruptionBeanData();
        // Unlike setData, this copy includes the case id.
        dataHolder.setCaseId(getCaseId());
        dataHolder.setInterruptionStartDate(getInterruptionStartDate());
        dataHolder.setInterruptionStartTime(getInterruptionStartTime());
        dataHolder.setInterruptionEndDate(getInterruptionEndDate());
        dataHolder.setInterruptionEndTime(getInterruptionEndTime());
        dataHolder.setInterruptionTime(getInterruptionTime());
        dataHolder.setPaymentStateId(getPaymentStateId());
        dataHolder.setCompensation(getCompensation());
        dataHolder.setCompensationInPercent(getCompensationInPercent());
        dataHolder.setImportId(getImportId());
        dataHolder.setReplaces(getReplaces());
        dataHolder.setConcessionArea(getConcessionArea());
        dataHolder.setExportedNet(getExportedNet());
        dataHolder.setExportedAddress(getExportedAddress());
        dataHolder.setExportedElegans(getExportedElegans());
        dataHolder.setExportedToCAB(getExportedToCAB());
        dataHolder.setCustomerLetterSent(getCustomerLetterSent());
        dataHolder.setInterruptionInfo(getInterruptionInfo());
			dataHolder.setReasonId(getReasonId());
			dataHolder.setOriginId(getOriginId());
        dataHolder.setReasonInfoOther(getReasonInfoOther());
      } catch (Exception e) {
        throw new javax.ejb.EJBException(e);
      }
    }
    return dataHolder;
  }

  @Override
public void ejbLoad() throws javax.ejb.EJBException
  { 
    // The parent reads the row by the context's primary key and copies it in through
    // setDataInternal, so afterwards the bean holds the stored values with the dirty flag off and
    // no cached bundle.
    super.ejbLoad();
    makeXClean();
    dataHolder = null;
  }

  @Override
public void ejbStore() throws javax.ejb.EJBException,java.rmi.RemoteException
  {
    // Skips the DAO update when no setter has run since the last load or store; for example,
    // setCompensation followed by ejbStore writes once, and a second ejbStore right after it
    // writes nothing.
    if (isXModified())
      super.ejbStore();
    // Reached only when the parent store did not throw, so a failed write leaves the bean dirty.
    makeXClean();
  }

  @Override
public void ejbActivate() throws javax.ejb.EJBException
  {
    super.ejbActivate();
  }

  @Override
public void ejbPassivate() throws javax.ejb.EJBException
  {
    super.ejbPassivate();
    // Dropped so that a reactivated instance rebuilds the bundle from its fields instead of
    // reusing one cached before passivation.
    dataHolder = null;
  }

  @Override
public void setEntityContext(final javax.ejb.EntityContext ctx) throws javax.ejb.EJBException
  {
    super.setEntityContext(ctx);
  }

  @Override
public void unsetEntityContext() throws javax.ejb.EJBException
  {
    super.unsetEntityContext();
  }

  @Override
public void ejbRemove() throws javax.ejb.EJBException, javax.ejb.RemoveException
  {
    // The parent deletes the row and then resets the fields through setDataInternal with an empty
    // bundle, which leaves the dirty flag off.
    super.ejbRemove();
  }
}
