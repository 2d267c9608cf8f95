package standin.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.internal.OracleConnection;
import oracle.jdbc.oracore.OracleType;
import oracle.jdbc.oracore.OracleTypeADT;
import oracle.jdbc.oracore.OracleTypeCOLLECTION;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.SQLName;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

/**
 * Host wiring for the Oracle table types of the H2 stand-in database (not project code, not the
 * vendor's): the TomEEProxyHandler of the data source (tomee.xml). DAOs of the meter data schema
 * pass and receive collections of rows (MATVADM.*_TAB_TYPE) as {@code oracle.sql.ARRAY} of
 * {@code STRUCT}: they cast the connection to {@code OracleConnection}, build the collection's
 * {@code ArrayDescriptor} and read an out parameter with {@code OracleCallableStatement.getARRAY}.
 * The data source's connections (TomEE's, which implement only java.sql.Connection) are handed out
 * as {@code OracleConnection} whose descriptors are made here, of the driver's public classes, and
 * never looked up in a data dictionary; a collection bound as a parameter is passed to H2 as null
 * (the DAOs bind only empty ones, for IN OUT parameters); a collection out parameter, which the H2
 * alias gives as {@code cursor:SELECT ...}, is read as an ARRAY with a STRUCT per row of that query,
 * whose attributes are the row's columns as Oracle gives them (NUMBER as BigDecimal, DATE as
 * Timestamp, VARCHAR2 as String). Every other call goes to TomEE's connection as it is.
 */
public class OracleTableTypes implements InvocationHandler {

    private static final String CURSOR = "cursor:";

    /** Separates a cursor query's values (bound in order, an empty one as null) from the query and from each other. */
    static final String VALUE_SEPARATOR = "\u001f";

    private final DataSource target;

    public OracleTableTypes(DataSource target) {
        this.target = target;
    }

