// Stand-in for Minecraft's GsonHelper: typed member reads that fail on a missing or wrong member.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {
    }

    public static JsonArray m_13933_(JsonObject json, String member) {
        JsonElement element = required(json, member);
        if (!element.isJsonArray()) {
            throw new JsonSyntaxException("Expected " + member + " to be a JsonArray");
        }
        return element.getAsJsonArray();
    }

    public static JsonObject m_13930_(JsonObject json, String member) {
        JsonElement element = required(json, member);
        if (!element.isJsonObject()) {
            throw new JsonSyntaxException("Expected " + member + " to be a JsonObject");
        }
        return element.getAsJsonObject();
    }

    public static String m_13906_(JsonObject json, String member) {
        JsonElement element = required(json, member);
        if (!element.isJsonPrimitive()) {
            throw new JsonSyntaxException("Expected " + member + " to be a string");
        }
        return element.getAsString();
    }

    public static int m_13824_(JsonObject json, String member, int fallback) {
        // Unlike Minecraft, which throws JsonSyntaxException for any member that is not a JSON
        // number, this stub hands the value to Gson's getAsInt, so a string "5" gives 5.
        return json.has(member) ? json.get(member).getAsInt() : fallback;
    }

    private static JsonElement required(JsonObject json, String member) {
        if (!json.has(member)) {
            throw new JsonSyntaxException("Missing " + member);
        }
        return json.get(member);
    }
}
