/*
 * Supplies three fixed pages to a RecyclerView, each built from the same family layout with an
 * image, a title, a description and a next button. Pages 0 and 1 are static and keep the button
 * hidden. Page 2 reads the signed-in user's timeForsee value from Realtime Database once per bind.
 * Only when that value is absent does the button fade in, and tapping it opens a time picker whose
 * choice is written back before MainActivity is started. The context passed to the constructor is
 * used to inflate views, show toasts, build the dialog and launch the activity.
 */
package com.telretra.roninfinace;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class FamilyPagerAdapter extends RecyclerView.Adapter<FamilyPagerAdapter.ViewHolder> {
    /**
     * Used for inflation, toasts, the TimePickerDialog and starting MainActivity; showing the
     * dialog needs a context that can display a window, such as an Activity.
     */
    private final Context context;
    
    public FamilyPagerAdapter(Context context) {
        this.context = context;
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout root's parameters are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.family, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Holders are recycled, so the static pages must set the button's visibility themselves;
        // otherwise a holder last bound to page 2 with a visible button could bring it onto page 0
        // or 1.
        try {
            switch (position) {
            case 0:
                holder.imageView.setImageResource(R.drawable.hug);
                // Title and description are literal strings set in code, not string resources.
                holder.titleText.setText("\u062a\u0627\u06cc\u0628\u06d5\u062a \u0645\u06d5\u0646\u062f\u06cc \u062e\u06ce\u0632\u0627\u0646 \u0686\u06cc\u06d5..\u061f");
                holder.descriptionText.setText(
                    "\u0644\u06d5 \u0695\u06ce\u06cc \u0626\u06d5\u0645 \u062a\u0627\u06cc\u0628\u06d5\u062a \u0645\u06d5\u0646\u062f\u06cc\u06d5\u0648\u06d5 \u062f\u0627\u06cc\u0628\u0627\u0628 \u0626\u06d5\u062a\u0648\u0627\u0646\u06ce  \u0628\u06d5 \u062a\u06d5\u0648\u0627\u0648\u06cc\n\u0633\u0646\u0648\u0648\u0631\u06ce\u06a9 \u0628\u06c6 \u0628\u06d5\u06a9\u0627\u0631\u0647\u06ce\u0646\u0627\u0646\u06cc \u062c\u06d5\u0631\u06af \u06af\u06c6\u0634\u06d5\u06a9\u06d5 \u0628\u06d5\u06a9\u0627\u0631 \u0628\u0647\u06ce\u0646\u06ce\n\u0648 \u0628\u06d5\u067e\u06ce\u06cc \u062a\u06d5\u0645\u06d5\u0646\u06d5\u06a9\u06d5\u06cc \u0628\u0627\u0628\u06d5\u062a\u06d5\u06a9\u0627\u0646\u06cc \u0628\u06c6 \u062f\u0627\u0626\u06d5\u0646\u0631\u06ce..!");
                // The static pages never offer the button.
                holder.nextButton.setVisibility(View.GONE);
                break;
                
            case 1:
                holder.imageView.setImageResource(R.drawable.brain);
                holder.titleText.setText("\u0645\u06d5\u0628\u06d5\u0633\u062a\u062a \u0686\u06cc\u06d5 \u0644\u06d5\u0633\u0646\u0648\u0631..\u061f");
                holder.descriptionText.setText(
                    "\u0628\u06d5\u06af\u0634\u062a\u06cc \u062a\u06d5\u0645\u06d5\u0646\u06cc \u062e\u0648\u0627\u0631 \u0661\u0663 \u0633\u0627\u0644 \u0645\u06ce\u0634\u06a9\u06cc\u0627\u0646 \u0628\u06d5\u0634\u06ce\u0648\u06d5\u06cc\u06d5\u06a9\u06cc\n\u0628\u06d5\u0631\u0686\u0627\u0648 \u0644\u06d5\u06af\u06d5\u0634\u06d5\u06a9\u0631\u062f\u0646\u062f\u0627\u06cc\u06d5 \u0648 \u06af\u06d5\u0631 \u0633\u0646\u0648\u0648\u0631\u06ce\u06a9 \u062f\u0627\u0646\u06d5\u0646\u0631\u06ce \u0628\u06c6 \u0628\u06d5\n\u06a9\u0627\u0631\u0647\u06ce\u0646\u0627\u0646\u06cc \u0626\u0627\u067e \u0626\u06d5\u0648\u0627 \u0626\u06d5\u0628\u06ce\u062a\u06d5 \u0647\u06c6\u06cc \u0644\u0627\u0648\u0627\u0632 \u0628\u0648\u0646\u06cc \u067e\u06d5\u0631\u06d5\u0633\u06d5\u0646\u062f\u0646\n\u0626\u0627\u06af\u0627\u062f\u0627\u0631\u06cc \u062c\u06af\u06d5\u0631 \u06af\u06c6\u0634\u06d5\u06a9\u06d5\u062a \u0628\u06d5...!");
                holder.nextButton.setVisibility(View.GONE);
                break;
                
            case 2:
                holder.imageView.setImageResource(R.drawable.clock);
                holder.titleText.setText("\u0645\u0646 \u067e\u06ce\u0648\u06cc\u0633\u062a\u06d5 \u0686\u06cc\u0628\u06a9\u06d5\u0645 ..\u061f");
                holder.descriptionText.setText(
                    "\u062a\u06a9\u0627\u06cc\u06d5 \u062f\u06b5\u0646\u06cc\u0627 \u0628\u06d5\u0648\u06d5 \u0644\u06d5\u0648\u06d5\u06cc \u06a9\u06d5\u0648\u0627 \u062a\u06d5\u0645\u06d5\u0646\u06cc \u0645\u0646\u0627\u06b5\u06d5\u06a9\u06d5\u062a \u0628\u06d5\u062f\u0631\u0648\u0648\u0633\n\u062a\u06cc \u0626\u06d5\u0646\u0648\u0648\u0633\u06cc \u0648 \u0644\u06d5\u0626\u06d5\u06af\u0631\u06cc \u0647\u06d5\u0631 \u0647\u06d5\u06b5\u06d5\u06cc\u06d5\u06a9 \u0644\u06d5 \u067e\u0695\u06a9\u0631\u062f\u0646\u06d5\u0648\u06d5\u06cc\n\u0628\u06c6\u0634\u0627\u06cc\u06d5\u06a9\u0627\u0646 \u0626\u06d5\u0628\u06ce\u062a\u06d5 \u06a9\u06ce\u0634\u06d5\u06cc\u06d5\u06a9 \u0628\u06c6 \u0633\u0646\u0648\u0631\u062f\u0627\u0631 \u06a9\u0631\u062f\u0646..!");
                
                // Any exception from here on, for instance when no user is signed in and
                // getCurrentUser returns null, falls into the catch block below and is shown in
                // place of the page text.
                String currentUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
                // The path is Users/<uid>/timeForsee, and the time picker writes to this same
                // reference, so the read and the write always target one node.
                DatabaseReference userTimeRef = FirebaseDatabase.getInstance()
                    .getReference("Users")
                    .child(currentUserId)
                    .child("timeForsee");
                
                // A single read rather than a live listener: a value saved later does not hide the
                // button on this bind, and it is checked again only when page 2 is bound again.
                userTimeRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // The holder may have been rebound to another page meanwhile.
                        if (holder.getBindingAdapterPosition() != 2) return;
                        // Existence alone decides; any stored value, whatever its content, hides
                        // the button.
                        if (dataSnapshot.exists()) {
                            // Hide the next button if a value exists
                            holder.nextButton.setVisibility(View.GONE);
                            // This toast appears on every bind of page 2 while a value exists, not
                            // just once.
                            Toast.makeText(context, "You have already set a time.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Show the next button if no value exists
                            holder.nextButton.setVisibility(View.VISIBLE);
                            holder.nextButton.setBackgroundResource(R.drawable.circle_button_with_next);
                            holder.nextButton.setImageResource(R.drawable.circle_button_with_next);
                            // Add fade-in animation
                            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                            fadeIn.setDuration(1000);
                            // setFillAfter keeps the button at full opacity once the 1000 ms fade
                            // ends, instead of snapping back to its state before the animation.
                            fadeIn.setFillAfter(true);
                            holder.nextButton.startAnimation(fadeIn);
                            
                            // Set the onClickListener
                            holder.nextButton.setOnClickListener(v -> {
                                // The click listener is attached only in this branch, because the
                                // button is hidden whenever a value exists. The dialog opens at
                                // 00:00 in 24-hour mode. selectedTime joins hour and minute
                                // without padding, so 14:30 is stored as "14:30" but 9:05 as
                                // "9:5".
                                TimePickerDialog timePickerDialog = new TimePickerDialog(
                                    context,
                                    (timePicker, hourOfDay, minute) -> {
                                        // Format the time
                                        String selectedTime = hourOfDay + ":" + minute;
                                        // Save the time to Firebase under the "Users" node
                                        userTimeRef.setValue(selectedTime)
                                            .addOnSuccessListener(aVoid -> {
                                                // The saved time is shown and MainActivity started
                                                // only after the write succeeds; on failure a toast
                                                // appears, the page and its button stay as they are,
                                                // and another time can be picked.
                                                Toast.makeText(
                                                    context, "Time saved: " + selectedTime, Toast.LENGTH_SHORT)
                                                    .show();
                                                // No extras are attached; MainActivity starts fresh
                                                // with nothing from this page.
                                                Intent intent = new Intent(context, MainActivity.class);
                                                context.startActivity(intent);
                                            })
                                            .addOnFailureListener(e -> Toast.makeText(
                                                                    context, "Error saving time", Toast.LENGTH_SHORT)
                                                                    .show());
                                    }, 0, 0, true);
                                timePickerDialog.show();
                            });
                        }
                    }
                    
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // A cancelled read changes nothing on the page; only the database's
                        // message is shown.
                        Toast.makeText(
                            context, "Error: " + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            }
        } catch (Exception e) {
            // Replaces both texts with the error and its message and hides the button; an image
            // already set earlier in the case stays.
            holder.titleText.setText("Error loading content");
            holder.descriptionText.setText(e.getMessage());
            holder.nextButton.setVisibility(View.GONE);
        }
    }
    
    @Override
    public int getItemCount() {
        // Must match the cases handled in onBindViewHolder; a position above 2 would bind with no
        // content set.
        return 3; // Number of pages
    }
    
    /**
     * Looks the four views up once per inflated row so each bind avoids repeated findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleText;
        TextView descriptionText;
        ImageButton nextButton;
        
        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.familyPageImage);
            titleText = view.findViewById(R.id.familyPageTitle);
            descriptionText = view.findViewById(R.id.familyPageDescription);
            nextButton = view.findViewById(R.id.nextButton); // Initialize the next button
        }
    }
}
