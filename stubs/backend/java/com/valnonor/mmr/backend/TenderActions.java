/* Part of the stand-in for the app's PHP web service (see Backend): the actions of one area of the app. */
package com.valnonor.mmr.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tender report filters and reports (pushclient.php), computed from the lots of data/backend/tender.json:
 * tenderCommodityState, tenderCommodityPlace, tenderCommissionAgent (one commodity, a state, a place, a day),
 * bulkCommissionAgent, bulkSubCommodity, bulkTrader (the multi-place filter, paged where the screens page),
 * bulkset1 (lots ranked by price per place and sub-commodity, with bag totals) and bulkset10 (bag-weighted
 * average price on the day against the previous day of lots); and the tender report files (client.php
 * tender_report) of the commodities a member is subscribed to.
 * <p>
 * The agents replies hand out the ids of tenders (see Tender), which the sub-commodity, trader and set requests
 * send back. Filters without a day look at the last 30 days, as far back as the app's date picker goes.
 */
final class TenderActions {

    static final int PAGE = 2;
    static final int FILE_PAGE = 3;
    static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("d-M-yyyy");
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    static void register(Backend b) {
        b.on("tenderCommodityState", TenderActions::states);
        b.on("tenderCommodityPlace", TenderActions::places);
        b.on("tenderCommissionAgent", TenderActions::agents);
        b.on("bulkCommissionAgent", TenderActions::bulkAgents);
        b.on("bulkSubCommodity", TenderActions::subCommodities);
        b.on("bulkTrader", TenderActions::traders);
        b.on("bulkset1", TenderActions::set1);
        b.on("bulkset10", TenderActions::set10);
        b.on("tender_report", r -> reports(b, r));
    }

    /** States with lots of the commodity in the last 30 days. */
    static JSONObject states(Backend.Request r) throws JSONException {
        JSONObject t = Backend.data("tender");
        Set<String> ids = new LinkedHashSet<>();
        for (JSONObject l : lots(t)) {
            if (l.optString("commodity_id").equals(r.get("commodityId")) && recent(l)) ids.add(l.optString("state_id"));
        }
        JSONArray out = new JSONArray();
        for (JSONObject s : list(t, "states")) {
            if (ids.contains(s.optString("state_id"))) {
                out.put(new JSONObject().put("id", s.optString("state_id")).put("name", s.optString("name")));
            }
        }
        return new JSONObject().put("status_code", out.length() == 0 ? "404" : "200").put("State", out);
    }

    /** Places of the state with lots of the commodity on the selected day (or in the last 30 days). */
    static JSONObject places(Backend.Request r) throws JSONException {
        JSONObject t = Backend.data("tender");
        LocalDate day = appDate(r.get("selectedDate"));
        Set<String> ids = new LinkedHashSet<>();
        for (JSONObject l : lots(t)) {
            if (l.optString("commodity_id").equals(r.get("commodityId")) && l.optString("state_id").equals(r.get("stateId"))
                    && (day == null ? recent(l) : date(l).equals(day))) ids.add(l.optString("place_id"));
        }
        JSONArray out = new JSONArray();
        for (JSONObject p : list(t, "places")) {
            if (ids.contains(p.optString("place_id"))) {
                out.put(new JSONObject().put("id", p.optString("place_id")).put("name", p.optString("name")));
            }
        }
        return new JSONObject().put("status_code", out.length() == 0 ? "404" : "200").put("Place", out);
    }

    /** The tenders of the commodity at the place on the day, by agent; the APMC report of the commodity. */
    static JSONObject agents(Backend.Request r) throws JSONException {
        JSONObject t = Backend.data("tender");
        List<String> ids = new ArrayList<>();
        JSONArray tender = new JSONArray();
        for (Tender d : tendersAt(t, r.get("commodityId"), r.get("placeId"), appDate(r.get("date")))) {
            ids.add(d.id());
            tender.put(new JSONObject().put("id", d.id()).put("name", name(t, "agents", "agent_id", d.agent())));
        }
        JSONArray apmc = new JSONArray();
        for (JSONObject a : list(Backend.data("report"), "apmc_reports")) {
            if (a.optString("commodity_id").equals(r.get("commodityId")) && a.optString("state_id").equals(r.get("stateId"))) {
                apmc.put(new JSONObject().put("id", a.optString("id")));
            }
        }
        if (ids.isEmpty() && apmc.length() == 0) return new JSONObject().put("status_code", "404");
        return new JSONObject().put("status_code", "200")
                .put("tenderReportStatus", ids.isEmpty() ? "0" : "1").put("tenderReportIds", String.join(",", ids))
                .put("apmcReportStatus", apmc.length() == 0 ? "0" : "1")
                .put("tenderReports", tender).put("apmcReports", apmc);
    }

