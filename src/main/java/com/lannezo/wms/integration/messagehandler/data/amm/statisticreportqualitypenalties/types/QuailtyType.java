package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.types;

import java.util.Hashtable;

/**
 * Class QuailtyType.
 */
@SuppressWarnings("serial")
public class QuailtyType implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * The A type
     */
    public  final static int A_TYPE = 0;

    /**
     * The instance of the A type
     */
    public final static QuailtyType A = new QuailtyType(A_TYPE, "A");

    /**
     * The B type
     */
    public final static int B_TYPE = 1;

    /**
     * The instance of the B type
     */
    public final static QuailtyType B = new QuailtyType(B_TYPE, "B");

    /**
     * The C type
     */
    public final static int C_TYPE = 2;

    /**
     * The instance of the C type
     */
    public final static QuailtyType C = new QuailtyType(C_TYPE, "C");

    /**
     * The D1 type
     */
    public  final static int D1_TYPE = 3;

    /**
     * The instance of the D1 type
     */
    public final static QuailtyType D1 = new QuailtyType(D1_TYPE, "D1");

    /**
     * The D2 type
     */
    public final static int D2_TYPE = 4;

    /**
     * The instance of the D2 type
     */
    public final static QuailtyType D2 = new QuailtyType(D2_TYPE, "D2");

    /**
     * The D3 type
     */
    public  final static int D3_TYPE = 5;

    /**
     * The instance of the D3 type
     */
    public final static QuailtyType D3 = new QuailtyType(D3_TYPE, "D3");

    /**
     * The D4 type
     */
    public  final static int D4_TYPE = 6;

    /**
     * The instance of the D4 type
     */
    public  final static QuailtyType D4 = new QuailtyType(D4_TYPE, "D4");

    /**
     * The D5 type
     */
    public final static int D5_TYPE = 7;

    /**
     * The instance of the D5 type
     */
    public final static QuailtyType D5 = new QuailtyType(D5_TYPE, "D5");

    /**
     * The D6 type
     */
    public  final static int D6_TYPE = 8;

    /**
     * The instance of the D6 type
     */
    public final static QuailtyType D6 = new QuailtyType(D6_TYPE, "D6");

    /**
     * The E type
     */
    public final static int E_TYPE = 9;

    /**
     * The instance of the E type
     */
    public final static QuailtyType E = new QuailtyType(E_TYPE, "E");

    /**
     * The X type
     */
    public  final static int X_TYPE = 10;

    /**
     * The instance of the X type
     */
    public final static QuailtyType X = new QuailtyType(X_TYPE, "X");

    /**
     * The TOTAL type
     */
    public  final static int TOTAL_TYPE = 11;

    /**
     * The instance of the TOTAL type
     */
    public final static QuailtyType TOTAL = new QuailtyType(TOTAL_TYPE, "TOTAL");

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

    private QuailtyType(final int type, final java.lang.String value) {
        // Private, so the constants declared above are the only instances.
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
        // Hashtable order is not declaration order; do not rely on the sequence.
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
        // Keys must match each constant's string value exactly, or valueOf and readResolve cannot
        // find it.
        Hashtable members = new Hashtable();
        members.put("A", A);
        members.put("B", B);
        members.put("C", C);
        members.put("D1", D1);
        members.put("D2", D2);
        members.put("D3", D3);
        members.put("D4", D4);
        members.put("D5", D5);
        members.put("D6", D6);
        members.put("E", E);
        members.put("X", X);
        // TOTAL is a regular member, so valueOf("TOTAL") returns it like any other value.
        members.put("TOTAL", TOTAL);
        return members;
    }

    /**
     * Method readResolve
     * 
     * will be called during deserialization to replace the deserialized
     * object with the correct constant instance.
     * 
     * 
     * @return Object
     */
    private java.lang.Object readResolve() {
        // Swaps the deserialized copy for the shared constant, so == comparisons stay valid after
        // deserialization.
        return QuailtyType.valueOf(this.stringValue);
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
     * @return QuailtyType
     */
    public static com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties.types.QuailtyType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        // Lookup is case-sensitive: "d1" is rejected while "D1" resolves.
        if (string != null) obj = _memberTable.get(string);
        if (obj == null) {
            // A null argument gives the message "'null' is not a valid QuailtyType".
            String err = "'" + string + "' is not a valid " + "QuailtyType";
            throw new IllegalArgumentException(err);
        }
        return (QuailtyType) obj;
    }

}
