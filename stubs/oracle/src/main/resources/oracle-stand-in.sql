-- Stand-in for the parts of the ALM Oracle database that H2 lacks: the XMLTYPE column type and the
-- PL/SQL procedures (Java procedures in com.bratezo.stubs.oracle.AlmProcedures). Run by the stand-in
-- driver (oracle.jdbc.OracleDriver) on every connection, before the program's schema.
CREATE DOMAIN IF NOT EXISTS XMLTYPE AS JAVA_OBJECT;
CREATE ALIAS IF NOT EXISTS ALM_PERSIST_FULFILLMENT FOR "com.bratezo.stubs.oracle.AlmProcedures.persistFulfillment";
CREATE ALIAS IF NOT EXISTS ALM_SAVEPAYLOAD_IN_EVENTROUTER FOR "com.bratezo.stubs.oracle.AlmProcedures.savePayload";
CREATE ALIAS IF NOT EXISTS ALM_JCORE_SAVEPAYLD_EVTROUTER FOR "com.bratezo.stubs.oracle.AlmProcedures.saveAuditPayload";
CREATE ALIAS IF NOT EXISTS ALM_SAP_ALM_WOL_RESPONSE FOR "com.bratezo.stubs.oracle.AlmProcedures.recordWolResponse";
CREATE ALIAS IF NOT EXISTS ALM_ECORE_ALM_WOL_RESPONSE FOR "com.bratezo.stubs.oracle.AlmProcedures.recordEcoreResponse";
CREATE ALIAS IF NOT EXISTS ALM_UPDCHANNELSTATE_POSTJANIS FOR "com.bratezo.stubs.oracle.AlmProcedures.updateChannelState";
CREATE ALIAS IF NOT EXISTS ALM_PROD_LIC_DETAILS FOR "com.bratezo.stubs.oracle.AlmProcedures.productLicenseDetails";
