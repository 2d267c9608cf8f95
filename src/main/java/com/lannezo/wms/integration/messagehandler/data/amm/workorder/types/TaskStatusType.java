package com.lannezo.wms.integration.messagehandler.data.amm.workorder.types;

  //---------------------------------/
 //- Imported classes and packages -/
//---------------------------------/

import java.util.Hashtable;

/**
 * Class TaskStatusType.
 */
public class TaskStatusType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * The 0 type
     */
    public static final int VALUE_0_TYPE = 0;

    /**
     * The instance of the 0 type
     */
    public static final TaskStatusType VALUE_0 = new TaskStatusType(VALUE_0_TYPE, "0");

    /**
     * The 1 type
     */
    public static final int VALUE_1_TYPE = 1;

    /**
     * The instance of the 1 type
     */
    public static final TaskStatusType VALUE_1 = new TaskStatusType(VALUE_1_TYPE, "1");

    /**
     * The 2 type
     */
    public static final int VALUE_2_TYPE = 2;

    /**
     * The instance of the 2 type
     */
    public static final TaskStatusType VALUE_2 = new TaskStatusType(VALUE_2_TYPE, "2");

    /**
     * The 3 type
     */
    public static final int VALUE_3_TYPE = 3;

    /**
     * The instance of the 3 type
     */
    public static final TaskStatusType VALUE_3 = new TaskStatusType(VALUE_3_TYPE, "3");

    /**
     * The 4 type
     */
    public static final int VALUE_4_TYPE = 4;

    /**
     * The instance of the 4 type
     */
    public static final TaskStatusType VALUE_4 = new TaskStatusType(VALUE_4_TYPE, "4");

    /**
     * The 5 type
     */
    public static final int VALUE_5_TYPE = 5;

    /**
     * The instance of the 5 type
     */
    public static final TaskStatusType VALUE_5 = new TaskStatusType(VALUE_5_TYPE, "5");

    /**
     * The 6 type
     */
    public static final int VALUE_6_TYPE = 6;

    /**
     * The instance of the 6 type
     */
    public static final TaskStatusType VALUE_6 = new TaskStatusType(VALUE_6_TYPE, "6");

    /**
     * The 7 type
     */
    public static final int VALUE_7_TYPE = 7;

    /**
     * The instance of the 7 type
     */
    public static final TaskStatusType VALUE_7 = new TaskStatusType(VALUE_7_TYPE, "7");

    /**
     * The 8 type
     */
    public static final int VALUE_8_TYPE = 8;

    /**
     * The instance of the 8 type
     */
    public static final TaskStatusType VALUE_8 = new TaskStatusType(VALUE_8_TYPE, "8");

    /**
     * The 9 type
     */
    public static final int VALUE_9_TYPE = 9;

    /**
     * The instance of the 9 type
     */
    public static final TaskStatusType VALUE_9 = new TaskStatusType(VALUE_9_TYPE, "9");

    /**
     * The 10 type
     */
    public static final int VALUE_10_TYPE = 10;

    /**
     * The instance of the 10 type
     */
    public static final TaskStatusType VALUE_10 = new TaskStatusType(VALUE_10_TYPE, "10");

    /**
     * Field _memberTable.
     */
    private static java.util.Hashtable _memberTable = init();

    /**
     * Field type.
     */
    private final int type;

    /**
     * Field stringValue.
     */
    private java.lang.String stringValue = null;


      //----------------/
     //- Constructors -/
    //----------------/

    private TaskStatusType(final int type, final java.lang.String value) {
        // Private, so the eleven constants below are the only instances; code may compare them
        // with ==.
        super();
        this.type = type;
        this.stringValue = value;
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method enumerate.Returns an enumeration of all possible
     * instances of TaskStatusType
     *
     * @return an Enumeration over all possible instances of
     * TaskStatusType
     */
    public static java.util.Enumeration enumerate() {
        // Hashtable enumeration order is unspecified and need not follow the numeric order 0 to
        // 10.
        return _memberTable.elements();
    }

    /**
     * Method getType.Returns the type of this TaskStatusType
     *
     * @return the type of this TaskStatusType
     */
    public int getType() {
        return this.type;
    }

    /**
     * Method init.
     *
     * @return the initialized Hashtable for the member table
     */
    private static java.util.Hashtable init() {
        // Runs while _memberTable is being initialized, which is declared after every VALUE_
        // constant. If it moved above them, the constants would still be null here, Hashtable.put
        // would throw NullPointerException, and class loading would fail.
        Hashtable members = new Hashtable();
        // Keys must equal the strings passed to the constructors so that valueOf(x.toString())
        // returns x. A new constant needs both a field and an entry here.
        members.put("0", VALUE_0);
        members.put("1", VALUE_1);
        members.put("2", VALUE_2);
        members.put("3", VALUE_3);
        members.put("4", VALUE_4);
        members.put("5", VALUE_5);
        members.put("6", VALUE_6);
        members.put("7", VALUE_7);
        members.put("8", VALUE_8);
        members.put("9", VALUE_9);
        members.put("10", VALUE_10);
        return members;
    }

    /**
     * Method readResolve. will be called during deserialization to
     * replace the deserialized object with the correct constant
     * instance.
     *
     * @return this deserialized object
     */
    private java.lang.Object readResolve() {
        // Swaps the deserialized copy for the shared constant with the same string, so ==
        // comparisons still hold after deserialization. An unknown string throws
        // IllegalArgumentException.
        return valueOf(this.stringValue);
    }

    /**
     * Method toString.Returns the String representation of this
     * TaskStatusType
     *
     * @return the String representation of this TaskStatusType
     */
    public java.lang.String toString() {
        return this.stringValue;
    }

    /**
     * Method valueOf.Returns a new TaskStatusType based on the
     * given String value.
     *
     * @param string
     * @return the TaskStatusType value of parameter 'string'
     */
    public static TaskStatusType valueOf(final java.lang.String string) {
        java.lang.Object obj = null;
        if (string != null) {
            // Exact, case-sensitive key match: "01" or " 1" find nothing and end in the exception
            // below.
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            // For a null argument the message reads "null is not a valid TaskStatusType".
            String err = "" + string + " is not a valid TaskStatusType";
            throw new IllegalArgumentException(err);
        }
        return (TaskStatusType) obj;
    }

}
