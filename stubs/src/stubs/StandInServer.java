// Stand-in for the member site's JSON API: HTTPS on port 443 over stubs/data.json, state kept in memory.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers the app's HTTPS calls from JSON read out of data.json into one static tree. The handlers
 * change that tree in place, for example with new members, favourites, redemptions, renewals and
 * support messages, until reset reloads the file and forgets all tokens. start must run first, and
 * reset does nothing before it. handle reads each exchange into a Req and route picks a handler by
 * path. A handler returns JSON, returns null for a bodiless 204 (PUT) or 302 answer, or throws
 * Fail carrying the status and body. Most calls find their member through a token that
 * authenticate issued, and handle is synchronized, so requests are served one at a time.
 */
public final class StandInServer {
	private static final String API = "/perks/api/v1";
	private static boolean started;
	private static JsonObject data;
	private static final Map<String, JsonObject> tokens = new HashMap<>();
	private static final Map<String, Long> webTokens = new HashMap<>();
	private static final SecureRandom random = new SecureRandom();

	/** An error answer: the HTTP status and the body the app reads. */
	private static final class Fail extends RuntimeException {
		final int status;
		final String body;

		Fail(int status, JsonElement body) {
			this.status = status;
			this.body = body.toString();
		}
	}

	/** One request: method, path, query and form parameters, raw body and Authorization header. */
	private static final class Req {
		String method, path, body, auth;
		Map<String, String> params = new HashMap<>();
	}

	public static void main(String[] args) {
		start();
		System.out.println("Stand-in member site: https://discounts.example and https://" + str(data, "domain") + " on port 443");
	}

