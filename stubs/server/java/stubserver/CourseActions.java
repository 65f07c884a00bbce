// Backend stand-in (part): the C2_ actions — the member's continuing-education years, courses, videos and exams.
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

public class CourseActions {
    public static void register(Backend b) {
        b.on("C2_GetMyJiaoYuList", r -> {
            String memberId = s(r.user(), "id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : b.list("course", "attends")) {
                if (s(e.getAsJsonObject(), "memberId").equals(memberId)) {
                    mine.add(e.getAsJsonObject());
                }
            }
            mine.sort(Comparator.comparing((JsonObject o) -> s(o, "forYear")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject o : mine) {
                out.add(pick(o, "id", "forYear", "currentCredits", "selectedCredits", "attendTime", "isSelect", "isFinish"));
            }
            return data(out);
        });
    }
}
