/*
 * Static helpers shared by the IM tests. layout measures an activity's decor view at a fixed
 * 1080x1920 and then idles the main looper, so work posted during layout runs before assertions.
 * openChat follows RongIM.startPrivateChat through the application's started intent into a real
 * ConversationActivity. messages, dialog and latest read back what a screen or the IM store holds.
 * latest relies on getLatestMessages calling back before it returns.
 */
package com.drariren.patient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drariren.patient.activity.ConversationActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the IM tests: layout passes, guarded clicks, opening a doctor chat as the app does. */
public abstract class ImTestBase extends AppTestBase {

    /**
     * EXACTLY specs give every test the same size, independent of any screen configuration.
     */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        idle();
    }


    /**
     * Each call takes the next queued intent off the activity's shadow and gives null once none
     * are left.
     */
    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the chat as the app does (RongIM.startPrivateChat) and waits for the consult state. */
    static ConversationActivity openChat(String rcId, String title) {
        RongIM.getInstance().startPrivateChat(MyApplication.getContext(), rcId, title);
        // The chat is started from the application context, so its intent is taken from the
        // application's shadow rather than an activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        // Waits until the send toggle exists, so the input area is built before the view is laid
        // out and returned.
        waitUntil(() -> chat.findViewById(R.id.rc_send_toggle) != null);
        layout(chat);
        return chat;
    }

    static String messages(Activity chat) {
        layout(chat);
        return texts(chat.findViewById(R.id.rc_list));
    }

    static DialogFragment dialog(FragmentActivity activity, String tag) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Looks at each top-level fragment's own tag and at its child manager, one level deep,
            // and returns the first match. A match that is not a DialogFragment throws
            // ClassCastException; null comes back when nothing matches.
            Fragment found = tag.equals(f.getTag()) ? f : f.getChildFragmentManager().findFragmentByTag(tag);
            if (found != null) {
                return (DialogFragment) found;
            }
        }
        return null;
    }

    static Message latest(Conversation.ConversationType type, String targetId) {
        // The one-element array lets the anonymous callback hand its result out of the method.
        Message[] out = new Message[1];
        RongIM.getInstance().getLatestMessages(type, targetId, 1, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                out[0] = messages.isEmpty() ? null : messages.get(0);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        // Null when the list is empty, on error, or if the callback has not run by the time this
        // line is reached.
        return out[0];
    }
}