    /** The tenders of each chosen place (an agent's lots of the commodity on the day), one entry per place. */
    static JSONObject bulkAgents(Backend.Request r) throws JSONException {
        JSONObject t = Backend.data("tender");
        LocalDate day = appDate(r.get("date"));
        JSONArray out = new JSONArray();
        for (String place : values(r, "place")) {
            JSONArray agents = new JSONArray();
            for (Tender d : tendersAt(t, r.get("rsg_id"), place, day)) {
                agents.put(new JSONObject().put("id", d.id()).put("comissionAgentName", name(t, "agents", "agent_id", d.agent())));
            }
            if (agents.length() > 0) {
                out.put(new JSONObject().put("place_name", name(t, "places", "place_id", place)).put("Agents", agents));
            }
        }
        return new JSONObject().put("status_code", out.length() == 0 ? "404" : "200").put("Data", out);
    }

    /** Sub-commodities of the lots of the chosen tenders, by name, a page at a time. */
    static JSONObject subCommodities(Backend.Request r) throws JSONException {
        JSONObject t = Backend.data("tender");
        List<Tender> tenders = tenders(values(r, "commissionAgent"));
        Set<String> names = new java.util.TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (JSONObject l : lots(t)) {
            if (any(tenders, l, false)) names.add(sub(t, l));
        }
        JSONArray rows = new JSONArray();
        for (String n : names) rows.put(new JSONObject().put("sub_commodity", n));
        return paged(rows, r);
    }

    /** Traders who bought lots of the chosen sub-commodities in the chosen tenders, a page at a time. */
    static JSONObject traders(Backend.Request r) throws JSONException {
        JSONObject t = Backend.data("tender");
        List<Tender> tenders = tenders(values(r, "commissionAgent"));
        List<String> subs = values(r, "subcommodity");
        Set<String> names = new java.util.TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (JSONObject l : lots(t)) {
            if (any(tenders, l, false) && subs.contains(sub(t, l))) {
                names.add(name(t, "traders", "trader_id", l.optString("trader_id")));
            }
        }
        JSONArray rows = new JSONArray();
        for (String n : names) rows.put(new JSONObject().put("trader", n));
        return paged(rows, r);
    }

    /**
     * Set 1: the chosen lots (those of the tenders' day), one section per place and sub-commodity, ranked by
     * price; price2 is the next lot down the rank and its trader; bag totals per place and overall.
     */
    static JSONObject set1(Backend.Request r) throws JSONException {
        JSONObject t = Backend.data("tender");
        List<String> traders = r.params.optJSONArray("tradername") != null ? values(r, "tradername") : null;
        List<JSONObject> chosen = new ArrayList<>();
        for (JSONObject l : chosen(t, r, false)) {
            if (traders == null || traders.contains(name(t, "traders", "trader_id", l.optString("trader_id")))) chosen.add(l);
        }
        LocalDate day = null;
        for (JSONObject l : chosen) if (day == null || date(l).isAfter(day)) day = date(l);
        JSONArray data = new JSONArray();
        int total = 0;
        for (String place : values(r, "place")) {
            Map<String, List<JSONObject>> bySub = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (JSONObject l : chosen) {
                if (l.optString("place_id").equals(place) && date(l).equals(day)) {
                    bySub.computeIfAbsent(sub(t, l), k -> new ArrayList<>()).add(l);
                }
            }
            int bags = 0;
            List<JSONObject> sections = new ArrayList<>();
            for (Map.Entry<String, List<JSONObject>> e : bySub.entrySet()) {
                List<JSONObject> ranked = e.getValue();
                ranked.sort(Comparator.comparing((JSONObject l) -> -l.optDouble("price")).thenComparing(l -> l.optString("lot_id")));
                JSONArray list = new JSONArray();
                for (int i = 0; i < ranked.size(); i++) {
                    JSONObject l = ranked.get(i), next = i + 1 < ranked.size() ? ranked.get(i + 1) : null;
                    list.put(new JSONObject().put("lotcode", l.optString("lot_id")).put("commodity", e.getKey())
                            .put("commission_agent", name(t, "agents", "agent_id", l.optString("agent_id")))
                            .put("price1", ReportActions.num(l.optDouble("price")))
                            .put("number_of_bags", String.valueOf(l.optInt("bags")))
                            .put("trader_name", name(t, "traders", "trader_id", l.optString("trader_id")))
                            .put("price2", next == null ? "" : ReportActions.num(next.optDouble("price")))
                            .put("trader2_name", next == null ? "" : name(t, "traders", "trader_id", next.optString("trader_id")))
                            .put("price2Difference", next == null ? "NR"
                                    : ReportActions.num(next.optDouble("price") - l.optDouble("price"))));
                    bags += l.optInt("bags");
                }
                sections.add(new JSONObject().put("commodity_name", e.getKey())
                        .put("place", name(t, "places", "place_id", place)).put("commodity_list", list));
            }
            for (JSONObject s : sections) {
                s.put("bag_count", new JSONArray().put(new JSONObject().put("count", String.valueOf(bags))
                        .put("place", s.optString("place"))));
                data.put(s);
            }
            total += bags;
        }
        JSONArray set = new JSONArray();
        if (data.length() > 0) set.put(new JSONObject().put("bag_count", String.valueOf(total)).put("data", data));
        return new JSONObject().put("status_code", set.length() == 0 ? "404" : "200").put("SET1", set);
    }