	/** Starts the server once per JVM; if port 443 is already bound, the stand-in is taken to be running. */
	public static synchronized void start() {
		if (started) return;
		started = true;
		String dir = System.getProperty("stubs.dir", "stubs");
		try {
			load();
			KeyStore keys = KeyStore.getInstance(new File(dir, "server.p12"), "changeit".toCharArray());
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, "changeit".toCharArray());
			// The first TLS provider: Conscrypt once Robolectric has put it first, when the JDK's own TLS can no
			// longer start; an engine made now starts the JDK's TLS while it still can.
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			ssl.createSSLEngine();
			HttpsServer server;
			try {
				// Bound where the hosts file points the site's name, so that each checkout may run its own.
				server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("discounts.example"), 443), 0);
			} catch (BindException e) {
				return;
			}
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			server.createContext("/", StandInServer::handle);
			server.start();
		} catch (Exception e) {
			throw new IllegalStateException("Stand-in server failed to start", e);
		}
	}

	/** Puts the site back as its data file has it, tokens forgotten, so that each test starts from there. */
	public static synchronized void reset() throws IOException {
		if (!started) return;
		load();
		tokens.clear();
		webTokens.clear();
	}

	private static void load() throws IOException {
		data = JsonParser.parseReader(new FileReader(new File(System.getProperty("stubs.dir", "stubs"), "data.json"))).getAsJsonObject();
		// Each location's map link, as the site gives it.
		for (JsonObject o : offers())
			for (JsonElement e : o.getAsJsonArray("locations"))
				e.getAsJsonObject().addProperty("map_link", "https://maps.google.com/maps?q=" + str(e.getAsJsonObject(), "latitude") + "," + str(e.getAsJsonObject(), "longitude"));
	}

	// Reads the request, answers it from the data, and writes the status and JSON body.
	private static synchronized void handle(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.method = ex.getRequestMethod();
		r.path = ex.getRequestURI().getPath();
		r.auth = ex.getRequestHeaders().getFirst("Authorization");
		r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		parseQuery(ex.getRequestURI().getRawQuery(), r.params);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseQuery(r.body, r.params);
		// The app's form calls built as new HttpEntity(params) send their fields as headers.
		for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
			r.params.putIfAbsent(h.getKey().toLowerCase(Locale.US), h.getValue().get(0));
		int status = 200;
		String body;
		try {
			JsonElement result = route(r, ex);
			if (result == null) {
				ex.sendResponseHeaders(r.method.equals("PUT") ? 204 : 302, -1);
				ex.close();
				return;
			}
			body = result.toString();
		} catch (Fail f) {
			status = f.status;
			body = f.body;
		} catch (RuntimeException e) {
			status = 400;
			body = error("Bad request: " + e).toString();
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static JsonElement route(Req r, HttpExchange ex) {
		String p = r.path;
		if (p.equals(API + "/user/authenticate.json")) return authenticate(r);
		if (p.equals(API + "/search/registration-code.json")) return registrationCode(r.params.get("code"));
		if (p.equals(API + "/settings.json")) return settings(r.auth == null || r.auth.equals(clientAuth()) ? null : member(r));
		if (p.equals("/perks/api/v7/settings/registration.json")) return registrationPage(r);
		if (p.equals("/perks/api/v7/member/register")) return register(JsonParser.parseString(r.body).getAsJsonObject());
		if (p.equals(API + "/user/renew.json")) return renew(r);
		if (p.equals(API + "/support/contact.json")) return support(r);
		if (p.equals("/perks/process/login")) return webLogin(r, ex);
		JsonObject member = member(r);
		if (p.equals(API + "/user.json")) return user(member);
		if (p.equals(API + "/user/membership-card.json")) return card(member);
		if (p.equals(API + "/user/permissions.json")) return merge(data.getAsJsonObject("permissions"), member.getAsJsonObject("permissions"));
		if (p.equals(API + "/categories.json")) return data.get("categories");
		if (p.equals(API + "/advertisement.json")) return advertisements(Integer.parseInt(r.params.getOrDefault("quantity", "10")));
		if (p.equals(API + "/user/location.json")) return r.method.equals("PUT") ? updateLocation(member, r.params) : location(member);
		if (p.equals(API + "/user/favorites.json")) return r.method.equals("PUT") ? favorite(member, r.params) : favorites(member);
		if (p.equals(API + "/user/token.json")) return webToken();
		if (p.equals(API + "/user/terms.json")) return acceptTerms(member);
		if (p.equals(API + "/search.json")) return search(member, r.params.getOrDefault("q", ""));
		if (p.equals(API + "/offers.json")) return byCategory(member, r.params.getOrDefault("category", ""));
		if (p.equals(API + "/offers/nearby.json")) return nearby(member, r.params);
		if (p.equals(API + "/offers/popular.json")) return popular(member);
		if (p.equals(API + "/offers/new.json")) return newest(member, Integer.parseInt(r.params.getOrDefault("limit", "20")));
		Matcher m = Pattern.compile("/perks/api(?:/v1)?/(offer|vendor)/([^/]+?)(/redemption/mobile|/nearest-location)?\\.json").matcher(p);
		if (m.matches() && m.group(1).equals("vendor")) return vendorOffers(member, m.group(2));
		if (m.matches() && m.group(3) == null) return coupon(member, findOffer(m.group(2)), point(member));
		if (m.matches() && m.group(3).startsWith("/r")) return redeem(member, findOffer(m.group(2)), r.body);
		if (m.matches()) return nearestLocation(member, findOffer(m.group(2)));
		throw new Fail(404, error("No such call: " + r.method + " " + p));
	}

	// --- members, tokens and settings ---

	private static JsonElement authenticate(Req r) {
		String username = r.params.getOrDefault("username", "");
		JsonObject member = null;
		for (JsonElement e : data.getAsJsonArray("members")) {
			JsonObject o = e.getAsJsonObject();
			if (username.equalsIgnoreCase(str(o, "username")) || username.equalsIgnoreCase(str(o, "email"))) member = o;
		}
		if (member == null || !str(member, "password").equals(r.params.get("password")))
			throw new Fail(400, new JsonPrimitive("Error: Invalid username or password. (code 400)"));
		if (LocalDate.parse(str(member, "exp_date")).isBefore(LocalDate.now()))
			throw new Fail(403, new JsonPrimitive("Error: Your membership expired on " + str(member, "exp_date") + ". Please renew. (code 403)"));
		String token = newToken();
		tokens.put(token, member);
		return token(token, 30L * 24 * 3600 * 1000);
	}

	private static JsonObject token(String token, long validMillis) {
		JsonObject t = new JsonObject();
		t.addProperty("token", token);
		t.addProperty("domain", str(data, "domain"));
		t.addProperty("token_expiration", new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(new Date(System.currentTimeMillis() + validMillis)));
		return t;
	}

	// The member whose token is in the Basic credentials (token:platform).
	private static JsonObject member(Req r) {
		JsonObject member = null;
		if (r.auth != null && r.auth.startsWith("Basic ")) {
			String pair = new String(Base64.getDecoder().decode(r.auth.substring(6)), StandardCharsets.UTF_8);
			member = tokens.get(pair.split(":", 2)[0]);
		}
		if (member == null) throw new Fail(401, error("Your session has expired. Please sign in again."));
		return member;
	}

	private static JsonElement settings(JsonObject member) {
		return member == null ? data.get("settings") : merge(data.getAsJsonObject("settings"), member.getAsJsonObject("settings"));
	}

	private static JsonObject user(JsonObject member) {
		return pick(member, "username", "email", "firstname", "lastname", "member_number", "postal_code", "city", "state",
				"exp_date", "registration_date", "spotlight_optin", "terms_accepted");
	}

	private static JsonObject card(JsonObject member) {
		JsonObject c = pick(member, "username", "email", "firstname", "lastname", "member_number", "postal_code", "city", "state",
				"registration_date", "spotlight_optin");
		c.add("abenity_exp_date", member.get("exp_date"));
		c.add("client_exp_date", member.get("exp_date"));
		return c;
	}

	private static JsonElement acceptTerms(JsonObject member) {
		member.addProperty("terms_accepted", true);
		return new JsonPrimitive("Terms accepted by " + str(member, "username") + " on " + LocalDate.now());
	}

	private static JsonObject webToken() {
		String token = newToken();
		webTokens.put(token, System.currentTimeMillis() + 15 * 60 * 1000);
		return token(token, 15 * 60 * 1000);
	}

	// Accepts a web token once, before it expires, and sends the browser on to goal_URL.
	private static JsonElement webLogin(Req r, HttpExchange ex) {
		String token = r.params.getOrDefault("token", "");
		Long expiry = webTokens.remove(token);
		if (expiry == null || expiry < System.currentTimeMillis())
			throw new Fail(401, error("The sign-in link is not valid or has expired."));
		ex.getResponseHeaders().set("Location", r.params.getOrDefault("goal_URL", "https://" + str(data, "domain") + "/perks"));
		return null;
	}

	// The home screen's banners, at most quantity of them; each links to an offer or a vendor.
	private static JsonArray advertisements(int quantity) {
		JsonArray all = data.getAsJsonArray("advertisements"), a = new JsonArray();
		for (int i = 0; i < Math.min(quantity, all.size()); i++) a.add(all.get(i));
		return a;
	}

	// --- location ---

	private static JsonObject location(JsonObject member) {
		if (!member.has("location")) member.add("location", new JsonObject());
		return member.getAsJsonObject("location");
	}

	private static JsonObject updateLocation(JsonObject member, Map<String, String> f) {
		JsonObject l = location(member);
		double lat = Double.parseDouble(f.get("latitude")), lng = Double.parseDouble(f.get("longitude"));
		l.addProperty("latitude", lat);
		l.addProperty("longitude", lng);
		if (f.get("country") != null) l.addProperty("country", f.get("country"));
		if (f.get("range") != null) l.addProperty("offer_radius", f.get("range"));
		// Names the place after the closest known offer location.
		JsonArray all = new JsonArray();
		for (JsonObject o : offers()) all.addAll(o.getAsJsonArray("locations"));
		JsonObject near = closest(all, lat, lng);
		l.addProperty("name", near == null ? lat + ", " + lng : str(near, "city") + ", " + str(near, "state"));
		return l;
	}

	private static double[] point(JsonObject member) {
		JsonObject l = location(member);
		return l.has("latitude") && !l.get("latitude").isJsonNull()
				? new double[]{l.get("latitude").getAsDouble(), l.get("longitude").getAsDouble()} : null;
	}

	private static double miles(double lat, double lng, JsonObject loc) {
		double la1 = Math.toRadians(lat), la2 = Math.toRadians(loc.get("latitude").getAsDouble());
		double dLa = la2 - la1, dLo = Math.toRadians(loc.get("longitude").getAsDouble() - lng);
		double a = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
		return 3958.8 * 2 * Math.asin(Math.sqrt(a));
	}

	// --- offers ---

	private static List<JsonObject> offers() {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("offers")) list.add(e.getAsJsonObject());
		return list;
	}

	private static JsonObject vendor(JsonObject offer) {
		for (JsonElement e : data.getAsJsonArray("vendors"))
			if (e.getAsJsonObject().get("id").getAsLong() == offer.get("vend_id").getAsLong()) return e.getAsJsonObject();
		throw new Fail(500, error("Offer without vendor"));
	}

	// Finds an offer by its offer_id or by "provider_id:provider_offer_id".
	private static JsonObject findOffer(String id) {
		String[] parts = id.split(":");
		for (JsonObject o : offers()) {
			boolean hit = parts.length == 2
					? parts[0].equals(str(o, "vend_id")) && parts[1].equals(str(o, "provider_offer_id"))
					: id.equals(str(o, "offer_id"));
			if (hit) return o;
		}
		throw new Fail(404, error("Offer " + id + " was not found."));
	}

	// The offer as the app reads it: vendor, the offer with per-member status and distances, and meta.
	private static JsonObject coupon(JsonObject member, JsonObject offer, double[] at) {
		JsonObject o = offer.deepCopy();
		o.addProperty("provider_id", offer.get("vend_id").getAsLong());
		if (!o.has("deal")) o.addProperty("deal", false);
		o.addProperty("favorite_status", favoriteIds(member).contains(offer.get("offer_id")));
		JsonArray locations = o.getAsJsonArray("locations");
		o.addProperty("total_locations", locations.size());
		JsonArray redemptions = new JsonArray();
		JsonObject remaining = new JsonObject();
		remaining.addProperty("remaining", Math.max(0, limit(offer) - redeemed(member, offer)));
		redemptions.add(remaining);
		o.add("redemptions", redemptions);
		JsonObject meta = new JsonObject();
		if (at != null && locations.size() > 0) {
			double shortest = Double.MAX_VALUE;
			for (JsonElement e : locations) {
				double d = miles(at[0], at[1], e.getAsJsonObject());
				e.getAsJsonObject().addProperty("distance", Math.round(d * 10) / 10.0);
				shortest = Math.min(shortest, d);
			}
			meta.addProperty("shortest_distance", String.format(Locale.US, "%.1f", shortest));
		}
		JsonObject c = new JsonObject();
		c.add("vendor", vendor(offer));
		JsonArray list = new JsonArray();
		list.add(o);
		c.add("offers", list);
		c.add("meta", meta);
		return c;
	}

	private static JsonArray coupons(JsonObject member, List<JsonObject> offers, double[] at) {
		JsonArray a = new JsonArray();
		for (JsonObject o : offers) a.add(coupon(member, o, at));
		return a;
	}

	// Offers whose title, description, vendor, category or tags hold every word of the query, most matches first.
	private static JsonArray search(JsonObject member, String query) {
		String[] words = query.toLowerCase(Locale.US).trim().split("\\s+");
		Map<JsonObject, Integer> hits = new LinkedHashMap<>();
		for (JsonObject o : offers()) {
			String text = (str(o, "offer_title") + " " + str(o, "description") + " " + str(vendor(o), "name") + " "
					+ (o.has("tags") ? o.get("tags") : "") + " " + categoryName(o.get("category_id").getAsLong())).toLowerCase(Locale.US);
			int count = 0;
			for (String w : words) {
				int n = text.split(Pattern.quote(w), -1).length - 1;
				if (n == 0) { count = 0; break; }
				count += n;
			}
			if (count > 0) hits.put(o, count);
		}
		List<JsonObject> found = new ArrayList<>(hits.keySet());
		found.sort(Comparator.comparing(hits::get).reversed());
		JsonArray a = coupons(member, found, point(member));
		for (int i = 0; i < a.size(); i++) a.get(i).getAsJsonObject().getAsJsonObject("meta").addProperty("relevance", hits.get(found.get(i)));
		return a;
	}

	private static String categoryName(long id) {
		for (JsonElement p : data.getAsJsonArray("categories")) {
			if (p.getAsJsonObject().get("category_id").getAsLong() == id) return str(p.getAsJsonObject(), "main_cat");
			for (JsonElement c : p.getAsJsonObject().getAsJsonArray("children"))
				if (c.getAsJsonObject().get("category_id").getAsLong() == id)
					return str(p.getAsJsonObject(), "main_cat") + " " + str(c.getAsJsonObject(), "sub_cat");
		}
		return "";
	}

	// Offers in the category (by id or key) or in any of its sub-categories, or in a group (such as movie tickets) by its id.
	private static JsonArray byCategory(JsonObject member, String category) {
		List<Long> ids = new ArrayList<>();
		for (JsonElement p : data.getAsJsonArray("categories")) {
			JsonObject parent = p.getAsJsonObject();
			boolean whole = category.equals(str(parent, "category_id")) || category.equalsIgnoreCase(str(parent, "category_key"));
			if (whole) ids.add(parent.get("category_id").getAsLong());
			for (JsonElement c : parent.getAsJsonArray("children"))
				if (whole || category.equals(str(c.getAsJsonObject(), "category_id")) || category.equalsIgnoreCase(str(c.getAsJsonObject(), "category_key")))
					ids.add(c.getAsJsonObject().get("category_id").getAsLong());
		}
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject o : offers()) if (ids.contains(o.get("category_id").getAsLong()) || category.equals(str(o, "category_id"))) found.add(o);
		return coupons(member, found, point(member));
	}

	// Offers with a location in the given country, nearest first from the given point (or the member's stored one, if any).
	private static JsonArray nearby(JsonObject member, Map<String, String> q) {
		double[] at = q.containsKey("latitude")
				? new double[]{Double.parseDouble(q.get("latitude")), Double.parseDouble(q.get("longitude"))} : point(member);
		String country = q.get("country");
		Map<JsonObject, Double> nearest = new HashMap<>();
		for (JsonObject o : offers())
			for (JsonElement e : o.getAsJsonArray("locations")) {
				JsonObject l = e.getAsJsonObject();
				if (country != null && !country.isEmpty() && !country.equalsIgnoreCase(str(l, "country"))) continue;
				nearest.merge(o, at == null ? 0 : miles(at[0], at[1], l), Math::min);
			}
		List<JsonObject> found = new ArrayList<>(nearest.keySet());
		found.sort(Comparator.comparing(nearest::get));
		return coupons(member, found, at);
	}

	// Offers by how often they were redeemed (the data's count plus redemptions made here).
	private static JsonArray popular(JsonObject member) {
		Map<JsonObject, Integer> counts = new HashMap<>();
		for (JsonObject o : offers()) {
			int n = o.has("popularity") ? o.get("popularity").getAsInt() : 0;
			for (JsonElement e : data.getAsJsonArray("members")) n += redeemed(e.getAsJsonObject(), o);
			counts.put(o, n);
		}
		List<JsonObject> found = new ArrayList<>(counts.keySet());
		found.sort(Comparator.comparing(counts::get).reversed());
		JsonArray a = new JsonArray();
		for (JsonObject o : found) {
			JsonObject listing = coupon(member, o, point(member));
			listing.add("directory_id", o.get("offer_id"));
			JsonObject p = new JsonObject();
			p.addProperty("count", counts.get(o));
			p.addProperty("source", "redemptions");
			p.add("listing", listing);
			a.add(p);
		}
		return a;
	}

	private static JsonArray newest(JsonObject member, int limit) {
		List<JsonObject> found = offers();
		found.sort(Comparator.comparing((JsonObject o) -> str(o, "date")).reversed());
		return coupons(member, found.subList(0, Math.min(limit, found.size())), point(member));
	}

	private static JsonArray vendorOffers(JsonObject member, String vendor) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject o : offers()) {
			JsonObject v = vendor(o);
			if (vendor.equals(str(v, "id")) || str(v, "name").toLowerCase(Locale.US).contains(vendor.toLowerCase(Locale.US))) found.add(o);
		}
		return coupons(member, found, point(member));
	}

	// The offer's location closest to the member, with its distance.
	private static JsonArray nearestLocation(JsonObject member, JsonObject offer) {
		double[] at = point(member);
		JsonObject best = at == null ? null : closest(offer.getAsJsonArray("locations"), at[0], at[1]);
		JsonArray a = new JsonArray();
		if (best != null) {
			best = best.deepCopy();
			best.addProperty("distance", Math.round(miles(at[0], at[1], best) * 10) / 10.0);
			a.add(best);
		}
		return a;
	}

	private static JsonObject closest(JsonArray locations, double lat, double lng) {
		JsonObject best = null;
		for (JsonElement e : locations)
			if (best == null || miles(lat, lng, e.getAsJsonObject()) < miles(lat, lng, best)) best = e.getAsJsonObject();
		return best;
	}

	// --- favourites and redemption ---

	private static JsonArray favoriteIds(JsonObject member) {
		if (!member.has("favorites")) member.add("favorites", new JsonArray());
		return member.getAsJsonArray("favorites");
	}

	private static JsonArray favorites(JsonObject member) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement id : favoriteIds(member)) found.add(findOffer(id.getAsString()));
		return coupons(member, found, point(member));
	}

	private static JsonElement favorite(JsonObject member, Map<String, String> f) {
		JsonObject offer = findOffer(f.getOrDefault("offer_id", ""));
		JsonArray ids = favoriteIds(member);
		ids.remove(offer.get("offer_id"));
		if ("1".equals(f.get("status"))) ids.add(offer.get("offer_id"));
		return null;
	}

	// The count of a limit such as "2" or "2/month".
	private static int limit(JsonObject offer) {
		return Integer.parseInt(str(offer, "redemption_limit").split("/")[0]);
	}

	private static int redeemed(JsonObject member, JsonObject offer) {
		int n = 0;
		if (member.has("redemptions"))
			for (JsonElement e : member.getAsJsonArray("redemptions"))
				if (e.getAsJsonObject().get("offer_id").equals(offer.get("offer_id"))) n++;
		return n;
	}

	// Records a mobile redemption at one of the offer's locations, within the offer's limit.
	private static JsonObject redeem(JsonObject member, JsonObject offer, String body) {
		String text = body.startsWith("\"") ? JsonParser.parseString(body).getAsString() : body;
		Map<String, String> f = new HashMap<>();
		parseQuery(text, f);
		JsonObject location = null;
		for (JsonElement e : offer.getAsJsonArray("locations"))
			if (str(e.getAsJsonObject(), "id").equals(f.get("location_id"))) location = e.getAsJsonObject();
		if (!str(offer, "mobile_coupon").equals("1"))
			throw new Fail(400, error("This offer cannot be redeemed on a phone."));
		if (location == null) throw new Fail(400, error("Choose one of this offer's locations."));
		int left = limit(offer) - redeemed(member, offer);
		if (left <= 0) throw new Fail(409, error("You have used this offer the most times allowed."));
		JsonObject record = new JsonObject();
		record.add("offer_id", offer.get("offer_id"));
		record.add("location_id", location.get("id"));
		record.addProperty("date", LocalDate.now().toString());
		if (!member.has("redemptions")) member.add("redemptions", new JsonArray());
		member.getAsJsonArray("redemptions").add(record);
		JsonObject result = new JsonObject();
		result.addProperty("success", true);
		result.addProperty("remaining", left - 1);
		result.addProperty("message", "Redeemed " + str(offer, "offer_title") + " at " + str(location, "name"));
		return result;
	}

	// --- registration, renewal and support ---

	private static JsonObject registrationCode(String code) {
		String key = code == null ? "" : code.trim().toUpperCase(Locale.US);
		JsonObject r = new JsonObject();
		JsonObject codes = data.getAsJsonObject("registration_codes");
		if (!codes.has(key)) {
			r.addProperty("error", "The registration code \"" + code + "\" is not valid.");
			return r;
		}
		String domain = codes.get(key).getAsString();
		r.addProperty("program_domain", domain);
		r.addProperty("registration_api_url", "https://" + domain + "/perks/api/v7/member/register");
		r.addProperty("registration_webpage_url", "https://" + domain + "/perks/register?code=" + key);
		return r;
	}

	// The dynamic form, for callers with the app's client credentials.
	private static JsonObject registrationPage(Req r) {
		JsonObject client = data.getAsJsonObject("client");
		if (!clientAuth().equals(r.auth)) throw new Fail(401, error("Unknown client."));
		JsonObject form = new JsonObject();
		form.add("client_id", client.get("client_number"));
		form.add("form_json", data.get("registration_form"));
		JsonObject page = new JsonObject();
		page.add("clientForm", form);
		return page;
	}

	private static String clientAuth() {
		JsonObject client = data.getAsJsonObject("client");
		return "Basic " + Base64.getEncoder().encodeToString((str(client, "id") + ":" + str(client, "secret")).getBytes(StandardCharsets.UTF_8));
	}

	// Checks the password against the settings' rules (min:, max:, @Uppercase, @Lowercase, @Numeric).
	private static String passwordProblem(String password) {
		for (JsonElement e : data.getAsJsonObject("settings").getAsJsonArray("password_validation")) {
			String rule = e.getAsString();
			if (rule.startsWith("min:") && password.length() < Integer.parseInt(rule.substring(4))) return "at least " + rule.substring(4) + " characters";
			if (rule.startsWith("max:") && password.length() > Integer.parseInt(rule.substring(4))) return "at most " + rule.substring(4) + " characters";
			if (rule.equals("@Uppercase") && !password.matches(".*[A-Z].*")) return "an upper-case letter";
			if (rule.equals("@Lowercase") && !password.matches(".*[a-z].*")) return "a lower-case letter";
			if (rule.equals("@Numeric") && !password.matches(".*[0-9].*")) return "a number";
		}
		return null;
	}

	// Checks the form's required fields, the code, the passwords and the terms, then adds the member.
	private static JsonObject register(JsonObject in) {
		JsonObject errors = new JsonObject();
		for (Map.Entry<String, JsonElement> s : data.getAsJsonObject("registration_form").getAsJsonObject("sections").entrySet())
			for (Map.Entry<String, JsonElement> f : s.getValue().getAsJsonObject().getAsJsonObject("fields").entrySet()) {
				JsonObject field = f.getValue().getAsJsonObject();
				if (field.has("required") && field.get("required").getAsBoolean() && str(in, f.getKey()).isEmpty())
					errors.addProperty(f.getKey(), str(field, "label") + " is required.");
			}
		String email = str(in, "u_email");
		for (JsonElement e : data.getAsJsonArray("members"))
			if (email.equalsIgnoreCase(str(e.getAsJsonObject(), "email")))
				errors.addProperty("u_email", "A member with this email already exists.");
		if (!str(in, "registration_code").isEmpty() && registrationCode(str(in, "registration_code")).has("error"))
			errors.addProperty("registration_code", "The registration code is not valid.");
		String password = str(in, "new_password");
		String problem = passwordProblem(password);
		if (problem != null)
			errors.addProperty("new_password", "The password needs " + problem + ".");
		else if (!password.equals(str(in, "confirm_password")))
			errors.addProperty("confirm_password", "The passwords do not match.");
		if (!in.has("terms") || !in.get("terms").getAsBoolean())
			errors.addProperty("terms", "Please accept the Terms &amp; Conditions.");
		if (errors.size() > 0) {
			JsonObject r = new JsonObject();
			r.add("error", errors);
			throw new Fail(422, r);
		}
		long number = 0;
		for (JsonElement e : data.getAsJsonArray("members")) number = Math.max(number, e.getAsJsonObject().get("member_number").getAsLong());
		JsonObject m = pick(in, "firstname", "lastname", "city", "state");
		m.addProperty("email", email);
		m.addProperty("username", email);
		m.addProperty("password", password);
		m.addProperty("member_number", String.valueOf(number + 1));
		String postal = str(in, "postal_code");
		if (postal.matches("\\d+")) m.addProperty("postal_code", Integer.parseInt(postal));
		m.addProperty("registration_date", LocalDate.now().toString());
		m.addProperty("exp_date", LocalDate.now().plusYears(1).toString());
		m.addProperty("terms_accepted", true);
		m.addProperty("spotlight_optin", in.has("spotlight_optin") && in.get("spotlight_optin").getAsBoolean());
		data.getAsJsonArray("members").add(m);
		JsonObject r = new JsonObject();
		r.addProperty("success", "Welcome, " + str(m, "firstname") + "! Your member number is " + str(m, "member_number") + ".");
		return r;
	}

	// Renewal form: username is the member number, password the postal code, member_id the expiry date (yyyy-MM-dd).
	private static JsonObject renew(Req r) {
		JsonObject member = null;
		for (JsonElement e : data.getAsJsonArray("members"))
			if (str(e.getAsJsonObject(), "member_number").equals(r.params.get("username"))) member = e.getAsJsonObject();
		JsonObject errors = new JsonObject();
		if (member == null) errors.addProperty("member_number", "No member has this member number.");
		else if (!str(member, "postal_code").equals(r.params.get("password"))) errors.addProperty("postal_code", "The postal code does not match our records.");
		else if (!str(member, "exp_date").equals(r.params.get("member_id")))
			errors.addProperty("exp_date", "The expiration date does not match our records.");
		if (errors.size() > 0) {
			JsonObject e = new JsonObject();
			e.add("error", errors);
			throw new Fail(422, e);
		}
		LocalDate exp = LocalDate.parse(str(member, "exp_date"));
		member.addProperty("exp_date", (exp.isBefore(LocalDate.now()) ? LocalDate.now() : exp).plusYears(1).toString());
		JsonObject result = new JsonObject();
		result.add("member_id", member.get("member_number"));
		return result;
	}

	private static JsonObject support(Req r) {
		if (r.params.getOrDefault("email", "").isEmpty() || r.params.getOrDefault("message", "").isEmpty())
			throw new Fail(400, error("Please give your email and a message."));
		JsonObject msg = new JsonObject();
		for (String k : new String[]{"name", "email", "message", "offer_id"}) msg.addProperty(k, r.params.get(k));
		if (!data.has("support_messages")) data.add("support_messages", new JsonArray());
		JsonArray all = data.getAsJsonArray("support_messages");
		all.add(msg);
		JsonObject result = new JsonObject();
		result.addProperty("success", true);
		result.addProperty("ticket", all.size());
		result.addProperty("message", "Thank you, " + r.params.get("name") + ". We will answer at " + r.params.get("email") + ".");
		return result;
	}

	// --- helpers ---

	private static JsonObject merge(JsonObject base, JsonObject over) {
		JsonObject r = base.deepCopy();
		if (over != null) for (Map.Entry<String, JsonElement> e : over.entrySet()) r.add(e.getKey(), e.getValue());
		return r;
	}

	private static JsonObject pick(JsonObject from, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys) if (from.has(k)) r.add(k, from.get(k));
		return r;
	}

	private static JsonObject error(String message) {
		JsonObject e = new JsonObject();
		e.addProperty("error", message);
		return e;
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static String newToken() {
		return new java.math.BigInteger(130, random).toString(32);
	}

	private static void parseQuery(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) return;
		for (String pair : query.split("&")) {
			String[] kv = pair.split("=", 2);
			into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}
}
