/*
 * Stand-in for Oracle's oracle.xdb.XMLType (xdb), which cannot be used here:
 * a holder of an XML document's text, bound to and read from XMLTYPE columns.
 */
package oracle.xdb;

import java.io.Serializable;
import java.sql.Connection;

public class XMLType implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String xml;

    private XMLType(String xml) {
        this.xml = xml;
    }

    /**
     * Ignores the connection, which Oracle's createXML uses.
     */
    public static XMLType createXML(Connection connection, String xml) {
        return new XMLType(xml);
    }

    public String getStringVal() {
        return xml;
    }

    /** Frees the value's temporary storage; the stand-in holds none. */
    public void close() {
    }
}
