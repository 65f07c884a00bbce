// Backend stand-in (part): the C1_ actions — header pictures, article lists, articles and integrity records of the news tab — and the member's messages (C5_GetMessageList, C5_GetMessageDetail).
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
            return data(Backend.page(all, String.valueOf(Backend.toInt(r.str("pageNo"), 0) + 1), r.str("countPerPage")));
        });

        b.on("C1_GetInfoDetailById", r -> {
            boolean record = r.str("type").equals(RECORDS);
            JsonObject o = Backend.find(b.list("news", record ? "records" : "articles"), record ? "id" : "ID", r.str("id"));
            if (o == null) {
                throw Backend.fail("该信息不存在或已删除");
            }
            o.addProperty("viewCount", String.valueOf(Backend.toInt(s(o, "viewCount"), 0) + 1));
            JsonArray out = new JsonArray();
            out.add(pick(o, "ID", "Title", "sex", "city", "id", "name", "certificateNumber", "category", "isObjection", "publishTime",
                    "sourceDept", "handleDepartment", "handleContent", "timeAdd", "handlePerson", "handleTime", "handleCredential",
                    "viewCount", "content", "handleOpinion"));
            return data(out);
        });

        b.on("C5_GetMessageList", r -> {
            String me = s(r.user(), "id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : b.list("news", "messages")) {
                if (s(e.getAsJsonObject(), "memberId").equals(me)) {
                    mine.add(e.getAsJsonObject());
                }
            }
            mine.sort(Comparator.comparing((JsonObject o) -> s(o, "sendTime")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject o : mine) {
                out.add(pick(o, "id", "title", "type", "sendTime", "status"));
            }
            return data(out);
        });

        b.on("C5_GetMessageDetail", r -> {
            String me = s(r.user(), "id");
            JsonObject o = Backend.find(b.list("news", "messages"), "id", r.str("id"));
            if (o == null || !s(o, "memberId").equals(me)) {
                throw Backend.fail("消息不存在");
            }
            o.addProperty("status", "1");
            JsonArray out = new JsonArray();
            out.add(pick(o, "id", "title", "type", "sendTime", "content", "status"));
            return data(out);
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
