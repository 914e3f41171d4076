package jp.obririx.pesactionmobile;

import android.app.Activity;

/**
 * The Play Games sign-in helper that GameHelperManager drives. Play Games is not part of this
 * build, so a sign-in attempt fails at once and the game is never signed in.
 */
public class GameHelper {
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    /** Why the last sign-in failed. */
    public static class SignInFailureReason {
    }

    private final Activity mActivity;
    private GameHelperListener mListener;
    private SignInFailureReason mSignInFailureReason;

    public GameHelper(Activity activity, int clientsToUse) {
        mActivity = activity;
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
    }

    public void enableDebugLog(boolean enabled) {
    }

    public void setConnectOnStart(boolean connectOnStart) {
    }

    public void beginUserInitiatedSignIn(boolean isRunOnUIThread) {
        mSignInFailureReason = new SignInFailureReason();
        if (isRunOnUIThread) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onSignInFailed();
                }
            });
        } else {
            mListener.onSignInFailed();
        }
    }

    public void signOut() {
        mSignInFailureReason = null;
    }

    public void reconnectClient() {
        // Nothing is connected, so there is nothing to reconnect.
    }

    public boolean hasSignInError() {
        return mSignInFailureReason != null;
    }

    public SignInFailureReason getSignInError() {
        return mSignInFailureReason;
    }
}
