package standin.server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** Test side: the stand-in store's questions, ads and posts, to check what an endpoint changed. */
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
}