    /**
     * The container makes this handler, where the Oracle driver's classes are not on the class
     * path: a connection is made an Oracle one by the copy of {@link Connections} that the caller's
     * class loader (the web application's, with the driver) gives; a caller without the driver
     * gets the connection as it is.
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result = call(target, DataSource.class, method, args);
        if (!(result instanceof Connection)) {
            return result;
        }
        try {
            Class<?> connections = Class.forName(Connections.class.getName(), true, Thread.currentThread().getContextClassLoader());
            return connections.getMethod("connection", Connection.class).invoke(null, result);
        } catch (ClassNotFoundException | LinkageError e) {
            return result;
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof LinkageError) {
                return result;
            }
            throw e.getCause();
        }
    }

    /** The method of the JDBC type that the target implements (an Oracle interface may declare it again). */
    static Object call(Object target, Class<?> type, Method method, Object[] args) throws Throwable {
        Method own = method;
        if (!method.getDeclaringClass().isInstance(target)) {
            try {
                own = type.getMethod(method.getName(), method.getParameterTypes());
            } catch (NoSuchMethodException e) {
                throw new SQLFeatureNotSupportedException("The H2 stand-in has no " + method);
            }
        }
        try {
            return own.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** The connections handed out as Oracle's. */
    public static final class Connections {
        private Connections() {
        }

        public static Connection connection(Connection target) {
            return (Connection) Proxy.newProxyInstance(Connections.class.getClassLoader(),
                    new Class<?>[] {OracleConnection.class}, new ConnectionHandler(target));
        }
    }

    private static final class ConnectionHandler implements InvocationHandler {
        private final Connection target;
        private final Map<String, ArrayDescriptor> descriptors = new HashMap<String, ArrayDescriptor>();

        ConnectionHandler(Connection target) {
            this.target = target;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            if (name.equals("getDescriptor") && args[0] instanceof String) {
                return descriptor((String) args[0], (OracleConnection) proxy);
            }
            // These change nothing here: descriptors live only in this handler's map, by type
            // name, while Oracle's connection keeps them in its descriptor cache.
            if (name.equals("putDescriptor") || name.equals("removeDescriptor") || name.equals("removeAllDescriptor")) {
                return null;
            }
            if (name.equals("physicalConnectionWithin") || name.equals("getPhysicalConnection")) {
                return proxy;
            }
            if (name.equals("isDescriptorSharable")) {
                return true;
            }
            if ((name.equals("unwrap") || name.equals("isWrapperFor")) && ((Class<?>) args[0]).isInstance(proxy)) {
                return name.equals("unwrap") ? proxy : Boolean.TRUE;
            }
            Object result = call(target, Connection.class, method, args);
            if (result instanceof CallableStatement) {
                return Proxy.newProxyInstance(Connections.class.getClassLoader(), new Class<?>[] {OracleCallableStatement.class},
                        new StatementHandler((CallableStatement) result, (OracleConnection) proxy, this));
            }
            return result;
        }

        /** The collection type SCHEMA.NAME, of rows of the type SCHEMA.NAME_ROW. */
        ArrayDescriptor descriptor(String typeName, OracleConnection connection) throws SQLException {
            ArrayDescriptor descriptor = descriptors.get(typeName);
            if (descriptor == null) {
                String[] names = typeName.toUpperCase().split("\\.", 2);
                SQLName array = new SQLName(names[0], names[1], connection);
                Collection type = new Collection(array, connection);
                type.element = new Row(new SQLName(names[0], names[1] + "_ROW", connection), connection);
                descriptor = new ArrayDescriptor(array, type, connection);
                descriptors.put(typeName, descriptor);
            }
            return descriptor;
        }
    }

    private static final class StatementHandler implements InvocationHandler {
        private final CallableStatement target;
        private final OracleConnection connection;
        private final ConnectionHandler types;
        private final Map<Integer, String> arrays = new HashMap<Integer, String>();

        StatementHandler(CallableStatement target, OracleConnection connection, ConnectionHandler types) {
            this.target = target;
            this.connection = connection;
            this.types = types;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            if (name.equals("setObject") && args.length > 1 && args[1] instanceof java.sql.Array) {
                // A collection bound as a parameter reaches H2 as null, while Oracle's driver
                // passes the collection's elements.
                target.setNull((Integer) args[0], Types.VARCHAR);
                return null;
            }
            if (name.equals("registerOutParameter") && args.length == 3 && args[2] instanceof String
                    && ((Integer) args[1] == Types.ARRAY)) {
                arrays.put((Integer) args[0], (String) args[2]);
                // The collection out parameter is read as VARCHAR, because the H2 alias returns
                // the cursor query as text; Oracle returns the collection itself.
                target.registerOutParameter((Integer) args[0], Types.VARCHAR);
                return null;
            }
            if (name.equals("getARRAY") || name.equals("getArray") && arrays.containsKey(args[0])) {
                return array((Integer) args[0]);
            }
            if (name.equals("getConnection")) {
                return connection;
            }
            return call(target, CallableStatement.class, method, args);
        }

        private ARRAY array(int index) throws SQLException {
            String query = target.getString(index);
            List<Object> rows = new ArrayList<Object>();
            if (query != null && query.startsWith(CURSOR)) {
                ArrayDescriptor descriptor = types.descriptor(arrays.get(index), connection);
                StructDescriptor row = new StructDescriptor(((Collection) descriptor.getOracleTypeCOLLECTION()).element.name,
                        ((Collection) descriptor.getOracleTypeCOLLECTION()).element, connection);
                String[] parts = query.substring(CURSOR.length()).split(VALUE_SEPARATOR, -1);
                try (java.sql.PreparedStatement st = target.getConnection().prepareStatement(parts[0])) {
                    for (int i = 1; i < parts.length; i++) {
                        st.setString(i, parts[i].isEmpty() ? null : parts[i]);
                    }
                    ResultSet rs = st.executeQuery();
                    int columns = rs.getMetaData().getColumnCount();
                    while (rs.next()) {
                        Object[] attributes = new Object[columns];
                        for (int i = 0; i < columns; i++) {
                            Object value = rs.getObject(i + 1);
                            if (value instanceof Number && !(value instanceof BigDecimal)) {
                                value = new BigDecimal(value.toString());
                            } else if (value instanceof java.util.Date && !(value instanceof Timestamp)) {
                                value = new Timestamp(((java.util.Date) value).getTime());
                            } else if (value instanceof java.time.LocalDateTime) {
                                value = Timestamp.valueOf((java.time.LocalDateTime) value);
                            }
                            attributes[i] = value;
                        }
                        rows.add(new Attributes(row, connection, attributes));
                    }
                }
            }
            return new ARRAY(types.descriptor(arrays.get(index), connection), connection, rows.toArray());
        }
    }

    /** The collection type, known here rather than read from the database. */
    private static final class Collection extends OracleTypeCOLLECTION {
        Row element;

        Collection(SQLName name, OracleConnection connection) throws SQLException {
            super(name, new byte[16], 1, null, connection);
        }

        public OracleType getElementType() {
            return element;
        }

        public void setConnection(OracleConnection connection) {
        }
    }

    /** The row (object) type of a collection, known here rather than read from the database. */
    private static final class Row extends OracleTypeADT {
        final SQLName name;

        Row(SQLName name, OracleConnection connection) throws SQLException {
            super(name, new byte[16], 1, null, connection);
            this.name = name;
        }

        public void setConnection(OracleConnection connection) {
        }
    }

    /** A row of a collection with its attribute values as given. */
    private static final class Attributes extends STRUCT {
        private final Object[] values;

        Attributes(StructDescriptor descriptor, Connection connection, Object[] values) throws SQLException {
            super(descriptor, (byte[]) null, connection);
            this.values = values;
        }

        public Object[] getAttributes() {
            return values.clone();
        }

        /**
         * The type map is ignored, so attributes come back as read, never mapped to custom classes
         * as Oracle's STRUCT does with a map.
         */
        public Object[] getAttributes(Map map) {
            return values.clone();
        }
    }
}
