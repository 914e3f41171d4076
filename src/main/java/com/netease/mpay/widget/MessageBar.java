/*
 * Shows short text bars over an activity's content, one at a time: each request becomes a Message
 * that is shown at once when nothing is showing and appended to pendingMessages otherwise. Bars
 * are cached per activity hash code behind soft references and inflated into android.R.id.content.
 * A shown message fades in, and hideRunnable is posted for its duration. Dismiss listeners live in
 * a static registry and travel inside a Message as a long id, with -1 meaning none.
 */
package com.netease.mpay.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.LinkedList;

public class MessageBar {

    public interface DismissListener {
        public void onDismiss();
    }

    /**
     * Static, so ids are shared by all bars; it is created on the first non-null listener.
     */
    private static ListenerRegistry dismissListeners = null;

    /**
     * A null listener returns -1 without creating the registry; otherwise the id comes from
     * ListenerRegistry.put.
     */
    public long addDismissListener(DismissListener listener) {
        long id;

        if (null == listener) {
            id = -1;
        } else {
            if (null == dismissListeners) {
                dismissListeners = new ListenerRegistry();
            }
            id = dismissListeners.put(listener);
        }

        return id;
    }

    public DismissListener getDismissListener(long id) {
        // Returns null for id -1 or when no listener has ever been registered.
        if (null == dismissListeners || -1 == id) {
            return null;
        } else {
            return dismissListeners.get(id);
        }
    }

    View barView;
    private AlphaAnimation fadeInAnimation;
    AlphaAnimation fadeOutAnimation;
    private TextView messageText;

    private static SparseArray barCache = new SparseArray();

    private MessageBar(Activity activity) {
        // Inflated against content without attaching, then added, so the bar carries content's
        // layout params, which showAt and showWithExtra cast to FrameLayout.LayoutParams.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View view = activity.getLayoutInflater().inflate(RIdentifier.LayoutRes.widgetAlerterWindow, content, false);
        content.addView(view);
        init(view);
    }

    /**
     * Keyed by activity.hashCode(), so activities with equal hashes share a slot. A rebuild also
     * happens when the soft reference was cleared, and each rebuild inflates and adds another view
     * to the content.
     */
    public synchronized static MessageBar getInstance(Activity activity) {
        SoftReference barRef = (SoftReference)barCache.get(activity.hashCode());
        MessageBar bar = (null != barRef) ? (MessageBar)barRef.get() : null;
        // A cached bar whose view has no size yet is replaced by a new one
        if ((null == bar) || (0 == bar.barView.getWidth()) || (0 == bar.barView.getHeight())) {
            bar = new MessageBar(activity);
            barCache.put(activity.hashCode(), new SoftReference(bar));
        }
        return bar;
    }

    private void init(View view) {
        if (null == barView) {
            barView = view.findViewById(RIdentifier.IdRes.widgetAlerterWindow);
        }
        // Every bar starts hidden; showMessage makes it visible.
        barView.setVisibility(View.GONE);
        messageText = (TextView)view.findViewById(RIdentifier.IdRes.widgetAlertWindowText);

        fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
        // Fade-out runs 600 ms and reports to FadeOutListener; the fade-in length is set per
        // message in showMessage.
        fadeOutAnimation.setDuration(600);
        fadeOutAnimation.setAnimationListener(new FadeOutListener(this));

        // showMessage posts hideRunnable here, so it runs on the thread that built the bar, which
        // needs a Looper.
        handler = new Handler();
    }

    /**
     * Parcelable so a message can travel in a Bundle. The Parcel constructor reads fields in the
     * order writeToParcel writes them (text, subtitle, type, extra, duration, id), and the two
     * must change together.
     */
    static class Message implements Parcelable {

        public static final Parcelable.Creator CREATOR = new MessageCreator();
        final String text;
        final String subtitle;
        final int type;
        final Parcelable extra;
        int durationMillis = 2 * 1000;
        final long id;

        public Message(Parcel in) {
            this.text = in.readString();
            this.subtitle = in.readString();
            this.type = in.readInt();
            // extra is read with Message's class loader, so its class must be visible to that
            // loader.
            this.extra = in.readParcelable(this.getClass().getClassLoader());
            this.durationMillis = in.readInt();
            this.id = in.readLong();
        }

