/*
 * Robolectric test of the web pages opened through ActivityJumper. For each jump it builds
 * WebViewActivity from the started intent and checks the toolbar title, the loaded url and the
 * extra HTTP headers. Only the simulated-trade page is expected to send an Authorization header,
 * built from the token saved just before that jump.
 */
package com.obraren.droid.ui.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.obraren.droid.Host;
import com.obraren.droid.R;
import com.obraren.droid.model.Token;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.support.AuthUtils;
import com.obraren.droid.support.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * A plain activity that the jumps start from; its shadow records each intent they start.
     */
    private final Activity from = Robolectric.setupActivity(Activity.class);

    /** The page the last jump opened: its toolbar's text, the url it loads and the headers it sends. */
    private String shown() {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // jump made just before it.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        // Gives, for example, "关于我们\n" + host + "mobile/aboutus {}"; the toolbar text ends in a
        // newline and an empty header map prints as "{}".
        return Host.texts(page.findViewById(R.id.toolbar)) + shadowOf(web).getLastLoadedUrl() + " " + headers;
    }

    @Test
    public void webPagesShowTheirUrlUnderTheirTitle() {
        String host = Constant.Urls.host;
        Map<String, String> none = Collections.emptyMap();
        ActivityJumper.jumpAbout(from);
        assertEquals("关于我们\n" + host + "mobile/aboutus " + none, shown());
        ActivityJumper.jumpKaihu(from);
        assertEquals("免费开户\n" + host + "mobile/kaihu " + none, shown());
        ActivityJumper.jumpAllBrokers(from);
        assertEquals("全部会员单位\n" + host + "mobile/broker " + none, shown());
        ActivityJumper.jumpAgreement(from);
        assertEquals("用户协议\nhttps://www.quotes-app.example/privacy " + none, shown());

        // The token is saved before the jump, so the page's Authorization header can carry it as
        // "Token token=" followed by the access token.
        AuthUtils.setLocalToken(Token.createFromApi("web-token", null));
        ActivityJumper.jumpSimulatedTrade(from);
        assertEquals("模拟交易\n" + host + "mobile/simulate_trades {Authorization=Token token=" + AuthUtils.getAccessToken() + "}", shown());
    }
}
