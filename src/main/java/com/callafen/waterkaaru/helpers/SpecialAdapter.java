/*
 * Binds a list of maps to rows of the details layout in a RecyclerView. Each row shows two texts
 * and has three buttons: export to GPX, open the route map, and delete after a second confirming
 * click. The delete logic keeps one armed/position pair for the whole adapter, so a confirming
 * click only counts on the row that was armed last. Deleting removes the entry through the Globals
 * context, then removes it from the backing list and notifies the view.
 */
package com.callafen.waterkaaru.helpers;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callafen.waterkaaru.Dialogs.DialogRoutes;
import com.callafen.waterkaaru.R;
import com.callafen.waterkaaru.core.Globals;

import java.util.List;
import java.util.Map;

public class SpecialAdapter extends RecyclerView.Adapter<SpecialAdapter.ViewHolder> {

    /**
     * Each map needs the keys "eersteregel" and "gegevens" with String values (they are cast),
     * plus "token", which is turned into text with String.valueOf.
     */
    private List<Map<String, Object>> mData;
    private Context mContext;
    private Context mContexttwee;
    private DatabaseHelper db;
    /**
     * Shared by all rows: true after a first delete click and reset after a confirmed delete.
     */
    private boolean zekerweten = false; // voor dubbele klik tbv verwijderen gps data
    private int previousPosition = -1; // voor dubbele klik tbv verwijderen gps data

    private OnRoutekaartClickListener listener;
    /**
     * context1 inflates rows, shows toasts and opens the route map; context2 is only passed on to
     * the GPX export.
     */
    public SpecialAdapter(Context context1, Context context2, List<Map<String, Object>> data) {
        this.mContext = context1;
        this.mContexttwee = context2;
        this.mData = data;
        this.db = DatabaseHelper.getInstance(mContext);
    }

    // Interface voor het luisteren naar klikken
    public interface OnRoutekaartClickListener {
        /**
         * Gets the row's first-line text, not the stored token.
         */
        void onRoutekaartClick(String token);

        void onCloseDialog();
    }

    // Setter om een luisteraar toe te voegen
    public void setOnRoutekaartClickListener(OnRoutekaartClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SpecialAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialAdapter.ViewHolder holder, int position) {


        Map<String, Object> item = mData.get(position);
        holder.token.setText((String) item.get("eersteregel"));
        holder.locatie.setText((String) item.get("gegevens"));
        // The row listeners below capture this value, so each row keeps its own token after
        // binding.
        final String token = String.valueOf(item.get("token"));

        // Verschillende achtergrondkleuren tbv leesbaarheid bij meer dan één element in de lijst
        if (position % 2 == 1) {
            // Odd rows get a more transparent black than even rows, so neighbouring rows stand
            // apart.
            holder.itemView.setBackgroundColor(Color.parseColor("#26000000"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#59000000"));
        }


        // knop voor exporteren GPX
        holder.button23.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new DialogRoutes().samenstellenGPX(token, mContexttwee);
            }
        });

        // knop routekaart op de kaart openen
        holder.button25.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The map is opened before the listener is told, and this runs whether or not a
                // listener is set.
                new DialogRoutes().routekaartOpenenen(token, mContext);

                if (listener != null) {
                    listener.onRoutekaartClick(holder.token.getText().toString()); // Stuur de tekst van de eerste regel naar de luisteraar

                    // The close is posted 100 ms later on the main looper, not called at once.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        listener.onCloseDialog();
                    }, 100); // Sluit de dialoog na een korte vertraging
                }

            }
        });

        // knop waarmee de rij wordt verwijderd, na dubbele verificatie
        holder.button24.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Read at click time rather than using the bound position, which can be out of
                // date after earlier removals shift rows.
                int currentPosition = holder.getAdapterPosition();
                // Deletes only if this row armed the flag. A first click on row 2 followed by a
                // click on row 5 re-arms on row 5 instead of deleting. The cast needs mContext to
                // be a Globals instance.
                if (zekerweten && previousPosition == currentPosition) {

                    ((Globals) mContext).databaseEntryVerwijderenG(token);
                    zekerweten = false;
                    previousPosition = -1;


                    // Removal happens after the database entry is deleted, and notifyItemRemoved
                    // animates only that row instead of rebinding the list.
                    mData.remove(currentPosition);
                    notifyItemRemoved(currentPosition);

                } else {
                    Toast.makeText(mContext, R.string.zeker_weten, Toast.LENGTH_SHORT).show();
                    // Arming turns this row's delete button semi-transparent red as a visual cue.
                    previousPosition = currentPosition;
                    holder.button24.setBackgroundColor(mContext.getResources().getColor(R.color.rood_semitrans));
                    zekerweten = true;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // De ViewHolder met alle UI-componenten
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView token;
        TextView locatie;
        ImageButton button23;
        ImageButton button24;
        ImageButton button25;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            token = itemView.findViewById(R.id.token);
            locatie = itemView.findViewById(R.id.locatie);
            button23 = itemView.findViewById(R.id.button23);
            button24 = itemView.findViewById(R.id.button24);
            button25 = itemView.findViewById(R.id.button25);


        }
    }
}
