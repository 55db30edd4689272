// Stand-in for the app's backend: post, comment, like, share and posting endpoints of the stand-in
// server, and the HTTP uploads. Each reads and changes the Store from the request.
package standin.server;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.StandInServer.Conn;

import static standin.server.Store.h;
import static standin.server.Store.now;

class ApiPosts extends ApiBase {

	static final Pattern MENTION = Pattern.compile("@([\\w.\\-]+)");
	static final Pattern TUBE = Pattern.compile("(?:youtube\\.com/watch\\?v=|youtu\\.be/|youtube\\.com/embed/)([\\w\\-]{6,})");

	ApiPosts(Store st, StandInServer srv) {
		super(st, srv);
		posts();
		comments();
		posting();
	}

	JSONObject item(long id) {
		JSONObject it = st.items.get(id);
		return it == null || it.optBoolean("deleted") ? null : it;
	}

	/** The item a request names by t/target (shares by their own id, comments by table 10). */
	JSONObject target(X x, String key) {
		return item(x.l(key));
	}

	// ================================================================ post detail and menus

	void posts() {
		on(re("(photo|video|blog|audio|status|ask|link|link/ext)/(\\d+)"), x -> {
			JSONObject it = item(x.g(2));
			JSONObject q = x.m.group(1).equals("ask") ? st.questions.get(x.g(2)) : null;
			if (it == null && q != null && q.has("answer"))
				it = item(q.optLong("answer"));
			else if (it == null && q != null && q.optLong("to") == x.me)
				// a question put to me and not answered yet: the question with an empty answer, which the app opens to answer
				it = new JSONObject().put("t", 35).put("id", q.get("id")).put("ut", 1).put("uid", x.me).put("question", q.get("id"))
						.put("text", "").put("time", q.get("time"));
			if (it == null || !st.canSee(it, x.me) || src(it) == null)
				return new JSONObject().put("t", "404");
			return detail(it, x.me);
		});
		on(re("(statuss|photos|videos|blogs|audios|ask)/showByHash"), x -> {
			int t = typeOfFolder(x.m.group(1));
			List<String> tags = new ArrayList<>();
			for (String s : x.s("h").split(","))
				if (s.trim().length() > 0)
					tags.add(s.trim().replace("#", "").toLowerCase());
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject it : st.items.descendingMap().values()) {
				if (it.optInt("t") != t || it.getLong("id") == x.l("id") || !wallable(it) || !st.canSee(it, x.me))
					continue;
				for (String s : Store.hashtags(Store.textOf(it)))
					if (tags.contains(s.toLowerCase())) {
						l.add(it);
						break;
					}
			}
			JSONArray a = new JSONArray();
			for (JSONObject it : slice(l, x.i("page"))) {
				JSONObject s = t == 35 ? st.questions.get(it.optLong("question")) : null;
				a.put(new JSONArray().put("" + it.get("id")).put("" + it.optLong(t == 6 || t == 16 || t == 7 ? "cover" : "storage"))
						.put("" + it.optLong(t == 6 || t == 16 || t == 7 ? "coverRand" : "storageRand"))
						.put(h(s != null ? s.optString("q") : it.optString("title"))).put(h(it.optString("text") + it.optString("description")))
						.put("" + it.optInt("duration")));
			}
			return a;
		});
		on(re("(photo|video|blog|status|link|link/ext|audio|ask)/delete"), x -> {
			JSONObject it = item(x.l("id"));
			if (it == null && x.m.group(1).equals("ask") && st.questions.containsKey(x.l("id")))
				it = item(st.questions.get(x.l("id")).optLong("answer"));
			if (it == null || !canDelete(it, x.me))
				return "0";
			it.put("deleted", true);
			if (it.optInt("t") == 35 && st.questions.containsKey(it.optLong("question")))
				st.questions.get(it.optLong("question")).remove("answer");
			return "1";
		});
		on("privacyChange", x -> {
			// the post menus send 1 for friends of friends and 2 for friends, the other way round from the codes kept
			JSONObject it = item(x.l("target"));
			int p = x.i("privacy");
			if (it != null && it.optLong("uid") == x.me && it.optInt("ut") == 1)
				it.put("privacy", p == 1 || p == 2 ? 3 - p : p);
			return "1";
		});
		on("flag/add", x -> {
			JSONObject f = new JSONObject().put("by", x.me).put("table", x.i("table")).put("target", x.l("target"))
					.put("reason", x.i("reason")).put("time", now());
			st.flags.add(f);
			return "1";
		});
		on(re("like/(add|remove|dadd|dremove)"), x -> {
			String op = x.m.group(1);
			int v = op.equals("add") ? 1 : op.equals("dadd") ? -1 : 0;
			boolean com = x.i("t") == 10;
			String key = (com ? "c" : "i") + x.l("target");
			JSONObject owner = com ? st.comments.get(x.l("target")) : item(x.l("target"));
			if (owner == null)
				return "0";
			Integer was = st.likesOf(key).get(x.me);
			if (v != 0 || was != null && was == (op.equals("remove") ? 1 : -1))
				st.like(key, x.me, v);
			if (v == 1 && (was == null || was != 1))
				notify(owner.optInt("ut", 1) == 1 ? owner.optLong("uid") : 0, 1, x.me, com ? 10 : owner.optInt("t"), owner.getLong("id"), 13, "");
			if (x.p.has("add") || x.p.has("id"))
				adAction(x.l(x.p.has("add") ? "add" : "id"), v == 1 ? "0" : "1");
			if (com)
				return new JSONObject().put("comment", new JSONObject().put("x", new JSONArray().put(commentRow(owner, x.me))));
			return new JSONObject().put("iLike", st.mine(key, x.me, 1)).put("iDLike", st.mine(key, x.me, -1))
					.put("whoLike", new JSONObject().put("c", st.count(key, 1)).put("d", st.count(key, -1)));
		});
		on(re("like/who(D?)LikeList"), x -> {
			String key = (x.i("t") == 10 ? "c" : "i") + x.l("target");
			int v = x.m.group(1).isEmpty() ? 1 : -1;
			JSONArray a = new JSONArray();
			for (Map.Entry<Long, Integer> e : st.likesOf(key).entrySet())
				if (e.getValue() == v)
					a.put(new JSONArray().put("" + e.getKey()).put("1").put(h(st.name(1, e.getKey()))).put(st.url(1, e.getKey()))
							.put("" + st.rand(1, e.getKey())).put("" + st.top(1, e.getKey())));
			return new JSONObject().put("x", a);
		});
		on("ads/click", x -> {
			adAction(x.l("id"), x.s("action"));
			return "1";
		});
		on(re("(photo|video|blog|audio)/getDescription/(\\d+)"), x -> {
			JSONObject it = item(x.g(2));
			if (it == null)
				return new JSONObject();
			return new JSONObject().put("title", h(it.optString("title"))).put("description", h(it.optString("description")));
		});
		on(re("(photo|video|blog|audio)/addTitle_Caption/(\\d+)"), x -> {
			JSONObject it = item(x.g(2));
			if (it == null || !canDelete(it, x.me))
				return "0";
			it.put("title", x.s("title")).put("description", x.s("caption"));
			return "1";
		});
	}

	/** Counts an interaction with a sponsored post (H). */
	void adAction(long adId, String action) throws JSONException {
		JSONObject ad = st.ads.get(adId);
		if (ad == null)
			return;
		String k = action.equals("4") || action.equals("10") || action.equals("7") ? "totalClick" : "totalAction";
		ad.put(k, ad.optInt(k) + 1);
		if (k.equals("totalClick")) {
			ad.put("todayClick", ad.optInt("todayClick") + 1);
			double pay = ad.optDouble("payingPerOne", 0);
			ad.put("totalSpend", ad.optDouble("totalSpend", 0) + pay).put("todaySpend", ad.optDouble("todaySpend", 0) + pay);
		}
	}

	static int typeOfFolder(String f) {
		switch (f) {
			case "photos": return 5;
			case "videos": return 6;
			case "blogs": return 7;
			case "audios": return 16;
			case "ask": return 35;
			default: return 8;
		}
	}

	static <T> List<T> slice(List<T> l, int page) {
		int from = Math.max(0, page) * PAGE;
		return from >= l.size() ? new ArrayList<T>() : l.subList(from, Math.min(l.size(), from + PAGE));
	}

	/** The post detail object (protocol `<type>/<id>`). */
	JSONObject detail(JSONObject it, long me) throws JSONException {
		JSONObject s = src(it);
		boolean share = it.optInt("t") == 9;
		it.put("views", it.optInt("views") + 1);
		JSONObject o = new JSONObject();
		long id = it.getLong("id");
		o.put("t", it.optInt("t")).put("id", "" + id).put("time", it.optInt("time")).put("privacy", it.optInt("privacy", 3))
				.put("follow", st.follows.contains(me + ":" + id) ? "1" : "0").put("canEdit", it.optLong("uid") == me ? "1" : "0")
				.put("admin", canDelete(it, me) ? 1 : 0);
		JSONObject f = st.items.get(s.optLong("f"));
		if (!share)
			o.put("title", h(s.optString("title"))).put("description", h(s.optString("description")))
					.put("storage", "" + s.optLong("storage")).put("storageRand", "" + s.optLong("storageRand")).put("wh", "" + s.optLong("wh"))
					.put("cover", "" + s.optLong("cover")).put("coverRand", "" + s.optLong("coverRand")).put("tube", s.optString("tube"))
					.put("link", s.optString("extMp3"));
		else
			o.put("title", h(it.optString("title")));
		if (s.has("text") && !share && s.optInt("t") != 35)
			o.put("text", h(s.optString("text")));
		if (s.optInt("t") == 11 && !share)
			o.put("title", h(s.optString("title"))).put("text", h(s.optString("body") + (s.optString("myTitle").isEmpty() ? "" : "\n" + s.optString("myTitle"))));
		if (f != null)
			o.put("folder", new JSONObject().put("id", "" + f.get("id")).put("name", h(f.optString("name"))));
		if (s.optInt("t") == 16) {
			long next = -1, back = -1;
			for (JSONObject a : st.items.values())
				if (a.optInt("t") == 16 && a.optLong("uid") == s.optLong("uid") && wallable(a) && st.canSee(a, me)) {
					if (a.getLong("id") < s.getLong("id"))
						back = a.getLong("id");
					else if (a.getLong("id") > s.getLong("id") && next == -1)
						next = a.getLong("id");
				}
			o.put("next", "" + next).put("back", "" + back);
		}
		JSONObject by = new JSONObject();
		author(by, "", it.optInt("ut"), it.optLong("uid"));
		o.put("by", new JSONObject().put("id", by.get("id").toString()).put("rand", by.get("rand")).put("name", by.get("name"))
				.put("table", by.get("t")).put("top", by.get("top")).put("url", by.get("url")));
		if (share && !it.has("st")) {
			author(by = new JSONObject(), "", s.optInt("ut"), s.optLong("uid"));
			o.put("owner", new JSONObject().put("id", by.get("id")).put("table", by.get("t")).put("rand", by.get("rand"))
					.put("url", by.get("url")).put("name", by.get("name")).put("top", by.get("top")));
			JSONObject w = wallPost(s, me);
			JSONObject src = new JSONObject();
			for (String k : new String[]{"wh", "title", "cover", "coverRand", "duration", "tube", "t", "eid", "storage", "storageRand",
					"description", "text", "f", "fName", "n", "body", "myTitle", "href"})
				src.put(k, w.get(k));
			src.put("target", "" + s.get("id"));
			if (s.optInt("t") == 11)
				src.put("title", h(s.optString("title")));
			o.put("src", src);
		}
		JSONArray on = it.optJSONArray("on");
		if (on != null && on.optInt(0) > 1 && !(on.optInt(0) == it.optInt("ut") && on.optLong(1) == it.optLong("uid"))) {
			JSONObject p = st.prof(on.optInt(0), on.optLong(1));
			o.put("on", new JSONObject().put("id", on.optLong(1)).put("gType", p == null ? 1 : p.optInt("type", 1))
					.put("rand", st.rand(on.optInt(0), on.optLong(1))).put("table", on.optInt(0)).put("name", h(st.name(on.optInt(0), on.optLong(1)))));
		}
		if (s.optInt("t") == 35) {
			JSONObject w = wallPost(s, me);
			o.put("q", w.get("q")).put("a", w.get("a")).put("asker", w.get("asker"));
		}
		o.put("hashs", new JSONArray(Store.hashtags(Store.textOf(s))));
		o.put("comment", commentBlock(it, me));
		return o;
	}

	/** The "comment" object of a post detail: counts, likers, the newest comments. */
	JSONObject commentBlock(JSONObject it, long me) throws JSONException {
		long id = it.getLong("id");
		String key = "i" + id;
		JSONArray who = new JSONArray();
		for (Map.Entry<Long, Integer> e : st.likesOf(key).entrySet())
			if (e.getValue() == 1 && who.length() < 10)
				who.put(new JSONArray().put("" + e.getKey()).put("1").put(h(st.name(1, e.getKey()))));
		List<JSONObject> cs = comments(0, id);
		Collections.reverse(cs);
		JSONArray rows = new JSONArray();
		// min: the oldest comment, so the app offers "view previous" while older ones are not shown
		long min = cs.isEmpty() ? 0 : cs.get(cs.size() - 1).getLong("id");
		for (JSONObject c : cs.subList(0, Math.min(PAGE, cs.size())))
			rows.put(commentRow(c, me));
		JSONObject b = new JSONObject().put("time", it.optInt("time")).put("iLike", st.mine(key, me, 1)).put("iDLike", st.mine(key, me, -1))
				.put("n", it.optInt("views") + "," + shares(id)).put("share", 1)
				.put("whoLike", new JSONObject().put("c", st.count(key, 1)).put("d", st.count(key, -1)).put("x", who))
				.put("comment", new JSONObject().put("c", cs.size()).put("min", min).put("x", rows));
		if (it.optBoolean("closed"))
			b.put("can", 0);
		return b;
	}

	// ================================================================ comments and shares

	void comments() {
		on("comment/newComment", x -> {
			boolean reply = x.i("t") == 10;
			JSONObject on = reply ? st.comments.get(x.l("target")) : item(x.l("target"));
			if (on == null || on.optBoolean("deleted") || x.s("body").trim().isEmpty() && x.s("st").isEmpty())
				return new JSONArray();
			JSONObject c = st.addComment(x.me, reply ? 10 : 0, on.getLong("id"), x.s("body"), x.s("st"));
			Long wh = st.fileWh.get(parse(x.s("st").split("\\.")[0]));
			c.put("wh", wh == null ? 0 : wh);
			long postId = reply ? on.optLong("target") : on.getLong("id");
			st.follows.add(x.me + ":" + on.getLong("id"));
			for (String f : new ArrayList<>(st.follows)) {
				String[] p = f.split(":");
				if (p[1].equals("" + on.get("id")))
					notify(Long.parseLong(p[0]), 1, x.me, reply ? 10 : on.optInt("t"), on.getLong("id"), 10, "");
			}
			if (on.optInt("ut", 1) == 1 && !st.follows.contains(on.optLong("uid") + ":" + on.get("id")))
				notify(on.optLong("uid"), 1, x.me, reply ? 10 : on.optInt("t"), on.getLong("id"), 10, "");
			mentions(x.s("body"), x.me, reply ? 10 : on.optInt("t"), on.getLong("id"));
			for (Conn k : srv.conns)
				if (k.listenTarget == on.getLong("id") && (k.listenT == 10) == reply)
					k.pend.add(c.getLong("id"));
			List<JSONObject> all = comments(reply ? 10 : 0, on.getLong("id"));
			return new JSONObject().put("comment", new JSONObject().put("min", all.get(0).get("id")).put("c", all.size())
					.put("x", new JSONArray().put(commentRow(c, x.me))));
		});
		on("comment/prev", x -> {
			List<JSONObject> cs = comments(x.i("t") == 10 ? 10 : 0, x.l("target"));
			Collections.reverse(cs);
			JSONArray a = new JSONArray();
			for (JSONObject c : cs)
				if (c.getLong("id") < x.l("id") && a.length() < PAGE)
					a.put(commentRow(c, x.me));
			return a;
		});
		on("comment/listener", x -> {
			x.c.listenT = x.i("t");
			x.c.listenTarget = x.l("target");
			JSONArray a = new JSONArray();
			for (JSONObject c : comments(x.i("t") == 10 ? 10 : 0, x.l("target")))
				if (c.getLong("id") > x.l("id"))
					a.put(commentRow(c, x.me));
			return a;
		});
		on("comment/remove", x -> {
			JSONObject c = st.comments.get(x.l("id"));
			if (c == null || !canDeleteComment(c, x.me))
				return "0";
			c.put("deleted", true);
			return "1";
		});
		on(re("comment/(un)?follow"), x -> {
			String k = x.me + ":" + x.l("target");
			if (x.m.group(1) == null)
				st.follows.add(k);
			else
				st.follows.remove(k);
			return "1";
		});
		on("comment/getWithReply", x -> {
			JSONObject c = st.comments.get(x.l("id"));
			if (c == null || c.optBoolean("deleted"))
				return new JSONObject().put("t", "404");
			long id = c.getLong("id"), uid = c.getLong("uid");
			JSONObject o = new JSONObject();
			author(o, "u", 1, uid);
			String key = "c" + id;
			JSONArray who = new JSONArray();
			for (Map.Entry<Long, Integer> e : st.likesOf(key).entrySet())
				if (e.getValue() == 1)
					who.put(new JSONArray().put("" + e.getKey()).put("1").put(h(st.name(1, e.getKey()))));
			List<JSONObject> rs = comments(10, id);
			Collections.reverse(rs);
			JSONArray rows = new JSONArray();
			long min = rs.isEmpty() ? 0 : rs.get(rs.size() - 1).getLong("id");
			for (JSONObject r : rs.subList(0, Math.min(PAGE, rs.size())))
				rows.put(commentRow(r, x.me));
			JSONObject post = c.optInt("t") == 10 ? st.comments.get(c.optLong("target")) : item(c.optLong("target"));
			o.put("uid", "" + uid).put("ut", "1").put("body", h(c.optString("body"))).put("iLike", "" + st.mine(key, x.me, 1))
					.put("iDLike", "" + st.mine(key, x.me, -1)).put("img", c.optString("st")).put("admin", canDeleteComment(c, x.me) ? "1" : "0")
					.put("follow", st.follows.contains(x.me + ":" + id) ? "1" : "0").put("id", "" + id).put("time", "" + c.getInt("time"))
					.put("t", "10").put("postTarget", "" + c.optLong("target"))
					.put("postTable", "" + (c.optInt("t") == 10 ? 10 : post == null ? 0 : post.optInt("t")))
					.put("wh", "" + c.optLong("wh"))
					.put("comment", new JSONObject().put("c", rs.size()).put("min", min).put("x", rows))
					.put("whoLike", new JSONObject().put("c", st.count(key, 1)).put("d", st.count(key, -1)).put("x", who));
			return o;
		});
		on("comment/stream", x -> {
			long below = x.p.has("id") && x.l("id") > 0 ? x.l("id") : Long.MAX_VALUE;
			JSONArray a = new JSONArray();
			for (JSONObject c : st.comments.descendingMap().values()) {
				if (a.length() >= PAGE * 2)
					break;
				long uid = c.optLong("uid");
				JSONObject it = c.optInt("t") == 10 ? null : item(c.optLong("target"));
				if (c.getLong("id") >= below || c.optBoolean("deleted") || it == null || !st.canSee(it, x.me)
						|| uid != x.me && !st.isFriend(uid, x.me))
					continue;
				String key = "c" + c.get("id");
				JSONObject s = src(it);
				a.put(new JSONArray().put("" + c.get("id")).put("1").put("" + uid).put("" + st.rand(1, uid)).put(h(st.name(1, uid)))
						.put(h(c.optString("body"))).put("" + c.get("time")).put("" + st.count(key, 1)).put("" + comments(10, c.getLong("id")).size())
						.put("" + (s == null ? 0 : s.optLong("storage"))).put("" + it.optInt("t")).put("" + it.get("id"))
						.put("" + st.count(key, -1)).put("" + c.optLong("wh")).put("" + st.top(1, uid)));
			}
			return a;
		});
		on("comment/photos", x -> {
			long below = x.l("id") > 0 ? x.l("id") : Long.MAX_VALUE;
			JSONArray pub = new JSONArray(), mine = new JSONArray();
			for (JSONObject it : st.items.descendingMap().values()) {
				if (it.optInt("t") != 5 || it.getLong("id") >= below || !wallable(it))
					continue;
				JSONArray r = new JSONArray().put("" + it.get("id")).put("" + it.optLong("storage")).put("" + it.optLong("storageRand")).put(it.optLong("wh"));
				if (x.s("user").equals("1") && it.optLong("uid") == x.me && it.optInt("ut") == 1 && mine.length() < PAGE * 2)
					mine.put(r);
				else if (x.s("public").equals("1") && it.optInt("privacy", 3) == 3 && pub.length() < PAGE * 2)
					pub.put(r);
			}
			return new JSONObject().put("public", pub).put("user", mine);
		});
		on("share/who", x -> {
			long below = x.l("id") > 0 ? x.l("id") : Long.MAX_VALUE;
			JSONArray a = new JSONArray();
			for (JSONObject it : st.items.descendingMap().values()) {
				if (a.length() >= PAGE || it.optInt("t") != 9 || it.optLong("src") != x.l("target") || it.getLong("id") >= below
						|| !wallable(it) || !st.canSee(it, x.me))
					continue;
				int ut = it.optInt("ut");
				long uid = it.optLong("uid");
				String key = "i" + it.get("id");
				JSONArray on = it.optJSONArray("on");
				a.put(new JSONArray().put("" + it.get("id")).put("" + ut).put("" + uid).put("" + st.rand(ut, uid)).put(h(st.name(ut, uid)))
						.put(h(it.optString("title"))).put("" + it.get("time")).put("" + st.count(key, 1)).put("" + st.count(key, -1))
						.put("" + comments(0, it.getLong("id")).size()).put("" + st.top(ut, uid))
						.put(on == null || on.optLong(1) == uid ? "" : h(st.name(on.optInt(0), on.optLong(1)))));
			}
			return a;
		});
	}

	/** Notifies the users an "@url" in text names (type 35). */
	void mentions(String text, long me, int table, long target) throws JSONException {
		Matcher m = MENTION.matcher(text);
		while (m.find()) {
			JSONObject u = st.byUrl(m.group(1));
			if (u != null && st.user(u.optLong("id")) == u)
				notify(u.getLong("id"), 1, me, table, target, 35, "");
		}
	}

	// ================================================================ posting

	void posting() {
		on("upload/text", x -> {
			if (x.s("text").trim().isEmpty())
				return "0";
			JSONObject it = newPost(x, 8);
			it.put("text", x.s("text"));
			posted(it, x.me);
			return "" + it.get("id");
		});
		on("upload/saveTemp", x -> {
			JSONArray a = new JSONArray();
			for (String s : x.s("ids").split("[,.]")) {
				JSONObject it = st.items.get(parse(s));
				if (it == null || it.optLong("by") != x.me)
					continue;
				if (x.p.has("des" + s))
					it.put("description", x.s("des" + s));
				if (x.p.has("title" + s))
					it.put("title", x.s("title" + s));
				if (it.optBoolean("temp")) {
					it.remove("temp");
					it.put("time", now());
					posted(it, x.me);
				}
				a.put(new JSONObject().put("id", "" + it.get("id")));
			}
			return a;
		});
		on("upload/link", x -> {
			String url = x.s("url").trim();
			Matcher t = TUBE.matcher(url);
			String host = url.replaceFirst("^\\w+://", "").replaceFirst("/.*", "");
			JSONObject o = new JSONObject().put("url", url).put("title", h(host)).put("description", "").put("img", new JSONArray());
			if (!t.find() && !url.toLowerCase().endsWith(".mp3"))
				o.put("type", "ext");
			return o;
		});
		on("upload/saveLink", x -> {
			String url = x.s("url").trim();
			Matcher t = TUBE.matcher(url);
			JSONObject it;
			if (t.find()) {
				it = newPost(x, 6);
				it.put("tube", t.group(1)).put("title", x.s("title")).put("description", x.s("description").isEmpty() ? x.s("myTitle") : x.s("description"));
			} else if (url.toLowerCase().endsWith(".mp3")) {
				it = newPost(x, 16);
				it.put("extMp3", url).put("title", x.s("title")).put("description", x.s("description").isEmpty() ? x.s("myTitle") : x.s("description"));
			} else {
				it = newPost(x, 11);
				it.put("href", url).put("title", x.s("title")).put("body", x.s("description")).put("myTitle", x.s("myTitle"))
						.put("img", x.s("img")).put("storage", x.l("storage")).put("storageRand", x.l("storageRand"));
				Long wh = st.fileWh.get(x.l("storage"));
				it.put("wh", wh == null ? 0 : wh);
			}
			posted(it, x.me);
			return new JSONObject().put("id", "" + it.get("id"));
		});
		on("upload/share", x -> {
			int t = x.i("t"), myT = x.i("myT");
			long target = x.l("target");
			JSONObject sh = new JSONObject().put("uid", x.me).put("t", 9).put("title", x.s("title"))
					.put("privacy", myT == 1 ? x.i("privacy") : 3);
			JSONObject s = null;
			if (t >= 1 && t <= 4) {
				if (st.prof(t, target) == null)
					return "0";
				sh.put("st", t).put("sid", target);
			} else {
				JSONObject it = item(target);
				s = it == null ? null : src(it);
				if (s == null)
					return "0";
				sh.put("src", s.getLong("id"));
			}
			if (myT == 4) {
				JSONObject w = s != null ? wallPost(s, x.me) : wallPost(st.addItem(sh), x.me);
				if (s == null)
					st.items.remove(sh.getLong("id"));
				JSONObject pay = new JSONObject();
				for (String k : new String[]{"storage", "storageRand", "description", "fName", "title", "cover", "coverRand", "tube", "text", "rand", "name", "about"})
					if (w.has(k))
						pay.put(k, w.get(k));
				pay.put("info", h(x.s("title")));
				JSONObject m = st.addMessage(x.me, x.l("myTarget"), x.s("title"),
						new JSONArray().put(w.getInt("t")).put(Long.parseLong(w.getString("eid"))).put(pay.toString()).toString());
				touch(x.me);
				touch(x.l("myTarget"));
				return "" + m.get("id");
			}
			sh.put("on", new JSONArray().put(myT == 1 ? 1 : myT).put(myT == 1 ? x.me : x.l("myTarget")));
			st.addItem(sh);
			if (s != null && s.optInt("ut") == 1)
				notify(s.optLong("uid"), 1, x.me, s.optInt("t"), s.getLong("id"), 38, "");
			posted(sh, x.me);
			return "" + sh.get("id");
		});
	}

	/** A new post by me on the wall post.t/post.target with post.privacy. */
	JSONObject newPost(X x, int type) throws JSONException {
		int t = x.p.has("t") ? x.i("t") : 1;
		long target = x.p.has("target") ? x.l("target") : x.me;
		if (t < 1 || t > 4 || st.prof(t, target) == null) {
			t = 1;
			target = x.me;
		}
		JSONObject it = new JSONObject().put("t", type).put("ut", 1).put("uid", x.me).put("by", x.me)
				.put("privacy", t == 1 && target == x.me && x.p.has("privacy") ? x.i("privacy") : 3)
				.put("on", new JSONArray().put(t).put(target));
		return st.addItem(it);
	}

	/** After a post appears: notifies the wall owner and mentioned users, refreshes friends' lists. */
	void posted(JSONObject it, long me) throws JSONException {
		if (it.optBoolean("temp"))
			return;
		JSONArray on = it.optJSONArray("on");
		if (on != null && on.optInt(0) == 1 && on.optLong(1) != me)
			notify(on.optLong(1), 1, me, it.optInt("t"), it.getLong("id"), 14, "");
		mentions(Store.textOf(it), me, it.optInt("t"), it.getLong("id"));
	}

	// ================================================================ HTTP uploads

	/** A multipart upload to uploader/&lt;seg...&gt;; null when the credentials do not match. */
	Object upload(Map<String, String> q, String[] seg, String fileName, byte[] body, int from, int to) throws Exception {
		long uid = parse(q.get("user_id"));
		JSONObject u = st.user(uid);
		if (u == null || u.optLong("secret") != parse(q.get("secret_id")) || seg.length < 4)
			return null;
		byte[] data = java.util.Arrays.copyOfRange(body, from, to);
		int table = (int) parse(seg[0]);
		long target = parse(seg[1]);
		String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase() : "";
		long wh = size(data);
		if (table == 25 && seg[2].equals("25")) {
			long[] f = store(data, ext, wh, null);
			JSONArray pay = new JSONArray().put(f[0]).put(f[1]).put(h(fileName));
			JSONObject m = st.addMessage(uid, target, fileName, new JSONArray().put(25).put(f[0]).put(pay.toString()).toString());
			touch(uid);
			touch(target);
			return new JSONObject().put("success", true).put("id", "" + m.get("id"));
		}
		if (seg[2].equals("5")) {
			String what = seg[3];
			if (what.equals("audioCover")) {
				JSONObject it = item(target);
				if (it == null || it.optLong("uid") != uid)
					return new JSONObject().put("success", false);
				long[] f = store(data, ext, wh, null);
				it.put("cover", f[0]).put("coverRand", f[1]);
				return new JSONObject().put("success", true).put("stId", "" + f[0]).put("stRand", "" + f[1]);
			}
			JSONObject p = st.prof(table, target);
			if (p == null || !st.isAdmin(table, target, uid))
				return new JSONObject().put("success", false);
			boolean cover = what.equals("cover");
			long[] f = store(data, ext, wh, null);
			JSONObject photo = st.addItem(new JSONObject().put("t", 5).put("ut", table).put("uid", target).put("by", uid)
					.put("storage", f[0]).put("storageRand", f[1]).put("wh", wh).put("privacy", 3)
					.put("description", "").put("kind", cover ? "cover" : "profile"));
			long old = p.optLong("rand"), rnd = Store.rnd();
			for (String pre : new String[]{"", "c/"}) {
				byte[] b = st.files.remove(pre + target + "." + old);
				String ty = st.fileTypes.remove(pre + target + "." + old);
				if (b != null) {
					st.files.put(pre + target + "." + rnd, b);
					st.fileTypes.put(pre + target + "." + rnd, ty);
				}
			}
			p.put("rand", rnd);
			store(data, ext, wh, (cover ? "c/" : "") + target + "." + rnd);
			p.put(cover ? "cover" : "profile", photo.get("id")).put(cover ? "coverStorage" : "profileStorage", f[0])
					.put(cover ? "coverRand" : "profileRand", f[1]).put(cover ? "coverWH" : "profileWH", wh);
			return new JSONObject().put("success", true).put("stId", "" + f[0]).put("stRand", "" + rnd).put("id", "" + photo.get("id"));
		}
		// <table>/<target>/0/<folder>/<privacy>/x: a photo, video or audio post, saved by upload/saveTemp
		long[] f = store(data, ext, wh, null);
		int type = ext.matches("mp4|3gp|webm|mkv|mov|avi") ? 6 : ext.matches("mp3|m4a|aac|ogg|wav|amr|flac") ? 16 : 5;
		X x = new X();
		x.me = uid;
		x.p = new JSONObject().put("t", "" + table).put("target", "" + target).put("privacy", seg.length > 4 ? seg[4] : "3");
		JSONObject it = newPost(x, type);
		it.put("temp", true).put("storage", f[0]).put("storageRand", f[1]).put("wh", wh).put("fName", fileName);
		JSONObject folder = item(parse(seg[3]));
		if (folder != null && folder.optInt("t") == albumOf(type) && st.isAdmin(folder.optInt("ut"), folder.optLong("uid"), uid))
			it.put("f", folder.get("id"));
		return new JSONObject().put("success", true).put("id", "" + it.get("id")).put("stId", "" + f[0]).put("stRand", "" + f[1]);
	}

	static int albumOf(int type) {
		return type == 5 ? 12 : type == 6 ? 15 : type == 16 ? 18 : 17;
	}

	/** Stores a file; returns {id, rand}. The name is "id.rand" unless given. */
	long[] store(byte[] data, String ext, long wh, String name) {
		long id = st.nid(), rnd = Store.rnd();
		if (name == null)
			name = id + "." + rnd;
		st.files.put(name, data);
		st.fileTypes.put(name, StandInServer.type("x." + ext));
		st.fileWh.put(id, wh);
		return new long[]{id, rnd};
	}

	/** Packed size width * 10000 + height of an image, 0 when it is no image. */
	static long size(byte[] data) {
		try {
			BufferedImage i = ImageIO.read(new ByteArrayInputStream(data));
			return i == null ? 0 : i.getWidth() * 10000L + i.getHeight();
		} catch (Exception e) {
			return 0;
		}
	}
}
