/*
 * Shows the user's conversations in a one-column RecyclerView. Each row is filled from several
 * JSONArrays held by MainActivity, and all of them are indexed by the same row position. The
 * fragment passes those arrays to RcyclerAdapter when its view is created, and asks MainActivity
 * to reload them on resume and on swipe-to-refresh. The start-chat button opens
 * ContactListActivity only once READ_CONTACTS is granted. The adapter binds the name, avatar,
 * online marker, last message, relative time, unread count and badge for each row, and a tap opens
 * NewChatActivity for that row's user id.
 */
package com.ralvato.bodochat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class MessagesFragment1 extends Fragment {

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view =
                inflater.inflate(R.layout.fragment_messages1, container, false);

        RecyclerView recyclerView;
        recyclerView = view.findViewById(R.id.recyclerViewMsgFrg1);
        recyclerView.setHasFixedSize(true);
        // A grid with a span count of 1, scrolling vertically and not reversed, lays rows out like
        // a plain vertical list.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 1,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps references to the arrays MainActivity holds right now. If MainActivity
        // later replaces those fields with new arrays, the list only sees them once Update is
        // called. The application context is passed, which is why openChat has to add
        // FLAG_ACTIVITY_NEW_TASK.
        recyclerView.setAdapter(new RcyclerAdapter(requireActivity().getApplicationContext(),((MainActivity) requireActivity()).users_m,((MainActivity) requireActivity()).names_m,((MainActivity) requireActivity()).lastmsgs_m,((MainActivity) requireActivity()).lstseconds_m,((MainActivity) requireActivity()).profiles_m,((MainActivity) requireActivity()).unreads_m,((MainActivity) requireActivity()).isonlines_m, ((MainActivity) requireActivity()).usesocket,((MainActivity) requireActivity()).bticks_m));
        SwipeRefreshLayout refresh=view.findViewById(R.id.rfrsh_lytMsgFrg1);
        // Swipe-to-refresh asks MainActivity to reload and then hides the spinner as soon as that
        // call returns, without waiting for any result.
        refresh.setOnRefreshListener( () -> {
                    ((MainActivity)requireActivity()).GetMsgslikes();
                refresh.setRefreshing(false);
                    }
        );
        View startChatButton = view.findViewById(R.id.start_chat_fbtn);
        startChatButton.setOnClickListener(button -> {
            // Without the contacts permission, the first tap only requests it; the contact list
            // opens on a tap made after the permission is granted.
            if (isAllowedPermission()) {
                Intent intent = new Intent(requireActivity(), ContactListActivity.class);
                startActivity(intent);
            } else {
                requestPermission();
            }
        });
        return view;
    }

    private boolean isAllowedPermission() {
        return ContextCompat.checkSelfPermission(requireActivity(),
                Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The request is made on the activity, so the result comes back with request code 852 to
        // the activity's callback, not to this fragment.
        ActivityCompat.requestPermissions(
                requireActivity(), new String[]{Manifest.permission.READ_CONTACTS}
                , 852);
    }

    @Override
    public void onResume()
    {
        // Reloads the conversation data every time the fragment comes back to the foreground, not
        // only when it is first created.
        super.onResume();
        ((MainActivity) requireActivity()).GetMsgslikes();
    }
    /**
     * Binds one conversation per row by reading the same index from every array. The row count
     * comes from user_ids, so each other array must have at least that many entries.
     */
    public static class RcyclerAdapter extends RecyclerView.Adapter<MessageViewHolder>{

        private Context context;
        private JSONArray user_ids,names,last_msgs,lstseconds,profile_images,unreads,isonlines,bticks;
        private boolean usesocket;

        public RcyclerAdapter(Context context,JSONArray user_ids,JSONArray names,JSONArray last_msgs,JSONArray lstseconds,JSONArray profile_images,JSONArray unreads, JSONArray isonlines, boolean usesocket, JSONArray bticks){
            this.context = context;
            this.user_ids = user_ids;
            this.names = names;
            this.last_msgs = last_msgs;
            this.lstseconds = lstseconds;
            this.profile_images = profile_images;
            this.unreads = unreads;
            this.isonlines = isonlines;
            this.usesocket = usesocket;
            this.bticks = bticks;
        }
        /**
         * Replaces every array at once and redraws the whole list. No per-item change
         * notifications are sent, so rows don't animate.
         */
        public void Update(Context context,JSONArray user_ids,JSONArray names,JSONArray last_msgs,JSONArray lstseconds,JSONArray profile_images,JSONArray unreads, JSONArray isonlines, boolean usesocket, JSONArray bticks){
            this.context = context;
            this.user_ids = user_ids;
            this.names = names;
            this.last_msgs = last_msgs;
            this.lstseconds = lstseconds;
            this.profile_images = profile_images;
            this.unreads = unreads;
            this.isonlines = isonlines;
            this.usesocket = usesocket;
            this.bticks = bticks;
            this.notifyDataSetChanged();
        }
        @Override
        public int getItemCount() {
            return user_ids.length();
        }

        @Override
        public void onBindViewHolder(@NonNull final MessageViewHolder holder,@SuppressLint("RecyclerView") final int position) {
            // Holders are reused for different rows, so fields that some branches leave untouched
            // are cleared first; this stops a previous conversation's time, count or badge from
            // showing through.
            holder.subtitleText.setText("");
            holder.timeText.setText("");
            holder.unreadText.setText("");
            holder.unreadText.setVisibility(View.INVISIBLE);
            holder.badgeImage.setVisibility(View.INVISIBLE);
            // Any missing or mistyped entry throws JSONException here, and the rest of this row
            // keeps the values set so far; the click listener below is still attached.
            try {
                // User id 0 marks a special row. Its title falls back to the support string, its
                // avatar falls back to the launcher icon when no image name is given, and it
                // always shows the online marker.
                if(user_ids.getInt(position)==0)
                {

                    if(Globals.isMeaningfulString(names.getString(position)))
                    holder.titleText.setText(names.getString(position));
                    else
                        holder.titleText.setText(context.getString(R.string.messages1_frg_support));
                    if(Globals.isMeaningfulString(profile_images.getString(position)))
                    {
                        // The user id modulo 20 picks one of the color resources pclr0 to pclr19;
                        // for example, id 47 gives pclr7. If no such resource exists the id is 0
                        // and the placeholder color is 0, which is transparent.
                        int clrid= context.getResources().getIdentifier( "pclr"+(user_ids.getInt(position)%20), "color", context.getPackageName());
                        // resolve the color resource into an actual color value
                        ColorDrawable clr=new ColorDrawable(clrid != 0 ? ContextCompat.getColor(context, clrid) : 0);
                        RequestBuilder<Drawable> DWL=Glide.with(context).load(Globals.getImagesUrl(context) + profile_images.getString(position)).placeholder(clr);
                        DWL.centerCrop().into(holder.avatarImage);
                    }
                    else
                    {
                        Glide.with(context)
                                .load(R.mipmap.ic_launcher_round)
                                .into(holder.avatarImage);
                    }

                    // The setter takes left, top, right and bottom drawables, so the marker goes
                    // on the right by default and moves to the left when the default language is
                    // English.
                    holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context, R.drawable.green_online),null);
                    if(Locale.getDefault().getLanguage().equals("en"))
                    holder.titleText.setCompoundDrawablesWithIntrinsicBounds( ContextCompat.getDrawable(context, R.drawable.green_online),null,null,null);
                }
                else
                {
                    holder.titleText.setText(names.getString(position));
                    int clrid= context.getResources().getIdentifier( "pclr"+(user_ids.getInt(position)%20), "color", context.getPackageName());
                    // resolve the color resource into an actual color value
                    ColorDrawable clr=new ColorDrawable(clrid != 0 ? ContextCompat.getColor(context, clrid) : 0);
                    RequestBuilder<Drawable> DWL=Glide.with(context).load(Globals.getImagesUrl(context) + profile_images.getString(position)).placeholder(clr);
                    DWL.centerCrop().into(holder.avatarImage);
                    // Offline users get all compound drawables cleared, which removes a marker a
                    // reused holder may still carry.
                    if(isonlines.getBoolean(position))
                    {
                    holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context, R.drawable.green_online),null);
                        if(Locale.getDefault().getLanguage().equals("en"))
                            holder.titleText.setCompoundDrawablesWithIntrinsicBounds( ContextCompat.getDrawable(context, R.drawable.green_online),null,null,null);
                    }
                    else
                    {
                        holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    }
                }
                // When the entry fails isMeaningfulString, the subtitle stays empty.
                if(Globals.isMeaningfulString(last_msgs.getString(position)))
                {
                    holder.subtitleText.setText(last_msgs.getString(position));
                }
                else
                    holder.subtitleText.setText("");
                // Seconds are split into 5-minute units, and the thresholds 12, 288, 8640 and
                // 103680 units mean 1 hour, 1 day, 30 days and 360 days. For example, 1500 s is 5
                // units and gives 25 minutes ago, and 4000 s is 13 units and gives 13/12 = 1 hour
                // ago. Under 300 s reads as now.
                if(Globals.isMeaningfulString(lstseconds.getString(position)))
                {
                    // elapsed time in 5-minute units
                    int ints=(lstseconds.getInt(position)/300);
                    String strT;
                    if(ints<1)
                        strT=context.getString(R.string.srvrtime_now);
                    else if(ints<12)
                    {
                        strT=String.valueOf(ints*5) + " " +context.getString(R.string.srvrtime_minute_ago);
                        // In English, plurals are made by appending "s" to the unit word inside
                        // the built string. Minutes always get it because the count is at least 5,
                        // while hours, days and months get it only when the count is above 1.
                        if(Locale.getDefault().getLanguage().equals("en"))
                        strT=strT.replace(context.getString(R.string.srvrtime_minute),context.getString(R.string.srvrtime_minute) +"s");
                    }
                    else if(ints<288)
                    {
                        strT=String.valueOf(ints/12)+" "+context.getString(R.string.srvrtime_hour_ago);
                        if(ints/12>1&&Locale.getDefault().getLanguage().equals("en"))
                            strT=strT.replace(context.getString(R.string.srvrtime_hour),context.getString(R.string.srvrtime_hour) +"s");
                    }
                    else if(ints<8640)
                    {
                        strT=String.valueOf(ints/288)+" "+context.getString(R.string.srvrtime_day_ago);
                        if(ints/288>1&&Locale.getDefault().getLanguage().equals("en"))
                            strT=strT.replace(context.getString(R.string.srvrtime_day),context.getString(R.string.srvrtime_day) +"s");
                    }
                    else if(ints<103680)
                    {
                        strT=String.valueOf(ints/8640)+" "+context.getString(R.string.srvrtime_month_ago);
                        if(ints/8640>1&&Locale.getDefault().getLanguage().equals("en"))
                            strT=strT.replace(context.getString(R.string.srvrtime_month),context.getString(R.string.srvrtime_month) +"s");
                    }
                    else
                        strT=context.getString(R.string.srvrtime_long_time_ago);
                    holder.timeText.setText(strT);
                }
                else
                    holder.timeText.setText("");
                // The unread count is shown only when it is non-zero. Its text is still set in
                // every case.
                if(unreads.getInt(position)!=0)
                    holder.unreadText.setVisibility(View.VISIBLE);
                else
                    holder.unreadText.setVisibility(View.INVISIBLE);

                holder.unreadText.setText(unreads.getString(position));

                // The badge appears only for the exact value 1; any other number hides it.
                if(bticks.getInt(position)==1)
                    holder.badgeImage.setVisibility(View.VISIBLE);
                else
                    holder.badgeImage.setVisibility(View.INVISIBLE);
            }catch (JSONException e) {
            }
            // The position is fixed when the row is bound, so a tap opens whatever user id sits at
            // that index in the current user_ids array.
            holder.rootView.setOnClickListener(v -> openChat(position, v));
        }

        @NonNull
        @Override
        public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_item_messages, parent, false);
            return new MessageViewHolder(view);
        }
        /**
         * Sends the user id as a string extra named user2. NEW_TASK is required because the
         * context may be the application context rather than an activity. If the id can't be read,
         * the JSONException is swallowed and nothing opens.
         */
        private void openChat(int position,View v)
        {
            try {
                Intent intent = new Intent(context, NewChatActivity.class);
                intent.putExtra("user2",user_ids.getString(position));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }catch (JSONException e){}


        }


    }

}
