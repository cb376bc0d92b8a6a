/*
 * Turns a GoalsPost.Goal into a JSON object for Gson. The format code picks whether goal is sent
 * as text, a whole number or a decimal, and whether a blank goal leaves the object empty. Each
 * branch adds id first, so a skipped branch gives an empty object.
 */
package com.bradetro.android.module.volumesgroup.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class GoalPostAdapter implements JsonSerializer<GoalsPost.Goal> {
    public static final String ID_PROPERTY = "id";
    public static final String GOAL_PROPERTY = "goal";
    public static final String GOAL_PROPERTY_2 = "goal2";
    public static final String STRING = "S";
    public static final String INTEGER = "I";
    public static final String DOUBLE = "D";
    public static final String COMMISSION = "C";
    public static final String INTEGER_AND_COMMISSION = "IC";

    public GoalPostAdapter() {
    }

    @Override
    public JsonElement serialize(GoalsPost.Goal src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject result = new JsonObject();

        // format must not be null, because a switch on a null string throws NullPointerException;
        // an unknown code falls through every case and returns an empty object.
        switch (src.format) {
            case STRING:
                result.addProperty(ID_PROPERTY, src.id);
                result.addProperty(GOAL_PROPERTY, src.goal);
                break;
            case INTEGER:
                result.addProperty(ID_PROPERTY, src.id);
                // A blank goal is sent as 0; otherwise Long.valueOf parses it, so "1500" becomes
                // 1500, while "12.5" or " 15 " throws NumberFormatException.
                result.addProperty(GOAL_PROPERTY, src.goal.trim().equals("") ? 0 : Long.valueOf(src.goal));
                break;
            case DOUBLE:
                result.addProperty(ID_PROPERTY, src.id);
                // Commas become dots before parsing, so "12,5" is sent as 12.5; a blank goal is
                // sent as 0.
                result.addProperty(GOAL_PROPERTY, src.goal.trim().equals("") ? 0 : Double.valueOf(src.goal.replace(",", ".")));
                break;
            case COMMISSION:
                // A blank commission goal adds nothing, so the object carries neither id nor goal.
                if (!src.goal.trim().isEmpty()) {
                    result.addProperty(ID_PROPERTY, src.id);
                    result.addProperty(GOAL_PROPERTY, src.goal);
                }
                break;
            case INTEGER_AND_COMMISSION:
                // The whole entry depends on goal2 alone: with goal2 non-blank, goal follows the
                // integer rule, so a blank goal is sent as 0 alongside goal2.
                if (!src.goal2.trim().isEmpty()) {
                    result.addProperty(ID_PROPERTY, src.id);
                    result.addProperty(GOAL_PROPERTY, src.goal.trim().equals("") ? 0 : Long.valueOf(src.goal));
                    result.addProperty(GOAL_PROPERTY_2, src.goal2);
                }
                break;
        }

        return result;
    }
}
