/*
 * Sends the vessel's position, speed and heading, together with ship details held in the shared
 * Globals application object, as a JSON POST through the Volley request queue that Globals
 * provides. geefnAISdatadoor sends only when the new fix lies more than 50 metres from the last
 * sent one, as measured by distance, or when it is called with synchroon true. Each send records
 * the position and the send time in seconds. A non-synchronous send restarts a 30-minute
 * CountDownTimer whose ticks resend the last known Globals position at zero speed while the boat
 * stands still.
 */
package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.os.CountDownTimer;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.callafen.waterkaaru.core.Globals;

import org.json.JSONException;
import org.json.JSONObject;

public class nAISVerwerker {
    Context context;
    /**
     * Last sent position. It starts at 0,0, so the first call is measured against that point and
     * is sent for any fix more than 50 m away from it.
     */
    double oudelat = 0.0;
    double oudelon = 0.0;
    /**
     * Null until the first non-synchronous send, which is why cancelTimer checks it first.
     */
    CountDownTimer cTimer = null;


    public nAISVerwerker(Context context) { this.context = context; }


    // synchroon opsturen indien nodig
    // er word rekening gehouden met 50 meter verplaatsing

    public void geefnAISdatadoor(float gpssnelheid, float gpskoers, double huidigelatitude, double huidigelongitude, long timestamp, boolean synchroon) {

        // Distance in metres. Example: a move of 0.0005 degrees of latitude gives 0.0005·π/180 ·
        // 3958.75 · 1609 ≈ 55.6 m, which passes the 50 m check.
        float verplaatsing = distance(huidigelatitude, huidigelongitude, oudelat, oudelon);

        // A synchronous call skips the distance check, so the timer can resend a position that has
        // not changed.
        if (verplaatsing>50 || synchroon) {


            String naamschip_global = ((Globals) context.getApplicationContext()).naamschip_global;
            String hoogteschip_global = ((Globals) context.getApplicationContext()).hoogteschip_global;
            String diepgangschip_global = ((Globals) context.getApplicationContext()).diepgangschip_global;
            String lengteschip_global = ((Globals) context.getApplicationContext()).lengteschip_global;
            String breedteschip_global = ((Globals) context.getApplicationContext()).breedteschip_global;
            String mmsischip_global = ((Globals) context.getApplicationContext()).mmsischip_global;
            String enischip_global = ((Globals) context.getApplicationContext()).enischip_global;
            int scheepstype_global = ((Globals) context.getApplicationContext()).scheepstype_global;

            String uuid_global = ((Globals) context.getApplicationContext()).uuid_global;
            String routeuitgangspuntlong = "0.0";
            String routeuitgangspuntlat = "0.0";
            String timestamproute = "0";

            // Without a route end point, the route fields go out as "0.0", "0.0" and "0".
            if (((Globals) context.getApplicationContext()).eindpuntroute_global != null) {
                routeuitgangspuntlong = String.valueOf(((Globals) context.getApplicationContext()).eindpuntroute_global.getLongitude());
                routeuitgangspuntlat = String.valueOf(((Globals) context.getApplicationContext()).eindpuntroute_global.getLatitude());
                timestamproute = ((Globals) context.getApplicationContext()).timestamproute_global;
            }


            // Only the name gets a default. Other null strings are left as they are, and
            // org.json's put with a null value leaves that key out.
            if (naamschip_global == null) naamschip_global = "Niet opgegeven";

            JSONObject jsonmap = new JSONObject();
            try {
                jsonmap.put("id", uuid_global);
                jsonmap.put("time", timestamp);
                jsonmap.put("lat", huidigelatitude);
                jsonmap.put("lon", huidigelongitude);
                jsonmap.put("name", naamschip_global);
                jsonmap.put("length", lengteschip_global);
                jsonmap.put("height", hoogteschip_global);
                jsonmap.put("width", breedteschip_global);
                jsonmap.put("depth", diepgangschip_global);
                jsonmap.put("eni", enischip_global);
                jsonmap.put("speed", gpssnelheid);
                jsonmap.put("bearing", gpskoers);
                jsonmap.put("mmsi", mmsischip_global);
                jsonmap.put("latep", routeuitgangspuntlat);
                jsonmap.put("lonep", routeuitgangspuntlong);
                jsonmap.put("rtijd", timestamproute);
                jsonmap.put("scheepstype", scheepstype_global);
                jsonmap.put("os", "android");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                RequestQueue queue = ((Globals) context.getApplicationContext()).getRequestQueue();
                // A successful response sets blauwe_of_groene_led to true. Nothing in this class
                // sets it back to false.
                JsonObjectRequest jsObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://nais-server.example/data/openshipdata/stella_maris_v2.php", jsonmap, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        ((Globals) context.getApplicationContext()).blauwe_of_groene_led = true;

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

                // clear cache
                queue.getCache().clear();
                jsObjectRequest.setShouldCache(false);
                jsObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1500, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(jsObjectRequest);
            } catch (Exception e) {}


            // Stored as soon as the request is queued, so the next 50 m check is measured from
            // here whether or not the request succeeds.
            oudelat = huidigelatitude;
            oudelon = huidigelongitude;

            try {
                // Seconds, which the timer tick compares against its own seconds timestamp.
                long seconds = System.currentTimeMillis() / 1000l;
                ((Globals) context.getApplicationContext()).laatste_naisupdate_global = seconds;
            } catch (Exception e) {}

            // Synchronous sends, including those made by the timer itself, do not restart the
            // timer. The 30-minute window therefore counts from the last movement-driven send.
            if (!synchroon) {
                cancelTimer();
                startTimer();
            }

        }

    }








