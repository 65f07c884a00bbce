// Backend stand-in (part): the C1_ actions — header pictures, article lists and integrity records of the news tab.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Backend.data;
import static stubserver.Backend.pick;
import static stubserver.Backend.s;

public class NewsActions {
    /** Type index3 (诚信档案) lists news.json "records"; index1 (热门) every article by views; index2/4/5 the articles of that type. */
    public static final String RECORDS = "index3";
    public static final String HOT = "index1";

    public static void register(Backend b) {
        b.on("C1_GetHeadPics", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("news", "headPics")) {
                JsonObject p = pick(e.getAsJsonObject(), "ID", "picURL", "linkURL");
                p.addProperty("picURL", b.url(s(p, "picURL")));
                out.add(p);
            }
            return data(out);
        });

        b.on("C1_GetArticleList", r -> {
            String type = r.str("type").isEmpty() ? HOT : r.str("type");
            String search = r.str("searchText").trim();
            List<JsonObject> found = new ArrayList<>();
            if (type.equals(RECORDS)) {
                for (JsonElement e : b.list("news", "records")) {
                    JsonObject o = e.getAsJsonObject();
                    if (matches(o, search, "name", "certificateNumber", "city", "handleOpinion")) {
                        found.add(o);
                    }
                }
                found.sort(Comparator.comparing((JsonObject o) -> s(o, "handleTime")).reversed());
            } else {
                for (JsonElement e : b.list("news", "articles")) {
                    JsonObject o = e.getAsJsonObject();
                    if ((type.equals(HOT) || type.equals(s(o, "type"))) && matches(o, search, "Title", "category", "sourceDept")) {
                        found.add(o);
                    }
                }
                if (type.equals(HOT)) {
                    found.sort(Comparator.comparing((JsonObject o) -> Backend.toInt(s(o, "viewCount"), 0)).reversed());
                } else {
                    found.sort(Comparator.comparing((JsonObject o) -> s(o, "publishTime")).reversed());
                }
            }
            JsonArray all = new JsonArray();
            for (JsonObject o : found) {
                all.add(type.equals(RECORDS)
                        ? pick(o, "id", "name", "city", "certificateNumber", "handleOpinion", "handleTime")
                        : pick(o, "ID", "Title", "category", "sourceDept", "publishTime", "viewCount"));
            }
            return data(Backend.page(all, r.str("pageNo"), r.str("countPerPage")));
        });
    }

    static boolean matches(JsonObject o, String search, String... keys) {
        if (search.isEmpty()) {
            return true;
        }
        for (String k : keys) {
            if (s(o, k).contains(search)) {
                return true;
            }
        }
        return false;
    }
}
