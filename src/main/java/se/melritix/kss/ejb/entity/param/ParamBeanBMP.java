package se.melritix.kss.ejb.entity.param;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * BMP-implementation av ParamBean som bara sparar beanet när det har ändrats.
 */
public class ParamBeanBMP extends ParamBean implements EntityBean {

	/**
	 * Set by every setter. ejbStore writes to the database only while this is true, and ejbLoad
	 * and ejbStore clear it.
	 */
	private boolean xdirty;
	public String getAppId() {
		return super.getAppId();
	}
	public void setAppId(String appId) {
		super.setAppId(appId);
		makeXDirty();
		// Drops the cached data so the next getData call rebuilds it from the current field
		// values.
		dataHolder = null;
	}
	public String getPname() {
		return super.getPname();
	}
	public void setPname(String pname) {
		super.setPname(pname);
		makeXDirty();
		dataHolder = null;
	}
	public String getPdesc() {
		return super.getPdesc();
	}
	public void setPdesc(String pdesc) {
		super.setPdesc(pdesc);
		makeXDirty();
		dataHolder = null;
	}
	public String getPvalue() {
		return super.getPvalue();
	}
	public void setPvalue(String pvalue) {
		super.setPvalue(pvalue);
		makeXDirty();
		dataHolder = null;
	}
	public String getPtype() {
		return super.getPtype();
	}
	public void setPtype(String ptype) {
		super.setPtype(ptype);
		makeXDirty();
		dataHolder = null;
	}
	public boolean isXModified() {
		return xdirty;
	}
	protected void makeXDirty() {
		xdirty = true;
	}
	protected void makeXClean() {
		xdirty = false;
	}

	/**
	 * False only while setDataInternal is running, so that setData changes the fields without
	 * calling ejbStore.
	 */
	private boolean doStore = true;

	static final long serialVersionUID = 7450242795898835853L;

	// Cachad kopia av beanets data, nollställs vid varje ändring
	private ParamBeanData dataHolder;

	/**
	 * Sätter nya värden och sparar dem med ejbStore() om doStore är satt.
	 *
	 * @param data ändringar som skall göras i entityn.
	 */
	public void setData(ParamBeanData data) {
		try
		{
			// Only the non-key fields are copied. appId and pname stay unchanged.
			setPdesc(data.getPdesc());
			setPvalue(data.getPvalue());
			setPtype(data.getPtype());
			dataHolder = null;
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		try
		{
			// The setters above have already marked the bean dirty, so ejbStore will write.
			if(doStore)
			{
				this.ejbStore();
			}
			else
			{
				// Values coming from create or load already match the database. Marking them clean
				// keeps the next ejbStore from writing them back.
				makeXClean();
			}
		}
		catch (Exception re)
		{
			throw new EJBException(re);
		}
	}

	/**
	 * Sätter data utan att anropa ejbStore().
	 * @param dataHolder
	 */
	protected void setDataInternal(ParamBeanData dataHolder)
	{
		doStore = false;
		this.setData(dataHolder);
		doStore = true;
	}

	/**
	 * Returnerar beanets data, cachad i dataHolder.
	 *
	 * @return beanets data.
	 */
	public ParamBeanData getData() {
		// The cached object itself is returned, not a copy. Callers share it with ejbStore until
		// the next setter call clears it.
		if(null == dataHolder)
		{
			try
			{
				dataHolder = new ParamBeanData();
				dataHolder.setAppId(getAppId());
				dataHolder.setPname(getPname());
				dataHolder.setPdesc(getPdesc());
				dataHolder.setPvalue(getPvalue());
				dataHolder.setPtype(getPtype());
			}
			catch (Exception e)
			{
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}

	/**
	 * Läser in beanet och markerar det som oförändrat.
	 *
	 * @exception EJBException En systemexception
	 */
	public void ejbLoad()
		throws EJBException
	{
		super.ejbLoad();
		// Must come after super.ejbLoad, whose setter calls have just marked the bean dirty.
		makeXClean();
		dataHolder = null;
	}

	/**
	 * Sparar beanet i databasen endast om det har ändrats.
	 *
	 * @exception EJBException En systemexception
	 */
	public void ejbStore() throws EJBException
	{
		// If super.ejbStore throws, makeXClean is not reached and the bean stays dirty.
		if (isXModified())
		{
			super.ejbStore();
		}
		makeXClean();
	}

	/**
	 * Anropas av containern när instansen aktiveras.
	 *
	 * @exception EJBException En systemexception
	 */
	public void ejbActivate() throws EJBException {
		super.ejbActivate();
	}

	/**
	 * Anropas av containern innan instansen passiveras.
	 *
	 * @exception EJBException En systemexception
	 */
	public void ejbPassivate() throws EJBException {
		super.ejbPassivate();
		// The cache is dropped on passivation and rebuilt by the next getData call.
		dataHolder = null;
	}

	/**
	 * Anropas av containern för att sätta beanets kontext
	 *
	 * @exception EJBException En systemexception
	 */
	public void setEntityContext(EntityContext ctx) throws EJBException {
		super.setEntityContext(ctx);
	}

//	 Anropas av containern precis innan denna instans kasseras
	public void unsetEntityContext() throws EJBException {
		super.unsetEntityContext();
	}

//	 Anropas av containern när beanet tas bort
	public void ejbRemove() throws EJBException, RemoveException {
		super.ejbRemove();
	}
}
