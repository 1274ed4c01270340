/*
 * Checks that each of PushNotificationsDao's three uploads saves the server's lists into the
 * preferences. Before each test, the preferences hold two followed teams and one push type, and
 * the DAO is built on them. Each test then polls until the followed list has shrunk to one entry
 * before it compares the saved lists.
 */
package app.dao;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import sportsradio.server.StandInServerTest;

/**
 * Each upload's reply overwrites the local lists with the server's; the server keeps only the
 * followed teams it knows, so the unknown one disappears once the reply is saved.
 */
public class PushNotificationsDaoTest extends StandInServerTest {

    /**
     * The DAO's host and the owner of the preferences the assertions read.
     */
    private final DaoTestSupport host = new DaoTestSupport();
    private PushNotificationsDao dao;

    @Before
    public void followATeam() throws Exception {
        host.prefs.setFollowedTeams(new ArrayList<>(List.of("101|1|1", "999|9|9")));
        host.prefs.setNotificationsEnabled(new ArrayList<>(List.of("game_final")));
        // Built after the preferences are seeded, so every upload starts from these lists.
        dao = new PushNotificationsDao(host, host.context, host.packageInfo());
    }

    private void assertServerListsSaved(List<String> pushTypes) throws InterruptedException {
        // Polling on the list size waits for the reply to be saved; the exact contents are checked
        // only afterwards.
        host.waitFor(() -> host.prefs.getFollowedTeams().size() == 1);
        assertEquals(List.of("101|1|1"), host.prefs.getFollowedTeams());
        // The expected push types match what each test uploaded, so the server returns the enabled
        // types it was sent.
        assertEquals(pushTypes, host.prefs.getEnabledNotificationIds());
    }

    @Test
    public void enrolmentSavesTheServersLists() throws Exception {
        // Enrolment is given a device id before it uploads.
        host.prefs.setPushNotificationDeviceId("device-token-1");
        dao.enrollInPushNotifications(true);
        assertServerListsSaved(List.of("game_final"));
    }

    @Test
    public void followedTeamsUploadSavesTheServersLists() throws Exception {
        dao.updateFollowedTeams();
        assertServerListsSaved(List.of("game_final"));
    }

    @Test
    public void pushSettingsUploadSavesTheServersLists() throws Exception {
        // Replaces the push types set in the setup, so this test expects its own two types back.
        host.prefs.setNotificationsEnabled(new ArrayList<>(List.of("game_start", "breaking_news")));
        dao.updatePushNotifications();
        assertServerListsSaved(List.of("game_start", "breaking_news"));
    }
}
