// Stand-in for the game's activity base from Google's game-services sample code, which no
// registry serves. OpMain uses only Activity's own members, so a plain Activity serves.
package com.google.example.games.basegameutils;

import android.app.Activity;

/**
 * Empty, unlike the sample's class, which extends FragmentActivity and runs game-services sign-in.
 */
public class BaseGameActivity extends Activity {
}
