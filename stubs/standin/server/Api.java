// Stand-in for the app's backend: album, search, hashtag, settings, privacy, sign-up, recovery,
// question, ad and statistics endpoints of the stand-in server. Each reads and changes the Store
// from the request.
package standin.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static standin.server.Store.h;
import static standin.server.Store.now;

class Api extends ApiSocial {

	Api(Store st, StandInServer srv) {
		super(st, srv);
		albums();
		search();
		settings();
		signUp();
		ask();
		ads();
		statistics();
	}

	// ================================================================ albums

	static int albumType(String x) {
		return x.equals("photos") ? 12 : x.equals("videos") ? 15 : x.equals("audios") ? 18 : 17;
	}

	static int itemType(int album) {
		return album == 12 ? 5 : album == 15 ? 6 : album == 18 ? 16 : 7;
	}

	List<JSONObject> inAlbum(JSONObject a, long me) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject it : st.items.descendingMap().values())
			if (it.optLong("f") == a.optLong("id") && it.optInt("t") == itemType(a.optInt("t")) && wallable(it) && st.canSee(it, me))
				l.add(it);
		return l;
	}

	/** "storage.rand" of a picture of the item (video: cover or YouTube id). */
	static String pic(JSONObject it) {
		if (it.optInt("t") != 5 && it.optLong("cover") != 0)
			return it.optLong("cover") + "." + it.optLong("coverRand");
		if (it.optInt("t") == 6 && !it.optString("tube").isEmpty())
			return it.optString("tube");
		return it.optLong("storage") + "." + it.optLong("storageRand");
	}

	JSONArray albumRow(JSONObject it, long me) throws JSONException {
		boolean pic = it.optInt("t") == 5;
		String key = "i" + it.get("id");
		return new JSONArray().put(it.getLong("id")).put(pic || it.optLong("cover") == 0 ? it.optLong("storage") : it.optLong("cover"))
				.put("" + (pic || it.optLong("cover") == 0 ? it.optLong("storageRand") : it.optLong("coverRand")))
				.put(h(it.optString("title"))).put(h(it.optString("description"))).put(comments(0, it.getLong("id")).size())
				.put(st.count(key, 1)).put(st.mine(key, me, 1));
	}

	JSONObject by(int t, long id) throws JSONException {
		return new JSONObject().put("id", "" + id).put("rand", "" + st.rand(t, id)).put("name", h(st.name(t, id))).put("table", "" + t);
	}

	void albums() {
		on(re("(photos|videos|audios|blogs)/([1-4])/(\\d+)"), x -> {
			int at = albumType(x.m.group(1)), t = (int) x.g(2);
			long id = x.g(3);
			boolean none = true;
			for (JSONObject a : st.items.values())
				none &= a.optInt("t") != at || a.optInt("ut") != t || a.optLong("uid") != id || a.optBoolean("deleted");
			// an owner's first album of a kind comes with the profile, kept off the walls as an unsaved upload is
			if (none && st.prof(t, id) != null && st.isAdmin(t, id, x.me))
				st.addItem(new JSONObject().put("t", at).put("ut", t).put("uid", id).put("by", x.me).put("temp", true)
						.put("name", at == 12 ? "Photo album" : at == 15 ? "Video album" : at == 18 ? "Audio album" : "Blog album"));
			JSONArray rows = new JSONArray();
			for (JSONObject a : st.items.values())
				if (a.optInt("t") == at && a.optInt("ut") == t && a.optLong("uid") == id && !a.optBoolean("deleted") && st.canSee(a, x.me)) {
					List<JSONObject> l = inAlbum(a, x.me);
					JSONArray ph = new JSONArray();
					for (JSONObject it : l.subList(0, Math.min(3, l.size())))
						ph.put(pic(it));
					rows.put(new JSONArray().put("" + a.get("id")).put(h(a.optString("name"))).put(ph).put(h(a.optString("description"))).put(l.size()));
				}
			return new JSONObject().put("hash", "0").put("admin", st.isAdmin(t, id, x.me) ? "1" : "0").put("by", by(t, id))
					.put("items", rows).put("hashs", new JSONArray());
		});
		on(re("(photos|videos|audios|blogs)/(?:show|\\d+/\\d+/hash)/(\\d+)"), x -> {
			JSONObject a = item(x.g(2));
			if (a == null || a.optInt("t") != albumType(x.m.group(1)) || !st.canSee(a, x.me))
				return new JSONObject().put("t", "404");
			List<JSONObject> l = inAlbum(a, x.me);
			JSONArray rows = new JSONArray();
			for (JSONObject it : slice(l, 0))
				rows.put(albumRow(it, x.me));
			JSONObject o = new JSONObject().put("t", "" + a.get("t")).put("id", "" + a.get("id")).put("name", h(a.optString("name")))
					.put("description", h(a.optString("description"))).put("location", h(a.optString("location")))
					.put("time", "" + a.get("time")).put("special", "0").put("lastId", l.isEmpty() ? "0" : "" + l.get(l.size() - 1).get("id"))
					.put("admin", st.isAdmin(a.optInt("ut"), a.optLong("uid"), x.me) ? "1" : "0").put("by", by(a.optInt("ut"), a.optLong("uid")))
					.put("hash", "0").put("items", rows).put("comment", commentBlock(a, x.me)).put("tags", new JSONArray());
			return o;
		});
		on(re("(photos|audios)/showMore/0"), x -> {
			JSONObject from = item(x.l("fromId"));
			JSONArray a = new JSONArray();
			if (from == null)
				return a;
			boolean next = !x.s("dir").equals("back");
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject it : next ? st.items.descendingMap().values() : st.items.values())
				if (it.optInt("t") == from.optInt("t") && it.optLong("f") == from.optLong("f") && it.optInt("ut") == from.optInt("ut")
						&& it.optLong("uid") == from.optLong("uid") && wallable(it) && st.canSee(it, x.me)
						&& (next ? it.getLong("id") < from.getLong("id") : it.getLong("id") > from.getLong("id")) && l.size() < PAGE)
					l.add(it);
			for (JSONObject it : l) {
				String key = "i" + it.get("id");
				if (it.optInt("t") == 5)
					a.put(albumRow(it, x.me));
				else
					a.put(new JSONArray().put(it.getLong("id")).put(it.optLong("cover")).put("" + it.optLong("coverRand")).put(h(it.optString("title")))
							.put(h(it.optString("description"))).put(it.optInt("duration")).put(it.optLong("storage")).put("" + it.optLong("storageRand"))
							.put(it.optString("extMp3")).put(comments(0, it.getLong("id")).size()).put(st.count(key, 1)).put(st.mine(key, x.me, 1)));
			}
			return a;
		});
		on(re("(photos|videos|audios|blogs)/showMore/(\\d+)"), x -> {
			JSONObject a = item(x.g(2));
			JSONArray rows = new JSONArray();
			if (a != null && st.canSee(a, x.me))
				for (JSONObject it : slice(inAlbum(a, x.me), x.i("page")))
					rows.put(albumRow(it, x.me));
			return rows;
		});
		on(re("(photos|videos|audios|blogs)/create"), x -> {
			int t = x.p.has("table") ? x.i("table") : 1;
			long target = x.p.has("target") ? x.l("target") : x.me;
			if (x.s("name").trim().isEmpty() || !st.isAdmin(t, target, x.me))
				return "0";
			JSONObject a = st.addItem(new JSONObject().put("t", albumType(x.m.group(1))).put("ut", t).put("uid", target).put("by", x.me)
					.put("name", x.s("name")).put("description", x.s("describtion")).put("location", x.s("location")));
			return "" + a.get("id");
		});
		on(re("(photos|videos|audios|blogs)/getMyOpject"), x -> {
			int t = itemType(albumType(x.m.group(1)));
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject it : st.items.descendingMap().values())
				if (it.optInt("t") == t && it.optInt("ut") == 1 && it.optLong("uid") == x.me && wallable(it))
					l.add(it);
			JSONArray a = new JSONArray();
			for (JSONObject it : slice(l, x.i("page")))
				a.put(new JSONArray().put("" + it.get("id")).put("" + (t == 5 || it.optLong("cover") == 0 ? it.optLong("storage") : it.optLong("cover")))
						.put("" + (t == 5 || it.optLong("cover") == 0 ? it.optLong("storageRand") : it.optLong("coverRand"))));
			return a;
		});
	}

	// ================================================================ search and hashtags

	boolean has(String s, String m) {
		return !m.isEmpty() && s.toLowerCase().contains(m);
	}

	JSONArray refs(int t, List<Long> ids) {
		JSONArray a = new JSONArray();
		for (long id : ids)
			a.put(st.ref(t, id));
		return a;
	}

	void search() {
		on("search/quick", x -> {
			String m = x.s("match").trim().toLowerCase();
			JSONArray r = new JSONArray();
			for (int t = 1; t <= 3; t++) {
				List<Long> l = new ArrayList<>();
				for (JSONObject p : st.prof.get(t).values())
					if (has(st.name(t, p.getLong("id")) + " " + p.optString("url"), m) && p.getLong("id") != x.me
							&& (t != 1 || !st.isFriend(x.me, p.getLong("id"))) && !st.blocked(1, x.me, t, p.getLong("id")) && l.size() < 20)
						l.add(p.getLong("id"));
				r.put(refs(t, l));
			}
			List<Long> f = new ArrayList<>();
			for (long id : st.friendsOf(x.me))
				if (has(st.name(1, id), m))
					f.add(id);
			r.put(refs(1, f));
			Set<String> sug = new LinkedHashSet<>();
			for (JSONObject it : st.items.descendingMap().values())
				if (wallable(it) && st.canSee(it, x.me) && sug.size() < 10)
					for (String w : Store.textOf(it).split("[\\s,.;:!?()\"#@+]+"))
						if (w.toLowerCase().startsWith(m) && !m.isEmpty() && w.length() > 1)
							sug.add("<b>" + h(w.substring(0, m.length())) + "</b>" + h(w.substring(m.length())));
			return r.put(new JSONArray(new ArrayList<>(sug)));
		});
		on("search", x -> {
			String q = x.s("q").trim().toLowerCase().replace("<b>", "").replace("</b>", "");
			int filter = x.i("filter");
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject it : st.items.descendingMap().values())
				if ((filter == 0 || it.optInt("t") == filter) && it.optInt("t") != 9 && wallable(it) && st.canSee(it, x.me) && has(Store.textOf(it), q))
					l.add(it);
			JSONArray a = new JSONArray();
			for (JSONObject it : slice(l, x.i("page"))) {
				String key = "i" + it.get("id");
				String[] p = pic(it).split("\\.");
				a.put(new JSONObject().put("duration", "" + it.optInt("duration")).put("id", "" + it.get("id"))
						.put("nComment", "" + comments(0, it.getLong("id")).size()).put("nDLike", "" + st.count(key, -1))
						.put("nLike", "" + st.count(key, 1)).put("nShare", "" + shares(it.getLong("id"))).put("nShow", "" + it.optInt("views"))
						.put("st", p[0]).put("stRand", p.length > 1 ? p[1] : "0").put("t", "" + it.get("t"))
						.put("text", h(it.optString("text") + it.optString("description"))).put("time", "" + it.get("time"))
						.put("title", h(it.optString("title"))).put("wh", "" + it.optLong("wh")));
			}
			return a;
		});
		on("search/share", x -> {
			String m = x.s("match").trim().toLowerCase();
			List<List<Long>> l = new ArrayList<>();
			for (int t = 2; t <= 3; t++) {
				List<Long> ids = new ArrayList<>();
				for (JSONObject p : st.prof.get(t).values()) {
					long id = p.getLong("id");
					Integer r = st.members(t, id).get(x.me);
					if ((t == 2 ? st.isAdmin(2, id, x.me) : r != null && (r == 1 || r == 2)) && (m.isEmpty() || has(p.optString("name"), m)))
						ids.add(id);
				}
				l.add(ids);
			}
			List<Long> f = new ArrayList<>();
			for (long id : st.friendsOf(x.me))
				if (m.isEmpty() || has(st.name(1, id), m))
					f.add(id);
			l.add(f);
			JSONArray a = new JSONArray();
			int filter = x.i("filter");
			int[] tables = {2, 3, 1};
			for (int i = 0; i < 3; i++)
				a.put(refs(tables[i], filter == 0 ? l.get(i).subList(0, Math.min(PAGE * 2, l.get(i).size()))
						: filter == (i == 2 ? 1 : i + 2) ? slice(l.get(i), x.i("page")) : new ArrayList<Long>()));
			return a;
		});
		on("search/ff", x -> {
			String key = x.s("filter").equals("cCity") ? "currentcity" : x.s("filter");
			String m = x.s("match").trim().toLowerCase();
			Set<String> vals = new LinkedHashSet<>();
			for (JSONObject u : st.prof.get(1).values())
				if (has(u.optString(key), m))
					vals.add(u.optString(key));
			JSONArray a = new JSONArray();
			int i = 0;
			for (String v : vals)
				a.put(new JSONArray().put(++i).put(h(v)));
			return a;
		});
		on("hash/trend", x -> hashTop());
		on("hash/search", x -> {
			String w = x.s("word").trim().replace("#", "").toLowerCase();
			Set<String> tags = new LinkedHashSet<>();
			for (JSONObject it : st.items.descendingMap().values())
				if (wallable(it) && st.canSee(it, x.me))
					for (String s : Store.hashtags(Store.textOf(it)))
						if (s.toLowerCase().startsWith(w) && tags.size() < 20)
							tags.add(s);
			return new JSONArray(new ArrayList<>(tags));
		});
	}

	// ================================================================ settings and privacy

	static final String[] FIELDS = {"fName", "lName", "bDate", "hometown", "interested", "quotations", "political", "about", "school",
			"university", "college", "work", "website", "currentcity", "address", "homeCountry"};

	void settings() {
		on("edit", x -> {
			JSONObject o = (JSONObject) call(x.c, "profile/info/" + x.me, new JSONObject());
			JSONObject u = me(x);
			o.put("emails", u.getJSONArray("emails")).put("tels", u.getJSONArray("tels")).put("bDate", u.optString("bDate"))
					.put("tel", u.getJSONArray("tels").length() > 0 ? u.getJSONArray("tels").getString(0) : "0");
			return o;
		});
		on("edit/update_multi", x -> {
			JSONObject u = me(x);
			for (String k : FIELDS)
				if (x.p.has(k) && !(k.equals("homeCountry") && x.s(k).equals("null")) && !((k.equals("fName") || k.equals("lName")) && x.s(k).trim().isEmpty()))
					u.put(k, x.s(k).trim());
			return "1";
		});
		on("edit/changePassword", x -> {
			JSONObject u = me(x);
			if (x.s("pass").length() < 6)
				return "length";
			if (!u.optString("password").equals(x.s("old")))
				return "old";
			u.put("password", x.s("pass")).put("secret", Store.rnd());
			return "" + u.get("secret");
		});
		on(re("edit/(add|remove)Email"), x -> {
			String e = x.s("email").trim().toLowerCase();
			JSONArray a = me(x).getJSONArray("emails");
			if (x.m.group(1).equals("add")) {
				if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
					return "invalid";
				if (st.findUser("emails", e) != null)
					return "exist";
				a.put(e);
				return "true";
			}
			return remove(a, e) ? "true" : "false";
		});
		on("edit/addTel2", x -> {
			String t = Store.digits(x.s("tel"));
			if (t.length() < 6 || t.length() > 15)
				return "invalid";
			if (st.findUser("tels", t) != null)
				return "exist";
			me(x).getJSONArray("tels").put(t);
			return "true";
		});
		on("edit/removeTel", x -> remove(me(x).getJSONArray("tels"), Store.digits(x.s("tel"))) ? "true" : "false");
		on("edit/url_check", x -> urlCode(x.s("name"), null));
		on("edit/url_save", x -> {
			int t = x.p.has("table") ? x.i("table") : 1;
			long id = x.p.has("target") ? x.l("target") : x.me;
			JSONObject p = st.prof(t, id);
			if (p == null || !st.isAdmin(t, id, x.me))
				return "0";
			String c = urlCode(x.s("name"), p);
			if (c.equals("2"))
				p.put("url", x.s("name").trim());
			return c;
		});
		on("privacy", x -> {
			JSONObject o = new JSONObject();
			for (String[] d : PRIVACY)
				o.put(d[0], privacy(x.me, d[0]));
			return o.put("notification", "" + me(x).optInt("muteUntil"));
		});
		on("privacy/edit", x -> {
			for (String[] d : PRIVACY)
				if (d[0].equals(x.s("id")))
					me(x).getJSONObject("privacy").put(d[0], x.s("value"));
			return "1";
		});
		on("privacy/notification", x -> {
			me(x).put("muteUntil", x.i("min") <= 0 ? 0 : now() + x.i("min") * 60);
			return "1";
		});
	}

	static boolean remove(JSONArray a, String v) {
		if (a.length() < 2)
			return false;
		for (int i = 0; i < a.length(); i++)
			if (a.optString(i).equalsIgnoreCase(v)) {
				a.remove(i);
				return true;
			}
		return false;
	}

	/** "0" invalid, "1" taken, "2" free (for profile p, its own name counts as free). */
	String urlCode(String name, JSONObject p) {
		name = name.trim();
		if (!name.matches("[A-Za-z][A-Za-z0-9_.]{4,29}") || name.matches("(?i)profile|page|group|event|photo|video|blog|audio|status|link|home|help|terms|ads|search|api|wss|files|captcha"))
			return "0";
		JSONObject o = st.byUrl(name);
		return o == null || o == p ? "2" : "1";
	}

	// ================================================================ sign-up and recovery

	void signUp() {
		on("captchaimg", x -> {
			String code = String.valueOf(10000 + Store.RND.nextInt(90000));
			BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, 120, 40);
			g.setColor(Color.BLACK);
			g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
			g.drawString(code, 14, 30);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			long id = st.nid(), rnd = Store.rnd();
			st.files.put(id + "." + rnd, out.toByteArray());
			st.fileTypes.put(id + "." + rnd, "image/png");
			st.codes.put("captcha", code);
			x.c.captcha = code;
			return id + "." + rnd + ".png";
		});
		on("register", x -> {
			String e = x.s("email").trim().toLowerCase();
			String err = checkNew(x, e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? st.findUser("emails", e) != null ? "email" : null : "email2");
			if (err != null)
				return err;
			newUser(x).put("emails", new JSONArray().put(e));
			return "1";
		});
		on("register/regByTel", x -> {
			String t = Store.digits(x.s("tel"));
			String err = checkNew(x, t.length() < 6 ? "tel" : st.findUser("tels", t) != null ? "tel" : null);
			if (err != null)
				return err;
			newUser(x).put("tels", new JSONArray().put(t)).put("unverified", true);
			String r = "" + Store.rnd();
			sendCode(t);
			st.codes.put("rand:" + t, r);
			return r;
		});
		on("register/submitVerification", x -> {
			String t = Store.digits(x.s("tel"));
			if (!x.p.has("code")) {
				sendCode(t);
				return "2";
			}
			JSONObject u = st.findUser("tels", t);
			if (u == null || !x.s("code").trim().equals(st.codes.get(t)) || !x.s("rand").equals(st.codes.get("rand:" + t)))
				return "0";
			u.remove("unverified");
			return "1";
		});
		on("recover/submit", x -> {
			if (!captcha(x))
				return "3";
			String e = x.s("email").trim().toLowerCase();
			if (st.findUser("emails", e) == null)
				return "2";
			sendCode(e);
			return "1";
		});
		on(re("recover/reset/0/(\\w+)"), x -> {
			String e = x.s("email").trim().toLowerCase();
			JSONObject u = st.findUser("emails", e);
			if (u == null || !x.m.group(1).equals(st.codes.get(e)))
				return "0";
			String r = "" + Store.rnd();
			st.codes.put("reset:" + u.get("id"), r);
			st.codes.remove(e);
			return new JSONObject().put("rand", r).put("user", "" + u.get("id"));
		});
		on("recover/resetSave", x -> {
			JSONObject u = st.user(x.l("id"));
			if (u == null || !x.s("rNum").equals(st.codes.get("reset:" + x.l("id"))) || x.s("pass").length() < 6)
				return "0";
			st.codes.remove("reset:" + x.l("id"));
			u.put("password", x.s("pass")).put("secret", Store.rnd());
			return "1";
		});
		on("recover/resetTel", x -> {
			if (!captcha(x))
				return "3";
			String t = Store.digits(x.s("tel"));
			if (st.findUser("tels", t) == null)
				return "2";
			String r = "" + Store.rnd();
			sendCode(t);
			st.codes.put("rand:" + t, r);
			return r;
		});
		on("recover/resetTelSave", x -> {
			String t = Store.digits(x.s("tel"));
			JSONObject u = st.findUser("tels", t);
			if (u == null || !x.s("rand").equals(st.codes.get("rand:" + t)))
				return "0";
			if (!x.p.has("code")) {
				sendCode(t);
				return "2";
			}
			if (!x.s("code").trim().equals(st.codes.get(t)) || x.s("pass").length() < 6)
				return "0";
			st.codes.remove(t);
			u.put("password", x.s("pass")).put("secret", Store.rnd());
			return "1";
		});
	}

	/** The e-mail and SMS senders: a new code for this address, printed with it on the console. */
	void sendCode(String to) {
		String code = String.valueOf(100000 + Store.RND.nextInt(900000));
		st.codes.put(to, code);
		System.out.println((to.contains("@") ? "e-mail to " : "SMS to +") + to + ": " + code);
	}

	boolean captcha(X x) {
		boolean ok = x.c.captcha != null && x.c.captcha.equals(x.s("captcha").trim());
		x.c.captcha = null;
		return ok;
	}

	/** The first sign-up field error, or null. */
	String checkNew(X x, String contactErr) {
		if (x.s("fName").trim().isEmpty())
			return "fName";
		if (x.s("lName").trim().isEmpty())
			return "lName";
		if (contactErr != null)
			return contactErr;
		if (x.s("password").length() < 6)
			return "password";
		if (!captcha(x))
			return "captcha";
		if (!x.s("bDate").matches("(19|20)\\d\\d-\\d\\d?-\\d\\d?"))
			return "bDate";
		for (JSONObject u : st.prof.get(1).values())
			if (u.optBoolean("blockedDevice") && !x.s("androidId").isEmpty() && x.s("androidId").equals(u.optString("androidId")))
				return "block";
		return null;
	}

	JSONObject newUser(X x) throws JSONException {
		JSONObject u = new JSONObject().put("fName", x.s("fName").trim()).put("lName", x.s("lName").trim()).put("password", x.s("password"))
				.put("bDate", x.s("bDate")).put("sex", x.i("sex")).put("androidId", x.s("androidId"));
		if (x.p.has("country"))
			u.put("homeCountry", x.s("country"));
		return st.addUser(u);
	}

	// ================================================================ questions

	JSONObject askRow(JSONObject q, boolean out) throws JSONException {
		long u = out ? q.optLong("to") : q.optInt("visible", 1) == 1 ? q.optLong("from") : 0;
		JSONObject o = new JSONObject().put("id", "" + q.get("id")).put("q", h(q.optString("q"))).put("time", "" + q.get("time"))
				.put("uid", "" + u).put("uname", h(st.name(1, u))).put("urnad", "" + st.rand(1, u)).put("uurl", st.url(1, u));
		if (out)
			o.put("visible", "" + q.optInt("visible", 1)).put("answered", q.has("answer") ? "1" : "0");
		return o;
	}

	void ask() {
		on("ask/add", x -> {
			JSONArray made = new JSONArray();
			for (String s : x.s("ids").split(",")) {
				String[] p = s.split("\\.");
				long to = parse(p[p.length - 1]);
				if (p.length != 2 || parse(p[0]) != 1 || st.user(to) == null || !canAsk(to, x.me) || x.s("q").trim().isEmpty())
					continue;
				JSONObject q = new JSONObject().put("id", st.nid()).put("from", x.me).put("to", to).put("q", x.s("q"))
						.put("visible", x.s("askerVisible").equals("0") ? 0 : 1).put("time", now());
				st.questions.put(q.getLong("id"), q);
				notify(to, 1, q.getInt("visible") == 1 ? x.me : 0, 35, q.getLong("id"), 36, "");
				made.put(q.get("id"));
			}
			return new JSONObject().put("status", made.length() > 0 ? 1 : 0).put("ids", made);
		});
		on(re("ask/(income|outcome)"), x -> {
			boolean out = x.m.group(1).equals("outcome");
			long below = x.l("id") > 0 ? x.l("id") : Long.MAX_VALUE;
			JSONArray a = new JSONArray();
			for (JSONObject q : st.questions.descendingMap().values())
				if ((out ? q.optLong("from") : q.optLong("to")) == x.me && q.getLong("id") < below && !q.optBoolean(out ? "delFrom" : "delTo")
						&& (out || !q.has("answer")) && a.length() < PAGE)
					a.put(askRow(q, out));
			return a;
		});
		on("ask/deleteFromAsker", x -> {
			JSONObject q = st.questions.get(x.l("id"));
			if (q != null && q.optLong("from") == x.me)
				q.put("delFrom", true);
			if (q != null && q.optLong("to") == x.me)
				q.put("delTo", true);
			return "1";
		});
		// AnswerUploader's answer to a question put to me (the first commit names no endpoint for it)
		on("ask/answer", x -> {
			JSONObject q = st.questions.get(x.l("id"));
			if (q == null || q.optLong("to") != x.me || q.has("answer") || x.s("a").trim().isEmpty())
				return new JSONObject().put("status", 0);
			JSONObject it = st.addItem(new JSONObject().put("t", 35).put("uid", x.me).put("question", q.get("id")).put("text", x.s("a")));
			q.put("answer", it.get("id"));
			notify(q.optLong("from"), 1, x.me, 35, it.getLong("id"), 37, "");
			return new JSONObject().put("status", 1).put("id", it.get("id"));
		});
		on("ask/old", x -> {
			int before = x.i("time") > 0 ? x.i("time") : Integer.MAX_VALUE;
			JSONArray a = new JSONArray();
			for (JSONObject it : st.items.descendingMap().values()) {
				if (it.optInt("t") != 35 || it.optLong("uid") != x.l("user") || it.optInt("time") >= before || !wallable(it) || a.length() >= PAGE)
					continue;
				JSONObject q = st.questions.get(it.optLong("question"));
				long asker = q == null || q.optInt("visible", 1) == 0 ? 0 : q.optLong("from");
				String key = "i" + it.get("id");
				a.put(new JSONObject().put("id", "" + it.get("id")).put("a", h(it.optString("text"))).put("q", h(q == null ? "" : q.optString("q")))
						.put("time", "" + it.get("time")).put("nLike", "" + st.count(key, 1)).put("nComment", "" + comments(0, it.getLong("id")).size())
						.put("uid", "" + asker).put("uname", h(st.name(1, asker))).put("urnad", "" + st.rand(1, asker)).put("uurl", st.url(1, asker)));
			}
			return a;
		});
	}

	// ================================================================ ads

	static final String[] LANGS = {"Arabic", "English", "French", "German", "Spanish", "Turkish"};
	static final String[][] CITIES = {{"Cairo", "20"}, {"Alexandria", "20"}, {"London", "44"}, {"Manchester", "44"}, {"Paris", "33"},
			{"Lyon", "33"}, {"Madrid", "34"}, {"Berlin", "49"}, {"New York", "1"}, {"Riyadh", "966"}, {"Dubai", "971"}};

	/** Price hints (in dollars) for promoting a profile (tables 1-4) or a post. */
	JSONObject prices(int table) throws JSONException {
		double f = table >= 1 && table <= 4 ? 2 : 1;
		return new JSONObject().put("minPriceByDay", 1.0 * f).put("suggestedPriceByDay", 5.0 * f).put("minPayingPerOneCPM", 0.5 * f)
				.put("suggestedPayingPerOneCPM", 1.5 * f).put("minPayingPerOneCPC", 0.05 * f).put("suggestedPayingPerOneCPC", 0.2 * f);
	}

	JSONArray named(String ids, boolean city) throws JSONException {
		JSONArray a = new JSONArray();
		for (String s : ids.split(","))
			if (!s.trim().isEmpty()) {
				int i = (int) parse(s);
				JSONObject o = new JSONObject().put("id", i);
				if (city && i >= 1 && i <= CITIES.length)
					a.put(o.put("name", CITIES[i - 1][0]).put("country", CITIES[i - 1][1]));
				else if (!city && i >= 1 && i <= LANGS.length)
					a.put(o.put("name", LANGS[i - 1]));
				else if (!city)
					for (String[] c : COUNTRIES)
						if (c[0].equals("" + i))
							a.put(o.put("name", c[1]));
			}
		return a;
	}

	/** Checks and stores the fields of an ad; the error object, or null. */
	JSONObject adFields(X x, JSONObject ad) throws JSONException {
		JSONObject pr = prices(ad.optInt("table"));
		double pay = x.p.has("payingPerOne") ? parseD(x.s("payingPerOne")) : ad.optDouble("payingPerOne", 0);
		double day = x.p.has("priceByDay") ? parseD(x.s("priceByDay")) : ad.optDouble("priceByDay", 0);
		int method = x.p.has("payingMethod") ? x.i("payingMethod") : ad.optInt("payingMethod");
		if (pay < pr.getDouble(method == 1 ? "minPayingPerOneCPC" : "minPayingPerOneCPM"))
			return new JSONObject().put("status", 0).put("reason", "payingPerOne");
		if (day < pr.getDouble("minPriceByDay"))
			return new JSONObject().put("status", 0).put("reason", "priceByDay");
		for (String k : new String[]{"userIsShow", "start", "end", "sex", "os", "connection", "title", "lang", "country", "city"})
			if (x.p.has(k))
				ad.put(k, k.equals("start") || k.equals("end") ? stamp(x.s(k)) : x.s(k));
		ad.put("payingPerOne", pay).put("priceByDay", day).put("payingMethod", method);
		return null;
	}

	/** "Y-M-D H:M" as the app sends it (the server's clock, GMT+3) in seconds; the ads list sends seconds back. */
	static long stamp(String s) {
		try {
			String[] p = s.trim().split("[- :]+");
			return java.time.LocalDateTime.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]),
					Integer.parseInt(p[4])).toEpochSecond(java.time.ZoneOffset.ofHours(3));
		} catch (Exception e) {
			return 0;
		}
	}

	static double parseD(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	void ads() {
		on("ads", x -> {
			JSONArray a = new JSONArray();
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject ad : st.ads.descendingMap().values())
				if (ad.optLong("by") == x.me)
					l.add(ad);
			for (JSONObject ad : slice(l, x.i("page"))) {
				JSONObject o = prices(ad.optInt("table"));
				for (String k : new String[]{"adminStatus", "connection", "end", "id", "os", "payingMethod", "payingPerOne", "priceByDay", "sex",
						"start", "table", "target", "time", "todayClick", "todaySpend", "todayView", "totalClick", "totalSpend", "totalView",
						"userIsShow", "userStatus"})
					o.put(k, ad.optString(k, ""));
				o.put("title", h(ad.optString("title"))).put("lang", named(ad.optString("lang"), false))
						.put("city", named(ad.optString("city"), true)).put("country", named(ad.optString("country"), false));
				a.put(o);
			}
			return new JSONObject().put("balance", me(x).optDouble("balance", 0)).put("data", a);
		});
		on(re("ads/create/([0-9]+)/(\\d+)"), x -> prices((int) x.g(1)));
		on("ads/add", x -> {
			JSONObject ad = new JSONObject().put("id", st.nid()).put("by", x.me).put("table", x.i("table")).put("target", x.l("target"))
					.put("time", now()).put("adminStatus", 2).put("userStatus", 1).put("sex", "2").put("os", "0").put("connection", "0")
					.put("userIsShow", "1").put("start", 0).put("end", 0).put("title", "");
			for (String k : new String[]{"todayClick", "todaySpend", "todayView", "totalClick", "totalSpend", "totalView"})
				ad.put(k, 0);
			JSONObject err = adFields(x, ad);
			if (err != null)
				return err;
			st.ads.put(ad.getLong("id"), ad);
			return new JSONObject().put("status", 1);
		});
		on("ads/change", x -> {
			JSONObject ad = st.ads.get(x.l("id"));
			if (ad == null || ad.optLong("by") != x.me)
				return new JSONObject().put("status", 0).put("reason", "");
			JSONObject err = adFields(x, ad);
			return err != null ? err : new JSONObject().put("status", 1);
		});
		on(re("ads/(remove|run|pause)"), x -> {
			JSONObject ad = st.ads.get(x.l("id"));
			if (ad == null || ad.optLong("by") != x.me)
				return "0";
			if (x.m.group(1).equals("remove"))
				st.ads.remove(ad.getLong("id"));
			else
				ad.put("userStatus", x.m.group(1).equals("run") ? 1 : 2);
			return "1";
		});
		on("lang/getLangList", x -> {
			JSONArray a = new JSONArray();
			for (int i = 0; i < LANGS.length; i++)
				if (LANGS[i].toLowerCase().contains(x.s("match").trim().toLowerCase()))
					a.put(new JSONObject().put("id", i + 1).put("name", LANGS[i]));
			return a;
		});
		on("country/getCountryList", x -> {
			JSONArray a = new JSONArray();
			for (String[] c : COUNTRIES)
				if (c[1].toLowerCase().contains(x.s("match").trim().toLowerCase()))
					a.put(new JSONObject().put("id", Integer.parseInt(c[0])).put("name", c[1]));
			return a;
		});
		on("country/getCityList", x -> {
			JSONArray a = new JSONArray();
			String cs = "," + x.s("country").replace(" ", "") + ",";
			for (int i = 0; i < CITIES.length; i++)
				if (CITIES[i][0].toLowerCase().contains(x.s("match").trim().toLowerCase()) && (cs.equals(",,") || cs.contains("," + CITIES[i][1] + ",")))
					a.put(new JSONObject().put("id", i + 1).put("name", CITIES[i][0]).put("country", CITIES[i][1]).put("lng", "0"));
			return a;
		});
	}

	// ================================================================ statistics

	JSONObject row(int t, long id) throws JSONException {
		return new JSONObject().put("id", "" + id).put("name", h(st.name(t, id))).put("rand", "" + st.rand(t, id)).put("url", st.url(t, id));
	}

	int lastPost(int t, long id) {
		int last = 0;
		for (JSONObject it : st.items.values())
			if (onWall(it, t, id))
				last = Math.max(last, it.optInt("time"));
		return last;
	}

	void statistics() {
		on("statistic/top", x -> {
			int t = x.p.has("type") ? x.i("type") : 1;
			List<Long> l = new ArrayList<>();
			for (JSONObject p : st.prof.get(t == 2 || t == 3 ? t : 1).values()) {
				if (t != 2 && t != 3 && (x.p.has("sex") && !x.s("sex").equals("2") && !x.s("sex").equals("" + p.optInt("sex", -1))
						|| x.p.has("country") && !x.s("country").equals(p.optString("homeCountry", "0"))))
					continue;
				l.add(p.getLong("id"));
			}
			int tt = t == 2 || t == 3 ? t : 1;
			Collections.sort(l, (a, b) -> st.fans(tt, b) - st.fans(tt, a));
			JSONArray a = new JSONArray();
			// the top lists count their pages from 1
			int n = (x.i("page") - 1) * PAGE;
			for (long id : slice(l, x.i("page") - 1)) {
				JSONObject o = row(tt, id).put("n", "" + (++n));
				if (tt > 1)
					o.put("type", "" + relation(x.me, tt, id));
				a.put(o);
			}
			return a;
		});
		on("statistic/updated", x -> {
			int t = x.p.has("type") ? x.i("type") : 1;
			int tt = t == 2 || t == 3 ? t : 1;
			List<Long> l = new ArrayList<>();
			for (JSONObject p : st.prof.get(tt).values())
				if (lastPost(tt, p.getLong("id")) > 0 && (tt > 1 || !x.p.has("country") || x.s("country").equals(p.optString("homeCountry", "0"))))
					l.add(p.getLong("id"));
			Collections.sort(l, (a, b) -> lastPost(tt, b) - lastPost(tt, a));
			JSONArray a = new JSONArray();
			for (long id : slice(l, x.i("page"))) {
				JSONObject o = row(tt, id);
				if (tt > 1)
					o.put("type", "" + relation(x.me, tt, id));
				a.put(o);
			}
			return a;
		});
		on(re("statistic/(fresh2?|country)"), x -> {
			long below = x.l("id") > 0 ? x.l("id") : Long.MAX_VALUE;
			List<Long> l = new ArrayList<>();
			for (JSONObject u : st.prof.get(1).descendingMap().values())
				if (u.getLong("id") < below && (!x.p.has("country") || x.s("country").equals(u.optString("homeCountry", "0"))))
					l.add(u.getLong("id"));
			JSONArray a = new JSONArray();
			for (long id : x.m.group(1).equals("fresh2") ? l.subList(0, Math.min(PAGE, l.size())) : slice(l, x.i("page")))
				a.put(row(1, id));
			return a;
		});
		on("statistic/visitor", x -> {
			long id = x.l("id") > 0 ? x.l("id") : x.me;
			if (st.user(id) == null || id != x.me && !st.isFriend(id, x.me))
				return new JSONObject();
			JSONArray days = new JSONArray();
			int today = now() / 86400;
			for (int d = today; d > today - 7; d--) {
				int total = 0, people = 0;
				for (Map.Entry<String, Integer> e : st.visits.entrySet())
					if (e.getKey().startsWith(d + ":" + id + ":")) {
						total += e.getValue();
						people++;
					}
				// the day as the number yyyyMMdd, which the chart labels cut into MM/dd
				days.put(new JSONArray().put(Integer.parseInt(java.time.LocalDate.ofEpochDay(d).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)))
						.put(total).put(people));
			}
			return new JSONObject().put("user", row(1, id)).put("days", days);
		});
	}
}
