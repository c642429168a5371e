/*
 * Starts ChallengeActivity from the given activity, passing the payload's challenge header and
 * text as the two extras the screen reads.
 */
package com.solretix.shared.cs.userinterfaces;

import android.app.Activity;
import android.content.Intent;

import com.solretix.shared.cs.payload.ContinuePayload;
import com.solretix.shared.userinterfaces.UiCustomization;

/**
 * Starts the challenge screen
 */
public class ChallengeUtils {

    public static void launchChallenge(Activity activity, ContinuePayload payload, UiCustomization uiCustomization) {
        Intent intent = new Intent(activity, ChallengeActivity.class)
                .putExtra(ChallengeActivity.HEADER, payload.getChallengeInfoHeader())
                .putExtra(ChallengeActivity.TEXT, payload.getChallengeInfoText());
        // Uses a plain start rather than one awaiting a result; the screen reports through
        // UiInteractionFactory.
        activity.startActivity(intent);
    }
}
