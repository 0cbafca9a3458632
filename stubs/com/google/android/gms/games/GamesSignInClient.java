package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

/** Stand-in for Play Games: the automatic sign-in, which signs the local player in. */
public class GamesSignInClient {
    public Task<AuthenticationResult> isAuthenticated() {
        return PlayGames.completed(new AuthenticationResult(true));
    }
}
