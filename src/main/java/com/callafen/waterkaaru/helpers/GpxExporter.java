package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.callafen.waterkaaru.R;

import org.osmdroid.util.GeoPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes a route as a GPX 1.1 track under files/routes/ and offers it to other apps.
 */
public class GpxExporter {

    private static final String TAG = "GpxExporter";

    /**
     * The file is named after routeNaam (other characters than letters, digits, - and _ become _)
     * and replaces an earlier export of the same name. It is shared through the FileProvider with
     * ACTION_SEND; when writing fails nothing is shared.
     */
    public static void exportPolylineToGpx(Context context, List<GeoPoint> punten, String routeNaam) {
        SimpleDateFormat tijdFormaat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        tijdFormaat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String naam = xmlTekst(routeNaam);

        StringBuilder gpx = new StringBuilder();
        gpx.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        gpx.append("<gpx version=\"1.1\" creator=\"").append(xmlTekst(context.getString(R.string.app_name)))
                .append("\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
        gpx.append("<metadata>\n<name>").append(naam).append("</name>\n<time>")
                .append(tijdFormaat.format(new Date())).append("</time>\n</metadata>\n");
        gpx.append("<trk>\n<name>").append(naam).append("</name>\n<trkseg>\n");
        for (GeoPoint punt : punten) {
            // Locale.US: altijd een punt als decimaalteken
            gpx.append(String.format(Locale.US, "<trkpt lat=\"%.6f\" lon=\"%.6f\"/>\n", punt.getLatitude(), punt.getLongitude()));
        }
        gpx.append("</trkseg>\n</trk>\n</gpx>\n");

        File routeMap = new File(context.getFilesDir(), "routes");
        routeMap.mkdirs();
        File gpxBestand = new File(routeMap, routeNaam.replaceAll("[^A-Za-z0-9_-]", "_") + ".gpx");
        try (Writer schrijver = new OutputStreamWriter(new FileOutputStream(gpxBestand), StandardCharsets.UTF_8)) {
            schrijver.write(gpx.toString());
        } catch (IOException e) {
            Log.e(TAG, "GPX schrijven mislukt: " + e.getMessage());
            return;
        }

        // The authority must match the FileProvider in the manifest, whose paths include routes/.
        Uri bestandUri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), gpxBestand);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/gpx+xml");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.uw_gpx_route));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.subjectgpx));
        intent.putExtra(Intent.EXTRA_STREAM, bestandUri);
        // Lets the app picked in the share chooser read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.via)));
    }

    private static String xmlTekst(String tekst) {
        return tekst.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
