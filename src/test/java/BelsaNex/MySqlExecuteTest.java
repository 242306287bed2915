package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MySqlExecuteTest {
	static HanaStandIn server;
	static ConfiguredDataSource source;
	static Protocol protocol;
	final StatementCache cache = new StatementCache();

	@BeforeAll
	static void start() throws Exception {
		server = new HanaStandIn(0, "SYSTEM", "Secret1", null, null);
		source = new ConfiguredDataSource();
		source.setProperty("Server", "127.0.0.1");
		source.setProperty("Port", String.valueOf(server.getPort()));
		source.setProperty("User", "SYSTEM");
		source.setProperty("Password", "Secret1");
		protocol = new Protocol(7, 33, 0);
		HanaConnection c = protocol.connectionFor(source);
		c.executeQuery(c.createStatement(new StatementSpec("CREATE TABLE T_MYSQL (ID INT, NAME VARCHAR(20), NOTE VARCHAR(20), BODY VARCHAR(100))")), null, 0).close();
	}

	@AfterAll
	static void stop() throws Exception {
		protocol.close();
		server.close();
	}

	/** COM_STMT_EXECUTE: statement id, flags, iteration count, then the parameter block. */
	static Command execute(long id, int... block) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x17);
		for (int i = 0; i < 4; i++) {
			out.write((int) (id >> 8 * i));
		}
		out.write(new byte[] {0, 1, 0, 0, 0});
		for (int b : block) {
			out.write(b);
		}
		return new Command(out.toByteArray());
	}

	ServerResponse run(Command command) throws Exception {
		return new ExecutePreparedRequest(new ConnectionContext(), protocol, cache).execute(command);
	}

	@Test
	void runsAPreparedInsertAndSelectThroughTheProvider() throws Exception {
		PreparedStatementInfo insert = cache.prepare(source, "INSERT INTO T_MYSQL VALUES (?, ?, ?, ?)");
		insert.addLongData(3, "long ".getBytes(StandardCharsets.UTF_8));
		insert.addLongData(3, "data".getBytes(StandardCharsets.UTF_8));
		// NULL bitmap 0b0100, new-params 1, types LONG, VAR_STRING, NULL, STRING; values 42 and "alice"
		ServerResponse reply = run(execute(insert.id, 4, 1, 3, 0, 253, 0, 6, 0, 254, 0, 42, 0, 0, 0, 5, 'a', 'l', 'i', 'c', 'e'));
		assertEquals(1, ((UpdateResponse) reply).getResult().getAffectedRows());

		PreparedStatementInfo select = cache.prepare(source, "SELECT ID, NAME, NOTE, BODY FROM T_MYSQL WHERE ID = ?");
		ResultSetData rs = ((ResultSetResponse) run(execute(select.id, 0, 1, 8, 0, 42, 0, 0, 0, 0, 0, 0, 0))).getData();
		assertTrue(rs.isBinary());
		ColumnInfo[] columns = rs.getColumns();
		assertEquals("ID NAME NOTE BODY", columns[0].getName() + " " + columns[1].getName() + " " + columns[2].getName() + " " + columns[3].getName());
		assertEquals(java.sql.Types.INTEGER, columns[0].getSqlType());
		assertEquals(java.sql.Types.VARCHAR, columns[1].getSqlType());
		NativeStatement rows = rs.getStatement();
		assertTrue(rows.next());
		assertEquals(42, ((Number) rows.getValue(0)).intValue());
		assertEquals("alice", rows.getValue(1));
		assertNull(rows.getValue(2));
		assertEquals("long data", rows.getValue(3));
		assertFalse(rows.next());
		rows.close();

		// a TIME parameter: length 8, not negative, 0 days, 10:20:30
		PreparedStatementInfo time = cache.prepare(source, "SELECT CAST(? AS VARCHAR(8)) FROM DUMMY");
		rows = ((ResultSetResponse) run(execute(time.id, 0, 1, 11, 0, 8, 0, 0, 0, 0, 0, 10, 20, 30))).getData().getStatement();
		assertTrue(rows.next());
		assertEquals("10:20:30", rows.getValue(0));
		rows.close();
	}

	@Test
	void unknownStatementIdIsAServerError() {
		ServerException e = assertThrows(ServerException.class, () -> run(execute(999)));
		assertEquals("No prepared SQL statement.", e.getMessage());
	}

	@Test
	void truncatedParameterBlockIsRefused() {
		PreparedStatementInfo info = cache.prepare(source, "SELECT ID FROM T_MYSQL WHERE ID = ?");
		ServerException e = assertThrows(ServerException.class, () -> run(execute(info.id, 0, 1, 3, 0, 42)));
		assertEquals("Malformed packet.", e.getMessage());
	}

	@Test
	void laterExecutionsKeepTheTypesSentFirst() throws Exception {
		PreparedStatementInfo count = cache.prepare(source, "SELECT COUNT(*) FROM T_MYSQL WHERE ID > ?");
		((ResultSetResponse) run(execute(count.id, 0, 1, 3, 0, 0, 0, 0, 0))).getData().getStatement().close();
		// new-params 0: no types follow; the value is again a 4-byte LONG
		NativeStatement rows = ((ResultSetResponse) run(execute(count.id, 0, 0, 100, 0, 0, 0))).getData().getStatement();
		assertTrue(rows.next());
		assertEquals(0, ((Number) rows.getValue(0)).intValue());
		rows.close();
	}
}
