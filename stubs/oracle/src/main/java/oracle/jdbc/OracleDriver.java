/*
 * Stand-in for Oracle's JDBC driver oracle.jdbc.OracleDriver (ojdbc8), which needs a real Oracle server.
 * It opens an in-memory H2 database in Oracle mode and hands its connections out as OracleConnections
 * that answer as Oracle would where the program meets a difference: the product name and procedure
 * parameters in the metadata, procedure calls that return no result set, and the NEXTVAL label of
 * "select SEQ.nextval from dual".
 * URL: jdbc:oracle:h2:<H2 database name and settings>, for example jdbc:oracle:h2:mem:alm;DB_CLOSE_DELAY=-1
 */
package oracle.jdbc;

import com.bratezo.stubs.oracle.AlmProcedures;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import oracle.jdbc.driver.OracleConnection;

public class OracleDriver implements Driver {

    private static final String URL_PREFIX = "jdbc:oracle:h2:";

    private static final String H2_SETTINGS = ";MODE=Oracle;INIT=RUNSCRIPT FROM 'classpath:oracle-stand-in.sql'";

    private final Driver h2 = new org.h2.Driver();

    static {
        try {
            DriverManager.registerDriver(new OracleDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Connection connection = h2.connect("jdbc:h2:" + url.substring(URL_PREFIX.length()) + H2_SETTINGS, info);
        return (Connection) Proxy.newProxyInstance(OracleDriver.class.getClassLoader(),
                new Class<?>[] {OracleConnection.class}, new ConnectionHandler(connection));
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(URL_PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    private static Object delegate(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** An H2 connection seen as an OracleConnection. */
    private static final class ConnectionHandler implements InvocationHandler {

        private final Connection connection;

        ConnectionHandler(Connection connection) {
            this.connection = connection;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            switch (method.getName()) {
                case "unwrap":
                    return ((Class<?>) args[0]).isInstance(proxy) ? proxy : delegate(connection, method, args);
                case "isWrapperFor":
                    return ((Class<?>) args[0]).isInstance(proxy) || (Boolean) delegate(connection, method, args);
                case "getMetaData":
                    return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(),
                            new Class<?>[] {DatabaseMetaData.class},
                            new MetaDataHandler(connection.getMetaData(), (Connection) proxy));
                case "prepareStatement":
                    // Oracle labels "select SEQ.nextval from dual" NEXTVAL
                    args[0] = ((String) args[0]).replaceAll("(?i)(select\\s+\\w+\\.nextval)(\\s+from)", "$1 NEXTVAL$2");
                    return delegate(connection, method, args);
                case "prepareCall":
                    return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(),
                            new Class<?>[] {CallableStatement.class}, new CallHandler(delegate(connection, method, args)));
                default:
                    return delegate(connection, method, args);
            }
        }
    }

    /** An H2 procedure call that, as Oracle's, returns no result set: its OUT parameters are read by index. */
    private static final class CallHandler implements InvocationHandler {

        private final Object call;

        CallHandler(Object call) {
            this.call = call;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object result = delegate(call, method, args);
            return "execute".equals(method.getName()) ? Boolean.FALSE : result;
        }
    }

    /** H2's metadata, answering as Oracle's for the product name and the stand-in's procedure parameters. */
    private static final class MetaDataHandler implements InvocationHandler {

        private final DatabaseMetaData metaData;

        private final Connection connection;

        MetaDataHandler(DatabaseMetaData metaData, Connection connection) {
            this.metaData = metaData;
            this.connection = connection;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            switch (method.getName()) {
                case "getDatabaseProductName":
                    return "Oracle";
                case "getConnection":
                    return connection;
                case "getProcedureColumns":
                    ResultSet parameters = AlmProcedures.getParameters((String) args[2]);
                    return parameters != null ? parameters : delegate(metaData, method, args);
                default:
                    return delegate(metaData, method, args);
            }
        }
    }
}
