// Stand-in for the app's backend: the in-memory store of the stand-in server (users, profiles,
// posts, comments, likes, messages, friends, notifications, files, codes). Starts empty or from a
// seed JSON file; every endpoint reads and changes it. Not the real backend.
package standin.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Store {

	static final SecureRandom RND = new SecureRandom();
	static final Pattern HASH = Pattern.compile("#([\\p{L}\\p{N}_]+)");

	/** Users (1), pages (2), groups (3), events (4), keyed by id. */
	final Map<Integer, TreeMap<Long, JSONObject>> prof = new HashMap<>();
	/** Posts of every type (photo, video, status, share, album, question answer ...), by id. */
	final TreeMap<Long, JSONObject> items = new TreeMap<>();
	final TreeMap<Long, JSONObject> comments = new TreeMap<>();
	final TreeMap<Long, JSONObject> messages = new TreeMap<>();
	final TreeMap<Long, JSONObject> notifs = new TreeMap<>();
	/** Friend requests and suggestions: {id, from, to, time, kind:"r"|"s"}. */
	final TreeMap<Long, JSONObject> requests = new TreeMap<>();
	final TreeMap<Long, JSONObject> questions = new TreeMap<>();
	final TreeMap<Long, JSONObject> ads = new TreeMap<>();
	/** Likes: key "i<id>" (post) or "c<id>" (comment) -> user id -> 1 like, -1 dislike. */
	final Map<String, LinkedHashMap<Long, Integer>> likes = new HashMap<>();
	/** Friendships "a:b" with a < b. */
	final Set<String> friends = new HashSet<>();
	/** Memberships "table:id" -> user -> role (page 1 fan; group 1 admin 2 member 3 pending; event 0..3). */
	final Map<String, LinkedHashMap<Long, Integer>> members = new HashMap<>();
	/** Blocks {table, target, bTable, bTarget}. */
	final List<JSONObject> blocks = new ArrayList<>();
	/** Reports {by, table, target, reason, time}. */
	final List<JSONObject> flags = new ArrayList<>();
	/** Comment follows "uid:target". */
	final Set<String> follows = new HashSet<>();
	/** Stored files by "<id>.<rand>" ("c/<id>.<rand>" for covers), with their type and packed size. */
	final Map<String, byte[]> files = new HashMap<>();
	final Map<String, String> fileTypes = new HashMap<>();
	final Map<Long, Long> fileWh = new HashMap<>();
	/** Last code sent per e-mail / phone (recovery, verification) and per captcha name. */
	final Map<String, String> codes = new HashMap<>();
	/** Visits "day:visited:visitor" counts. */
	final Map<String, Integer> visits = new HashMap<>();
	long seq = 100;
	int latestVersion;

	Store() {
		for (int t = 1; t <= 4; t++)
			prof.put(t, new TreeMap<Long, JSONObject>());
	}

	// ---------------------------------------------------------------- seed

	/**
	 * Seed format: {"users":[{id, fName, lName, email, tel, password, sex, bDate, url, about, adEnable "1", adStart, adSleep, adFb ...}],
	 * "pages"|"groups"|"events":[{id, name, about, owner, members:[ids], roles:{uid: role}}], "friends":[[a,b]],
	 * "requests":[[from,to]], "posts":[{id, uid, t, text|description|title ..., privacy, on:[table,id]}],
	 * "comments":[{uid, target, body}], "likes":[[uid, postId]], "messages":[{from, to, body}],
	 * "blocks":[[table, target, bTable, bTarget]],
	 * "questions":[{id, from, to, q, visible, [answer:<post id of a t 35 post with question:<id>>]}],
	 * "ads":[{id, by, table, target, ... every key of an ads row}], "visits":[[visited, visitor, count, days ago]]}.
	 */
	void load(String path) throws Exception {
		JSONObject s = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
		String[] kinds = {"users", "pages", "groups", "events"};
		for (int t = 1; t <= 4; t++) {
			JSONArray a = s.optJSONArray(kinds[t - 1]);
			for (int i = 0; a != null && i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				if (t == 1)
					addUser(o);
				else {
					long owner = o.optLong("owner");
					addProfile(t, o, owner);
					JSONArray m = o.optJSONArray("members");
					for (int k = 0; m != null && k < m.length(); k++)
						members(t, o.getLong("id")).put(m.getLong(k), t == 3 ? 2 : 1);
					JSONObject r = o.optJSONObject("roles");
					for (java.util.Iterator<String> k = r == null ? null : r.keys(); k != null && k.hasNext(); ) {
						String u = k.next();
						members(t, o.getLong("id")).put(Long.parseLong(u), r.getInt(u));
					}
				}
			}
		}
		JSONArray a = s.optJSONArray("friends");
		for (int i = 0; a != null && i < a.length(); i++)
			friends.add(fkey(a.getJSONArray(i).getLong(0), a.getJSONArray(i).getLong(1)));
		a = s.optJSONArray("requests");
		for (int i = 0; a != null && i < a.length(); i++)
			request(a.getJSONArray(i).getLong(0), a.getJSONArray(i).getLong(1), "r");
		a = s.optJSONArray("blocks");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONArray b = a.getJSONArray(i);
			blocks.add(new JSONObject().put("table", b.getInt(0)).put("target", b.getLong(1)).put("bTable", b.getInt(2)).put("bTarget", b.getLong(3)));
		}
		a = s.optJSONArray("posts");
		for (int i = 0; a != null && i < a.length(); i++)
			addItem(a.getJSONObject(i));
		a = s.optJSONArray("comments");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject c = a.getJSONObject(i);
			addComment(c.getLong("uid"), c.optInt("t", 0), c.getLong("target"), c.optString("body"), c.optString("st"));
		}
		a = s.optJSONArray("likes");
		for (int i = 0; a != null && i < a.length(); i++)
			like("i" + a.getJSONArray(i).getLong(1), a.getJSONArray(i).getLong(0), 1);
		a = s.optJSONArray("messages");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject m = a.getJSONObject(i);
			addMessage(m.getLong("from"), m.getLong("to"), m.optString("body"), "0");
		}
		a = s.optJSONArray("questions");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject q = a.getJSONObject(i);
			def(q, "time", now());
			questions.put(see(q.getLong("id")), q);
		}
		a = s.optJSONArray("ads");
		for (int i = 0; a != null && i < a.length(); i++)
			ads.put(see(a.getJSONObject(i).getLong("id")), a.getJSONObject(i));
		a = s.optJSONArray("visits");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONArray v = a.getJSONArray(i);
			visits.put((now() / 86400 - v.getInt(3)) + ":" + v.getLong(0) + ":" + v.getLong(1), v.getInt(2));
		}
	}

	long nid() {
		return ++seq;
	}

	long see(long id) {
		if (id > seq)
			seq = id;
		return id;
	}

	static long rnd() {
		return 100000 + (RND.nextLong() & 0xffffffffL);
	}

	static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	JSONObject addUser(JSONObject o) throws JSONException {
		long id = o.has("id") ? see(o.getLong("id")) : nid();
		o.put("id", id);
		def(o, "fName", "");
		def(o, "lName", "");
		def(o, "password", "");
		def(o, "url", "");
		def(o, "rand", rnd());
		def(o, "secret", rnd());
		def(o, "sex", -1);
		def(o, "bDate", "0000-00-00");
		def(o, "clr", 0x3F51B5);
		def(o, "homeCountry", "0");
		def(o, "lock", 1);
		def(o, "time", now());
		def(o, "privacy", new JSONObject());
		JSONArray em = o.optJSONArray("emails");
		if (em == null) {
			em = new JSONArray();
			if (o.optString("email").length() > 0)
				em.put(o.getString("email").toLowerCase());
			o.put("emails", em);
		}
		JSONArray tl = o.optJSONArray("tels");
		if (tl == null) {
			tl = new JSONArray();
			if (o.optString("tel").length() > 1)
				tl.put(digits(o.getString("tel")));
			o.put("tels", tl);
		}
		o.remove("email");
		o.remove("tel");
		prof.get(1).put(id, o);
		return o;
	}

	JSONObject addProfile(int t, JSONObject o, long owner) throws JSONException {
		long id = o.has("id") ? see(o.getLong("id")) : nid();
		o.put("id", id);
		o.put("owner", owner);
		def(o, "name", "");
		def(o, "about", "");
		def(o, "url", "");
		def(o, "rand", rnd());
		def(o, "time", now());
		def(o, "type", 1);
		if (t == 2)
			def(o, "admins", new JSONObject().put("" + owner, 1));
		prof.get(t).put(id, o);
		if (owner != 0)
			members(t, id).put(owner, t == 4 ? 1 : 1);
		return o;
	}

	/** Adds a post row; fills the common keys. */
	JSONObject addItem(JSONObject o) throws JSONException {
		long id = o.has("id") ? see(o.getLong("id")) : nid();
		o.put("id", id);
		def(o, "t", 8);
		def(o, "ut", 1);
		def(o, "privacy", 3);
		def(o, "time", now());
		if (!o.has("on")) {
			o.put("on", new JSONArray().put(o.getInt("ut")).put(o.getLong("uid")));
		}
		items.put(id, o);
		return o;
	}

	JSONObject addComment(long uid, int t, long target, String body, String st) throws JSONException {
		JSONObject c = new JSONObject();
		c.put("id", nid()).put("uid", uid).put("t", t).put("target", target).put("body", body)
				.put("st", st == null ? "" : st).put("time", now());
		comments.put(c.getLong("id"), c);
		return c;
	}

	JSONObject addMessage(long from, long to, String body, String type) throws JSONException {
		JSONObject m = new JSONObject();
		m.put("id", nid()).put("from", from).put("to", to).put("body", body).put("type", type)
				.put("time", now()).put("seen", 0).put("del", new JSONArray());
		messages.put(m.getLong("id"), m);
		return m;
	}

	JSONObject request(long from, long to, String kind) throws JSONException {
		JSONObject r = new JSONObject();
		r.put("id", nid()).put("from", from).put("to", to).put("time", now()).put("kind", kind);
		requests.put(r.getLong("id"), r);
		return r;
	}

	static void def(JSONObject o, String k, Object v) throws JSONException {
		if (!o.has(k))
			o.put(k, v);
	}

	static String digits(String s) {
		return s.replaceAll("[^0-9]", "").replaceFirst("^0+", "");
	}

	// ---------------------------------------------------------------- lookups

	JSONObject user(long id) {
		return prof.get(1).get(id);
	}

	JSONObject prof(int t, long id) {
		TreeMap<Long, JSONObject> m = prof.get(t);
		return m == null ? null : m.get(id);
	}

	String name(int t, long id) {
		JSONObject o = prof(t, id);
		if (o == null)
			return "";
		if (t == 1)
			return (o.optString("fName") + " " + o.optString("lName")).trim();
		return o.optString("name");
	}

	long rand(int t, long id) {
		JSONObject o = prof(t, id);
		return o == null ? 0 : o.optLong("rand");
	}

	String url(int t, long id) {
		JSONObject o = prof(t, id);
		return o == null ? "" : o.optString("url");
	}

	/** [id, rand, name, url] as the live lookups and many lists use. */
	JSONArray ref(int t, long id) {
		return new JSONArray().put(String.valueOf(id)).put(String.valueOf(rand(t, id))).put(h(name(t, id))).put(url(t, id));
	}

	/** Rank of a profile: 1 + number of profiles of its table with more fans/friends. */
	int top(int t, long id) {
		int n = fans(t, id), r = 1;
		for (long o : prof.get(t).keySet())
			if (fans(t, o) > n)
				r++;
		return r;
	}

	int fans(int t, long id) {
		return t == 1 ? friendsOf(id).size() : members(t, id).size();
	}

	public JSONObject findUser(String key, String v) {
		for (JSONObject u : prof.get(1).values()) {
			JSONArray a = u.optJSONArray(key);
			for (int i = 0; a != null && i < a.length(); i++)
				if (a.optString(i).equalsIgnoreCase(v))
					return u;
		}
		return null;
	}

	JSONObject byUrl(String url) {
		for (int t = 1; t <= 4; t++)
			for (JSONObject o : prof.get(t).values())
				if (url.length() > 0 && o.optString("url").equalsIgnoreCase(url))
					return o;
		return null;
	}

	int tableOf(JSONObject o) {
		for (int t = 1; t <= 4; t++)
			if (prof.get(t).get(o.optLong("id")) == o)
				return t;
		return 0;
	}

	// ---------------------------------------------------------------- relations

	static String fkey(long a, long b) {
		return Math.min(a, b) + ":" + Math.max(a, b);
	}

	boolean isFriend(long a, long b) {
		return friends.contains(fkey(a, b));
	}

	List<Long> friendsOf(long u) {
		List<Long> r = new ArrayList<>();
		for (String f : friends) {
			String[] p = f.split(":");
			long a = Long.parseLong(p[0]), b = Long.parseLong(p[1]);
			if (a == u)
				r.add(b);
			else if (b == u)
				r.add(a);
		}
		return r;
	}

	/** Friends a and b have in common: none with oneself. */
	int mutual(long a, long b) {
		if (a == b)
			return 0;
		int n = 0;
		for (long f : friendsOf(a))
			if (isFriend(f, b))
				n++;
		return n;
	}

	JSONObject pending(long from, long to) {
		for (JSONObject r : requests.values())
			if (r.optString("kind").equals("r") && r.optLong("from") == from && r.optLong("to") == to)
				return r;
		return null;
	}

	LinkedHashMap<Long, Integer> members(int t, long id) {
		String k = t + ":" + id;
		LinkedHashMap<Long, Integer> m = members.get(k);
		if (m == null)
			members.put(k, m = new LinkedHashMap<>());
		return m;
	}

	boolean blocked(int t, long target, int bt, long bTarget) {
		for (JSONObject b : blocks)
			if (b.optInt("table") == t && b.optLong("target") == target && b.optInt("bTable") == bt && b.optLong("bTarget") == bTarget)
				return true;
		return false;
	}

	/** May user u see item it (privacy 3 everyone, 2 friends of friends, 1/4 friends, 0 only me)? */
	boolean canSee(JSONObject it, long u) {
		if (it == null || it.optBoolean("deleted"))
			return false;
		long a = it.optInt("ut") == 1 ? it.optLong("uid") : 0;
		if (a == u || (it.optInt("ut") != 1 && isAdmin(it.optInt("ut"), it.optLong("uid"), u)))
			return true;
		if (a != 0 && (blocked(1, u, 1, a) || blocked(1, a, 1, u)))
			return false;
		JSONArray on = it.optJSONArray("on");
		if (on != null && on.optInt(0) == 3 && prof(3, on.optLong(1)) != null && prof(3, on.optLong(1)).optInt("type", 1) > 1) {
			Integer r = members(3, on.optLong(1)).get(u);
			if (r == null || r == 3)
				return false;
		}
		switch (it.optInt("privacy", 3)) {
			case 0:
				return false;
			case 1:
			case 4:
				return a == 0 || isFriend(a, u);
			case 2:
				return a == 0 || isFriend(a, u) || mutual(a, u) > 0;
			default:
				return true;
		}
	}

	boolean isAdmin(int t, long id, long u) {
		if (t == 1)
			return id == u;
		JSONObject o = prof(t, id);
		if (o == null)
			return false;
		if (o.optLong("owner") == u)
			return true;
		Integer r = members(t, id).get(u);
		if (t == 2)
			return o.optJSONObject("admins") != null && o.optJSONObject("admins").has("" + u);
		return t == 3 && r != null && r == 1;
	}

	// ---------------------------------------------------------------- likes

	LinkedHashMap<Long, Integer> likesOf(String key) {
		LinkedHashMap<Long, Integer> m = likes.get(key);
		if (m == null)
			likes.put(key, m = new LinkedHashMap<>());
		return m;
	}

	void like(String key, long u, int v) {
		if (v == 0)
			likesOf(key).remove(u);
		else
			likesOf(key).put(u, v);
	}

	int count(String key, int v) {
		int n = 0;
		for (int x : likesOf(key).values())
			if (x == v)
				n++;
		return n;
	}

	int mine(String key, long u, int v) {
		Integer x = likesOf(key).get(u);
		return x != null && x == v ? 1 : 0;
	}

	// ---------------------------------------------------------------- misc

	static List<String> hashtags(String text) {
		List<String> r = new ArrayList<>();
		Matcher m = HASH.matcher(text == null ? "" : text);
		while (m.find())
			if (!r.contains(m.group(1)))
				r.add(m.group(1));
		return r;
	}

	/** Text of an item that may carry hashtags. */
	static String textOf(JSONObject it) {
		return it.optString("text") + " " + it.optString("title") + " " + it.optString("description") + " " + it.optString("name");
	}

	/** The code last sent to an e-mail, phone or captcha name (for tests and a person at the console). */
	public synchronized String getCode(String key) {
		return codes.get(key.toLowerCase());
	}

	/** PHP htmlspecialchars(ENT_QUOTES): how every user text goes out. */
	static String h(String s) {
		if (s == null)
			return "";
		StringBuilder b = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': b.append("&amp;"); break;
				case '<': b.append("&lt;"); break;
				case '>': b.append("&gt;"); break;
				case '"': b.append("&quot;"); break;
				case '\'': b.append("&#039;"); break;
				default: b.append(c);
			}
		}
		return b.toString();
	}
}
