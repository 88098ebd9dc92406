/*
 * Checks that the rate-the-app screen, opened from the drawer, shows the member's own code as
 * issued by the stub campaign API, along with the unlock text.
 */
package com.lanmerel.app01.content.activity.payment;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.GiveScoreActivity;
import com.lanmerel.stubserver.CampaignApi;
import com.lanmerel.stubserver.Member;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class GiveScoreTest extends AppTestBase {

    @Test
    public void rateTheAppFromTheDrawerShowsTheMembersOwnCode() {
        Member amy = member("amy@x.example", "Amy", "female");
        logIn(amy.email);
        navigate(R.id.nav_give_score, GiveScoreActivity.class);
        // Waits until a code has been issued for Amy and the screen shows the "my code" label
        // directly followed by the first element of that entry.
        assertTrue(app.runUntil(() -> server.api(CampaignApi.class).issued.containsKey(amy.pkey)
                && screenTexts().contains(string(R.string.give_score_my_code) + server.api(CampaignApi.class).issued.get(amy.pkey)[0]), 5000));
        assertTrue(screenTexts().contains(string(R.string.browse_record_code_unlock)));
    }
}
