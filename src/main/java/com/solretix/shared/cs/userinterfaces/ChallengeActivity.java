/*
 * Lays out the challenge screen in code from two intent extras. Each button press becomes a
 * ChallengeOptions handed to the UiInteractionFactory singleton, and then the activity finishes.
 * Submit sends the typed code as challenge data entry; Cancel sends cancel code 01. The public
 * view fields are assigned in onCreate and stay null until it runs.
 */
package com.solretix.shared.cs.userinterfaces;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solretix.cardinalmobilesdk.processor.ChallengeOptions;
import com.solretix.shared.cs.core.UiInteractionFactory;

/**
 * The challenge screen: the challenge header and text, a field for the code, submit and cancel
 */
public class ChallengeActivity extends Activity {

    /**
     * Intent extra keys, package-private so that ChallengeUtils writes the same names this screen
     * reads.
     */
    static final String HEADER = "challengeInfoHeader";
    static final String TEXT = "challengeInfoText";
    /** Challenge cancel code of the 3-D Secure specification: the cardholder chose cancel */
    private static final String CANCELLED_BY_CARDHOLDER = "01";

    public EditText codeField;
    public Button submitButton;
    public Button cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(this);
        // getStringExtra returns null when the launching intent lacks the extra.
        header.setText(getIntent().getStringExtra(HEADER));
        header.setTextSize(20);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(TEXT));
        codeField = new EditText(this);
        // Only the keyboard is numeric; the value is read as a string, so leading zeros such as
        // "000000" are kept.
        codeField.setInputType(InputType.TYPE_CLASS_NUMBER);
        submitButton = new Button(this);
        submitButton.setText("Submit");
        submitButton.setOnClickListener(v -> {
            ChallengeOptions options = new ChallengeOptions();
            options.setChallengeDataEntry(codeField.getText().toString());
            send(options);
        });
        cancelButton = new Button(this);
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(v -> {
            ChallengeOptions options = new ChallengeOptions();
            options.setChallengeCancel(CANCELLED_BY_CARDHOLDER);
            send(options);
        });
        layout.addView(header);
        layout.addView(text);
        layout.addView(codeField);
        layout.addView(submitButton);
        layout.addView(cancelButton);
        setContentView(layout);
    }

    /**
     * Every press submits first and then finishes, so the screen closes after either button.
     */
    private void send(ChallengeOptions options) {
        UiInteractionFactory.getInstance().submit(options);
        finish();
    }
}
