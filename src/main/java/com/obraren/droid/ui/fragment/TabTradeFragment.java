/*
 * Trade tab that shows a web flow in a Turbolinks session and sends any further navigation on to
 * other screens. onCreateView starts a new session on the fragment's TurbolinksView at the login
 * address. When a MainActivityRestartEvent arrives over EventBus, the fragment visits the same
 * address again through the session from Application.getTradeSession, restoring a cached snapshot.
 * The fragment registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.obraren.droid.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.basecamp.turbolinks.TurbolinksAdapter;
import com.basecamp.turbolinks.TurbolinksSession;
import com.basecamp.turbolinks.TurbolinksView;
import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.event.MainActivityRestartEvent;
import com.obraren.droid.support.ActivityJumper;
import com.obraren.droid.ui.activity.TradeActivity;
import com.obraren.droid.ui.widget.BaseFragment;
import com.obraren.droid.ui.widget.ITabClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabTradeFragment extends BaseFragment implements ITabClickListener, TurbolinksAdapter {
    private static final String TAG = "TabTradeFragment";

    private static final String INTENT_URL = "INTENT_URL";

    private static final String BASE_URL = "https://api.trade-app.example/mobile/trade_accounts/login";

    /**
     * Kept from onCreateView so the restart handler can attach the shared session to the same
     * view.
     */
    private TurbolinksView turbolinksView;

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void fetchData() {
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_trade, container, false);

        turbolinksView = (TurbolinksView) view.findViewById(R.id.turbolinks_view);

        Activity activity = getActivity();

        TurbolinksSession.getNew(activity)
            .activity(activity)
            .adapter(this)
            .view(turbolinksView)
            .visit(BASE_URL);

        return view;
    }

    @Subscribe
    public void onActivityRestarted(MainActivityRestartEvent event) {
        Activity activity = getActivity();

        // Unlike onCreateView, which always builds a new session, this reuses the session from
        // Application.getTradeSession and restores it from the cached snapshot.
        Application.getTradeSession(activity)
            .activity(activity)
            .adapter(this)
            .restoreWithCachedSnapshot(true)
            .view(turbolinksView)
            .visit(BASE_URL);
    }

    @Override
    public void pageInvalidated() {
    }

    @Override
    public void onPageFinished() {
    }

    @Override
    public void onReceivedError(int errorCode) {
        handleError(errorCode);
    }

    @Override
    public void requestFailedWithStatusCode(int statusCode) {
        handleError(statusCode);
    }

    @Override
    public void visitProposedToLocationWithAction(String location, String action) {
        Uri parsedUri = Uri.parse(location);

        List<String> segments = parsedUri.getPathSegments();

        String turbolinksFlag = parsedUri.getQueryParameter("turbolinks");

        // Pages count as Turbolinks by default. Only a turbolinks query value that does not parse
        // as true, such as turbolinks=false, turns this off, and parseBoolean ignores case, so
        // TRUE keeps it on.
        Boolean isTurbolinks = true;

        if (turbolinksFlag != null && !Boolean.parseBoolean(turbolinksFlag)) {
            isTurbolinks = false;
        }

        // Segment 1 is the second path segment. For /mobile/kaihu/new?turbolinks=false the
        // segments are mobile, kaihu and new, so the kaihu screen opens. Any other location, or
        // that same path without the false flag, opens TradeActivity with the location.
        if (segments.size() > 1 && segments.get(1).equals("kaihu") && !isTurbolinks) {
            ActivityJumper.jumpKaihu(getActivity());
        }
        else {
            Intent intent = new Intent(getActivity(), TradeActivity.class);
            intent.putExtra(INTENT_URL, location);
            startActivity(intent);
        }
    }

    @Override
    public void visitCompleted() {
    }

    private void handleError(int code) {
    }
}