    // Bereken afstand tussen twee lat/lon punten
    public float distance (double lat1, double lon1, double lat2, double lon2) {
        // Haversine formula. It gives the great-circle distance in miles, which is then multiplied
        // by 1609 to get metres.
        double R = 3958.75; // earth's mean radius in miles
        double dLat = Math.toRadians(lat2-lat1);
        double dLng = Math.toRadians(lon2-lon1);
        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(dLng/2) * Math.sin(dLng/2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        double dist = R * c;
        float intdist = new Float(dist * 1609);
        return intdist; // output is in meter
    }

    // timer die ook een nAIS bericht stuurt als vaarsnelheid onder 0.2 blijft (maar de positie niet veranderd)
    public void startTimer() {
        // About 180 ticks over 30 minutes. After onFinish no stationary resends happen until the
        // next non-synchronous send starts a new timer.
        cTimer = new CountDownTimer(1800000, 10000) {   // 30 minuten, elke 10 seconden
            public void onTick(long millisUntilFinished) {

                float gpssnelheid = ((Globals) context.getApplicationContext()).gpsspeed_global;
                long lastnaisupdate = ((Globals) context.getApplicationContext()).laatste_naisupdate_global;
                double lastlat = ((Globals) context.getApplicationContext()).laatste_lat_global;
                double lastlon = ((Globals) context.getApplicationContext()).laatste_lon_global;

                long timestamp = System.currentTimeMillis() / 1000l;

                // als vaarsnelheid <0.2 is en we hebben laatste 60 seconden geen nAIS meer gegeven
                if ( gpssnelheid<0.2 && (timestamp - lastnaisupdate)>60) {
                    try {
                        // Passes a timestamp in seconds with zero speed and bearing.
                        geefnAISdatadoor((float)0, (float)0, lastlat, lastlon, timestamp, true);  // true om te synchroniseren
                    } catch (Exception e) {}
                }

            }
            public void onFinish() {
            }
        };
        cTimer.start();
    }


    public void cancelTimer() {
        // Safe to call before any timer has been started.
        if (cTimer!=null) cTimer.cancel();
    }




}
