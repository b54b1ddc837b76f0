/* Part of the stand-in for the app's PHP web service (see Backend): the actions of one area of the app. */
package com.valnonor.mmr.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Single-view tender report sets and APMC reports (pushclient.php): tenderReportSet (one agent) and
 * allTenderReportSet / allTenderReportSet10 (the agents of a place), sets 1-8 and 10, computed from the lots of
 * data/backend/tender.json; apmcReportSet (sets 1, 2), apmcReportSet3Weekly and apmcReportSet3Daily, computed from
 * the APMC market records of data/backend/report.json.
 * <p>
 * The ids sent name tenders (TenderActions.Tender: an agent's lots of a commodity at a place on a day): sets 1-8
 * report the lots of those tenders, set 10 their day against their agents' previous day of lots there.
 * Sets 2-8 come a page at a time; bag_count is the running total of bags up to and including the page.
 */
final class ReportActions {

    static final int PAGE = 3;
    static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("d-M-yyyy");
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    static void register(Backend b) {
        b.on("tenderReportSet", r -> tenderSet(r, List.of(r.get("id")), null));
        b.on("allTenderReportSet", r -> tenderSet(r, ids(r.params.optJSONArray("id")), null));
        b.on("allTenderReportSet10", r -> tenderSet(r, ids(r.params.optJSONArray("id")), r));
        b.on("apmcReportSet", ReportActions::apmcSet);
        b.on("apmcReportSet3Weekly", r -> apmcSet3(r, true));
        b.on("apmcReportSet3Daily", r -> apmcSet3(r, false));
    }

    // ---------------------------------------------------------------- tender sets

    /** A lot of tender.json with its names resolved. */
    record Lot(String id, LocalDate date, JSONObject raw, String agent, String sub, String trader, int bags,
               double price) {
    }

    static JSONObject tenderSet(Backend.Request r, List<String> ids, Backend.Request filter) throws JSONException {
        JSONObject tender = Backend.data("tender");
        List<TenderActions.Tender> tenders = TenderActions.tenders(ids);
        List<Lot> all = new ArrayList<>();
        JSONArray lots = tender.optJSONArray("lots");
        for (int i = 0; lots != null && i < lots.length(); i++) {
            JSONObject l = lots.getJSONObject(i);
            if (!TenderActions.any(tenders, l, true)) continue;
            if (filter != null && !(l.optString("commodity_id").equals(filter.get("commodityId"))
                    && l.optString("place_id").equals(filter.get("placeId")))) continue;
            all.add(new Lot(l.optString("lot_id"), date(l), l,
                    name(tender, "agents", "agent_id", l.optString("agent_id")),
                    name(tender, "sub_commodities", "sub_commodity_id", l.optString("sub_commodity_id")),
                    name(tender, "traders", "trader_id", l.optString("trader_id")),
                    l.optInt("bags"), l.optDouble("price")));
        }
        LocalDate day = filter != null ? appDate(filter.get("date")) : tenders.isEmpty() ? null : tenders.get(0).day();
        String set = r.get("set");
        JSONObject reply = new JSONObject().put("status_code", "200").put("SetStatus", set).put("page", r.get("page"));
        if (set.equals("set10")) return set10(all, day, r.getInt("page", 1), reply);
        List<Lot> today = on(all, day);
        if (set.equals("set1")) return set1(today, reply);

        // sets 2-8: rows of [label..., bags], grouped, then sorted by the set's rule
        Map<String, String[]> groups = new LinkedHashMap<>();
        Map<String, Integer> bags = new LinkedHashMap<>();
        for (Lot l : today) {
            String[] key = switch (set) {
                case "set2", "set3" -> new String[]{l.trader(), l.sub()};
                case "set4", "set5" -> new String[]{l.trader()};
                case "set6", "set7" -> new String[]{l.sub()};
                default -> new String[]{l.agent()};
            };
            String k = String.join("\u0000", key);
            groups.put(k, key);
            bags.merge(k, l.bags(), Integer::sum);
        }
        List<String> keys = new ArrayList<>(groups.keySet());
        Comparator<String> byBags = Comparator.comparing(k -> -bags.get(k));
        Comparator<String> byName = Comparator.comparing(k -> groups.get(k)[0].toLowerCase());
        switch (set) {
            case "set2" -> keys.sort(byName.thenComparing(k -> groups.get(k)[1].toLowerCase()));
            case "set3" -> keys.sort(Comparator.<String, String>comparing(k -> groups.get(k)[1].toLowerCase())
                    .thenComparing(byName));
            case "set4", "set6", "set8" -> keys.sort(byBags.thenComparing(byName));
            default -> keys.sort(byName);
        }
        JSONArray rows = new JSONArray();
        int total = 0;
        for (String k : keys) {
            String[] g = groups.get(k);
            JSONObject row = switch (set) {
                case "set2", "set3" -> new JSONObject().put("trader_name", g[0]).put("commodity", g[1]);
                case "set4", "set5" -> new JSONObject().put("trader_name", g[0]);
                case "set6", "set7" -> new JSONObject().put("commodity", g[0]);
                default -> new JSONObject().put("commissionAgent", g[0]);
            };
            row.put(set.equals("set8") ? "rank" : "bag", String.valueOf(bags.get(k)));
            rows.put(row);
            total += bags.get(k);
        }
        String key = set.toUpperCase();
        Backend.page(rows, r.getInt("page", 1), PAGE, key, reply);
        int before = r.getInt("bag_count", 0);
        JSONArray part = reply.getJSONArray(key);
        for (int i = 0; i < part.length(); i++) {
            before += part.getJSONObject(i).getInt(set.equals("set8") ? "rank" : "bag");
        }
        return reply.put("bag_count", String.valueOf(before)).put("total_bag_count", String.valueOf(total));
    }

    /** Set 1: one section per sub-commodity, lots ranked by price; price2 is the next lot down the rank. */
    static JSONObject set1(List<Lot> today, JSONObject reply) throws JSONException {
        Map<String, List<Lot>> bySub = new LinkedHashMap<>();
        today.stream().sorted(Comparator.comparing((Lot l) -> l.sub().toLowerCase()))
                .forEach(l -> bySub.computeIfAbsent(l.sub(), s -> new ArrayList<>()).add(l));
        JSONArray sections = new JSONArray();
        int total = 0;
        for (Map.Entry<String, List<Lot>> e : bySub.entrySet()) {
            List<Lot> ranked = new ArrayList<>(e.getValue());
            ranked.sort(Comparator.comparing((Lot l) -> -l.price()).thenComparing(Lot::id));
            JSONArray list = new JSONArray();
            for (int i = 0; i < ranked.size(); i++) {
                Lot l = ranked.get(i);
                Lot next = i + 1 < ranked.size() ? ranked.get(i + 1) : null;
                list.put(new JSONObject().put("lotcode", l.id()).put("commodity", l.sub())
                        .put("price1", num(l.price())).put("number_of_bags", String.valueOf(l.bags()))
                        .put("trader_name", l.trader()).put("commission_agent", l.agent())
                        .put("price2", next == null ? "" : num(next.price()))
                        .put("trader2_name", next == null ? "" : next.trader())
                        .put("price2Difference", next == null ? "NR" : num(next.price() - l.price())));
                total += l.bags();
            }
            sections.put(new JSONObject().put("commodity_name", e.getKey()).put("commodity_list", list));
        }
        return reply.put("SET1", sections).put("fpage", "false").put("bag_count", String.valueOf(total))
                .put("total_bag_count", String.valueOf(total));
    }

    /** Set 10: bag-weighted average price per sub-commodity on the day and on the agents' previous day of lots. */
    static JSONObject set10(List<Lot> all, LocalDate day, int page, JSONObject reply) throws JSONException {
        LocalDate prev = latest(all, day);
        List<Lot> today = on(all, day), before = on(all, prev);
        JSONArray rows = new JSONArray();
        today.stream().map(Lot::sub).distinct().sorted(String.CASE_INSENSITIVE_ORDER).forEach(sub -> {
            Double cur = average(today, sub), old = average(before, sub);
            rows.put(new JSONObject(Map.of("commodity", sub, "CurrentTotal", num(cur),
                    "PrevTotal", old == null ? "NR" : num(old), "diffInAverage", old == null ? "NR" : num(cur - old))));
        });
        Backend.page(rows, page, PAGE, "SET10", reply);
        return reply.put("bag_count", "0");
    }

    static Double average(List<Lot> lots, String sub) {
        double sum = 0;
        int bags = 0;
        for (Lot l : lots) {
            if (!l.sub().equals(sub)) continue;
            sum += l.price() * l.bags();
            bags += l.bags();
        }
        return bags == 0 ? null : sum / bags;
    }

    /** The latest day of the lots (before {@code before}, when given), or null. */
    static LocalDate latest(List<Lot> lots, LocalDate before) {
        LocalDate best = null;
        for (Lot l : lots) {
            if (before != null && !l.date().isBefore(before)) continue;
            if (best == null || l.date().isAfter(best)) best = l.date();
        }
        return best;
    }

    static List<Lot> on(List<Lot> lots, LocalDate day) {
        List<Lot> out = new ArrayList<>();
        for (Lot l : lots) if (l.date().equals(day)) out.add(l);
        return out;
    }

    // ---------------------------------------------------------------- APMC

    /** APMC set 1 (prices) and set 2 (arrivals) of the report's latest market day. */
    static JSONObject apmcSet(Backend.Request r) throws JSONException {
        JSONObject data = Backend.data("report");
        JSONObject report = apmcReport(data, r.get("id"));
        List<JSONObject> records = records(data, report);
        LocalDate day = null;
        for (JSONObject rec : records) if (day == null || date(rec).isAfter(day)) day = date(rec);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject rec : records) if (date(rec).equals(day)) rows.add(rec);
        boolean prices = !r.get("set").equals("set2");
        rows.sort(prices
                ? Comparator.comparing((JSONObject o) -> o.optString("variety")).thenComparing(o -> o.optString("market"))
                        .thenComparing(o -> o.optString("grade"))
                : Comparator.comparing((JSONObject o) -> -o.optInt("arrivals")).thenComparing(o -> o.optString("market")));
        JSONArray out = new JSONArray();
        for (JSONObject rec : rows) {
            out.put(new JSONObject().put("market", rec.optString("market")).put("variety", rec.optString("variety"))
                    .put("grade", rec.optString("grade")).put("arrivals", rec.optString("arrivals"))
                    .put("min_price", rec.optString("min_price")).put("max_price", rec.optString("max_price"))
                    .put("modal_price", rec.optString("modal_price")));
        }
        JSONObject reply = new JSONObject().put("status_code", "200").put("SetStatus", r.get("set"));
        reply.put(prices ? "unit_price_name" : "unit_arrival_name",
                report == null ? "" : report.optString(prices ? "unit_price_name" : "unit_arrival_name"));
        return Backend.page(out, r.getInt("page", 1), PAGE, prices ? "SET1" : "SET2", reply).put("page", r.get("page"));
    }

    /**
     * APMC set 3: arrivals by market and variety, weekly (the 7 days ending on the filter's date against the 7
     * days before) or daily (the filter's date against the same day a week earlier).
     */
    static JSONObject apmcSet3(Backend.Request r, boolean weekly) throws JSONException {
        JSONObject data = Backend.data("report");
        List<JSONObject> records = records(data, apmcReport(data, r.get("id")));
        LocalDate day = appDate(r.get("date"));
        if (day == null) day = LocalDate.now();
        LocalDate thisFrom = weekly ? day.minusDays(6) : day, lastTo = day.minusDays(7);
        LocalDate lastFrom = weekly ? day.minusDays(13) : lastTo;
        Map<String, int[]> sums = new LinkedHashMap<>();
        records.sort(Comparator.comparing((JSONObject o) -> o.optString("market")).thenComparing(o -> o.optString("variety")));
        for (JSONObject rec : records) {
            LocalDate d = date(rec);
            int slot = !d.isBefore(thisFrom) && !d.isAfter(day) ? 0 : !d.isBefore(lastFrom) && !d.isAfter(lastTo) ? 1 : -1;
            if (slot < 0) continue;
            sums.computeIfAbsent(rec.optString("market") + "\u0000" + rec.optString("variety"), k -> new int[2])[slot]
                    += rec.optInt("arrivals");
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, int[]> e : sums.entrySet()) {
            String[] k = e.getKey().split("\u0000");
            int[] v = e.getValue();
            rows.put(new JSONObject().put("market", k[0]).put("variety", k[1])
                    .put(weekly ? "firstSevenDaysData" : "currentDays", String.valueOf(v[0]))
                    .put(weekly ? "lastSevenDaysData" : "previousDays", String.valueOf(v[1]))
                    .put("difference", String.valueOf(v[0] - v[1])));
        }
        JSONObject reply = new JSONObject().put("status_code", "200").put("SetStatus", "set3");
        if (weekly) {
            reply.put("firstweek_from_date", SHOWN.format(thisFrom)).put("firstweek_to_date", SHOWN.format(day))
                    .put("lastweek_from_date", SHOWN.format(lastFrom)).put("lastweek_to_date", SHOWN.format(lastTo));
        } else {
            reply.put("currentDate", SHOWN.format(day)).put("lastweek_Date", SHOWN.format(lastTo));
        }
        return Backend.page(rows, r.getInt("page", 1), PAGE, "SET3", reply).put("page", r.get("page"));
    }

    static JSONObject apmcReport(JSONObject data, String id) {
        JSONArray reports = data.optJSONArray("apmc_reports");
        for (int i = 0; reports != null && i < reports.length(); i++) {
            if (reports.optJSONObject(i).optString("id").equals(id)) return reports.optJSONObject(i);
        }
        return null;
    }

    /** The market records of a report's commodity in its state (none for an unknown report). */
    static List<JSONObject> records(JSONObject data, JSONObject report) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = data.optJSONArray("apmc_records");
        for (int i = 0; report != null && all != null && i < all.length(); i++) {
            JSONObject rec = all.optJSONObject(i);
            if (rec.optString("commodity_id").equals(report.optString("commodity_id"))
                    && rec.optString("state_id").equals(report.optString("state_id"))) out.add(rec);
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    static List<String> ids(JSONArray list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            out.add(o != null ? o.optString("id") : list.optString(i));
        }
        return out;
    }

    /** The "name" of the entry of list {@code list} whose {@code key} (or "id") is {@code id}. */
    static String name(JSONObject data, String list, String key, String id) {
        JSONArray a = data.optJSONArray(list);
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o.optString(key, o.optString("id")).equals(id)) return o.optString("name", id);
        }
        return id;
    }

    /** A record's day: "date" (yyyy-MM-dd) or "days_ago" counted back from today. */
    static LocalDate date(JSONObject o) {
        String d = o.optString("date");
        return d.isEmpty() ? LocalDate.now().minusDays(o.optInt("days_ago")) : LocalDate.parse(d);
    }

    static LocalDate appDate(String d) {
        try {
            return LocalDate.parse(d, APP_DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A figure as the screens show it: whole numbers without decimals, else two decimals. */
    static String num(double v) {
        BigDecimal d = BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }
}