    /**
     * Set 10: per place and chosen sub-commodity, the bag-weighted average price of the day (the date sent, else
     * the tenders' day) and of the previous day of the tenders' agents' lots, and their difference.
     */
    static JSONObject set10(Backend.Request r) throws JSONException {
        JSONObject t = Backend.data("tender");
        List<JSONObject> chosen = chosen(t, r, true);
        LocalDate day = appDate(r.get("date"));
        if (day == null) for (JSONObject l : chosen(t, r, false)) if (day == null || date(l).isAfter(day)) day = date(l);
        JSONArray out = new JSONArray();
        for (String place : values(r, "place")) {
            List<JSONObject> here = new ArrayList<>();
            LocalDate prev = null;
            for (JSONObject l : chosen) {
                if (!l.optString("place_id").equals(place)) continue;
                here.add(l);
                if (day != null && date(l).isBefore(day) && (prev == null || date(l).isAfter(prev))) prev = date(l);
            }
            JSONArray rows = new JSONArray();
            for (String s : new java.util.TreeSet<>(values(r, "subcommodity"))) {
                Double cur = average(t, here, s, day), old = average(t, here, s, prev);
                if (cur == null) continue;
                rows.put(new JSONObject().put("commodity", s).put("CurrentTotal", ReportActions.num(cur))
                        .put("PrevTotal", old == null ? "NR" : ReportActions.num(old))
                        .put("diffInAverage", old == null ? "NR" : ReportActions.num(cur - old)));
            }
            if (rows.length() > 0) out.put(new JSONObject().put("place", name(t, "places", "place_id", place)).put("data", rows));
        }
        return new JSONObject().put("status_code", out.length() == 0 ? "404" : "200").put("SET10", out);
    }

