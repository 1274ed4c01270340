/*
 * Stand-in for the app's data server, which can't be had: it answers every endpoint the DAOs in
 * app/dao post to (scoreboard headers and score pages, standings, teams, push settings, station
 * ratings) and serves the radio stations' streams. It runs on the JDK's own HTTP server on
 * 127.0.0.1:47200, the address the app's encrypted server resources (res/values/server.xml) hold.
 * Replies are computed from data.json next to this file and from each request's fields. Each
 * request is checked as the protocol sets it: password = AesCipher(auth_key, expires) encryption
 * of "<expires>|<clientVersion>"; an expired or wrong one gets HTTP 410 with a message.
 * Start: StandInServer.start() (tests), or run main() (see the README).
 */
package sportsradio.server;

import app.crypto.AesCipher;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class StandInServer {

    public static final int PORT = 47200;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT + "/";

    // event_status_id values as the score cells read them: 4/5 not started, 2/3 show a leader,
    // 1 shows live baseball counts
    private static final int LIVE_COUNTS = 1, LIVE = 2, FINAL = 3, SCHEDULED = 4, POSTPONED = 5;

    private static final Gson GSON = new Gson();
    private static final Map<String, Function<Map<String, String>, Object>> ENDPOINTS = new LinkedHashMap<>();
    private static final Map<String, Device> DEVICES = new ConcurrentHashMap<>();

    private static HttpServer server;
    private static Data data;
    private static long clockOffsetSeconds;

    static {
        ENDPOINTS.put("sportsHeaders", form -> scores(form, false, true));
        ENDPOINTS.put("sportsScores", form -> scores(form, false, false));
        ENDPOINTS.put("favoritesHeaders", form -> scores(form, true, true));
        ENDPOINTS.put("favoritesScores", form -> scores(form, true, false));
        ENDPOINTS.put("standingsFilters", StandInServer::standings);
        ENDPOINTS.put("standings", StandInServer::standings);
        ENDPOINTS.put("teamsFilters", StandInServer::teams);
        ENDPOINTS.put("teams", StandInServer::teams);
        ENDPOINTS.put("pushSettings", StandInServer::push);
        ENDPOINTS.put("rateStation", StandInServer::rate);
    }

    private StandInServer() {
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stand-in server on " + BASE_URL + " (stop with Ctrl+C)");
    }

    /** Starts the server once; later calls while it runs do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        String file = System.getProperty("standin.data", "stubs/sportsradio/server/data.json");
        data = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .fromJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), Data.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Stops the server and forgets every device's settings. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        DEVICES.clear();
        clockOffsetSeconds = 0;
    }

    /** Moves the server's clock, against which each request's expiry is checked. */
    public static void setClockOffsetSeconds(long seconds) {
        clockOffsetSeconds = seconds;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/stream/")) {
                stream(exchange, path.substring("/stream/".length()));
                return;
            }
            Function<Map<String, String>, Object> endpoint = ENDPOINTS.get(path.substring(1));
            if (endpoint == null || !"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String refusal = checkPassword(form);
            if (refusal != null) {
                send(exchange, 410, "text/plain; charset=utf-8", refusal.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object reply = endpoint.apply(form);
            send(exchange, 200, "application/json; charset=utf-8", reply == null ? new byte[0] : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Returns the refusal message, or null for a request with a valid, unexpired password. */
    private static String checkPassword(Map<String, String> form) {
        try {
            long expires = Long.parseLong(form.get("expires"));
            if (expires < System.currentTimeMillis() / 1000 + clockOffsetSeconds) {
                return "This request has expired. Please check your device's date and time.";
            }
            String plain = new AesCipher(form.get("auth_key"), expires).decrypt(form.get("password"));
            if ((expires + "|" + form.get("clientVersion")).equals(plain)) {
                return null;
            }
        } catch (Exception ignored) {
        }
        return "This version of the app is no longer supported. Please update it.";
    }

    // ---- scores -------------------------------------------------------------------------------

    /**
     * The chosen day's games (the page's bounds, or else the score page's day); a header reply adds
     * the five day pages and the filters.
     */
    private static Object scores(Map<String, String> form, boolean favourites, boolean header) {
        ZoneId zone = zone(form);
        int page = Math.max(0, Math.min(4, number(form.get("score_page"), 2)));
        // a page's bounds are epoch milliseconds (ScorePage), the events' times epoch seconds
        long begin = number(form.get("begin_milli"), dayStart(zone, page - 2) * 1000) / 1000;
        long end = number(form.get("end_milli"), dayStart(zone, page - 1) * 1000 - 1) / 1000;
        Device device = device(form);

        Map<String, Object> reply = new LinkedHashMap<>();
        List<Map<String, Object>> sections = new ArrayList<>();
        if (favourites) {
            List<Long> teams = teamIds(form.get("favTeams"), "favorite_teams");
            List<Map<String, Object>> filters = new ArrayList<>();
            filters.add(filter(0, "All Sports"));
            for (League league : data.leagues) {
                if (league.teams.stream().anyMatch(t -> teams.contains(t.teamId))) {
                    filters.add(filter(league.leagueId, league.name));
                }
            }
            int index = filterIndex(filters, form.get("conference_id"), null);
            for (League league : data.leagues) {
                if (index == 0 || league.leagueId == (Integer) filters.get(index).get("filter_id")) {
                    sections.addAll(daySections(league, zone, begin, end, teams::contains, false, device));
                }
            }
            if (header) {
                reply.put("filters", filters);
                reply.put("filter_index", index);
            }
            reply.put("radio_stations", new ArrayList<>());
            reply.put("sport_sections", sections);
        } else {
            League league = league(form);
            List<Map<String, Object>> filters = conferenceFilters(league, "All");
            int index = filterIndex(filters, form.get("conference_id"), form.get("conference_name"));
            long conference = index > 0 ? ((Number) filters.get(index).get("filter_id")).longValue() : 0;
            sections.addAll(daySections(league, zone, begin, end,
                    id -> conference == 0 || findTeam(league, id).conferenceId == conference, true, device));
            if (header) {
                reply.put("filters", filters);
                reply.put("filter_index", filters.isEmpty() ? -1 : index);
            }
            reply.put("radio_stations", stations(league.stations, device));
            reply.put("days", sections);
        }
        if (header) {
            reply.put("pages", pages(zone));
            reply.put("scorepage_index", page);
            reply.put("refreshpage_index", 2);
        }
        reply.put("ttl", 0);
        return reply;
    }

    private static List<Map<String, Object>> pages(ZoneId zone) {
        String[] headers = {null, "YESTERDAY", "TODAY", "TOMORROW", null};
        List<Map<String, Object>> pages = new ArrayList<>();
        for (int day = -2; day <= 2; day++) {
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("begin_milli", dayStart(zone, day) * 1000);
            page.put("end_milli", dayStart(zone, day + 1) * 1000 - 1);
            String header = headers[day + 2];
            page.put("header", header != null ? header
                    : LocalDate.now(zone).plusDays(day).format(DateTimeFormatter.ofPattern("EEE M/d")).toUpperCase());
            pages.add(page);
        }
        return pages;
    }

    /**
     * The league's games and races between begin and end that involve a team the predicate
     * accepts: one section of games (under a date header, or in favourites under the league's
     * name), plus one motorsports section per race that has started.
     */
    private static List<Map<String, Object>> daySections(League league, ZoneId zone, long begin, long end,
                                                         Predicate<Long> teamFilter, boolean dateHeader, Device device) {
        List<Map<String, Object>> events = new ArrayList<>();
        List<Map<String, Object>> raceSections = new ArrayList<>();
        for (Game game : league.games) {
            long start = startTime(zone, game.day, game.time);
            if (start >= begin && start <= end && (teamFilter.test(game.visitor) || teamFilter.test(game.home))) {
                events.add(gameEvent(league, game, start, device));
            }
        }
        for (Race race : league.races) {
            long start = startTime(zone, race.day, race.time);
            if (start < begin || start > end || race.order.stream().noneMatch(teamFilter)) {
                continue;
            }
            if ("scheduled".equals(race.status)) {
                Map<String, Object> preview = event(league, 3, SCHEDULED, start);
                preview.put("status_text1", race.name);
                preview.put("status_text2", race.track);
                preview.put("radio_stations", stations(league.stations, device));
                events.add(preview);
            } else {
                raceSections.add(raceSection(league, race, start, device));
            }
        }
        List<Map<String, Object>> sections = new ArrayList<>();
        if (!events.isEmpty()) {
            Map<String, Object> section = new LinkedHashMap<>();
            section.put("type", 1);
            section.put("datetime_format", "EEEE, MMMM d");
            if (dateHeader) {
                section.put("header_datetime", begin);
            } else {
                section.put("sport_display_name", league.displayName);
            }
            section.put("events", events);
            sections.add(section);
        }
        sections.addAll(raceSections);
        return sections;
    }

    private static Map<String, Object> event(League league, int cellType, int status, long start) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("cell_type_id", cellType);
        event.put("event_status_id", status);
        event.put("league_id", league.leagueId);
        event.put("sport_id", league.sportId);
        event.put("start_datetime", start);
        event.put("time_format", "h:mm a");
        return event;
    }

    private static Map<String, Object> gameEvent(League league, Game game, long start, Device device) {
        boolean baseball = "baseball".equals(league.kind);
        int status;
        String statusText;
        switch (game.status) {
            case "final":
                status = FINAL;
                statusText = game.scores.size() > league.periods.size() && !baseball ? "Final/OT" : "Final";
                break;
            case "live":
                status = baseball ? LIVE_COUNTS : LIVE;
                statusText = game.clock;
                break;
            case "postponed":
                status = POSTPONED;
                statusText = "Postponed";
                break;
            default:
                status = SCHEDULED;
                statusText = null; // the cell shows the start time instead
        }
        Map<String, Object> event = event(league, baseball ? 2 : 1, status, start);
        event.put("scores_event_id", league.leagueId + "-" + league.games.indexOf(game));
        event.put("status_text1", statusText);
        event.put("status_text3", game.note);
        List<Map<String, Object>> periods = new ArrayList<>();
        int[] totals = new int[2];
        for (int i = 0; game.scores != null && i < game.scores.size(); i++) {
            Map<String, Object> period = new LinkedHashMap<>();
            period.put("name", i < league.periods.size() ? league.periods.get(i) : "OT");
            period.put("visitor_score", String.valueOf(game.scores.get(i)[0]));
            period.put("home_score", String.valueOf(game.scores.get(i)[1]));
            periods.add(period);
            totals[0] += game.scores.get(i)[0];
            totals[1] += game.scores.get(i)[1];
        }
        event.put("periods", periods);
        if (status == LIVE_COUNTS) {
            event.put("ball_count", game.balls);
            event.put("strike_count", game.strikes);
            event.put("out_count", game.outs);
            event.put("infield_pic_name", game.infield);
        }
        List<Map<String, Object>> teams = new ArrayList<>();
        long[] sides = {game.visitor, game.home};
        for (int side = 0; side < 2; side++) {
            Map<String, Object> team = team(league, findTeam(league, sides[side]), device);
            if (game.scores != null) {
                team.put("score", totals[side]);
                if (baseball) {
                    team.put("hits", game.hits[side]);
                    team.put("errors", game.errors[side]);
                }
            }
            if (Long.valueOf(sides[side]).equals(game.possession) && status == LIVE) {
                team.put("has_possession", "Y");
            }
            teams.add(team);
        }
        event.put("teams", teams);
        event.put("radio_stations", new ArrayList<>());
        return event;
    }

    /** A started race: its header event carries the flag and status lines, its teams are the field. */
    private static Map<String, Object> raceSection(League league, Race race, long start, Device device) {
        boolean finished = "final".equals(race.status);
        Map<String, Object> event = event(league, 3, finished ? FINAL : LIVE, start);
        event.put("flag", race.flag);
        event.put("laps", race.completed);
        event.put("status_text1", race.name);
        event.put("status_text2", race.track);
        event.put("status_text3", finished ? "Final" : "Lap " + race.completed + " of " + race.laps);
        List<Map<String, Object>> field = new ArrayList<>();
        for (int position = 0; position < race.order.size(); position++) {
            Map<String, Object> driver = team(league, findTeam(league, race.order.get(position)), device);
            driver.put("status_text1", String.valueOf(race.completed - (position >= 3 ? 1 : 0)));
            driver.put("status_text2", position == 0 ? "Leader" : position >= 3 ? "-1 lap" : String.format("-%.3f", position * 0.734));
            field.add(driver);
        }
        event.put("teams", field);
        event.put("radio_stations", stations(league.stations, device));

        Map<String, Object> section = new LinkedHashMap<>();
        section.put("type", 2);
        section.put("column_config", columnConfig(league.raceColumns));
        section.put("events", List.of(event));
        return section;
    }

    // ---- standings ----------------------------------------------------------------------------

    /** Filters reply and rows reply alike: the conferences, and the chosen one's table. */
    private static Object standings(Map<String, String> form) {
        League league = league(form);
        List<Map<String, Object>> filters = conferenceFilters(league, null);
        int index = filterIndex(filters, form.get("conference_id"), null);
        List<String> labels = league.standingsColumns.stream().map(c -> c.label).collect(Collectors.toList());
        List<Map<String, Object>> rows = new ArrayList<>();
        if ("racing".equals(league.kind)) {
            List<TeamData> drivers = new ArrayList<>(league.teams);
            drivers.sort(Comparator.comparingInt((TeamData t) -> t.points).reversed());
            List<Map<String, Object>> driverRows = new ArrayList<>();
            for (TeamData driver : drivers) {
                int behind = drivers.get(0).points - driver.points;
                driverRows.add(standingsRow("row", List.of(driver.name, String.valueOf(driver.wins),
                        String.valueOf(driver.points), behind == 0 ? "-" : String.valueOf(-behind)), List.of()));
            }
            rows.add(standingsRow("header", labels, driverRows));
        } else {
            Map<String, Object> conference = filters.isEmpty() ? null : filters.get(index);
            List<TeamData> teams = league.teams.stream()
                    .filter(t -> conference == null || conference.get("filter_id").equals((int) t.conferenceId))
                    .sorted(Comparator.comparingDouble((TeamData t) -> pct(t)).reversed())
                    .collect(Collectors.toList());
            List<Map<String, Object>> teamRows = new ArrayList<>();
            for (TeamData team : teams) {
                double gamesBehind = ((teams.get(0).wins - team.wins) + (team.losses - teams.get(0).losses)) / 2.0;
                teamRows.add(standingsRow("row", List.of(team.name, String.valueOf(team.wins), String.valueOf(team.losses),
                        String.format("%.3f", pct(team)).replaceFirst("^0", ""),
                        gamesBehind == 0 ? "-" : String.valueOf(gamesBehind)), List.of()));
            }
            List<String> header = new ArrayList<>(labels);
            if (conference != null) {
                header.set(0, (String) conference.get("name"));
            }
            rows.add(standingsRow("header", header, teamRows));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("filters", filters);
        reply.put("filter_index", filters.isEmpty() ? -1 : index);
        reply.put("column_config", columnConfig(league.standingsColumns));
        reply.put("rows", rows);
        reply.put("time_format", "MMM d, h:mm a");
        reply.put("update_date", System.currentTimeMillis() / 1000);
        reply.put("ttl", 0);
        return reply;
    }

    private static double pct(TeamData team) {
        return team.wins + team.losses == 0 ? 0 : (double) team.wins / (team.wins + team.losses);
    }

    private static Map<String, Object> standingsRow(String type, List<String> values, List<Map<String, Object>> rows) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", type);
        row.put("col_values", values);
        row.put("rows", rows);
        return row;
    }

    /** The same widths and alignments for the header and the rows; only the header has labels. */
    private static Map<String, Object> columnConfig(List<Column> columns) {
        List<Map<String, Object>> headerColumns = new ArrayList<>();
        List<Map<String, Object>> rowColumns = new ArrayList<>();
        for (Column column : columns) {
            Map<String, Object> rowColumn = new LinkedHashMap<>();
            rowColumn.put("width", column.width);
            rowColumn.put("width_type", column.widthType);
            rowColumn.put("align", column.align);
            rowColumns.add(rowColumn);
            Map<String, Object> headerColumn = new LinkedHashMap<>(rowColumn);
            headerColumn.put("label", column.label);
            headerColumns.add(headerColumn);
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("header_columns", headerColumns);
        config.put("row_columns", rowColumns);
        return config;
    }

    // ---- teams --------------------------------------------------------------------------------

    /** With a team list (favourites or followed): those teams by league; else the league's teams. */
    private static Object teams(Map<String, String> form) {
        Device device = device(form);
        List<Long> listed = teamIds(form.get("teams"), "teams");
        Map<String, Object> reply = new LinkedHashMap<>();
        List<Map<String, Object>> sections = new ArrayList<>();
        if (form.containsKey("teams")) {
            for (League league : data.leagues) {
                sections.addAll(teamSection(league, league.teams.stream().filter(t -> listed.contains(t.teamId)), device));
            }
            reply.put("filters", new ArrayList<>());
            reply.put("filter_index", -1);
            reply.put("radio_stations", new ArrayList<>());
        } else {
            League league = league(form);
            List<Map<String, Object>> filters = conferenceFilters(league, "All Teams");
            int index = filterIndex(filters, form.get("conference_id"), null);
            long conference = index > 0 ? ((Number) filters.get(index).get("filter_id")).longValue() : 0;
            sections.addAll(teamSection(league, league.teams.stream().filter(t -> conference == 0 || t.conferenceId == conference), device));
            reply.put("filters", filters);
            reply.put("filter_index", filters.isEmpty() ? -1 : index);
            reply.put("radio_stations", stations(league.stations, device));
        }
        reply.put("team_sections", sections);
        reply.put("ttl", 0);
        return reply;
    }

    private static List<Map<String, Object>> teamSection(League league, Stream<TeamData> teams, Device device) {
        List<Map<String, Object>> list = teams.map(t -> team(league, t, device)).collect(Collectors.toList());
        if (list.isEmpty()) {
            return List.of();
        }
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("sport_display_name", league.displayName);
        section.put("teams", list);
        return List.of(section);
    }

    private static Map<String, Object> team(League league, TeamData source, Device device) {
        Map<String, Object> team = new LinkedHashMap<>();
        team.put("team_id", source.teamId);
        team.put("league_id", league.leagueId);
        team.put("sport_id", league.sportId);
        team.put("name", source.name);
        team.put("secondary_name", source.car);
        team.put("rank", source.rank);
        team.put("record", "racing".equals(league.kind) ? source.points + " pts" : source.wins + "-" + source.losses);
        team.put("color", source.color);
        team.put("second_color", source.secondColor);
        team.put("shadow_color", source.shadowColor);
        team.put("can_follow", "Y");
        team.put("radio_stations", stations(source.stations, device));
        return team;
    }

    /** Stations with their stream URLs on this server; the device's liked ones first, disliked last. */
    private static List<Map<String, Object>> stations(List<Station> stations, Device device) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Station station : stations) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("radio_station_id", station.id);
            json.put("name", station.name);
            json.put("description", station.description);
            json.put("url", BASE_URL + "stream/" + station.id + (station.playlist ? ".pls" : ".wav"));
            list.add(json);
        }
        list.sort(Comparator.comparingInt(json -> {
            String rating = device == null ? null : device.ratings.get(String.valueOf(json.get("radio_station_id")));
            return "up".equals(rating) ? 0 : "down".equals(rating) ? 2 : 1;
        }));
        return list;
    }

    // ---- push settings and ratings, kept per device uuid ----------------------------------------

    private static Object push(Map<String, String> form) {
        Device device = device(form);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (device == null) {
            reply.put("success", false);
            return reply;
        }
        if (form.containsKey("enroll")) {
            device.enroll = form.get("enroll");
        }
        if (form.containsKey("device_token")) {
            device.token = form.get("device_token");
        }
        if (form.containsKey("push_notifications")) {
            device.pushNotifications = jsonList(form.get("push_notifications"), "push_notifications");
        }
        if (form.containsKey("followed_teams")) {
            // only entries naming a known team are kept
            device.followedTeams = jsonList(form.get("followed_teams"), "followed_teams").stream()
                    .filter(entry -> teamId(entry) != null).collect(Collectors.toList());
        }
        reply.put("enroll", device.enroll);
        reply.put("followed_teams", device.followedTeams);
        reply.put("push_notifications", device.pushNotifications);
        reply.put("success", true);
        return reply;
    }

    private static Object rate(Map<String, String> form) {
        Device device = device(form);
        String station = form.get("radio_station_id");
        if (device != null && station != null) {
            String rating = form.get("rating");
            if ("up".equals(rating) || "down".equals(rating)) {
                device.ratings.put(station, rating);
            } else {
                device.ratings.remove(station);
            }
        }
        return null;
    }

    private static Device device(Map<String, String> form) {
        String uuid = form.get("uuid");
        return uuid == null ? null : DEVICES.computeIfAbsent(uuid, key -> new Device());
    }

    // ---- streams --------------------------------------------------------------------------------

    /** "<id>.wav": a one-second tone as 16-bit PCM; "<id>.pls": a playlist naming that WAV. */
    private static void stream(HttpExchange exchange, String name) throws IOException {
        int dot = name.lastIndexOf('.');
        String id = dot > 0 ? name.substring(0, dot) : name;
        boolean known = data.leagues.stream().anyMatch(league -> league.stations.stream().anyMatch(s -> String.valueOf(s.id).equals(id))
                || league.teams.stream().anyMatch(t -> t.stations.stream().anyMatch(s -> String.valueOf(s.id).equals(id))));
        if (!known) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".pls")) {
            String playlist = "[playlist]\nFile1=" + BASE_URL + "stream/" + id + ".wav\nTitle1=Station " + id
                    + "\nLength1=-1\nNumberOfEntries=1\nVersion=2\n";
            send(exchange, 200, "audio/x-scpls", playlist.getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".wav")) {
            send(exchange, 200, "audio/wav", wav(330 + Integer.parseInt(id) % 10 * 55));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] wav(int frequency) {
        int rate = 8000, samples = rate;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (Math.sin(2 * Math.PI * frequency * i / rate) * 8000));
        }
        return wav.array();
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static League league(Map<String, String> form) {
        int id = number(form.get("league_id"), data.leagues.get(0).leagueId);
        return data.leagues.stream().filter(l -> l.leagueId == id).findFirst().orElse(data.leagues.get(0));
    }

    private static TeamData findTeam(League league, long id) {
        return league.teams.stream().filter(t -> t.teamId == id).findFirst().orElseThrow();
    }

    private static List<Map<String, Object>> conferenceFilters(League league, String allName) {
        List<Map<String, Object>> filters = new ArrayList<>();
        if (!league.conferences.isEmpty() && allName != null) {
            filters.add(filter(0, allName));
        }
        for (Conference conference : league.conferences) {
            filters.add(filter(conference.filterId, conference.name));
        }
        return filters;
    }

    private static Map<String, Object> filter(int id, String name) {
        Map<String, Object> filter = new LinkedHashMap<>();
        filter.put("filter_id", id);
        filter.put("name", name);
        return filter;
    }

    /** Index of the filter with the requested id (or else name); 0 when none matches. */
    private static int filterIndex(List<Map<String, Object>> filters, String id, String name) {
        for (int i = 0; i < filters.size(); i++) {
            if (String.valueOf(filters.get(i).get("filter_id")).equals(id)) {
                return i;
            }
        }
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).get("name").equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /** Strings of a {"key" : ["a", "b"]} form field; empty when absent. */
    private static List<String> jsonList(String json, String key) {
        List<String> list = new ArrayList<>();
        if (json != null) {
            for (JsonElement element : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray(key)) {
                list.add(element.getAsString());
            }
        }
        return list;
    }

    private static List<Long> teamIds(String json, String key) {
        return jsonList(json, key).stream().map(StandInServer::teamId).filter(id -> id != null).collect(Collectors.toList());
    }

    /** A team list entry names a team by its id, alone or among its league and sport ids. */
    private static Long teamId(String entry) {
        for (String part : entry.split("\\D+")) {
            if (!part.isEmpty() && data.leagues.stream().anyMatch(l -> l.teams.stream().anyMatch(t -> String.valueOf(t.teamId).equals(part)))) {
                return Long.valueOf(part);
            }
        }
        return null;
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long number(String value, long fallback) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static ZoneId zone(Map<String, String> form) {
        try {
            return ZoneId.of(form.get("tz_name"));
        } catch (Exception e) {
            return ZoneId.systemDefault();
        }
    }

    private static long dayStart(ZoneId zone, int day) {
        return LocalDate.now(zone).plusDays(day).atStartOfDay(zone).toEpochSecond();
    }

    private static long startTime(ZoneId zone, int day, String time) {
        return LocalDate.now(zone).plusDays(day).atTime(LocalTime.parse(time)).atZone(zone).toEpochSecond();
    }

    // ---- data.json ----------------------------------------------------------------------------

    private static class Data {
        List<League> leagues;
    }

    private static class League {
        int leagueId;
        int sportId;
        String name;
        String displayName;
        String kind;
        List<String> periods = List.of();
        List<Conference> conferences = List.of();
        List<Column> standingsColumns = List.of();
        List<Column> raceColumns = List.of();
        List<Station> stations = List.of();
        List<TeamData> teams = List.of();
        List<Game> games = List.of();
        List<Race> races = List.of();
    }

    private static class Conference {
        int filterId;
        String name;
    }

    private static class Column {
        String label;
        int width;
        String widthType;
        String align;
    }

    private static class Station {
        long id;
        String name;
        String description;
        boolean playlist;
    }

    private static class TeamData {
        long teamId;
        String name;
        String car;
        long conferenceId;
        Integer rank;
        String color;
        String secondColor;
        String shadowColor;
        int wins;
        int losses;
        int points;
        List<Station> stations = List.of();
    }

    private static class Game {
        int day;
        String time;
        long visitor;
        long home;
        String status;
        List<int[]> scores;
        int[] hits;
        int[] errors;
        String clock;
        Long possession;
        String note;
        Integer balls;
        Integer strikes;
        Integer outs;
        String infield;
    }

    private static class Race {
        int day;
        String time;
        String name;
        String track;
        String status;
        String flag;
        int laps;
        int completed;
        List<Long> order;
    }

    private static class Device {
        String enroll = "N";
        String token;
        List<String> pushNotifications = new ArrayList<>();
        List<String> followedTeams = new ArrayList<>();
        final Map<String, String> ratings = new ConcurrentHashMap<>();
    }
}