        public Message(String text, int durationMillis, String subtitle, int type, long id, Parcelable extra) {
            this.text = text;
            this.subtitle = subtitle;
            this.type = type;
            this.extra = extra;
            this.durationMillis = durationMillis;
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
            dest.writeString(this.subtitle);
            dest.writeInt(this.type);
            dest.writeParcelable(this.extra, 0);
            dest.writeInt(this.durationMillis);
            dest.writeLong(this.id);
        }
    }

    /**
     * One shared instance, so each posting schedules the same task.
     */
    private final Runnable hideRunnable = new HideMessageTask(this);

    Message currentMessage;
    LinkedList pendingMessages = new LinkedList();
    private Handler handler;
    /**
     * Set true by showMessage; while it holds, new messages are queued instead of shown.
     */
    boolean showing;

    void show(Message message) {
        showMessage(message, false);
    }

    private void showMessage(Message message, boolean instant) {
        showing = true;
        barView.setVisibility(View.VISIBLE);

        currentMessage = message;
        messageText.setText(message.text);
        // A subtitle left-aligns the text; otherwise the text is centered. Only text is written to
        // messageText here.
        if (null != message.subtitle) {
            messageText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            messageText.setGravity(Gravity.CENTER);
        }

        // instant makes the fade-in take 0 ms; show always passes false, giving 600 ms.
        if (instant) {
            fadeInAnimation.setDuration(0);
        } else {
            fadeInAnimation.setDuration(600);
        }
        barView.startAnimation(fadeInAnimation);
        // The hide is timed from the start of the fade-in. Example: a 2000 ms message is scheduled
        // to hide 2000 ms after it begins to appear.
        handler.postDelayed(hideRunnable, message.durationMillis);
    }

    /**
     * A negative margin centers the bar on that axis. Example: (-1, 100) centers horizontally 100
     * px from the top. A centered axis has no margin.
     */
    public void showAt(String text, final int durationMillis, final int leftMargin, final int topMargin, DismissListener dismissListener) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) barView.getLayoutParams();
        if (leftMargin < 0 && topMargin < 0) {
            params.gravity = Gravity.CENTER;
            params.leftMargin = 0;
            params.topMargin = 0;
        } else if (leftMargin < 0) {
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.leftMargin = 0;
            params.topMargin = topMargin;
        } else if (topMargin < 0) {
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = leftMargin;
            params.topMargin = 0;
        } else {
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;
        }
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        barView.setLayoutParams(params);

        // No subtitle, type 0 and no extra; the dismiss listener is registered now, even if the
        // message is only queued.
        Message message = new Message(text,
                durationMillis,
                null,
                0,
                addDismissListener(dismissListener),
                null);
        // The layout above has already been applied to the bar, including any message it shows
        // now.
        if (showing) {
            pendingMessages.add(message);
        } else {
            show(message);
        }
    }

    public void showToast(String text, DismissListener dismissListener) {
        // Chains through showSubtitle and showWithSubtitle to showWithExtra, with no subtitle,
        // type 0 and no extra.
        showSubtitle(text, null, dismissListener);
    }

    public void showWithSubtitle(String text, String subtitle, int type, DismissListener dismissListener) {
        showWithExtra(text, subtitle, type, dismissListener, null);
    }

    /**
     * Always centered with no margin and a fixed 2000 ms duration.
     */
    public void showWithExtra(String text, String subtitle, int type, DismissListener dismissListener, Parcelable extra) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) barView.getLayoutParams();
        params.leftMargin = 0;
        params.topMargin = 0;
        params.gravity = Gravity.CENTER;
        barView.setLayoutParams(params);

        Message message = new Message(text,
                2000,
                subtitle,
                type,
                addDismissListener(dismissListener),
                extra);
        if (showing) {
            pendingMessages.add(message);
        } else {
            show(message);
        }
    }

    public void showSubtitle(String text, String subtitle, DismissListener dismissListener) {
        showWithSubtitle(text, subtitle, 0, dismissListener);
    }
}
