/*
 * Builds a G1Summary from a headers object, a data object and an optional ranks array. The data
 * list starts with one header person (type 0) taken from headers. It is followed by one person
 * (type 1) for each member of data's root, bb and tebb arrays, in that order, and the
 * certified-line and leadership-team counts come from the top level. When ranks is present, each
 * entry becomes a BadgeTitleRank whose requirement list holds one item per leadership-team
 * requirement and ends with a sales-leader item. The static isValid helper guards the optional
 * fields.
 */
package com.bradetro.android.module.volumesgroup.data.serializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.bradetro.android.module.volumesgroup.R;
import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.earnings.badgetitle.BadgeTitleRank;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class G1SummaryDeserializer implements JsonDeserializer<EarningsData.G1Summary> {

    public static boolean isValid(JsonObject object, String name){
        return object.has(name) && !object.get(name).isJsonNull();
    }

    @Override
    public EarningsData.G1Summary deserialize(JsonElement element, Type t,
                                              JsonDeserializationContext context) throws JsonParseException {
        return deserialize(element);
    }

    public EarningsData.G1Summary deserialize(final JsonElement json) throws JsonParseException {
        final JsonObject jsonObject = json.getAsJsonObject();

        // Without headers or data, the result holds only an empty data list; title, counts and
        // ranks stay at their defaults.
        if (jsonObject.get("headers") == null || jsonObject.get("data") == null) {
            final EarningsData.G1Summary g1Summary = new EarningsData.G1Summary();
            g1Summary.data = new ArrayList<EarningsData.EarningPerson>();
            return g1Summary;
        }

        final JsonObject headers = jsonObject.getAsJsonObject("headers");
        final JsonObject data = jsonObject.getAsJsonObject("data");

        // ranks may be absent and so null here; the rank loop below runs only when it is present.
        final JsonArray ranks = jsonObject.getAsJsonArray("ranks");

        final EarningsData.G1Summary g1Summary = new EarningsData.G1Summary();

        // headers must contain g1ExecSummary, name and volume, since these are read without
        // checks.
        String title = headers.get("g1ExecSummary").getAsString();
        String headerPersonName = headers.get("name").getAsString();
        String headerPersonVolume = headers.get("volume").getAsString();

        g1Summary.title = title;
        g1Summary.data = new ArrayList<EarningsData.EarningPerson>();

        EarningsData.EarningPerson headerPerson = new EarningsData.EarningPerson();
        headerPerson.name = headerPersonName;
        headerPerson.volume = headerPersonVolume;
        headerPerson.type = 0;

        g1Summary.data.add(headerPerson);

        JsonArray directGroupJson = data.getAsJsonArray("root");
        JsonArray bbsJson = data.getAsJsonArray("bb");
        JsonArray tebbsJson = data.getAsJsonArray("tebb");

        // Appending bb and then tebb onto the root array, in place in the parsed tree, lets one
        // loop visit root members first, then bb, then tebb; all three arrays must be present.
        directGroupJson.addAll(bbsJson);
        directGroupJson.addAll(tebbsJson);

        for (final JsonElement obj : directGroupJson){
            final JsonObject outerObj = obj.getAsJsonObject();

            EarningsData.EarningPerson earningPerson = new EarningsData.EarningPerson();

            // Optional person strings default to null here rather than to an empty string, and a
            // missing leadershipTeam counts as false.
            earningPerson.photoURL = isValid(outerObj,"photoURL") ? outerObj.get("photoURL").getAsString() : null;
            if (isValid(outerObj,"rawVolume")) outerObj.get("rawVolume").getAsDouble();
            earningPerson.name = isValid(outerObj,"name") ? outerObj.get("name").getAsString() : null;
            earningPerson.volume = isValid(outerObj,"volume") ? outerObj.get("volume").getAsString() : null;
            earningPerson.leadershipTeam = isValid(outerObj,"leadershipTeam") && outerObj.get("leadershipTeam").getAsBoolean();
            if (isValid(outerObj,"certifiedLine")) outerObj.get("certifiedLine").getAsBoolean();
            earningPerson.type = 1;

            g1Summary.data.add(earningPerson);
        }

        // A missing or null count becomes 0.
        final int certifiedG1Lines = isValid(jsonObject,"certifiedG1Lines") ? jsonObject.get("certifiedG1Lines").getAsInt() : 0;
        final int leadershipTeams = isValid(jsonObject,"leadershipTeams") ? jsonObject.get("leadershipTeams").getAsInt() : 0;

        g1Summary.certifiedLinesCount = certifiedG1Lines;
        g1Summary.leadershipTeamsCount = leadershipTeams;

        if (ranks!=null) {
            ArrayList<BadgeTitleRank> badgeTitleRanks = new ArrayList<BadgeTitleRank>();

            for (JsonElement rankElement : ranks) {
                final BadgeTitleRank rank = new BadgeTitleRank();

                final JsonObject rankObject = rankElement.getAsJsonObject();

                rank.imageTitle = isValid(rankObject,"title") ? rankObject.get("title").getAsString() : null;
                String titleImage = isValid(rankObject,"titleImage") ? rankObject.get("titleImage").getAsString() : "";
                // titleImage is compared case-insensitively against a fixed list of codes, each
                // choosing a badge drawable. A value that matches none of them, including a
                // missing one, which defaults to an empty string, falls through to the team elite
                // platinum drawable.
                rank.imageResource = titleImage.equalsIgnoreCase("8100") ? R.drawable.executive_badge_title :
                        titleImage.equalsIgnoreCase("9100") ? R.drawable.gold_badge_title :
                                titleImage.equalsIgnoreCase("10100") ? R.drawable.lapis_badge_title :
                                        titleImage.equalsIgnoreCase("11100") ? R.drawable.ruby_badge_title :
                                                titleImage.equalsIgnoreCase("12100") ? R.drawable.emerald_badge_title :
                                                        titleImage.equalsIgnoreCase("13100") ? R.drawable.diamond_badge_title :
                                                                titleImage.equalsIgnoreCase("14100") ? R.drawable.bluediamond_badge_title :
                                                                        titleImage.equalsIgnoreCase("15100") ? R.drawable.teamelite_badge_title :
                                                                                R.drawable.teamelite_platinum_badge_title;
                rank.isActive = isValid(rankObject,"active") && rankObject.get("active").getAsBoolean();
                rank.qualifyingMessage = isValid(rankObject,"qualifyingMessage") ? rankObject.get("qualifyingMessage").getAsString() : null;

                // Each rank must have a requirements object containing a leadershipTeams array,
                // because neither is checked before use.
                final JsonObject requirementsObject = rankObject.getAsJsonObject("requirements");

                final JsonArray teamOrPersonArray = requirementsObject.get("leadershipTeams").getAsJsonArray();

                final ArrayList<BadgeTitleRank.Requirement> requirements = new ArrayList<BadgeTitleRank.Requirement>();

                if (teamOrPersonArray.size() > 0) {
                    for (JsonElement teamOrPersonRequirement : teamOrPersonArray) {

                        final JsonObject outerObj = teamOrPersonRequirement.getAsJsonObject();

                        // A missing message becomes an empty string, while a missing name, photo
                        // URL or formatted amount becomes null.
                        String message = isValid(outerObj,"message") ? outerObj.get("message").getAsString() : "";
                        String name = isValid(outerObj,"name") ? outerObj.get("name").getAsString() : null;
                        String imageUrl = isValid(outerObj,"photoUrl") ? outerObj.get("photoUrl").getAsString() : null;
                        String volume = isValid(outerObj,"amountFormatted") ? outerObj.get("amountFormatted").getAsString() : null;
                        boolean completed = isValid(outerObj,"completed") && outerObj.get("completed").getAsBoolean();

                        // An entry with no name that is not completed becomes a message-only
                        // requirement; any other entry keeps its completion, name, volume and
                        // photo. For example, {message:"Team 1"} gives Requirement("Team 1",
                        // null), while {message:"Team 1", completed:true} uses the five-argument
                        // form with a null name.
                        if (name == null && !completed)
                            requirements.add(new BadgeTitleRank.Requirement(message, null));
                        else
                            requirements.add(new BadgeTitleRank.Requirement(message, completed, name, volume, imageUrl));
                    }
                }

                final String salesLeaders = isValid(requirementsObject,"salesLeaders") ? requirementsObject.get("salesLeaders").getAsString() : "";
                final String subMessage = isValid(requirementsObject,"subMessage") ? requirementsObject.get("subMessage").getAsString() : "";
                final boolean completed = isValid(requirementsObject,"salesLeaderCompleted") && requirementsObject.get("salesLeaderCompleted").getAsBoolean();

                // Every rank ends with one sales-leader requirement built from salesLeaders,
                // subMessage and salesLeaderCompleted, which default to empty strings and false.
                // It is added even when leadershipTeams is empty.
                requirements.add(new BadgeTitleRank.Requirement(salesLeaders, subMessage, completed));

                rank.requirement = requirements;
                badgeTitleRanks.add(rank);
            }
            g1Summary.ranks = badgeTitleRanks;
        }

        return g1Summary;
    }
}
