package se.melritix.kss.ejb.entity.searchtemplate.itf;

/**
 * This is a factory for managed SearchTemplate entity objects.
 * Constructors for SearchTemplate object should be defined here.
 */
public interface SearchTemplateHome
	extends
		javax.ejb.EJBHome
	{

	/**
	 * Avaliable factory methods to create a new instance of a SearchTemplate entity object as well as to find an existing entity object
	 * are defined here.
	 * @param data is a bean holder that contains data for the now to be created entity object.
	 * @return An instance of SearchTemplate
	 * @throws javax.ejb.CreateException
	 */
	public se.melritix.kss.ejb.entity.searchtemplate.itf.SearchTemplate create(se.melritix.kss.ejb.entity.searchtemplate.SearchTemplateBeanData data)
		throws
			java.rmi.RemoteException,
			javax.ejb.CreateException;
	/**
	 * Find an existing instance of a SearchTemplate entity object by specifying the primary key for the object instance.
	 * The primary key is specified by an instance of the corresponding SearchTemplate entity object's value object.
	 * @param primKey is the primary key for the entity object beeing requested.
	 * @return An instance of SearchTemplate
	 * @throws javax.ejb.FinderException
	 */
	public se.melritix.kss.ejb.entity.searchtemplate.itf.SearchTemplate findByPrimaryKey(se.melritix.kss.ejb.entity.searchtemplate.SearchTemplatePK primKey)
		throws
			java.rmi.RemoteException,
			javax.ejb.FinderException;

			// JNDI name, referenced by client
			public static final String JNDI_NAME = "ejb/entity/searchtemplate/SearchTemplate";
			// java:comp reference, used mostly internally
			public static final String COMP_NAME = "java:comp/env/ejb/SearchTemplateBean";
		
	/**
	 * Find a Collection instance of the SearchTemplate entity object by specifying the find query parameters for the object instances.
	 * The find query parameters are specified the corresponding attributes (id1 to id N).
	 * The parameter t ype and name is specified by the corresponding value object SearchTemplateBeanData's attributes.
	 * @param sign qualifying parameter 1 used in the find query parameters for entity object(s) beeing requested.
	 * @param type qualifying parameter 2 used in the find query parameters for entity object(s) beeing requested.
	 * @return An collection instance  of SearchTemplate
	 * @throws javax.ejb.FinderException
	 */
	public java.util.Collection findBySignAndType(java.lang.String sign,java.lang.String type)
		throws
			java.rmi.RemoteException,
			javax.ejb.FinderException;
}