    /** The tender report files of the commodities the member is subscribed to, newest first, a page at a time. */
    static JSONObject reports(Backend b, Backend.Request r) throws JSONException {
        JSONObject user = b.users.get(r.get("userid"));
        JSONArray subscribed = user == null ? null : user.optJSONArray("commodities");
        List<String> ids = new ArrayList<>();
        for (int i = 0; subscribed != null && i < subscribed.length(); i++) ids.add(subscribed.optString(i));
        List<JSONObject> files = new ArrayList<>();
        for (JSONObject f : list(Backend.data("tender"), "reports")) if (ids.contains(f.optString("commodity_id"))) files.add(f);
        files.sort(Comparator.comparing(TenderActions::date).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject f : files) {
            rows.put(new JSONObject().put("fileName", f.optString("fileName")).put("date", SHOWN.format(date(f)))
                    .put("time", f.optString("time")).put("fileType", f.optString("fileType")).put("link", f.optString("link")));
        }
        return Backend.page(rows, r.getInt("page", 1), FILE_PAGE, "report", new JSONObject());
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Lots of the commodity (rsg_id) at the chosen places, in the chosen tenders (or, with anyDay, by their agents
     * on any day), of the chosen sub-commodities.
     */
    static List<JSONObject> chosen(JSONObject t, Backend.Request r, boolean anyDay) {
        List<String> places = values(r, "place"), subs = values(r, "subcommodity");
        List<Tender> tenders = tenders(values(r, "commissionAgent"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : lots(t)) {
            if (l.optString("commodity_id").equals(r.get("rsg_id")) && places.contains(l.optString("place_id"))
                    && any(tenders, l, anyDay) && subs.contains(sub(t, l))) out.add(l);
        }
        return out;
    }

    /** A tender: an agent's lots of one commodity at one place on one day; its id names all four. */
    record Tender(String agent, String commodity, String place, LocalDate day) {

        String id() {
            return String.join("_", agent, commodity, place, day.toString());
        }

        /** The tender an id names, or null where it names none. */
        static Tender of(String id) {
            String[] p = id.split("_");
            return p.length == 4 ? new Tender(p[0], p[1], p[2], LocalDate.parse(p[3])) : null;
        }

        /** Whether the lot is in this tender (or, with anyDay, the agent's of the commodity at the place). */
        boolean has(JSONObject lot, boolean anyDay) {
            return lot.optString("agent_id").equals(agent) && lot.optString("commodity_id").equals(commodity)
                    && lot.optString("place_id").equals(place) && (anyDay || date(lot).equals(day));
        }
    }

    static List<Tender> tenders(List<String> ids) {
        List<Tender> out = new ArrayList<>();
        for (String id : ids) {
            Tender d = Tender.of(id);
            if (d != null) out.add(d);
        }
        return out;
    }

    static boolean any(List<Tender> tenders, JSONObject lot, boolean anyDay) {
        for (Tender d : tenders) if (d.has(lot, anyDay)) return true;
        return false;
    }

    /** Each agent's tender of the commodity at the place on the day (or its latest of the last 30 days), by agent id. */
    static List<Tender> tendersAt(JSONObject t, String commodity, String place, LocalDate day) {
        Map<String, LocalDate> days = new java.util.TreeMap<>();
        for (JSONObject l : lots(t)) {
            if (l.optString("commodity_id").equals(commodity) && l.optString("place_id").equals(place)
                    && (day == null ? recent(l) : date(l).equals(day))) {
                days.merge(l.optString("agent_id"), date(l), (a, b) -> a.isAfter(b) ? a : b);
            }
        }
        List<Tender> out = new ArrayList<>();
        days.forEach((agent, d) -> out.add(new Tender(agent, commodity, place, d)));
        return out;
    }

    static Double average(JSONObject t, List<JSONObject> lots, String sub, LocalDate day) {
        double sum = 0;
        int bags = 0;
        for (JSONObject l : lots) {
            if (day == null || !date(l).equals(day) || !sub(t, l).equals(sub)) continue;
            sum += l.optDouble("price") * l.optInt("bags");
            bags += l.optInt("bags");
        }
        return bags == 0 ? null : sum / bags;
    }

    static JSONObject paged(JSONArray rows, Backend.Request r) throws JSONException {
        JSONObject reply = new JSONObject().put("status_code", rows.length() == 0 ? "404" : "200").put("SetStatus", "")
                .put("page", r.get("page"));
        return Backend.page(rows, r.getInt("page", 1), PAGE, "Data", reply);
    }

    /** The values of a list sent as [{"key": value}, ...]. */
    static List<String> values(Backend.Request r, String key) {
        JSONArray a = r.params.optJSONArray(key);
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            out.add(o != null ? o.optString(key) : a.optString(i));
        }
        return out;
    }

    static List<JSONObject> lots(JSONObject t) {
        return list(t, "lots");
    }

    static List<JSONObject> list(JSONObject t, String key) {
        JSONArray a = t.optJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }

    static String sub(JSONObject t, JSONObject lot) {
        return name(t, "sub_commodities", "sub_commodity_id", lot.optString("sub_commodity_id"));
    }

    static String name(JSONObject t, String list, String key, String id) {
        return ReportActions.name(t, list, key, id);
    }

    static LocalDate date(JSONObject o) {
        return ReportActions.date(o);
    }

    static boolean recent(JSONObject lot) {
        return !date(lot).isBefore(LocalDate.now().minusDays(30));
    }

    static LocalDate appDate(String d) {
        return ReportActions.appDate(d);
    }
}
