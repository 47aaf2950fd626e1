/*
 * Entry point the car host binds to: it decides which hosts may connect, creates one session per
 * connection, and handles a custom restart request. A restart goes back to the running session and
 * resets its map screen instead of building a new session.
 */
package com.callafen.waterkaaru.auto;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.car.app.CarAppService;
import androidx.car.app.ScreenManager;
import androidx.car.app.Session;
import androidx.car.app.validation.HostValidator;

public class WK_CarAppService extends CarAppService {
    @Override
    public HostValidator createHostValidator() {
        // Debuggable builds accept any host; other builds accept only the hosts listed in the
        // allowlist array that the car app library ships.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return HostValidator.ALLOW_ALL_HOSTS_VALIDATOR;
        }
        return new HostValidator.Builder(getApplicationContext())
                .addAllowedHosts(androidx.car.app.R.array.hosts_allowlist_sample)
                .build();
    }

    @Override
    public Session onCreateSession() {
        return new WK_CarSession();
    }

    // Methode om de service te "restarten"
    public static void restartApp(Context context) {
        // Delivered to onStartCommand of this same service through startService.
        Intent intent = new Intent(context, WK_CarAppService.class);
        intent.setAction("ACTION_RESTART");
        context.startService(intent);
    }
    // Handle restart action
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "ACTION_RESTART".equals(intent.getAction())) {
            Log.i("CarAppService", "Restart request ontvangen");
            // Runs after one second on the main thread, where screen changes are made. Screens are
            // popped until the top one is the map screen, which is then told to restart.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Sessies maakt de host; een nieuwe hier zou niemand gebruiken, dus herstart het kaartscherm van de lopende sessie
                Session sessie = getCurrentSession();
                if (sessie != null) {
                    ScreenManager schermen = sessie.getCarContext().getCarService(ScreenManager.class);
                    while (!(schermen.getTop() instanceof WK_MapScreen)) schermen.pop();
                    ((WK_MapScreen) schermen.getTop()).restartCarApp();
                }
            }, 1000); // 1 seconde vertraging
        }
        // The base class decides the return value; the restart branch only adds the delayed task.
        return super.onStartCommand(intent, flags, startId);
    }
}
