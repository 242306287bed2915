package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class AbstractParameterMetaDataTest {
    @Test
    void answersForTheParametersOfAPreparedStatement() throws Exception {
        try (HanaStandIn server = new HanaStandIn(0, "SYSTEM", "Secret1", null, null);
             Connection h2 = DriverManager.getConnection(HanaStandIn.URL, "sa", "");
             Statement s = h2.createStatement()) {
            s.execute("CREATE TABLE I7P (ID INT, AMOUNT DECIMAL(10,2), NAME VARCHAR(20))");
            ConnectionProperties props = ConnectionProperties.from(HanaConnectionTest.source(server, "SYSTEM", "Secret1"));
            Session session = new Session("127.0.0.1", server.getPort(), props);
            session.connect();
            new PasswordAuthenticator(session, props).authenticate();
            HanaPreparedCommand cmd = new HanaPreparedCommand(session, "INSERT INTO I7P VALUES (?, ?, ?)", TypeMapping.DEFAULT);
            cmd.prepare();

            // the parameters as a caller describes them: a name per marker, and the types the server gave
            List<ParameterInfo> names = new ArrayList<>();
            TypeRegistry types = new TypeRegistry();
            for (int i = 0; i < 2; i++) {
                ParamMetadata p = cmd.getParameter(i);
                names.add(new ParameterInfo("P" + i));
                types.put("P" + i, new FieldInfo(p.sqlType, 10, i == 1 ? 2 : 0, false));
            }
            names.add(new ParameterInfo("UNKNOWN"));
            ParameterMetaData md = new AbstractParameterMetaData(names, types) { };

            assertEquals(3, md.getParameterCount());
            assertEquals(Types.INTEGER, md.getParameterType(1));
            assertEquals("java.lang.Integer", md.getParameterClassName(1));
            assertEquals("DECIMAL", md.getParameterTypeName(2));
            assertEquals("java.math.BigDecimal/10/2", md.getParameterClassName(2) + "/" + md.getPrecision(2) + "/" + md.getScale(2));
            assertEquals(ParameterMetaData.parameterNoNulls, md.isNullable(1));
            assertEquals(ParameterMetaData.parameterModeIn, md.getParameterMode(1));
            // a parameter the registry does not know is a nullable-unknown VARCHAR
            assertEquals("VARCHAR/java.lang.String", md.getParameterTypeName(3) + "/" + md.getParameterClassName(3));
            assertEquals(ParameterMetaData.parameterNullableUnknown, md.isNullable(3));
            SQLException e = assertThrows(SQLException.class, () -> md.getParameterType(4));
            assertTrue(e.getMessage().contains("Index [4] in the parameter metadata is out of range."), e.getMessage());
            session.disconnect();
            s.execute("DROP TABLE I7P");
        }
    }
}
