/*
 * Checks that the statement's derived setters reduce to its basic ones: an anonymous subclass logs
 * every setString, setNull and setObject call, and the log must match the expected list in order.
 */
package com.torrimex.udriver.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AbstractUDriverPreparedStatementTest {

	@Test
	void settersGoThroughSetStringAndSetNull() throws Exception {
		List<String> calls = new ArrayList<>();
		AbstractUDriverPreparedStatement ps = new AbstractUDriverPreparedStatement() {
			@Override
			public void setString(int i, String x) {
				calls.add("setString " + i + " " + x);
			}

			@Override
			public void setNull(int i, int type) {
				calls.add("setNull " + i + " " + type);
			}

			@Override
			public void setObject(int i, Object x) {
				calls.add("setObject " + i + " " + x);
			}
		};
		ps.setNString(1, "a");
		ps.setCharacterStream(2, new StringReader("text"));
		ps.setNCharacterStream(3, new StringReader("ntext"));
		// A null value with a type must become setNull with that code (Types.INTEGER is 4), while
		// a non-null value must reach setObject without the type.
		ps.setObject(4, null, Types.INTEGER);
		ps.setObject(5, 7, Types.INTEGER);
		assertEquals(List.of("setString 1 a", "setString 2 text", "setString 3 ntext", "setNull 4 4", "setObject 5 7"), calls);
	}
}
