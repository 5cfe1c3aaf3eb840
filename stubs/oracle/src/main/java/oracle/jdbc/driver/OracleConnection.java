/*
 * Stand-in for Oracle's oracle.jdbc.driver.OracleConnection (ojdbc8), which cannot be used here:
 * the connection type that EventRouterDAO unwraps before building an XMLType.
 */
package oracle.jdbc.driver;

import java.sql.Connection;

public interface OracleConnection extends Connection {
}
