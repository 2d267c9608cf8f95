package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.types;

import java.util.Hashtable;

/**
 * Class ServiceIdType.
 */
@SuppressWarnings("serial")
public class ServiceIdType implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * The Serv01.01B type
     */
    public final static int SERV01_01B_TYPE = 0;

    /**
     * The instance of the Serv01.01B type
     */
    public final static ServiceIdType SERV01_01B = new ServiceIdType(SERV01_01B_TYPE, "Serv01.01B");

    /**
     * The Serv01.02 type
     */
    public  final static int SERV01_02_TYPE = 1;

    /**
     * The instance of the Serv01.02 type
     */
    public final static ServiceIdType SERV01_02 = new ServiceIdType(SERV01_02_TYPE, "Serv01.02");

    /**
     * The Serv01.08 type
     */
    public final static int SERV01_08_TYPE = 2;

    /**
     * The instance of the Serv01.08 type
     */
    public final static ServiceIdType SERV01_08 = new ServiceIdType(SERV01_08_TYPE, "Serv01.08");

    /**
     * The Serv01.08B type
     */
    public  final static int SERV01_08B_TYPE = 3;

    /**
     * The instance of the Serv01.08B type
     */
    public final static ServiceIdType SERV01_08B = new ServiceIdType(SERV01_08B_TYPE, "Serv01.08B");

    /**
     * The Serv04.01 type
     */
    public final static int SERV04_01_TYPE = 4;

    /**
     * The instance of the Serv04.01 type
     */
    public  final static ServiceIdType SERV04_01 = new ServiceIdType(SERV04_01_TYPE, "Serv04.01");

    /**
     * The Serv04.02 type
     */
    public final static int SERV04_02_TYPE = 5;

    /**
     * The instance of the Serv04.02 type
     */
    public final static ServiceIdType SERV04_02 = new ServiceIdType(SERV04_02_TYPE, "Serv04.02");

    /**
     * The Serv04.03 type
     */
    public final static int SERV04_03_TYPE = 6;

    /**
     * The instance of the Serv04.03 type
     */
    public  final static ServiceIdType SERV04_03 = new ServiceIdType(SERV04_03_TYPE, "Serv04.03");

    /**
     * Field _memberTable
     */
    private static java.util.Hashtable _memberTable = init();

    /**
     * Field type
     */
    private int type = -1;

    /**
     * Field stringValue
     */
    private java.lang.String stringValue = null;


      //----------------/
      //- Constructors -/
      //----------------/

    private ServiceIdType(final int type, final java.lang.String value) {
        // Private, so the constants above are the only instances and can be compared with ==.
        super();
        this.type = type;
        this.stringValue = value;
    }


      //-----------/
      //- Methods -/
      //-----------/

    /**
     * Method enumerate
     * 
     * @return Enumeration
     */
    public static java.util.Enumeration enumerate() {
        // Order follows Hashtable, not the declaration order.
        return _memberTable.elements();
    }

    /**
     * Method getType
     * 
     * @return int
     */
    public int getType() {
        return this.type;
    }

    /**
     * Method init
     * 
     * @return Hashtable
     */
    private static java.util.Hashtable init() {
        // This runs after the constants are built because their static initializers come first in
        // the file; moving the table above them would store nulls and throw NullPointerException.
        Hashtable members = new Hashtable();
        members.put("Serv01.01B", SERV01_01B);
        members.put("Serv01.02", SERV01_02);
        members.put("Serv01.08", SERV01_08);
        members.put("Serv01.08B", SERV01_08B);
        members.put("Serv04.01", SERV04_01);
        members.put("Serv04.02", SERV04_02);
        members.put("Serv04.03", SERV04_03);
        return members;
    }

    /**
     * Method readResolve
     * 
     * will be called during deserialization to replace the deserialized
     * object with the correct constant instance.
     * 
     * @return Object
     */
    private java.lang.Object readResolve() {
        // Swaps the copy for the shared constant, which keeps ServiceList.remove's identity match
        // working after deserialization.
        return ServiceIdType.valueOf(this.stringValue);
    }

    /**
     * Method toString
     * 
     * @return String
     */
    @Override
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf
     * 
     * @param string
     * @return ServiceIdType
     */
    public static com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.types.ServiceIdType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        // An exact match is needed, dots and case included: "Serv01.08" and "Serv01.08B" are
        // different members.
        if (string != null) obj = _memberTable.get(string);
        if (obj == null) {
            // Unknown and null input both throw; this method never returns null.
            String err = "'" + string + "' is not a valid ServiceIdType";
            throw new IllegalArgumentException(err);
        }
        return (ServiceIdType) obj;
    }

}
