/*
 * Binds user cards for a card stack from seven parallel JSON arrays, one card per entry of ids,
 * using cardstack_item and CardStackViewHolder. Each card shows the first and last name with an
 * online marker, a line with the distance or the city, and a photo loaded by Glide over a colour
 * placeholder. Binding is split into three try blocks, so a JSON failure in one does not stop the
 * others. The name text and the like and dislike buttons get listeners built from this adapter.
 */
package com.ralvato.bodochat;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.tapsell.plus.SwipeButtonListener;
import ir.tapsell.plus.i6;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public final class NavigateAdapter extends RecyclerView.Adapter {

    public final NavigateFragment fragment;
    public final JSONArray ids;
    public final JSONArray firstNames;
    public final JSONArray lastNames;
    public final JSONArray cities;
    public final JSONArray pictures;
    public final JSONArray distances;
    public final JSONArray onlineStates;

    public NavigateAdapter(NavigateFragment fragment,
                    JSONArray ids,
                    JSONArray firstNames,
                    JSONArray lastNames,
                    JSONArray cities,
                    JSONArray pictures,
                    JSONArray distances,
                    JSONArray onlineStates) {
        super();
        this.fragment = fragment;
        this.ids = ids;
        this.firstNames = firstNames;
        this.lastNames = lastNames;
        this.cities = cities;
        this.pictures = pictures;
        this.distances = distances;
        this.onlineStates = onlineStates;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardstack_item, parent, false);

        CardStackViewHolder vh = new CardStackViewHolder(view);

        vh.likeButton = view.findViewById(R.id.likeBtn);
        vh.dislikeButton = view.findViewById(R.id.dislikeBtn);
        vh.image = view.findViewById(R.id.cardstack_iv);
        vh.nameAgeText = view.findViewById(R.id.name_age_tv);
        vh.cityText = view.findViewById(R.id.city_tv);

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CardStackViewHolder vh = (CardStackViewHolder) holder;
        JSONArray da = distances;
        NavigateFragment frg = fragment;

        try {
            // First and last name joined by a single space.
            String nameAge = firstNames.getString(position)
                    + " "
                    + lastNames.getString(position);

            vh.nameAgeText.setText(nameAge);

            if(onlineStates.getBoolean(position) == true) {
                Drawable icon = ContextCompat.getDrawable(
                        frg.requireActivity(),
                        R.drawable.green_online);
                vh.nameAgeText.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, icon, null);

                // For the English locale the marker moves from the end of the text to its start;
                // every other language keeps it at the end. A second drawable is fetched for the
                // start slot.
                if(Locale.getDefault().getLanguage().equals("en") == true) {

                    icon = ContextCompat.getDrawable(
                            frg.requireActivity(),
                            R.drawable.green_online);

                    vh.nameAgeText.setCompoundDrawablesWithIntrinsicBounds(
                            icon, null, null, null);
                }

            } else {
                // Clearing all four compound drawables resets a recycled card that last showed the
                // marker.
                vh.nameAgeText.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null);
            }

        } catch (JSONException e) {}

        try {
            // The city is set first, then replaced below when the distance string is meaningful.
            vh.cityText.setText(cities.getString(position));

            // When a distance (in metres) is known it replaces the city text
            if(Globals.isMeaningfulString(da.getString(position)) == true) {
                String dista = "";

                // At 10000 m or more, whole kilometres come from integer division, so 12345 gives
                // "( 12 " plus the kilometre string plus " )". From 1000 m there is one decimal
                // place and no space before the unit, so 1500 gives "( 1.5" plus the unit, with
                // the separator following the default locale. Below 1000 m the raw string is shown
                // with the metre string.
                if(da.getInt(position) >= 10000) {

                    dista = "( " + da.getInt(position) / 1000 +
                            " " + frg.getString(R.string.navigate_frg_kilometer) + " )";

                } else if(da.getInt(position) >= 1000) {

                    dista = "( " +
                            String.format("%.1f",
                                    ((float) da.getInt(position)/ (float) 1000))+
                            frg.getString(R.string.navigate_frg_kilometer) +
                            " )";

                } else {
                    dista = "( " + da.getString(position) +
                            " " + frg.getString(R.string.navigate_frg_meter) + " )";
                }

                vh.cityText.setText(dista);
            }

        } catch (JSONException e) {}

        try {

            // The placeholder colour name comes from the id modulo 20, so id 33 looks up "pclr13".
            int resourceId = frg.getResources().getIdentifier(
                    "pclr" + (ids.getInt(position) % 20),
                    "color",
                    frg.requireActivity().getPackageName());

            Drawable placeholder = new ColorDrawable(ContextCompat.getColor(frg.requireActivity(), resourceId));

            // The photo path is appended to the images base URL and loaded over the colour
            // placeholder, with no crop set here.
            Glide.with(frg.requireActivity())
                    .load(Globals.getImagesUrl(frg.requireActivity()) +
                            pictures.getString(position))
                    .placeholder(placeholder)
                    .into(vh.image);

        } catch (JSONException e) {}

        // These are set after all three tries, so they are attached whatever JSON errors occurred.
        // The name listener captures the position, and the like and dislike listeners get 0 and 1.
        vh.nameAgeText.setOnClickListener(
                new i6(position,
                        11, this));
        vh.likeButton.setOnClickListener(
                new SwipeButtonListener(this, 0));
        vh.dislikeButton.setOnClickListener(
                new SwipeButtonListener(this, 1));
    }

    @Override
    public int getItemCount() {
        // Only ids sets the card count, so every other array must be at least as long.
        return ids.length();
    }
}
