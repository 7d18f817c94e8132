/*
 * Binds TimeItem rows into a RecyclerView, and lets each row's main-time text toggle a live
 * countdown to that clock time. toTimeItems turns a Firestore query result into the list that the
 * constructor or updateItems receive. Each TimeViewHolder carries its own timer, the text to
 * restore, and a counting flag. onBindViewHolder and onViewRecycled both cancel any running timer
 * and clear that state, so a reused row never keeps ticking for an item it no longer shows. A tap
 * parses the HH:mm value, aims at its next occurrence today or tomorrow, and ticks once a second.
 */
package com.telretra.roninfinace;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.TimeViewHolder> {

    /**
     * Holds the caller's list itself, without copying it, when one is given; a null argument
     * becomes an empty list. updateItems clears and refills this same list.
     */
    private List<TimeItem> items;

    public TimeAdapter(List<TimeItem> items) {
        this.items = items != null ? items : new ArrayList<>();
    }

    /**
     * Converts the documents of the 'items' collection. A document that can't be converted is
     * logged under the caller's tag and left out.
     */
    static List<TimeItem> toTimeItems(QuerySnapshot documents, String tag) {
        List<TimeItem> items = new ArrayList<>();
        for (QueryDocumentSnapshot document : documents) {
            try {
                // A conversion failure is caught per document, so one bad document drops only
                // itself and the rest are still returned.
                items.add(document.toObject(TimeItem.class));
            } catch (Exception e) {
                Log.e(tag, "Error converting document to TimeItem for ID: " + document.getId(), e);
            }
        }
        return items;
    }

    static class TimeViewHolder extends RecyclerView.ViewHolder {
        ImageView imageUrl;
        TextView datetime;
        TextView titleText;
        TextView maintime;
        TextView title;

        /**
         * Per-row countdown state: the running timer (null when none), the text restored when the
         * countdown stops, and whether a countdown is running. Bind and recycle both reset all
         * three.
         */
        CountDownTimer countDownTimer;
        String originalMainTime;
        boolean isCountingDown;

        public TimeViewHolder(View itemView) {
            super(itemView);
            imageUrl = itemView.findViewById(R.id.imageUrl);
            datetime = itemView.findViewById(R.id.datetime);
            titleText = itemView.findViewById(R.id.titleText);
            maintime = itemView.findViewById(R.id.maintime);
            title = itemView.findViewById(R.id.title);

            isCountingDown = false;
        }
    }

    @NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.time_item, parent, false);
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
        TimeItem item = items.get(position);

        // Save original main time
        holder.originalMainTime = item.getMainTime();

        // Populate views
        holder.maintime.setText(holder.originalMainTime);
        holder.datetime.setText(item.getDatetime());
        holder.titleText.setText(item.getName());
        holder.title.setText(item.getTitle());

        Glide.with(holder.itemView.getContext())
                .load(item.getImageUrl())
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .into(holder.imageUrl);

        // Reset count down state for recycled views
        if (holder.countDownTimer != null) {
            // Cancelling before rebinding matters: a timer started for the row's previous item
            // would otherwise keep writing into this reused TextView.
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }
        holder.isCountingDown = false; // Reset state

        // Count down toggle
        holder.maintime.setOnClickListener(view -> {
            // The lambda captures this bind's item and holder; each bind replaces the listener, so
            // a tap always refers to the item currently shown.
            TextView textView = (TextView) view;

            if (holder.isCountingDown) {
                // Stop countdown and reset
                if (holder.countDownTimer != null) {
                    holder.countDownTimer.cancel();
                    holder.countDownTimer = null;
                }
                textView.setText(holder.originalMainTime);
                holder.isCountingDown = false;
            } else {
                // Start countdown using the item from the current position
                String mainTime = item.getMainTime();
                // HH:mm yields only an hour and minute, so just those two fields are copied onto
                // today's date below. Example: "07:30" tapped at 09:00 gives 07:30 today, which is
                // before now, so the target moves to 07:30 tomorrow, 22.5 hours away. Unparseable
                // text goes to the ParseException branch.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                try {
                    Date time = format.parse(mainTime);
                    Calendar now = Calendar.getInstance();
                    // Compare with the parsed time and possibly the next day to handle target times
                    // that have already passed today.
                    Calendar target = Calendar.getInstance();

                    if (time == null) {
                        textView.setText("Invalid Time");
                        return;
                    }

                    Calendar parsedTime = Calendar.getInstance();
                    parsedTime.setTime(time);

                    // set the target time for today
                    target.set(Calendar.HOUR_OF_DAY, parsedTime.get(Calendar.HOUR_OF_DAY));
                    target.set(Calendar.MINUTE, parsedTime.get(Calendar.MINUTE));
                    target.set(Calendar.SECOND, 0);
                    target.set(Calendar.MILLISECOND, 0);

                    // If the target time for today is before the current time,
                    // move the target to the same time tomorrow.
                    if (target.before(now)) {
                        target.add(Calendar.DAY_OF_YEAR, 1);
                    }

                    // Example: now 09:00:15.500 and target 09:05:00.000 give 284,500 ms.
                    long millisUntilTarget = target.getTimeInMillis() - now.getTimeInMillis();

                    // Nothing left to count down: show zero and don't start a timer.
                    if (millisUntilTarget <= 0) {
                        textView.setText("00:00:00");
                        return;
                    }

                    // CountDownTimer posts to the thread that created it, here the main thread, so
                    // onTick can set the TextView directly. It fires once at start, then about
                    // every 1000 ms.
                    holder.countDownTimer = new CountDownTimer(millisUntilTarget, 1000) {
                        // Hours aren't wrapped, but the target is always under a day away, so they
                        // stay at 23 or less; minutes and seconds are remainders modulo 60.
                        // Example: 284,500 ms shows 00:04:44, and 3,725,000 ms shows 01:02:05.
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Calculate hours, minutes, and seconds from millisUntilFinished
                            String timeStr = String.format("%02d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                            textView.setText(timeStr);
                        }

                        @Override
                        public void onFinish() {
                            // The text stays at zero until the row is tapped or rebound; clearing
                            // the flag and timer makes the next tap start a new countdown.
                            textView.setText("00:00:00");
                            // After finish, reset flags
                            holder.isCountingDown = false;
                            holder.countDownTimer = null;
                        }
                    }.start();

                    // Set only once the timer has started; the earlier returns and the parse error
                    // leave the row idle.
                    holder.isCountingDown = true;
                } catch (ParseException e) {
                    e.printStackTrace();
                    textView.setText("Format Error");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(@NonNull TimeViewHolder holder) {
        super.onViewRecycled(holder);
        // Recycling also happens for rows scrolled away while counting; cancelling here stops that
        // timer, and the row goes back to its stored main time.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }
        // Reset main time display when view recycled
        holder.maintime.setText(holder.originalMainTime);
        holder.isCountingDown = false;
    }

    // Update adapter data safely and refresh RecyclerView
    public void updateItems(List<TimeItem> newItems) {
        // Copying before clear keeps the contents when newItems is this adapter's own list, which
        // clear would otherwise empty first. Null simply empties the adapter.
        List<TimeItem> copy = newItems != null ? new ArrayList<>(newItems) : null;
        items.clear();
        if (copy != null) {
            items.addAll(copy);
        }
        // Every visible row is rebound, and onBindViewHolder then cancels any countdown running in
        // it.
        notifyDataSetChanged();
    }
}
