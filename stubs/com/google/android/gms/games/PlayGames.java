package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Play Games Services (v2), kept in memory for the life of the process. A local player
 * is signed in; its display name is the system property playgames.player (default "Player"), which
 * a run can give with -Dplaygames.player=NAME. Leaderboards and saved games belong to that name.
 */
public final class PlayGames {
    public static final String PLAYER_PROPERTY = "playgames.player";

    private PlayGames() {}

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return new SnapshotsClient();
    }

    static String currentPlayerName() {
        return System.getProperty(PLAYER_PROPERTY, "Player");
    }

    static <T> Task<T> completed(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    static <T> Task<T> failed(Exception exception) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(exception);
        return source.getTask();
    }
}
