/*
 * Stand-in for the school's server, which cannot be had here: a small JDK HttpServer that answers
 * every call of com.obveria.utils.RetrofitAPI by computing from its data in stubs/school.json.
 * Each call takes the app's map as a JSON body; a wrong user name or password gets 401 and no body.
 * The README's command starts it on the port that Class_Global.BASE_URL names; tests start it
 * in-process on a free port.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obveria.Class_Global;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class SchoolServer {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final String[] AMOUNTS = {"totalFee", "paidFee", "discount", "balanceFee", "busFeeToPay",
            "feePaidBus", "busDiscount", "balanceBus", "feePayFine", "feePaidFine", "balanceFine", "feePaidBusFine"};

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer server;

    public SchoolServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/school.json"))) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new SchoolServer(URI.create(Class_Global.BASE_URL).getPort());
        System.out.println("School server stand-in at " + Class_Global.BASE_URL);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() {}.getType());
        JsonObject user = first(all("users", u -> s(u, "userName").equals(request.get("userName"))
                && s(u, "password").equals(request.get("password"))));
        Object answer = user == null ? null : answer(exchange.getRequestURI().getPath().substring(1), request, user);
        byte[] body = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 401 : 200, answer == null ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Object answer(String call, Map<String, String> request, JsonObject user) {
        String userId = s(user, "userId");
        switch (call) {
            case "login":
                JsonObject login = new JsonObject();
                for (String key : new String[]{"userId", "loginType", "organisationStatus", "branchStatus"}) {
                    login.add(key, user.get(key));
                }
                return login;
            case "getOrganisationAndBranches":
                if ("true".equals(request.get("isMultiOrganisation"))) {
                    return data.get("organisations");
                }
                return first(all("organisations", o -> s(o, "fld_id").equals("1"))).get("branch");
            case "getAcademicYear":
                List<JsonObject> years = new ArrayList<>();
                LocalDate today = LocalDate.now();
                for (JsonObject year : all("academicYears", y -> true)) {
                    JsonObject copy = year.deepCopy();
                    copy.addProperty("currentYear", !today.isBefore(date(s(year, "from"))) && !today.isAfter(date(s(year, "to"))));
                    years.add(copy);
                }
                return years;
            case "getCollectionSummaryReport":
                return collectionSummary(request);
            case "getHolidayList":
                return data.get("holidays");
            case "getFeedback":
                return all("feedback", f -> s(f, "toUserId").equals(userId));
            case "getLeaveList":
                return leaves(l -> s(l, "staffId").equals(request.get("staffId")));
            case "getAllStaffLeaveList":
                return s(user, "loginType").equals("management") ? leaves(l -> true) : null;
            case "applyLeave":
                JsonObject leave = new JsonObject();
                leave.addProperty("staffId", userId);
                leave.addProperty("fld_leave_type", request.get("leaveType"));
                leave.addProperty("fld_rea_name", request.get("reason"));
                leave.addProperty("fld_from_date", request.get("fromDate"));
                leave.addProperty("fld_to_date", request.get("toDate"));
                leave.addProperty("fld_isapprove", "0");
                data.getAsJsonArray("leaves").add(leave);
                return leave;
            case "getStudentOutstandingReport":
                return outstanding(userId);
            default:
                return null;
        }
    }

    /** The payments of the chosen organisation, branch, medium and year between the two dates, summed per fee head. */
    private List<JsonObject> collectionSummary(Map<String, String> request) {
        LocalDate from = date(request.get("fromDate")), to = date(request.get("toDate"));
        Map<String, Long> sums = new LinkedHashMap<>();
        for (JsonObject payment : all("payments", p -> s(p, "orgId").equals(request.get("orgId"))
                && s(p, "branchId").equals(request.get("branchId")) && s(p, "medium").equals(request.get("medium"))
                && s(p, "academicYrId").equals(request.get("academicYrId"))
                && !date(s(p, "date")).isBefore(from) && !date(s(p, "date")).isAfter(to))) {
            sums.merge(s(payment, "feeHead"), n(payment, "amount"), Long::sum);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Long> sum : sums.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("fld_fee_head", sum.getKey());
            row.addProperty("amount", String.valueOf(sum.getValue()));
            rows.add(row);
        }
        return rows;
    }

    /** Leave rows with the staff member's name, designation, organisation and branch, and the days between the dates. */
    private List<JsonObject> leaves(Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject leave : all("leaves", test)) {
            JsonObject row = leave.deepCopy();
            JsonObject staff = first(all("users", u -> s(u, "userId").equals(s(leave, "staffId"))));
            for (String key : new String[]{"fld_Name", "fld_desination_Name", "fld_organaisation_name", "fld_branch_code"}) {
                row.add(key, staff.get(key));
            }
            row.addProperty("noofdays", String.valueOf(ChronoUnit.DAYS.between(
                    date(s(leave, "fld_from_date")), date(s(leave, "fld_to_date")))));
            rows.add(row);
        }
        return rows;
    }

    /** The teacher's students with their balances, then a row with the sums of every amount. */
    private List<JsonObject> outstanding(String teacherId) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject total = new JsonObject();
        total.addProperty("fld_Roll_No", "");
        total.addProperty("fld_Name", "Total");
        for (JsonObject student : all("students", st -> s(st, "teacherId").equals(teacherId))) {
            JsonObject row = student.deepCopy();
            row.addProperty("balanceFee", n(row, "totalFee") - n(row, "paidFee") - n(row, "discount"));
            row.addProperty("balanceBus", n(row, "busFeeToPay") - n(row, "feePaidBus") - n(row, "busDiscount"));
            row.addProperty("balanceFine", n(row, "feePayFine") - n(row, "feePaidFine"));
            for (String key : AMOUNTS) {
                total.addProperty(key, (total.has(key) ? n(total, key) : 0) + n(row, key));
            }
            rows.add(row);
        }
        if (!rows.isEmpty()) {
            rows.add(total);
        }
        return rows;
    }

    private List<JsonObject> all(String name, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(name)) {
            if (test.test(element.getAsJsonObject())) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject first(List<JsonObject> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static String s(JsonObject object, String key) {
        return object.get(key).getAsString();
    }

    private static long n(JsonObject object, String key) {
        return object.get(key).getAsLong();
    }

    private static LocalDate date(String text) {
        return LocalDate.parse(text, DATE);
    }
}
