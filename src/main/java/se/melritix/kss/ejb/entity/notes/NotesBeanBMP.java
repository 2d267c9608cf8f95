/*
 * Adds change tracking and a cached data snapshot to NotesBean. Every setter writes the field,
 * sets the dirty flag and drops the cached holder. ejbStore writes to the database only while the
 * flag is set and clears it afterwards. getData lazily rebuilds the holder from the fields.
 * setData copies a holder into the fields and then stores. setDataInternal, used by ejbCreate and
 * ejbLoad, switches off doStore around that copy, so the values just written or read are not saved
 * again.
 */
package se.melritix.kss.ejb.entity.notes;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/***
 * <p>
 * NotesBeanBMP java bean class
 *
 */
public class NotesBeanBMP extends NotesBean implements EntityBean
{
	/**
	 * Set by every setter. Cleared after ejbLoad, after each ejbStore and after setDataInternal;
	 * while it is false, ejbStore makes no DAO call.
	 */
	private boolean   xdirty;
	public  boolean   isXModified() { return xdirty; }
	protected void    makeXDirty()  { xdirty = true;  }
	protected void    makeXClean()  { xdirty = false; }
	/**
	 * True except during setDataInternal. It decides whether setData ends by storing or only by
	 * clearing the dirty flag.
	 */
	private  boolean  doStore = true;
	
	/** Use serialVersionUID for interoperability. */
	static final long serialVersionUID = 220513796558435347L;

	/**
	 * Lazily built snapshot of the fields. Every setter, ejbLoad, ejbPassivate and setData set it
	 * to null, so getData never returns values older than the fields.
	 */
	private NotesBeanData dataHolder;

	public String getNNotesId() {
		return super.getNNotesId();
	}

	public void setNNotesId(String nNotesId) {
		// Even setting the same id marks the bean dirty. For example, NotesBean.ejbStore calls
		// this with the context key, and the ejbStore below then clears the flag after saving.
		super.setNNotesId(nNotesId);
        makeXDirty();
        dataHolder=null;
	}

	public String getNInstallationId() 							
	{
		return super.getNInstallationId();
	}

	public void setNInstallationId(String nInstallationId) 	
	{
		super.setNInstallationId(nInstallationId);
        makeXDirty();
        dataHolder=null;
	}

	public String getNNetwork() {
		return super.getNNetwork();
	}

	public void setNNetwork(String nNetwork) {
		super.setNNetwork(nNetwork);
        makeXDirty();
        dataHolder=null;
	}

	public String getNCustomerId() {
		return super.getNCustomerId();
	}

	public void setNCustomerId(String nCustomerId) {
		super.setNCustomerId(nCustomerId);
        makeXDirty();
        dataHolder=null;
	}

	public String getNSubject() {
		return super.getNSubject();
	}

	public void setNSubject(String nSubject) {
		super.setNSubject(nSubject);
        makeXDirty();
        dataHolder=null;
	}

	public String getNNote() {
		return super.getNNote();
	}

	public void setNNote(String nNote) {
		super.setNNote(nNote);
        makeXDirty();
        dataHolder=null;
	}

	public String getNCaseId() {
		return super.getNCaseId();
	}

	public void setNCaseId(String nCaseId) {
		super.setNCaseId(nCaseId);
        makeXDirty();
        dataHolder=null;
	}

	public String getNRecDate() {
		return super.getNRecDate();
	}

	public void setNRecDate(String nRecDate) {
		super.setNRecDate(nRecDate);
        makeXDirty();
        dataHolder=null;
	}

	public String getNUserId() {
		return super.getNUserId();
	}

	public void setNUserId(String nUserId) {
		super.setNUserId(nUserId);
        makeXDirty();
        dataHolder=null;
	}

	public String getNChannel() {
		return super.getNChannel();
	}

	public void setNChannel(String nChannel) {
		super.setNChannel(nChannel);
        makeXDirty();
        dataHolder=null;
	}

	public String getNNoteType() {
		return super.getNNoteType();
	}

	public void setNNoteType(String nNoteType) {
		super.setNNoteType(nNoteType);
        makeXDirty();
        dataHolder=null;
	}

	/**
	 * setData
	 */
	public void setData(NotesBeanData dataHolder)
	{
        // Copies every field except NNotesId, which stays as the key. Each setter marks the bean
        // dirty, so a following ejbStore always writes.
        try {
			setNInstallationId(dataHolder.getNInstallationId());
			setNNetwork(dataHolder.getNNetwork());
			setNCustomerId(dataHolder.getNCustomerId());
			setNSubject(dataHolder.getNSubject());
			setNNote(dataHolder.getNNote());
			setNCaseId(dataHolder.getNCaseId());
			setNRecDate(dataHolder.getNRecDate());
			setNUserId(dataHolder.getNUserId());
			setNChannel(dataHolder.getNChannel());
			setNNoteType(dataHolder.getNNoteType());
		    this.dataHolder = null;
		}
		catch (Exception e){
			throw new EJBException(e);
		}
		// With doStore true, which is the case for callers outside setDataInternal, the copied
		// values are saved at once through ejbStore. A null holder fails in the first block,
		// before anything is stored.
		try {
			// Spara bara om det verkligen är nödvändigt!!!
			if (doStore) ejbStore();
			else makeXClean();
		}
		catch(Exception re){
			throw new EJBException(re);
		}
	}

	protected void setDataInternal(NotesBeanData dataHolder)
	{
		// ejbCreate and ejbLoad call this with values that already match the database, so storing
		// is switched off for the copy and the bean ends clean. For example, after a load that
		// sets ten fields, isXModified() is false and the next ejbStore makes no DAO call.
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	public NotesBeanData getData()
	{
        // Built only when the cache is empty. Repeated calls with no setter in between return the
        // same holder object, so a caller that changes it changes the cached snapshot.
        if(dataHolder == null){
            try{
            	dataHolder = new NotesBeanData();
            	dataHolder.setNNotesId(getNNotesId());
				dataHolder.setNInstallationId(getNInstallationId());
				dataHolder.setNNetwork(getNNetwork());
				dataHolder.setNCustomerId(getNCustomerId());
				dataHolder.setNSubject(getNSubject());
				dataHolder.setNNote(getNNote());
				dataHolder.setNCaseId(getNCaseId());
				dataHolder.setNRecDate(getNRecDate());
				dataHolder.setNUserId(getNUserId());
				dataHolder.setNChannel(getNChannel());
				dataHolder.setNNoteType(getNNoteType());
			}
			catch(Exception e){
				throw new EJBException(e);
			}
        }
        return dataHolder;
	}

	public void ejbLoad() throws EJBException
	{
		super.ejbLoad();
		// The load goes through setDataInternal, so the fields are already clean; clearing again
		// and dropping the holder makes sure the next getData reflects the freshly loaded fields.
		makeXClean();
		dataHolder = null;
	}

	public void ejbStore() throws EJBException
	{
		// Skips the database write when nothing changed. Because the parent's ejbStore calls
		// setNNotesId, which marks the bean dirty again, the flag is cleared after it as well.
		if(isXModified()) super.ejbStore();
		makeXClean();
	}

	public void ejbActivate() throws EJBException
	{
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException
	{
		super.ejbPassivate();
		// Dropping the snapshot means a reactivated instance rebuilds it from fields that ejbLoad
		// has refreshed.
		dataHolder = null;
	}

	public void setEntityContext(EntityContext ctx) throws EJBException
	{
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() throws EJBException
	{
		super.unsetEntityContext();
	}

	public void ejbRemove() throws EJBException, RemoveException
	{
		super.ejbRemove();
	}
}
