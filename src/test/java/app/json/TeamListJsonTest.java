/*
 * Pins the exact JSON text: a list becomes a quoted string array under its key, a null list
 * becomes an empty array, and a blank key with an empty list gives null.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class TeamListJsonTest {
  @Test
  public void buildsTheArrayTheRequestsSend() {
    assertEquals("{\"favorite_teams\" : [\"A\", \"B\"]}",
        TeamListJson.favoriteTeamsJson(new ArrayList<>(Arrays.asList("A", "B"))));
    assertEquals("{\"followed_teams\" : []}", TeamListJson.followedTeamsJson(null));
    assertNull(TeamListJson.buildJsonArrayForKey(" ", new ArrayList<>()));
  }
}
