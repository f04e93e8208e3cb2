/*
 * Stand-in for Google's Sheets API v4 and OAuth 2 server, for local runs and tests: it is not the
 * real service. It serves the calls that the driver and Oauth2Tool make, keeps the spreadsheets of a
 * JSON data file in memory (writes change them, nothing is saved), and issues its own codes and
 * tokens for the clients that the data file lists.
 *
 * Start: java -cp "target/test-classes:target/lib/*" standin.GoogleStandIn 8090 stubs/demo.json
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class GoogleStandIn {

	/** One sheet: its properties and its cells, held as text in ragged rows. */
	static class SheetData {
		int sheetId;
		String title;
		int rowCount = 1000;
		int columnCount = 26;
		final List<List<String>> cells = new ArrayList<>();

		String get(int row, int col) {
			return row < cells.size() && col < cells.get(row).size() ? cells.get(row).get(col) : "";
		}

		void set(int row, int col, String value) {
			while (cells.size() <= row)
				cells.add(new ArrayList<>());
			List<String> r = cells.get(row);
			while (r.size() <= col)
				r.add("");
			r.set(col, value);
			rowCount = Math.max(rowCount, row + 1);
			columnCount = Math.max(columnCount, col + 1);
		}

		/** Index of the last row holding a non-empty cell, or -1. */
		int lastUsedRow() {
			for (int r = cells.size() - 1; r >= 0; r--) {
				for (String v : cells.get(r))
					if (!v.isEmpty())
						return r;
			}
			return -1;
		}
	}

	/** A range in A1 notation, 0-based and inclusive, clamped to the grid when read. */
	static class Range {
		SheetData sheet;
		int row1, col1, row2, col2;
	}

	/** An answer other than 200, with its JSON body. */
	static class HttpError extends Exception {
		final int code;
		final JsonObject body;

		HttpError(int code, JsonObject body) {
			super(body.toString());
			this.code = code;
			this.body = body;
		}

		/** An error as the Sheets API shapes it. */
		static HttpError google(int code, String status, String message) {
			JsonObject error = new JsonObject();
			error.addProperty("code", code);
			error.addProperty("message", message);
			error.addProperty("status", status);
			JsonObject body = new JsonObject();
			body.add("error", error);
			return new HttpError(code, body);
		}

		/** An error as an OAuth 2 token endpoint shapes it. */
		static HttpError oauth(int code, String error, String description) {
			JsonObject body = new JsonObject();
			body.addProperty("error", error);
			body.addProperty("error_description", description);
			return new HttpError(code, body);
		}
	}

	private static final Pattern CELL = Pattern.compile("([A-Za-z]*)(\\d*)");
	private static final Pattern QUERY = Pattern.compile("=\\s*QUERY\\s*\\((.*)\\)\\s*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private final HttpServer server;
	private final Map<String, String> clients = new HashMap<>();
	private final Map<String, List<SheetData>> spreadsheets = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Set<String> accessTokens = new HashSet<>();
	private int nextSheetId = 1000;

	public GoogleStandIn(int port, Path dataFile) throws IOException {
		JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
		for (Map.Entry<String, JsonElement> client : data.getAsJsonObject("clients").entrySet())
			clients.put(client.getKey(), client.getValue().getAsString());
		for (Map.Entry<String, JsonElement> spreadsheet : data.getAsJsonObject("spreadsheets").entrySet()) {
			List<SheetData> sheets = new ArrayList<>();
			for (JsonElement e : spreadsheet.getValue().getAsJsonArray()) {
				JsonObject s = e.getAsJsonObject();
				SheetData sheet = new SheetData();
				sheet.sheetId = sheets.size();
				sheet.title = s.get("title").getAsString();
				if (s.has("rowCount"))
					sheet.rowCount = s.get("rowCount").getAsInt();
				if (s.has("columnCount"))
					sheet.columnCount = s.get("columnCount").getAsInt();
				JsonArray rows = s.getAsJsonArray("rows");
				for (int r = 0; rows != null && r < rows.size(); r++) {
					JsonArray row = rows.get(r).getAsJsonArray();
					for (int c = 0; c < row.size(); c++)
						sheet.set(r, c, text(row.get(c)));
				}
				sheets.add(sheet);
			}
			spreadsheets.put(spreadsheet.getKey(), sheets);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		GoogleStandIn standIn = new GoogleStandIn(Integer.parseInt(args[0]), Path.of(args[1]));
		System.out.println("Google stand-in listening on http://127.0.0.1:" + standIn.getPort());
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			if (path.equals("/o/oauth2/auth"))
				authorize(ex);
			else if (path.equals("/o/oauth2/token"))
				send(ex, 200, token(ex));
			else if (path.startsWith("/v4/spreadsheets/"))
				send(ex, 200, sheets(ex, path.substring("/v4/spreadsheets/".length())));
			else
				throw HttpError.google(404, "NOT_FOUND", "Unknown path " + path);
		} catch (HttpError e) {
			send(ex, e.code, e.body);
		} catch (RuntimeException e) {
			send(ex, 500, HttpError.google(500, "INTERNAL", String.valueOf(e)).body);
		}
	}

	private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String body(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding")))
			in = new GZIPInputStream(in);
		return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	private static String decode(String s) {
		return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
	}

	/** Parses a query string or a form body; '+' stands for a space there. */
	private static Map<String, String> form(String s) {
		Map<String, String> map = new HashMap<>();
		if (s == null || s.isEmpty())
			return map;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String key = i < 0 ? pair : pair.substring(0, i);
			map.put(decode(key.replace('+', ' ')), i < 0 ? "" : decode(pair.substring(i + 1).replace('+', ' ')));
		}
		return map;
	}

	// ---- OAuth 2 ----

	private void authorize(HttpExchange ex) throws IOException, HttpError {
		Map<String, String> params = form(ex.getRequestURI().getRawQuery());
		String redirect = params.get("redirect_uri");
		if (!clients.containsKey(params.get("client_id")) || redirect == null || redirect.isEmpty())
			throw HttpError.oauth(400, "invalid_request", "unknown client_id or no redirect_uri");
		// The code is issued at once, with no sign-in or consent page as Google shows. The
		// redirect_uri is not checked against the client's registered ones, and no state parameter
		// is passed back.
		String code = UUID.randomUUID().toString();
		codes.put(code, params.get("client_id"));
		byte[] page = ("Authorization code: " + code + "\n").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(302, page.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(page);
		}
	}

	private JsonObject token(HttpExchange ex) throws IOException, HttpError {
		Map<String, String> params = form(body(ex));
		String id = params.get("client_id");
		String secret = params.get("client_secret");
		String basic = ex.getRequestHeaders().getFirst("Authorization");
		if (basic != null && basic.startsWith("Basic ")) {
			String[] pair = new String(Base64.getDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
			id = decode(pair[0]);
			secret = pair.length > 1 ? decode(pair[1]) : null;
		}
		if (id == null || secret == null || !secret.equals(clients.get(id)))
			throw HttpError.oauth(401, "invalid_client", "The OAuth client was not found or its secret is wrong.");

		JsonObject answer = new JsonObject();
		String grant = String.valueOf(params.get("grant_type"));
		if (grant.equals("authorization_code")) {
			if (!id.equals(codes.remove(String.valueOf(params.get("code")))))
				throw HttpError.oauth(400, "invalid_grant", "Unknown or used authorization code.");
			answer.addProperty("refresh_token", "r-" + UUID.randomUUID());
		} else if (grant.equals("refresh_token")) {
			// Any non-empty refresh token is accepted, even one never issued, where Google answers
			// invalid_grant.
			String refresh = params.get("refresh_token");
			if (refresh == null || refresh.isEmpty())
				throw HttpError.oauth(400, "invalid_grant", "No refresh token.");
		} else {
			throw HttpError.oauth(400, "unsupported_grant_type", "Unsupported grant type: " + grant);
		}
		String access = "a-" + UUID.randomUUID();
		// Access tokens are never expired or removed here, though expires_in claims an hour, while
		// Google's stop working after that time.
		accessTokens.add(access);
		answer.addProperty("access_token", access);
		answer.addProperty("expires_in", 3600);
		answer.addProperty("token_type", "Bearer");
		return answer;
	}

	// ---- Sheets API v4 ----

	private JsonObject sheets(HttpExchange ex, String rest) throws IOException, HttpError {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !auth.startsWith("Bearer ") || !accessTokens.contains(auth.substring(7).trim()))
			throw HttpError.google(401, "UNAUTHENTICATED", "Request had invalid authentication credentials.");

		int slash = rest.indexOf('/');
		String id = decode(slash < 0 ? rest.replaceFirst(":batchUpdate$", "") : rest.substring(0, slash));
		List<SheetData> sheets = spreadsheets.get(id);
		if (sheets == null)
			throw HttpError.google(404, "NOT_FOUND", "Requested entity was not found.");
		JsonObject answer = new JsonObject();
		answer.addProperty("spreadsheetId", id);
		if (slash < 0 && rest.endsWith(":batchUpdate")) {
			answer.add("replies", batchUpdate(sheets, JsonParser.parseString(body(ex)).getAsJsonObject()));
			return answer;
		}
		// Only the sheet list is returned; the spreadsheet's own properties, which the Sheets API
		// also gives, are missing.
		if (slash < 0) {
			JsonArray list = new JsonArray();
			for (SheetData s : sheets)
				list.add(properties(s, sheets.indexOf(s)));
			answer.add("sheets", list);
			return answer;
		}
		String rawRange = rest.substring(slash + 1).replaceFirst("^values/", "");
		// The HTTP method is never checked, so a PUT to values/{range}, which updates cells in the
		// Sheets API, is read here as a get and changes nothing.
		String action = rawRange.endsWith(":clear") ? "clear" : rawRange.endsWith(":append") ? "append" : "get";
		String a1 = decode(action.equals("get") ? rawRange : rawRange.substring(0, rawRange.lastIndexOf(':')));
		Range range = range(sheets, a1);
		if (action.equals("clear")) {
			for (int r = range.row1; r <= Math.min(range.row2, range.sheet.cells.size() - 1); r++) {
				List<String> row = range.sheet.cells.get(r);
				for (int c = range.col1; c <= Math.min(range.col2, row.size() - 1); c++)
					row.set(c, "");
			}
			answer.addProperty("clearedRange", a1);
		} else if (action.equals("append")) {
			Map<String, String> query = form(ex.getRequestURI().getRawQuery());
			int rows = append(sheets, range, JsonParser.parseString(body(ex)).getAsJsonObject().getAsJsonArray("values"),
					"USER_ENTERED".equals(query.get("valueInputOption")));
			// Only updatedRows is reported, where the Sheets API also gives updatedRange,
			// updatedColumns and updatedCells.
			JsonObject updates = new JsonObject();
			updates.addProperty("spreadsheetId", id);
			updates.addProperty("updatedRows", rows);
			answer.add("updates", updates);
		} else {
			answer.addProperty("range", a1);
			answer.addProperty("majorDimension", "ROWS");
			List<List<String>> values = read(range);
			if (!values.isEmpty())
				answer.add("values", new Gson().toJsonTree(values));
		}
		return answer;
	}

	private static JsonObject properties(SheetData s, int index) {
		JsonObject grid = new JsonObject();
		grid.addProperty("rowCount", s.rowCount);
		grid.addProperty("columnCount", s.columnCount);
		JsonObject props = new JsonObject();
		props.addProperty("sheetId", s.sheetId);
		props.addProperty("title", s.title);
		props.addProperty("index", index);
		props.addProperty("sheetType", "GRID");
		props.add("gridProperties", grid);
		JsonObject sheet = new JsonObject();
		sheet.add("properties", props);
		return sheet;
	}

	private JsonArray batchUpdate(List<SheetData> sheets, JsonObject body) throws HttpError {
		JsonArray replies = new JsonArray();
		// Requests are applied one by one, so those before a failing one stay applied, unlike the
		// Sheets API, which applies none when any request fails. Only addSheet and deleteSheet are
		// understood.
		for (JsonElement e : body.getAsJsonArray("requests")) {
			JsonObject request = e.getAsJsonObject();
			JsonObject reply = new JsonObject();
			if (request.has("addSheet")) {
				JsonObject props = request.getAsJsonObject("addSheet").getAsJsonObject("properties");
				SheetData sheet = new SheetData();
				sheet.sheetId = nextSheetId++;
				sheet.title = props.has("title") ? props.get("title").getAsString() : "Sheet" + sheet.sheetId;
				for (SheetData s : sheets) {
					if (s.title.equals(sheet.title))
						throw HttpError.google(400, "INVALID_ARGUMENT", "A sheet with the name \"" + sheet.title + "\" already exists.");
				}
				JsonObject grid = props.getAsJsonObject("gridProperties");
				if (grid != null && grid.has("rowCount"))
					sheet.rowCount = grid.get("rowCount").getAsInt();
				if (grid != null && grid.has("columnCount"))
					sheet.columnCount = grid.get("columnCount").getAsInt();
				sheets.add(sheet);
				reply.add("addSheet", properties(sheet, sheets.size() - 1));
			} else if (request.has("deleteSheet")) {
				int sheetId = request.getAsJsonObject("deleteSheet").get("sheetId").getAsInt();
				if (!sheets.removeIf(s -> s.sheetId == sheetId))
					throw HttpError.google(400, "INVALID_ARGUMENT", "No grid with id: " + sheetId);
			} else {
				throw HttpError.google(400, "INVALID_ARGUMENT", "Unsupported request: " + request.keySet());
			}
			replies.add(reply);
		}
		return replies;
	}

	/** Parses 'Sheet name'!A2:ZZZ1001, Sheet!A1, 'Sheet'!2:10 or a bare sheet name. */
	private static Range range(List<SheetData> sheets, String a1) throws HttpError {
		String name = a1;
		String cells = "";
		if (a1.startsWith("'")) {
			int end = 1;
			StringBuilder sb = new StringBuilder();
			for (; end < a1.length(); end++) {
				char ch = a1.charAt(end);
				if (ch == '\'' && end + 1 < a1.length() && a1.charAt(end + 1) == '\'')
					sb.append(a1.charAt(++end));
				else if (ch == '\'')
					break;
				else
					sb.append(ch);
			}
			name = sb.toString();
			cells = a1.substring(Math.min(end + 1, a1.length()));
			if (!cells.isEmpty() && !cells.startsWith("!"))
				throw HttpError.google(400, "INVALID_ARGUMENT", "Unable to parse range: " + a1);
			cells = cells.isEmpty() ? "" : cells.substring(1);
		} else if (a1.contains("!")) {
			name = a1.substring(0, a1.lastIndexOf('!'));
			cells = a1.substring(a1.lastIndexOf('!') + 1);
		}
		Range range = new Range();
		for (SheetData s : sheets) {
			if (s.title.equals(name))
				range.sheet = s;
		}
		if (range.sheet == null)
			throw HttpError.google(400, "INVALID_ARGUMENT", "Unable to parse range: " + a1);
		String[] ends = cells.isEmpty() ? new String[] { "", "" } : cells.split(":", -1);
		Matcher start = CELL.matcher(ends[0]);
		Matcher stop = CELL.matcher(ends.length > 1 ? ends[1] : ends[0]);
		if (ends.length > 2 || !start.matches() || !stop.matches())
			throw HttpError.google(400, "INVALID_ARGUMENT", "Unable to parse range: " + a1);
		range.col1 = start.group(1).isEmpty() ? 0 : column(start.group(1));
		range.row1 = start.group(2).isEmpty() ? 0 : Integer.parseInt(start.group(2)) - 1;
		range.col2 = stop.group(1).isEmpty() ? Integer.MAX_VALUE : column(stop.group(1));
		range.row2 = stop.group(2).isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(stop.group(2)) - 1;
		if (range.row1 < 0 || range.row2 < range.row1 || range.col2 < range.col1)
			throw HttpError.google(400, "INVALID_ARGUMENT", "Unable to parse range: " + a1);
		return range;
	}

	/** A=0, Z=25, AA=26. */
	private static int column(String letters) {
		int col = 0;
		for (char ch : letters.toUpperCase().toCharArray())
			col = col * 26 + (ch - 'A' + 1);
		return col - 1;
	}

	/** The cells of a range within the grid, without trailing empty cells or rows. */
	private static List<List<String>> read(Range range) {
		SheetData s = range.sheet;
		List<List<String>> values = new ArrayList<>();
		for (int r = range.row1; r <= Math.min(range.row2, s.rowCount - 1); r++) {
			List<String> row = new ArrayList<>();
			for (int c = range.col1; c <= Math.min(range.col2, s.columnCount - 1); c++)
				row.add(s.get(r, c));
			while (!row.isEmpty() && row.get(row.size() - 1).isEmpty())
				row.remove(row.size() - 1);
			values.add(row);
		}
		while (!values.isEmpty() && values.get(values.size() - 1).isEmpty())
			values.remove(values.size() - 1);
		return values;
	}

	private static String text(JsonElement e) {
		if (e == null || e.isJsonNull())
			return "";
		if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean())
			return e.getAsBoolean() ? "TRUE" : "FALSE";
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** Writes the rows after the last used row at or below the range's first row; gives the count. */
	private static int append(List<SheetData> sheets, Range range, JsonArray values, boolean userEntered) {
		SheetData s = range.sheet;
		// Rows go below the last used row of the whole sheet, not below the table that the Sheets
		// API finds within the given range.
		int row = Math.max(range.row1, s.lastUsedRow() + 1);
		int written = 0;
		for (int i = 0; values != null && i < values.size(); i++) {
			JsonArray cells = values.get(i).getAsJsonArray();
			boolean empty = true;
			for (JsonElement cell : cells)
				empty &= text(cell).isEmpty();
			if (empty)
				continue;
			for (int c = 0; c < cells.size(); c++) {
				String value = text(cells.get(c));
				Matcher query = QUERY.matcher(value);
				// Only a QUERY formula of the form select * where is worked out, and its result is
				// stored as plain values that never recompute. Any other formula is stored as its
				// text, while Google keeps every formula live in its cell.
				if (userEntered && query.matches())
					spill(s, row, range.col1 + c, query(sheets, query.group(1)));
				else
					s.set(row, range.col1 + c, value);
			}
			row++;
			written++;
		}
		return written;
	}

	private static void spill(SheetData s, int row, int col, List<List<String>> grid) {
		for (int r = 0; r < grid.size(); r++) {
			for (int c = 0; c < grid.get(r).size(); c++)
				s.set(row + r, col + c, grid.get(r).get(c));
		}
	}

	// ---- the QUERY formula: select * where <condition> ----

	/** The header row and the rows meeting the condition, or #VALUE! when it can't be read. */
	private static List<List<String>> query(List<SheetData> sheets, String arguments) {
		try {
			List<String> args = splitArguments(arguments);
			Range source = range(sheets, args.get(0));
			String select = args.get(1).trim();
			if (!select.startsWith("\"") || !select.endsWith("\"") || select.length() < 2)
				throw new IllegalArgumentException(select);
			select = select.substring(1, select.length() - 1).replace("\"\"", "\"");
			Matcher m = Pattern.compile("\\s*select\\s+\\*\\s+where\\s+(.*)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(select);
			if (!m.matches())
				throw new IllegalArgumentException(select);
			Predicate<List<String>> condition = new Condition(m.group(1)).parse();
			List<List<String>> rows = read(source);
			List<List<String>> result = new ArrayList<>();
			for (int r = 0; r < rows.size(); r++) {
				// The first row always counts as the header and a third argument is ignored, where
				// Google's QUERY takes the header count from that argument or guesses it.
				if (r == 0 || (!rows.get(r).isEmpty() && condition.test(rows.get(r))))
					result.add(rows.get(r));
			}
			return result;
		} catch (HttpError | RuntimeException e) {
			return List.of(List.of("#VALUE!"));
		}
	}

	/** Splits the formula's arguments on ';' or ',' outside of quotes. */
	private static List<String> splitArguments(String s) {
		List<String> args = new ArrayList<>();
		StringBuilder current = new StringBuilder();
		char quote = 0;
		for (char ch : s.toCharArray()) {
			if (quote == 0 && (ch == ';' || ch == ',')) {
				args.add(current.toString().trim());
				current.setLength(0);
				continue;
			}
			if (quote == 0 && (ch == '"' || ch == '\''))
				quote = ch;
			else if (ch == quote)
				quote = 0;
			current.append(ch);
		}
		args.add(current.toString().trim());
		if (args.size() < 2)
			throw new IllegalArgumentException(s);
		return args;
	}

	/**
	 * The condition of a QUERY: column letters, quoted texts and numbers compared with = != <> < <=
	 * > >= or like (% and _ as wildcards), joined by and, or, not and parentheses. Two numbers
	 * compare as numbers, else as text.
	 */
	static class Condition {
		private static final Pattern TOKEN = Pattern
				.compile("\\s*('[^']*'|\"[^\"]*\"|-?\\d+(?:\\.\\d+)?|[A-Za-z]+|<=|>=|<>|!=|=|<|>|\\(|\\))");
		private final List<String> tokens = new ArrayList<>();
		private int pos;

		Condition(String text) {
			Matcher m = TOKEN.matcher(text);
			int end = 0;
			while (m.find() && m.start() == end) {
				tokens.add(m.group(1));
				end = m.end();
			}
			if (!text.substring(end).isBlank())
				throw new IllegalArgumentException(text);
		}

		Predicate<List<String>> parse() {
			Predicate<List<String>> p = or();
			if (pos != tokens.size())
				throw new IllegalArgumentException(String.valueOf(tokens));
			return p;
		}

		private String peek() {
			return pos < tokens.size() ? tokens.get(pos) : "";
		}

		private String next() {
			if (pos >= tokens.size())
				throw new IllegalArgumentException("unexpected end");
			return tokens.get(pos++);
		}

		private Predicate<List<String>> or() {
			Predicate<List<String>> p = and();
			while (peek().equalsIgnoreCase("or")) {
				next();
				p = p.or(and());
			}
			return p;
		}

		private Predicate<List<String>> and() {
			Predicate<List<String>> p = not();
			while (peek().equalsIgnoreCase("and")) {
				next();
				p = p.and(not());
			}
			return p;
		}

		private Predicate<List<String>> not() {
			if (peek().equalsIgnoreCase("not")) {
				next();
				return not().negate();
			}
			if (peek().equals("(")) {
				next();
				Predicate<List<String>> p = or();
				if (!next().equals(")"))
					throw new IllegalArgumentException("missing )");
				return p;
			}
			Function<List<String>, String> left = operand();
			String op = next();
			Function<List<String>, String> right = operand();
			if (op.equalsIgnoreCase("like"))
				return row -> left.apply(row).matches(likeRegex(right.apply(row)));
			Map<String, Predicate<Integer>> ops = new LinkedHashMap<>();
			ops.put("=", c -> c == 0);
			ops.put("!=", c -> c != 0);
			ops.put("<>", c -> c != 0);
			ops.put("<", c -> c < 0);
			ops.put("<=", c -> c <= 0);
			ops.put(">", c -> c > 0);
			ops.put(">=", c -> c >= 0);
			Predicate<Integer> test = ops.get(op);
			if (test == null)
				throw new IllegalArgumentException(op);
			return row -> test.test(compare(left.apply(row), right.apply(row)));
		}

		private Function<List<String>, String> operand() {
			String t = next();
			if (t.startsWith("'") || t.startsWith("\"")) {
				String value = t.substring(1, t.length() - 1);
				return row -> value;
			}
			if (Character.isDigit(t.charAt(t.length() - 1)))
				return row -> t;
			if (!t.matches("[A-Za-z]+") || t.matches("(?i)and|or|not"))
				throw new IllegalArgumentException(t);
			int col = column(t);
			return row -> col < row.size() ? row.get(col) : "";
		}

		private static String likeRegex(String pattern) {
			StringBuilder regex = new StringBuilder();
			for (char c : pattern.toCharArray())
				regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
			return regex.toString();
		}

		private static int compare(String a, String b) {
			try {
				return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
			} catch (NumberFormatException e) {
				return a.compareTo(b);
			}
		}
	}
}
