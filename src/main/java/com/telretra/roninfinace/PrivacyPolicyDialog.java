package com.telretra.roninfinace;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

/**
 * Modal dialog that closes only through the accept button, and that button works only while the
 * checkbox is checked.
 */
public class PrivacyPolicyDialog extends Dialog {

    // Listener interface to report that the policy was accepted
    public interface OnPolicyAcceptedListener {
        void onPolicyAccepted();
    }

    private OnPolicyAcceptedListener listener;
    private Button acceptButton;
    private CheckBox privacyCheckbox;

    public PrivacyPolicyDialog(@NonNull Context context, OnPolicyAcceptedListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_policy);

        // Make the window background transparent
        if (getWindow() != null) {
            // Lets the rounded or shaped background of the custom layout show without the default
            // window frame.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Prevent the dialog from being dismissed by tapping outside or with the back button
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Link to the views in the custom layout
        acceptButton = findViewById(R.id.button_accept);
        privacyCheckbox = findViewById(R.id.privacy_checkbox);

        // Initially, disable the button
        acceptButton.setEnabled(false);

        // Add a listener to the checkbox
        privacyCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Enable or disable the button based on checkbox state
            acceptButton.setEnabled(isChecked);
        });

        // Set the click listener for the accept button
        acceptButton.setOnClickListener(v -> {
            // The listener is optional. The dialog is dismissed after it runs, or when none is
            // set.
            if (listener != null) {
                listener.onPolicyAccepted();
            }
            dismiss();
        });
    }
}
