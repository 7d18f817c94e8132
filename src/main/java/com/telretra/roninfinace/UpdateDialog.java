/*
 * Shows a title-less dialog that can't be cancelled, announcing a new version and its changelog,
 * with a button that opens the update link in a viewer app. The constructor only stores the
 * values; onCreate inflates dialog_update and fills it in when the dialog is first shown.
 */
package com.telretra.roninfinace;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class UpdateDialog extends Dialog {

    private final String versionName;
    private final String changelog;
    private final String updateUrl;
    private final boolean forceUpdate;

    public UpdateDialog(@NonNull Context context, String versionName, String changelog, String updateUrl, boolean forceUpdate) {
        super(context);
        this.versionName = versionName;
        this.changelog = changelog;
        this.updateUrl = updateUrl;
        this.forceUpdate = forceUpdate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        TextView version = findViewById(R.id.update_version);
        TextView changes = findViewById(R.id.update_changelog);
        Button updateButton = findViewById(R.id.button_update);

        version.setText("A new version " + versionName + " is available!");
        // Turns literal backslash-n pairs in the stored text into real line breaks. changelog must
        // be non-null here.
        changes.setText(changelog.replace("\\n", "\n"));

        updateButton.setOnClickListener(v -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
            getContext().startActivity(browserIntent);
            dismiss();
        });

        // With both off, Back and outside touches leave the dialog open, so the update button's
        // dismiss is its own way to close.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
