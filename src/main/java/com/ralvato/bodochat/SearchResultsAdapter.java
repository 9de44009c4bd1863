/*
 * Lists search results from parallel JSON arrays, one row per entry of names. Each bind fills the
 * title, subtitle, online icon, distance, photo and verified badge, using a per-user colour as the
 * photo placeholder. It also sets a click that opens MiniProfileActivity with the row's data. When
 * the row near the end of each hundred is shown, it asks the fragment for the next page of nearby
 * results.
 */
package com.ralvato.bodochat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;

public final class SearchResultsAdapter extends RecyclerView.Adapter {
    public final SearchFragment fragment;
    /**
     * The arrays are parallel. Every one must have at least as many entries as names, which alone
     * sets the item count.
     */
    public JSONArray userIds;
    public JSONArray names;
    public JSONArray suffixes;
    public JSONArray subtitles;
    public JSONArray photos;
    public JSONArray distances;
    public JSONArray onlineFlags;
    public JSONArray verifiedFlags;

    public SearchResultsAdapter(SearchFragment fragment, JSONArray userIds, JSONArray names, JSONArray suffixes, JSONArray subtitles, JSONArray photos, JSONArray distances, JSONArray onlineArray, JSONArray verifiedFlags) {
        super();

        this.fragment = fragment;

        this.userIds = userIds;
        this.names = names;
        this.suffixes = suffixes;
        this.subtitles = subtitles;
        this.photos = photos;
        this.distances = distances;
        this.onlineFlags = onlineArray;
        this.verifiedFlags = verifiedFlags;
    }

    @Override
    public int getItemCount() {
        return names.length();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ListItemViewHolder theListItem = (ListItemViewHolder) holder;

        // Assign values
        try {
            String str = names.getString(position);
            if (Globals.isMeaningfulString(suffixes.getString(position))) {
                // The suffix is appended as an integer; for example, name N and suffix "3" give "N
                // 3".
                str += " " + suffixes.getInt(position);
            }
            if (Globals.isMeaningfulString(str)) {
                theListItem.titleText.setText(str);
            } else {
                theListItem.titleText.setText("");
            }

            if (Globals.isMeaningfulString(subtitles.getString(position))) {
                theListItem.subtitleText.setText(subtitles.getString(position));
            } else {
                theListItem.subtitleText.setText("");
            }

            if (onlineFlags.getBoolean(position)) {
                theListItem.iconView.setImageResource(R.drawable.online_circle);
            } else {
                theListItem.iconView.setImageResource(R.drawable.offline_circle);
            }

            if (Globals.isMeaningfulString(distances.getString(position))) {
                // Distances are in metres. 12345 shows as 12 kilometres by integer division. 1500
                // shows as 1.5 through String.format with the default locale, so the decimal
                // separator follows that locale. 850 shows as the raw string in metres.
                if (distances.getInt(position) >= 10000) {
                    str = "( " + distances.getInt(position) / 1000 + " " + fragment.getString(R.string.search_frg_kilometer)+" )";
                    theListItem.timeText.setText(str);
                } else if (distances.getInt(position) >= 1000) {
                    str = "( " + String.format("%.1f", ((float) distances.getInt(position)) / 1000) + " " + fragment.getString(R.string.search_frg_kilometer)+" )";
                    theListItem.timeText.setText(str);
                } else {
                    str = "( " + distances.getString(position) + " " + fragment.getString(R.string.search_frg_meter)+" )";
                    theListItem.timeText.setText(str);
                }
            } else {
                theListItem.timeText.setText("");
            }

            // The colour index modulo 20 picks a resource named "pclr" plus 0..19, e.g. 27 gives
            // "pclr7". getIdentifier returns 0 when the name does not exist, and the drawable is
            // then transparent.
            int colorID = fragment.getResources().getIdentifier("pclr" + (userIds.getInt(position) % 20), "color", fragment.requireActivity().getPackageName());
            // colorID is a resource id; resolve it to the actual color value
            ColorDrawable defaultColor = new ColorDrawable(colorID != 0 ? ContextCompat.getColor(fragment.requireActivity(), colorID) : 0);


            if (Globals.isMeaningfulString(photos.getString(position))) {

                Glide.with(fragment.requireActivity())
                        .load(Globals.getImagesUrl(fragment.requireActivity()) + photos.getString(position))
                        .placeholder(defaultColor)
                        .centerCrop()
                        .into(theListItem.imageView);

            } else {
                // Clearing Glide first stops a pending load from this holder's previous row from
                // replacing the placeholder.
                Glide.with(fragment.requireActivity()).clear(theListItem.imageView);
                theListItem.imageView.setImageDrawable(defaultColor);
            }

            // Only the value 1 shows the badge. INVISIBLE keeps the badge's space, so the row
            // layout does not shift.
            if (verifiedFlags.getInt(position) == 1) {
                theListItem.badgeView.setVisibility(View.VISIBLE);
            } else {
                theListItem.badgeView.setVisibility(View.INVISIBLE);
            }

        } catch (JSONException e) {
        }

        // Click handling
        theListItem.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    String sel;

                    // A missing suffix is sent as 0 in SelNP. Every extra is read at the position
                    // this listener captured when the row was bound.
                    sel = suffixes.getString(position);
                    int x = 0;
                    if(Globals.isMeaningfulString(sel)) {
                        x = suffixes.getInt(position);
                    }

                    Intent intent;
                    intent = new Intent(fragment.requireActivity(), MiniProfileActivity.class);
                    intent.putExtra("SelUserID", userIds.getString(position));
                    intent.putExtra("SelNikName", names.getString(position));
                    intent.putExtra("SelNP", x);
                    intent.putExtra("PrefColorIndex", userIds.getInt(position));
                    intent.putExtra("PrefPhotoURL", photos.getString(position));
                    intent.putExtra("PrefOnline", onlineFlags.getBoolean(position));
                    intent.putExtra("PrefVFlag", verifiedFlags.getInt(position));
                    intent.putExtra("PrefDistance", distances.getString(position));

                    fragment.requireActivity().startActivity(intent);


                } catch (JSONException e) {
                }

            }
        });

        // Rows 98, 198 and 298 give nlmt 1, 2 and 3. GetNearbys runs only when nlmt exceeds
        // fragment.nlimit, so rebinding the same row does not request the same page again.
        if (position % 100 == 98) {
            int nlmt = position / 100 + 1;
            if (nlmt > fragment.nlimit) {
                fragment.nlimit = nlmt;
                fragment.GetNearbys();
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycler_item_search, parent, false);
        ListItemViewHolder vh = new ListItemViewHolder(view);
        // Views are looked up once here so that binding only reads holder fields. itemRoot is the
        // whole row, so the entire row takes the click.
        vh.titleText = view.findViewById(R.id.rcyclr_tv);
        vh.subtitleText = view.findViewById(R.id.rcyclr_tv2);
        vh.timeText = view.findViewById(R.id.rcyclr_distance);
        vh.imageView = view.findViewById(R.id.rcyclr_iv);
        vh.badgeView = view.findViewById(R.id.rcyclr_biv);
        vh.iconView = view.findViewById(R.id.onoff_iv);
        vh.itemRoot = view;

        return vh;
    }
}
