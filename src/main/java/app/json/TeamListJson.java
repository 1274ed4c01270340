/*
 * Builds a JSON object string with one key whose value is an array of strings, for example
 * {"favorite_teams" : ["A", "B"]}. The public methods either fix the key or take it from the
 * caller, and all of them delegate to one private builder.
 */
package app.json;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TeamListJson {
  private static String buildJsonArray(@NotNull String type, @Nullable ArrayList<String> list) {
    // A blank key gives null instead of an object.
    if (StringUtils.isBlank(type)) {
      return null;
    }

    StringBuilder builder = new StringBuilder("{\"" + type + "\" : [");

    // A null or empty list yields an empty array, for example {"followed_teams" : []}.
    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        String team = list.get(i);

        // The separator goes before every entry except the first, so there is no trailing comma.
        if (i > 0) {
          builder.append(", ");
        }

        builder.append("\"");
        builder.append(team);
        builder.append("\"");
      }
    }

    builder.append("]}");
    return builder.toString();
  }

  public static String buildJsonArrayForKey(@NotNull String type, @Nullable ArrayList<String> list) {
    return buildJsonArray(type, list);
  }

  public static String favoriteTeamsJson(@Nullable ArrayList<String> list) {
    return buildJsonArray("favorite_teams", list);
  }

  public static String followedTeamsJson(@Nullable ArrayList<String> list) {
    return buildJsonArray("followed_teams", list);
  }

  public static String pushNotificationsJson(@Nullable ArrayList<String> list) {
    return buildJsonArray("push_notifications", list);
  }
}
