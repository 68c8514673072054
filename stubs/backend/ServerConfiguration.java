// Part of the backend stand-in (stubs/backend) for the app's API server, which can't be had.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in's server settings, in the shape of com.daltavia.model.Configuration: the options
 * of the profile pickers (value sent, text shown) and the prices of the paid features.
 */
class ServerConfiguration {

    static JsonObject build() {
        JsonObject c = new JsonObject();
        c.add("age", range(18, 60));
        c.add("heights", range(150, 200));
        c.add("province", options("北京", "上海", "天津", "重庆", "广东", "浙江", "江苏", "四川", "湖北", "山东"));
        c.add("educations", options("高中及以下", "大专", "本科", "硕士", "博士"));
        c.add("salarys", options("3000以下", "3000-5000", "5000-8000", "8000-12000", "12000-20000", "20000以上"));
        c.add("marriages", options("未婚", "离异", "丧偶"));
        c.add("living_conditions", options("已购房", "租房", "与父母同住"));
        c.add("blood_types", options("A型", "B型", "AB型", "O型"));
        c.add("live_with_parent", options("愿意", "不愿意", "视情况而定"));
        c.add("two_place_loves", options("接受", "不接受", "视情况而定"));
        c.add("character", options("温柔", "开朗", "体贴", "幽默", "稳重", "独立"));
        c.add("interest", options("旅行", "美食", "电影", "音乐", "运动", "读书"));
        c.add("charming_parts", options("眼睛", "笑容", "长发", "身材", "声音", "手"));
        JsonObject professions = new JsonObject();
        professions.add("IT/互联网", options(101, "程序员", "产品经理", "设计师"));
        professions.add("教育", options(201, "教师", "培训师"));
        professions.add("医疗", options(301, "医生", "护士"));
        c.add("new_profession", professions);
        c.addProperty("video_need_rose", 10);
        c.addProperty("private_video_rose", 20);
        c.addProperty("private_video_room_rose_desc", "20支玫瑰/分钟");
        c.addProperty("private_video_room_rose", 20);
        c.addProperty("video_biunique_prices", 20);
        c.addProperty("video_blind_date_reward", 200);
        c.addProperty("blind_date_duration_reward", 500);
        c.addProperty("one_minute_blind_date_gift", 20);
        c.addProperty("friend_request_rose_count", 20);
        c.addProperty("join_team_rose", 11);
        c.addProperty("room_request_rose", 10);
        c.addProperty("show_card_count", 3);
        c.addProperty("video_toast_time", 10);
        return c;
    }

    /**
     * The text of the option with value in the list named list, or null.
     */
    static String text(JsonObject configuration, String list, int value) {
        JsonElement options = configuration.get(list);
        if (options != null && options.isJsonObject()) {
            for (String stage : options.getAsJsonObject().keySet()) {
                String text = text(options.getAsJsonObject(), stage, value);
                if (text != null) {
                    return text;
                }
            }
            return null;
        }
        for (JsonElement option : options == null ? new JsonArray() : options.getAsJsonArray()) {
            if (option.getAsJsonObject().get("value").getAsInt() == value) {
                return option.getAsJsonObject().get("text").getAsString();
            }
        }
        return null;
    }

    private static JsonArray options(String... texts) {
        return options(1, texts);
    }

    private static JsonArray options(int first, String... texts) {
        JsonArray array = new JsonArray();
        for (String text : texts) {
            array.add(option(first + array.size(), text));
        }
        return array;
    }

    private static JsonArray range(int from, int to) {
        JsonArray array = new JsonArray();
        for (int i = from; i <= to; i++) {
            array.add(option(i, String.valueOf(i)));
        }
        return array;
    }

    private static JsonObject option(int value, String text) {
        JsonObject option = new JsonObject();
        option.addProperty("value", value);
        option.addProperty("text", text);
        return option;
    }
}
