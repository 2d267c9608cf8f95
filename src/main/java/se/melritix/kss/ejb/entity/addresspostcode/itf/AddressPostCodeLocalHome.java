package se.melritix.kss.ejb.entity.addresspostcode.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home; COMP_NAME and JNDI_NAME differ from the remote home's, so the two views are bound
 * separately.
 */
public interface  AddressPostCodeLocalHome extends EJBLocalHome {

     /**
      * Resolvable only from a component that declares this local ejb reference.
      */
     public static final String COMP_NAME = "java:comp/env/ejb/AddressPostCodeBeanLocal";
     /**
      * Global local name; must match the server binding.
      */
     public static final String  JNDI_NAME = "ejb/entity/addresspostcode/AddressPostCodeLocal";

     /**
      * Denna metod används av en levande Bean för att skapa en ny instans i databasen.
      * Inparametern skall vara av typen AddressPostCodeBeanData och innehålla den data som ska läggas in
      * vid skapandet.
      *
      * @return AddressPostCodeLocal
      *
      * @param dataHolder beskriver form och innehåll på informationen som kommer att stoppas in i databasen
           */
     public AddressPostCodeLocal create(se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData dataHolder) throws CreateException;

     /**
      * Denna metod används för att hitta en specifik instans, makar man skall komma åt datat
      * eller en bean av typen AddressPostCodeLocal för att callas den måste man skicka med en nyckel av typen AddressPostCodePK.
      * Denna nyckel kan man få tag i antingen efter en search  i databasen eller av en .create(...).
      * 
      *
      * @param key av typ AddressPostCodePK som beskriver primärnyckeln.
      *
      * @return AddressPostCodeLocal
      *
      */
     public AddressPostCodeLocal findByPrimaryKey(se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodePK key) throws  FinderException;

}
