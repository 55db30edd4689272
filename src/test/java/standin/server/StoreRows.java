package standin.server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Test side: the stand-in store's questions, ads and posts, to check what an endpoint changed, and more friends. */
public class StoreRows {
	public static List<JSONObject> questions(Store st) {
		return new ArrayList<>(st.questions.values());
	}

	public static List<JSONObject> ads(Store st) {
		return new ArrayList<>(st.ads.values());
	}

	public static JSONObject item(Store st, long id) {
		return st.items.get(id);
	}

	/** A new user with this first name, a friend of user u. */
	public static void befriend(Store st, long u, long id, String name) throws JSONException {
		st.addUser(new JSONObject().put("id", id).put("fName", name));
		st.friends.add(Store.fkey(u, id));
	}
}
